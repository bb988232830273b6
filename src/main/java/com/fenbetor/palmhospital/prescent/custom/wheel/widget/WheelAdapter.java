package com.fenbetor.palmhospital.prescent.custom.wheel.widget;

/**
 * Wheel adapter interface.
 */

public interface WheelAdapter {
	
	/**
	 * 获取item数量
	 * @return 返回wheel有多少个item
	 */
	public int getItemsCount();
	
	/**
	 * 获取指定的index的item内容
	 * @param index wheel中item的index
	 * @return wheel在指定index上的item内容
	 */
	public String getItem(int index);
	
	/**
	 * 返回所有item中最长文字的长度
	 * @return 最长文字的长度
	 */
	public int getMaximumLength();
}
