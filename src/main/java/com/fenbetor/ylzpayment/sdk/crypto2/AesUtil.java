/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text through Base642. Both directions derive the key the same way through
 * buildKey, so decryption only works with the same key string used to encrypt. Any failure is
 * printed and turned into a null return instead of being thrown, so callers must check for null.
 */
package com.fenbetor.ylzpayment.sdk.crypto2;

import com.fenbetor.ylzpayment.sdk.crypto.Base642;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * 根据key生成AES128位的key
     * @param key 秘钥
     * @return 截取或补零到16字节的AES秘钥
     */
    private static SecretKeySpec buildKey(String key) {
        // key.getBytes() uses the platform default charset, while the content uses UTF-8, so a
        // non-ASCII key can map to different bytes on different devices. Keys longer than 16 bytes
        // are cut to their first 16 bytes; for a 5-byte key, bytes 5 to 15 stay zero.
        byte[] keys = key.getBytes();
        // 取前16字节，不足补零
        byte[] keyByte = new byte[16];
        for (int i = 0; i < keys.length && i < keyByte.length; i++) {
            keyByte[i] = keys[i];
        }
        return new SecretKeySpec(keyByte, "AES");
    }

    /**
     * 加密
     *
     * @param key 秘钥
     * @param content 明文数据
     * @return 加密后的数据
     */
    public static String encrypt(String key, String content) {

        try {
            SecretKeySpec spec = buildKey(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec i = new IvParameterSpec("".getBytes());
            // 初始化
            cipher.init(Cipher.ENCRYPT_MODE, spec, i);
            // 加密数据
            byte[] byteRresult = cipher.doFinal(content.getBytes("UTF-8"));
            return Base642.encode(byteRresult);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * aes解密
     * @param key 秘钥
     * @param encrypt 密文
     * @return 解密后的数据
     */
    public static String decrypt(String key, String encrypt) {
        try {
            SecretKeySpec spec = buildKey(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            //初始化
            cipher.init(Cipher.DECRYPT_MODE,spec,iv);
            //解密
            byte[] encryptBytes = cipher.doFinal(Base642.decode(encrypt));
            return new String(encryptBytes, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Round-trips a sample through encrypt and decrypt. The loop doubles str twice, so str ends at
     * four times its starting length.
     */
    public static void runSelfTest(String[] args) {
        String str = "";
        for (int i = 0; i < 2; i++) {
            str = str + str;
        }
        System.out.println("" + "");

        String key = "";

        String encrypt = AesUtil.encrypt(key, str);
        String decrypt = AesUtil.decrypt(key, encrypt);

        System.out.println("");
        System.out.println("" + str.getBytes().length);
        System.out.println("" + str.length());
        System.out.println("" + encrypt.length());
        System.out.println("" + str);
        System.out.println("" + decrypt);
    }
}
