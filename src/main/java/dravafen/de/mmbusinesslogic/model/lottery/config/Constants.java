package dravafen.de.mmbusinesslogic.model.lottery.config;

/**
 * some constants
 */
public class Constants {

    public static final String EMPTY_STRING = "";

    // backup info keys
    public static final String LAST_BACKUP_KEY = "lastbackup";
    /**
     * Renaming either key stops lookups from finding values already stored under the old name.
     */
    public static final String LAST_RESTORE_KEY = "lastrestore";

    // loading delay
    public static final int LOADING_DELAY = 500;

}
