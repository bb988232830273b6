/*
 * Shows one lab report passed in the intent extra "health". An outpatient report (HealthMzCheck)
 * and any other report, which is cast to HealthZyCheck, follow the same steps: copy the sub-items
 * into the list, format the participant date and show the class name. Card and hospital details
 * come from the CardManager and HospitalManager singletons, and the adapter is bound last, once
 * the list is already filled.
 */
package com.fenbetor.palmhospital.view.activies.page.health;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.healthdoc.Health;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzCheck;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyCheck;
import com.fenbetor.palmhospital.prescent.adapter.HealthCheckAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 检验报告
 */
public class HealthCheckActivity extends BaseActivity {
    @AFWInjectView(id = R.id.date)
    private TextView dateTv;

    @AFWInjectView(id = R.id.tv_cardtype)
    private TextView cardTypeTv;

    @AFWInjectView(id = R.id.tv_cardnum)
    private TextView cardNoTv;

    @AFWInjectView(id = R.id.username)
    private TextView usernameTv;

    @AFWInjectView(id = R.id.project_name)
    private TextView projectNameTv;

    @AFWInjectView(id = R.id.hospital_name)
    private TextView hospitalNameTv;

    @AFWInjectView(id = R.id.report_detail_list)
    private ListView listview = null;

    /**
     * Filled in initView before the adapter is created, so the adapter sees the rows without a
     * notifyDataSetChanged call.
     */
    private List<HealthZyCheck.HealthMzCheckItem> mData = new ArrayList<>();

    private ListAdapter mAdapter;

    private Health health;

    @AFWInjectView(id = R.id.qr_layout)
    public LinearLayout qrLayout;

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);

        // The extra must be present; both branches below call methods on it.
        health = (Health) getIntent().getSerializableExtra("health");

        // Any Health that is not HealthMzCheck falls to the else branch and is cast to
        // HealthZyCheck, which throws ClassCastException for any other subtype.
        if (health instanceof HealthMzCheck) {
            HealthMzCheck check = (HealthMzCheck) health;

            mData.addAll(check.getMzCheckSubItems());

            String date = "";
            try {
                // The first eight characters of the dateNoFormat result are read as yyyyMMdd and
                // rewritten, e.g. "20150910" becomes "2015-09-10"; a result shorter than eight
                // characters throws outside this catch.
                date = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(check.getParticipantTime()).substring(0, 8),"yyyyMMdd", "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            } finally {
                // finally sets the date either way, leaving it blank when parsing fails.
                dateTv.setText(date);
            }

            // Appending "" turns a null class name into the text "null".
            projectNameTv.setText(check.getClassName() + "");

        } else {

            HealthZyCheck check = (HealthZyCheck) health;

            mData.addAll(check.getZyCheckSubItems());

            String date = "";
            try {
                date = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(check.getParticipantTime()).substring(0, 8),"yyyyMMdd", "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            } finally {
                dateTv.setText(date);
            }

            projectNameTv.setText(check.getClassName() + "");
        }

        addHeader(new HeaderViewBar(context, "检验报告", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                onBackPressed();
            }
        }, null));

        // 医疗卡信息
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if (defaultCard != null) {
            usernameTv.setText(defaultCard.getName());
            cardNoTv.setText(defaultCard.getCardNo());
            // Card type "1" shows (社) and any other value shows (诊); a null card type throws here.
            cardTypeTv.setText(defaultCard.getCardtype().equals("1") ? "(社)" : "(诊)");
        }

        // 医院信息
        hospitalNameTv.setText(HospitalManager.getInstance().getCurrentHospital().getHospitalName());


        mAdapter = new HealthCheckAdapter(context, mData);
        // mAdapter is declared as ListAdapter, so it is cast back to HealthCheckAdapter for
        // setAdapter.
        listview.setAdapter((HealthCheckAdapter) mAdapter);
    }
}
