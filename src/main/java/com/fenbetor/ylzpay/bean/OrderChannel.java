/*
 * Describes one channel entry read from a JSON object, with eight text fields copied by parse and
 * a boolean check flag that parse never touches. The flag starts false in the constructor and
 * changes only through setCheck, so it survives repeated parse calls on the same object.
 * OrderResult creates one instance per object in its channels array and calls parse once on each.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderChannel implements Serializable {

    private String            channelId;
    private String            channelName;
    private String            channelImg;
    private String            serialId;
    private String            platform;
    /**
     * No JSON key feeds this flag; it is held only on this object.
     */
    private boolean           isCheck;
    private String            chargeTotal;
    private String            percent;
    private String            channelNote;

    public OrderChannel() {

        // A boolean field already defaults to false; this keeps a new channel unchecked until
        // setCheck is called.
        this.isCheck = false;
    }

    /* ************************************** setter getter ************************************** */

    public String getChannelId() {

        return channelId;
    }

    public void setChannelId(String channelId) {

        this.channelId = channelId;
    }

    public String getChannelName() {

        return channelName;
    }

    public void setChannelName(String channelName) {

        this.channelName = channelName;
    }

    public String getChannelImg() {

        return channelImg;
    }

    public void setChannelImg(String channelImg) {

        this.channelImg = channelImg;
    }

    public String getSerialId() {

        return serialId;
    }

    public void setSerialId(String serialId) {

        this.serialId = serialId;
    }

    public String getPlatform() {

        return platform;
    }

    public void setPlatform(String platform) {

        this.platform = platform;
    }

    public boolean isCheck() {

        return isCheck;
    }

    public void setCheck(boolean check) {

        isCheck = check;
    }

    public String getChargeTotal() {

        return chargeTotal;
    }

    public void setChargeTotal(String chargeTotal) {

        this.chargeTotal = chargeTotal;
    }

    public String getPercent() {

        return percent;
    }

    public void setPercent(String percent) {

        this.percent = percent;
    }

    public String getChannelNote() {

        return channelNote;
    }

    public void setChannelNote(String channelNote) {

        this.channelNote = channelNote;
    }

    @Override
    public String toString() {

        return "OrderChannel{" + "channelId='" + channelId + '\'' + ", channelName='" + channelName + '\'' + ", channelImg='" + channelImg + '\'' + ", serialId='" + serialId + '\'' + ", platform='" + platform + '\'' + ", isCheck=" + isCheck + ", chargeTotal='" + chargeTotal + '\'' + ", percent='" + percent + '\'' + ", channelNote='" + channelNote + '\'' + '}';
    }

    /* ************************************** parse ************************************** */

    public void parse(JSONObject jsonObject) {

        // A null object leaves every field as it was, so a fresh instance keeps nulls; otherwise
        // all eight text fields are overwritten.
        if (null != jsonObject) {
            // optString gives the empty string for a missing key and turns numbers into text, so
            // {"chargeTotal": 12} stores "12" and an absent channelNote stores "".
            channelId = jsonObject.optString("channelId");
            channelName = jsonObject.optString("channelName");
            channelImg = jsonObject.optString("channelImg");
            serialId = jsonObject.optString("serialId");
            platform = jsonObject.optString("platform");
            chargeTotal = jsonObject.optString("chargeTotal");
            // Kept as text with no range or format check, so callers that compute with it must
            // parse it themselves and handle the empty string.
            percent = jsonObject.optString("percent");
            channelNote = jsonObject.optString("channelNote");
        }
    }
}
