/*
 * Lists check items that can be booked. Each row shows the item's name, status and description,
 * with a button styled by whether the item is booked. The hospital name and patient card come from
 * HospitalManager and CardManager, not from the item, so every row shows the same ones. Every tap
 * on the button opens CheckAppointDateActivity, whichever label it shows.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.check.CheckItem;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.activies.page.appoint.CheckAppointDateActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;

public class CheckAppointAdapter extends ListAdapter<CheckItem> {

    /**
     * Holds the same context passed to super; setData uses it to read the theme colour.
     */
    private Context mContext;

    public CheckAppointAdapter(Context context, List<CheckItem> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.check_appoint_list_item, viewGroup, false);
            view.setTag(new Holder(view));
        }

        ((Holder) view.getTag()).setData(getItem(position));

        return view;
    }

    class Holder{
        @AFWInjectView(id = R.id.item_name_txt)
        private TextView itemNameTxt;
        @AFWInjectView(id = R.id.type_name_txt)
        private TextView typeNameTxt;

        @AFWInjectView(id = R.id.has_appoint_layout)
        private LinearLayout hasAppointLayout;

        @AFWInjectView(id = R.id.hospital_name_txt)
        private TextView hospitalNameTxt;
        @AFWInjectView(id = R.id.card_txt)
        private TextView cardTxt;

        @AFWInjectView(id = R.id.date_txt)
        private TextView dateTxt;

        @AFWInjectView(id = R.id.time_txt)
        private TextView timeTxt;

        @AFWInjectView(id = R.id.name_txt)
        private TextView nameTxt;
        @AFWInjectView(id = R.id.item_desc_txt)
        private TextView itemDescTxt;

        @AFWInjectView(id = R.id.type_button)
        private Button typeButton;

        public Holder(final View view) {
            AFWInjector.getInstance().injectView(this, view);

            // Both the "预约" and "取消" labels lead to the same screen with no extras. The context is
            // cast to BaseActivity, so the adapter must be built with a BaseActivity or the tap
            // throws.
            typeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.startActivity((BaseActivity) context, CheckAppointDateActivity.class,
                            null);
                }
            });
        }

        public void setData(CheckItem item) {
            itemNameTxt.setText(item.getItemName());


            // A booked item shows its appointment block and a "取消" button with orange text, and
            // its status turns gray.
            if (item.isHasBook()) {
                typeNameTxt.setText("已预约");
                hasAppointLayout.setVisibility(View.VISIBLE);

                typeButton.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(
                        "#ffffff", "#EE6600", 12));
                typeButton.setTextColor(Color.parseColor("#EE6600"));

                typeButton.setText("取消");

                typeNameTxt.setTextColor(Color.parseColor("#959595"));
            } else {
                // An unbooked item shows "待预约" only when it can be booked; otherwise the status is
                // blank but the "预约" button still shows.
                if(item.isCanBook()){
                    typeNameTxt.setText("待预约");
                } else {
                    typeNameTxt.setText("");
                }
                typeButton.setText("预约");

                typeNameTxt.setTextColor(Color.parseColor("#EE6600"));
                // The theme colour is passed as both colours of the button drawable, and the label
                // is white.
                int color = mContext.getResources()
                        .getColor(R.color.theme_color);
                typeButton.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(
                       color,color, 12));
                typeButton.setTextColor(Color.parseColor("#ffffff"));

                // GONE, so an unbooked row shrinks to leave out the appointment block.
                hasAppointLayout.setVisibility(View.GONE);
            }

            // Reads the current hospital on every bind; it must not be null here.
            Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
            hospitalNameTxt.setText(hospital.getHospitalName());


            // Without a default card the name and card fields are not set on this bind.
            DefaultCard card = CardManager.getInstance().getDefaultCard();
            if (card != null) {
                nameTxt.setText(card.getName());
                // Card type "0" adds "诊" and any other type adds "社", for example "123456(诊)".
                cardTxt.setText(card.getCardNo() + "(" + (card.getCardtype().equals("0")?"诊":"社") + ")");
            }



            itemDescTxt.setText(item.getItemDescripton());



        }
    }

}
