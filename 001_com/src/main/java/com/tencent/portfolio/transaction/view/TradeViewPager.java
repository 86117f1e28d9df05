/*
 * A ViewPager whose touch handling catches any IllegalArgumentException thrown by the parent
 * class, reports it as a custom "trade" event and carries on instead of crashing.
 */
package com.tencent.portfolio.transaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TradeViewPager
        extends ViewPager {

    public TradeViewPager(Context context) {
        super(context);
    }

    public TradeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(6174);
        try {
            boolean f = super.onTouchEvent(ev);
            // Each path out of the method makes the matching o call with the same id as the i call
            // above, so the pair stays balanced.
            AppMethodBeat.o(6174);
            return f;
        } catch (IllegalArgumentException e) {
            CBossReporter.reportCustomEvent(getContext(), "trade", "onTouchEvent");
        }
        AppMethodBeat.o(6174);

        // After a caught exception the event counts as not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(6175);
        try {
            boolean b = super.onInterceptTouchEvent(ev);
            AppMethodBeat.o(6175);
            return b;
        } catch (IllegalArgumentException e) {
            CBossReporter.reportCustomEvent(getContext(), "trade", "onInterceptTouchEvent");
        }
        AppMethodBeat.o(6175);
        // Returning false here means the pager does not take the gesture, so it stays with the
        // child views.
        return false;
    }
}
