/*
 * Holds the push-receive permission name as a compile-time string constant.
 */
package com.teldeto.enterprisep;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.teldeto.enterprise.permission.MIPUSH_RECEIVE";
    }
}
