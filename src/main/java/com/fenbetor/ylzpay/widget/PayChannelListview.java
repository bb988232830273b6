/*
 * Non-scrolling vertical list that inflates every row of a PayAdapter as a direct child view.
 * setAdapter must come before resetData, which reads the adapter's count and rows; each reset
 * removes all children and builds them again. The adapter's refresh notice reaches no observer
 * here, so the view installs its own click listener, which repaints check marks by walking the
 * stored row views.
 */
package com.fenbetor.ylzpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbetor.ylzpay.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PayChannelListview extends LinearLayout {

    PayAdapter adapter;

    /**
     * Row roots in adapter order, used to find each check image on a tap.
     */
    List<View> childres;

    public PayChannelListview(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PayChannelListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PayAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PayAdapter adapter) {
        this.adapter = adapter;
        adapter.setmCLickListener(new PayAdapterClickListener() {
            @Override
            public void onClick(int pos) {
                // Reaches the check image as child 2 of the row's first child, matching
                // PayAdapter.getLayout; tapping position 1 paints row 1 green and every other row
                // grey.
                for (int i = 0; i < childres.size(); i++) {
                    LinearLayout childR = (LinearLayout) childres.get(i);
                    LinearLayout ll = (LinearLayout) childR.getChildAt(0);
                    ImageView img = (ImageView) ll.getChildAt(2);
                    if (i == pos) {
                        img.setImageBitmap(new ResourceUtil().getBitmap(getContext(), "onepay_sdk_ylz_pay_check_green.png"));
                    } else {
                        img.setImageBitmap(new ResourceUtil().getBitmap(getContext(), "onepay_sdk_ylz_pay_check_grey.png"));
                    }

                }
            }
        });
    }

    public void resetData() {
        removeAllViews();
        if (childres == null) {
            childres = new ArrayList<>();
        }
        // With the list emptied, each pass builds every row through getView with no view to reuse
        // and records it.
        childres.clear();
        for (int i = 0; i < adapter.getCount(); i++) {

            if (childres.size() > i) {

                addView(adapter.getView(i, childres.get(i),null));
            } else {
                View view = adapter.getView(i, null,null);
                childres.add(view);
                addView(view);
            }
        }
        postInvalidate();
    }

}
