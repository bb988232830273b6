/*
 * Shows the prescription detail for one MedicalAlarm.Medical received in the "medical" extra. The
 * date and illness are read from that object, the list comes from
 * MedicalPageOperator.getPresceiptionIllnessDetail, and the name, card number and avatar come from
 * the default card held by CardManager. The card fields are filled right away, while the list is
 * filled later when the callback runs.
 */
package com.fenbetor.palmhospital.view.activies.page.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.MedicalAlarm;
import com.fenbetor.palmhospital.bean.MedicalAlarmPrecription;
import com.fenbetor.palmhospital.prescent.adapter.MedicalAlarmPrescriptionAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.MedicalAlarmPopwindow;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.operator.MedicalPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MedicalAlarmPrescriptionActivity extends BaseActivity {
    @AFWInjectView(id = R.id.listview)
    private ListView listView;
    @AFWInjectView(id = R.id.iv_head)
    private ImageView ivHead;
    @AFWInjectView(id = R.id.tv_name)
    private TextView tvName;
    @AFWInjectView(id = R.id.tv_carno)
    private TextView tvCarno;
    @AFWInjectView(id = R.id.tv_date)
    private TextView tvDate;
    @AFWInjectView(id = R.id.tv_illness)
    private TextView tvIllness;
    /**
     * Read from the intent in initView and dereferenced immediately, so the extra has to be
     * present.
     */
    private MedicalAlarm.Medical medical;
    private List<MedicalAlarmPrecription> mData = new ArrayList<>();
    private MedicalAlarmPrescriptionAdapter mAdapter;

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, "用药提醒", R.drawable.back, R.drawable.alarm_more, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    new MedicalAlarmPopwindow(view,context);
                }
            }
        }));

        // Both callers in this package put a MedicalAlarm.Medical under "medical"; if it is absent
        // this yields null, and the next line throws.
        medical = (MedicalAlarm.Medical) getIntent().getSerializableExtra("medical");

        tvDate.setText(medical.getChargeDate());
        tvIllness.setText(medical.getIllness());

        mAdapter = new MedicalAlarmPrescriptionAdapter(context, mData);
        listView.setAdapter(mAdapter);

        // The callback replaces the list contents; an empty result shows the paused-reminder
        // no-data view, and any other result shows the content view.
        MedicalPageOperator.getPresceiptionIllnessDetail(context, medical, new CallBackInterface<List<MedicalAlarmPrecription>>() {
            @Override
            public void callBack(List<MedicalAlarmPrecription> o) {
                mData.clear();
                mData.addAll(o);
                mAdapter.notifyDataSetChanged();
                if(mData.isEmpty()){
                    showNOData(R.drawable.pause_medical_alarm, "暂无用药提醒");
                } else{
                    showBodyView(BodyView.CONTENT_VIEW);
                }
            }
        });

        // Runs independently of the request. With no default card, the name, card number and
        // avatar keep their layout defaults.
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if (defaultCard != null) {
            tvCarno.setText(defaultCard.getCardNo());
            tvName.setText(defaultCard.getName());
            // The sex is derived from the card's ID number; only an exact "男" picks the man icon,
            // and every other result, including null, falls through to the women icon.
            if ("男".equals(IDentityUtil.getSexFromIDcard(defaultCard.getIdCard())))
                ivHead.setImageResource(R.drawable.man);
            else
                ivHead.setImageResource(R.drawable.women);
        }
    }
}
