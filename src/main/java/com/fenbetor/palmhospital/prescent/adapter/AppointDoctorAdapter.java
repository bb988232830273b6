/*
 * Shows AppointDoctor entries in a list: photo, name, level, fee, speciality, remaining count and
 * visit time. getView reuses rows through a Holder kept in the view's tag, and the Holder's
 * constructor looks up the views once. setData shows or hides each line depending on whether its
 * field is empty. Some lines also depend on the current hospital id from HospitalManager and on
 * AppointController.getGhyylx(). Both are read again for every row bound.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.util.List;

public class AppointDoctorAdapter extends ListAdapter<AppointDoctor> {
    /**
     * @param context Context
     * @param mData   list
     */
    public AppointDoctorAdapter(Context context, List<AppointDoctor> mData) {
        super(context, mData);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appoint_doctor_listview_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    class Holder {
        ImageView doctorIconImg;
        TextView doctorNameTxt;
        TextView doctorLevelTxt;
        TextView doctorKfje;
        TextView doctorSpecialTxt;
        TextView appointTimeTxt;
        ImageView czrImage;
        TextView czrTime;
        TextView lessNum;

        public Holder(View convertView) {
            doctorIconImg = (ImageView) convertView.findViewById(R.id.doctor_icon_img);
            doctorNameTxt = (TextView) convertView.findViewById(R.id.doctor_name_txt);
            doctorLevelTxt = (TextView) convertView.findViewById(R.id.doctor_level_txt);
            doctorKfje = (TextView) convertView.findViewById(R.id.doctor_kfje);
            doctorSpecialTxt = (TextView) convertView.findViewById(R.id.doctor_special_txt);
            appointTimeTxt = (TextView) convertView.findViewById(R.id.appoint_time_txt);
            czrImage = (ImageView) convertView.findViewById(R.id.czr_image);
            czrTime = (TextView) convertView.findViewById(R.id.czr_time);
            // czrTime is made visible once here. setData never hides it; when there is no date it
            // only clears the text.
            czrTime.setVisibility(View.VISIBLE);
            lessNum = (TextView) convertView.findViewById(R.id.tv_less_num);
        }

        public void setData(AppointDoctor obj) {
            // Loads the photo URL into doctorIconImg, passing R.drawable.doctor for both drawable
            // arguments.
            NetImageUtils.loadImage(context, doctorIconImg, obj.getPhotourl(), R.drawable.doctor, R.drawable.doctor);
            doctorNameTxt.setText(obj.getDoctorName() + "");
            // Every optional line sets its visibility explicitly in both branches, because a
            // recycled row may have shown or hidden it for another doctor.
            if (CharacterUtil.isNullOrEmpty(obj.getLevelname())) {
                doctorLevelTxt.setVisibility(View.GONE);
            } else {
                doctorLevelTxt.setVisibility(View.VISIBLE);
                doctorLevelTxt.setText(obj.getLevelname() + "");
            }
            // The fee line shows only when getKFJE is non-empty. For hospital 530000 with
            // getGhyylx equal to "G", the label is the physician_fee string; otherwise it is
            // register_fee. The amount follows the label.
            if (!CharacterUtil.isNullOrEmpty(obj.getKFJE())) {
                doctorKfje.setVisibility(View.VISIBLE);
                if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                        && AppointController.getGhyylx().equals("G")) {
                    doctorKfje.setText(context.getResources().getText(R.string.physician_fee) + obj.getKFJE());
                } else {
                    doctorKfje.setText(context.getResources().getText(R.string.register_fee) + obj.getKFJE());
                }
            } else {
                doctorKfje.setVisibility(View.GONE);
            }
            if (!CharacterUtil.isNullOrEmpty(obj.getSpeciality())) {
                doctorSpecialTxt.setText("擅长:" + obj.getSpeciality());
                doctorSpecialTxt.setVisibility(View.VISIBLE);
            } else {
                doctorSpecialTxt.setVisibility(View.GONE);
            }

            // The remaining-count line shows only for hospital 130000 with getGhyylx equal to "G".
            // The count is concatenated as returned, so a null value prints as "null".
            if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                    && AppointController.getGhyylx().equals("G")){
                lessNum.setVisibility(View.VISIBLE);
                lessNum.setText("剩余号数：" + obj.getSyhs00());
            } else {
                lessNum.setVisibility(View.GONE);
            }

            // When there is a visit date, its text appears and the image shows doctor_czr. Without
            // a date, hospital 350402 shows doctor_zw and every other hospital hides the image.
            if (!CharacterUtil.isNullOrEmpty(obj.getRegDate())) {
                String stringBuilder = "出诊时间：" + obj.getRegDate();
                czrTime.setText(stringBuilder);
                czrImage.setVisibility(View.VISIBLE);
                czrImage.setImageResource(R.drawable.doctor_czr);
            } else {
                czrTime.setText("");
                //特定医院特殊处理
                if ("350402".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    czrImage.setVisibility(View.VISIBLE);
                    czrImage.setImageResource(R.drawable.doctor_zw);
                } else {
                    czrImage.setVisibility(View.GONE);
                }
            }

        }
    }
}
