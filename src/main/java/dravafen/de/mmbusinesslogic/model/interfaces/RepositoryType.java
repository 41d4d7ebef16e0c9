package dravafen.de.mmbusinesslogic.model.interfaces;

/**
 * represents the "types" of objects which can be stored in or loaded from the repository
 */
public interface RepositoryType {
}
