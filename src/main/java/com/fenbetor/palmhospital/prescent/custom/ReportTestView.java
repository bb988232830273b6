/*
 * Builds the inflated view for one Report. It fills the header from the chosen card, the current
 * hospital and the report fields, then loads the detail rows asynchronously into a list whose
 * adapter depends on the inspection type. A tap on the QR area requests a Base64 image for the
 * report and shows it in a popup over a dimmed activity. Inside the popup the image supports
 * one-finger drag and two-finger pinch zoom through a small touch state machine that keeps its
 * matrices and points in instance fields. Callers take the finished view from getRootView after
 * construction.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.bean.ReportTestDetail;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.ReportAssayAdapter;
import com.fenbetor.palmhospital.prescent.adapter.ReportTestExamineAdapter;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.ReportPageOperator;
import com.fenbetor.palmhospital.view.activies.page.report.ReportShowActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportTestView  {

	@AFWInjectView(id = R.id.tv_cardnum)
    private TextView cardNoTv;
    @AFWInjectView(id = R.id.tv_cardtype)
    private TextView cardTypeTv;
    @AFWInjectView(id = R.id.username)
    private TextView usernameTv;
    @AFWInjectView(id = R.id.qr_layout)
    public LinearLayout qrLayout;
    @AFWInjectView(id = R.id.date)
    private TextView dateTv;
    @AFWInjectView(id = R.id.hospital_name)
    private TextView hospitalNameTv;
    @AFWInjectView(id = R.id.project_name)
    private TextView projectNameTv;
    @AFWInjectView(id = R.id.report_detail_list )
    private ListView listview = null;

    private ListAdapter mAdapter;
    private View rootView;
    private ReportShowActivity context;
    /**
     * Single list instance handed to whichever adapter loadData builds; its contents are replaced
     * in place on each load.
     */
    private List<ReportTestDetail> mData = new ArrayList<>();
    private Report report;

    public ReportTestView(ReportShowActivity context,Report report){//分为两个方法，检验报告和检测报告
        this.context = context;
        this.report = report;
        // Inflated without a parent, so the caller must attach the returned root view. Injection
        // must run right after, since every annotated field is null until then.
        rootView = LayoutInflater.from(context).inflate(R.layout.report_test_view,null);
        AFWInjector.getInstance().injectView(this,rootView);
        DefaultCard card = CardManager.getInstance().getDefaultCard();
        //如果启用在院模式且当前选中的在院模式
        if(HospitalConfig.isContantInPationFunction()&&GloableConfig.SELECTED_ID_IN_OR_UOT==1){
            card = CardManager.getInstance().getDefaultIPCard();
        }
        if(card != null){
            usernameTv.setText(card.getName());
            cardNoTv.setText(card.getCardNo());
            // Card type "1" is shown as (社); any other value is shown as (诊).
            cardTypeTv.setText(card.getCardtype().equals("1") ? "(社)":"(诊)");
        }
        hospitalNameTv.setText(HospitalManager.getInstance().getCurrentHospital().getHospitalName());
        try {
            // The check date is normalized by dateNoFormat, cut to its first eight characters and
            // read as yyyyMMdd, then rewritten as yyyy-MM-dd.
            dateTv.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(report.getImageCheckDate()).substring(0,8),"yyyyMMdd","yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure leaves the date blank and construction continues.
            dateTv.setText("");
        } catch (Throwable e) {
            // Any other error, such as a value shorter than eight characters, still blanks the
            // date but is rethrown, which aborts construction.
            dateTv.setText("");
            throw e;
        }
        // Concatenating with an empty string shows a null project name as the text null instead of
        // throwing.
        projectNameTv.setText(""+report.getProjectName());
        // Detail loading and listener wiring run last, after every header view is filled.
        loadData();
        listener();
    }

    public void loadData(){
        // The request is asynchronous, so its callback may arrive after the constructor returns.
        // Each callback builds a fresh adapter over the shared list.
        ReportPageOperator.getTestDetail(context, report, new CallBackInterface<List<ReportTestDetail>>() {
            @Override
            public void callBack(List<ReportTestDetail> reportLabInspectionDetails) {
                mData.clear();
                mData.addAll(reportLabInspectionDetails);
                // Inspection type "1" uses the examination adapter; any other value, including
                // null, uses the assay adapter.
                if ("1".equals(report.getInspectionType())) {
                    mAdapter = new ReportTestExamineAdapter(context, mData);
                    listview.setAdapter(mAdapter);
                } else {
                    mAdapter = new ReportAssayAdapter(context, mData);
                    listview.setAdapter(mAdapter);
                }
            }
        });
    }

    public void listener(){
        qrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the area blocks repeated taps while the QR request is pending. It is
                // enabled again when the callback arrives, whether or not data came back, and also
                // when the popup closes.
                qrLayout.setEnabled(false);
                ReportPageOperator.getTestQR(context, report, new CallBackInterface<String>() {
                    @Override
                    public void callBack(String data) {
                        qrLayout.setEnabled(true);
                        if(data != null){
                            showQr(data);
                        }
                    }
                });
            }
        });
        // The QR area is shown only when the hospital config value for SUPPORT_QR_CODE, turned
        // into a string, equals YesOrNo.YES. A missing key becomes "null" and hides the area.
        if(YesOrNo.YES.equals(""+HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_QR_CODE))){
            qrLayout.setVisibility(View.VISIBLE);
        }else{
            qrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes the Base64 data to a bitmap and scales it so its longer side is two thirds of the
     * screen width. It then shows the bitmap in a full-width popup placed near the top of the
     * activity.
     */
    public void showQr(String data){
        byte[] imageCode = Base64.decode(data,Base64.DEFAULT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.qr_view, null);
        // 创建一个PopuWidow对象
        final PopupWindow mPopupWindow = new PopupWindow(contentView);
        // 使其聚集
        mPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        ImageView mImageView = (ImageView) contentView.findViewById(R.id.pop_image);
        // Attaching the touch handler resets the shared drag and zoom state, so each popup starts
        // with a fresh identity matrix.
        imageViewListener(mImageView);
        //获取屏幕的宽和高
        Point point = DensityUtil.getDisplayPoint(context);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageCode,0,imageCode.length);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int k = width/height;
        int w;
        int h;
        // On a 1080-pixel-wide screen, a 300x200 bitmap gives w = 1080/3*2 = 720 and h =
        // 720*200/300 = 480. A 200x300 bitmap takes the else branch with h = 720 and w = 480. Both
        // branches size the longer side from the screen width.
        if(width > height){
            DensityUtil.dip2px(context,20);
            w = point.x/3*2;
            h = w*height/width;
        }else {
            h = point.x/3*2;
            w = h*width/height;
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
        int windowH;
        // The window is at least 250dp tall; taller images get 20dp added to their height. The
        // popup height set later is this value times 1.25.
        if(h < DensityUtil.dip2px(context,250)){
            windowH = DensityUtil.dip2px(context,250);
        }else {
            windowH = DensityUtil.dip2px(context,20)+h;
        }

        mImageView.setImageBitmap(bitmap);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to 30% alpha while the popup shows; the dismiss listener restores full
        // alpha and re-enables the QR area.
        context.backgroundAlpha(0.3f);  //0.0-1.0
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                context.backgroundAlpha(1f);
                qrLayout.setEnabled(true);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.qr_animation);
        mPopupWindow.setWidth(point.x);
        mPopupWindow.setHeight((int)(windowH*1.25));
        // Placed 8dp from the left and 56dp plus the status bar height from the top of the
        // activity's root view.
        mPopupWindow.showAtLocation(context.getRootView(), Gravity.TOP|Gravity.LEFT, DensityUtil.dip2px(context,8), DensityUtil.dip2px(context,56)+DensityUtil.getStatusHeight(context));
    }

    // These matrices will be used to scale points of the image
    Matrix matrix;
    /**
     * Matrix is applied to the image, and savedMatrix is its snapshot when a gesture begins. Moves
     * rebuild matrix from the snapshot, so offsets and scales are measured from the gesture start
     * instead of adding up across events.
     */
    Matrix savedMatrix;
    // The 3 states (events) which the user is trying to perform
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    private static final String TAG = "11";
    /**
     * NONE ignores moves, DRAG translates and ZOOM scales. The mode is set on pointer down and
     * cleared on any pointer up.
     */
    int mode = NONE;
    // these PointF objects are used to record the point(s) the user is touching
    PointF start;
    /**
     * start is the first finger's down position for dragging. mid is the midpoint between two
     * fingers and serves as the zoom pivot. oldDist is the finger spacing when zoom began.
     */
    PointF mid;
    float oldDist = 1f;


    public void imageViewListener(ImageView mImageView){
        matrix = new Matrix();
        savedMatrix = new Matrix();
        // The 3 states (events) which the user is trying to perform
        mode = NONE;

        // these PointF objects are used to record the point(s) the user is touching

        start = new PointF();
        mid = new PointF();
        oldDist = 1f;
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                // The image must use the MATRIX scale type for setImageMatrix to take effect.
                view.setScaleType(ImageView.ScaleType.MATRIX);
                float scale;

                // Masking strips the pointer index bits, so a second finger's down or up event
                // matches the pointer cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // 主点按下
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        break;
                    // 副点按下
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Spacing of 10 pixels or less is ignored, so a tiny start distance cannot
                        // inflate newDist / oldDist. The mode then stays DRAG.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                        break;
                    // 移动事件
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);// 平移
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // Scale is relative to the spacing at zoom start: fingers moving
                                // from 100 to 150 pixels apart give 1.5, applied to the saved
                                // matrix around the midpoint.
                                scale = newDist / oldDist;
                                matrix.postScale(scale, scale, mid.x, mid.y);// 縮放
                            }
                        }
                        // 设置ImageView的Matrix
                        view.setImageMatrix(matrix);
                        break;
                    // 手指放開事件
                    case MotionEvent.ACTION_UP:
                    // 副点放开
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger ends the gesture; a remaining finger does nothing
                        // until a new down event starts another drag.
                        mode = NONE;
                        break;
                }

                return true;
            }

            // Both helpers read pointers 0 and 1, so they run only after a second pointer is down.
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            private void midPoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        });
    }

    public View getRootView(){
        return rootView;
    }
	
	public void close(){
		
	}

	

}
