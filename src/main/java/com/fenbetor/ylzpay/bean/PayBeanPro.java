/*
 * Wraps a pay reply as a status string and a PayBean result, parsing from JSON text or a
 * JSONObject. Status is read first, then a new PayBean is filled from the result key.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBeanPro implements Serializable {

    private PayBean result;
    private String  status;

    /* ***************************************** setter getter ***************************************** */

    public PayBean getResult() {

        return result;
    }

    public void setResult(PayBean result) {

        this.result = result;
    }

    public String getStatus() {

        return status;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    @Override
    public String toString() {

        return "PayBeanPro{" + "result=" + result + ", status='" + status + '\'' + '}';
    }

    /* ***************************************** other ***************************************** */

    public void clear() {

        result = null;
        status = null;
    }

    /* ***************************************** parse ***************************************** */

    public void parseFromJson(Object object) {

        // No explicit null check is needed: null fails both instanceof tests, as does any other
        // type, and the fields stay unchanged.
        try {
            JSONObject jsonObject = null;
            if (object instanceof String) {
                jsonObject = new JSONObject((String) object);
            } else if (object instanceof JSONObject) {
                jsonObject = (JSONObject) object;
            }
            if (null != jsonObject) {
                status = jsonObject.optString("status");

                result = new PayBean();
                // A missing or non-object result passes null down, leaving a PayBean whose fields,
                // credential included, are all null.
                result.parseFromJson(jsonObject.optJSONObject("result"));
            }
        } catch (JSONException e) {
            // Only JSONException is caught; other runtime exceptions reach the caller.
            e.printStackTrace();
        }
    }
}
