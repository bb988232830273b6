/*
 * Lists doctors with photo, level, department, speciality and fee, and opens a detail screen or a
 * message screen from a row. getView inflates a row and tags it with a Holder once, then rebinds
 * that holder for each position. The holder's professor field is replaced on each setData, so both
 * click handlers act on the doctor currently shown. The message entry's visibility is decided in
 * the constructor from the hospital configuration and the logged-in user at that moment, so it is
 * not re-evaluated when a recycled row is rebound. The adapter's context must be an Activity,
 * because both handlers cast it to start screens.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Professor;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.page.doctor.DoctorIntroActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.OnlineLeaveMessageActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfessorIntroAdapter extends ListAdapter<Professor> {

    public ProfessorIntroAdapter(Context context, List<Professor> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.doctor_schedule_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }


    class Holder {
        @AFWInjectView(id=R.id.doctor_img)
        ImageView doctorImg;

        @AFWInjectView(id=R.id.doctor_name_txt)
        TextView doctorNameTxt;

        @AFWInjectView(id=R.id.tv_level)
        TextView levelTxt;

        @AFWInjectView(id=R.id.line)
        View line;



        @AFWInjectView(id=R.id.tv_office)
        TextView officeTxt;

        @AFWInjectView(id=R.id.special_txt)
        TextView specialTxt;

        @AFWInjectView(id=R.id.iv_am)
        ImageView amImg;

        @AFWInjectView(id=R.id.iv_pm)
        ImageView pmImg;

        @AFWInjectView(id=R.id.zxliuyan_layout)
        private LinearLayout zxliuyanLayout;

        @AFWInjectView(id = R.id.doctor_kfje)
        TextView doctorKfje;

        private Professor professor;


        public Holder(View view) {
            AFWInjector.getInstance().injectView(this,view);

            // Touching anywhere on the row opens the doctor detail screen, unless the touch
            // follows a previous one too quickly.
            view.setOnTouchListener(new OnTouchListenerImp(view, new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    if (!TouchFastUtil.isFastDoubleClick()){
                        Gson gson = new Gson();
                        // The doctor travels as JSON text inside a HashMap, which is Serializable.
                        // It is stored under the key "professor" and sent as the extra
                        // "lastPageParam".
                        Map<String, String> lastPageParams = new HashMap<>();
                        lastPageParams.put("professor", gson.toJson(professor));
                        Intent intent = new Intent();
                        intent.setClass(context, DoctorIntroActivity.class);
                        intent.putExtra("lastPageParam", (Serializable) lastPageParams);
                        IntentUtil.startActivity((Activity) context, intent,null);
                    }
                }
            }));
            // The message entry appears only when the configured consultation flag equals YES and
            // a user is logged in; in every other case it stays GONE.
            if(YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_CONSULTATION))) {
                if (UserManager.getInstance().getUser()!= null) {
                    //具备条件并且已登录
                    zxliuyanLayout.setVisibility(View.VISIBLE);
                    zxliuyanLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, OnlineLeaveMessageActivity.class);
                            // Unlike the detail screen, this screen receives the professor object
                            // itself as the "professor" extra rather than JSON.
                            intent.putExtra("professor", professor);
                            IntentUtil.startActivity((Activity) context, intent, null);
                        }
                    });
                } else {
                    //具备条件但是未登录
                    zxliuyanLayout.setVisibility(View.GONE);
                }
            } else {
                //不具备条件
                zxliuyanLayout.setVisibility(View.GONE);
            }
        }

        public void setData(Professor professor){
            this.professor = professor;
            // The default doctor drawable is passed both as the placeholder and as the error
            // image.
            NetImageUtils.loadImage(context,doctorImg,professor.getPhotoUrl(), R.drawable.doctor, R.drawable.doctor);
            doctorNameTxt.setText(""+professor.getName());
            // A level makes the separator line visible. The department check below runs afterwards
            // and hides the line again when the department is empty, so the line appears only when
            // both values are present.
            if(!CharacterUtil.isNullOrEmpty(professor.getLevelName())) {
                levelTxt.setText("" + professor.getLevelName());
                line.setVisibility(View.VISIBLE);
            } else {
                levelTxt.setText("");
                line.setVisibility(View.GONE);
            }
            if(CharacterUtil.isNullOrEmpty(professor.getDepartmentName())){
                line.setVisibility(View.GONE);
                officeTxt.setText("");
            }else{
                officeTxt.setText("" + professor.getDepartmentName());
            }

            if(!CharacterUtil.isNullOrEmpty(professor.getSpeciality())) {
                specialTxt.setVisibility(View.VISIBLE);
                specialTxt.setText("擅长:" + professor.getSpeciality().toString());
            }else{
                specialTxt.setVisibility(View.GONE);
            }
            // The morning and afternoon images are hidden on every bind.
            amImg.setVisibility(View.GONE);
            pmImg.setVisibility(View.GONE);

            //挂号费
            if (!CharacterUtil.isNullOrEmpty(professor.getKFJE())) {
                doctorKfje.setVisibility(View.VISIBLE);
                // The physician_fee label is used only when the current hospital id equals this
                // fixed value and AppointController.getGhyylx() returns "G"; every other case uses
                // the register_fee label. For a fee of "10", the text is the chosen label followed
                // by "10".
                if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && AppointController.getGhyylx().equals("G")) {
                    doctorKfje.setText(context.getResources().getText(R.string.physician_fee) + professor.getKFJE());
                } else {
                    doctorKfje.setText(context.getResources().getText(R.string.register_fee) + professor.getKFJE());
                }
            } else {
                doctorKfje.setVisibility(View.GONE);
            }
        }
    }

}
