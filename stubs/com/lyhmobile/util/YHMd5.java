/*
 * Stand-in for YHMd5 com.lyhmobile.util.YHMd5 (private jar, not served by any registry).
 */
package com.lyhmobile.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具。
 */
public final class YHMd5 {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private YHMd5() {
    }

    /**
     * 字符串（UTF-8）的MD5，32位大写十六进制。
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
