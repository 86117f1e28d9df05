/*
 * Layout container that asks its hosting trade activity to drop edit-text focus whenever its
 * height grows from a nonzero old height to a larger new one.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TradeFragmentView extends LinearLayout {

    /**
     * Kept for onSizeChanged, which casts it to TradeFragmentActivity, so this view must be
     * created with that activity as its context.
     */
    private Context mContext;

    public TradeFragmentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        AppMethodBeat.i(5901);
        super.onSizeChanged(i, i2, i3, i4);
        // Height grew, e.g. the soft keyboard was hidden
        if (!(i2 == 0 || i4 == 0 || i2 <= i4)) {
            ((TradeFragmentActivity) this.mContext).clearEditTextFocus();
        }
        AppMethodBeat.o(5901);
    }
}
