/*
 * A Canvas that draws text normally and also forwards each text draw to a recorder, so the drawn
 * strings become accessibility nodes.
 */
package com.tencent.portfolio.graphics.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class UITestCanvas extends Canvas {

    private UITestCanvasAccessibilityHelper accessibilityHelper;

    public UITestCanvas(UITestAccessibilityHelper accessibilityHelper) {
        super();
        // The given helper is wrapped, so recording still depends on the wrapper's run-status
        // check.
        this.accessibilityHelper = new UITestCanvasAccessibilityHelper(accessibilityHelper);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        // Drawing happens first. Recording only adds a node and never alters the output.
        super.drawText(text, x, y, paint);
        accessibilityHelper.recordText(text, x, y, paint);
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
        super.drawText(text, start, end, x, y, paint);
        accessibilityHelper.recordTextSpan(text, start, end, x, y, paint);
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        super.drawText(text, start, end, x, y, paint);
        accessibilityHelper.recordSequenceSpan(text, start, end, x, y, paint);
    }

    /**
     * This goes through recordTextRect, so desc is stored as the node's text.
     */
    public void addRectNode(RectF rect, String desc) {
        accessibilityHelper.recordTextRect(rect, desc);
    }
}
