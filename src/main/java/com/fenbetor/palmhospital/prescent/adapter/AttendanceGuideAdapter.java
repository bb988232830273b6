/*
 * Binds AttendanceGuide items into list rows. getView inflates a row only when the list passes no
 * recycled view, keeps a Holder in the view's tag, and on every call refills that holder from the
 * item at the given position. The holder turns the item's icon text into a drawable id through
 * ResourceHelper and always shows the same next arrow beside the title.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AttendanceGuide;

import java.util.List;

public class AttendanceGuideAdapter extends ListAdapter<AttendanceGuide>{
    public AttendanceGuideAdapter(Context context, List<AttendanceGuide> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (null == view){
            view = LayoutInflater.from(context).inflate(R.layout.attendance_guide_listview_item,viewGroup,false);
            // The holder is stored in the tag so later calls on this recycled row skip the
            // findViewById lookups.
            view.setTag(new Holder(view));
        }

        ((Holder)view.getTag()).setData(getItem(position));
        return view;
    }

    class Holder{
        public ImageView ivMain,ivToReg;

        public TextView tvReg;

        public Holder(View v){
            ivMain = (ImageView) v.findViewById(R.id.iv_main);
            ivToReg = (ImageView) v.findViewById(R.id.iv_to_reg);
            tvReg = (TextView) v.findViewById(R.id.tv_reg);
        }

        public void setData(AttendanceGuide atte){
            // Appending "" makes a null title show as the text "null" instead of throwing.
            tvReg.setText(atte.getTitle()+"");

            // The icon text is used as a drawable name, so it must match a drawable resource in
            // the app. The item's own title sets no image; only this name and the fixed arrow do.
            ivMain.setBackgroundResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable,(atte.getIcon()+"").trim().replace("\\s","")));
            ivToReg.setBackgroundResource(R.drawable.next);
        }
    }
}
