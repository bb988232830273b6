/*
 * Holds one parsed reply made of a status string and an OrderResult. parse accepts either JSON
 * text or an already built JSONObject. It reads status first, then always builds a fresh
 * OrderResult and hands it the nested result object. So after any successful parse, getResult is
 * non-null even when the reply had no result key.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Order implements Serializable {

    /**
     * Set to the empty string, not null, when the reply has no status key.
     */
    private String            status;

    private OrderResult       result;

    /* ************************************** setter getter ************************************** */

    public String getStatus() {

        return status;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    public OrderResult getResult() {

        return result;
    }

    public void setResult(OrderResult result) {

        this.result = result;
    }

    @Override
    public String toString() {

        return "Order{" + "status='" + status + '\'' + ", result=" + result + '}';
    }

    /* ************************************** parse ************************************** */

    public void parse(Object object) {

        if (null == object) {
            // A null argument leaves status and result exactly as they were.
            return;
        }

        try {
            JSONObject jsonObject = null;

            if (object instanceof String) {
                jsonObject = new JSONObject((String) object);
            } else if (object instanceof JSONObject) {
                jsonObject = (JSONObject) object;
            }

            // An argument that is neither a String nor a JSONObject also ends here with nothing
            // changed.
            if (null != jsonObject) {
                status = jsonObject.optString("status");
                result = new OrderResult();
                result.parse(jsonObject.optJSONObject("result"));
            }
        } catch (Exception e) {
            // Malformed text makes the JSONObject constructor throw before status is touched, so
            // the old values survive; the error is only printed.
            e.printStackTrace();
        }
    }
}
