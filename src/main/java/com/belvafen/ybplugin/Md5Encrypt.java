/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, and rethrows any
 * failure as an unchecked exception.
 */
package com.belvafen.ybplugin;

import java.security.MessageDigest;

/**
 * MD5 签名
 */
public class Md5Encrypt {
    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制
     */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns byte -1 into 255, so it prints as ff with two digits per byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
