/*
 * Draws a ring gauge with a shadowed outline circle and a blue pie slice that starts at 12 o'clock
 * and sweeps scale times 360 degrees. An inner disk hides the slice's centre so that only a ring
 * shows, with the title centred inside and the number, formatted to two decimals, below it. The
 * inner disk is light blue when selected and white otherwise. The setters only store values, which
 * take effect at the next draw, while resetData also triggers a redraw through setSelected. draw
 * also sizes the view itself through its layout params.
 */
package com.fenbetor.palmhospital.prescent.custom.dailylisting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenbetor.common.utils.DensityUtil;

public class CycleTextView extends View{

	private String title;
	private double number = 0;
	private double scale = 0;
	private boolean isSelected = false;
	
	public CycleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CycleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CycleTextView(Context context,String title,double number,double scale){
		super(context);
		this.title = title;
		this.number = number;
		this.scale = scale;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		int width = DensityUtil.dip2px(getContext(), 45);
		//设置阴影
		p.setShadowLayer(6, 1, 1, Color.parseColor("#c8c8c8"));
		p.setColor(Color.parseColor("#bcbcbc"));
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(0.2f);
				
		int px = DensityUtil.dip2px(getContext(), 5);
		// The outline circle and the pie share the centre (width+px)/2+5. For example, with width
		// 90 and px 10 the pie spans 5 to 105, and the inner disk of radius 43 leaves a ring 7
		// pixels wide.
		canvas.drawCircle((width+px)/2+5, (width+px)/2+5, width/2, p); 
		canvas.drawArc(new RectF(5, 5, width+5+px, width+5+px), -90, 360, true, p);
		
		p.setShadowLayer(0, 0, 0, Color.parseColor("#bcbcbc"));
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.parseColor("#39a3e2"));
		canvas.drawArc(new RectF(5, 5, width+5+px, width+5+px), -90, (float) (this.scale*360), true, p);

		if(isSelected){
			p.setColor(Color.parseColor("#DEF5FF"));
			canvas.drawCircle((width+px)/2+5, (width+px)/2+5, width/2-2, p); 
		}else{
			p.setColor(Color.WHITE);
			canvas.drawCircle((width+px)/2+5, (width+px)/2+5, width/2-2, p); 	
		}
		p.setColor(Color.parseColor("#39a3e2"));
		String dtext = this.title;
		p.setTextSize(DensityUtil.getFontSize(getContext(), 24));
		// text area is wider than the circle
		width += 20;
		float dtextX = 0.0f;
		dtextX = (width - getFontlength(p, dtext)) / 2;
		// The font metric top is negative, so halving width minus bottom minus top places the
		// title baseline so that the text is vertically centred in a box as high as width.
		canvas.drawText(dtext,dtextX,
				(width-p.getFontMetricsInt().bottom - p.getFontMetricsInt().top)/2, p);

		//显示钱数
		dtext = String.format("%.02f", this.number);
		dtextX = (width - getFontlength(p, dtext)) / 2;
		float dtextY;
		dtextY = (width+(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top)/2);
		canvas.drawText(dtext, dtextX,
				dtextY + 15 , p);
		int lpHeight = width+p.getFontMetricsInt().bottom-p.getFontMetricsInt().top+15;
		// Layout params are replaced only when the size differs, because setting them requests a
		// new layout and redraw; once they match, drawing stops requesting layout again.
		if (getLayoutParams() == null || getLayoutParams().width != width+14 || getLayoutParams().height != lpHeight) {
			setLayoutParams(new LinearLayout.LayoutParams(width+14, lpHeight));
		}
	}
	
	public static float getFontlength(Paint paint, String str) {  
        return paint.measureText(str);  
    }  
	
	public static float getFontHeight(Paint paint) {  
        Paint.FontMetrics fm = paint.getFontMetrics();  
        return fm.descent - fm.ascent;  
    }  
	
	public void setSelected(boolean isselected,String text){
		isSelected = isselected;
		invalidate();
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	public void setNumber(double number){
		this.number = number;
	}
	public void setScale(double scale){
		this.scale = scale;
	}
	
	public void resetData(String title,double number,double scale,boolean isSeleced){
		this.title = title;
		this.number = number;
		this.scale = scale;
		this.setSelected(isSeleced, "");
	}
}
