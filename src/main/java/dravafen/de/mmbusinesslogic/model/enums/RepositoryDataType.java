package dravafen.de.mmbusinesslogic.model.enums;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

/**
 * data that can be store and load to/from repository
 */
public enum RepositoryDataType implements RepositoryType {
    /**
     * Implementing RepositoryType lets these be passed wherever a repository type is expected.
     */
    SHOP,
    VERSIONINFO,
    GENAU_ZIP,
    BASECONFIG,
    WINCHECK,
    PUN_PRODUCTS,
    CUSTOMER
}
