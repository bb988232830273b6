/*
 * Builds a title-less alert dialog in code: a rounded white card with the message, a 1px divider
 * and a 48dp button row. The constructor lays out everything except the buttons. oneButton or
 * addNoOrYes then clears the row, fills it and shows the dialog, so either can be called again on
 * the same instance to swap the buttons. A button with a callback leaves dismissing to the caller,
 * while a button with a null callback closes the dialog itself.
 */
package com.fenbetor.common.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.GradientDrawableUtil;

/**
 * 提示对话框：显示一段提示文字，oneButton / addNoOrYes 设置按钮后弹出；
 * 按钮回调中由调用方自行 dismiss
 */
public class AppAlertDialog extends Dialog {

    private static final String BUTTON_COLOR = "#0192dd";
    private static final String LINE_COLOR = "#e5e5e5";

    /**
     * Kept as a field because the button methods refill it after construction.
     */
    private final LinearLayout buttonLayout;

    public AppAlertDialog(Context context, String msg) {
        super(context);
        // Window features must be requested before setContentView runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Fill and stroke are both white, so only the 8dp rounded shape shows.
        contentLayout.setBackground(GradientDrawableUtil.getBorderGradientDrawable("#ffffff", "#ffffff",
                DensityUtil.dip2px(context, 8)));

        TextView msgTxt = new TextView(context);
        int padding = DensityUtil.dip2px(context, 20);
        msgTxt.setPadding(padding, DensityUtil.dip2px(context, 28), padding, DensityUtil.dip2px(context, 28));
        msgTxt.setGravity(Gravity.CENTER);
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        msgTxt.setTextColor(Color.parseColor("#333333"));
        msgTxt.setText(msg);
        contentLayout.addView(msgTxt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor(LINE_COLOR));
        contentLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(buttonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 48)));

        setContentView(contentLayout);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 80% of the screen width in pixels; for example, a 1080 px screen gives 864
            // px.
            params.width = (int) (DensityUtil.getDisplayPoint(context).x * 0.8);
            window.setAttributes(params);
        }
    }

    /**
     * 单个按钮并弹出
     */
    public void oneButton(String text, CallBackInterface<View> callBack) {
        // Clearing first means a repeated call replaces the buttons rather than adding more.
        buttonLayout.removeAllViews();
        buttonLayout.addView(createButton(text, BUTTON_COLOR, callBack), buttonParams());
        show();
    }

    /**
     * 取消 / 确定 两个按钮并弹出
     */
    public void addNoOrYes(String noText, String yesText, CallBackInterface<View> noCallBack,
                           CallBackInterface<View> yesCallBack) {
        buttonLayout.removeAllViews();
        buttonLayout.addView(createButton(noText, "#959595", noCallBack), buttonParams());
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor(LINE_COLOR));
        // The 1px divider has no weight, so the two buttons split the remaining width equally.
        buttonLayout.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttonLayout.addView(createButton(yesText, BUTTON_COLOR, yesCallBack), buttonParams());
        show();
    }

    /**
     * Zero width with weight 1 lets the buttons share the row: one button fills it, and two get
     * half each.
     */
    private LinearLayout.LayoutParams buttonParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    private TextView createButton(String text, String color, final CallBackInterface<View> callBack) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(color));
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null callback must call dismiss itself if the dialog should close.
                if (callBack != null) {
                    callBack.callBack(v);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }
}
