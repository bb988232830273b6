package com.fenbetor.palmhospital.config;

/**
 * 描述：是或否
 */
public class YesOrNo {

    /**
     * Flags are strings, not booleans; compare with equals, not ==.
     */
    public static String NO = "0";//否
    public static String YES = "1";//是


}
