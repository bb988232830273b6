/*
 * Connects the eleven view fields of SatisfactionSurveyActivity to views found by id in a source
 * view and later clears them. The one-argument constructor uses the activity window's decor view
 * as the source; unbind nulls every field and can run only once, since the stored target is
 * cleared.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.common.component.GalleyScrollView;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementLayout;

public class SatisfactionSurveyActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, which marks the bindings as cleared.
     */
    private SatisfactionSurveyActivity target;

    public SatisfactionSurveyActivity_ViewBinding(SatisfactionSurveyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * ButterKnife's findRequiredViewAsType fails with an error naming the quoted field if the id
     * is missing or the view has another type.
     */
    public SatisfactionSurveyActivity_ViewBinding(SatisfactionSurveyActivity target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
        target.arrowLayout = Utils.findRequiredViewAsType(source, R.id.arrow_layout, "field 'arrowLayout'", RelativeLayout.class);
        target.goodLayout = Utils.findRequiredViewAsType(source, R.id.good_layout, "field 'goodLayout'", LinearLayout.class);
        target.timeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'timeLabel'", TextView.class);
        target.typeLabel = Utils.findRequiredViewAsType(source, R.id.type_label, "field 'typeLabel'", TextView.class);
        target.officeLabel = Utils.findRequiredViewAsType(source, R.id.office_label, "field 'officeLabel'", TextView.class);
        target.palView = Utils.findRequiredViewAsType(source, R.id.pal_privacy_view, "field 'palView'", PrivacyAgreementLayout.class);
        target.galleyScrollView = Utils.findRequiredViewAsType(source, R.id.galleyScrollView, "field 'galleyScrollView'", GalleyScrollView.class);
    }

    @Override
    public void unbind() {
        SatisfactionSurveyActivity target = this.target;
        // A second unbind call throws IllegalStateException instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is reset to null, so the activity holds no
        // references to these views afterwards.
        target.scrollView = null;
        target.submitBtn = null;
        target.contentLayout = null;
        target.commentEt = null;
        target.arrowLayout = null;
        target.goodLayout = null;
        target.timeLabel = null;
        target.typeLabel = null;
        target.officeLabel = null;
        target.palView = null;
        target.galleyScrollView = null;
    }
}
