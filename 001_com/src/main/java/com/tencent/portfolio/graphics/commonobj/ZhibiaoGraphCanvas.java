/*
 * Each canvas keeps one GL program and two pairs of direct float buffers: a fixed pair for the
 * frame and a growable pair that every draw refills. Each public draw starts with drawBorder,
 * which binds the program, the MVP matrix and the attribute arrays. The bar and line passes then
 * only fill the shared buffers through putQuad or putVertex and hand them to drawArrays. Bars use
 * six vertices each as GL_TRIANGLES, and lines two per segment as GL_LINES. The constructor
 * already issues GL calls, so instances belong on the thread that holds the GL context.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The GL indicator canvas of the portrait K-line, shou-pan and minute renders: the framed zone
 * with the volume or amount bars or the lines of the zone's indicator for the visible bars (the
 * types KLineGraphics.drawIndicatorGraph dispatches on), and the minute chart's volume bars as
 * GraphicHelper.drawMinuteVolumeBars draws them.
 */
public class ZhibiaoGraphCanvas {
    /**
     * The values A to D an item can carry, so there are at most four lines and count * 2 *
     * LINE_COUNT vertices are reserved for them.
     */
    private static final int LINE_COUNT = 4;

    /**
     * Pixel rect of the zone. Every x and y the passes compute comes from it, and only
     * updateBoundsBuffers assigns it.
     */
    private RectF bounds;
    private int program;
    private int positionHandle;
    private int colorHandle;
    private int mvpMatrixHandle;
    private int colorFragHandle;
    /**
     * The frame's four corners, three floats each, rewritten in place whenever the bounds change.
     */
    private final FloatBuffer borderVertexBuffer;
    /**
     * Four copies of the frame colour, filled once in the constructor and never rewritten.
     */
    private final FloatBuffer borderColorBuffer;
    /**
     * Position and colour buffers shared by the bar and line passes. capacity is their size in
     * vertices and only grows.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer colorBuffer;
    private int capacity = 0;

    public ZhibiaoGraphCanvas(RectF bounds) {
        // Attribute and uniform handles are looked up once here; drawBorder and drawArrays reuse
        // them on every draw.
        program = ProgramFactory.getInstance().getProgram();
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        colorHandle = GLES20.glGetAttribLocation(program, "aColor");
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        colorFragHandle = GLES20.glGetUniformLocation(program, "uIsColorFrag");
        // Direct buffers in native byte order, as GL client-side arrays need: 4 vertices × 3
        // floats × 4 bytes here, and 4 × 4 floats × 4 bytes for the colours.
        borderVertexBuffer = ByteBuffer.allocateDirect(4 * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        borderColorBuffer = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (int i = 0; i < 4; i++) {
            borderColorBuffer.put(ColorFontStyle.frameLineRed);
            borderColorBuffer.put(ColorFontStyle.frameLineGreen);
            borderColorBuffer.put(ColorFontStyle.frameLineBlue);
            borderColorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        // Rewound so GL reads from the first colour rather than from past the last put.
        borderColorBuffer.position(0);
        updateBoundsBuffers(bounds);
    }

    /** Moves the zone to bounds and refills the frame's four corners. */
    public void updateBoundsBuffers(RectF bounds) {
        this.bounds = bounds;
        // clear lets the puts start at the first corner. Corners go left-top, left-bottom,
        // right-bottom, right-top, which GL_LINE_LOOP closes into the frame.
        borderVertexBuffer.clear();
        borderVertexBuffer.put(new float[]{
                bounds.left, bounds.top, 0.0f,
                bounds.left, bounds.bottom, 0.0f,
                bounds.right, bounds.bottom, 0.0f,
                bounds.right, bounds.top, 0.0f});
        borderVertexBuffer.position(0);
    }

    /**
     * Draws the indicator of zone (0 main, taken from horizontalAxisLength and scaled by the price
     * label so it lies over the candles; 1 and 2 the sub zones, from pixelWidth / pixelHeight):
     * volume (256) and amount (273) as bars coloured by the bar's rise or fall, any other type as
     * up to four lines of the zone's values A to D, scaled to their visible range. A sub zone
     * also leaves its range's top, middle and bottom values on data as the axis labels the renders
     * draw beside it.
     */
    public void drawIndicator(GKlinesData data, int zone) {
        // Drawn before any data check, so the frame shows even for empty data. It also binds the
        // program and enables the arrays that drawArrays relies on.
        drawBorder();
        if (data.fullShowCount <= 0) {
            return;
        }
        // The zone decides which field of data holds the indicator type for that zone.
        int type = zone == 0 ? data.horizontalAxisLength : (zone == 2 ? data.pixelHeight : data.pixelWidth);
        // The same window KLineGraphCanvas lays the candles in.
        float itemWidth = bounds.width() / data.fullShowCount;
        // Slots covered by the left padding are dropped. For example, width 600 and fullShowCount
        // 60 give itemWidth 10; padding 25 is 2.5 slots, which rounds to 3, so count is 57 before
        // the wndShowCount cap.
        int count = data.fullShowCount - Math.round(data.graphPaddingLeft / itemWidth);
        if (count > data.wndShowCount) {
            count = data.wndShowCount;
        }
        // klines must hold every index from start to start + count - 1, since both passes read
        // that range.
        int start = data.wndDataLeftPos;
        float startX = bounds.left + data.graphPaddingLeft;
        if (count <= 0) {
            return;
        }
        if (type == 256 || type == 273) {
            drawBars(data, zone, type == 256, start, count, startX, itemWidth);
        } else {
            drawLines(data, zone, start, count, startX, itemWidth);
        }
    }

    /**
     * The three labels go to slots 1 to 3 with values fixed at 1, 0.5 and 0, matching the top,
     * middle and bottom of the range.
     */
    private static void setAxisLabels(GKlinesData data, String top, String middle, String bottom) {
        data.indicatorLabel1 = top;
        data.indicatorLabel2 = middle;
        data.indicatorLabel3 = bottom;
        data.indicatorValue1 = 1.0f;
        data.indicatorValue2 = 0.5f;
        data.indicatorValue3 = 0.0f;
    }

    private void drawBars(GKlinesData data, int zone, boolean volume, int start, int count, float startX, float itemWidth) {
        // Largest bar value in the window; null items are skipped here and again when drawing.
        float max = 0;
        for (int i = 0; i < count; i++) {
            GKlineItem item = data.klines.get(start + i);
            if (item != null) {
                max = Math.max(max, volume ? item.volume : item.amount);
            }
        }
        // A window that is all zero or all null draws no bars, which also keeps value / max from
        // dividing by zero.
        if (max <= 0.00001f) {
            return;
        }
        // Only sub zones set labels; zone 0 leaves data's labels as they were.
        if (zone != 0) {
            int chartType = GraphDataConverter.getChartType(data.stockData);
            setAxisLabels(data, GraphDataConverter.formatNumber(max, chartType, true),
                    GraphDataConverter.formatNumber(max / 2, chartType, true), "0");
        }
        // Six vertices per bar, one quad built from two triangles.
        ensureCapacity(count * 6);
        int vertices = 0;
        for (int i = 0; i < count; i++) {
            GKlineItem item = data.klines.get(start + i);
            if (item == null) {
                continue;
            }
            float value = volume ? item.volume : item.amount;
            float left = startX + i * itemWidth;
            // Bar height scales with value / max. For example, with max 2000, value 500 and a zone
            // 100 high whose bottom is at y 300, top is 275.
            float top = bounds.bottom - value / max * bounds.height();
            // A flat bar, where close equals open, is drawn in the rise colour.
            boolean up = item.closePrice >= item.openPrice;
            putQuad(left, top, left + itemWidth * 0.75f, bounds.bottom, up);
            // Counted only for bars that are drawn, so skipped nulls leave no empty vertices in
            // the draw.
            vertices += 6;
        }
        drawArrays(GLES20.GL_TRIANGLES, vertices);
    }

    private void drawLines(GKlinesData data, int zone, int start, int count, float startX, float itemWidth) {
        // Starting at the float extremes lets the first set value fix both ends. If no value is
        // set, max stays below min and nothing is drawn.
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        // Zone 0 with a price label skips the scan entirely; without a price label it falls back
        // to the values' own range.
        if (zone == 0 && data.priceLabel != null) {
            max = data.priceLabel.upper;
            min = data.priceLabel.lower;
        } else {
            for (int i = 0; i < count; i++) {
                GKlineItem item = data.klines.get(start + i);
                for (int line = 0; item != null && line < LINE_COUNT; line++) {
                    float value = valueOf(item, zone, line);
                    if (!GKlineItem.isUnset(value)) {
                        max = Math.max(max, value);
                        min = Math.min(min, value);
                    }
                }
            }
        }
        // A range of zero width, such as a single value or all values equal, is dropped, which
        // keeps yOf from dividing by zero.
        if (max <= min) {
            return;
        }
        if (zone != 0) {
            setAxisLabels(data, IndicatorGraphUtils.formatIndicatorValue(max, 3),
                    IndicatorGraphUtils.formatIndicatorValue((max + min) / 2, 3),
                    IndicatorGraphUtils.formatIndicatorValue(min, 3));
        }
        // Each line gives at most count - 1 segments of two vertices, so count * 2 per line is
        // enough.
        ensureCapacity(count * 2 * LINE_COUNT);
        int vertices = 0;
        for (int line = 0; line < LINE_COUNT; line++) {
            int color = lineColor(line);
            // Segments join neighbouring items. A null item or an unset value at either end leaves
            // a gap in the line rather than bridging it.
            for (int i = 1; i < count; i++) {
                GKlineItem prev = data.klines.get(start + i - 1);
                GKlineItem item = data.klines.get(start + i);
                if (prev == null || item == null) {
                    continue;
                }
                float a = valueOf(prev, zone, line);
                float b = valueOf(item, zone, line);
                if (GKlineItem.isUnset(a) || GKlineItem.isUnset(b)) {
                    continue;
                }
                // Each point sits at the middle of its candle body (0.375 of a slot).
                putVertex(startX + (i - 1 + 0.375f) * itemWidth, yOf(a, max, min), color);
                putVertex(startX + (i + 0.375f) * itemWidth, yOf(b, max, min), color);
                vertices += 2;
            }
        }
        drawArrays(GLES20.GL_LINES, vertices);
    }

    /**
     * The minute chart's volume bars: one bar per point, half a point's spacing wide, scaled to
     * the session's largest volume (xOffset), red while the price rises and green while it falls.
     */
    public void drawMinute(GMinuteData data) {
        drawBorder();
        if (data.points == null) {
            return;
        }
        float max = data.xOffset;
        // Nothing is drawn when xOffset is zero (both signs are tested) or when startIndex - 1 is
        // not positive. This guards both divisions below.
        if (!(max > 0.00001f || max < -0.00001f) || data.startIndex - 1 <= 0) {
            return;
        }
        // Points are spaced over startIndex - 1 gaps. For example, width 240 and startIndex 241
        // give unit 1, so each bar spans from x - 0.25 to x + 0.25.
        float unit = bounds.width() / (data.startIndex - 1);
        // Bounded by both pointCount and the array length, so a pointCount larger than the array
        // never reads past its end.
        int count = Math.min(data.pointCount, data.points.length);
        ensureCapacity(count * 6);
        int vertices = 0;
        // The colour carries over: an equal price keeps the previous bar's colour, and the first
        // bar counts as rising.
        boolean up = true;
        for (int i = 0; i < count; i++) {
            if (data.points[i] == null) {
                continue;
            }
            if (i > 0 && data.points[i - 1] != null) {
                if (data.points[i].price > data.points[i - 1].price) {
                    up = true;
                } else if (data.points[i].price < data.points[i - 1].price) {
                    up = false;
                }
            }
            float top = bounds.bottom - data.points[i].volume / max * bounds.height();
            // A non-zero volume too small to reach one pixel still gets a bar one pixel high.
            if (data.points[i].volume > 0 && bounds.bottom - top < 1) {
                top = bounds.bottom - 1;
            }
            // Each bar is centred on its point's x, and point 0 sits on the left edge of the zone.
            float x = bounds.left + i * unit;
            putQuad(x - unit * 0.25f, top, x + unit * 0.25f, bounds.bottom, up);
            vertices += 6;
        }
        drawArrays(GLES20.GL_TRIANGLES, vertices);
    }

    /**
     * The colours IndicatorGraphUtils.buildIndicatorValues gives the values A, B and C in the
     * legend, so a line matches its legend entry; D takes the fourth MA legend colour.
     */
    private static int lineColor(int line) {
        switch (line) {
            case 0:
                return ColorFontStyle.diffColor;
            case 1:
                return ColorFontStyle.yellowColor;
            case 2:
                return -2621185;
            default:
                return 0xff264fd4;
        }
    }

    /**
     * Maps a line index to its value getter; any index above 2 reads D.
     */
    private static float valueOf(GKlineItem item, int zone, int line) {
        switch (line) {
            case 0:
                return item.getValueA(zone);
            case 1:
                return item.getValueB(zone);
            case 2:
                return item.getValueC(zone);
            default:
                return item.getValueD(zone);
        }
    }

    /**
     * Maps min to the bottom and max to the top. For example, with bottom 200, height 100, min 0
     * and max 10, value 5 lands at 150.
     */
    private float yOf(float value, float max, float min) {
        return bounds.bottom - (value - min) / (max - min) * bounds.height();
    }

    private void drawBorder() {
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);
        // The uniform value set here stays in effect for the bar and line passes that follow,
        // which set no uniforms of their own.
        GLES20.glUniform1i(colorFragHandle, 1);
        // A stride of 12 bytes is 3 floats per position; 16 bytes is 4 floats per colour.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, borderVertexBuffer);
        GLES20.glVertexAttribPointer(colorHandle, 4, GLES20.GL_FLOAT, false, 16, borderColorBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(colorHandle);
        // This width stays in effect for the indicator lines drawn after the frame.
        GLES20.glLineWidth(2f);
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 4);
    }

    /** Grows the shared buffers to hold vertices and rewinds them for a new pass. */
    private void ensureCapacity(int vertices) {
        // Reallocates only when a pass needs more vertices than any earlier pass; smaller passes
        // reuse the existing buffers.
        if (vertexBuffer == null || vertices > capacity) {
            capacity = vertices;
            vertexBuffer = ByteBuffer.allocateDirect(capacity * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            colorBuffer = ByteBuffer.allocateDirect(capacity * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        // clear moves both buffers back to position 0. Data left past the new vertices is
        // harmless, because drawArrays draws only the counted vertices.
        vertexBuffer.clear();
        colorBuffer.clear();
    }

    private void putVertex(float x, float y, int color) {
        vertexBuffer.put(x);
        vertexBuffer.put(y);
        // Indicator geometry sits at z 0.1, while the frame corners use 0.
        vertexBuffer.put(0.1f);
        // Unpacks an ARGB int into RGBA floats; for example, 0x80FF0000 gives 1, 0, 0 and about
        // 0.502.
        colorBuffer.put(((color >> 16) & 0xFF) / 255.0f);
        colorBuffer.put(((color >> 8) & 0xFF) / 255.0f);
        colorBuffer.put((color & 0xFF) / 255.0f);
        colorBuffer.put(((color >> 24) & 0xFF) / 255.0f);
    }

    /** Two triangles over the rect, in the rise or fall colour. */
    private void putQuad(float left, float top, float right, float bottom, boolean up) {
        float[] xy = {left, top, left, bottom, right, bottom, right, bottom, right, top, left, top};
        for (int i = 0; i < xy.length; i += 2) {
            vertexBuffer.put(xy[i]);
            vertexBuffer.put(xy[i + 1]);
            vertexBuffer.put(0.1f);
            if (up) {
                colorBuffer.put(ColorFontStyle.upColorRed);
                colorBuffer.put(ColorFontStyle.upColorGreen);
                colorBuffer.put(ColorFontStyle.upColorBlue);
                colorBuffer.put(ColorFontStyle.upColorAlpha);
            } else {
                colorBuffer.put(ColorFontStyle.downColorRed);
                colorBuffer.put(ColorFontStyle.downColorGreen);
                colorBuffer.put(ColorFontStyle.downColorBlue);
                colorBuffer.put(ColorFontStyle.downColorAlpha);
            }
        }
    }

    private void drawArrays(int mode, int vertices) {
        // Nothing is drawn when a pass produced no vertices, for example when every item is null.
        if (vertices == 0) {
            return;
        }
        // Rewound because the puts left the position at the end, and glVertexAttribPointer reads
        // from the buffer's current position.
        vertexBuffer.position(0);
        colorBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glVertexAttribPointer(colorHandle, 4, GLES20.GL_FLOAT, false, 16, colorBuffer);
        GLES20.glDrawArrays(mode, 0, vertices);
    }
}
