/*
 * Loading dialog with a spinning image and a text line that pulses in opacity. Both animations run
 * only while the dialog window has focus and are cleared when focus is lost. Touches outside the
 * dialog do not dismiss it.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.palmhospital.R;

public class IProgressDialog extends Dialog {

    private Animation animation;
    private ImageView imageView;
    private TextView tvContent;
    private Animation alphaAnimation;

    public IProgressDialog(Context context) {
        super(context, R.style.ILoadingDialog);
        setContentView(R.layout.progress_dialog);
        tvContent = (TextView) findViewById(R.id.tv_content);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
        animation.setInterpolator(new LinearInterpolator());
        imageView = (ImageView) findViewById(R.id.loading);

        // Fades the text from 20% to full opacity over one second, restarting from 20%
        // indefinitely.
        alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.RESTART);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Both animations restart each time focus returns, so hiding and showing the dialog again
        // begins them afresh.
        if (hasFocus) {
            imageView.startAnimation(animation);
            tvContent.startAnimation(alphaAnimation);
        } else {
            imageView.clearAnimation();
            animation.cancel();
            tvContent.clearAnimation();
            alphaAnimation.cancel();
        }

    }
}
