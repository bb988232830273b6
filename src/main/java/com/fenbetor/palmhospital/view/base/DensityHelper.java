/*
 * Rescales Android's pt unit so that a pt value written from a design draft scales with screen
 * width. It does this by rewriting DisplayMetrics.xdpi, which only COMPLEX_UNIT_PT conversions
 * read. activate applies the change to the Application at once and registers lifecycle callbacks
 * once. Those callbacks apply it again to each activity when it is created, started and resumed.
 * dp and sp do not use xdpi, so they keep their normal sizes.
 */
package com.fenbetor.palmhospital.view.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕适配：把 pt 单位换算成设计稿像素（1pt = 屏幕宽度 / 设计稿宽度），
 * 即布局中按设计稿写 pt 值，在任何屏幕上都按宽度等比缩放；dp / sp 不受影响
 */
public class DensityHelper {

    /**
     * The application is kept to reset its own metrics and to register the lifecycle callbacks.
     */
    private final Application application;
    /**
     * designWidth is the draft's full width in the pt units that layouts use.
     */
    private final float designWidth;
    /**
     * callbacks stays null until the first activate call. The check below uses it so repeated
     * calls register only once.
     */
    private Application.ActivityLifecycleCallbacks callbacks;

    /**
     * @param designWidth 设计稿宽度（像素），如 750
     */
    public DensityHelper(Application application, float designWidth) {
        this.application = application;
        this.designWidth = designWidth;
    }

    /**
     * 激活：应用及之后创建的每个页面都按设计稿宽度换算 pt
     */
    public void activate() {
        resetDensity(application, designWidth);
        // The guard prevents duplicate registration, while each call still resets the
        // Application's metrics.
        if (callbacks == null) {
            callbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Each activity's Resources can carry its own metrics, so the change is
                    // applied again per activity. It is also applied on start and resume, in case
                    // the metrics were refreshed after a configuration change.
                    resetDensity(activity, designWidth);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    resetDensity(activity, designWidth);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    resetDensity(activity, designWidth);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    private static void resetDensity(Context context, float designWidth) {
        // The metrics object from the context's Resources is changed in place, so later pt
        // conversions through those Resources see the new xdpi.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // COMPLEX_UNIT_PT: px = pt * xdpi / 72
        metrics.xdpi = metrics.widthPixels / designWidth * 72f;
    }

    /**
     * 设计稿像素（pt）转屏幕像素
     */
    public static float dp2px(Context context, float value) {
        // The conversion uses COMPLEX_UNIT_PT, so it returns scaled draft pixels rather than dp.
        // With the 1080/750 metrics, 100 gives 150 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, value, context.getResources().getDisplayMetrics());
    }
}
