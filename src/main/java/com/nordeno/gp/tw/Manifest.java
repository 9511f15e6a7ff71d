/*
 * Exposes one permission-name constant, C2D_MESSAGE, scoped to this application's package.
 */
package com.nordeno.gp.tw;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.nordeno.gp.tw.permission.C2D_MESSAGE";
    }
}
