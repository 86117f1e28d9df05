/*
 * Behaves like PankouUKVerticalDetailView, except that getScreenMode reports mode 2002.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;

public class HorizontalPankouUKVerticalDetailView extends PankouUKVerticalDetailView {
    public HorizontalPankouUKVerticalDetailView(Context context) {
        super(context);
    }

    @Override
    public int getScreenMode() {
        return 2002;
    }
}
