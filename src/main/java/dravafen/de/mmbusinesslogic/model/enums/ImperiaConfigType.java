/*
 * Lists the imperia config kinds, SLIDES, TILES and UNKNOWN, as repository types.
 */
package dravafen.de.mmbusinesslogic.model.enums;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

/**
 * imperia config types
 */
public enum ImperiaConfigType implements RepositoryType {
    SLIDES, TILES, UNKNOWN
}
