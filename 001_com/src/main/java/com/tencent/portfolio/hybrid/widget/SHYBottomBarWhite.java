/*
 * A bottom bar variant that differs from its parent only in the layout it inflates. The three
 * constructors pass straight through, and inflateLayout inflates a fixed layout resource,
 * referenced by its raw id, directly into this view.
 */
package com.tencent.portfolio.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

public class SHYBottomBarWhite extends SHYNEWSBottomBar {
    public SHYBottomBarWhite(Context context) {
        super(context);
    }

    public SHYBottomBarWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SHYBottomBarWhite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(2130903827, this, true);
    }
}
