/*
 * Shows a fixed alert dialog whose main panel is sized to the screen and to the aspect ratio of
 * the building_icon image. Both constructors apply the AppAlertDialog style and run init(), which
 * sets the content, sizes the panel, finds the commit button and then attaches its listener.
 * Tapping outside does not close it; the commit button dismisses it.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.ImageBitmapUtils;

public class NoOpenDialog extends Dialog {

    private Button mCommit;

    public NoOpenDialog(Context context) {
        super(context, R.style.AppAlertDialog);
        init();
    }

    public NoOpenDialog(Context context, int theme) {
        super(context, R.style.AppAlertDialog);
        init();
    }

    private void init() {
        setContentView(R.layout.no_open_dialog_view);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.man_layout);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // The panel is the screen width less 50dp, capped at 300dp; on a 1080px screen at 3x
        // density this is min(900, 1080 - 150) = 900px.
        int width = DensityUtil.getDisplayPoint(getContext()).x - DensityUtil.dip2px(getContext(), 50.0f);
        width = Math.min(DensityUtil.dip2px(getContext(), 300.0f), width);
        lp.width = width;
        Point point = ImageBitmapUtils.getImageSize(getContext(), R.drawable.building_icon);
        // Height keeps the image's aspect ratio; adding 0.0f forces float division, so a 600x400
        // image gives 900 * (400/600) = 600px, truncated by the cast.
        lp.height = (int) (width * (point.y / (point.x + 0.0f)));
        layout.setLayoutParams(lp);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        setCanceledOnTouchOutside(false);
        // initMainView() must run before listener(), which uses mCommit.
        initMainView();
        listener();
    }

    /**
     * 初始化主View
     */
    private void initMainView() {
        mCommit = (Button) findViewById(R.id.commit_btn);
        mCommit.setTextSize(15);
    }

    protected void listener() {
        ButtonUtil.btnEffect(mCommit, new CallBackInterface<View>() {
            @Override
            public void callBack(View result) {
                dismiss();
            }
        });
    }

}
