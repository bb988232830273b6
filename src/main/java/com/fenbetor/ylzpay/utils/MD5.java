package com.fenbetor.ylzpay.utils;

import com.belvafen.ybplugin.Md5Encrypt;

/**
 * MD5 摘要（用作图片缓存文件名）
 */
public class MD5 {
    /**
     * 返回 32 位小写十六进制 MD5
     */
    public static String getMD5(String str) {
        return Md5Encrypt.md5(str);
    }
}
