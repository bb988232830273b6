/*
 * Builds a random string of the requested length from 62 letters and digits, drawing each
 * character with SecureRandom.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import java.security.SecureRandom;

/**
 * 随机字符串（用作每次请求的 AES 密钥）
 */
public class RandomStringUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks each character uniformly; a negative length throws when the
            // StringBuilder is created.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
