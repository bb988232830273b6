/*
 * Abstract Dialog base that only passes the context and a theme resource id through to Dialog.
 */
package com.fenbetor.ylzpay.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 收银台对话框基类
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
