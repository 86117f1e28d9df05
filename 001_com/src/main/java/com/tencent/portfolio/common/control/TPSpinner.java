/*
 * Spinner that records the last position passed to either setSelection overload and reports that
 * stored value as its selected position. It implements TPSpinnerSelectionListener, so a
 * TPSpinnerArrayAdapter can push drop-down clicks into it and signal when the drop-down has been
 * hidden.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * <br/>Has a spinner extended over original Spinner
 *
 */
public class TPSpinner extends Spinner implements TPSpinnerSelectionListener {


    public TPSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TPSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPSpinner(Context context) {
        super(context);
    }

    /**
     * Stays -1 until one of the setSelection overloads runs. A selection made through any other
     * path of the base Spinner is not reflected in getSelectedItemPosition.
     */
    private int mSelection = -1;

    public void setSelection (int position) {
        mSelection = position;
        super.setSelection(position);
    }

    public void setSelection (int position, boolean animate) {
        mSelection = position;
        super.setSelection(mSelection, animate);
    }

    @Override
    public int getSelectedItemPosition () {
        return mSelection;
    }

    @Override
    public void selectActionDone () {
        // Runs the base Spinner's detach-from-window handling directly, while the view stays
        // attached.
        super.onDetachedFromWindow();
    }
}
