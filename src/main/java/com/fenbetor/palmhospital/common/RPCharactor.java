/*
 * Masks a string longer than 14 characters as its first four characters, "****" and its last four;
 * shorter strings come back unchanged.
 */
package com.fenbetor.palmhospital.common;

public class RPCharactor {
    public static String replace(String orignal) {
        String succeed = orignal;
        int n = orignal.length();
        if (orignal.length() > 14) {
            succeed = orignal.substring(0, 4) + "****" + orignal.substring(n - 4);
        }
        return succeed;
    }
}
