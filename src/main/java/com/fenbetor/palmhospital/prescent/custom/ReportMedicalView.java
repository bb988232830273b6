/*
 * Builds the view for one medical-imaging report inside ReportShowActivity. The constructor
 * inflates the layout, injects the annotated widgets, and uses the hospital config map to show or
 * hide the QR and image rows. It then fills in the card, date and hospital, and finally calls
 * loadData and listener. loadData fetches the report detail asynchronously and, for one hospital
 * id, adds a cloud-film button that opens a web page. Tapping the QR row fetches a Base64 QR
 * image; showQr displays it in a popup whose image can be dragged and pinch-zoomed through the
 * shared matrix fields that imageViewListener resets.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.bean.ReportMedicalDetail;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.ReportPageOperator;
import com.fenbetor.palmhospital.view.activies.page.report.MedicalImagePhotoActivity;
import com.fenbetor.palmhospital.view.activies.page.report.ReportShowActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;

import java.text.ParseException;

public class ReportMedicalView {
	
	/**
	 * Touch modes stored in mode by the image touch listener: DRAG after one finger goes down,
	 * ZOOM after a second finger lands far enough away.
	 */
	static final int NONE = 0;
    // 拖动
    static final int DRAG = 1;
    // 缩放
    static final int ZOOM = 2;
	private static final String TAG = "11";
	private View rootView;
	private Report report;
	private ReportShowActivity context;
    
	@AFWInjectView(id = R.id.date)
	private TextView dateTv;
	@AFWInjectView(id = R.id.username)
	private TextView nameTv;
	@AFWInjectView(id = R.id.tv_cardnum)
	private TextView cardNoTv;
	@AFWInjectView(id = R.id.tv_cardtype)
	private TextView cardTypeTv;
	@AFWInjectView(id = R.id.hospital_name)
	private TextView hospitalTv;
	@AFWInjectView(id = R.id.project_name)
	private TextView checkItemNameTV;
	@AFWInjectView(id = R.id.conclusionTV)
	private TextView conclusionTV;
	@AFWInjectView(id = R.id.describeTV)
	private TextView describeTV;
	@AFWInjectView(id = R.id.qr_layout)//二维码
	public LinearLayout qrLayout;
	@AFWInjectView(id = R.id.qr_content)//二维码
	public TextView qrContent;
	
	@AFWInjectView(id = R.id.look_image_layout)//查看图像
	private LinearLayout lookImageLayout;
	
	@AFWInjectView(id = R.id.detail_layout)//详情
	private LinearLayout detailLayout;
	
	@AFWInjectView(id = R.id.seperate_view)
	private View seperateView;
	
	@AFWInjectView(id = R.id.btn_show_cloud_film)//云胶片
	private Button btnCloudFilm;
	
	private String cloudFilmUrl;
	
	public ReportMedicalView(ReportShowActivity context,Report report){

		this.context = context;		
		this.report = report;
		rootView=LayoutInflater.from(context).inflate(
				R.layout.report_medica_view, null);
		// Every annotated widget field stays null until this injection runs, so it must come
		// before any widget is touched below.
		AFWInjector.getInstance().injectView(this,rootView);	
		
		// The config value is concatenated with "" so a missing key becomes the text "null", which
		// is not YES, instead of throwing.
		if(YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_QR_CODE)+"")){
			qrLayout.setVisibility(View.VISIBLE);
		}else{
			qrLayout.setVisibility(View.GONE);
			// The separator is hidden whenever either the QR row or the image row is hidden.
			seperateView.setVisibility(View.GONE);
		}
		
		if(YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.MEDICALIMAGE_HASIMAGE)+"")){
			lookImageLayout.setEnabled(true);
		}else{
			lookImageLayout.setVisibility(View.GONE);
			seperateView.setVisibility(View.GONE);
		}
		
		
		checkItemNameTV.setText("");
		// Appending "" keeps trim from throwing when the project name is null.
		checkItemNameTV.setText((report.getProjectName()+"").trim());
		
		
		DefaultCard card=CardManager.getInstance().getDefaultCard();
		// With the in-patient function on and SELECTED_ID_IN_OR_UOT equal to 1, the in-patient
		// card replaces the default card.
		if(HospitalConfig.isContantInPationFunction()&&GloableConfig.SELECTED_ID_IN_OR_UOT==1){
			card=CardManager.getInstance().getDefaultIPCard();
		}
		if(card!=null){
			nameTv.setText(card.getName());
			cardNoTv.setText(card.getCardNo());
			// Card type "1" shows (社); any other value shows (诊); getCardtype must not return null
			// here.
			cardTypeTv.setText(card.getCardtype().equals("1")?"(社)":"(诊)");
		}
		
		String date="";
		try {
			// The first eight characters of the normalized check date are read as yyyyMMdd and
			// rewritten as yyyy-MM-dd. That result needs at least eight characters. On a
			// ParseException, date stays empty and the field shows blank.
			date = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(report.getImageCheckDate()).substring(0,8),"yyyyMMdd",
					"yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		dateTv.setText(date);
		hospitalTv.setText(HospitalManager.getInstance().getCurrentHospital().getHospitalName());
		
		conclusionTV.setText("");
		describeTV.setText("");

		loadData() ;

		listener();
		
	}
	
	
	/**
	 * Wires the two row taps: the image row opens MedicalImagePhotoActivity with the report under
	 * the "report" extra, and the QR row requests a QR code.
	 */
	private void listener(){
		lookImageLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("report", report);
				intent.setClass(context,MedicalImagePhotoActivity.class);
				
				IntentUtil.startActivity(context, intent,null);
				
			}
		});
		
		qrLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row stays disabled while the request is in flight so repeated taps send no
				// duplicate requests. It is re-enabled in the callback, and again when the popup
				// is dismissed.
				qrLayout.setEnabled(false);
				//获取二维码
				ReportPageOperator.getMedicalQR(context, report,new CallBackInterface<String>() {

					@Override
					public void callBack(String qrCode) {
						qrLayout.setEnabled(true);
						// A null code means the request gave nothing, so no popup is shown.
						if(qrCode!=null){
							showQr(qrCode);
						}						
					}
				});
			}
		});
	}
	
	public void loadData(){
		// INVISIBLE hides the details but keeps their space until the callback. They become
		// visible again even when the detail comes back null.
		detailLayout.setVisibility(View.INVISIBLE);
		ReportPageOperator.getMedicalDetail(context,report, new CallBackInterface<ReportMedicalDetail>() {
			
			@Override
			public void callBack(final ReportMedicalDetail reportMedical) {
				if(reportMedical!=null){
					checkItemNameTV.setText((report.getProjectName()+"").trim());
					// "##" in the server text marks line breaks and is turned into newlines.
					conclusionTV.setText(reportMedical.getConclusion()==null?"":reportMedical.getConclusion().replace("##", "\n").trim());
					describeTV.setText(reportMedical.getDescribe()==null?"":reportMedical.getDescribe().replace("##", "\n").trim());
					
					// The cloud-film button appears only for hospital id "450401", and only when
					// that detail has a non-empty image-browse URL; getImageBrowse must not be
					// null there.
					if(!"450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
						btnCloudFilm.setVisibility(View.GONE);
					}else{
						if(!reportMedical.getImageBrowse().isEmpty()){
							btnCloudFilm.setVisibility(View.VISIBLE);
							btnCloudFilm.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									//打开webView，查看云胶片
									Intent intent = new Intent(context.getContext(),WebContentActivity.class);
									intent.putExtra("url", reportMedical.getImageBrowse());
									intent.putExtra("UserAgentString", "AppYibao");
									// Request code 4501 comes back to ReportShowActivity's
									// onActivityResult.
									context.startActivityForResult(intent, 4501);
								}
							});
						}
						else{
							btnCloudFilm.setVisibility(View.GONE);
						}
					}
				}
				
				detailLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void close(){
		
	}
	
	/**
	 * 显示二维码图片
	 */	
	public void showQr(String qrCode){
		byte[] bitmapArray;		
		// The decoded bytes must be a bitmap format BitmapFactory can read, otherwise cur is null
		// and cur.getWidth below throws.
		bitmapArray = Base64.decode(qrCode, Base64.DEFAULT);
		
		View layout = LayoutInflater.from(context).inflate(R.layout.qr_view, null);
		 final PopupWindow popWin=new PopupWindow(layout);
		 popWin.setFocusable(true);
		 popWin.setOutsideTouchable(true);
		 popWin.setBackgroundDrawable(new ColorDrawable(0));
		
		 ImageView img = (ImageView) layout.findViewById(R.id.pop_image);//弹出二维码图
		 imageViewListener(img);
		 
		 Point size = DensityUtil.getDisplayPoint(context);
		 Bitmap cur = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		 int width,height,padding;
		 // The longer side becomes two thirds of the screen width, and the other side follows the
		 // ratio. On a 1080-wide screen, a 300x200 image gives width 720 (1080/3*2) and height
		 // 480; a 200x400 image gives height 720 and width 360.
		 float ratio = (float)cur.getWidth()/cur.getHeight();
		 if(cur.getWidth()>cur.getHeight()){
			 padding = DensityUtil.dip2px(context, 20);
			 width = size.x/3*2;
			 height = (int)(width/ratio);
		 }else{
			 height = size.x/3*2;
			 width = (int)(height*ratio);
			 padding = DensityUtil.dip2px(context, 20);
		 }
		 // The bitmap is scaled before the minimum-height clamp, so the clamp enlarges only the
		 // popup, not the image.
		 final Bitmap baseBmp=Bitmap.createScaledBitmap(cur, width, height, false);
		 // 高度不足时使用最小高度，不再加边距
		 if(height<DensityUtil.dip2px(context, 250)){
			 height = DensityUtil.dip2px(context, 250);
			 padding = 0;
		 }
		 
		 
		 
		 img.setImageBitmap(baseBmp);
		
		// 背景设置成位图，使弹窗背景透明
		popWin.setBackgroundDrawable(new BitmapDrawable());
		// Dims the activity to 30% while the popup is open; the dismiss listener restores full
		// opacity.
		context.backgroundAlpha(0.3f);
		popWin.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				context.backgroundAlpha(1f);
				qrLayout.setEnabled(true);

			}
		});
		popWin.setAnimationStyle(R.style.qr_animation);
		popWin.setWidth(size.x);
		// The popup is 1.25 times the image height plus padding. For example, at 3x density: (480
		// + 60) * 1.25 = 675px.
		popWin.setHeight((int) ((height+padding)*1.25));
		// Anchored 8dp from the left, and 56dp plus the status bar height from the top.
		popWin.showAtLocation(context.getRootView(), Gravity.LEFT|Gravity.TOP,
				DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 56)+DensityUtil.getStatusHeight(context));
	}
	
	/**
	 * Gesture state shared between imageViewListener and its touch listener; it is reset every
	 * time a QR popup is built.
	 */
	Matrix matrix ;
	Matrix savedMatrix ;
	int mode = NONE;
	PointF start ;
	// 两个手指的开始距离
    
	float oldDist = 1.0f;
	// 两个手指的中间点
	PointF mid ;
	/**
	 * Attaches drag and pinch-zoom handling to the popup image. Each MOVE rebuilds the matrix from
	 * savedMatrix, so changes are measured from the start of the gesture rather than piling up per
	 * event.
	 */
	public void imageViewListener(ImageView img){
		matrix = new Matrix();
		savedMatrix = new Matrix();
		mode = NONE;
		start = new PointF();
		oldDist = 1.0f;
		mid = new PointF();
		img.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	ImageView view = (ImageView)v;
                // MATRIX scale type is required for setImageMatrix to take effect.
                view.setScaleType(ScaleType.MATRIX);
                // Masking out the pointer index lets POINTER_DOWN and POINTER_UP match whichever
                // finger caused them.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: //两个指头的操作，用来实现缩放
                    oldDist = spacing(event);
                    // Zoom starts only if the fingers are more than 10px apart, which also keeps
                    // oldDist from being a tiny divisor.
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(mid, event);
                        mode = ZOOM;
                    }
                    break;
                // Lifting any finger ends the gesture; the remaining finger does not drag until a
                // new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    } else if (mode == ZOOM) {
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            // For example, fingers that start 100px apart and move to 150px give a
                            // scale of 1.5 about the midpoint.
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, mid.x, mid.y);
                        }
                    }
                    view.setImageMatrix(matrix);
                    break;
                }

                // Consuming every event keeps the later MOVE and UP events coming to this
                // listener.
                return true;
                
            }
            
            // Straight-line distance between pointers 0 and 1; it is called only after a second
            // pointer is down.
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            // Writes the midpoint of pointers 0 and 1 into point, reusing the shared mid object.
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
}
