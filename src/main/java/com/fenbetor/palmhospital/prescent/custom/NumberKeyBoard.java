package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.manager.ColorManager;

/**
 * 金额数字键盘：从底部弹出，输入写入给定的输入框，点“确认”关闭并回调 true
 */
public class NumberKeyBoard {

    private static final String[][] KEYS = {
            {"1", "2", "3", "←"},
            {"4", "5", "6", "关闭"},
            {"7", "8", "9", ""},
            {".", "0", "", "确认"}
    };

    private Dialog dialog;

    private EditText editText;

    private CallBackInterface<Boolean> confirmCallBack;

    /**
     * @param editText        输入框
     * @param confirmCallBack 点“确认”后回调 true
     */
    public NumberKeyBoard(Context context, EditText editText, CallBackInterface<Boolean> confirmCallBack) {
        this.editText = editText;
        this.confirmCallBack = confirmCallBack;

        int lineWidth = dp(context, 1);
        LinearLayout keyLayout = new LinearLayout(context);
        keyLayout.setOrientation(LinearLayout.VERTICAL);
        keyLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
        keyLayout.setPadding(0, lineWidth, 0, 0);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < row.length; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(context, 55), 1);
                params.leftMargin = i == 0 ? 0 : lineWidth;
                params.bottomMargin = lineWidth;
                rowLayout.addView(createKey(context, row[i]), params);
            }
            keyLayout.addView(rowLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        dialog = new Dialog(context, R.style.TransparentMyDialog);
        dialog.setContentView(keyLayout);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private TextView createKey(Context context, final String label) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        if ("确认".equals(label)) {
            key.setTextColor(Color.WHITE);
            key.setBackgroundColor(ColorManager.getInstance().getThemeColorVal());
        } else {
            key.setTextColor(Color.parseColor("#333333"));
            key.setBackgroundColor(Color.WHITE);
        }
        if (label.length() > 0) {
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(label);
                }
            });
        }
        return key;
    }

    private void onKey(String label) {
        Editable text = editText.getText();
        if ("←".equals(label)) {
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else if ("关闭".equals(label)) {
            closeKeyBoard();
        } else if ("确认".equals(label)) {
            closeKeyBoard();
            if (confirmCallBack != null) {
                confirmCallBack.callBack(true);
            }
        } else {
            text.append(label);
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * 关闭键盘
     */
    public void closeKeyBoard() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
