/*
 * Draws a vertical wheel picker from adapter-supplied item views. onDraw paints rows around
 * currentItem, shifted by scrollingOffset, and adds divider lines and fades. Drags call doScroll
 * directly. Flings, taps and snapping run through the Scroller, whose frames scrollRunnable turns
 * into doScroll deltas before finishing with justify. doScroll keeps the offset within one row of
 * center by moving currentItem through setCurrentItem, which notifies listeners. The data observer
 * clears the cached row height and the offset whenever the adapter's data changes.
 */
package com.fenbetor.palmhospital.prescent.custom.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.fenbetor.palmhospital.prescent.custom.wheel.widget.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动/甩动选择，停下时对齐到最近一项，中间一项为当前项
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private static final int SNAP_DURATION = 200;

    private WheelViewAdapter viewAdapter;

    private int currentItem = 0;

    private int visibleItems = DEF_VISIBLE_ITEMS;

    /**
     * Row height in pixels; 0 means not yet measured, and getItemHeight fills it in on demand.
     */
    private int itemHeight = 0;

    /**
     * 当前项相对中心的偏移（像素）
     */
    private int scrollingOffset = 0;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private Scroller scroller;

    private VelocityTracker velocityTracker;

    /**
     * Scroller Y at the previous frame. Only the difference is fed to doScroll, so this must be
     * reset to 0 before each scroll that starts at 0.
     */
    private int lastScrollerY;

    private float lastTouchY;

    /**
     * Y of the touch-down point, used only to decide when movement passes touchSlop and becomes a
     * drag.
     */
    private float downY;

    private boolean isDragging = false;

    private int touchSlop;

    private int minFlingVelocity;

    /**
     * One reusable view per drawn row slot, passed back to the adapter for reuse.
     */
    private View[] itemCache = new View[0];

    private Paint linePaint = new Paint();

    private Paint shadowPaint = new Paint();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clearing itemHeight forces a remeasure against the new data. With 3 items left and
            // currentItem 7, currentItem becomes 2; with no items it becomes 0.
            itemHeight = 0;
            if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
            }
            scrollingOffset = 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // When the scroller finishes, including when doScroll force-finishes it at an end,
            // justify snaps to the nearest row. Its snap animation runs through here again until
            // the offset is 0.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollerY);
                lastScrollerY = y;
                if (!scroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            justify();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(dp(1));
    }

    /**
     * Moves the observer from the old adapter to the new one, then resets to the first item and
     * reruns the observer's reset so that height and layout follow the new data.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        dataObserver.onChanged();
    }

    public void setVisibleItems(int count) {
        // Counts below 1 become 1; the item cache resizes on the next getItemView.
        visibleItems = count < 1 ? 1 : count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设为当前项，变化时回调 OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamps to a valid index: 12 with 10 items becomes 9.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // setCurrentItem clears scrollingOffset, so doScroll saves its leftover offset and
            // restores it after this call.
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemHeight() {
        // Measures item 0 unconstrained. A null view or zero height falls back to 40dp, which
        // keeps the divisor nonzero in doScroll and in the tap handling.
        if (itemHeight == 0) {
            View item = getItemView(0, 0);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = item.getMeasuredHeight();
            }
            if (itemHeight <= 0) {
                itemHeight = dp(40);
            }
        }
        return itemHeight;
    }

    /**
     * 取第index项的视图，slot 为可见行的缓存位置
     */
    private View getItemView(int index, int slot) {
        if (viewAdapter == null) {
            return null;
        }
        // The cache is rebuilt when visibleItems changes. Indexes outside the data get the
        // adapter's empty item, so rows past either end draw as blanks.
        if (itemCache.length != visibleItems + 2) {
            itemCache = new View[visibleItems + 2];
        }
        View cached = itemCache[slot];
        View view;
        if (index >= 0 && index < viewAdapter.getItemsCount()) {
            view = viewAdapter.getItem(index, cached, null);
        } else {
            view = viewAdapter.getEmptyItem(cached, null);
        }
        itemCache[slot] = view;
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? dp(100) : MeasureSpec.getSize(widthMeasureSpec);
        // visibleItems rows plus padding (5 rows of 40px with no padding gives 200px); an AT_MOST
        // spec caps this and an EXACTLY spec replaces it.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int height = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float center = getHeight() / 2f;
        // One extra row is drawn above and below so a row sliding in is already painted;
        // visibleItems 5 gives rows -3..3, seven in all, matching the cache. With an even count
        // such as 4, rows -3..3 need slots 0..6 against a cache of 6, so the last row reuses slot
        // 0.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View item = getItemView(currentItem + i, i + half < itemCache.length ? i + half : 0);
            if (item == null) {
                continue;
            }
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, height);
            canvas.save();
            // Row i sits i heights from center, and scrollingOffset shifts every row. With height
            // 40, view height 200, i=1 and offset -10, the row's top is 80+40-10=110.
            canvas.translate(getPaddingLeft(), center - height / 2f + i * height + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // 选中区上下线
        canvas.drawLine(0, center - height / 2f, getWidth(), center - height / 2f, linePaint);
        canvas.drawLine(0, center + height / 2f, getWidth(), center + height / 2f, linePaint);
        // 上下渐隐
        float shadowHeight = center - height / 2f;
        if (shadowHeight > 0) {
            shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowHeight,
                    Color.argb(0xcc, 0xff, 0xff, 0xff), Color.argb(0x33, 0xff, 0xff, 0xff), Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), shadowHeight, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight() - shadowHeight, 0, getHeight(),
                    Color.argb(0x33, 0xff, 0xff, 0xff), Color.argb(0xcc, 0xff, 0xff, 0xff), Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - shadowHeight, getWidth(), getHeight(), shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed when the view is disabled or has no items.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent scrolling containers from taking the gesture, and halts any running
                // fling or snap so the finger takes control.
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                removeCallbacks(scrollRunnable);
                downY = lastTouchY = event.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(event.getY() - downY) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    doScroll((int) (event.getY() - lastTouchY));
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // Velocity in pixels per second. A fling above the system minimum animates
                    // with limits of plus or minus the full list height; a slower release snaps at
                    // once.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollerY = 0;
                        int range = getItemHeight() * viewAdapter.getItemsCount();
                        scroller.fling(0, 0, 0, velocity, 0, 0, -range, range);
                        postOnAnimation(scrollRunnable);
                    } else {
                        justify();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击上下的项：滚到该项
                    int distance = (int) (event.getY() - getHeight() / 2f);
                    // Rounds the tap's distance from center to whole rows. With height 40, a tap
                    // 55px below gives (55+20)/40 = 1, so scrollBy(-40) brings the next item to
                    // center.
                    int items = (distance + (distance > 0 ? getItemHeight() / 2 : -getItemHeight() / 2)) / getItemHeight();
                    if (items != 0) {
                        scrollBy(-items * getItemHeight());
                    }
                }
                // The tracker is released after each gesture and obtained again on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 滚动 delta 像素（向下为正），越过一项时切换当前项
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        // Integer division truncates toward zero, so the item changes only after a full row:
        // offset 95 with height 40 gives count 2, the item two above, and 15px left over. Past an
        // end the item is pinned and the offset is capped at half a row, which also stops a fling;
        // currentItem 1 with offset 95 ends at item 0 with offset min(55, 20) = 20.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemsCount = viewAdapter.getItemsCount();
        if (pos < 0) {
            count = currentItem;
            pos = 0;
            scrollingOffset = Math.min(scrollingOffset - count * height, height / 2);
            scroller.forceFinished(true);
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
            scrollingOffset = Math.max(scrollingOffset - count * height, -height / 2);
            scroller.forceFinished(true);
        } else {
            scrollingOffset -= count * height;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * 滚动 distance 像素（动画）
     */
    private void scrollBy(int distance) {
        scroller.forceFinished(true);
        lastScrollerY = 0;
        // Animates from 0 to distance over SNAP_DURATION ms; scrollRunnable turns each frame's
        // progress into a doScroll delta.
        scroller.startScroll(0, 0, 0, distance, SNAP_DURATION);
        postOnAnimation(scrollRunnable);
    }

    /**
     * 对齐到最近的一项
     */
    private void justify() {
        int height = getItemHeight();
        int offset = scrollingOffset;
        if (offset == 0) {
            return;
        }
        // Picks the nearer row. With height 40, offset 25 exceeds half a row, so the wheel moves
        // 15px more and doScroll shifts to the item above; offset 15 just scrolls back 15px.
        // Beyond the first or last item the whole offset is undone.
        if (Math.abs(offset) > height / 2) {
            offset = offset > 0 ? offset - height : offset + height;
        }
        boolean atTop = currentItem == 0 && scrollingOffset > 0;
        boolean atBottom = currentItem == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0;
        if (atTop || atBottom) {
            offset = scrollingOffset;
        }
        scrollBy(-offset);
    }

    private int dp(float value) {
        // Converts dp to pixels using the display density, truncating to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
