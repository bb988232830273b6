/*
 * Lists hospitals for selection, each row showing a network icon, the hospital name, its level and
 * its address. getView inflates a row and its holder once. It then rebinds the holder with the
 * current hospital each time the row is shown.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.common.NetImageUtils;

import java.util.List;

public class HospitalChoiceAdapter extends ListAdapter<Hospital> {

    public HospitalChoiceAdapter(Context context, List<Hospital> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // A new row has its views looked up once and stored in its tag, so reused rows skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.choice_hospital_listview_item, parent, false);
            Holder holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(position, getItem(position));

        return convertView;
    }

    class Holder {
        private ImageView simpleDraweeView;
        private TextView hospitalNameTxt;
        private TextView hospitalLevelTxt;
        private TextView hospitalAddressTxt;
        /**
         * Position of the latest bind, stored on each setData call.
         */
        public int position = 0;

        public Holder(View view) {
            this.simpleDraweeView = (ImageView) view.findViewById(R.id.simpleDraweeView);
            this.hospitalNameTxt = (TextView) view.findViewById(R.id.hospital_name_txt);
            this.hospitalLevelTxt = (TextView) view.findViewById(R.id.hospital_level_txt);
            this.hospitalAddressTxt = (TextView) view.findViewById(R.id.hospital_address_txt);
        }

        /**
         * Loads the icon from the hospital's URL, passing the default hospital drawable for both
         * fallback arguments, then fills the three text fields. Each value is joined to an empty
         * string so the text is set from its string form.
         */
        public void setData(int position, Hospital hospital) {
            this.position = position;
            //医院图标
            NetImageUtils.loadImage(context, simpleDraweeView, hospital.getIconUrl(),
                    R.drawable.syshospital_default, R.drawable.syshospital_default);
            //医院名称
            this.hospitalNameTxt.setText(""+hospital.getHospitalName());
            //医院级别
            this.hospitalLevelTxt.setText(""+hospital.getLevelName());
            //医院地址
            this.hospitalAddressTxt.setText(""+hospital.getAddress());
        }
    }
}
