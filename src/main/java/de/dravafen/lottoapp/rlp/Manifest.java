package de.dravafen.lottoapp.rlp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The permission name is the application id followed by ".permission.C2D_MESSAGE".
     */
    public static final String C2D_MESSAGE="de.dravafen.lottoapp.rlp.permission.C2D_MESSAGE";
  }
}
