/*
 * Horizontal strip of child views that scrolls a chosen child to a fixed alignment (centre, left
 * or right of the display width) and dims every other child to a set alpha. addViewToScrollView
 * rebuilds the strip, tags each view with its index and pads the first or last view with margins,
 * so edge items can reach the alignment point. A selection from a child tap, setDefaultItem,
 * setSelectItem, lastItem or nextItem is posted to the handler with msg.what as the target index.
 * The handler scrolls, then setCurrentItem updates the alphas and passes the chosen child to
 * clickListener.
 */
package com.fenbetor.common.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenbetor.common.utils.DensityUtil;

import java.util.List;

public class GalleyScrollView extends HorizontalScrollView {

	private LinearLayout horizontalLinearLayout = null;

	private Context context = null;

	/**
	 * Receives the selected child after each selection made through setDefaultItem; that child's
	 * tag holds its index.
	 */
	private OnClickListener clickListener = null;

	/**
	 * 当前所在第几个 从0开始
	 */
	private int currentItem = 0;

	/**
	 * 透明度 如果未选中 view
	 */
	private float alpha = 1f;

	/**
	 * 对齐方式
	 */
	private int gravity = Gravity.CENTER;
	/**
	 * 是否第一次选择
	 */
	private boolean isFirstSelect = true;
	/**
	 * 是否自动居中对齐
	 */
	private boolean autoLoc = true;
	/**
	 * 头部宽度
	 */
	private int headWidth = 0;
	/**
	 * 尾部宽度
	 */
	private int footWidth = 0;
	/*** 屏幕宽度 ***/
	private int dime = 0;
	/**
	 * flage  当是自己 改变currentItem的时候 才会调用点击事件
	 */
	private boolean selfSetItem=false;

	/**
	 * Runs on the thread that created this view. The display width from DensityUtil is the
	 * reference for every alignment.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			final int position = msg.what;
			
			Point point = DensityUtil.getDisplayPoint(context);

			if (horizontalLinearLayout.getChildCount() < position) {
				return;
			}

			View child = horizontalLinearLayout.getChildAt(position);
			if (child == null) {
				return;
			}

			/***
			 * 自动居中对齐时 向左对齐设置的左边距 向右对齐设置右边距
			 */
			final int end;
			if (autoLoc) {
				switch (gravity) {
				case Gravity.CENTER:
					// For example, a display width of 1080 with child left 900 and width 200 gives
					// |900 - (540 - 100)| = 460, the scroll X that centres that child.
					end = Math.abs(child.getLeft() - (point.x / 2 - child.getWidth() / 2));
					break;
				case Gravity.LEFT:
					end = Math.abs(child.getLeft());
					break;
				case Gravity.RIGHT:
					end = Math.abs(child.getLeft() - (point.x - child.getWidth()));
					break;
				default:
					end = Math.abs(child.getLeft() - (point.x / 2 - child.getWidth() / 2));
					break;
				}
			} else {
				end = Math.abs(child.getLeft());
			}

			int start = getScrollX();
			// 点击的view在屏幕上
			if(start > child.getLeft() && start < child.getLeft() + child.getWidth()){
					smoothScrollTo(end, 0);
					setCurrentItem(position);
			}else{
				// 点击的view不在屏幕上
				ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
				// The duration is 80 ms per index step, so moving from item 1 to item 4 takes 240
				// ms.
				valueAnimator.setDuration(Math.abs(currentItem - position) * 80);// 时间鞥晚 此时间需要根据距离 中间格隔的距离来调
				valueAnimator.addUpdateListener(
				 new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator valueAnimator) {
								int value = (int) valueAnimator.getAnimatedValue();
								smoothScrollTo(value, 0);
								if (value == end) {
									setCurrentItem(position);
								}
							}
						});
				valueAnimator.start();
			}

		}

	};

	public GalleyScrollView(Context context) {
		super(context);
		init(context);
	}

	public GalleyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GalleyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		horizontalLinearLayout = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		horizontalLinearLayout.setLayoutParams(params);
		horizontalLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(horizontalLinearLayout);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Indexes at or beyond the child count are ignored. Every child is reset to the unselected
	 * alpha before the chosen one is made fully opaque.
	 */
	private void setCurrentItem(int position) {
		int count = horizontalLinearLayout.getChildCount();
		if (count > position) {
			for (int i = 0; i < count; i++) {
				horizontalLinearLayout.getChildAt(i).setAlpha(alpha);
			}
			this.currentItem = position;
			horizontalLinearLayout.getChildAt(position).setAlpha(1);
			// 自己 执行点击事件
			if (clickListener != null && selfSetItem) {
				// selfSetItem is cleared before the listener runs, so each request fires the
				// listener at most once.
				selfSetItem=false;
				horizontalLinearLayout.getChildAt(currentItem).setTag(position);
				clickListener.onClick(horizontalLinearLayout.getChildAt(currentItem));
			}
		}
	}

	public void setDefaultItem(int position, boolean isAnimotor) {
		this.currentItem = currentItem;
		// Marks the request as self-made so that setCurrentItem will call clickListener. The index
		// is then posted to the handler, after 100 ms when animated and at once otherwise.
		this.selfSetItem = true;
		if (isAnimotor) {
			handler.sendEmptyMessageDelayed(position, 100);
		} else {
			handler.sendEmptyMessage(position);
		}
	}

	public void setSelectItem(int position) {
		setDefaultItem(position, true);
	}

	private void addViewToScrollView(View view) {
		horizontalLinearLayout.addView(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag is the index set by the list overload, so a tap selects this child
				// through the same handler path.
				setDefaultItem((Integer) view.getTag(), false);
			}
		});
	}

	public void addViewToScrollView(List<View> views) {
		// Old children are cleared and the scroll returns to the left edge before rebuilding; a
		// null or empty list leaves the strip empty.
		horizontalLinearLayout.removeAllViews();
		horizontalLinearLayout.invalidate();
		scrollTo(0, 0);
		if (views != null && !views.isEmpty()) {
			int size = views.size();
			View view;
			LinearLayout.LayoutParams lp;
			for (int i = 0; i < size; i++) {
				view = views.get(i);
				view.setTag(i);
				if (view.getLayoutParams() != null) {
					lp = (LinearLayout.LayoutParams) view.getLayoutParams();
				} else {
					lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
				view.setLayoutParams(lp);
				if (autoLoc) {
					switch (gravity) {
					case Gravity.CENTER:
						if (i == 0) {
							// measure(0, 0) uses unspecified specs, so getMeasuredWidth gives the
							// natural width before layout. Half the display minus half that width
							// lets the first child sit centred at scroll 0.
							view.measure(0, 0);
							lp.setMargins(DensityUtil.getDisplayPoint(context).x / 2 - view.getMeasuredWidth() / 2, 0, 0, 0);
						} else if (i == size - 1) {
							view.measure(0, 0);
							lp.setMargins(0, 0, DensityUtil.getDisplayPoint(context).x / 2 - view.getMeasuredWidth() / 2, 0);
						}
						break;
					case Gravity.LEFT:
						if (i == size - 1) {
							view.measure(0, 0);
							lp.setMargins(0, 0, DensityUtil.getDisplayPoint(context).x - view.getMeasuredWidth() / 2, 0);
						}
						break;
					case Gravity.RIGHT:
						if (i == 0) {
							view.measure(0, 0);
							lp.setMargins(DensityUtil.getDisplayPoint(context).x / 2 - view.getMeasuredWidth(), 0, 0, 0);
						}
						break;
					default:
						if (i == 0) {
							view.measure(0, 0);
							lp.setMargins(DensityUtil.getDisplayPoint(context).x / 2 - view.getMeasuredWidth() / 2, 0, 0, 0);
						} else if (i == size - 1) {
							view.measure(0, 0);
							lp.setMargins(0, 0, DensityUtil.getDisplayPoint(context).x / 2 - view.getMeasuredWidth() / 2, 0);
						}
						break;
					}
					view.setLayoutParams(lp);
				}
				addViewToScrollView(view);
			}
			measure(0, 0);
		}
	}

	/**
	 * 上一项
	 */
	public void lastItem() {
		if (currentItem > 0 && horizontalLinearLayout.getChildCount() > 0) {
			// The pre-decrement updates currentItem here, before the handler runs.
			setSelectItem(--currentItem);
		}
	}

	/**
	 * 下一项
	 */
	public void nextItem() {
		// Advances only while a later child exists.
		if (currentItem < horizontalLinearLayout.getChildCount() - 1) {
			setSelectItem(++currentItem);
		}
	}

	public float getAlpha() {
		return alpha;
	}

	/**
	 * @param alpha
	 *            设置未选中时的透明度
	 */
	public void setAlpha(float alpha) {
		// Overrides View.setAlpha: it stores the alpha for unselected children and does not change
		// this view's own transparency. The new value takes effect at the next selection.
		this.alpha = alpha;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		// Other values are ignored, so gravity stays one of the three cases handled by the scroll
		// and margin code.
		if (gravity == Gravity.LEFT || gravity == Gravity.CENTER || gravity == Gravity.RIGHT) {
			this.gravity = gravity;
		}
	}

	public boolean isAutoLoc() {
		return autoLoc;
	}

	public void setAutoLoc(boolean atuoLoc) {
		this.autoLoc = atuoLoc;
	}
}
