/*
 * Stand-in for the SwiftPass SDK com.switfpass.pay.bean.RequestMsg (not served by any registry).
 */
package com.switfpass.pay.bean;

/**
 * 威富通支付请求参数。
 */
public class RequestMsg {

    private String tokenId;
    private String tradeType;
    private String appId;
    private double money;

    /** 预下单得到的token */
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** 金额（元） */
    public void setMoney(double money) {
        this.money = money;
    }
}
