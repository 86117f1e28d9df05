/*
 * Same view as HandicapHKVerticalDetailView, except that getScreenMode() reports 2002; the
 * constructor passes context and attributes straight to the parent.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalHandicapHKVerticalDetailView extends HandicapHKVerticalDetailView {
    public HorizontalHandicapHKVerticalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getScreenMode() {
        return 2002;
    }
}
