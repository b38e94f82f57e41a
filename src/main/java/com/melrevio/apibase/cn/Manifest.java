/*
 * Holds one permission name as a string constant for lookup.
 */
package com.melrevio.apibase.cn;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
