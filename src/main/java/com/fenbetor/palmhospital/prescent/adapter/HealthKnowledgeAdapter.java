/*
 * Shows a list of health knowledge articles, each row with a network image, a title, a view count
 * and a creation time. getView inflates a row once and attaches a Holder whose views are filled by
 * the annotation injector. It then rebinds that holder for each position.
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
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthKnowledge;
import com.fenbetor.palmhospital.common.NetImageUtils;

import java.util.List;

public class HealthKnowledgeAdapter  extends ListAdapter<HealthKnowledge> {

	public HealthKnowledgeAdapter(Context context, List<HealthKnowledge> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.health_knowledge_listview_item, parent, false);
			// Only newly inflated rows get a holder created and tagged here. Reused rows reach the
			// same tag lookup below.
			Holder holder = new Holder(convertView);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		holder.setData(getItem(position));
		return convertView;
	}

	class Holder {
		@AFWInjectView(id = R.id.knowledge_img)
		private ImageView knowledgeImg = null;

		@AFWInjectView(id = R.id.knowledge_title)
		private TextView knowledgeTitle;
		@AFWInjectView(id = R.id.knowledge_look)
		private TextView knowledgeLook;
        @AFWInjectView(id = R.id.knowledge_time)
        private TextView knowledgeTime;

		public Holder(View view) {
			// Fills each AFWInjectView field from the row view by its id, so the fields are
			// unusable until this runs.
			AFWInjector.getInstance().injectView(this, view);
		}

		public void setData(HealthKnowledge healthKnowledge) {
			// Loads the title image from its URL, passing the same placeholder drawable for both
			// fallback arguments.
			NetImageUtils.loadImage(HealthKnowledgeAdapter.this.context, knowledgeImg , healthKnowledge.getTitleimage(),
					R.drawable.addpic_bg, R.drawable.addpic_bg);
			knowledgeTitle.setText(""+healthKnowledge.getTitle());
			// A missing count is shown as "0".
			if (healthKnowledge.getCn()==null){
                knowledgeLook.setText("0");
            }else {
                knowledgeLook.setText(""+healthKnowledge.getCn());
            }
			knowledgeTime.setText(""+healthKnowledge.getCreatetime());
		}

	}
}
