/*
 * Shows a rating prompt styled as a pop-up card. onCreate sets the layout, sizes the card from the
 * screen width and the background image's aspect ratio, and then wires the four controls. Commit
 * opens an evaluation screen chosen by the current hospital's id. Next opens feedback, and cancel
 * or a touch on the outer layout only closes this activity. initMainView must run before listener,
 * because listener dereferences the view fields that initMainView assigns.
 */
package com.fenbetor.palmhospital.view.activies.page.tip;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.fb.util.Res;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.ImageBitmapUtils;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.activies.page.evaluation.EvaluationDoctorActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.JiuZhenEvaluationActivity;
import com.fenbetor.palmhospital.view.activies.page.person.FeedBackActivity;

import java.util.HashMap;
import java.util.Map;

public class DialogStyleActivity extends Activity {

    private Button mCommit;
    private TextView mCancel;
    private TextView mNext;
    private LinearLayout mDimiss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_style_activity);
        initMainView();
        listener();
    }

    private void initMainView() {
        RelativeLayout mManLayout = ((RelativeLayout) findViewById(R.id.man_layout));
        LinearLayout.LayoutParams mLp = ((LinearLayout.LayoutParams) mManLayout.getLayoutParams());
        Point mScreenSize = DensityUtil.getDisplayPoint(this);
        // The card is 50 dp narrower than the screen. For example, if 50 dp converts to 150 px, a
        // 1080 px wide screen gives a 930 px card.
        mLp.width = mScreenSize.x - DensityUtil.dip2px(this,50);
        Point mPoint = ImageBitmapUtils.getImageSize(this, R.drawable.pop_evaluation_bg);
        // The height keeps the drawable's proportions. A 600x400 image at width 930 gives 930 *
        // 400 / 600 = 620 px. The float casts stop the ratio from truncating to 0 in integer
        // division.
        mLp.height = (int) (mLp.width * (((float)mPoint.y / (float)mPoint.x)));
        mManLayout.setLayoutParams(mLp);
        mCommit = (Button) findViewById(R.id.commit_btn);
        mCancel = (TextView) findViewById(R.id.cancel_btn);
        mNext = (TextView) findViewById(R.id.next_btn);
        mDimiss = (LinearLayout) findViewById(R.id.dimiss_layout);
    }

    protected void listener() {

        ButtonUtil.btnEffect(mCommit, new CallBackInterface<View>() {

            @Override
            public void callBack(View obj) {
                Map<String, Object> mData = new HashMap<String, Object>();
                // Only this one fixed hospital id gets the doctor-evaluation screen, titled
                // "evaluate doctor"; every other id gets the satisfaction-survey screen.
                // getCurrentHospital() is dereferenced directly, so a current hospital must
                // already be set.
                if ("450101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    mData.put("receiveTitle","评价医生");
                    IntentUtil.startActivityWithFinish(DialogStyleActivity.this, EvaluationDoctorActivity.class, mData);
                } else {
                    mData.put("receiveTitle","满意度调查");
                    IntentUtil.startActivityWithFinish(DialogStyleActivity.this, JiuZhenEvaluationActivity.class, mData);
                }
                finish();
            }
        });
        // Cancel, like the outer layout below, finishes without opening anything.
        mCancel.setOnTouchListener(new OnTouchListenerImp(mCancel, new CallBackInterface<View>() {

            @Override
            public void callBack(View obj) {
                finish();
            }
        }));
        mNext.setOnTouchListener(new OnTouchListenerImp(mNext, new CallBackInterface<View>() {

            @Override
            public void callBack(View obj) {
                // Gives Res the package name of this app's R class before the feedback screen is
                // started.
                Res.setPackageName(R.class.getPackage().getName());
                IntentUtil.startActivity(DialogStyleActivity.this,FeedBackActivity.class,null);
                finish();
            }
        }));
        mDimiss.setOnTouchListener(new OnTouchListenerImp(mDimiss, new CallBackInterface<View>() {

            @Override
            public void callBack(View obj) {
                finish();
            }
        }));
    }
}
