package com.fenbetor.ylzpay.utils;

/**
 * Describe：支付相关常量
 */
public class PayConstants {
    /*开放平台 APPID*/
     public  static  String  wx_appid;
}
