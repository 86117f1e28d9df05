/*
 * Same view as HandicapHSVerticalDetailView, except that getScreenMode() returns 2002; both
 * constructors forward to the parent, so the view can be created in code or inflated from XML.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalHandicapHSVerticalDetailView extends HandicapHSVerticalDetailView {

    public HorizontalHandicapHSVerticalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalHandicapHSVerticalDetailView(Context context) {
        super(context);
    }

    @Override
    public int getScreenMode() {
        return 2002;
    }

}
