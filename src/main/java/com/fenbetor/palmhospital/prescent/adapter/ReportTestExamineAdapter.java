/*
 * Shows one test result per row: project name, result, normal-value marker, unit and reference
 * range. Each bind writes all the texts, then picks text colors from the marker. It also hides the
 * unit and reference-range pairs when their values are null or empty. Every branch sets colors and
 * visibility explicitly, so a recycled row never shows an earlier item's styling.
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
import com.fenbetor.palmhospital.bean.ReportTestDetail;

import java.util.List;

public class ReportTestExamineAdapter extends ListAdapter<ReportTestDetail> {

    public ReportTestExamineAdapter(Context context, List<ReportTestDetail> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.examine_test_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }
    /**
     * AFWInjector fills these fields from the annotated ids in the constructor, so each id has to
     * exist in examine_test_listview_item.
     */
    class Holder {
        @AFWInjectView(id = R.id.reference_range_txt)
        TextView referenceRange;
        @AFWInjectView(id = R.id.inspection_unit_text_txt)
        TextView inspectionUnitTextTxt;
        /**
         * Label for the reference range; no text is set on it here, and it only follows
         * referenceRange's visibility.
         */
        @AFWInjectView(id = R.id.reference_txt)
        TextView referenceText;
        @AFWInjectView(id = R.id.normal_value_txt)
        TextView normalValueTxt;
        @AFWInjectView(id = R.id.inspection_result_txt)
        TextView inspectionResultTxt;
        @AFWInjectView(id = R.id.project_name_txt)
        TextView projectNameTxt;
        /**
         * Label paired with inspectionUnitTextTxt, shown and hidden together with it.
         */
        @AFWInjectView(id = R.id.inspection_unit_txt)
        TextView inspectionUnitTxt;

        public Holder(View view) {
            AFWInjector.getInstance().injectView(this, view);
        }

        public void setData(ReportTestDetail docter) {
            referenceRange.setText(docter.getReferenceRange());
            inspectionUnitTextTxt.setText(docter.getInspectionUnit());
            normalValueTxt.setText(docter.getNormalValue());
            inspectionResultTxt.setText(docter.getInspectionResult());
            projectNameTxt.setText(docter.getProjectName());
            // The marker sets one color for the name, result and marker together: "↓" uses one
            // color, "↑" a second and "↑↑" a third. Any other non-empty marker falls back to the
            // same default styling as an empty one.
            if (!CharacterUtil.isNullOrEmpty(docter.getNormalValue())) {
                if ("↓".equals(docter.getNormalValue())) {
                    projectNameTxt.setTextColor(Color.parseColor("#252CEC"));
                    inspectionResultTxt.setTextColor(Color.parseColor("#252CEC"));
                    normalValueTxt.setTextColor(Color.parseColor("#252CEC"));
                } else if ("↑".equals(docter.getNormalValue())) {
                    projectNameTxt.setTextColor(Color.rgb(234, 96, 74));
                    inspectionResultTxt.setTextColor(Color.rgb(234, 96, 74));
                    normalValueTxt.setTextColor(Color.rgb(234, 96, 74));
                } else if ("↑↑".equals(docter.getNormalValue())) {
                    projectNameTxt.setTextColor(Color.rgb(239, 149, 12));
                    inspectionResultTxt.setTextColor(Color.rgb(239, 149, 12));
                    normalValueTxt.setTextColor(Color.rgb(239, 149, 12));
                } else {
                    projectNameTxt.setTextColor(Color.rgb(0, 0, 0));
                    inspectionResultTxt.setTextColor(Color.rgb(0, 0, 0));
                    normalValueTxt.setTextColor(Color.parseColor("#959595"));
                }
            } else {
                projectNameTxt.setTextColor(Color.rgb(0, 0, 0));
                inspectionResultTxt.setTextColor(Color.rgb(0, 0, 0));
                normalValueTxt.setTextColor(Color.parseColor("#959595"));
            }
            // The unit value and its label are hidden together when the unit is null or empty. For
            // example, a result whose unit is "" shows no unit line at all.
            if (CharacterUtil.isNullOrEmpty(docter.getInspectionUnit())) {
                inspectionUnitTxt.setVisibility(View.GONE);
                inspectionUnitTextTxt.setVisibility(View.GONE);
            } else {
                inspectionUnitTxt.setVisibility(View.VISIBLE);
                inspectionUnitTextTxt.setVisibility(View.VISIBLE);
            }
            // The reference range and its label are paired in the same way.
            if (CharacterUtil.isNullOrEmpty(docter.getReferenceRange())) {
                referenceRange.setVisibility(View.GONE);
                referenceText.setVisibility(View.GONE);
            } else {
                referenceRange.setVisibility(View.VISIBLE);
                referenceText.setVisibility(View.VISIBLE);
            }

            // The marker view is hidden when it has no value; the name and result still use the
            // default colors set above.
            if (CharacterUtil.isNullOrEmpty(docter.getNormalValue())) {
                normalValueTxt.setVisibility(View.GONE);
            } else {
                normalValueTxt.setVisibility(View.VISIBLE);
            }

        }
    }
}
