package com.fenbetor.ylzpay.drawab;

import android.content.Context;
import android.graphics.drawable.RotateDrawable;

/**
 * A RotateDrawable subclass made from a Context; its constructor sets no properties.
 */
public class ProgressLoadLogo extends RotateDrawable {


    public ProgressLoadLogo(Context context) {
    }
}
