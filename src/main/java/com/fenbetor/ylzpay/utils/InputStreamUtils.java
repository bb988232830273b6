/*
 * Reads a stream to its end into a byte array, 4 KB at a time, closing the stream even when a read
 * throws.
 */
package com.fenbetor.ylzpay.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流工具
 */
public class InputStreamUtils {
    /**
     * 读完输入流并转为 byte 数组（读完后关闭流）
     */
    public static byte[] InputStreamTOByte(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                // A read may fill only part of the buffer, so only the first len bytes are
                // written.
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
