/*
 * Hides the soft keyboard and decides from a touch event whether it should be hidden.
 * hideSoftKeyboard picks a view whose window token identifies the window and hands it to
 * hidSoftInputByView.
 */
package com.fenbetor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class SoftInputUtil {

    /**
     * 隐藏 view 所弹出的软键盘
     */
    public static void hidSoftInputByView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 adds no HIDE_IMPLICIT_ONLY restriction, so the keyboard is hidden even if it
            // was shown explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏当前页面的软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still carries the window's token, so the keyboard
        // can still be hidden.
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        hidSoftInputByView(activity, view);
    }

    /**
     * 点击位置不在当前获得焦点的输入框内时返回 true（需要隐藏软键盘）
     */
    public static boolean isShouldHideKeyboard(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            // Example: an EditText at window x 100–300, y 50–150 gives false for a touch at (200,
            // 100) and true for (200, 160). Points exactly on an edge count as outside. Any view
            // that is not an EditText gives false.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
