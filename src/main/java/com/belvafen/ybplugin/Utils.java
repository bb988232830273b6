/*
 * Builds and shows a two-button confirmation dialog from the dialog_common layout, and offers the
 * null-or-empty check that decides which texts replace the layout defaults. Both buttons always
 * dismiss the dialog before running any caller listener, and a null cancel listener hides the
 * cancel button and its divider.
 */
package com.belvafen.ybplugin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public class Utils {
    /**
     * 显示确认对话框
     * @param context
     * @param titile  标题
     * @param content 内容
     * @param cancletext 取消按钮文本
     * @param okaytext 确认按钮文本
     * @param listenerokay 确认
     * @param listenercancle 取消,为空时隐藏取消按钮
     * @param isCancel 点击其它地方或返回键是否消失
     */
    public static void showDialog(Activity context, String titile, String content, String cancletext, String okaytext,
                                  View.OnClickListener listenerokay, View.OnClickListener listenercancle, boolean isCancel) {
        Dialog dialogtips = new Dialog(context, R.style.mydialog);
        View view = View.inflate(context, R.layout.dialog_common, null);
        TextView ok = (TextView) view.findViewById(R.id.okay);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        // Title, content and button texts are set only when isNull is false, so null, an empty
        // string or the word null keeps the layout's own text.
        if (!isNull(titile)) {
            ((TextView)view.findViewById(R.id.title)).setText(titile);
        }
        if (!isNull(content)) {
            ((TextView)view.findViewById(R.id.content)).setText(content);
        }
        if (!isNull(cancletext)) {
            cancle.setText(cancletext);
        }
        if (!isNull(okaytext)) {
            ok.setText(okaytext);
        }

        if (listenerokay != null) {
            // Dismisses before calling the caller's listener, so that listener runs with the
            // dialog already closed.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogtips != null) {
                        dialogtips.dismiss();
                    }
                    listenerokay.onClick(v);
                }
            });
        } else {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogtips != null) {
                        dialogtips.dismiss();
                    }
                }
            });
        }
        if (listenercancle != null) {
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogtips != null) {
                        dialogtips.dismiss();
                    }
                    listenercancle.onClick(v);
                }
            });
        } else {
            // With no cancel listener the cancel button and the v_line divider are hidden; a
            // dismiss-only listener is still attached.
            cancle.setVisibility(View.GONE);
            view.findViewById(R.id.v_line).setVisibility(View.GONE);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogtips != null) {
                        dialogtips.dismiss();
                    }
                }
            });
        }
        dialogtips.setContentView(view);
        // isCancel controls both outside touches and the back key; false makes the buttons the
        // only way to close the dialog.
        dialogtips.setCanceledOnTouchOutside(isCancel);
        dialogtips.setCancelable(isCancel);
        dialogtips.show();
    }

    /**
     * Appending an empty string turns null into the text null, so this returns true for null, an
     * empty string, the string null, or any object whose toString gives one of those; a single
     * space returns false.
     */
    public static boolean isNull(Object str) {
        str = str + "";
        if ("".equals(str) || "null".equals(str))
            return true;
        return false;
    }
}
