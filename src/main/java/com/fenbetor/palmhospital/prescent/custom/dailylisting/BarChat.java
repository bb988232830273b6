/*
 * Builds a horizontal, bottom-aligned bar chart from an array of numbers, with one inflated
 * bar_chat item per entry. init turns each value into its absolute size and its share of the
 * summed sizes, and each ItemView scales the height of its bar by that share. set swaps in new
 * data by clearing the views and the item list before running init again, and it reuses the titles
 * given at construction.
 */
package com.fenbetor.palmhospital.prescent.custom.dailylisting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;

import java.util.ArrayList;
import java.util.List;

public class BarChat extends LinearLayout{

	private String[] title;
	private double[] array;
	private List<ItemView> list = new ArrayList<ItemView>();
	
	public BarChat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarChat(Context context,double[] array,String[] title) {
		super(context);
		this.array = array;
		this.title = title;
		init();
	}
	
	private void init() {
		this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.BOTTOM);
		
		// A null array leaves the chart with no bars.
		if(array != null){
			double total = 0;
			for(double value : array){
				total += Math.abs(value);
			}
			for(int i=0;i<array.length;i++){
				double value = Math.abs(array[i]);
				
				// Each share is value/total: for example, {3, -1} gives a total of 4, shares of
				// 0.75 and 0.25, and labels 3.00 and 1.00. title must have at least as many
				// entries as array. If every value is zero the share is NaN, which becomes height
				// 0 below and then the 2dp minimum.
				ItemView iv = new ItemView(value,(0+value)/total,title[i]);
				
				this.addView(iv.mainView,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				
				list.add(iv);
			}
		}
	}
	
	public void set(double[] array){
		this.array = array;
		this.removeAllViews();
		list.clear();
		init();
	}
	
	private class ItemView{

		public View mainView;
		public TextView nameLabel;
		public TextView valueLabel;
		public View areaView;
		
		public ItemView(double value,double scale,String title){
			mainView = LayoutInflater.from(getContext()).inflate(R.layout.bar_chat, null);
			nameLabel = (TextView) mainView.findViewById(R.id.name_label);
			valueLabel = (TextView) mainView.findViewById(R.id.value_label);
			areaView = (View) mainView.findViewById(R.id.area_view);
			
			int[] bg_colors = new int[]{
					Color.parseColor(getContext().getString(R.string.bar_start_color)),
					Color.parseColor(getContext().getString(R.string.bar_end_color))
					};
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,bg_colors);
			areaView.setBackgroundDrawable(gradientDrawable);
			
			nameLabel.setText(title);
			valueLabel.setText(""+String.format("%.2f", value));
			LayoutParams lp = (LayoutParams) areaView.getLayoutParams();
			// The height set in bar_chat serves as the full-scale bar and is multiplied by the
			// share. A bar that truncates to 0 is given 2dp so that it stays visible.
			lp.height = (int) (lp.height * scale);
			if(lp.height == 0){
				lp.height = DensityUtil.dip2px(getContext(), 2);
			}
			areaView.setLayoutParams(lp);
		}
	}
}
