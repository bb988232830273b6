/*
 * Shows the default card holder's discharge application progress. initView fills the name and sex
 * icon from the default card, then calls loadData. loadData's callback appends three step rows,
 * all carrying the same numeric status, to the list the adapter reads, and shows a waiting notice
 * when a queue number or a people count is present. The refresh button calls flush, which
 * re-requests only the queue fields and rewrites the notice texts. initView leaves the apply
 * button disabled through setCanApply, and loadData's callback disables it again.
 */
package com.fenbetor.palmhospital.view.activies.page.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.ApplyStep;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.prescent.adapter.ApplyOutHospitalAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.operator.HealthPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 申请出院
 */
public class ApplyOutHospitalActivity extends BaseActivity {


    @AFWInjectView(id = R.id.listview)
    private ListView listview;

    @AFWInjectView(id = R.id.notice_layout)
    private LinearLayout noticeLayout;

    @AFWInjectView(id = R.id.name_txt)
    private TextView nameTxt;

    @AFWInjectView(id = R.id.sex_image)
    private ImageView sexImage;

    @AFWInjectView(id =R.id.number_txt)
    private TextView numberTxt;

    @AFWInjectView(id =R.id.people_txt)
    private TextView peopleTxt;

    @AFWInjectView(id =R.id.flush_btn)
    private TextView flushBtn;

    @AFWInjectView(id =R.id.apply_btn)
    private TextView applyBtn;

    private ApplyOutHospitalAdapter mAdapter;

    /**
     * Backing list shared by reference with mAdapter; loadData appends to it and then calls
     * notifyDataSetChanged so the rows appear.
     */
    private List<ApplyStep> mData = new ArrayList<>();

    @Override
    protected void initView() {
        // Header with a back icon and no right-hand icon; its callback just calls onBackPressed.
        addHeader(new HeaderViewBar(context, "申请出院", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                onBackPressed();
            }
        }, null));

        // The adapter is created before any data arrives, so it starts empty and relies on later
        // notifyDataSetChanged calls.
        mAdapter=new ApplyOutHospitalAdapter(context,mData);
        listview.setAdapter(mAdapter);

        setCanApply(true);
        // The notice stays hidden until loadData's callback finds a queue number or people count.
        noticeLayout.setVisibility(View.GONE);


        setCanApply(false);
        // The default card comes from the CardManager singleton and may be null; the name and sex
        // icon then keep their layout defaults.
        DefaultCard defaultCard=CardManager.getInstance().getDefaultCard();

        if (defaultCard != null) {
            nameTxt.setText(""+defaultCard.getName());
            // Sex is derived from the card's ID number; only an exact "女" result picks the women
            // icon, and any other result, including null, shows the man icon.
            if("女".equals(IDentityUtil.getSexFromIDcard(defaultCard.getIdCard()))){
                sexImage.setImageResource(R.drawable.sex_women);
            }else{
                sexImage.setImageResource(R.drawable.sex_man);
            }
        }

        loadData();

        listener();

    }

    private void loadData() {
        // Passes this activity and handles the JSON response; a null response leaves the body view
        // unchanged.
        HealthPageOperator.getApplyOutHospitalInfo(this, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject obj) {

                if (obj != null) {

                    // The content view is shown before the entity check, so a response without
                    // "entity" still shows an empty page.
                    showBodyView(BodyView.CONTENT_VIEW);

                    JSONObject entity = obj.optJSONObject("entity");

                    if (entity == null) {
                        return;
                    }

                    // optString returns an empty string for a missing key, so each of these values
                    // is "" rather than null when absent.
                    String status= entity.optString("status");

                    String sltime = entity.optString("sltime");

                    String sqtime = entity.optString("sqtime");

                    String shtgtime= entity.optString("shtgtime");

                    String number= entity.optString("waitNumber");

                    String people= entity.optString("waitPeople");

                    setCanApply(false);


                    // status must be an integer string, since Integer.parseInt throws on anything
                    // else; e.g. status "2" adds 申请中/sqtime, 已受理/sltime and 审核通过/shtgtime, each
                    // with status 2.
                    if (!CharacterUtil.isNullOrEmpty(status)) {
                        mData.add(new ApplyStep("申请中",sqtime,Integer.parseInt(status)));
                        mData.add(new ApplyStep("已受理",sltime,Integer.parseInt(status)));
                        mData.add(new ApplyStep("审核通过",shtgtime,Integer.parseInt(status)));
                        mAdapter.notifyDataSetChanged();
                    }


                    // The notice hides only when both fields are empty; e.g. waitNumber "" and
                    // waitPeople "5" shows "5人" in numberTxt and "号" in peopleTxt.
                    if(CharacterUtil.isNullOrEmpty(number)&&CharacterUtil.isNullOrEmpty(people)){
                        noticeLayout.setVisibility(View.GONE);
                    }else{
                        numberTxt.setText(people+"人");
                        peopleTxt.setText(number+"号");

                        noticeLayout.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
    }

    private void flush(){
        // Refresh path: touches neither the step list nor the body view, only the queue notice.
        HealthPageOperator.getApplyOutHospitalInfoFlush(this, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject obj) {

                if (obj != null) {

                    JSONObject entity = obj.optJSONObject("entity");


                    String number= entity.optString("waitNumber");

                    String people= entity.optString("waitPeople");


                    // The else branch changes the texts but not the visibility, so a notice hidden
                    // by loadData stays hidden after a refresh.
                    if(CharacterUtil.isNullOrEmpty(number)&&CharacterUtil.isNullOrEmpty(people)){
                        noticeLayout.setVisibility(View.GONE);
                    }else{
                        numberTxt.setText(people+"人");
                        peopleTxt.setText(number+"号");

                    }

                }

            }
        });
    }


    private void listener(){

        applyBtn.setOnTouchListener(new OnTouchListenerImp(applyBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {

            }
        }));

        // Each touch handled by OnTouchListenerImp on the refresh button re-queries the queue
        // through flush.
        flushBtn.setOnTouchListener(new OnTouchListenerImp(flushBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                flush();
            }
        }));

    }


    /**
     * @param isCan 是否可以出院
     */
    private void setCanApply(boolean isCan){
        // Enabled uses the theme color and disabled uses gray, so the color always matches the
        // enabled state.
        if(isCan){
            applyBtn.setEnabled(true);
            applyBtn.setBackgroundColor(getResources().getColor(R.color.theme_color));
        }else{
            applyBtn.setEnabled(false);
            applyBtn.setBackgroundColor(getResources().getColor(R.color.gray_bc));
        }
    }


}
