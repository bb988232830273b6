/*
 * Builds prescription drug rows in code. Each row is a horizontal LinearLayout with a name cell
 * and a dosage cell created by the Holder, and the Holder is kept in the view tag for reuse.
 * Position 0 is drawn in grey as the header, so the first DrugDetail in the list supplies the
 * header labels through its name and dosage.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.bean.MedicalAlarmPrecription.DrugDetail;

import java.util.List;

/**
 * 处方药品列表：药品名称 | 药品用量，第一行为表头
 */
public class MedicalAlarmPrescriptionDrugAdapter extends ListAdapter<DrugDetail> {

    public MedicalAlarmPrescriptionDrugAdapter(Context context, List<DrugDetail> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // AbsListView.LayoutParams is the parameter type a ListView expects on its child
            // views.
            row.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            convertView = row;
            convertView.setTag(new Holder(row));
        }
        ((Holder) convertView.getTag()).setData(getItem(position), position == 0);
        return convertView;
    }

    class Holder {
        TextView nameTxt;
        TextView dosageTxt;

        public Holder(LinearLayout row) {
            // 8dp padding is converted to pixels once per row; at a density of 3.0 it is 24 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            nameTxt = createCell(padding, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            dosageTxt = createCell(padding, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // Zero width with weights 2 and 1 splits the row two-thirds to the name and one-third
            // to the dosage, whatever the text lengths.
            row.addView(nameTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
            row.addView(dosageTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        private TextView createCell(int padding, int gravity) {
            TextView cell = new TextView(context);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.setGravity(gravity);
            cell.setPadding(padding, padding, padding, padding);
            return cell;
        }

        public void setData(DrugDetail drug, boolean isHeader) {
            // A null name or dosage shows as empty text.
            nameTxt.setText(drug.getDrugName() == null ? "" : drug.getDrugName());
            dosageTxt.setText(drug.getDosage() == null ? "" : drug.getDosage());
            int color = isHeader ? Color.parseColor("#959595") : Color.parseColor("#333333");
            nameTxt.setTextColor(color);
            dosageTxt.setTextColor(color);
        }
    }
}
