/*
 * Fills grid cells with CardCenter entries, two cells to a screen width. Each new cell is resized
 * in its Holder before AFWInjector binds its views, and the row view and holder are reused through
 * the view tag. An entry whose icon is 0 becomes a blank placeholder: its views are hidden but
 * keep their space. For other entries the clickable flag decides whether the next arrow shows and
 * which colour the label takes.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.CardCenter;

import java.util.List;

public class CardCenterAdapter extends ListAdapter<CardCenter>{
    public CardCenterAdapter(Context context, List<CardCenter> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflating with the parent and attachToRoot false gives the root view layout params,
            // which the Holder constructor reads and changes.
            view = LayoutInflater.from(context).inflate(R.layout.card_center_gridview_item, viewGroup, false);
            view.setTag(new Holder(view));
        }
        ((Holder) view.getTag()).setData(getItem(position));
        return view;
    }

    class Holder{
        @AFWInjectView(id = R.id.type_icon)
        ImageView typeIcon;
        @AFWInjectView(id = R.id.name_txt)
        TextView nameTxt;
        @AFWInjectView(id = R.id.clickName_txt)
        TextView clickNameTxt;
        @AFWInjectView(id = R.id.label_txt)
        TextView labelTxt;
        @AFWInjectView(id = R.id.next_icon)
        ImageView nexIcon;

        public Holder(View view){
            ViewGroup.LayoutParams params  = view.getLayoutParams();
            // Half the screen width after a 13dp gap. For example, a 1080px-wide screen at density
            // 3 gives 13dp = 39px, so the cell is (1080 - 39) / 2 = 520px, with integer division
            // dropping the half pixel.
            params.width = (DensityUtil.getDisplayPoint(view.getContext()).x-DensityUtil.dip2px(context,13))/2;
            view.setLayoutParams(params);
            AFWInjector.getInstance().injectView(this, view);
        }

        public void setData(CardCenter center){
            // An icon of 0 is not a drawable id, so it marks a placeholder entry with nothing to
            // show.
            if(center.getIcon()!=0){
                typeIcon.setVisibility(View.VISIBLE);
                nameTxt.setVisibility(View.VISIBLE);
                clickNameTxt.setVisibility(View.VISIBLE);
                labelTxt.setVisibility(View.VISIBLE);
                typeIcon.setImageResource(center.getIcon());
                nameTxt.setText(center.getName());
                clickNameTxt.setText(center.getClickName());
                labelTxt.setText(center.getLabel());
                // Clickable entries show the arrow with a gray label; other entries hide the arrow
                // and show the label in the theme colour.
                if(center.isCanClick()){
                    nexIcon.setVisibility(View.VISIBLE);
                    labelTxt.setTextColor(context.getResources().getColor(R.color.gray));
                }else{
                    nexIcon.setVisibility(View.INVISIBLE);
                    labelTxt.setTextColor(context.getResources().getColor(R.color.theme_color));
                }
            }else{
                // INVISIBLE rather than GONE keeps the placeholder cell the same size, so the grid
                // stays aligned.
                typeIcon.setVisibility(View.INVISIBLE);
                nameTxt.setVisibility(View.INVISIBLE);
                clickNameTxt.setVisibility(View.INVISIBLE);
                labelTxt.setVisibility(View.INVISIBLE);
                nexIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
