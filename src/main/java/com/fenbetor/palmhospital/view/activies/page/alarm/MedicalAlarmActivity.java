/*
 * Shows the medication reminder screen: a list of medicines taken from the first group that
 * MedicalPageOperator.getPresceiptionIllnessList returns, where tapping a row opens
 * MedicalAlarmPrescriptionActivity with that entry. The list is fetched only when the card status
 * tip view exists and is hidden; otherwise the empty layout is shown and no request is made. Two
 * "more" controls repeat the same operator call with false and pass the whole returned list to
 * MedicalRecordActivity as "medicalAlarms". mData is shared between the adapter and the callbacks,
 * which change it in place and then notify the adapter.
 */
package com.fenbetor.palmhospital.view.activies.page.alarm;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.MedicalAlarm;
import com.fenbetor.palmhospital.prescent.adapter.MedicalAlarmAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.MedicalAlarmPopwindow;
import com.fenbetor.palmhospital.prescent.operator.MedicalPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicalAlarmActivity extends BaseActivity {
    @AFWInjectView(id = R.id.more_txt)
    private TextView moreTxt;
    @AFWInjectView(id = R.id.more_layout)
    private LinearLayout moreLayout;
    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    @AFWInjectView(id = R.id.no_medical_layout)
    private LinearLayout noMedicalLayout;
    @AFWInjectView(id = R.id.load_more_txt)
    private TextView loadMoreTxt;
    /**
     * The adapter is built on this same list object, so callbacks must clear and refill it rather
     * than assign a new list, or the adapter would keep showing stale rows.
     */
    private List<MedicalAlarm.Medical> mData = new ArrayList<>();
    private MedicalAlarmAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any base-class code that runs during creation already
        // sees it as true.
        needShowCardStatusTip = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the "EnterPillRemind" analytics event on every resume, so coming back from a child
        // screen counts again.
        MobclickAgent.onEvent(context, "EnterPillRemind");
    }

    @Override
    protected void initView() {
        // The left icon goes back, and the right icon opens a MedicalAlarmPopwindow anchored on
        // the tapped view; isFastDoubleClick keeps a quick second tap from opening another popup.
        addHeader(new HeaderViewBar(context, "用药提醒", R.drawable.back, R.drawable.alarm_more, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    new MedicalAlarmPopwindow(view, context);
                }
            }
        }));

        mAdapter = new MedicalAlarmAdapter(context, mData);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MedicalAlarmPrescriptionActivity.class);
                // The position indexes mData directly, which holds because the adapter shows that
                // same list; the cast selects the Serializable overload of putExtra.
                intent.putExtra("medical", (Serializable) mData.get(position));
                IntentUtil.startActivity(MedicalAlarmActivity.this, intent, null);
            }
        });
        // Hidden by default; it only becomes visible once the first load returns at least one
        // medicine.
        moreTxt.setVisibility(View.GONE);

        // 卡状态提示显示时不取数据，只显示空布局
        if (cardStatusTipView == null || cardStatusTipView.getVisibility() != View.GONE) {
            // A null tip view also counts as "tip shown", so the request is sent only when the tip
            // view exists and is GONE.
            noMedicalLayout.setVisibility(View.VISIBLE);
            moreTxt.setVisibility(View.GONE);
        } else {
            // The initial load passes true, while both "more" handlers pass false. Only o.get(0)'s
            // group list is displayed; any further MedicalAlarm elements in the result are ignored
            // here.
            MedicalPageOperator.getPresceiptionIllnessList(context, true, new CallBackInterface<List<MedicalAlarm>>() {
                @Override
                public void callBack(List<MedicalAlarm> o) {
                    // Clearing first keeps a repeated callback from duplicating rows; if the
                    // result is empty, mData simply stays empty.
                    mData.clear();
                    if (o.size() > 0) {
                        mData.addAll(o.get(0).getGroupList());
                    }
                    // The content view is shown even for an empty result, and emptiness is then
                    // signalled by noMedicalLayout. For example, o = [] leaves mData empty, so the
                    // empty layout is shown and moreTxt is hidden; one group with three medicines
                    // shows three rows and reveals moreTxt.
                    showBodyView(BodyView.CONTENT_VIEW);
                    mAdapter.notifyDataSetChanged();

                    if (mData.isEmpty()) {
                        noMedicalLayout.setVisibility(View.VISIBLE);
                        moreTxt.setVisibility(View.GONE);
                    } else {
                        noMedicalLayout.setVisibility(View.GONE);
                        moreTxt.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        moreLayout.setOnTouchListener(new OnTouchListenerImp(moreLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    // Disabled while the request is in flight so repeat taps cannot start parallel
                    // requests; it is re-enabled in the callback. An empty result only shows a
                    // toast, and any other result opens the record screen with the full list.
                    moreLayout.setEnabled(false);
                    MedicalPageOperator.getPresceiptionIllnessList(context, false, new CallBackInterface<List<MedicalAlarm>>() {
                        @Override
                        public void callBack(List<MedicalAlarm> o) {
                            moreLayout.setEnabled(true);
                            if (o.isEmpty()) {
                                showToast("没有更多数据");
                            } else {
                                Intent intent = new Intent(context, MedicalRecordActivity.class);
                                intent.putExtra("medicalAlarms", (Serializable) o);
                                IntentUtil.startActivity(context, intent, null);
                            }
                        }
                    });
                }
            }
        }));

        // setFlags replaces all existing paint flags with just the underline flag, which is why
        // antialiasing is switched back on in the next line.
        loadMoreTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loadMoreTxt.getPaint().setAntiAlias(true);

        moreTxt.setOnTouchListener(new OnTouchListenerImp(moreTxt, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    // Works like the moreLayout handler but has no empty check, so an empty result
                    // still opens MedicalRecordActivity, which then shows its own no-data view.
                    moreTxt.setEnabled(false);
                    MedicalPageOperator.getPresceiptionIllnessList(context, false, new CallBackInterface<List<MedicalAlarm>>() {
                        @Override
                        public void callBack(List<MedicalAlarm> o) {
                            moreTxt.setEnabled(true);
                            Intent intent = new Intent(context, MedicalRecordActivity.class);
                            intent.putExtra("medicalAlarms", (Serializable) o);
                            IntentUtil.startActivity(context, intent, null);
                        }
                    });
                }
            }
        }));
    }
}
