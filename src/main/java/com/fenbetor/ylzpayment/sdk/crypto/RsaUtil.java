/*
 * Offers two helpers. buildQueryString joins a sorted map into a signing string. encrypt
 * RSA-encrypts text with a Base64 public key and returns Base64, or null on any failure.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * RSA 工具
 */
public class RsaUtil {

    /**
     * 按 key 顺序拼成 k1=v1&k2=v2（空值不参与），用于签名
     */
    public static String buildQueryString(TreeMap<String, String> map) {
        // The TreeMap already iterates keys in ascending order, e.g. {b=2, a=1, c=""} gives
        // "a=1&b=2".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            if (value == null || "".equals(value)) {
                continue;
            }
            // The separator goes only before a pair that follows an appended one, so skipped empty
            // values leave no stray '&'.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    /**
     * 用 Base64 的 X.509 公钥做 RSA/ECB/PKCS1Padding 加密
     *
     * @param data      明文
     * @param publicKey Base64 公钥
     * @param charset   明文编码
     * @return Base64 密文，失败返回 null
     */
    public static String encrypt(String data, String publicKey, String charset) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding, not a bare RSA
            // key.
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(Base642.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding caps the plaintext at the key size in bytes minus 11, e.g. 117
            // bytes for a 1024-bit key; longer input throws and ends in null.
            return Base642.encode(cipher.doFinal(data.getBytes(charset)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
