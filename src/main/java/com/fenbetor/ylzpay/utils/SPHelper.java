/*
 * Stores one Order as JSON in SDK-specific SharedPreferences. The preferences object is static but
 * is only assigned when init runs. init must therefore be called before setOrder or getOrder.
 */
package com.fenbetor.ylzpay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbetor.ylzpay.bean.Order;

public class SPHelper {
    private static SPHelper spHelper;
    private Context context;
    private static SharedPreferences sp;

    private SPHelper(Context context) {
        this.context = context;
        //获取SDK专用的preferences
        SPHelper.sp = context.getSharedPreferences("jkt_sdk_onepay_sp", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new helper and rebinds the static preferences to the given Context.
     */
    public static void init(Context context) {
        spHelper = new SPHelper(context);
    }

    //存储Order
    public static void setOrder(Order order) {
        SharedPreferences.Editor editor = sp.edit();
        // The whole Order is serialised with Gson under one key, so each save replaces the
        // previous one.
        editor.putString("order_info", new Gson().toJson(order));
        // apply updates memory at once and writes to disk in the background, so a getOrder right
        // after sees the new value.
        editor.apply();
    }

    //获取Order
    public static Order getOrder() {
        // The default "" for a missing key makes the isEmpty check below return null when no order
        // was ever saved.
        String json = sp.getString("order_info", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, Order.class);
        } else {
            return null;
        }
    }
}
