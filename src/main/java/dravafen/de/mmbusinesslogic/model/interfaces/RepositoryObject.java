package dravafen.de.mmbusinesslogic.model.interfaces;

/**
 * interface to mark objects to store on/load to from repository
 */
public interface RepositoryObject {

    /**
     * @return repository type of the object
     */
    RepositoryType getType();
}
