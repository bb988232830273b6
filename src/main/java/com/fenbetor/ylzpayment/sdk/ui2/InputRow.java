/*
 * Builds an editable form row 50dip high, with a fixed-width right-aligned label and an EditText
 * filling the remaining width. fillDefaults completes the style map before buildLayout reads
 * "label" and "hint". Callers read the typed text through getValue or reach the EditText through
 * getInputView, and the data map is only kept for getData.
 */
package com.fenbetor.ylzpayment.sdk.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil2;

import java.util.HashMap;

public class InputRow extends LinearLayout {

    private TextView labelView;
    private EditText inputView;
    private static String defaultLabel = "";
    private static String defaultHint = "";

    private HashMap<String,String> data;


    public InputRow(Context context, HashMap<String, Object> styles, HashMap<String,String> data) {
        super(context);
        this.data = data;
        styles = fillDefaults(styles);
        buildLayout(styles);
    }

    public HashMap<String, String> getData() {
        return this.data;
    }

    /**
     * Follows the same rules as InfoRow.fillDefaults: the map is changed in place, a missing
     * "hint" is filled in, and "label" gets the default only when absent. It returns early when
     * "label" is present.
     */
    public HashMap<String, Object> fillDefaults(HashMap<String, Object> map) {
        if (map == null) {
            map = new HashMap<String, Object>();
            map.put("hint", defaultHint);
        } else {
            if (map.get("hint") == null) {
                map.put("hint", defaultHint);
            }
            if (map.get("label") != null) {
                return map;
            }
        }
        map.put("label", defaultLabel);
        return map;
    }

    public void setRowClickListener(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }


    public EditText getInputView() {
        return inputView;
    }

    public void buildLayout(HashMap<String, Object> styles) {

        // this
        LayoutParams p0 = new LayoutParams(0, 0);
        p0.width = LayoutParams.MATCH_PARENT;
        p0.height = DensityUtil2.dipToPx(getContext(), 50);
        this.setLayoutParams(p0);
        this.setOrientation(HORIZONTAL);
        this.setBackgroundColor(Color.parseColor(""));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);

        // labelView
        labelView = new TextView(getContext());
        LayoutParams p1 = new LayoutParams(0, 0);
        // The 100dip label width matches InfoRow, so input rows and info rows stacked together
        // line their values up.
        p1.width = DensityUtil2.dipToPx(getContext(), 100);
        p1.height = LayoutParams.WRAP_CONTENT;
        labelView.setLayoutParams(p1);
        labelView.setGravity(Gravity.RIGHT);
        labelView.setPadding(0, 0, DensityUtil2.dipToPx(getContext(), 10), 0);
        labelView.setTextColor(Color.parseColor(""));
        labelView.setTextSize(15);
        labelView.setText((String) styles.get("label"));

        // inputView
        inputView = new EditText(getContext());
        LayoutParams p2 = new LayoutParams(0, 0);
        p2.width = 0;
        p2.height = LayoutParams.MATCH_PARENT;
        p2.weight = 1;
        inputView.setLayoutParams(p2);
        inputView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        inputView.setHint((String) styles.get("hint"));
        inputView.setTextColor(Color.parseColor(""));
        inputView.setTextSize(15);
        // Zero padding plus a null background drop the EditText's default inset and underline, so
        // the typed text sits level with the label text.
        inputView.setPadding(0, 0, 0, 0);
        inputView.setBackground(null);

        this.addView(labelView);
        this.addView(inputView);

    }

    public String getValue() {
        // Returns what the user typed as a String. An EditText's getText() is not null, so an
        // empty field gives an empty string.
        return inputView.getText().toString();
    }

}
