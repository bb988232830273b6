/*
 * Fills the view with white, then draws a row of filled triangles rising from the bottom edge
 * across its width, giving a sawtooth border with a grey shadow. The fill colour comes from the
 * view's tag, parsed by Color.parseColor, so the tag must hold a colour string that method accepts
 * before drawing.
 */
package com.fenbetor.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类描述						：一个锯齿形状的自定义View
 */
public class JuChiView extends View {
	
	private int width = 2048;
	
	private int height = 2;
	
	private boolean draw = false;
	
	public JuChiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public JuChiView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		this.height = 10;
		this.width = 2048;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = this.getMeasuredWidth();
		height = this.getMeasuredHeight();
		
		//画背景
		Paint pb = new Paint();
		pb.setStyle(Paint.Style.FILL);
		pb.setColor(Color.WHITE);
		canvas.drawRect(0, 0, width, height, pb);
		
		Paint p = new Paint();
		p.setStrokeWidth(0.8f);
		String sColor = this.getTag()+"";
		p.setColor(Color.parseColor(sColor));
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path = new Path();
		path.moveTo(0, height);
		// Each tooth is 1.8 times the height wide, and the tooth count is width/height rounded up.
		// For example, width 100 and height 10 give 10 teeth, each 18 wide.
		int e = (int) (height*1.8);
		int round = width/height;
		int round1 = width%height;
		if(round1!=0)round++;
		for (int i = 0; i < round; i++) {
			path.lineTo(i*e+e/2, 0);
			path.lineTo(i*e+e, height);
		}
		path.close();
		//设置阴影
		p.setShadowLayer(2.0f, 1,1, Color.parseColor("#959595"));
		canvas.drawPath(path, p);
	}
	
}
