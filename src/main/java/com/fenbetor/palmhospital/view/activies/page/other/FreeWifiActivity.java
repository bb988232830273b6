/*
 * Guides the user to the system WLAN settings so they can join the hospital's free Wi-Fi. The page
 * shows its content at once and uses the incoming title, or "免费WiFi" when none is given. It builds
 * a welcome tip from the current hospital's name. The confirm button opens the Wi-Fi settings
 * screen.
 */
package com.fenbetor.palmhospital.view.activies.page.other;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 免费WiFi：引导用户到系统 WLAN 设置连接医院免费无线网络
 */
public class FreeWifiActivity extends BaseActivity {

    @AFWInjectView(id = R.id.tip_txt)
    private TextView tipTxt;
    @AFWInjectView(id = R.id.confirm_btn)
    private Button confirmBtn;      //打开 WLAN 设置

    @Override
    protected void initView() {
        // Nothing is loaded remotely here, so the content view is shown right away instead of a
        // loading state.
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, receiveTitle == null ? "免费WiFi" : receiveTitle, R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View data) {
                        onBackPressed();
                    }
                }, null));

        // The tip text reads the current hospital from HospitalManager, so a current hospital must
        // already be selected before this page opens.
        tipTxt.setText("欢迎使用" + HospitalManager.getInstance().getCurrentHospital().getHospitalName()
                + "免费WiFi，请在手机的无线局域网设置中连接医院WiFi。");
        // ButtonUtil.btnEffect wires the click handler onto the button. The handler only opens the
        // settings and never checks the connection.
        ButtonUtil.btnEffect(confirmBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                // Settings.ACTION_WIFI_SETTINGS opens the platform's Wi-Fi settings screen in a
                // new activity, and this page stays on the back stack behind it.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }
}
