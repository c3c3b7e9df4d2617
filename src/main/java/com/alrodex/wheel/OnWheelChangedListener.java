package com.alrodex.wheel;

/**
 * Wheel changed listener interface
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldval the old value of current item
     * @param newval the new value of current item
     */
    void onChanged(WheelView wheel, int oldval, int newval);
}
