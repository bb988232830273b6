/*
 * Binds each abnormal item of a health examination detail to a row that shows the item name,
 * result, unit, reference range and result explanation, and colours the row from the explanation
 * arrow. getView inflates a row only when none is recycled and keeps a Holder in the view's tag.
 * setData then resets the texts, colours and visibilities of the data views, so a reused row
 * carries nothing over from its previous item. The visibility checks run in sequence, and a later
 * check can override an earlier one for the same view.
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
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthExaminationDetail;
import com.fenbetor.palmhospital.common.LoggorUtil;

import java.util.List;

public class ExamineReportExceptionItemAdapter extends ListAdapter<HealthExaminationDetail.ExceptionItem> {


    public ExamineReportExceptionItemAdapter(Context context, List<HealthExaminationDetail.ExceptionItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A recycled row already holds its Holder in the tag, so the layout is inflated and the
        // Holder built only for brand-new rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.examine_report_exception_item, viewGroup, false);
            view.setTag(new Holder(view));
        }

        Holder holder = (Holder) view.getTag();
        holder.setData(getItem(i));
        return view;
    }

    class Holder {

        @AFWInjectView(id = R.id.project_name)
        TextView projectNameTv;
        @AFWInjectView(id = R.id.inspection_result)
        TextView inspectionResultTv;
        @AFWInjectView(id = R.id.inspection_unit)
        TextView inspectionUnitTv;
        @AFWInjectView(id = R.id.normal_value)
        TextView normalValueTv;
        @AFWInjectView(id = R.id.reference_range)
        TextView referenceRangeTv;
        @AFWInjectView(id = R.id.inspection_unit_text)
        TextView inspectionUnitTextTv;
        @AFWInjectView(id = R.id.reference_text)
        TextView referenceRangeTextTv;

        public Holder(View view) {
            // The annotated TextViews are assigned nowhere else, so setData relies on this call
            // having filled them; an unfilled field would throw on its first setText.
            AFWInjector.getInstance().injectView(this, view);
        }


        public void setData(HealthExaminationDetail.ExceptionItem exceptionItem) {

            // toString() is called before any other use of the item, so a null item fails here
            // first.
            LoggorUtil.v("exceptionItem", exceptionItem.toString());

            // The "" + prefix turns a null getter result into the literal text "null" instead of
            // passing null to setText.
            referenceRangeTv.setText(""+  exceptionItem.getReferenceRange());
            inspectionUnitTv.setText( ""+exceptionItem.getUnit());
            normalValueTv.setText( ""+exceptionItem.getExamineResult());  // 结果
            projectNameTv.setText("" + exceptionItem.getCheckItemName());

            String resultExplain = exceptionItem.getResultExplain();
            inspectionResultTv.setText( ""+  "" + resultExplain);

            // 按结果说明（↓ 偏低 / ↑ 偏高）设置颜色
            if (resultExplain != null && !"".equals(resultExplain)) {
                normalValueTv.setVisibility(View.VISIBLE);
                // The match is exact string equality, so only a bare arrow counts: "↓" gives blue,
                // "↑" gives rgb(234, 96, 74), and a value such as "↓ low" falls into the neutral
                // branch with black name and result and grey value.
                if ("\u2193".equals(resultExplain)) {
                    projectNameTv.setTextColor(Color.parseColor("#252CEC"));
                    inspectionResultTv.setTextColor(Color.parseColor("#252CEC"));
                    normalValueTv.setTextColor(Color.parseColor("#252CEC"));
                } else if ("\u2191".equals(resultExplain)) {
                    projectNameTv.setTextColor(Color.rgb(234, 96, 74));
                    inspectionResultTv.setTextColor(Color.rgb(234, 96, 74));
                    normalValueTv.setTextColor(Color.rgb(234, 96, 74));
                } else {
                    projectNameTv.setTextColor(Color.rgb(0, 0, 0));
                    inspectionResultTv.setTextColor(Color.rgb(0, 0, 0));
                    normalValueTv.setTextColor(Color.parseColor("#959595"));
                }
            } else {
                // A null or empty explanation gets the same neutral colours as an unmatched one,
                // which resets any arrow colour a recycled row still had.
                projectNameTv.setTextColor(Color.rgb(0, 0, 0));
                inspectionResultTv.setTextColor(Color.rgb(0, 0, 0));
                normalValueTv.setTextColor(Color.parseColor("#959595"));
            }


            String inspectionUnit = exceptionItem.getInspectionUnit();
            String unit = exceptionItem.getUnit();
            // The unit check below assigns both unit views again, so their final visibility
            // depends only on getUnit(); for example, inspectionUnit "x" with unit "" still ends
            // INVISIBLE.
            if (inspectionUnit != null && !"".equals(inspectionUnit)) {
                inspectionUnitTextTv.setVisibility(View.VISIBLE);
                inspectionUnitTv.setVisibility(View.VISIBLE);

            } else {
                inspectionUnitTextTv.setVisibility(View.GONE);
            }

            if (unit != null && !"".equals(unit)) {
                inspectionUnitTextTv.setVisibility(View.VISIBLE);
                inspectionUnitTv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the unit views' layout space, while the reference range views
                // below use GONE and give their space up.
                inspectionUnitTextTv.setVisibility(View.INVISIBLE);
                inspectionUnitTv.setVisibility(View.INVISIBLE);
            }

            String referenceRange = exceptionItem.getReferenceRange();
            if (referenceRange != null && !"".equals(referenceRange)) {
                referenceRangeTextTv.setVisibility(View.VISIBLE);
                referenceRangeTv.setVisibility(View.VISIBLE);
            } else {
                referenceRangeTextTv.setVisibility(View.GONE);
                referenceRangeTv.setVisibility(View.GONE);
            }


            // This visibility can be overridden again by the result check that follows.
            if (resultExplain != null && resultExplain.length() > 0) {
                inspectionResultTv.setVisibility(View.VISIBLE);
            } else {
                inspectionResultTv.setVisibility(View.GONE);
            }

            // An empty result hides both the value and the explanation, overriding the VISIBLE set
            // earlier; a result of "" with explanation "↑" shows neither view.
            if (exceptionItem.getExamineResult() == null || exceptionItem.getExamineResult().length() < 1) {
                normalValueTv.setVisibility(View.GONE);
                inspectionResultTv.setVisibility(View.GONE);
            } else {
                normalValueTv.setVisibility(View.VISIBLE);
            }



            // This must stay after the colour block, because a non-empty describe turns the
            // explanation grey over any arrow colour set above.
            String describe = exceptionItem.getDescribe();
            if (describe != null && !"".equals(describe)) {
                inspectionResultTv.setTextColor(Color.parseColor("#959595"));
            }

        }
    }
}
