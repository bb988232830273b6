/*
 * Lists rows of an icon and a label taken from CommonBean. The first, middle and last rows get
 * different backgrounds so the group is drawn as one block.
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
import com.fenbetor.palmhospital.bean.CommonBean;

import java.util.List;

public class IconTextAdapter extends ListAdapter<CommonBean> {

    public IconTextAdapter(Context context, List<CommonBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.icon_text_listview_item, parent, false);
            Holder holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position),position);
        return convertView;
    }

    class Holder {
        /**
         * Root row view, kept so setData can change its background.
         */
        private View view;
        ImageView iconImg;
        TextView labelTxt;

        public Holder(View view) {
            this.view=view;
            this.iconImg=(ImageView)view.findViewById(R.id.icon_img);
            this.labelTxt = (TextView) view.findViewById(R.id.label_txt);
        }

        public void setData(CommonBean bean,int position) {
            // getIcon is used directly as a drawable resource id.
            this.iconImg.setImageResource(bean.getIcon());
            this.labelTxt.setText(bean.getContent());
            // Position 0 is checked first, so a one-row list gets the top background. With three
            // rows, position 0 is top, 1 is centre and 2 is bottom.
            if (position==0){
                view.setBackgroundResource(R.drawable.item_top);
            }else if (position<getCount()-1){
                view.setBackgroundResource(R.drawable.item_center);
            }else {
                view.setBackgroundResource(R.drawable.item_bottom);
            }
        }
    }
}
