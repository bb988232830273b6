/*
 * Holds the data of one pay reply: channel, URLs, charge numbers, QR and HTML content, an optional
 * field, a version and a nested PayCredential. parseFromJson fills the text fields with optString,
 * so absent keys become empty strings, and it always replaces the credential with a new one. clear
 * sets fields back to null so the same object can be reused. PayBeanPro creates one per parse and
 * fills it from its result object.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PayBean implements Serializable {

    private String        channel;
    private String        directUrl;
    /**
     * Holds per-app values read as raw objects, as described in PayCredential.
     */
    private PayCredential credential;
    private String        chargeNo;
    private String        outChargeNo;

    private String        qrcode;
    private String        url;
    private String        html;
    private String        optional;
    private String        version;

    /* ***************************************** setter getter ***************************************** */

    public String getVersion() {

        return version;
    }

    public void setVersion(String version) {

        this.version = version;
    }

    public String getChannel() {

        return channel;
    }

    public void setChannel(String channel) {

        this.channel = channel;
    }

    public String getDirectUrl() {

        return directUrl;
    }

    public void setDirectUrl(String directUrl) {

        this.directUrl = directUrl;
    }

    public PayCredential getCredential() {

        return credential;
    }

    public void setCredential(PayCredential credential) {

        this.credential = credential;
    }

    public String getChargeNo() {

        return chargeNo;
    }

    public void setChargeNo(String chargeNo) {

        this.chargeNo = chargeNo;
    }

    public String getOutChargeNo() {

        return outChargeNo;
    }

    public void setOutChargeNo(String outChargeNo) {

        this.outChargeNo = outChargeNo;
    }

    public String getQrcode() {

        return qrcode;
    }

    public void setQrcode(String qrcode) {

        this.qrcode = qrcode;
    }

    public String getUrl() {

        return url;
    }

    public void setUrl(String url) {

        this.url = url;
    }

    public String getHtml() {

        return html;
    }

    public void setHtml(String html) {

        this.html = html;
    }

    public String getOptional() {

        return optional;
    }

    public void setOptional(String optional) {

        this.optional = optional;
    }

    @Override
    public String toString() {

        return "PayBean{" + "channel='" + channel + '\'' + ", directUrl='" + directUrl + '\'' + ", credential=" + credential + ", chargeNo='" + chargeNo + '\'' + ", outChargeNo='" + outChargeNo + '\'' + ", qrcode='" + qrcode + '\'' + ", url='" + url + '\'' + ", html='" + html + '\'' + ", optional='" + optional + '\'' + '}';
    }

    /* ***************************************** other ***************************************** */

    public void clear() {

        // After clear these getters return null, which differs from the empty string parseFromJson
        // stores for a missing key; callers testing for absence should accept both.
        channel = null;
        directUrl = null;
        credential = null;
        chargeNo = null;
        outChargeNo = null;
        qrcode = null;
        url = null;
        html = null;
        optional = null;
    }

    /* ***************************************** parse ***************************************** */

    public void parseFromJson(JSONObject jsonObject) {

        // A null object changes nothing, so values from an earlier parse or a clear stay.
        if (null != jsonObject) {
            channel = jsonObject.optString("channel");
            directUrl = jsonObject.optString("directUrl");
            chargeNo = jsonObject.optString("chargeNo");
            outChargeNo = jsonObject.optString("outChargeNo");
            // qrcode, url, directUrl and html are read independently, so any number of them may be
            // empty in one reply.
            qrcode = jsonObject.optString("qrcode");
            url = jsonObject.optString("url");
            html = jsonObject.optString("html");
            optional = jsonObject.optString("optional");
            version = jsonObject.optString("version");

            // Created even without a credential key. PayCredential.parseFromJson(null) then leaves
            // each of its values null, so getCredential is non-null after any parse of an object.
            credential = new PayCredential();
            credential.parseFromJson(jsonObject.optJSONObject("credential"));
        }
    }
}
