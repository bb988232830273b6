/*
 * Places a placeholder panel inside a given container and switches between hidden, blank, no-data
 * and network-busy states. The panel is built once in the constructor and added to fill the
 * container. showContent hides the whole container, while every other state makes the container
 * visible and picks what the panel shows. Each retry click disables the button and shows a loading
 * label before calling the retry callback. showNetBusy or stopRequest re-enable it with the saved
 * label.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.prescent.manager.ColorManager;

/**
 * 异常占位界面：在给定的容器里显示 空白 / 无数据 / 网络繁忙（带重试按钮），
 * 显示内容时隐藏容器
 */
public class ExceptionView {

    private static final String DEFAULT_MSG_COLOR = "#959595";

    /**
     * The caller's container. showContent toggles its visibility rather than the panel's.
     */
    private ViewGroup parentLayout;

    private LinearLayout exceptionLayout;

    private ImageView iconImg;

    private TextView msgTxt;

    private TextView retryBtn;

    /**
     * Label saved by showNetBusy so stopRequest can restore it after the loading text. It starts
     * empty.
     */
    private String retryTxt = "";

    private CallBackInterface<View> retryCallBack;

    /**
     * @param parentLayout  占位容器
     * @param retryCallBack 点击重试按钮回调
     */
    public ExceptionView(ViewGroup parentLayout, CallBackInterface<View> retryCallBack) {
        this.parentLayout = parentLayout;
        this.retryCallBack = retryCallBack;
        // Builds and attaches the panel immediately, so parentLayout must be non-null, and the
        // panel is appended as its last child.
        initView(parentLayout.getContext());
    }

    private void initView(Context context) {
        exceptionLayout = new LinearLayout(context);
        exceptionLayout.setOrientation(LinearLayout.VERTICAL);
        exceptionLayout.setGravity(Gravity.CENTER);
        // Made clickable so touches on the panel are consumed instead of reaching views behind it.
        exceptionLayout.setClickable(true);

        iconImg = new ImageView(context);
        exceptionLayout.addView(iconImg, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        msgTxt = new TextView(context);
        msgTxt.setGravity(Gravity.CENTER);
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgParams.topMargin = dp(context, 15);
        exceptionLayout.addView(msgTxt, msgParams);

        retryBtn = new TextView(context);
        retryBtn.setGravity(Gravity.CENTER);
        retryBtn.setTextColor(Color.WHITE);
        retryBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        retryBtn.setPadding(dp(context, 30), dp(context, 8), dp(context, 30), dp(context, 8));
        GradientDrawable background = new GradientDrawable();
        // The button color is read from the theme once, here at construction.
        background.setColor(ColorManager.getInstance().getThemeColorVal());
        background.setCornerRadius(dp(context, 4));
        retryBtn.setBackgroundDrawable(background);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores further clicks while a retry is pending, until the button is re-enabled.
                if (!retryBtn.isEnabled()) {
                    return;
                }
                // 请求中：按钮不可再点，结束后由 showXxx / stopRequest 恢复
                retryBtn.setEnabled(false);
                retryBtn.setText("正在加载...");
                if (retryCallBack != null) {
                    retryCallBack.callBack(v);
                }
            }
        });
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = dp(context, 20);
        exceptionLayout.addView(retryBtn, btnParams);

        parentLayout.addView(exceptionLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示内容：隐藏占位容器
     */
    public void showContent() {
        // Hides the container itself, so anything else inside it is hidden too.
        parentLayout.setVisibility(View.GONE);
    }

    /**
     * 空白（加载中）
     */
    public void showEmpty() {
        parentLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the panel's space but shows nothing. By contrast, showContent hides the
        // whole container.
        exceptionLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 无数据
     */
    public void showNoData(int resId, String msg) {
        showNoData(resId, msg, Color.parseColor(DEFAULT_MSG_COLOR));
    }

    /**
     * 无数据
     *
     * @param msgColor 提示文字颜色
     */
    public void showNoData(int resId, String msg, int msgColor) {
        show(resId, msg, msgColor);
        // The no-data state never offers a retry button.
        retryBtn.setVisibility(View.GONE);
    }

    /**
     * 网络繁忙，显示重试按钮
     */
    public void showNetBusy(int resId, String msg, String btnTxt) {
        show(resId, msg, Color.parseColor(DEFAULT_MSG_COLOR));
        // A null label becomes empty and is stored for stopRequest.
        retryTxt = btnTxt == null ? "" : btnTxt;
        retryBtn.setEnabled(true);
        retryBtn.setText(retryTxt);
        retryBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 请求被取消：恢复重试按钮
     */
    public void stopRequest() {
        // Acts only while a retry click is pending; otherwise the current label is left alone.
        if (!retryBtn.isEnabled()) {
            retryBtn.setEnabled(true);
            retryBtn.setText(retryTxt);
        }
    }

    private void show(int resId, String msg, int msgColor) {
        parentLayout.setVisibility(View.VISIBLE);
        exceptionLayout.setVisibility(View.VISIBLE);
        // A resource id of 0 hides the icon instead of loading one.
        if (resId != 0) {
            iconImg.setImageResource(resId);
            iconImg.setVisibility(View.VISIBLE);
        } else {
            iconImg.setVisibility(View.GONE);
        }
        msgTxt.setText(msg == null ? "" : msg);
        msgTxt.setTextColor(msgColor);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
