/*
 * Draws each day as its day-of-month number centred in the cell. The selected day gets a filled
 * circle behind it, and days present in the point map get a row of small coloured points below the
 * number. Colours, sizes and the faded alpha are read from the shared Attrs on every draw. The two
 * Paint objects are reused for all cells, so each step sets colour and alpha before it draws, and
 * the text step also sets the size.
 */
package com.tencent.portfolio.widget.calendar.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.portfolio.widget.calendar.utils.Attrs;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认画笔：日期数字、选中圆、今天的颜色和事件圆点
 */
public class InnerPainter implements CalendarPainter {

    private Attrs mAttrs;
    private Paint mTextPaint;
    private Paint mCirclePaint;
    /**
     * Keys match by LocalDate equality, so a day's flags are found through any equal LocalDate.
     */
    private Map<LocalDate, boolean[]> mPointMap = new HashMap<>();

    public InnerPainter(Attrs attrs) {
        mAttrs = attrs;
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    public Attrs getAttrs() {
        return mAttrs;
    }

    /** Flags per day; each true flag draws one point in the matching colour of Attrs.pointColors. */
    public void setPointList(Map<LocalDate, boolean[]> pointMap) {
        // The caller's map itself is kept, so later edits to it show after the next redraw. Null
        // becomes an empty map, so drawPoints never meets null.
        mPointMap = pointMap == null ? new HashMap<LocalDate, boolean[]>() : pointMap;
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rect, LocalDate date, boolean isSelected) {
        // Today differs from other days only in its unselected text colour; when selected, both
        // use the circle and the selected text colour.
        if (isSelected) {
            drawSelectCircle(canvas, rect);
            drawSolar(canvas, rect, date, mAttrs.selectSolarTextColor, 255);
        } else {
            drawSolar(canvas, rect, date, mAttrs.todaySolarTextColor, 255);
        }
        drawPoints(canvas, rect, date, 255);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rect, LocalDate date, boolean isSelected) {
        if (isSelected) {
            drawSelectCircle(canvas, rect);
            drawSolar(canvas, rect, date, mAttrs.selectSolarTextColor, 255);
        } else {
            drawSolar(canvas, rect, date, mAttrs.solarTextColor, 255);
        }
        drawPoints(canvas, rect, date, 255);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rect, LocalDate date) {
        // Neighbouring-month days never get the selection circle, and both the number and the
        // points are faded by lastNextMonthAlpha.
        drawSolar(canvas, rect, date, mAttrs.solarTextColor, mAttrs.lastNextMonthAlpha);
        drawPoints(canvas, rect, date, mAttrs.lastNextMonthAlpha);
    }

    @Override
    public void onDrawDisableDate(Canvas canvas, RectF rect, LocalDate date) {
        // A disabled day shows only its number, with no circle and no points.
        drawSolar(canvas, rect, date, mAttrs.disableSolarTextColor, 255);
    }

    private void drawSelectCircle(Canvas canvas, RectF rect) {
        mCirclePaint.setColor(mAttrs.selectCircleColor);
        // The paint is shared with drawPoints, which may leave a faded alpha on it, so alpha is
        // set back to opaque after setColor.
        mCirclePaint.setAlpha(255);
        // The circle is clamped to fit the cell, so a 48px radius in a 40 x 60 cell becomes 20.
        float radius = Math.min(mAttrs.selectCircleRadius, Math.min(rect.width(), rect.height()) / 2);
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mCirclePaint);
    }

    private void drawSolar(Canvas canvas, RectF rect, LocalDate date, int color, int alpha) {
        mTextPaint.setColor(color);
        mTextPaint.setAlpha(alpha);
        mTextPaint.setTextSize(Math.min(mAttrs.solarTextSize, rect.height() / 2));
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this centres the glyphs vertically: ascent
        // -30 and descent 8 put the baseline 11 below the centre.
        float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), baseline, mTextPaint);
    }

    private void drawPoints(Canvas canvas, RectF rect, LocalDate date, int alpha) {
        boolean[] flags = mPointMap.get(date);
        if (flags == null) {
            return;
        }
        // Points are counted first so the row can be centred, and both loops skip flags that have
        // no matching colour.
        int count = 0;
        for (int i = 0; i < flags.length && i < mAttrs.pointColors.length; i++) {
            if (flags[i]) {
                count++;
            }
        }
        float radius = Math.min(mAttrs.selectCircleRadius, Math.min(rect.width(), rect.height()) / 2);
        // Points sit two point sizes below the selection circle, but never closer than one point
        // size to the cell bottom.
        float y = Math.min(rect.centerY() + radius + mAttrs.pointSize * 2, rect.bottom - mAttrs.pointSize);
        // Three points 18px apart start 18px left of centre, at -18, 0 and +18. With no true
        // flags, the loop below draws nothing.
        float x = rect.centerX() - (count - 1) * mAttrs.pointSpace / 2;
        for (int i = 0; i < flags.length && i < mAttrs.pointColors.length; i++) {
            if (flags[i]) {
                mCirclePaint.setColor(mAttrs.pointColors[i]);
                mCirclePaint.setAlpha(alpha);
                canvas.drawCircle(x, y, mAttrs.pointSize, mCirclePaint);
                x += mAttrs.pointSpace;
            }
        }
    }
}
