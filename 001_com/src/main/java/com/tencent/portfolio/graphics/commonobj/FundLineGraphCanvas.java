/*
 * Draws a fund line chart with OpenGL ES 2.0: a frame rectangle, vertical grid lines at the
 * horizontal labels, horizontal grid lines at the price ticks, one or two data curves, a crosshair
 * text at the touched point, key entries and a history-loading indicator. The constructor builds
 * the static frame buffers and looks up shader locations once. drawFundLine draws the frame, then
 * allocates fresh line buffers sized by pointCount and binds them. drawCurves then refills and
 * redraws those same bound buffers for each later pass. pointCount selects the mode: 65 to 68 plot
 * openValue and highValue together, 23 plots amount, 24 plots ratio, and any other value plots
 * price, with grid and curves sharing one value-to-y mapping taken from the price label's upper
 * and lower bounds.
 */
package com.tencent.portfolio.graphics.commonobj;

import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GFundLineItem;
import com.tencent.portfolio.graphics.data.MALineData;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.graphics.utils.ProgramFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The frame vertices copy the bounds once at construction, while drawCurves reads bounds again on
 * every call.
 */
public class FundLineGraphCanvas {
    /**
     * Four frame corners of 3 floats each, in native byte order, built once by initVertexBuffers.
     */
    private FloatBuffer vertexBuffer;
    /**
     * Scratch vertex positions for grid lines and curves. drawFundLine replaces it on every call,
     * and each pass in drawCurves rewrites it from position 0.
     */
    private FloatBuffer linePositionBuffer;
    /**
     * One frame-line RGBA color per frame corner, 4 floats each.
     */
    private FloatBuffer colorBuffer;
    /**
     * One RGBA color per vertex, written in step with linePositionBuffer so that each pass has as
     * many colors as positions.
     */
    private FloatBuffer lineColorBuffer;
    /**
     * Attribute and uniform handles for the shared program, looked up once in initProgram.
     */
    private int positionLocation;
    private int colorLocation;
    private int mvpMatrixLocation;
    private int programId;

    /**
     * Frame corners drawn as GL_LINE_LOOP, which closes the fourth corner back to the first.
     */
    private int vertexCount = 4;
    /**
     * This is the caller's RectF itself, not a copy, so changes the caller makes to it reach
     * drawCurves.
     */
    private RectF bounds;

    /**
     * The uIsColorFrag handle is set to 1 only before the frame draw and is left unchanged for the
     * later passes.
     */
    private int isColorFragLocation;


    // 以下处理 十字线
    private TouchMinuteShowView touchView = null;
    /**
     * bounds must be assigned before initVertexBuffers reads it. initProgram issues GLES20 calls,
     * so a GL context must be current on the calling thread.
     */
    public FundLineGraphCanvas(RectF canvasBounds) {
        this.touchView = new TouchMinuteShowView(2);
        this.dataLoader = new KLineHistoryDataLoading(1);
        this.bounds = canvasBounds;
        graphKey = new KLineGraphKey(27);
        this.initVertexBuffers();
        this.initProgram();
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Corners run top-left, bottom-left, bottom-right, top-right, so a line loop traces the four
     * edges without a diagonal.
     */
    public void initVertexBuffers() {
        float x1 = bounds.left; // 左
        float y1 = bounds.top; // 上
        float x2 = bounds.right; // 右
        float y2 = bounds.bottom; // 下
        float[] vertices = new float[] {
                x1, y1, 0.0f,
                x1, y2, 0.0f,
                x2, y2, 0.0f,
                x2, y1, 0.0f
        };
        // GLES20 reads client-side arrays from direct buffers in native order, at 4 bytes per
        // float: 12 floats take 48 bytes.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        // Rewinds the buffer so that GL reads from the first corner.
        vertexBuffer.position(0);

        // Every corner gets the same frame-line color, so the whole frame is drawn in a single
        // color.
        float[] colors = new float[] {
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha,
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha,
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha,
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha
        };

        ByteBuffer colorByteBuffer = ByteBuffer.allocateDirect(colors.length * 4);
        colorByteBuffer.order(ByteOrder.nativeOrder());
        colorBuffer = colorByteBuffer.asFloatBuffer();
        colorBuffer.put(colors);
        colorBuffer.position(0);
    }

    /**
     * The attribute and uniform names must match the shared program's shader, or GL returns -1 for
     * them.
     */
    public void initProgram() {
        programId = ProgramFactory.getInstance().getProgram();
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        colorLocation = GLES20.glGetAttribLocation(programId, "aColor");
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        colorLocation = GLES20.glGetAttribLocation(programId, "aColor");
        isColorFragLocation = GLES20.glGetUniformLocation(programId, "uIsColorFrag");
    }

    /**
     * The asserts run only when assertions are enabled; otherwise null data fails at its first
     * dereference.
     */
    public void drawFundLine(GFundLineData fundLineData, float glDensity) {
        assert fundLineData != null;
        assert fundLineData.stockData != null;
        assert fundLineData.stockData.mStockCode != null;

        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, MatrixState.getMVPMatrix(), 0);
        // The strides are bytes per vertex: 12 for 3 position floats and 16 for 4 color floats.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glVertexAttribPointer(colorLocation, 4, GLES20.GL_FLOAT, false, 16, colorBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(colorLocation);
        GLES20.glLineWidth(2);
        // The flag is set to 1 before the frame is drawn.
        GLES20.glUniform1i(isColorFragLocation, 1);
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, vertexCount);

        // Modes 65 to 68 draw their curves in chunks of at most 500 vertices, so their buffers
        // have a fixed size: 24000 bytes (2000 positions) and 48000 bytes (3000 colors). Other
        // modes size by pointCount, so 24 gives 96 positions and 144 colors.
        if (fundLineData.pointCount == 65 || fundLineData.pointCount == 66 || fundLineData.pointCount == 67 || fundLineData.pointCount == 68) {
            ByteBuffer lineByteBuffer = ByteBuffer.allocateDirect(500 * 4 * 3 * 4);
            lineByteBuffer.order(ByteOrder.nativeOrder());
            linePositionBuffer = lineByteBuffer.asFloatBuffer();

            ByteBuffer lineColorByteBuffer = ByteBuffer.allocateDirect(500 * 6 * 4 * 4);
            lineColorByteBuffer.order(ByteOrder.nativeOrder());
            lineColorBuffer = lineColorByteBuffer.asFloatBuffer();
        } else {
            ByteBuffer lineByteBuffer = ByteBuffer.allocateDirect(fundLineData.pointCount * 4 * 3 * 4);
            lineByteBuffer.order(ByteOrder.nativeOrder());
            linePositionBuffer = lineByteBuffer.asFloatBuffer();

            ByteBuffer lineColorByteBuffer = ByteBuffer.allocateDirect(fundLineData.pointCount * 6 * 4 * 4);
            lineColorByteBuffer.order(ByteOrder.nativeOrder());
            lineColorBuffer = lineColorByteBuffer.asFloatBuffer();
        }

        // The pointers are bound while the buffers are still empty. Client-side arrays are read at
        // each glDrawArrays, so drawCurves fills them later and must rewind them before each draw.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, linePositionBuffer);
        GLES20.glVertexAttribPointer(colorLocation, 4, GLES20.GL_FLOAT, false, 16, lineColorBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(colorLocation);
        GLES20.glLineWidth(2);

        drawCurves(fundLineData, glDensity);
    }

    @SuppressLint("DefaultLocale")
    private void drawCurves(GFundLineData fundLineData, float glDensity) {
        float x1 = bounds.left;
        float y1 = bounds.top;

        float x2 = bounds.right;
        float y2 = bounds.bottom;

        // maxVal and minVal are scanned over the visible window, the wndShowCount items from
        // wndDataLeftPos. Because maxVal starts at -1 rather than at the lowest float, it can't
        // fall below -1.
        float maxVal = -1;
        float minVal = Float.MAX_VALUE;
        // pricePrecision stays 0 and is passed to buildLabel as it is.
        int pricePrecision = 0;
        // Modes 65 to 68 scan both openValue and highValue, so that both curves fit one vertical
        // scale.
        if (fundLineData.pointCount == 65 || fundLineData.pointCount == 66 || fundLineData.pointCount == 67 || fundLineData.pointCount == 68) {
            for (int i = 0; i < fundLineData.wndShowCount; i++) {
                int index = fundLineData.wndDataLeftPos + i;
                GFundLineItem lineItem = fundLineData.lineArray.getItem(index);

                if (maxVal < lineItem.openValue) {
                    maxVal = lineItem.openValue;
                }
                if (minVal > lineItem.openValue) {
                    minVal = lineItem.openValue;
                }

                if (maxVal < lineItem.highValue) {
                    maxVal = lineItem.highValue;
                }
                if (minVal > lineItem.highValue) {
                    minVal = lineItem.highValue;
                }
            }
        } else {
            if (fundLineData.pointCount == 23) {
                for (int i = 0; i < fundLineData.wndShowCount; i++) {
                    int index = fundLineData.wndDataLeftPos + i;
                    GFundLineItem lineItem = fundLineData.lineArray.getItem(index);
                    if (maxVal < lineItem.amount) { maxVal = lineItem.amount;}
                    if (minVal > lineItem.amount) { minVal = lineItem.amount;}
                }
            } else if (fundLineData.pointCount == 24) {
                for (int i = 0; i < fundLineData.wndShowCount; i++) {
                    int index = fundLineData.wndDataLeftPos + i;
                    GFundLineItem lineItem = fundLineData.lineArray.getItem(index);
                    if (maxVal < lineItem.ratio) { maxVal = lineItem.ratio;}
                    if (minVal > lineItem.ratio) { minVal = lineItem.ratio;}
                }
            } else {
                for (int i = 0; i < fundLineData.wndShowCount; i++) {
                    int index = fundLineData.wndDataLeftPos + i;
                    GFundLineItem lineItem = fundLineData.lineArray.getItem(index);
                    if (maxVal < lineItem.price) { maxVal = lineItem.price;}
                    if (minVal > lineItem.price) { minVal = lineItem.price;}
                }
            }
        }

        // An empty window falls back to the range 0 to 2. Otherwise the range is padded: maxVal is
        // widened first and the widened value feeds the minimum step, so values 1 to 2 give a max
        // of 2.1 and a min of 1 - 0.1 * 1.1 = 0.89.
        if (fundLineData.wndShowCount == 0) {
            maxVal = 2.0f;
            minVal = 0.f;
        } else {
            maxVal = maxVal + (((maxVal - minVal) * 0.1f));
            minVal = minVal - (((maxVal - minVal) * 0.1f));
        }

        // The lower bound is clamped at zero for the ratio mode (24) and the price mode. Modes 65
        // to 68 and 23 keep a negative lower bound.
        if (fundLineData.pointCount != 65 && fundLineData.pointCount != 66 && fundLineData.pointCount != 67 && fundLineData.pointCount != 68
                && fundLineData.pointCount != 23 && minVal < 0) {
            minVal = 0;
        }

        // pointWidth is one data step: width 230 with pointCount 24 gives 10. revertCount is the
        // left padding in whole steps, so 35 gives round(3.5) = 4, and later that many points are
        // dropped.
        float pointWidth = (x2 - x1)/(fundLineData.pointCount-1);
        int revertCount = Math.round(fundLineData.graphPaddingLeft / pointWidth);
        // x position of the first drawn point, shifted by the scroll offset
        float offsetLeft = x1 + fundLineData.graphPaddingLeft;

        // One vertical grid line is built per label that survives the visibility and range checks.
        int labelCount = fundLineData.horizontalLabels.size();
        int availableCount = 0;
        for (int i = 0; i < labelCount; i++) {
            float xLabel;
            LabelUnit labelUnit = fundLineData.horizontalLabels.get(i);
            // The end labels are placed from their data index relative to the window start, so
            // index 30 with wndDataLeftPos 20 and pointWidth 10 gives 100. The inner labels use
            // the midpoint of offsetX and offsetY.
            if (i == 0 || i == labelCount -1) {
                xLabel = (labelUnit.index - fundLineData.wndDataLeftPos) * pointWidth;
            } else {
                xLabel = (labelUnit.offsetX + labelUnit.offsetY) / 2.0f;
            }

            if (!fundLineData.horizontalLabels.get(i).visible) continue;
            // Labels outside 0 to the plot width are skipped before the padding offset is added.
            if (xLabel > x2 - x1 || xLabel < 0) {
                continue;
            }

            float xPos = xLabel + offsetLeft;
            // availableCount is counted only when xPos is left of x2, so colors and the vertex
            // count include only lines whose positions are written.
            if (xPos < x2) {
                availableCount ++;
                linePositionBuffer.put(xPos); linePositionBuffer.put(y1); linePositionBuffer.put(0);
                linePositionBuffer.put(xPos); linePositionBuffer.put(y2); linePositionBuffer.put(0);
            }
        }

        // Colors are written after the positions, two per line, one for each endpoint.
        for (int i = 0; i < availableCount * 2; i++) {
            lineColorBuffer.put(ColorFontStyle.frameLineRed);
            lineColorBuffer.put(ColorFontStyle.frameLineGreen);
            lineColorBuffer.put(ColorFontStyle.frameLineBlue);
            lineColorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        // Both buffers are rewound because GL reads from position 0 at the draw.
        linePositionBuffer.position(0);
        lineColorBuffer.position(0);

        GLES20.glDrawArrays(GLES20.GL_LINES, 0, availableCount * 2);

        // The last argument is true for modes 65 to 68 and 23 and false otherwise. The previous
        // label is passed in and the result is stored back on fundLineData, and its upper and
        // lower bounds drive every later y mapping.
        if (fundLineData.pointCount != 65 && fundLineData.pointCount != 66 && fundLineData.pointCount != 67 && fundLineData.pointCount !=68
                && fundLineData.pointCount != 23) {
            fundLineData.priceLabel = PriceLabelHelper.buildLabel(fundLineData.priceLabel, fundLineData.decimalDigits, maxVal, minVal, pricePrecision, false);
        } else {
            fundLineData.priceLabel = PriceLabelHelper.buildLabel(fundLineData.priceLabel, fundLineData.decimalDigits, maxVal, minVal, pricePrecision, true);
        }
        // clear resets the position to 0 and the limit to the capacity without zeroing the
        // contents, so each pass overwrites from the start.
        linePositionBuffer.clear();
        lineColorBuffer.clear();

        int priceCount = fundLineData.priceLabel.ticks.size();
        PriceLabelHelper.PriceLabel priceLabel = fundLineData.priceLabel;
        for (int i = 0; i < priceCount; i++) {
            // Ticks map linearly with tick equal to upper landing on y1 and tick equal to lower
            // landing on y2. With upper 2, lower 0, a tick of 1, y1 0 and y2 100, this gives 0 - 1
            // * (-100) / 2 = 50.
            float y = y1 - (priceLabel.upper - priceLabel.ticks.get(i)) * (y1-y2) / (priceLabel.upper - priceLabel.lower);
            linePositionBuffer.put(x1); linePositionBuffer.put(y); linePositionBuffer.put(0);
            linePositionBuffer.put(x2); linePositionBuffer.put(y); linePositionBuffer.put(0);

            lineColorBuffer.put(ColorFontStyle.frameLineRed); lineColorBuffer.put(ColorFontStyle.frameLineGreen); lineColorBuffer.put(ColorFontStyle.frameLineBlue); lineColorBuffer.put(ColorFontStyle.frameLineAlpha);
            lineColorBuffer.put(ColorFontStyle.frameLineRed); lineColorBuffer.put(ColorFontStyle.frameLineGreen); lineColorBuffer.put(ColorFontStyle.frameLineBlue); lineColorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        linePositionBuffer.position(0);
        lineColorBuffer.position(0);
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, priceCount * 2);

        linePositionBuffer.clear();
        lineColorBuffer.clear();
        // gap is the same step as pointWidth, recomputed from bounds.width().
        float gap = bounds.width() / (fundLineData.pointCount-1);
        // Points hidden by the left padding are dropped, and the count is capped at the window
        // size: pointCount 24 with revertCount 4 gives 20, or wndShowCount if that is smaller.
        int visiblePoints = fundLineData.pointCount - revertCount;
        if (visiblePoints > fundLineData.wndShowCount) {
            visiblePoints = fundLineData.wndShowCount;
        }

        float yGap = y2 - y1;
        int startIndex = fundLineData.wndDataLeftPos;
        // Every curve uses the grid's mapping: y = (upper - value) / (upper - lower) * (y2 - y1) +
        // y1.
        float delt = fundLineData.priceLabel.upper - fundLineData.priceLabel.lower;
        float base = fundLineData.priceLabel.upper;
        if (fundLineData.pointCount == 65 || fundLineData.pointCount == 66 || fundLineData.pointCount == 67 || fundLineData.pointCount == 68) {
            // visiblePoints 1200 gives chunkCount 3, drawn as 500, 500 and 200 points.
            // visiblePoints 1000 also gives 3, but the last remainder is 0 and that chunk is
            // skipped.
            int chunkCount = visiblePoints / 500 + 1;
            int startPoint;
            int endPoint;
            for (int i= 0; i < chunkCount; i++) {
                linePositionBuffer.clear();
                lineColorBuffer.clear();
                if (i != chunkCount-1) {
                    startPoint = 0 + i*500;
                    endPoint = 0 + i*500 + 500;
                    for (int j = startPoint; j < endPoint; j++) {
                        // j is the global point index, so the x positions continue across chunks.
                        // This curve uses z 0.1, while the highValue curve uses 0.2.
                        float pointY = (base-fundLineData.lineArray.getItem(startIndex + j).openValue) / delt * yGap + y1;
                        linePositionBuffer.put(offsetLeft + gap * j); linePositionBuffer.put(pointY);
                        linePositionBuffer.put(0.1f);
                        lineColorBuffer.put(0.654902f); lineColorBuffer.put(0.80392157f); lineColorBuffer.put(0.89411765f); lineColorBuffer.put(1.f);
                    }
                    linePositionBuffer.position(0);
                    lineColorBuffer.position(0);
                    // A full chunk always holds 500 vertices, well within the 2000-position
                    // buffer.
                    GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 500);
                } else {
                    int lastPointCount = visiblePoints % 500;
                    if (lastPointCount == 0) continue;
                    startPoint = 0 + i*500;
                    endPoint = 0 + i*500 + lastPointCount;
                    for (int j = startPoint; j < endPoint; j++) {
                        float pointY = (base-fundLineData.lineArray.getItem(startIndex + j).openValue) / delt * yGap + y1;
                        linePositionBuffer.put(offsetLeft + gap * j); linePositionBuffer.put(pointY);
                        linePositionBuffer.put(0.1f);
                        lineColorBuffer.put(0.654902f); lineColorBuffer.put(0.80392157f); lineColorBuffer.put(0.89411765f); lineColorBuffer.put(1.f);
                    }
                    linePositionBuffer.position(0);
                    lineColorBuffer.position(0);
                    GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, lastPointCount);
                }
            }

            // The second pass draws the highValue curve with the same chunking, after the
            // openValue curve, matching the order of the key entries.
            for (int i= 0; i < chunkCount; i++) {
                linePositionBuffer.clear();
                lineColorBuffer.clear();
                if (i != chunkCount-1) {
                    startPoint = 0 + i*500;
                    endPoint = 0 + i*500 + 500;
                    for (int j = startPoint; j < endPoint; j++) {
                        float pointY = (base-fundLineData.lineArray.getItem(startIndex + j).highValue) / delt * yGap + y1;
                        linePositionBuffer.put(offsetLeft + gap * j); linePositionBuffer.put(pointY);
                        linePositionBuffer.put(0.2f);
                        lineColorBuffer.put(0.23921569f); lineColorBuffer.put(0.4627451f); lineColorBuffer.put(0.72156864f); lineColorBuffer.put(1.0f);
                    }
                    linePositionBuffer.position(0);
                    lineColorBuffer.position(0);
                    GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 500);
                } else {
                    int lastPointCount = visiblePoints % 500;
                    if (lastPointCount == 0) continue;
                    startPoint = 0 + i*500;
                    endPoint = 0 + i*500 + lastPointCount;
                    for (int j = startPoint; j < endPoint; j++) {
                        float pointY = (base-fundLineData.lineArray.getItem(startIndex + j).highValue) / delt * yGap + y1;
                        linePositionBuffer.put(offsetLeft + gap * j); linePositionBuffer.put(pointY);
                        linePositionBuffer.put(0.2f);
                        lineColorBuffer.put(0.23921569f); lineColorBuffer.put(0.4627451f); lineColorBuffer.put(0.72156864f); lineColorBuffer.put(1.0f);
                    }
                    linePositionBuffer.position(0);
                    lineColorBuffer.position(0);
                    GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, lastPointCount);
                }
            }
        } else {
            // Mode 23 plots amount as a single strip of visiblePoints vertices, which fits the
            // buffer sized from pointCount as long as revertCount isn't negative.
            if (fundLineData.pointCount == 23) {
                for (int i= 0; i < visiblePoints; i++) {
                    float pointY = (base-fundLineData.lineArray.getItem(startIndex + i).amount) / delt * yGap + y1;
                    linePositionBuffer.put(offsetLeft + gap * i); linePositionBuffer.put(pointY);
                    linePositionBuffer.put(0.1f);
                    lineColorBuffer.put(ColorFontStyle.priceLineRed); lineColorBuffer.put(ColorFontStyle.priceLineGreen); lineColorBuffer.put(ColorFontStyle.priceLineBlue); lineColorBuffer.put(ColorFontStyle.priceLineAlpha);
                }
                linePositionBuffer.position(0);
                lineColorBuffer.position(0);
                GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, visiblePoints);
            } else {
                if (fundLineData.pointCount == 24) {
                    for (int i= 0; i < visiblePoints; i++) {
                        float pointX = offsetLeft + gap * i;
                        float pointY;
                        // When upper equals lower, every point sits on y1 instead of dividing by
                        // zero.
                        if (delt == 0.f) {
                            pointY = y1;
                        } else {
                            pointY = (base-fundLineData.lineArray.getItem(startIndex + i).ratio) / delt * yGap + y1;
                        }

                        linePositionBuffer.put(pointX); linePositionBuffer.put(pointY);
                        linePositionBuffer.put(0.1f);
                        lineColorBuffer.put(ColorFontStyle.priceLineRed); lineColorBuffer.put(ColorFontStyle.priceLineGreen); lineColorBuffer.put(ColorFontStyle.priceLineBlue); lineColorBuffer.put(ColorFontStyle.priceLineAlpha);
                    }
                    linePositionBuffer.position(0);
                    lineColorBuffer.position(0);
                    GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, visiblePoints);
                } else {
                    // Any other mode plots price in the same way.
                    for (int i= 0; i < visiblePoints; i++) {
                        float pointY = (base-fundLineData.lineArray.getItem(startIndex + i).price) / delt * yGap + y1;
                        linePositionBuffer.put(offsetLeft + gap * i); linePositionBuffer.put(pointY);
                        linePositionBuffer.put(0.1f);
                        lineColorBuffer.put(ColorFontStyle.priceLineRed); lineColorBuffer.put(ColorFontStyle.priceLineGreen); lineColorBuffer.put(ColorFontStyle.priceLineBlue); lineColorBuffer.put(ColorFontStyle.priceLineAlpha);
                    }
                    linePositionBuffer.position(0);
                    lineColorBuffer.position(0);
                    GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, visiblePoints);
                }
            }
        }

        // 十字线
        if (fundLineData.pointCount == 65 || fundLineData.pointCount == 66 || fundLineData.pointCount == 67 || fundLineData.pointCount == 68) {
            // A negative horizontalLeftPos means there is no crosshair. pointIndex is an absolute
            // index into lineArray, and x is measured from x1 relative to the window start: index
            // 25, startIndex 20 and gap 10 give x1 + 50.
            if (fundLineData.horizontalLeftPos >= 0 && touchView != null) {
                int pointIndex = fundLineData.horizontalLeftPos;
                float touchX = x1 + (fundLineData.horizontalLeftPos - startIndex) * gap;
                float touchY = (base-fundLineData.lineArray.getItem(pointIndex).openValue) / delt * yGap + y1;
                // openValue is shown multiplied by 100 with a % sign. Locale.US keeps the decimal
                // point fixed whatever the device locale.
                String priceTxt = String.format(Locale.US, "%.2f", fundLineData.lineArray.getItem(pointIndex).openValue * 100.f) + "%";
                touchView.DrawTouchText(touchX, touchY, x1, y1, glDensity, x2, priceTxt, "");
            }
        } else {
        	// Mode 23 shows amount with four decimals and no unit.
        	if (fundLineData.pointCount == 23) {
                if (fundLineData.horizontalLeftPos >= 0 && touchView != null) {
                    int pointIndex = fundLineData.horizontalLeftPos;
                    float touchX = x1 + (fundLineData.horizontalLeftPos - startIndex) * gap;
                    float touchY = (base-fundLineData.lineArray.getItem(pointIndex).amount) / delt * yGap + y1;
                    String priceTxt = String.format(Locale.US, "%.4f", fundLineData.lineArray.getItem(pointIndex).amount);
                    touchView.DrawTouchText(touchX, touchY, x1, y1, glDensity, x2, priceTxt, "");
                }
			} else {
				// Mode 24 shows ratio; the touched point's y uses the same mapping as its curve.
				if (fundLineData.pointCount == 24) {
					if (fundLineData.horizontalLeftPos >= 0 && touchView != null) {
						int pointIndex = fundLineData.horizontalLeftPos;
						float touchX = x1 + (fundLineData.horizontalLeftPos - startIndex) * gap;
						float touchY = (base-fundLineData.lineArray.getItem(pointIndex).ratio) / delt * yGap + y1;
						// ratio is shown as a percentage directly, with no scaling.
						String priceTxt = String.format(Locale.US, "%.3f%%", fundLineData.lineArray.getItem(pointIndex).ratio);
						touchView.DrawTouchText(touchX, touchY, x1, y1, glDensity, x2, priceTxt, "");
					}
				} else {
					// Any other mode shows price with four decimals.
					if (fundLineData.horizontalLeftPos >= 0 && touchView != null) {
						int pointIndex = fundLineData.horizontalLeftPos;
						float touchX = x1 + (fundLineData.horizontalLeftPos - startIndex) * gap;
						float touchY = (base-fundLineData.lineArray.getItem(pointIndex).price) / delt * yGap + y1;
						String priceTxt = String.format(Locale.US, "%.4f", fundLineData.lineArray.getItem(pointIndex).price);
						touchView.DrawTouchText(touchX, touchY, x1, y1, glDensity, x2, priceTxt, "");
					}
				}
			}
        }

        // MA
        if (fundLineData.pointCount == 65 || fundLineData.pointCount == 66 || fundLineData.pointCount == 67 || fundLineData.pointCount == 68) {
            // The legend is set only when the list has data. Its two entries follow the order of
            // the openValue and highValue curves.
            if (fundLineData.lineArray.getCount() > 0) {
                // The type is set again on every draw to 27, the same value the constructor passed
                // in.
                graphKey.setType(27);
                ArrayList<MALineData> maLines = buildMaLines();
                graphKey.setMaLines(maLines);
            }
        }

        // The loading indicator spans from bounds.left to offsetLeft, the padded strip left of the
        // first point. It is drawn only outside modes 65 to 68 and only when that strip has
        // positive width.
        if (fundLineData.pointCount != 65 && fundLineData.pointCount != 66 && fundLineData.pointCount != 67 && fundLineData.pointCount != 68) {
            if (fundLineData.graphPaddingLeft > 0) {
            	float leftBoundsF = bounds.left;
                dataLoader.draw(leftBoundsF, offsetLeft, fundLineData.historyLoadStatus);
            }
        }
    }



    // 历史数据请求
    private KLineHistoryDataLoading dataLoader;
    // 均线
    private KLineGraphKey graphKey;

    /**
     * Builds a new list on each call, with two entries holding fixed color ints and labels: the
     * fund first, then the index, in the same order as the openValue and highValue curves.
     */
    private ArrayList<MALineData> buildMaLines() {
        ArrayList<MALineData> res = new ArrayList<>();
        MALineData line1 = new MALineData();
        line1.color = -5779996;
        line1.label = "基金";
        res.add(line1);

        MALineData line2 = new MALineData();
        line2.color = -12749128;
        line2.label = "沪深300";
        res.add(line2);

        return res;
    }
}
