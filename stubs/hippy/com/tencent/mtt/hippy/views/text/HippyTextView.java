// Stand-in for the Hippy UI framework's HippyTextView: the text view of a page (here a TextView).
package com.tencent.mtt.hippy.views.text;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;

public class HippyTextView extends TextView implements HippyViewBase {
    private NativeGestureDispatcher mGestureDispatcher;

    public HippyTextView(Context context) {
        super(context);
    }

    public void setCustomColor(int color) {
        setTextColor(color);
    }

    public void setTextBold(boolean bold) {
        setTypeface(Typeface.create(getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        mGestureDispatcher = dispatcher;
    }
}
