/*
 * Declares the payment result activity for this package by inheriting all its behaviour from
 * BaseWXPayEntryActivity.
 */
package com.fenbetor.palmhospital.cddsyy.wxapi;

import com.fenbetor.palmhospital.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
