/*
 * Draws the orders of one day inside a row of JmjkdaZyyzAdapter, one line per order. Long-term
 * orders (HealthZyCqyz) show their name plus a frequency line. Every other record is cast to
 * HealthZyLsyz and shows only its name.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.healthdoc.Health;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyCqyz;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyLsyz;

import java.util.List;

public class JmjkdaZyyzInnerAdapter extends ListAdapter<Health> {

	public JmjkdaZyyzInnerAdapter(Context context, List<Health> mData) {
		super(context, mData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.health_record_yz_inner, parent, false);
			convertView.setTag(new Holder(convertView));
		}

		Holder holder = (Holder) convertView.getTag();
		holder.setData(getItem(position),position);

		return convertView;
	}

	class Holder {
		@AFWInjectView(id = R.id.text1)
		private TextView text1;
		@AFWInjectView(id = R.id.frequent_txt)
		private TextView frequentTxt;

		public Holder(View view) {
			AFWInjector.getInstance().injectView(this, view);
		}

		public void setData(Health data,int position) {

			if (data instanceof HealthZyCqyz) {
				HealthZyCqyz tmpData = (HealthZyCqyz) data;
				// Appending an empty string shows a null name as the text null instead of
				// throwing.
				text1.setText(tmpData.getDoctorAdviceName() + "");
				// Visibility is set in both branches because a recycled row may last have shown
				// the other order type.
				frequentTxt.setVisibility(View.VISIBLE);
				frequentTxt.setText("频次:" + tmpData.getFrequency());
			} else {
				HealthZyLsyz tmpData = (HealthZyLsyz) data;
				text1.setText(tmpData.getDoctorAdviceName() + "");
				frequentTxt.setVisibility(View.GONE);
			}

		}

	}

}
