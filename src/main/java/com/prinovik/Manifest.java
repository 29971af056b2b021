/*
 * Declares one custom permission name as a string constant.
 */
package com.prinovik;

public final class Manifest {
    public static final class permission {
        public static final String paopao="getui.permission.GetuiService.com.paopao";
    }
}
