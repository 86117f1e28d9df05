/*
 * Draws a stock's intraday minute chart with OpenGL ES 2.0: a frame, time and price grid lines, a
 * dashed last-close line, a shaded area under the price, per-segment price and average lines, an
 * optional breathing marker, label panels and a touch readout. draw is the entry point. It
 * re-reads the chart rect, draws the border, points the position and colour attributes at the two
 * shared direct buffers, and hands off to drawContent. drawContent refills those buffers for each
 * primitive and rewinds them to position 0 before each glDrawArrays. Every y comes from one linear
 * price-to-pixel mapping, and the edge prices and percents it yields are written back into
 * GMinuteData before the label panels read them.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.indicator.ColorItem;
import com.tencent.portfolio.graphics.indicator.MinuteGraphCircle;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds GL handles and reusable client-side buffers, so one instance serves repeated draw calls
 * for the same program.
 */
public class MinuteGraphCanvas {
    private RectF graphRect;
    private FloatBuffer borderVertexBuffer;
    /**
     * Horizontal pixels between consecutive minute points. It is set on each drawContent pass and
     * stays 0 until the first draw.
     */
    private float pointSpacing;
    private int program;
    private FloatBuffer borderColorBuffer;
    private int mvpMatrixHandle;
    private FloatBuffer vertexBuffer;
    private int positionHandle;
    private FloatBuffer colorBuffer;
    private int colorHandle;
    private int isColorFragHandle;
    private TouchMinuteShowView touchView = null;
    private VerticalLabelsPanel priceLabelsPanel = null;
    private VerticalLabelsPanel percentLabelsPanel = null;
    private HorizontalLabelsPanel timeLabelsPanel = null;
    private KcbPanhouArea panhouArea = null;
    /**
     * Taken once from the mode-6 rect at construction and passed to the time panel on every draw,
     * even though that panel's bounds are refreshed each time.
     */
    private float timeLabelsHeight = 0.0f;
    /**
     * Four corners of the frame, matching the 12 floats written by updateBorderVertices.
     */
    private int borderVertexCount = 4;

    /**
     * initGraphRect must run before initBuffers, because initBuffers ends with
     * updateBorderVertices, which reads graphRect. initProgram issues GLES20 queries, so
     * construction needs a current GL context on the calling thread.
     */
    public MinuteGraphCanvas() {
        initGraphRect();
        initBuffers();
        initProgram();
        this.touchView = new TouchMinuteShowView(0);
        RectF priceLabelsRect = ScaleProxy.getRectForMode(3);
        // Each vertical panel gets one fifteenth of its rect height as its second argument, e.g. a
        // 300 px rect gives 20.
        this.priceLabelsPanel = new VerticalLabelsPanel(priceLabelsRect, priceLabelsRect.height() / 15.0f);
        RectF percentLabelsRect = ScaleProxy.getRectForMode(5);
        this.percentLabelsPanel = new VerticalLabelsPanel(percentLabelsRect, percentLabelsRect.height() / 15.0f);
        RectF timeLabelsRect = ScaleProxy.getRectForMode(6);
        this.timeLabelsPanel = new HorizontalLabelsPanel(timeLabelsRect);
        this.timeLabelsHeight = timeLabelsRect.height();
    }

    /**
     * Reflects the rect width and startIndex of the most recent draw.
     */
    public float getPointSpacing() {
        return this.pointSpacing;
    }

    public RectF getGraphRect() {
        return this.graphRect;
    }

    public void initGraphRect() {
        this.graphRect = ScaleProxy.getRectForMode(4);
    }

    /**
     * All buffers are direct and in native byte order, as GLES20 requires for client-side vertex
     * arrays.
     */
    public void initBuffers() {
        this.borderVertexBuffer = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Frame colour repeated four times, one RGBA entry per border corner, to match the four
        // border vertices.
        float[] fArr = {ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha, ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha, ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha, ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha};
        ByteBuffer byteBufferAllocateDirect = ByteBuffer.allocateDirect(fArr.length * 4);
        byteBufferAllocateDirect.order(ByteOrder.nativeOrder());
        this.borderColorBuffer = byteBufferAllocateDirect.asFloatBuffer();
        this.borderColorBuffer.put(fArr);
        this.borderColorBuffer.position(0);
        // Sizing uses at least 32 points even when the converter reports fewer.
        int maxPointCount = GraphDataConverter.getMaxPointCount();
        if (maxPointCount <= 32) {
            maxPointCount = 32;
        }
        // Bytes are maxPointCount × 4 vertices × 3 floats × 4 bytes. For example, 242 points give
        // 11616 bytes, or 2904 floats. Every primitive drawContent builds must fit in this
        // capacity, or put throws BufferOverflowException.
        this.vertexBuffer = ByteBuffer.allocateDirect(maxPointCount * 4 * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Room for 6 RGBA colours per point, i.e. maxPointCount × 24 floats. The area strip uses 2
        // colours per point, and the line strips use 1.
        this.colorBuffer = ByteBuffer.allocateDirect(maxPointCount * 6 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        updateBorderVertices();
    }

    /**
     * Corners run top-left, bottom-left, bottom-right, top-right, so GL_LINE_LOOP traces the
     * rectangle without crossing.
     */
    private void updateBorderVertices() {
        float left = this.graphRect.left;
        float top = this.graphRect.top;
        float bottom = this.graphRect.bottom;
        float right = this.graphRect.right;
        // The z of 0 puts the frame on the same plane as the price lines. The grid uses -1 and the
        // shaded area -2.
        float[] fArr = {left, top, 0.0f, left, bottom, 0.0f, right, bottom, 0.0f, right, top, 0.0f};
        this.borderVertexBuffer.clear();
        this.borderVertexBuffer.put(fArr).position(0);
    }

    /**
     * The program comes from the shared ProgramFactory, so the attribute and uniform names must
     * match that program's shader source.
     */
    public void initProgram() {
        this.program = ProgramFactory.getInstance().getProgram();
        this.positionHandle = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.colorHandle = GLES20.glGetAttribLocation(this.program, "aColor");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
        this.colorHandle = GLES20.glGetAttribLocation(this.program, "aColor");
        this.isColorFragHandle = GLES20.glGetUniformLocation(this.program, "uIsColorFrag");
    }

    /**
     * Callers must pass data whose stockData and stock code are set, since drawContent
     * dereferences them without checks.
     */
    public void draw(GMinuteData gMinuteData, float touchLineBottom, GMinuteBreathPoint gMinuteBreathPoint) {
        assert gMinuteData != null;
        assert gMinuteData.stockData != null;
        assert gMinuteData.stockData.mStockCode != null;
        // Re-reading the mode-4 rect on every frame lets a layout change take effect without
        // rebuilding the canvas. The border vertices are rebuilt right after to follow it.
        this.graphRect = ScaleProxy.getRectForMode(4);
        updateBorderVertices();
        GLES20.glUseProgram(this.program);
        // The same MVP matrix is used for every primitive in this pass, including the circles
        // built in drawContent.
        GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);
        GLES20.glLineWidth(2.0f);
        // 12 is the stride of 3 floats. 16 on the colour pointer is 4 floats.
        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 12, this.borderVertexBuffer);
        GLES20.glVertexAttribPointer(this.colorHandle, 4, GLES20.GL_FLOAT, false, 16, this.borderColorBuffer);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.colorHandle);
        // A value of 1 here, set again before the grid, selects per-vertex colour in the shared
        // fragment shader.
        GLES20.glUniform1i(this.isColorFragHandle, 1);
        // GL_LINE_LOOP closes the border back to its first corner.
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, this.borderVertexCount);
        // From here the attributes stay bound to the shared buffers. drawContent therefore only
        // refills and rewinds them, and it must not replace them with new buffer objects.
        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 12, this.vertexBuffer);
        GLES20.glVertexAttribPointer(this.colorHandle, 4, GLES20.GL_FLOAT, false, 16, this.colorBuffer);
        drawContent(gMinuteData, touchLineBottom, gMinuteBreathPoint);
    }

    @SuppressLint({"DefaultLocale"})
    private void drawContent(GMinuteData gMinuteData, float touchLineBottom, GMinuteBreathPoint gMinuteBreathPoint) {
        // Ordinary alpha blending.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        float left = this.graphRect.left;
        float top = this.graphRect.top;
        float right = this.graphRect.right;
        float bottom = this.graphRect.bottom;
        // The margin is 1/40 of the rect height, e.g. a 400 px rect gives 10 px. The inner chart
        // band is then top+10 to bottom-10, and all price mapping uses that band.
        float margin = (bottom - top) / 40.0f;
        float chartTop = top + margin;
        float chartBottom = bottom - margin;
        // vertical time grid lines
        int size = gMinuteData.averages.size();
        // averages are fractions of the width, e.g. 0.5 on a 600 px rect at left 0 gives
        // x = 300. Each line spans the full rect height.
        for (int i = 0; i < size; i++) {
            float width = this.graphRect.width();
            float x = gMinuteData.averages.get(i).floatValue() * width + left;
            this.vertexBuffer.put(x);
            this.vertexBuffer.put(chartTop - margin);
            this.vertexBuffer.put(-1.0f);
            this.vertexBuffer.put(x);
            this.vertexBuffer.put(chartBottom + margin);
            this.vertexBuffer.put(-1.0f);
        }
        // Two colour entries per time line, one for each of its two endpoints.
        for (int i = 0; i < size * 2; i++) {
            this.colorBuffer.put(ColorFontStyle.frameLineRed);
            this.colorBuffer.put(ColorFontStyle.frameLineGreen);
            this.colorBuffer.put(ColorFontStyle.frameLineBlue);
            this.colorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        // Rewinding makes the draw call read the vertices from the start.
        this.vertexBuffer.position(0);
        this.colorBuffer.position(0);
        GLES20.glUniform1i(this.isColorFragHandle, 1);
        // With GL_LINES every pair of vertices is one separate line.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, size * 2);
        // horizontal price grid lines
        int labelCount = gMinuteData.priceLabel.ticks.size();
        for (int i = 0; i < labelCount; i++) {
            // Maps a label price into the range from chartTop to chartBottom by its offset from
            // maxPrice, as the price line below does.
            float y = (gMinuteData.priceLabel.upper - gMinuteData.priceLabel.ticks.get(i).floatValue()) / (gMinuteData.priceLabel.upper - gMinuteData.priceLabel.lower) * (chartBottom - chartTop) + chartTop;
            this.vertexBuffer.put(left);
            this.vertexBuffer.put(y);
            this.vertexBuffer.put(-1.0f);
            this.vertexBuffer.put(right);
            this.vertexBuffer.put(y);
            this.vertexBuffer.put(-1.0f);
        }
        // Grid colours are written only for the price ticks just added, overwriting the time-line
        // colours from index 0.
        for (int i = 0; i < labelCount * 2; i++) {
            this.colorBuffer.put(ColorFontStyle.frameLineRed);
            this.colorBuffer.put(ColorFontStyle.frameLineGreen);
            this.colorBuffer.put(ColorFontStyle.frameLineBlue);
            this.colorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        this.vertexBuffer.position(0);
        this.colorBuffer.position(0);
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, labelCount * 2);
        // clear resets position and limit, so the next primitive writes from index 0 over the
        // stale grid data.
        this.vertexBuffer.clear();
        this.colorBuffer.clear();
        // dashed line at the last close price
        float closeY = (gMinuteData.priceLabel.upper - gMinuteData.yOffset) / (gMinuteData.priceLabel.upper - gMinuteData.priceLabel.lower) * (chartBottom - chartTop) + chartTop;
        // Only the bottom is clamped, so a close below the label range sits on the lower band edge
        // instead of in the margin.
        if (closeY > this.graphRect.bottom - margin) {
            closeY = this.graphRect.bottom - margin;
        }
        // Starts with one vertex per point slot across the width. GL_LINES then turns vertex pairs
        // into dashes with equal gaps between them.
        float dashSpacing = (right - left) / gMinuteData.startIndex;
        int dashCount = gMinuteData.startIndex;
        // Below 3 px the dashes would blur together, so spacing is raised to 3 and the count is
        // recomputed. For example, a 600 px width with startIndex 242 gives 2.48 px, so the count
        // becomes 200 at 3 px.
        if (dashSpacing < 3.0f) {
            dashSpacing = 3.0f;
            dashCount = (int) ((right - left) / 3.0f);
            // An odd count is reduced by one and spread over the full width. For example, 603 px
            // gives 201, which becomes 200 at 3.015 px, so every vertex has a partner.
            if (dashCount % 2 == 1) {
                dashCount--;
                dashSpacing = (right - left) / dashCount;
            }
        }
        for (int i = 0; i < dashCount; i++) {
            this.vertexBuffer.put(i * dashSpacing + left);
            this.vertexBuffer.put(closeY);
            this.vertexBuffer.put(-0.5f);
            this.colorBuffer.put(ColorFontStyle.yesterdayLineRed);
            this.colorBuffer.put(ColorFontStyle.yesterdayLineGreen);
            this.colorBuffer.put(ColorFontStyle.yesterdayLineBlue);
            this.colorBuffer.put(ColorFontStyle.yesterdayLineAlpha);
        }
        this.vertexBuffer.position(0);
        this.colorBuffer.position(0);
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, dashCount);
        float maxPrice = gMinuteData.priceLabel.upper;
        float minPrice = gMinuteData.priceLabel.lower;
        float priceRange = maxPrice - minPrice;
        float chartHeight = chartBottom - chartTop;
        // startIndex acts as the number of point slots, so index 0 lands on left and index
        // startIndex-1 on right. For example, 600 px and startIndex 241 give 2.5 px.
        this.pointSpacing = this.graphRect.width() / (gMinuteData.startIndex - 1);
        int pointCount = gMinuteData.pointCount;
        // filled area below the price line
        if (pointCount > 2) {
            this.vertexBuffer.clear();
            this.colorBuffer.clear();
            float areaBottom = this.graphRect.bottom;
            for (int i = 0; i < pointCount; i++) {
                float x = this.graphRect.width() / (gMinuteData.startIndex - 1) * i + left;
                // The area's top edge is not clamped here, unlike the price line drawn later.
                float y = (maxPrice - gMinuteData.points[i].price) / priceRange * chartHeight + chartTop;
                this.vertexBuffer.put(x);
                this.vertexBuffer.put(y);
                this.vertexBuffer.put(-2.0f);
                this.vertexBuffer.put(x);
                this.vertexBuffer.put(areaBottom);
                this.vertexBuffer.put(-2.0f);
                this.colorBuffer.put(ColorFontStyle.minuteMengcengRed);
                this.colorBuffer.put(ColorFontStyle.minuteMengcengGreen);
                this.colorBuffer.put(ColorFontStyle.minuteMengcengBlue);
                this.colorBuffer.put(ColorFontStyle.minuteMengcengAlpha);
                this.colorBuffer.put(ColorFontStyle.minuteMengcengRed);
                this.colorBuffer.put(ColorFontStyle.minuteMengcengGreen);
                this.colorBuffer.put(ColorFontStyle.minuteMengcengBlue);
                this.colorBuffer.put(ColorFontStyle.minuteMengcengAlpha);
            }
            this.vertexBuffer.position(0);
            this.colorBuffer.position(0);
            // Two vertices per point, so the strip's vertex count is pointCount × 2.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, pointCount * 2);
        }
        // The shading is drawn after the area and before the lines, so the price and average lines
        // appear on top of it.
        drawPanhouBackground(gMinuteData);
        int segmentStart = 0;
        // lineColors holds consecutive segment lengths in points. For example, {121, 120} gives
        // segments starting at 0 and at 121, and each is drawn as its own strip, so no line joins
        // across a segment boundary.
        for (int segment = 0; segment < gMinuteData.lineColors.length; segment++) {
            if (segment > 0) {
                segmentStart += gMinuteData.lineColors[segment - 1];
            } else {
                segmentStart = 0;
            }
            int segmentSize = gMinuteData.lineColors[segment];
            // Caps a segment so it ends at pointCount, so a partly filled session does not read
            // unfilled points.
            if (segmentSize > gMinuteData.pointCount - segmentStart) {
                // With pointCount 150, segment 1 starts at 121 and is cut from 120 to 29 points.
                segmentSize = Math.max(0, gMinuteData.pointCount - segmentStart);
            }
            // price line
            this.vertexBuffer.clear();
            this.colorBuffer.clear();
            for (int index = segmentStart; index < segmentSize + segmentStart; index++) {
                float x = left + this.pointSpacing * index;
                float y = (maxPrice - gMinuteData.points[index].price) / priceRange * chartHeight + chartTop;
                // Clamps only at the lower band edge. A price above upper can still rise into the
                // top margin.
                if (y > this.graphRect.bottom - margin) {
                    y = this.graphRect.bottom - margin;
                }
                this.vertexBuffer.put(x);
                this.vertexBuffer.put(y);
                this.vertexBuffer.put(0.0f);
                this.colorBuffer.put(ColorFontStyle.priceLineRed);
                this.colorBuffer.put(ColorFontStyle.priceLineGreen);
                this.colorBuffer.put(ColorFontStyle.priceLineBlue);
                this.colorBuffer.put(ColorFontStyle.priceLineAlpha);
            }
            this.vertexBuffer.position(0);
            this.colorBuffer.position(0);
            // GL_LINE_STRIP joins consecutive points within the segment.
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, segmentSize);
            // breathing point at the end of the segment
            if (gMinuteBreathPoint != null && gMinuteBreathPoint.canDraw) {
                int lastIndex = segmentSize + segmentStart - 1;
                float x = left + this.pointSpacing * lastIndex;
                float y = chartTop + (maxPrice - gMinuteData.points[lastIndex].price) / priceRange * chartHeight;
                float outterWidth = gMinuteBreathPoint.outterWidth;
                int outterColor = gMinuteBreathPoint.outterColor;
                int innerColor = gMinuteBreathPoint.innerColor;
                this.vertexBuffer.clear();
                this.colorBuffer.clear();
                GLES20.glLineWidth(2.0f);
                // The inner disc is drawn with GL_ONE as the source factor, so its colour is added
                // unscaled by its own alpha.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                float innerRed = ColorFontStyle.getRed(innerColor);
                float innerGreen = ColorFontStyle.getGreen(innerColor);
                float innerBlue = ColorFontStyle.getBlue(innerColor);
                float innerAlpha = ColorFontStyle.getAlpha(innerColor);
                ColorItem innerItem = new ColorItem(innerRed, innerGreen, innerBlue, innerAlpha);
                // The inner circle has a fixed 5 px radius. The outer ring uses 5 + outterWidth,
                // so the ring's line width and its extra radius stay equal.
                new MinuteGraphCircle(this.program, this.mvpMatrixHandle, this.positionHandle, this.colorHandle, this.vertexBuffer, this.colorBuffer, innerItem, x, y, 5.0f).draw(true);
                this.vertexBuffer.clear();
                this.colorBuffer.clear();
                GLES20.glLineWidth(outterWidth);
                // Ordinary alpha blending is restored before the outer ring, and it remains in
                // effect for the rest of the pass.
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                float outterRed = ColorFontStyle.getRed(outterColor);
                float outterGreen = ColorFontStyle.getGreen(outterColor);
                float outterBlue = ColorFontStyle.getBlue(outterColor);
                float outterAlpha = ColorFontStyle.getAlpha(outterColor);
                ColorItem outterItem = new ColorItem(outterRed, outterGreen, outterBlue, outterAlpha);
                new MinuteGraphCircle(this.program, this.mvpMatrixHandle, this.positionHandle, this.colorHandle, this.vertexBuffer, this.colorBuffer, outterItem, x, y, 5.0f + outterWidth).draw(true);
                // Line width returns to 2 so the average line and later segments are not drawn
                // with the ring's width.
                GLES20.glLineWidth(2.0f);
            }
            // average price line
            if (gMinuteData.stockData.mStockCode.getMarketType() != 3) {
                this.vertexBuffer.clear();
                this.colorBuffer.clear();
                for (int index = segmentStart; index < segmentSize + segmentStart; index++) {
                    float x = left + this.pointSpacing * index;
                    float y = (maxPrice - gMinuteData.points[index].averagePrice) / priceRange * chartHeight + chartTop;
                    if (y > this.graphRect.bottom - margin) {
                        y = this.graphRect.bottom - margin;
                    }
                    // Unlike the price line, the average is clamped at both band edges, so it
                    // always stays inside the chart band.
                    if (y < this.graphRect.top + margin) {
                        y = this.graphRect.top + margin;
                    }
                    this.vertexBuffer.put(x);
                    this.vertexBuffer.put(y);
                    this.vertexBuffer.put(0.0f);
                    // The average line uses a fixed opaque colour written inline rather than one
                    // taken from ColorFontStyle.
                    this.colorBuffer.put(0.90588236f);
                    this.colorBuffer.put(0.7058824f);
                    this.colorBuffer.put(0.28235295f);
                    this.colorBuffer.put(1.0f);
                }
                this.vertexBuffer.position(0);
                this.colorBuffer.position(0);
                GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, segmentSize);
            }
        }
        // label values at the full graph edges, including the margins
        gMinuteData.topPrice = margin / chartHeight * priceRange + maxPrice;
        gMinuteData.bottomPrice = minPrice - margin / chartHeight * priceRange;
        // When yOffset is effectively zero and the percent labels are three entries centred on 0,
        // both edge percents are forced to 0 instead of dividing by yOffset.
        if (Math.abs(gMinuteData.yOffset) < 1.0E-5d && gMinuteData.percentLabel.percentValues.size() == 3 && gMinuteData.percentLabel.percentValues.get(1).floatValue() == 0.0f) {
            gMinuteData.topPercent = 0.0f;
            gMinuteData.bottomPercent = 0.0f;
        } else {
            // The margin in percent terms is range / yOffset × margin / chartHeight. For example,
            // 1.0 / 10.0 × 10 / 380 ≈ 0.00263 is added above the first percent label.
            gMinuteData.topPercent = gMinuteData.percentLabel.percentValues.get(0).floatValue() + (maxPrice - minPrice) / gMinuteData.yOffset * margin / chartHeight;
            // The last entry is indexed by labelCount, the price tick count, so percentValues must
            // hold at least as many entries as priceLabel.ticks.
            gMinuteData.bottomPercent = gMinuteData.percentLabel.percentValues.get(labelCount - 1).floatValue() - (maxPrice - minPrice) / gMinuteData.yOffset * margin / chartHeight;
        }
        // The panels run after topPrice, bottomPrice and the edge percents are written, since they
        // read those fields from GMinuteData.
        drawPriceLabels(gMinuteData);
        drawPercentLabels(gMinuteData);
        drawTimeLabels(gMinuteData);
        drawPanhouArea(gMinuteData);
        // selectedIndex must be below pointCount when set, because it indexes points directly.
        if (gMinuteData.selectedIndex >= 0 && this.touchView != null) {
            float x = left + this.pointSpacing * gMinuteData.selectedIndex;
            float y = chartTop + (maxPrice - gMinuteData.points[gMinuteData.selectedIndex].price) / priceRange * chartHeight;
            int touchIndex = gMinuteData.selectedIndex;
            // scaleType picks 2, 3 or 4 decimals, e.g. 12.3456 with type 3 becomes "12.346". Any
            // other type shows "0". Locale.US keeps the dot as decimal separator.
            String priceText = gMinuteData.scaleType == 2 ? String.format(Locale.US, "%.2f", Float.valueOf(gMinuteData.points[touchIndex].price))
                    : gMinuteData.scaleType == 3 ? String.format(Locale.US, "%.3f", Float.valueOf(gMinuteData.points[touchIndex].price))
                    : gMinuteData.scaleType == 4 ? String.format(Locale.US, "%.4f", Float.valueOf(gMinuteData.points[touchIndex].price)) : "0";
            String percentText = CommonHelper.formatDecimal(gMinuteData.points[touchIndex].changePercent, 2) + "%";
            // The touch line runs from the rect top (chartTop - margin) down to the caller's
            // touchLineBottom, which can extend below the graph rect.
            this.touchView.DrawTouchText(x, y, left, chartTop - margin, touchLineBottom, right, priceText, percentText);
        }
        // Blending is turned off so GL state does not leak into whatever draws after this canvas.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * The shaded area is two triangles covering the full rect height from the second-to-last time
     * line to the right edge, tinted with the KCB background colour.
     */
    private void drawPanhouBackground(GMinuteData gMinuteData) {
        // Shades from the second-to-last time line to the right edge, only for the KCB check on a
        // one-day chart (endIndex 1, as the Canvas twin checks). Fewer than three time lines draw
        // nothing.
        if (gMinuteData.stockData.isHSGP_A_KCB() && gMinuteData.endIndex == 1) {
            int size = gMinuteData.averages.size();
            if (size > 2) {
                float left = this.graphRect.left;
                float width = this.graphRect.width();
                ArrayList<Float> timeLinePositions = gMinuteData.averages;
                size -= 2;
                float startX = timeLinePositions.get(size).floatValue() * width + left;
                this.vertexBuffer.clear();
                this.colorBuffer.clear();
                this.vertexBuffer.put(startX);
                this.vertexBuffer.put(this.graphRect.top);
                this.vertexBuffer.put(-1.0f);
                this.vertexBuffer.put(startX);
                this.vertexBuffer.put(this.graphRect.bottom);
                this.vertexBuffer.put(-1.0f);
                this.vertexBuffer.put(this.graphRect.right);
                this.vertexBuffer.put(this.graphRect.bottom);
                this.vertexBuffer.put(-1.0f);
                this.vertexBuffer.put(this.graphRect.right);
                this.vertexBuffer.put(this.graphRect.bottom);
                this.vertexBuffer.put(-1.0f);
                this.vertexBuffer.put(this.graphRect.right);
                this.vertexBuffer.put(this.graphRect.top);
                this.vertexBuffer.put(-1.0f);
                this.vertexBuffer.put(startX);
                this.vertexBuffer.put(this.graphRect.top);
                this.vertexBuffer.put(-1.0f);
                for (int i = 0; i < 6; i++) {
                    this.colorBuffer.put(ColorFontStyle.kcbPanhouBgRed);
                    this.colorBuffer.put(ColorFontStyle.kcbPanhouBgGreen);
                    this.colorBuffer.put(ColorFontStyle.kcbPanhouBgBlue);
                    this.colorBuffer.put(ColorFontStyle.kcbPanhouBgAlpha);
                }
                this.vertexBuffer.position(0);
                this.colorBuffer.position(0);
                // The two triangles are start-top, start-bottom, right-bottom
                // and right-bottom, right-top, start-top.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            }
        }
    }

    /**
     * The area is placed at the same x as drawPanhouBackground, so the drawn area lines up with
     * the shading laid down earlier in the pass.
     */
    private void drawPanhouArea(GMinuteData gMinuteData) {
        // Created lazily on the first label pass with a 10 sp size converted to pixels. It is
        // created even for stocks that never meet the KCB condition.
        if (this.panhouArea == null) {
            this.panhouArea = new KcbPanhouArea(JarEnv.sp2px(10.0f));
        }
        if (gMinuteData.stockData.isHSGP_A_KCB() && gMinuteData.endIndex == 1) {
            int size = gMinuteData.averages.size();
            if (size > 2) {
                float left = this.graphRect.left;
                float width = this.graphRect.width();
                ArrayList<Float> timeLinePositions = gMinuteData.averages;
                size -= 2;
                float startX = timeLinePositions.get(size).floatValue() * width + left;
                this.panhouArea.draw(startX, this.graphRect);
            }
        }
    }

    private void drawPriceLabels(GMinuteData gMinuteData) {
        if (this.priceLabelsPanel != null) {
            RectF rectF = ScaleProxy.getRectForMode(3);
            // Bounds are refreshed from the mode-3 rect on each draw so the panel follows layout
            // changes. The percent panel keeps the rect it was given at construction.
            this.priceLabelsPanel.updateBounds(rectF);
            this.priceLabelsPanel.drawPriceLabels(gMinuteData.priceLabel.ticks, gMinuteData.priceLabel.ticks, 0, gMinuteData.scaleType, gMinuteData.scaleType, 1, gMinuteData.topPrice, gMinuteData.bottomPrice);
        }
    }

    /**
     * Percent values are drawn against the price ticks and the topPrice and bottomPrice just
     * computed, with the fixed arguments 1, 2, 2 and 0 in place of the price panel's 0, scaleType,
     * scaleType and 1.
     */
    private void drawPercentLabels(GMinuteData gMinuteData) {
        if (this.percentLabelsPanel != null) {
            this.percentLabelsPanel.drawPriceLabels(gMinuteData.percentLabel.percentValues, gMinuteData.priceLabel.ticks, 1, 2, 2, 0, gMinuteData.topPrice, gMinuteData.bottomPrice);
        }
    }

    /**
     * Draws the time texts in the mode-6 rect using the height captured at construction.
     */
    private void drawTimeLabels(GMinuteData gMinuteData) {
        if (this.timeLabelsPanel != null) {
            RectF rectF = ScaleProxy.getRectForMode(6);
            this.timeLabelsPanel.updateBounds(rectF);
            this.timeLabelsPanel.drawTexts(gMinuteData.labels, gMinuteData.values, 0, this.timeLabelsHeight);
        }
    }
}
