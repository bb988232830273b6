/*
 * Builds a 55dip horizontal title bar with a back area on the left, a centred title in the middle
 * and an empty spacer on the right. The spacer has the same 60dip width as the back area, so the
 * weighted title is centred on the whole bar rather than on the space after the back area.
 * fillDefaults only supplies the title, and setBackClickListener works once the constructor has
 * run buildLayout.
 */
package com.fenbetor.ylzpayment.sdk.ui2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil2;
import com.fenbetor.ylzpayment.sdk.crypto.ResourceLoader;

import java.util.HashMap;

public class TitleBar extends LinearLayout {

    private LinearLayout backButton;
    private TextView titleView;
    private View backIcon, rightSpacer;
    private static String backIconPath = Config.BASE_PATH + "/res/sdk_flc.png";
    private static String defaultTitle = "";

    public TitleBar(Context context, HashMap<String, Object> styles) {
        super(context);
        styles = fillDefaults(styles);
        buildLayout(styles);
    }

    /**
     * Changes the given map in place and returns it, or returns a new map when given null. It puts
     * the default title only when "title" is absent.
     */
    public HashMap<String, Object> fillDefaults(HashMap<String, Object> map) {
        if (map == null) {
            map = new HashMap<String,Object>();
        } else {
            if (map.get("title") != null) {
                return map;
            }
        }

        map.put("title", defaultTitle);
        return map;
    }

    public void setBackClickListener(View.OnClickListener listener) {
        // The listener is set on the 23dip icon view inside backButton, so clicks register within
        // the icon's bounds rather than the whole 60dip area.
        backIcon.setOnClickListener(listener);
    }

    public void buildLayout(HashMap<String, Object> styles) {
        LayoutParams p = new LayoutParams(0, 0);

        // this
        LayoutParams p0 = new LayoutParams(0, 0);
        p0.width = LayoutParams.MATCH_PARENT;
        p0.height = DensityUtil2.dipToPx(getContext(), 55);
        this.setLayoutParams(p0);
        this.setBackgroundColor(Color.parseColor(""));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);

        // backButton
        backButton = new LinearLayout(getContext());
        LayoutParams p1 = new LayoutParams(0, 0);
        p1.width = DensityUtil2.dipToPx(getContext(), 60);
        p1.height = LayoutParams.MATCH_PARENT;
        backButton.setLayoutParams(p1);
        backButton.setClickable(true);
        backButton.setGravity(Gravity.CENTER);

        // backIcon
        backIcon = new View(getContext());
        LayoutParams p2 = new LayoutParams(0, 0);
        p2.width = DensityUtil2.dipToPx(getContext(), 23);
        p2.height = DensityUtil2.dipToPx(getContext(), 23);
        backIcon.setLayoutParams(p2);

        // The bitmap is decoded from the SDK resource path through ResourceLoader and used as the
        // icon's background, so it is stretched to fill the 23dip square.
        BitmapDrawable drawable = new BitmapDrawable(null, BitmapFactory.decodeStream(new ResourceLoader().openResource(backIconPath)));
        backIcon.setBackground(drawable);
        backButton.addView(backIcon);

        // titleView
        titleView = new TextView(getContext());
        LayoutParams p3 = new LayoutParams(0, 0);
        p3.width = LayoutParams.WRAP_CONTENT;
        p3.height = LayoutParams.WRAP_CONTENT;
        // Weight 1 lets the title take all the width left between the two 60dip side views, and
        // its centred gravity places the text in the middle of that span.
        p3.weight = 1;
        titleView.setLayoutParams(p3);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor(""));
        titleView.setTextSize(17);
        titleView.setText((String) styles.get("title"));

        // rightSpacer
        rightSpacer = new View(getContext());
        LayoutParams p4 = new LayoutParams(0, 0);
        p4.width = DensityUtil2.dipToPx(getContext(), 60);
        p4.height = LayoutParams.MATCH_PARENT;
        rightSpacer.setLayoutParams(p4);

        this.addView(backButton);
        this.addView(titleView);
        this.addView(rightSpacer);

    }


}
