/*
 * A LinearLayout that inflates the agreement row, wires its two links to open
 * PrivacyAgreementActivity with a title and URL, and reports the checkbox state through isAgreed.
 * All three constructors funnel into the three-argument one, so the row is inflated once per
 * instance whether it is built in code or from XML.
 */
package com.fenbetor.palmhospital.view.activies.page;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.PHConstant;

import java.util.HashMap;
import java.util.Map;

public class PrivacyAgreementLayout extends LinearLayout {
    private CheckBox agreeBtn;

    public PrivacyAgreementLayout(Context context) {
        // Chains through the two-argument constructor with null attributes and then default style
        // 0.
        this(context, null);
    }

    public PrivacyAgreementLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivacyAgreementLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context mContext) {
      LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent and attached below with addView, so layout params on the XML
        // root are not applied.
        View view = mInflater.inflate(R.layout.layout_agree_view, null);
        view.findViewById(R.id.tv_agreement_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", "用户协议");
                map.put("url", PHConstant.HospitalInfo.agreeUrl);
                // The cast needs the view's context to be an Activity; any other context throws
                // ClassCastException on tap.
                IntentUtil.startActivity((Activity) mContext, PrivacyAgreementActivity.class, map);
            }
        });
        view.findViewById(R.id.tv_agreement_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", "隐私协议");
                // The URL is read from the static constant at tap time, so it reflects whatever
                // value that field holds then.
                map.put("url", PHConstant.HospitalInfo.privateUrl);
                IntentUtil.startActivity((Activity) mContext, PrivacyAgreementActivity.class, map);
            }
        });
        // Looked up before addView, from the inflated view rather than from this layout.
        agreeBtn = (CheckBox) view.findViewById(R.id.cb_agreement_privacy);
        addView(view);
    }

    public boolean isAgreed() {
        // A checkbox that was not found in the inflated layout counts as agreed; otherwise its
        // checked state is returned.
        if (agreeBtn == null) {
            return true;
        } else {
            return agreeBtn.isChecked();
        }
    }
}
