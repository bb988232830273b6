/*
 * Reuses BaseWXPayEntryActivity unchanged under this package, adding no members.
 */
package com.fenbetor.palmhospital.zzkfqdyyy.wxapi;

import com.fenbetor.palmhospital.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
