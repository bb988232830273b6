/*
 * Binds examination-type report items into a ListView using a shared layout that also holds
 * lab-result columns. Each row is inflated once, given a Holder whose views are injected by
 * AFWInjector, and reused through the view tag. The Holder hides the result, unit and range
 * columns when it is created, so setData fills only the item name and the description.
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
import com.fenbetor.palmhospital.bean.HealthExaminationDetail;

import java.util.List;

/**
 * 体检报告详情（检查类科室）：每项显示检查项目名称与检查所见
 */
public class ExamineReportContent1Adapter extends ListAdapter<HealthExaminationDetail.ItemContent> {

    public ExamineReportContent1Adapter(Context context, List<HealthExaminationDetail.ItemContent> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.examine_report_exception_item, parent, false);
            // The Holder is stored as the tag so recycled rows skip inflation and injection. The
            // cast below depends on every convertView having been created in this branch.
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    /**
     * Fields are bound from the annotation ids when the constructor calls injectView, which must
     * happen before any of them is used.
     */
    class Holder {
        @AFWInjectView(id = R.id.project_name)
        TextView projectNameTv;
        @AFWInjectView(id = R.id.normal_value)
        TextView describeTv;
        @AFWInjectView(id = R.id.inspection_result)
        TextView inspectionResultTv;
        @AFWInjectView(id = R.id.inspection_unit)
        TextView inspectionUnitTv;
        @AFWInjectView(id = R.id.reference_range)
        TextView referenceRangeTv;
        @AFWInjectView(id = R.id.inspection_unit_text)
        TextView inspectionUnitTextTv;
        @AFWInjectView(id = R.id.reference_text)
        TextView referenceRangeTextTv;

        public Holder(View view) {
            AFWInjector.getInstance().injectView(this, view);
            // 检查项目只有名称和描述，隐藏检验结果相关的列
            inspectionResultTv.setVisibility(View.GONE);
            inspectionUnitTv.setVisibility(View.GONE);
            referenceRangeTv.setVisibility(View.GONE);
            inspectionUnitTextTv.setVisibility(View.GONE);
            referenceRangeTextTv.setVisibility(View.GONE);
        }

        public void setData(HealthExaminationDetail.ItemContent item) {
            // The name falls back to the exam project name when the check item name is null or
            // empty. If both are missing, an empty string is shown.
            String name = CharacterUtil.isNullOrEmpty(item.getCheckItemName())
                    ? item.getExamProjectName() : item.getCheckItemName();
            projectNameTv.setText(name == null ? "" : name);
            projectNameTv.setTextColor(Color.BLACK);
            describeTv.setText(item.getDescribe() == null ? "" : item.getDescribe());
            describeTv.setTextColor(Color.parseColor("#959595"));
            // An empty description hides its view. The view is made visible again on every bind,
            // which a recycled row that was hidden needs.
            describeTv.setVisibility(CharacterUtil.isNullOrEmpty(item.getDescribe()) ? View.GONE : View.VISIBLE);
        }
    }
}
