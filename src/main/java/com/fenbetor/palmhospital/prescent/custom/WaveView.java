/*
 * Draws a scalloped edge strip: a band in the drawing-cache background color, a row of white
 * circles as wide as the band is tall, then a white half band. That half band covers the circles'
 * lower half when the tag is "top" and their upper half otherwise. Sizes start at fixed defaults
 * and are replaced after posting with the screen width and 15dp.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenbetor.common.utils.DensityUtil;

public class WaveView extends View {

    private boolean draw = false;

    private int height = 25;
    private int width = 2048;

    private boolean isTop = false;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        height = 25;
        width = 2048;
        isTop = "top".equals(""+getTag());
        post(new Runnable() {
            @Override
            public void run() {
                width = DensityUtil.getDisplayPoint(getContext()).x;
                height = DensityUtil.dip2px(getContext(),15);
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);//充满
        paint.setColor(this.getDrawingCacheBackgroundColor());
        canvas.drawRect(0,0,width,height,paint);
        paint.setColor(Color.WHITE);

        // With width 1080 and height 45, 1080%50 is 30, so n = 1080/45+1 = 25 circles, centered
        // height apart from height/2.
        int n = width%50==0?width/height:width/height+1;
        for(int i=0;i<n;i++){
            canvas.drawCircle(i*height+height/2,height/2,height/2,paint);
        }
        canvas.drawRect(0,isTop?height/2:0,width,isTop?height:height/2,paint);
    }
}
