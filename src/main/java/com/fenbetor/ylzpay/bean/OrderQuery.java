/*
 * Parses a reply whose result object is a single charge record: status goes to a string and result
 * to an OrderCharge. It accepts JSON text or a JSONObject. Any other type, null included, leaves
 * both fields unchanged.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderQuery implements Serializable {

    private String            status;

    private OrderCharge       result;

    /* ************************************** setter getter ************************************** */

    public String getStatus() {

        return status;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    public OrderCharge getResult() {

        return result;
    }

    public void setResult(OrderCharge result) {

        this.result = result;
    }

    @Override
    public String toString() {

        return "Order{" + "status='" + status + '\'' + ", result=" + result + '}';
    }

    /* ************************************** parse ************************************** */

    public void parse(Object object) {

        if (null == object) {
            return;
        }

        try {
            JSONObject jsonObject = null;

            if (object instanceof String) {
                jsonObject = new JSONObject((String) object);
            } else if (object instanceof JSONObject) {
                jsonObject = (JSONObject) object;
            }

            if (null != jsonObject) {
                status = jsonObject.optString("status");
                // Built even when the reply has no result object. OrderCharge.parse then gets null
                // and leaves all its fields null, unlike a present but incomplete object, whose
                // missing keys become "".
                result = new OrderCharge();
                result.parse(jsonObject.optJSONObject("result"));
            }
        } catch (Exception e) {
            // Bad JSON text is only printed; status and result keep their earlier values.
            e.printStackTrace();
        }
    }
}
