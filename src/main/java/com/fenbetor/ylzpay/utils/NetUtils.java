/*
 * Plain HttpURLConnection helpers for a form POST, a GET returning text, and a GET returning raw
 * bytes. Each one opens its own connection and disconnects it in finally. Each returns null on any
 * failure, including a status other than 200.
 */
package com.fenbetor.ylzpay.utils;

import android.accounts.NetworkErrorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {
    public static String post(String path, String params) {
        String result = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Read and connect timeouts are 30 seconds here and in get, but 10 seconds in getByte.
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // The body is sent as a form-encoded string; params must already be encoded, because
            // it is written as-is.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = conn.getOutputStream();
            // getBytes uses the platform default charset.
            outputStream.write(params.getBytes());
            outputStream.flush();
            outputStream.close();
            int responseCode = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, is raised as an exception. It
            // is caught below and turned into a null result.
            if (responseCode != 200) {
                throw new NetworkErrorException("response status is "
                        + responseCode);
            }
            InputStream inputStream = conn.getInputStream();
            result = getStringFromInputStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
    public static String get(String path) {
        String result = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            int responseCode = conn.getResponseCode();
            if (responseCode != 200) {
                throw new NetworkErrorException("response status is "
                        + responseCode);
            }
            InputStream inputStream = conn.getInputStream();
            result = getStringFromInputStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    public static byte[] getByte(String path) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            int responseCode = conn.getResponseCode();
            if (responseCode != 200) {
                throw new NetworkErrorException("response status is "
                        + responseCode);
            }
            InputStream inputStream = conn.getInputStream();
            // InputStreamUtils.InputStreamTOByte turns the response stream into the returned
            // array.
            byte[] bts = InputStreamUtils.InputStreamTOByte(inputStream);
            return bts;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks into memory and then decodes it as one string, so
     * multi-byte characters split across chunk boundaries are not broken.
     */
    private static String getStringFromInputStream(InputStream is)
            throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 把流中的数据读取出来,保存到内存中的字节数组
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        is.close();
        // ByteArrayOutputStream.toString decodes with the platform default charset.
        String state = os.toString();// 把读取到的字节数组转换为字符串
        os.close();
        return state;
    }
}
