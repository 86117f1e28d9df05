/*
 * Gives BaseIndicator the bar size and gap and creates one RectangleCell per bar. Each cell
 * measures itself at the fixed pixel size it was given at creation, starts deselected, and redraws
 * itself when select or deselect changes its paint color.
 */
package com.tencent.portfolio.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Banner indicator drawn as a row of short bars; the current page's bar is opaque white, the
 * others half transparent.
 */
public class RectangleIndicator extends BaseIndicator {

    public RectangleIndicator(Context context) {
        super(context);
    }

    /**
     * Bars are 2dp tall and 8dp wide with a 4dp gap, each passed through dipToPx.
     */
    @Override
    protected float getCellHeight() {
        return dipToPx(2);
    }

    @Override
    protected float getCellWidth() {
        return dipToPx(8);
    }

    @Override
    protected float getCellMargin() {
        return dipToPx(4);
    }

    @Override
    protected IndicatorCell getCellView() {
        // The int casts drop any fractional pixel, so a size of 5.25 becomes 5.
        return new RectangleCell(getContext(), (int) getCellWidth(), (int) getCellHeight());
    }

    static class RectangleCell extends IndicatorCell {

        private final int cellWidth;
        private final int cellHeight;

        RectangleCell(Context context, int cellWidth, int cellHeight) {
            super(context);
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            // Calling deselect here sets the starting color, so a new bar is drawn half
            // transparent until it is selected.
            deselect();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The parent's measure specs are ignored, so the bar keeps its exact size whatever
            // layout params it gets.
            setMeasuredDimension(cellWidth, cellHeight);
        }

        @Override
        void select() {
            paint.setColor(Color.WHITE);
            invalidate();
        }

        @Override
        void deselect() {
            paint.setColor(Color.argb(128, 255, 255, 255));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A corner radius of half the height fully rounds the short ends; for example, a
            // 4px-tall bar gets 2px corners.
            float radius = getHeight() / 2f;
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        }
    }
}
