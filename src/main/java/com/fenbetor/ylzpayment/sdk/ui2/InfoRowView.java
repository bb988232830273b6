/*
 * A vertical row view with two lines, built entirely in code: a label on top and a value text
 * below. Each text view is exposed through a getter, so callers can set its text and style. The
 * constructor builds the layout straight away, so both getters return the created views once it
 * returns. Both texts start 5dp from the left edge: the label through its left padding and the
 * value through its left margin.
 */
package com.fenbetor.ylzpayment.sdk.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil2;

public class InfoRowView extends LinearLayout {

    TextView leftText;
    TextView rightText;

    public InfoRowView(Context context) {
        super(context);
        buildLayout();
    }

    public void buildLayout(){
        // AbsListView.LayoutParams is the params type that list views such as ListView expect from
        // their item views.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0,0);
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(VERTICAL);

        LayoutParams layoutParams1 = new LayoutParams(0,0);
        leftText = new TextView(getContext());
        layoutParams1.width = LayoutParams.MATCH_PARENT;
        layoutParams1.height = LayoutParams.MATCH_PARENT;
        // Both texts have weight 1, so any spare height the row is given is split equally between
        // them.
        layoutParams1.weight = 1;
        leftText.setLayoutParams(layoutParams1);
        leftText.setBackgroundColor(Color.parseColor(""));
        leftText.setTextColor(Color.parseColor(""));
        // The label has 5dp of padding on the left, top and bottom, and none on the right.
        leftText.setPadding(DensityUtil2.dpToPx(getContext(), 5), DensityUtil2.dpToPx(getContext(), 5), 0, DensityUtil2.dpToPx(getContext(), 5));

        rightText = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(0,0);
        layoutParams2.width = LayoutParams.MATCH_PARENT;
        layoutParams2.height = LayoutParams.MATCH_PARENT;
        layoutParams2.weight = 1;
        layoutParams2.leftMargin = DensityUtil2.dpToPx(getContext(),5);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        rightText.setLayoutParams(layoutParams2);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setTextColor(Color.parseColor(""));
        // The value text gets 10dp of padding above and below, giving it more vertical room than
        // the label.
        rightText.setPadding(0,DensityUtil2.dpToPx(getContext(),10), 0, DensityUtil2.dpToPx(getContext(), 10));

        // The label is added before the value, so in this vertical layout it appears above it.
        addView(leftText);
        addView(rightText);

    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }
}
