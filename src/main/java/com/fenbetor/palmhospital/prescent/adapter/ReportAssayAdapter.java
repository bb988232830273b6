/*
 * Lists drug sensitivity results, with each row showing the antibiotic, bacterium and result from
 * one ReportTestDetail. Holder finds its three text views once per inflated row. setData
 * overwrites all three on each bind, so nothing carries over from a recycled row.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.ReportTestDetail;

import java.util.List;

public class ReportAssayAdapter extends ListAdapter<ReportTestDetail> {

    public ReportAssayAdapter(Context context, List<ReportTestDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_assay_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {

        TextView antibioticName;

        TextView bacterialName;

        TextView drugSensitivityResult;


        public Holder(View convertView) {
            antibioticName = (TextView) convertView.findViewById(R.id.antibiotic_name);
            bacterialName = (TextView) convertView.findViewById(R.id.bacterial_name);
            drugSensitivityResult = (TextView) convertView.findViewById(R.id.drug_sensitivity_result);
        }

        public void setData(ReportTestDetail data) {
            // Prefixing an empty string turns a null value into the text "null" instead of passing
            // null to setText.
            antibioticName.setText(""+data.getAntibioticName());
            bacterialName.setText(""+data.getBacterialName());
            drugSensitivityResult.setText(""+data.getDrugSensitivityResult());
        }

    }

}
