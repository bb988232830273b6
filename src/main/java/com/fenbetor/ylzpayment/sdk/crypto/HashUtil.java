package com.fenbetor.ylzpayment.sdk.crypto;

import java.security.MessageDigest;

/**
 * 摘要工具（请求签名）
 */
public class HashUtil {
    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制
     */
    public static String digestString(String str) {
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
