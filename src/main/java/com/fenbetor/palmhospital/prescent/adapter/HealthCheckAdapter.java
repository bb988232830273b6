/*
 * Binds check items from a health document to rows of the examine test layout, showing the
 * sub-class name, the result value and the limit notes. The colour comes from an arrow contained
 * in the result value itself, not from a separate explanation field. The unit and explanation
 * views are hidden for every item. Holder fields are filled by AFWInjector when the row is built,
 * and setData resets colours and visibilities on each bind.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyCheck;

import java.util.List;

public class HealthCheckAdapter extends ListAdapter<HealthZyCheck.HealthMzCheckItem> {


    public HealthCheckAdapter(Context context, List<HealthZyCheck.HealthMzCheckItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.examine_test_listview_item, viewGroup, false);
            view.setTag(new Holder(view));
        }

        Holder holder = (Holder) view.getTag();
        holder.setData(getItem(i));
        return view;
    }

    class Holder {

        @AFWInjectView(id = R.id.project_name_txt)
        TextView projectNameTxt;
        @AFWInjectView(id = R.id.inspection_result_txt)
        TextView inspectionResultTxt;
        @AFWInjectView(id = R.id.inspection_unit_txt)
        TextView inspectionUnitTxt;
        @AFWInjectView(id = R.id.normal_value_txt)
        TextView normalValueTxt;
        @AFWInjectView(id = R.id.reference_range_txt)
        TextView referenceRange;
        @AFWInjectView(id = R.id.inspection_unit_text_txt)
        TextView inspectionUnitTextTxt;
        @AFWInjectView(id = R.id.reference_txt)
        TextView referenceText;

        public Holder(View view) {
            AFWInjector.getInstance().injectView(this, view);
        }


        public void setData(HealthZyCheck.HealthMzCheckItem item) {
            // An empty value shows as "null", but the reference views are hidden further down when
            // CharacterUtil.isNullOrEmpty reports the notes empty.
            referenceRange.setText("" + item.getLimitNotes());
            inspectionUnitTextTxt.setVisibility(View.GONE);
            normalValueTxt.setText("" + item.getResultValue());
            // The explanation view is hidden for every item, yet it still receives colours below.
            inspectionResultTxt.setVisibility(View.GONE);
            projectNameTxt.setText("" + item.getSubClassName());


            // The arrow check uses contains and tests "↓" first: "5.2↓" gives blue, "130↑" gives
            // rgb(234, 96, 74), "5.0" gives black name and grey value, and a value holding both
            // arrows counts as low.
            if (!CharacterUtil.isNullOrEmpty(item.getResultValue())) {

                try {

                    if (item.getResultValue().contains("↓")) {
                        projectNameTxt.setTextColor(Color.parseColor("#252CEC"));
                        inspectionResultTxt.setTextColor(Color.parseColor("#252CEC"));
                        normalValueTxt.setTextColor(Color.parseColor("#252CEC"));
                    } else if (item.getResultValue().contains("↑")) {
                        projectNameTxt.setTextColor(Color.rgb(234, 96, 74));
                        inspectionResultTxt.setTextColor(Color.rgb(234, 96, 74));
                        normalValueTxt.setTextColor(Color.rgb(234, 96, 74));
                    } else {
                        projectNameTxt.setTextColor(Color.rgb(0, 0, 0));
                        inspectionResultTxt.setTextColor(Color.rgb(0, 0, 0));
                        normalValueTxt.setTextColor(Color.parseColor("#959595"));
                    }

                } catch (Exception e) {
                    // Any exception during colouring falls back to the same neutral colours as a
                    // value without an arrow.
                    projectNameTxt.setTextColor(Color.rgb(0, 0, 0));
                    inspectionResultTxt.setTextColor(Color.rgb(0, 0, 0));
                    normalValueTxt.setTextColor(Color.parseColor("#959595"));
                }

            } else {
                // An empty result also gets the neutral colours, which resets arrow colours left
                // on a recycled row.
                projectNameTxt.setTextColor(Color.rgb(0, 0, 0));
                inspectionResultTxt.setTextColor(Color.rgb(0, 0, 0));
                normalValueTxt.setTextColor(Color.parseColor("#959595"));
            }


            // These are set to GONE on every bind, whatever the item holds.
            inspectionUnitTxt.setVisibility(View.GONE); // 隐藏单位项
            inspectionUnitTextTxt.setVisibility(View.GONE); // 隐藏单位项
            if (CharacterUtil.isNullOrEmpty(item.getLimitNotes())) { // 隐藏 参考范围项
                referenceRange.setVisibility(View.GONE);
                referenceText.setVisibility(View.GONE);
            } else {
                referenceRange.setVisibility(View.VISIBLE);
                referenceText.setVisibility(View.VISIBLE);
            }


            // The value view is hidden whenever CharacterUtil.isNullOrEmpty reports the result
            // value empty, and shown otherwise.
            if (CharacterUtil.isNullOrEmpty(item.getResultValue())) {
                normalValueTxt.setVisibility(View.GONE);
            } else {
                normalValueTxt.setVisibility(View.VISIBLE);
            }


        }
    }

}
