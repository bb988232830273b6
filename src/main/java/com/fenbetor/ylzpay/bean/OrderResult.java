/*
 * Groups the contents of an order reply: a list of charge details, one charge and a list of
 * channels. Each is built by handing a nested JSON object to that type's own parse method. Array
 * entries that are not JSON objects are skipped, so list sizes can be smaller than the JSON
 * arrays.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderResult implements Serializable {

    private List<OrderChargeDetail> chargeDetails;

    /**
     * Stays null when the reply has no charge object.
     */
    private OrderCharge             charge;

    private List<OrderChannel>      channels;

    /* ************************************** setter getter ************************************** */

    public List<OrderChargeDetail> getChargeDetails() {

        return chargeDetails;
    }

    public void setChargeDetails(List<OrderChargeDetail> chargeDetails) {

        this.chargeDetails = chargeDetails;
    }

    public OrderCharge getCharge() {

        return charge;
    }

    public void setCharge(OrderCharge charge) {

        this.charge = charge;
    }

    public List<OrderChannel> getChannels() {

        return channels;
    }

    public void setChannels(List<OrderChannel> channels) {

        this.channels = channels;
    }

    @Override
    public String toString() {

        return "OrderResult{" + "chargeDetails=" + chargeDetails + ", charge=" + charge + ", channels=" + channels + '}';
    }

    /* ************************************** parse ************************************** */

    public void parse(JSONObject jsonObject) {

        // Reset before the null check, so even parse(null) leaves an empty detail list, never
        // null, and drops details from an earlier parse.
        chargeDetails = new ArrayList<>();

        if (null != jsonObject) {
            JSONArray jsonArray = jsonObject.optJSONArray("chargeDetails");

            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject gives null for a string, number or null entry, so [{...}, 5,
                    // {...}] yields two details.
                    JSONObject temp = jsonArray.optJSONObject(i);
                    if (null != temp) {
                        OrderChargeDetail detail = new OrderChargeDetail();
                        detail.parse(temp);
                        chargeDetails.add(detail);
                    }
                }
            }

            JSONObject chargeJSONObject = jsonObject.optJSONObject("charge");

            // Without a charge object, any earlier charge is kept rather than cleared.
            if (null != chargeJSONObject) {
                charge = new OrderCharge();
                charge.parse(chargeJSONObject);
            }

            // Unlike chargeDetails, channels is reset only inside the null check, so parse(null)
            // keeps the previous list, which is null on a new instance.
            channels = new ArrayList<>();
            jsonArray = jsonObject.optJSONArray("channels");
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.optJSONObject(i);
                    if (null != temp) {
                        OrderChannel channel = new OrderChannel();
                        channel.parse(temp);
                        channels.add(channel);
                    }
                }
            }
        }
    }
}
