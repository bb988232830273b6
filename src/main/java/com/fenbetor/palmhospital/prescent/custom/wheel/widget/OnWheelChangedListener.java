package com.fenbetor.palmhospital.prescent.custom.wheel.widget;

/**
 * Wheel changed listener interface.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param newValue the new value of item
     */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
