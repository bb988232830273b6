package com.fenbetor.ylzpay.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要（用作图片缓存文件名）
 */
public class MD5 {
    /**
     * 返回 32 位小写十六进制 MD5
     */
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
