/*
 * Lays out menu items evenly around a circle and lets the user drag to rotate them. On release the
 * ring snaps so the nearest item sits at the top and becomes current. startAngle is the shared
 * state: setCurrentItem, dragging and settle all change it and request layout, and onLayout places
 * child i at startAngle + i*360/count degrees. Touch handling separates taps, which reach each
 * item's click listener, from drags, which are taken over once movement passes the touch slop.
 * setMenuItemIconsAndTexts rebuilds all children and resets the rotation.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;

/**
 * 圆形菜单：菜单项（图标+文字）均匀排在圆周上，可拖动旋转，
 * 松手后转到最近的一项停在正上方（选中项）
 */
public class CircleMenuLayout extends ViewGroup {

    /**
     * 选中项所在角度（正上方）
     */
    private static final float SELECTED_ANGLE = -90;

    /**
     * Angle in degrees of child 0. The value -90 puts it straight up because screen y grows
     * downward.
     */
    private float startAngle = SELECTED_ANGLE;

    /**
     * Index of the item at the top, always kept within 0..count-1 by setCurrentItem.
     */
    private int currentItem = 0;

    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    /**
     * Becomes true once the current gesture moves past touchSlop on either axis. A gesture that
     * stays below it is treated as a tap.
     */
    private boolean isRotating = false;
    private int touchSlop;

    /**
     * 旋转选中某项的回调，参数为序号
     */
    private CallBackInterface<Integer> callBackInterface;

    /**
     * 点击某项的回调，参数为序号
     */
    private CallBackInterface<Integer> callBackClickInterface;

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallBackInterface(CallBackInterface<Integer> callBackInterface) {
        this.callBackInterface = callBackInterface;
    }

    public void setCallBackClickInterface(CallBackInterface<Integer> callBackClickInterface) {
        this.callBackClickInterface = callBackClickInterface;
    }

    /**
     * 设置菜单项
     */
    public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
        removeAllViews();
        // Icons or texts beyond the shorter array are dropped.
        int count = Math.min(icons.length, texts.length);
        for (int i = 0; i < count; i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);

            ImageView iconImg = new ImageView(getContext());
            iconImg.setImageResource(icons[i]);
            iconImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.addView(iconImg, new LinearLayout.LayoutParams(dp(50), dp(50)));

            TextView nameTxt = new TextView(getContext());
            nameTxt.setText(texts[i]);
            nameTxt.setTextColor(Color.WHITE);
            nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nameTxt.setSingleLine(true);
            nameTxt.setGravity(Gravity.CENTER);
            item.addView(nameTxt, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Captured copy of i so each click listener reports its own item index.
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBackClickInterface != null) {
                        callBackClickInterface.callBack(index);
                    }
                }
            });
            addView(item);
        }
        // Puts item 0 back at the top after every rebuild.
        setCurrentItem(0);
    }

    /**
     * 把第index项转到选中位置（不回调）
     */
    public void setCurrentItem(int index) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Wraps any index, including negative ones, into range. With 5 items, -1 gives ((-1 % 5) +
        // 5) % 5 = 4, and 7 gives 2.
        currentItem = ((index % count) + count) % count;
        // Rotates back by index steps so that item lands at -90. With 4 items and index 1,
        // startAngle = -90 - 90 = -180, and child 1 then sits at -180 + 90 = -90.
        startAngle = SELECTED_ANGLE - currentItem * 360f / count;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // The view is always square. With no width bound it takes the height, or 300dp when both
        // sides are unbounded. With no height bound it takes the width; otherwise it takes the
        // smaller of the two.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? dp(300) : height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        // Each item gets an exact square a quarter of the side, so a 400px side gives 100px items.
        int itemSize = size / 4;
        int childSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        int itemSize = size / 4;
        float center = size / 2f;
        // Item centers sit half an item in from the edge, less the left padding, so the items stay
        // inside the square.
        float radius = center - itemSize / 2f - getPaddingLeft();
        float step = 360f / count;
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(startAngle + i * step);
            // Places the item's center on the circle, then shifts by half the item size to get its
            // top-left corner.
            int left = (int) (center + radius * Math.cos(angle) - itemSize / 2f);
            int top = (int) (center + radius * Math.sin(angle) - itemSize / 2f);
            getChildAt(i).layout(left, top, left + itemSize, top + itemSize);
        }
    }

    /**
     * Lets taps pass through to the item views, but claims the gesture once it moves beyond the
     * slop. This view's onTouchEvent then receives the remaining MOVE and UP events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                isRotating = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    isRotating = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN on empty space also lands here. Returning true keeps the rest of the
                // gesture coming to this view.
                downX = lastX = x;
                downY = lastY = y;
                isRotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isRotating && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    isRotating = true;
                }
                if (isRotating) {
                    // The rotation step is the change in the touch point's angle around the center
                    // since the previous event.
                    float delta = angleOf(x, y) - angleOf(lastX, lastY);
                    // atan2 jumps between 180 and -180 on the left side, so the delta is folded
                    // into -180..180. Moving from 170 to -170 gives -340, which is corrected to
                    // +20.
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    startAngle += delta;
                    requestLayout();
                }
                // The last point is updated even below the slop, so rotation starts from where the
                // drag was recognized rather than from DOWN.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap never settles, so it cannot change the current item.
                if (isRotating) {
                    settle();
                }
                isRotating = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 转到离正上方最近的一项
     */
    private void settle() {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float step = 360f / count;
        // Counts the steps between the current rotation and the top. With 4 items and startAngle
        // -170, (-90 + 170) / 90 is about 0.89, which rounds to item 1.
        int index = Math.round((SELECTED_ANGLE - startAngle) / step);
        index = ((index % count) + count) % count;
        // Compared before setCurrentItem overwrites currentItem, so the rotation callback fires
        // only when the top item actually changes.
        boolean changed = index != currentItem;
        setCurrentItem(index);
        if (changed && callBackInterface != null) {
            callBackInterface.callBack(index);
        }
    }

    /**
     * 点相对圆心的角度（度）
     */
    private float angleOf(float x, float y) {
        // Uses the same center as onLayout: half the shorter side, measured from the top-left
        // corner.
        float center = Math.min(getWidth(), getHeight()) / 2f;
        return (float) Math.toDegrees(Math.atan2(y - center, x - center));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
