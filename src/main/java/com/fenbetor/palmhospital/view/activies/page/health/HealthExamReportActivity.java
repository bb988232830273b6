/*
 * Shows one outpatient exam report passed in the intent extra "healthMzExamReport". initView fills
 * the exam name, patient condition and description with trimmed text, formats the participant
 * date, and adds the default card's details and the current hospital name.
 */
package com.fenbetor.palmhospital.view.activies.page.health;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzExamReport;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.ParseException;

/**
 * 检查报告
 */
public class HealthExamReportActivity extends BaseActivity {


    @AFWInjectView(id = R.id.username)
    private TextView nameTv;

    @AFWInjectView(id = R.id.tv_cardnum)
    private TextView cardNoTv;

    @AFWInjectView(id = R.id.tv_cardtype)
    private TextView cardTypeTv;

    @AFWInjectView(id = R.id.hospital_name)
    private TextView hospitalTv;

    @AFWInjectView(id = R.id.project_name)
    private TextView checkItemNameTV;

    @AFWInjectView(id = R.id.conclusionTV)
    private TextView conclusionTV;

    @AFWInjectView(id = R.id.describeTV)
    private TextView describeTV;

    @AFWInjectView(id = R.id.seperate_view)
    private View seperateView;

    @AFWInjectView(id = R.id.date)
    private TextView dateTv;

    @AFWInjectView(id = R.id.qr_layout)
    public LinearLayout qrLayout;

    @AFWInjectView(id = R.id.qr_content)
    public TextView qrContent;

    @AFWInjectView(id =R.id.look_image_layout)
    private LinearLayout lookImageLayout;

    //门诊检查
    private HealthMzExamReport healthMzExamReport;

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);

        addHeader(new HeaderViewBar(context, "检查报告", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                onBackPressed();
            }
        }, null));

        // The extra must be present; every later report read calls a method on it.
        healthMzExamReport=(HealthMzExamReport) getIntent().getSerializableExtra("healthMzExamReport");

        checkItemNameTV.setText("");
        // Appending "" before trim turns a null name into "null" and avoids a
        // NullPointerException.
        checkItemNameTV.setText((healthMzExamReport.getExamName()+"").trim());

        // 医疗卡信息
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if (defaultCard != null) {
            nameTv.setText(defaultCard.getName());
            cardNoTv.setText(defaultCard.getCardNo());
            // Card type "1" shows (社) and any other value shows (诊).
            cardTypeTv.setText(defaultCard.getCardtype().equals("1") ? "(社)" : "(诊)");
        }

        String date = "";
        try {
            // Takes the first eight characters as yyyyMMdd and rewrites them as yyyy-MM-dd, e.g.
            // "20150910" becomes "2015-09-10"; on ParseException the date stays "".
            date = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(healthMzExamReport.getParticipantTime()).substring(0, 8), "yyyyMMdd", "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateTv.setText(date);

        // Assumes a current hospital is set, since its name is read directly.
        hospitalTv.setText(HospitalManager.getInstance().getCurrentHospital().getHospitalName());

        conclusionTV.setText("");
        describeTV.setText("");

        checkItemNameTV.setText((healthMzExamReport.getExamName()+"").trim());
        // The conclusion text comes from getPatientCondition and the description from
        // getDescription, each trimmed after null becomes "null".
        conclusionTV.setText((healthMzExamReport.getPatientCondition()+"").trim());
        describeTV.setText((healthMzExamReport.getDescription()+"").trim());

    }

}
