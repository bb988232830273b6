/*
 * Renders the label and value pairs shown after a settlement succeeds. Each ItemModel chooses its
 * layout. A dark item merges label and value into the left text and blanks the right one. Other
 * items use gray left text and show the value on the right. Special dark items render the value
 * through Html in a font tag whose size and color depend on whether the current hospital id is
 * "450401".
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementSuccessActivity;

import java.util.List;

/**
 * 结算成功Activity的ListView适配器
 */
public class SettlementSuccessAdapter extends ListAdapter<SettlementSuccessActivity.ItemModel> {
	public SettlementSuccessAdapter(Context context,List<SettlementSuccessActivity.ItemModel> pmData){
		super(context, pmData);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		Holder holder = null;
		if(convertView == null){
			// Inflated with no parent, so the inflater applies no layout params from the item's
			// root.
			convertView = LayoutInflater.from(context).inflate(R.layout.settlement_success_listview_item, null);
			holder = new Holder();
			holder.leftLabel = (TextView)convertView.findViewById(R.id.left_label);
			holder.rightLabel = (TextView)convertView.findViewById(R.id.right_label);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		
		SettlementSuccessActivity.ItemModel itemModel = getItem(position);
		
		holder.setData(itemModel);
		
		
		return convertView;
	}

	class Holder{
		TextView leftLabel;
		TextView rightLabel;
		
		public void setData(SettlementSuccessActivity.ItemModel itemModel) {
			// The text color is set in both branches because a recycled row may carry the color of
			// the other branch.
			if(itemModel.isLeftBlack()){
				leftLabel.setTextColor(Color.parseColor("#333333"));

				if(itemModel.isSpecial()){
					if("450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
						leftLabel.setText(Html.fromHtml(itemModel.getLeftLabel() + "<font size=" + "\"4\" " + "color=" + "\"#FB0404\">" + itemModel.getRightLabel() + "</font>"));
					}else{
						leftLabel.setText(Html.fromHtml(itemModel.getLeftLabel() + "<font size=" + "\"3\" " + "color=" + "\"#959595\">" + itemModel.getRightLabel() + "</font>"));
					}
					// Cleared because a recycled row may still show an earlier value on the right.
					rightLabel.setText("");
				}else{
					leftLabel.setText(itemModel.getLeftLabel() + itemModel.getRightLabel());
					rightLabel.setText("");
				}
			}else{
				leftLabel.setTextColor(Color.parseColor("#959595"));
				leftLabel.setText(itemModel.getLeftLabel());
				rightLabel.setText(itemModel.getRightLabel());
			}
		}
	}
}
