/*
 * Holds connect and read timeouts as mutable statics, both 50000 by default.
 */
package com.fenbetor.ylzpayment.sdk.config;

public class TimeoutConfig {

    /** 连接超时 **/
    public static int connectTimeout = 50000;

    /** 读取超时 **/
    public static int readTimeout = 50000;

}
