/*
 * Carries one charge record as thirty plain text fields, each filled by parse from the JSON key of
 * the same name. Nothing is converted or validated: amounts, counts, dates and times all stay
 * strings exactly as optString renders them. OrderResult parses it from the charge key of its
 * result object, and OrderQuery parses it directly from its result key. Before parse runs, or when
 * parse gets null, every field is null. After parse with an object, no field is null, because a
 * missing key becomes the empty string.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderCharge implements Serializable {

    /**
     * chargeNo and merchChargeNo come from separate keys; parse never copies one into the other.
     */
    private String            chargeNo;
    private String            merchChargeNo;
    private String            chargeName;
    /**
     * Kept as a string, so "0.01" and "0.010" are different values here; convert before comparing
     * or adding amounts, and treat "" as absent.
     */
    private String            chargeAmt;

    private String            chargeTime;

    private String            chargeStat;

    private String            merchCode;
    private String            appId;
    private String            channelId;

    /**
     * The three refund fields are independent strings: nothing here keeps refundedAmt plus
     * refundingAmt within chargeAmt, and refundCount is not derived from them.
     */
    private String            refundedAmt;
    private String            refundingAmt;
    private String            refundCount;

    /**
     * transTime, transDate and transDateStr are three separate keys; none is computed from another
     * or from chargeTime.
     */
    private String            transTime;
    private String            transDate;
    private String            channelNo;

    /**
     * The reserve fields are passed through as text without interpretation.
     */
    private String            reserve1;
    private String            reserve2;
    private String            reserve3;

    private String            webUrl;
    private String            externalNo;
    private String            externalInfo;
    private String            chargeSource;
    private String            appName;
    private String            channelName;
    private String            totalCnt;
    private String            transDateStr;
    private String            percent;
    private String            appSecret;

    /**
     * If the JSON holds an object or array here, optString stores its JSON text, so {"a":1}
     * becomes the string {"a":1}, which a caller must parse again to use.
     */
    private String            optional;

    /**
     * Same rule applies here: an array such as ["X","Y"] is kept as the text ["X","Y"] rather than
     * as a list.
     */
    private String            opChannels;

    /* ************************************** setter getter ************************************** */

    public String getChargeNo() {

        return chargeNo;
    }

    public void setChargeNo(String chargeNo) {

        this.chargeNo = chargeNo;
    }

    public String getMerchChargeNo() {

        return merchChargeNo;
    }

    public void setMerchChargeNo(String merchChargeNo) {

        this.merchChargeNo = merchChargeNo;
    }

    public String getChargeName() {

        return chargeName;
    }

    public void setChargeName(String chargeName) {

        this.chargeName = chargeName;
    }

    public String getChargeAmt() {

        return chargeAmt;
    }

    public void setChargeAmt(String chargeAmt) {

        this.chargeAmt = chargeAmt;
    }

    public String getChargeTime() {

        return chargeTime;
    }

    public void setChargeTime(String chargeTime) {

        this.chargeTime = chargeTime;
    }

    public String getChargeStat() {

        return chargeStat;
    }

    public void setChargeStat(String chargeStat) {

        this.chargeStat = chargeStat;
    }

    public String getMerchCode() {

        return merchCode;
    }

    public void setMerchCode(String merchCode) {

        this.merchCode = merchCode;
    }

    public String getAppId() {

        return appId;
    }

    public void setAppId(String appId) {

        this.appId = appId;
    }

    public String getChannelId() {

        return channelId;
    }

    public void setChannelId(String channelId) {

        this.channelId = channelId;
    }

    public String getRefundedAmt() {

        return refundedAmt;
    }

    public void setRefundedAmt(String refundedAmt) {

        this.refundedAmt = refundedAmt;
    }

    public String getRefundingAmt() {

        return refundingAmt;
    }

    public void setRefundingAmt(String refundingAmt) {

        this.refundingAmt = refundingAmt;
    }

    public String getRefundCount() {

        return refundCount;
    }

    public void setRefundCount(String refundCount) {

        this.refundCount = refundCount;
    }

    public String getTransTime() {

        return transTime;
    }

    public void setTransTime(String transTime) {

        this.transTime = transTime;
    }

    public String getTransDate() {

        return transDate;
    }

    public void setTransDate(String transDate) {

        this.transDate = transDate;
    }

    public String getChannelNo() {

        return channelNo;
    }

    public void setChannelNo(String channelNo) {

        this.channelNo = channelNo;
    }

    public String getReserve1() {

        return reserve1;
    }

    public void setReserve1(String reserve1) {

        this.reserve1 = reserve1;
    }

    public String getReserve2() {

        return reserve2;
    }

    public void setReserve2(String reserve2) {

        this.reserve2 = reserve2;
    }

    public String getReserve3() {

        return reserve3;
    }

    public void setReserve3(String reserve3) {

        this.reserve3 = reserve3;
    }

    public String getWebUrl() {

        return webUrl;
    }

    public void setWebUrl(String webUrl) {

        this.webUrl = webUrl;
    }

    public String getExternalNo() {

        return externalNo;
    }

    public void setExternalNo(String externalNo) {

        this.externalNo = externalNo;
    }

    public String getExternalInfo() {

        return externalInfo;
    }

    public void setExternalInfo(String externalInfo) {

        this.externalInfo = externalInfo;
    }

    public String getChargeSource() {

        return chargeSource;
    }

    public void setChargeSource(String chargeSource) {

        this.chargeSource = chargeSource;
    }

    public String getAppName() {

        return appName;
    }

    public void setAppName(String appName) {

        this.appName = appName;
    }

    public String getChannelName() {

        return channelName;
    }

    public void setChannelName(String channelName) {

        this.channelName = channelName;
    }

    public String getTotalCnt() {

        return totalCnt;
    }

    public void setTotalCnt(String totalCnt) {

        this.totalCnt = totalCnt;
    }

    public String getTransDateStr() {

        return transDateStr;
    }

    public void setTransDateStr(String transDateStr) {

        this.transDateStr = transDateStr;
    }

    public String getPercent() {

        return percent;
    }

    public void setPercent(String percent) {

        this.percent = percent;
    }

    public String getAppSecret() {

        return appSecret;
    }

    public void setAppSecret(String appSecret) {

        this.appSecret = appSecret;
    }

    public String getOptional() {

        return optional;
    }

    public void setOptional(String optional) {

        this.optional = optional;
    }

    public String getOpChannels() {

        return opChannels;
    }

    public void setOpChannels(String opChannels) {

        this.opChannels = opChannels;
    }

    @Override
    public String toString() {

        // Fields print in declaration order. A field never parsed prints as null, while a key
        // missing from a parsed object prints as ''.
        return "OrderCharge{" + "chargeNo='" + chargeNo + '\'' + ", merchChargeNo='" + merchChargeNo + '\'' + ", chargeName='" + chargeName + '\'' + ", chargeAmt='" + chargeAmt + '\'' + ", chargeTime='" + chargeTime + '\'' + ", chargeStat='" + chargeStat + '\'' + ", merchCode='" + merchCode + '\'' + ", appId='" + appId + '\'' + ", channelId='" + channelId + '\'' + ", refundedAmt='" + refundedAmt + '\'' + ", refundingAmt='" + refundingAmt + '\'' + ", refundCount='" + refundCount + '\'' + ", transTime='" + transTime + '\'' + ", transDate='" + transDate + '\'' + ", channelNo='" + channelNo + '\'' + ", reserve1='" + reserve1 + '\'' + ", reserve2='" + reserve2 + '\'' + ", reserve3='" + reserve3 + '\'' + ", webUrl='" + webUrl + '\'' + ", externalNo='" + externalNo + '\'' + ", externalInfo='" + externalInfo + '\'' + ", chargeSource='" + chargeSource + '\'' + ", appName='" + appName + '\'' + ", channelName='" + channelName + '\'' + ", totalCnt='" + totalCnt + '\'' + ", transDateStr='" + transDateStr + '\'' + ", percent='" + percent + '\'' + ", appSecret='" + appSecret + '\'' + ", optional='" + optional + '\'' + ", opChannels='" + opChannels + '\'' + '}';
    }

    /* ************************************** parse ************************************** */

    public void parse(JSONObject jsonObject) {

        // With a null argument the method returns having changed nothing, so an earlier parse's
        // values stay in place.
        if (null != jsonObject) {
            // Every assignment replaces the old value, so a second parse leaves no leftover data
            // from the first; a key absent from the second object becomes "".
            chargeNo = jsonObject.optString("chargeNo");
            merchChargeNo = jsonObject.optString("merchChargeNo");
            chargeName = jsonObject.optString("chargeName");
            // A JSON number is turned into text, so a chargeAmt of 100 stores "100"; any
            // Double.parseDouble on these fields throws on the "" of a missing key.
            chargeAmt = jsonObject.optString("chargeAmt");
            chargeTime = jsonObject.optString("chargeTime");
            chargeStat = jsonObject.optString("chargeStat");
            merchCode = jsonObject.optString("merchCode");
            appId = jsonObject.optString("appId");
            channelId = jsonObject.optString("channelId");
            refundedAmt = jsonObject.optString("refundedAmt");
            refundingAmt = jsonObject.optString("refundingAmt");
            refundCount = jsonObject.optString("refundCount");
            transTime = jsonObject.optString("transTime");
            transDate = jsonObject.optString("transDate");
            channelNo = jsonObject.optString("channelNo");
            reserve1 = jsonObject.optString("reserve1");
            reserve2 = jsonObject.optString("reserve2");
            reserve3 = jsonObject.optString("reserve3");
            webUrl = jsonObject.optString("webUrl");
            externalNo = jsonObject.optString("externalNo");
            externalInfo = jsonObject.optString("externalInfo");
            chargeSource = jsonObject.optString("chargeSource");
            appName = jsonObject.optString("appName");
            channelName = jsonObject.optString("channelName");
            totalCnt = jsonObject.optString("totalCnt");
            transDateStr = jsonObject.optString("transDateStr");
            percent = jsonObject.optString("percent");
            appSecret = jsonObject.optString("appSecret");
            optional = jsonObject.optString("optional");
            opChannels = jsonObject.optString("opChannels");
        }
    }
}
