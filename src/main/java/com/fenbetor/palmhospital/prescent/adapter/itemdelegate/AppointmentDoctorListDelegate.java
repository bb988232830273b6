/*
 * Binds one doctor record per list row by looking up the row's views through the holder. It fills
 * the name, consulting department and speciality, hides one text view and starts a photo load. The
 * delegate accepts every item it is given, so a list using it has a single row type.
 */
package com.fenbetor.palmhospital.prescent.adapter.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseItemDelegate;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerViewHolder;

public class AppointmentDoctorListDelegate extends BaseItemDelegate<AppointDoctor> {
    private static final String TAG = "AppointmentDoctorListDe";

    public AppointmentDoctorListDelegate(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void onBindViewHolder(AppointDoctor appointHospitalList, int position, BaseRecyclerViewHolder holder) {
        super.onBindViewHolder(appointHospitalList, position, holder);
        ImageView doctor_icon_img=holder.findView(R.id.doctor_icon_img);
        TextView doctor_name_txt=holder.findView(R.id.doctor_name_txt);
        TextView doctor_level_txt=holder.findView(R.id.doctor_level_txt);
        TextView doctor_kfje=holder.findView(R.id.doctor_kfje);
        TextView doctor_special_txt=holder.findView(R.id.doctor_special_txt);
        doctor_name_txt.setText(appointHospitalList.getDoctorName());
        // The department name follows a fixed label, so a null name would show as the text null
        // after the label.
        doctor_level_txt.setText("坐诊科室："+appointHospitalList.getOutpatientOfficeName());
        // This view is hidden on every bind, so this row layout never shows it.
        doctor_kfje.setVisibility(View.GONE);
        doctor_special_txt.setText(appointHospitalList.getSpeciality());
        // Glide shows the doctor drawable until the photo at the given URL loads. It ties the
        // request to the view, so a recycled row gets the new photo rather than the old one.
        Glide.with(mContext).load(appointHospitalList.getPhotourl()).placeholder(R.drawable.doctor).into(doctor_icon_img);
    }



    @Override
    public int getItemViewLayout() {
        return R.layout.appoint_doctor_listview_item;
    }

    @Override
    public boolean isForViewType(AppointDoctor appointHospitalList, int position) {
        return true;
    }
}
