/*
 * Shows each disease entry as a row with its name, symptoms, treatment, diet, prevention and
 * bingfazheng text. A row is inflated only when none is recycled, and it is rebound through the
 * Holder stored in its tag.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthEduDisease;

import java.util.List;

public class HealthEduDiseaseAdapter extends ListAdapter<HealthEduDisease> {

    public HealthEduDiseaseAdapter(Context context, List<HealthEduDisease> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.health_education_disease_listview, viewGroup, false);
            view.setTag(new Holder(view));
        }

        Holder holder = (Holder) view.getTag();
        holder.setData(getItem(i));
        return view;
    }

    class Holder {
        TextView diseaseName;
        TextView symptom;
        TextView treatment;
        TextView diet;
        TextView prevent;
        /**
         * The field is named bingfazhen while the view id is bingfazheng_detail, so a search by
         * either spelling finds only one of them.
         */
        TextView bingfazhen;

        public Holder(View view) {
            diseaseName = (TextView) view.findViewById(R.id.disease_name);
            symptom = (TextView) view.findViewById(R.id.symptom_detail);
            treatment = (TextView) view.findViewById(R.id.treatment_detail);
            diet = (TextView) view.findViewById(R.id.diet_detail);
            prevent = (TextView) view.findViewById(R.id.prevent_detail);
            // Each field is looked up once here, so setData does no findViewById work when a row
            // is reused.
            bingfazhen = (TextView) view.findViewById(R.id.bingfazheng_detail);
        }

        public void setData(HealthEduDisease item) {

            // The getter values go to setText directly, without the "" + prefix used in the other
            // adapters, so they are not converted to strings first.
            diseaseName.setText(item.getDiseaseName());
            symptom.setText(item.getSymptom());
            treatment.setText(item.getTreatment());
            diet.setText(item.getDiet());
            prevent.setText(item.getPrevent());
            bingfazhen.setText(item.getBingfazheng());

        }
    }
}
