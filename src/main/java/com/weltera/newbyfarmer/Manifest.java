/*
 * Holds three custom permission names as string constants, nested under a permission class so
 * other code can refer to them.
 */
package com.weltera.newbyfarmer;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE=
      "com.weltera.newbyfarmer.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE=
      "com.weltera.newbyfarmer.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE=
      "com.weltera.newbyfarmer.permission.MIPUSH_RECEIVE";
  }
}
