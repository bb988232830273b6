/*
 * Holds five values taken from a credential object by key. Each is kept as whatever org.json
 * stored: a nested JSONObject, a JSONArray, a String, a number, a Boolean or JSONObject.NULL.
 * Callers must check the type before using a value.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PayCredential implements Serializable {

    /**
     * Null until parseFromJson finds the key; a key present with a JSON null gives JSONObject.NULL
     * instead, which is not Java null.
     */
    private Object WX_APP;
    private Object ALI_APP;
    private Object JKT_APP;
    private Object ICBC_APP;
    private Object UP_APP;

    /* ***************************************** setter getter ***************************************** */

    public Object getUP_APP() {

        return UP_APP;
    }

    public void setUP_APP(Object value) {

        UP_APP = value;
    }

    public Object getWX_APP() {

        return WX_APP;
    }

    public void setWX_APP(Object value) {

        WX_APP = value;
    }

    public Object getALI_APP() {

        return ALI_APP;
    }

    public void setALI_APP(Object value) {

        ALI_APP = value;
    }

    public Object getJKT_APP() {

        return JKT_APP;
    }

    public void setJKT_APP(Object value) {

        JKT_APP = value;
    }

    public Object getICBC_APP() {

        return ICBC_APP;
    }

    public void setICBC_APP(Object value) {

        ICBC_APP = value;
    }

    @Override
    public String toString() {

        return "PayCredential{" + "WX_APP=" + WX_APP + ", ALI_APP=" + ALI_APP + ", JKT_APP=" + JKT_APP + ", ICBC_APP=" + ICBC_APP + '}';
    }

    /* ***************************************** parse ***************************************** */

    public void parseFromJson(JSONObject jsonObject) {

        // A null object, as when a PayBean reply has no credential key, leaves all five values
        // null.
        if (null != jsonObject) {
            WX_APP = jsonObject.opt("WX_APP");
            ALI_APP = jsonObject.opt("ALI_APP");
            JKT_APP = jsonObject.opt("JKT_APP");
            ICBC_APP = jsonObject.opt("ICBC_APP");
            UP_APP = jsonObject.opt("UP_APP");
        }
    }
}
