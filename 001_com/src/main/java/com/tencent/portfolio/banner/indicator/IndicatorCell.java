package com.tencent.portfolio.banner.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * One dot of an indicator. The paint is antialiased for subclasses to draw with.
 */
public abstract class IndicatorCell extends View {
    protected Paint paint = new Paint();

    public IndicatorCell(Context context) {
        super(context);
        paint.setAntiAlias(true);
    }

    // Shows the cell as the highlighted one
    abstract void select();

    // Shows the cell as not highlighted
    abstract void deselect();
}
