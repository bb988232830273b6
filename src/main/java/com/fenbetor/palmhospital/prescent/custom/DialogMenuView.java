/*
 * Binds the views of a title bar found under a given root view and routes their clicks to handlers
 * that a subclass supplies. The constructor looks up the bar, its left and right areas and the
 * title, sets the title text and registers itself as the click listener on the left area, left
 * image, title, right area and right image. The setters then restyle, hide or disable parts of the
 * bar.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;

public abstract class DialogMenuView implements View.OnClickListener {
	private LinearLayout barLayout = null;
	private LinearLayout leftLayout = null;
	private LinearLayout rightLayout = null;
	private ImageView leftTV = null;
	private TextView titleTV = null;
	private ImageView rightTV = null;

	public DialogMenuView(View rootView, String title) {
		barLayout = (LinearLayout) rootView.findViewById(R.id.bar_layout);
		leftLayout = (LinearLayout) rootView.findViewById(R.id.left_layout);
		rightLayout = (LinearLayout) rootView.findViewById(R.id.right_menu_layout);
		rightLayout.setOnClickListener(this);
		leftTV = (ImageView) rootView.findViewById(R.id.btn_show_left_menu);
		titleTV = (TextView) rootView.findViewById(R.id.home_current_hospital_name);
		titleTV.setText(title);
		rightTV = (ImageView) rootView.findViewById(R.id.btn_show_right_menu);
		leftLayout.setOnClickListener(this);
		leftTV.setOnClickListener(this);
		rightTV.setOnClickListener(this);
		titleTV.setOnClickListener(this);
	}

	public abstract void leftMenuClick(View view);

	public abstract void rightMenuClick(View view);

	public void setBackgroundColor(int color) {
		barLayout.setBackgroundColor(color);
	}

	public void setBackgroundImage(int id) {
		barLayout.setBackgroundResource(id);
	}

	public void setLeftMenuImage(int id) {
		leftTV.setBackgroundResource(id);
	}

	public void setRightMenuImage(int id) {
		rightTV.setBackgroundResource(id);
	}

	public void setTitle(String title) {
		titleTV.setText(title);
	}

	public void setTitleColor(int color) {
		titleTV.setTextColor(color);
	}

	/**
	 * Only the right image loses clickability; the right area stays registered, so taps there
	 * still reach rightMenuClick.
	 */
	public void setRightUnclick() {
		rightTV.setClickable(false);
	}

	public void setRightClick() {
		rightTV.setClickable(true);
	}

	public void setRightGone() {
		rightTV.setVisibility(View.GONE);
	}

	public void setRightVisible() {
		rightTV.setVisibility(View.VISIBLE);
	}

	public void setLeftGone() {
		leftTV.setVisibility(View.GONE);
	}

	public void setLeftUnclick() {
		leftTV.setClickable(false);
	}

	/**
	 * Rapid repeat clicks are dropped by TouchFastUtil; the left image and left area go to
	 * leftMenuClick, the title goes to titleClick, and every other registered view (the right area
	 * and right image) goes to rightMenuClick.
	 */
	public void onClick(View view) {
		if (TouchFastUtil.isFastDoubleClick())
			return;
		if (view == leftTV) {
			leftMenuClick(view);
		} else if (leftLayout == view) {
			leftMenuClick(view);
		} else if (view == titleTV) {
			titleClick(view);
		} else {
			rightMenuClick(view);
		}
	}

	/**
	 * Title taps act like left taps unless a subclass overrides this.
	 */
	public void titleClick(View view) {
		leftMenuClick(view);
	}
}
