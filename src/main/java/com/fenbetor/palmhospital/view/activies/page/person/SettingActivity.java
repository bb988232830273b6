/*
 * Shows the settings screen: the masked current account, a logout button, and a three-entry list
 * for password change, update check and the agreement page. initView builds everything once. List
 * clicks dispatch by position, which matches the fixed order the entries are added in. Logout asks
 * for confirmation and records an analytics event. It then clears the session through
 * BaseApplication.logout and opens the login screen, either directly when no user is stored or
 * from the server logout callback.
 */
package com.fenbetor.palmhospital.view.activies.page.person;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.CommonBean;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.adapter.SettingAdapter;
import com.fenbetor.palmhospital.prescent.api.UpdateApi;
import com.fenbetor.palmhospital.prescent.api.UserApi;
import com.fenbetor.palmhospital.prescent.custom.AlertDialogMsg;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.init.ChangePwdActivity;
import com.fenbetor.palmhospital.view.activies.init.LoginActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.palmhospital.view.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @AFWInjectView(id = R.id.current_account)
    private TextView currentAccount = null;

    @AFWInjectView(id = R.id.exit_btn)
    private Button exitBtn = null;
    @AFWInjectView(id = R.id.listview)
    private ListView listView;

    private SettingAdapter mAdapter;

    private List<CommonBean> mData = new ArrayList<>();

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "设置", R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View param) {
                        onBackPressed();
                    }
                }, null));
        if (UserManager.getInstance().getUser() != null) {
            String tel = UserManager.getInstance().getUser().getTelMobile();
            // Keeps indices 0 to 2 and 7 to 10 of the number, so 12345678901 shows as 123****8901.
            currentAccount.setText("当前账号:" + tel.substring(0, 3) + "****" + tel.substring(7, 11));
        }
        ButtonUtil.btnEffect(exitBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                // A quick repeat tap is ignored, so it does not open a second dialog.
                if (!TouchFastUtil.isFastDoubleClick()) {
                    new AlertDialogMsg(context, "温馨提示", "确认要退出登录吗?") {

                        @Override
                        public void confirmListener(View view) {
                            MobclickAgent.onEvent(context, "SignOutButton");
                            // With no stored user there is no number to send to the server, so the
                            // session is cleared and login opens at once.
                            if (UserManager.getInstance().getUser() == null) {
                                BaseApplication.logout();
                                IntentUtil.startActivityWithFinishAndTop(context, LoginActivity.class, null);
                                return;
                            }
                            // The local logout and the move to login run inside the callback, so
                            // they wait for this request to call back. The callback's JSON is not
                            // read.
                            UserApi.logout(context, UserManager.getInstance().getUser().getTelMobile(), new CallBackInterface<JSONObject>() {
                                @Override
                                public void callBack(JSONObject param) {
                                    BaseApplication.logout();
                                    IntentUtil.startActivityWithFinishAndTop(context, LoginActivity.class, null);
                                }
                            });
                        }

                        @Override
                        public void cancleListener(View view) {

                        }
                    }.show();
                }
            }
        });
        mData.add(new CommonBean(R.drawable.reset_pwd, "修改密码"));
        mData.add(new CommonBean(R.drawable.version_update, "版本更新"));
        mData.add(new CommonBean(R.drawable.responsity, "协议说明"));
        mAdapter = new SettingAdapter(context, mData, new CallBackInterface<Integer>() {
            @Override
            public void callBack(Integer position) {
                // Positions 0 to 2 map to the three entries added above, in that order.
                switch (position) {
                    case 0:
                        IntentUtil.startActivity(context, ChangePwdActivity.class, null);
                        break;
                    case 1:
                        // The loading dialog stays up until UpdateApi.check calls back, whatever
                        // Boolean it passes.
                        showLoadDialog();
                        UpdateApi.check(context, new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean param) {
                                hideLoadDialog();
                            }
                        }, true, true);
                        break;
                    case 2:
                        Map<String, Object> map = new HashMap<>();
                        map.put("title", "协议说明");
                        // The agreement page is chosen by GloableConfig.HOSPITALId: one page each
                        // for 350681 and 130000, and a shared page otherwise. The title and url
                        // entries in the map go to the web content screen.
                        if (GloableConfig.HOSPITALId.equals("350681")) {
                            map.put("url", "http://www.hospital-portal.example/site-a/disclaimer.html");
                        } else if (GloableConfig.HOSPITALId.equals("130000")) {
                            map.put("url", "http://www.hospital-portal.example/site-b/disclaimer/disclaimer.html");
                        } else {
                            map.put("url", "http://www.hospital-portal.example/m/disclaimer/disclaimer.html");
                        }
                        IntentUtil.startActivity(context, WebContentActivity.class, map);
                        break;
                }
            }
        });
        listView.setAdapter(mAdapter);
    }

}
