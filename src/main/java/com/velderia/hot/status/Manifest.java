/*
 * Holds the app's C2D_MESSAGE permission name as a nested string constant.
 */
package com.velderia.hot.status;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.velderia.hot.status.permission.C2D_MESSAGE";
    }
}
