/*
 * Reuses BaseWXPayEntryActivity unchanged, exposing it under this package's wxapi path.
 */
package com.fenbetor.palmhospital.fzlyxyy.wxapi;

import com.fenbetor.palmhospital.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
