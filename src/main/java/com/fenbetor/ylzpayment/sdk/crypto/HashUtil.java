/*
 * Passes the string to Md5Encrypt.md5 and returns its result unchanged.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import com.belvafen.ybplugin.Md5Encrypt;

/**
 * 摘要工具（请求签名）
 */
public class HashUtil {
    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制
     */
    public static String digestString(String str) {
        return Md5Encrypt.md5(str);
    }
}
