/*
 * Holds one charge line, goods name and price, both kept as strings and filled by parse from a
 * JSON object; Serializable so it can be passed through Java serialization.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单明细（收银台 /cashier/info 的 chargeDetails 项）
 */
public class OrderChargeDetail implements Serializable {

    private String goodsName;
    private String price;

    /* ************************************** setter getter ************************************** */

    public String getGoodsName() {

        return goodsName;
    }

    public String getPrice() {

        return price;
    }

    @Override
    public String toString() {

        return "OrderChargeDetail{" + "goodsName='" + goodsName + '\'' + ", price='" + price + '\'' + '}';
    }

    /* ************************************** parse ************************************** */

    public void parse(JSONObject jsonObject) {

        // A null object leaves both fields as they were; optString gives an empty string for a
        // missing key, so a parsed item has non-null fields.
        if (null != jsonObject) {
            goodsName = jsonObject.optString("goodsName");
            price = jsonObject.optString("price");
        }
    }
}
