/*
 * Builds a theme-colored bar 48dp tall with a centered single-line title and two horizontal button
 * strips pinned to the left and right edges. Buttons are image or text views made by
 * createItemView and optionally wired to a click callback. The left strip inserts each new button
 * at index 0, while the right strip appends. As a result, index 0 is the latest left button and
 * the first right button. Callers use those indices later to fetch buttons, change text or swap
 * icons.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.prescent.manager.ColorManager;

/**
 * 页面标题栏：左侧按钮区、居中标题、右侧按钮区
 * <p/>
 * 左侧按钮依次加在最左边，右侧按钮依次加在最右边
 */
public class HeaderViewBar extends RelativeLayout {

    /**
     * 按钮类型：图片 / 文字
     */
    public enum ViewType {
        image, txt
    }

    private LinearLayout leftLayout;

    private LinearLayout rightLayout;

    private TextView titleTxt;

    public HeaderViewBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public HeaderViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * @param title         标题
     * @param leftResId     左侧图片按钮，0 不添加
     * @param rightResId    右侧图片按钮，0 不添加
     * @param leftCallBack  左侧按钮点击
     * @param rightCallBack 右侧按钮点击
     */
    public HeaderViewBar(Context context, String title, int leftResId, int rightResId,
                         CallBackInterface<View> leftCallBack, CallBackInterface<View> rightCallBack) {
        // Delegates to the one-argument constructor so init builds the strips and title before
        // they are filled.
        this(context);
        setTitleTxt(title);
        if (leftResId != 0) {
            addLeftView(ViewType.image, leftResId, "", leftCallBack);
        }
        if (rightResId != 0) {
            addRightView(ViewType.image, rightResId, "", rightCallBack);
        }
    }

    private void init() {
        // A parent that adds this bar with its own layout params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        setBackgroundColor(ColorManager.getInstance().getThemeColorVal());

        leftLayout = new LinearLayout(getContext());
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        rightLayout = new LinearLayout(getContext());
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);

        titleTxt = new TextView(getContext());
        titleTxt.setTextColor(ColorManager.getInstance().getThemeWorldColorVal());
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setSingleLine(true);
        titleTxt.setEllipsize(TextUtils.TruncateAt.END);
        // The title is capped at three fifths of the screen width, so 1080px gives 648px, and
        // longer titles are ellipsized at the end.
        titleTxt.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered in the whole bar rather than between the strips, so the title stays centered
        // however many buttons each side holds.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTxt, titleParams);
    }

    /**
     * 设置标题
     */
    public void setTitleTxt(String title) {
        titleTxt.setText(title == null ? "" : title);
    }

    /**
     * 在左侧最外边添加按钮
     *
     * @param type     图片或文字
     * @param resId    图片资源（图片按钮）
     * @param txt      文字（文字按钮）
     * @param callBack 点击回调，可为null
     */
    public void addLeftView(ViewType type, int resId, String txt, CallBackInterface<View> callBack) {
        // Index 0 puts the newest button at the outer left edge and shifts earlier ones inward,
        // which changes their indices.
        leftLayout.addView(createItemView(type, resId, txt, callBack), 0);
    }

    /**
     * 在右侧最外边添加按钮
     */
    public void addRightView(ViewType type, int resId, String txt, CallBackInterface<View> callBack) {
        // Appending puts the newest button at the outer right edge; existing indices stay the
        // same.
        rightLayout.addView(createItemView(type, resId, txt, callBack));
    }

    /**
     * Returns null when the index is outside the strip.
     */
    public View getLeftView(int index) {
        return leftLayout.getChildAt(index);
    }

    public View getRightView(int index) {
        return rightLayout.getChildAt(index);
    }

    /**
     * 修改左侧第index个按钮（文字按钮）的文字
     */
    public void setLeftTxt(int index, String txt) {
        // Indices follow the current left order. A missing index or a non-text view is silently
        // ignored.
        View view = leftLayout.getChildAt(index);
        if (view instanceof TextView) {
            ((TextView) view).setText(txt == null ? "" : txt);
        }
    }

    /**
     * 修改右侧第index个按钮（图片按钮）的图片
     */
    public void setRightIcon(int index, int resId) {
        // A missing index or a non-image view is silently ignored.
        View view = rightLayout.getChildAt(index);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    /**
     * @return 右侧按钮个数
     */
    public int setRightSize() {
        // Only reads the number of right-side buttons; nothing is changed.
        return rightLayout.getChildCount();
    }

    private View createItemView(ViewType type, int resId, String txt, final CallBackInterface<View> callBack) {
        View view;
        LinearLayout.LayoutParams params;
        if (type == ViewType.image) {
            // Image buttons use WordImageView. A 10dp padding inside the 44dp square leaves a 24dp
            // area for the icon.
            ImageView imageView = new WordImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(dp(10), dp(10), dp(10), dp(10));
            // An id of 0 leaves the image empty.
            if (resId != 0) {
                imageView.setImageResource(resId);
            }
            view = imageView;
            params = new LinearLayout.LayoutParams(dp(44), dp(44));
        } else {
            TextView textView = new TextView(getContext());
            textView.setTextColor(ColorManager.getInstance().getThemeWorldColorVal());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Text buttons are capped at a third of the screen width and ellipsized at the end.
            textView.setMaxWidth(getResources().getDisplayMetrics().widthPixels / 3);
            textView.setPadding(dp(8), 0, dp(8), 0);
            textView.setText(txt == null ? "" : txt);
            view = textView;
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        // With no callback, no click listener is set here.
        if (callBack != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.callBack(v);
                }
            });
        }
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
