/*
 * Shows a modal dialog with a title, a message and two side-by-side buttons, built entirely in
 * code. Each constructor runs initTheme, which styles the window and sets a layout from getLayout;
 * onCreate then builds the layout again, wires both buttons and copies any non-empty stored
 * strings into the new views. The string fields carry state between phases: onCreate applies
 * values set beforehand, while setTitle, setContent and setBtn also update views that exist. A
 * click on either button queues a dismiss on the main thread and then calls the listener, if one
 * is set.
 */
package com.fenbetor.ylzpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.drawab.TwoBtnDialogBgShape;
import com.fenbetor.ylzpay.drawab.TwoBtnDialogBtnLeft;
import com.fenbetor.ylzpay.drawab.TwoBtnDialogBtnRight;
import com.fenbetor.ylzpay.utils.DensityUtil;
import com.fenbetor.ylzpay.values.Colors;

/**
 * 自定义对话框
 * (两个按钮)
 */
public class CommonTwoDialog extends Dialog {
    /**
     * Text held until onCreate copies it into the views; a null or empty value leaves the default
     * text from getLayout in place.
     */
    private String sTitle;
    private String sMessage;
    private String sNagetive;
    private String sPositive;
    /**
     * Reassigned on every getLayout call, so these always point at the views of the most recent
     * layout.
     */
    private Button nagetive, positive;
    private TextView message, title;
    /**
     * May stay null; both click handlers check for that before calling it.
     */
    OnDialogClickListener onDialogClickListener;

    public CommonTwoDialog(Context context) {
        super(context, 0);
        initTheme();
    }

    public CommonTwoDialog(Context context, String sMessage) {
        super(context, 0);
        initTheme();
        this.sMessage = sMessage;
    }

    public CommonTwoDialog(Context context, String sTitle, String sMessage) {
        super(context, 0);
        initTheme();
        this.sMessage = sMessage;
        this.sTitle = sTitle;
    }

    public CommonTwoDialog(Context context, String title, String message, String sPositive, String sNagetive) {
        super(context, 0);
        initTheme();
        this.sMessage = message;
        this.sTitle = title;
        this.sPositive = sPositive;
        this.sNagetive = sNagetive;

    }

    /**
     * Runs from every constructor and builds a first layout, so the view fields are already
     * non-null before the dialog is shown and the setters can update them.
     */
    public void initTheme() {
        // Must come before setContentView below, because the platform rejects window features
        // requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        this.setContentView(this.getLayout());
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        // With neither outside touches nor the back key closing the dialog, it closes through the
        // buttons or a call such as hideProgressDialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        GradientDrawable gd = new GradientDrawable();
        // A fully transparent window background, so the window adds no color or frame around the
        // layout's own background drawable.
        gd.setColor(Color.parseColor("#00000000"));
        this.getWindow().setBackgroundDrawable(gd);

        // Dims whatever lies behind the dialog to half (0.5 on a 0 to 1 scale); on API levels
        // below 14 the call is skipped.
        if (Build.VERSION.SDK_INT >= 14) {
            getWindow().setDimAmount(0.5f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds a second, fresh layout; the listeners and texts set below go onto these new
        // views, not the ones made in initTheme.
        setContentView(this.getLayout());
        nagetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is only posted here, so the listener below runs while the dialog is
                // still showing and the dismiss happens after this handler returns.
                hideProgressDialog();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onNagetiveClick();
                }
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideProgressDialog();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onPositiveClick();
                }
            }
        });
        // TextUtils.isEmpty treats null and an empty string alike, so either one keeps the preset
        // text from getLayout.
        if (!TextUtils.isEmpty(sTitle)) {
            title.setText(sTitle);
        }

        if (!TextUtils.isEmpty(sMessage)) {
            message.setText(sMessage);
        }

        if (!TextUtils.isEmpty(sNagetive)) {
            nagetive.setText(sNagetive);
        }

        if (!TextUtils.isEmpty(sPositive)) {
            positive.setText(sPositive);
        }


    }

    /**
     * Null is ignored; an empty string is stored and shown at once, but a later onCreate would
     * skip it and show the preset title.
     */
    public void setTitle(String title1) {
        if (title1 != null) {
            sTitle = title1;
        }
        if (title1 != null && title != null) {
            title.setText(title1);
        }
    }

    public void setContent(String content) {
        if (content != null) {
            sMessage = content;
        }
        if (content != null && message != null) {
            message.setText(content);
        }
    }

    /**
     * Each side is handled on its own: setBtn(null, "OK") changes only the right-hand positive
     * button and leaves the left text as it was.
     */
    public void setBtn(String leftText, String rightText) {
        if (leftText != null) {
            sNagetive = leftText;
        }
        if (rightText != null) {
            sPositive = rightText;
        }
        if (nagetive != null && leftText != null) {
            nagetive.setText(leftText);
        }
        if (positive != null && rightText != null) {
            positive.setText(rightText);
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener mListener) {

        this.onDialogClickListener = mListener;

    }

    public interface OnDialogClickListener {
        void onPositiveClick();

        void onNagetiveClick();
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * Posts show to the main looper, so the dialog appears later rather than before this returns;
     * any exception from show is printed and not passed on.
     */
    public void showProgressDialog(String errorStr) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    show();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Like showProgressDialog, dismiss runs later on the main looper and any exception it throws
     * is printed and swallowed.
     */
    public void hideProgressDialog() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getsPositive() {
        return sPositive;
    }

    /**
     * These plain setters only store the value and do not touch existing views, so the text takes
     * effect when onCreate runs.
     */
    public void setsPositive(String sPositive) {
        this.sPositive = sPositive;
    }

    public String getsMessage() {
        return sMessage;
    }

    public void setsMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String getsNagetive() {
        return sNagetive;
    }

    public void setsNagetive(String sNagetive) {
        this.sNagetive = sNagetive;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }


    /**
     * Builds the whole view tree and assigns the title, message and button fields as a side
     * effect, so each call replaces the views the other methods use.
     */
    public View getLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sizes are given in dp and converted through DensityUtil.dip2px; the container keeps 20
        // dp on its left and right.
        params1.leftMargin = DensityUtil.dip2px(getContext(), 20);
        params1.rightMargin = DensityUtil.dip2px(getContext(), 20);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params1);
        layout.setBackgroundDrawable(new TwoBtnDialogBgShape(getContext()));
        title = new TextView(getContext());
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params3.topMargin = DensityUtil.dip2px(getContext(), 16);//设置margin
        title.setGravity(Gravity.CENTER);
        title.setText("温馨提示");
        title.setTextSize(15);
        title.setTextColor(Color.parseColor("#000000"));
        title.setLayoutParams(params3);
        message = new TextView(getContext());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        params2.bottomMargin = DensityUtil.dip2px(getContext(), 20);//设置margin
        params2.topMargin = DensityUtil.dip2px(getContext(), 10);//设置margin
        // Only a left margin is set for the message, so its horizontal centering is offset by 12
        // dp.
        params2.leftMargin = DensityUtil.dip2px(getContext(), 12);//设置margin
        message.setTextColor(Color.parseColor("#000000"));
        message.setTextSize(14);
        message.setLayoutParams(params2);
        View view = new View(getContext());
        // A 1 dp high line in ylz_gray_3, 10 dp below the message, separates it from the button
        // row.
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 1));
        params5.topMargin = DensityUtil.dip2px(getContext(), 10);//设置margin
        view.setBackgroundColor(Color.parseColor(Colors.ylz_gray_3));
        view.setLayoutParams(params5);
        LinearLayout layout2 = new LinearLayout(getContext());
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setLayoutParams(params4);
        nagetive = new Button(getContext());
        // Width 0 with weight 1 on both buttons splits the row evenly: on a 300 px wide row each
        // button gets 150 px, at 42 dp high.
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(getContext(), 42));
        params7.weight = 1;
        nagetive.setText("取消");
        nagetive.setTextColor(Color.parseColor("#000000"));
        nagetive.setTextSize(16);
        nagetive.setLayoutParams(params7);
        nagetive.setBackgroundDrawable(new TwoBtnDialogBtnLeft(getContext()));
        positive = new Button(getContext());
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(getContext(), 42));
        params8.weight = 1;
        positive.setText("确定");
        positive.setTextColor(Color.parseColor(Colors.ylz_blue_1));
        positive.setTextSize(16);
        positive.setLayoutParams(params8);
        positive.setBackgroundDrawable(new TwoBtnDialogBtnRight(getContext()));
        // Add order sets screen order: negative on the left, positive on the right, and title,
        // message, divider, buttons from top to bottom.
        layout2.addView(nagetive);
        layout2.addView(positive);
        layout.addView(title);
        layout.addView(message);
        layout.addView(view);
        layout.addView(layout2);
        return layout;
    }
}
