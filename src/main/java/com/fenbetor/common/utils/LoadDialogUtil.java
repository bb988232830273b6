/*
 * Modal loading dialog with a progress bar and a text line, built by init from a layout on a
 * background supplied by GradientDrawableUtil. Both constructors call init after super, and
 * showOnlyProgress and setShowContent return the dialog so calls can be chained before show().
 */
package com.fenbetor.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetor.common.R;

public class LoadDialogUtil extends Dialog {
    private ProgressBar progressBar;
    private TextView content;
    private Context context;
    private boolean showDefaultContent=false;

    public LoadDialogUtil(Context context, int style) {
        super(context, style);
        init();
    }

    public LoadDialogUtil(Context context, boolean showDefaultContent) {
        super(context, R.style.load_dialog);
        // Must be assigned before init runs, because init reads it to decide whether to load the
        // default text.
        this.showDefaultContent=showDefaultContent;
        init();
    }

    private void init() {
        context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.load_dialog, null);
        view.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#b5000000", "#b5000000", 15));
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        content = (TextView) view.findViewById(R.id.content);
        // Text starts empty; only the boolean constructor, when passed true, fills in the default
        // string.
        content.setText("");
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Touching outside the dialog does not dismiss it; other cancel behaviour follows the
        // Dialog defaults.
        setCanceledOnTouchOutside(false);
        setContentView(view);
        if (showDefaultContent){
            setShowContent(context.getResources().getString(R.string.load_content_default));
        }
    }

    public LoadDialogUtil showOnlyProgress() {
        content.setVisibility(View.GONE);
        return this;
    }


    public LoadDialogUtil setShowContent(String value) {
        // Appending "" turns a null argument into the visible text "null".
        content.setText(value + "");
        return this;
    }

}
