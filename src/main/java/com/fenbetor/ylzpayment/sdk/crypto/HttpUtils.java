/*
 * Sends HTTP POST requests with a string body and returns the response body as one string. Five
 * public methods end up in postJsonClient, which takes a client from HttpClientFactory, applies
 * connect and read timeouts, and turns three kinds of network failure into SdkException.
 * postWithCustomTimeouts does the same with a fresh DefaultHttpClient, and postHttps uses
 * HttpsURLConnection instead. Response lines are joined with their line breaks dropped.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import com.fenbetor.ylzpayment.sdk.config.TimeoutConfig;
import com.fenbetor.ylzpayment.sdk.crypto2.AesUtil;
import com.fenbetor.ylzpayment.sdk.exception.SdkException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

/**
 * <p/>
 * http 工具类
 *
 */
public class HttpUtils {


    /**
     * Reads the timeouts from TimeoutConfig at the moment of each call.
     */
    public static String postWithDefaultTimeout(String jsonBody, String url) throws Exception {
        return postJsonClient(jsonBody, url, TimeoutConfig.connectTimeout, TimeoutConfig.readTimeout);
    }

    public static String postWithTimeout(String jsonBody, String url, int connectTimeout, int readTimeout) throws Exception {
        return postJsonClient(jsonBody, url, connectTimeout, readTimeout);
    }

    /**
     * The body is sent as given. Only the response is passed to AesUtil.decrypt with the same key,
     * and only while Config.ENCRYPTION_ENABLED is true.
     */
    public static String postEncrypted(String jsonBody, String url, String key) throws Exception {
        String ret = HttpUtils.postWithTimeout(jsonBody, url, TimeoutConfig.connectTimeout, TimeoutConfig.readTimeout);
        return Config.ENCRYPTION_ENABLED ? AesUtil.decrypt(key, ret) : ret;
    }

    public static String postJsonObject(JSONObject jsonBody, String url) throws Exception {
        return HttpUtils.postWithDefaultTimeout(jsonBody.toString(), url);
    }

    public static String postHttps(String param, String url) throws SdkException {
        StringBuffer bufferRes = new StringBuffer();
        try {
            TrustManager[] tm = null;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null trust managers makes JSSE fall back to its default trust managers, so
            // server certificates are checked against the JVM's default trust store.
            sslContext.init(null, tm, new SecureRandom());
            // 从上述SSLContext对象中得到SSLSocketFactory对象
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            URL urlGet = new URL(url);
            // For a non-https URL this cast throws ClassCastException, which the generic catch
            // below turns into an SdkException.
            HttpsURLConnection http = (HttpsURLConnection) urlGet.openConnection();
            http.setSSLSocketFactory(ssf);
            http.setDoOutput(true);
            http.setDoInput(true);
            http.setUseCaches(false);
            http.setRequestMethod("POST");
            // With a null param, the POST is sent with no body written.
            if (param != null) {
                OutputStream out = http.getOutputStream();
                out.write(param.getBytes("UTF-8"));
                out.close();
            }
            // getInputStream throws for error status codes, and that failure also becomes an
            // SdkException through the generic catch.
            InputStream in = http.getInputStream();
            InputStreamReader read = new InputStreamReader(in, "utf-8");
            BufferedReader bufReader = new BufferedReader(read);
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                bufferRes.append(line);
            }
            bufReader.close();
            read.close();
            in.close();
            http.disconnect();
        } catch (ConnectException e) {
            throw new SdkException("连接服务器超时!");
        } catch (Exception e) {
            throw new SdkException("连接服务器失败：" + e.getMessage());
        }
        return bufferRes.toString();
    }


    /**
     * 带超时限制的post
     *
     * @param param
     * @param url
     * @param connectTimeout 连接超时单位  毫秒
     * @param readTimeout    读取超时
     * @return
     */
    public static String postWithCustomTimeouts(String param, String url, int connectTimeout, int readTimeout) throws SdkException, IOException {

        HttpPost httpPost = new HttpPost(url);

        httpPost.addHeader("Content-Type", "application/json");
        httpPost.addHeader("Accept", "application/json");
        httpPost.addHeader("tn", "");
        httpPost.addHeader("userid", "");

        StringEntity requestEntity = new StringEntity(param, "UTF-8");
        httpPost.setEntity(requestEntity);

        try {
            // Builds a new client on every call and sets only these two timeouts, both in
            // milliseconds.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, readTimeout);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Any status other than 200 throws here. The SdkException catch below rethrows it with
            // the same message.
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new SdkException("网络连接失败,状态码:" + httpResponse.getStatusLine());
            } else {

                // 读取服务器响应
                InputStreamReader isReader = new InputStreamReader(httpResponse.getEntity().getContent());
                // No charset is given to the reader, so the body is decoded with the platform
                // default charset.
                BufferedReader bufReader = new BufferedReader(isReader);
                StringBuffer rsBuffer = new StringBuffer();
                String line = "";

                while ((line = bufReader.readLine()) != null) {
                    rsBuffer.append(line);
                }

                return rsBuffer.toString();

            }
        } catch (SdkException e) {
            throw new SdkException(e.getMessage());
        } catch (HttpHostConnectException e) {
            // A refused connection, a connect timeout (-C) and a read timeout (-S) each get their
            // own message. Other IOExceptions propagate unchanged.
            throw new SdkException("网络连接失败,请检查本地网络");
        } catch (ConnectTimeoutException te) {
            throw new SdkException("连接超时-C");
        } catch (SocketTimeoutException se) {
            throw new SdkException("连接超时-S");
        }
    }

    public static String postJsonObjectPlain(JSONObject jsonBody, String url) throws Exception {

        return postJsonClient(jsonBody.toString(), url, TimeoutConfig.connectTimeout, TimeoutConfig.readTimeout);

    }

    public static String postJsonClient(String jsonBody, String url, int connectTimeout, int readTimeout) throws Exception {

        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/json");
        httpPost.addHeader("Accept", "application/json");
        try {
            httpPost.addHeader("vc", "");
            httpPost.addHeader("pf", "1");
            httpPost.addHeader("tn", "");
            httpPost.addHeader("userid", "");
            // A null jsonBody throws NullPointerException here, before any request is made.
            StringEntity requestEntity = new StringEntity(jsonBody.toString(), "UTF-8");
            httpPost.setEntity(requestEntity);
            // 从HttpClientFactory获取httpClient
            HttpClient httpClient = HttpClientFactory.create();

            //增加连接超时和read超时
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, readTimeout);

            // 发送请求
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Throws a plain Exception that none of the catches below match, so callers get it as
            // is rather than as SdkException.
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new Exception("网络连接失败,状态码:" + httpResponse.getStatusLine());
            } else {
                // 读取服务器响应
                InputStreamReader isReader = new InputStreamReader(httpResponse.getEntity().getContent());
                BufferedReader bufReader = new BufferedReader(isReader);
                StringBuffer rsBuffer = new StringBuffer();
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    rsBuffer.append(line);
                }
                return rsBuffer.toString();
            }
        } catch (SdkException e) {
            throw new SdkException(e.getMessage());
        } catch (HttpHostConnectException e) {
            // Only these three network failures are converted to SdkException. Other IOExceptions
            // from execute or from reading propagate as they are.
            throw new SdkException("网络连接失败,请检查本地网络");
        } catch (ConnectTimeoutException te) {
            throw new SdkException("连接超时-C");
        } catch (SocketTimeoutException se) {
            throw new SdkException("连接超时-S");
        }
    }
}
