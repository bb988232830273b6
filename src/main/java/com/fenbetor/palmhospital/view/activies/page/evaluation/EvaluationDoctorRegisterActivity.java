/*
 * Collects a three-part evaluation of a doctor and submits it with a free-text comment; the toasts
 * name the parts as service attitude, work efficiency and treatment effect. initView sets up the
 * header and comment box, reads the EvaluationDoctorNeed extra, and then wires the listeners. On
 * commit, every rating must be non-zero, each is bucketed to "1", "3" or "5", and the button stays
 * disabled until EvaluationPageOperator reports back. Success returns RESULT_OK and closes the
 * page; failure re-enables the button. Each rating bar also updates its own label and colour,
 * using the same thresholds as the submission buckets.
 */
package com.fenbetor.palmhospital.view.activies.page.evaluation;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.EvaluationDoctorNeed;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.EvaluationPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class EvaluationDoctorRegisterActivity extends BaseActivity {

    @AFWInjectView(id=R.id.commit_btn)
    private Button commitBtn = null;
    @AFWInjectView(id=R.id.comments_et)
    private EditText commentsET = null;
    @AFWInjectView(id=R.id.ratingBar1)
    private RatingBar ratingBar1 = null;
    @AFWInjectView(id=R.id.text1)
    private TextView text1 = null;

    @AFWInjectView(id=R.id.ratingBar2)
    private RatingBar ratingBar2 = null;
    @AFWInjectView(id=R.id.text2)
    private TextView text2 = null;
    @AFWInjectView(id=R.id.ratingBar3)
    private RatingBar ratingBar3 = null;
    @AFWInjectView(id=R.id.text3)
    private TextView text3 = null;

    /**
     * Read from the intent in initView and passed unchanged to the submit call; it is null if the
     * caller sent no "evaluationDoctorNeed" extra.
     */
    private EvaluationDoctorNeed evaluationDoctorNeed;

    /**
     * Label colours indexed by rating band: 0 for below 3, 1 for 3 up to below 5, and 2 for 5 and
     * above.
     */
    private  int[] colors = new int[] { Color.rgb(232, 76, 50), Color.rgb(110, 182,
            232), Color.rgb(98, 192, 130) };
    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);

        // 创建顶部导航控件，设置返回按钮和标题
        HeaderViewBar headerViewBar = new HeaderViewBar(context,receiveTitle,R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                onBackPressed();
            }
        },null);
        addHeader(headerViewBar);

        // Makes the comment box a multi-line field that wraps words instead of scrolling sideways,
        // with text starting at the top.
        commentsET.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        commentsET.setGravity(Gravity.TOP);
        commentsET.setHorizontallyScrolling(false);
        commentsET.setSingleLine(false);

        evaluationDoctorNeed = (EvaluationDoctorNeed) getIntent().getSerializableExtra("evaluationDoctorNeed");

        listener();
    }

    private void listener(){
        ButtonUtil.btnEffect(commitBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                // Drops rapid repeat taps so that one burst of clicks cannot start several
                // submissions.
                if (!TouchFastUtil.isFastDoubleClick()) {
                    // A rating of 0 means no star was chosen. The checks run in order, so only the
                    // first unrated item is reported.
                    if (ratingBar1.getRating() == 0) {
                        showToast("请对服务态度进行评价");
                        return;
                    }
                    if (ratingBar2.getRating() == 0) {
                        showToast("请对工作效率进行评价");
                        return;
                    }
                    if (ratingBar3.getRating() == 0) {
                        showToast("请对就诊效果进行评价");
                        return;
                    }

                    // 将星级换算为 1/3/5 三档评分
                    String ratingBar1Str =  ratingBar1.getRating() >= 3 && ratingBar1.getRating() < 5 ? "3" : ratingBar1.getRating() >= 5 ? "5" : "1";
                    // Same bucketing for the second and third bars. For example, 2.5 stars gives
                    // "1", 4.5 gives "3", and 5 gives "5".
                    String ratingBar2Str =  ratingBar2.getRating() >= 3 && ratingBar2.getRating() < 5 ? "3" : ratingBar2.getRating() >= 5 ? "5" : "1";
                    String ratingBar3Str =  ratingBar3.getRating() >= 3 && ratingBar3.getRating() < 5 ? "3" : ratingBar3.getRating() >= 5 ? "5" : "1";

                    // Trimmed but not checked, so an empty comment is submitted as an empty
                    // string.
                    String commentsStr = commentsET.getText().toString().trim();

                    // Disabled before the request so that a second submit cannot start while one
                    // is pending; only the failure branch turns it back on.
                    ButtonUtil.setEnable(commitBtn,false);

                    EvaluationPageOperator.submitEvaluationDoctorForm(context,evaluationDoctorNeed,ratingBar1Str,ratingBar2Str,ratingBar3Str,commentsStr,new CallBackInterface<Boolean>(){
                        public void callBack(Boolean operateSuccess) {//参数表示上述方法请求是否成功
                            if(operateSuccess){

                                //setResult方法：该Activity结束后，返回到上一个Activity覆写的onActivityResult方法
                                setResult(Activity.RESULT_OK, getIntent());
                                // setResult must come before finishing so that the previous
                                // activity receives RESULT_OK along with this activity's original
                                // intent.
                                IntentUtil.finishActivity(context);


                            }else{
                               //提交失败，将提交按钮重新设置为可用状态
                                ButtonUtil.setEnable (commitBtn,true);
                            }
                        }
                    });
                }
            }
        });

        /**
         * 添加ratingbar监听
         */
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Uses the same bands as the submission mapping, so each label matches the score
                // that will be sent. For example, 3.5 stars shows "满意" in colour 1 and is sent as
                // "3". A rating of 0 falls into the first band.
                if (rating < 3) {
                    text1.setText("不满意");
                    text1.setTextColor(colors[0]);
                } else if (rating < 5) {
                    text1.setText("满意");
                    text1.setTextColor(colors[1]);
                } else {
                    text1.setText("非常满意");
                    text1.setTextColor(colors[2]);
                }
            }
        });
        // Mirrors the first bar's listener, but for ratingBar2 and text2.
        ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                if (rating < 3) {
                    text2.setText("不满意");
                    text2.setTextColor(colors[0]);
                } else if (rating < 5) {
                    text2.setText("满意");
                    text2.setTextColor(colors[1]);
                } else {
                    text2.setText("非常满意");
                    text2.setTextColor(colors[2]);
                }
            }
        });
        // Mirrors the first bar's listener, but for ratingBar3 and text3.
        ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                if (rating < 3) {
                    text3.setText("不满意");
                    text3.setTextColor(colors[0]);
                } else if (rating < 5) {
                    text3.setText("满意");
                    text3.setTextColor(colors[1]);
                } else {
                    text3.setText("非常满意");
                    text3.setTextColor(colors[2]);
                }
            }
        });
    }
}
