/*
 * Draws one candlestick price panel with OpenGL ES 2.0 and fills the legend and crosshair data
 * that graphKey shows over it. Each draw call first outlines the panel rectangle. drawGraph then
 * draws vertical grid lines at the horizontal labels, horizontal grid lines at the ticks of a
 * freshly built priceLabel, the upper and lower candle wicks and the candle bodies, and finally
 * hands graphKey the extremes, the tagged points and the values of the selected, crosshair or last
 * visible candle. All these passes share one vertex buffer and one colour buffer, each refilled
 * and rewound before its draw call, and every pass takes its vertical scale from the priceLabel's
 * upper and lower bounds. The static helpers turn a candle's price, volume and amount moving
 * averages into coloured legend rows, driven by the MA settings read from StockPageRunningStatus.
 */
package com.tencent.portfolio.graphics.commonobj;

import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.data.MALineData;
import com.tencent.portfolio.graphics.indicator.ColorItem;
import com.tencent.portfolio.graphics.indicator.CommonPairs;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Locale;

import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
/**
 * An instance holds the handles of one GL program and the scratch buffers its draw passes fill in
 * turn. It reads graphRect afresh on every pass, so a new rectangle from setRect takes effect on
 * the next draw.
 */
public class KLineGraphCanvas {
    /**
     * Matches the four corners that setRect writes and is used as the vertex count of the
     * GL_LINE_LOOP border draw.
     */
    private int borderVertexCount = 4;
    /**
     * The field initializer dereferences JarEnv.sApplicationContext, so that context must be set
     * before any instance is created or construction fails.
     */
    int barHeight = JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.stockdetails_bar_height);
    private int mvpMatrixHandle;
    private int positionHandle;
    private int colorHandle;
    private int isColorFragHandle;
    /**
     * Comes from the ProgramFactory singleton, and the attribute and uniform handles below are
     * looked up in it, so they are only meaningful for this program.
     */
    private int program;
    /**
     * Holds 48 bytes, which is 12 floats: exactly four x, y, z corners of the border.
     */
    private FloatBuffer borderVertexBuffer;
    private FloatBuffer borderColorBuffer;
    /**
     * Shared scratch buffer for every line and body pass. It holds 3600 floats, which is 1200 x,
     * y, z vertices.
     */
    private FloatBuffer vertexBuffer;
    /**
     * Shared scratch buffer of RGBA colours, one per vertex, in the same order as vertexBuffer. It
     * holds 7200 floats, which is 1800 colours.
     */
    private FloatBuffer colorBuffer;
    private RectF graphRect;
    /**
     * Drawn in the padding strip to the left of the first candle, and only when graphPaddingLeft
     * is positive.
     */
    private KLineHistoryDataLoading historyDataLoading = new KLineHistoryDataLoading(0);
    /**
     * Receives the legend rows, extreme labels, mark points and crosshair contents on every frame.
     * setType(4) is applied again each frame before anything else is set.
     */
    private KLineGraphKey graphKey = new KLineGraphKey(4);

    /**
     * initProgram queries GL for handles, so the constructor must run on a thread with a current
     * GL context. The border buffer stays at its zero-filled allocation until setRect is called.
     */
    public KLineGraphCanvas(RectF rect) {
        this.graphRect = rect;
        initBuffers();
        initProgram();
    }

    public RectF getRect() {
        return graphRect;
    }

    /**
     * All buffers are direct and in native byte order, because GLES20 client-array calls read
     * their memory directly.
     */
    public void initBuffers() {
        borderVertexBuffer = ByteBuffer.allocateDirect(48)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        //边框顶点颜色数据初始化
        float lRect[] = new float[]{
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha,
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha,
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha,
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha
        };

        // Four corners times four components of four bytes each. Every corner gets the same frame
        // colour, so the loop is drawn in one colour.
        ByteBuffer lRBB = ByteBuffer.allocateDirect(lRect.length * 4);
        lRBB.order(ByteOrder.nativeOrder());
        borderColorBuffer = lRBB.asFloatBuffer();
        borderColorBuffer.put(lRect);
        // Rewinds so that GL starts reading at the first corner's colour.
        borderColorBuffer.position(0);

        // Each candle body takes 12 floats, so one body pass fits at most 300 candles. Each wick
        // or grid line takes 6 floats. A put past the buffer's limit throws
        // BufferOverflowException.
        vertexBuffer = ByteBuffer.allocateDirect(14400)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Bodies use 16 colour floats per candle and line passes use 8 per line. With these
        // amounts, vertexBuffer fills up before this buffer does.
        colorBuffer = ByteBuffer.allocateDirect(28800)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
    }

    /**
     * Must be called before draw for the border to outline the rectangle. The other passes read
     * graphRect directly and need nothing else from here.
     */
    public void setRect(RectF rect) {
        this.graphRect = rect;

        // Corners go top-left, bottom-left, bottom-right, top-right. GL_LINE_LOOP joins the last
        // corner back to the first, which closes the rectangle.
        float v[] = new float[]{
                graphRect.left, graphRect.top, 0.0f,
                graphRect.left, graphRect.bottom, 0.0f,
                graphRect.right, graphRect.bottom, 0.0f,
                graphRect.right, graphRect.top, 0.0f
        };
        // clear resets position and limit, so a repeated call overwrites the four corners instead
        // of appending after them. The rewind afterwards lets GL read from the first corner.
        borderVertexBuffer.clear();
        borderVertexBuffer.put(v);
        borderVertexBuffer.position(0);
    }

    /**
     * Called from the constructor. It needs the program from ProgramFactory to be linked and a
     * current GL context.
     */
    public void initProgram() {
        program = ProgramFactory.getInstance().getProgram();
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");    //获取程序中顶点位置属性引用
        colorHandle = GLES20.glGetAttribLocation(program, "aColor");    //获取程序中顶点颜色属性引用
        // The matrix itself is uploaded on every draw from MatrixState, so changes to it show on
        // the next frame.
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");    //获取程序中总变换矩阵引用
        colorHandle = GLES20.glGetAttribLocation(program, "aColor");
        // Set to 1 before the border draw. No later pass in this class changes it, so it stays 1
        // for the grid, wick and body passes too.
        isColorFragHandle = GLES20.glGetUniformLocation(program, "uIsColorFrag"); //获取程序中着色标志引用
    }

    /**
     * Per-frame entry point. It binds the program and matrix, draws the border from
     * borderVertexBuffer, then delegates everything else to drawGraph. The asserts below are
     * checked only when the runtime has assertions enabled.
     */
    public void draw(GKlinesData mLineData, boolean mainIndicatorLine) {
        assert mLineData != null;
        assert mLineData.stockData != null;
        assert mLineData.stockData.mStockCode != null;


        //制定使用某套着色器程序
        GLES20.glUseProgram(program);

        //将最终变换矩阵传入渲染管线
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);

        //为画笔指定顶点位置数据
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
                12, borderVertexBuffer);

        //为画笔指定顶点着色数据
        GLES20.glVertexAttribPointer(colorHandle, 4, GLES20.GL_FLOAT, false,
                16, borderColorBuffer);

        // Both arrays stay enabled for the rest of the frame. drawGraph only re-points them at the
        // scratch buffers.
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(colorHandle);

        //设置线条宽度
        GLES20.glLineWidth(2f);

        //绘制边框
        GLES20.glUniform1i(isColorFragHandle, 1);
        // Draws the four border corners as a closed loop, using the line width of 2 set just
        // before.
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, borderVertexCount);

        //绘制具体线条
        drawGraph(mLineData, mainIndicatorLine);
    }

    /**
     * Runs its passes in a fixed order. priceLabel must be rebuilt before buildMetaData, because
     * the metadata's pricePixel divides by priceLabel.upper minus priceLabel.lower. The candle
     * wicks must be drawn before graphKey is filled, because they collect the extremes and mark
     * points that graphKey reads.
     */
    private void drawGraph(GKlinesData mLineData, boolean mainIndicatorLine) {
        float leftValue = graphRect.left;  //图形绘制区域的左坐标值
        float topValue = graphRect.top; //图形绘制区域的上坐标值
        float rightValue = graphRect.right;   //图形绘制区域的右坐标值
        float bottomValue = graphRect.bottom;  //图形绘制区域的下坐标值

        //价格区间的最大最小值
        float pricePosition[] = new float[2];
        // Writes the range's maximum into slot 0 and its minimum into slot 1 of pricePosition.
        IndicatorGraphUtils.fillValueRange(mLineData, false, pricePosition, 0);
        float maxPrice = pricePosition[0];
        float minPrice = pricePosition[1];

        // Re-points the position attribute from the border buffer to the shared scratch buffer.
        // The stride of 12 bytes is three floats.
        GLES20.glVertexAttribPointer(
                positionHandle,
                3,
                GLES20.GL_FLOAT,
                false,
                12,
                vertexBuffer);
        // Stride of 16 bytes, which is four floats per RGBA colour.
        GLES20.glVertexAttribPointer(
                colorHandle,
                4,
                GLES20.GL_FLOAT,
                false,
                16,
                colorBuffer);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(colorHandle);
        GLES20.glLineWidth(2f);

        int i = 0;
        float w;
        // Width of one candle slot. A 300-pixel panel with fullShowCount 60 gives w = 5, the same
        // value buildMetaData computes as itemWidth.
        w = (rightValue - leftValue) / mLineData.fullShowCount;
        Math.round(mLineData.graphPaddingLeft / w);

        // X where slot 0 begins, graphPaddingLeft pixels right of the panel's left edge. Grid line
        // positions below are measured from here.
        float vertX = leftValue + mLineData.graphPaddingLeft;
        int x = mLineData.horizontalLabels.size();
        // 多少根竖线
        int lineCount = 0;
        for (; i < x; i++) {
            LabelUnit labelUnit = mLineData.horizontalLabels.get(i);
            float ttime = 0;
            if (i == 0 || i == x - 1) {
                // The first and last labels sit at the centre of their candle: the body spans 0 to
                // 0.75 of a slot, so 0.375 is its middle. With w = 10 and index - wndDataLeftPos =
                // 4, ttime = 43.75.
                ttime = (labelUnit.index - mLineData.wndDataLeftPos + 0.375f) * w;
            } else {
                // Labels between the first and last sit at the midpoint of offsetX and offsetY.
                // For example, 40 and 60 place the line at 50 pixels from vertX.
                ttime = ((labelUnit.offsetX + labelUnit.offsetY) / 2);
            }

            //只绘制需要显示且位于图形区域内的竖线
            if (mLineData.horizontalLabels.get(i).visible &&
                    !(ttime > rightValue - leftValue) &&
                    !(ttime < 0)) {

                // The range test just above works in offsets from vertX, so the line is shifted
                // into panel coordinates here and tested again against the right edge. With left
                // 0, right 300, padding 20 and ttime 290, the first test passes but 310 is not
                // below 300, so the line is skipped.
                ttime = ttime + vertX;
                if (ttime < rightValue) {
                    // Counts only the lines actually written. Each one adds two vertices, and the
                    // draw below uses this count.
                    lineCount++;
                    vertexBuffer.put(ttime);
                    vertexBuffer.put(topValue);
                    vertexBuffer.put(0f);
                    vertexBuffer.put(ttime);
                    vertexBuffer.put(bottomValue);
                    vertexBuffer.put(0f);
                }
            }
        }

        // Colours are appended after all the vertices, two per line and in the same order, so
        // vertex k pairs with colour k.
        for (i = 0; i < lineCount * 2; i++) {
            colorBuffer.put(ColorFontStyle.frameLineRed);
            colorBuffer.put(ColorFontStyle.frameLineGreen);
            colorBuffer.put(ColorFontStyle.frameLineBlue);
            colorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        // Both buffers are rewound so that GL reads lineCount × 2 vertices from their start.
        vertexBuffer.position(0);
        colorBuffer.position(0);
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, lineCount * 2);

        // From here on, the label's upper and lower bounds, not the raw maximum and minimum, set
        // the vertical scale of every following pass and of the crosshair price.
        mLineData.priceLabel = PriceLabelHelper.buildLabel(mLineData.priceLabel, mLineData.verticalPosMode, maxPrice, minPrice, 0, false);
        float heightPiexl = (bottomValue - topValue) / (mLineData.priceLabel.upper - mLineData.priceLabel.lower);

        i = 0;
        // Clearing resets position and limit so that the horizontal lines overwrite the vertical
        // ones already drawn from the same buffers.
        vertexBuffer.clear();
        colorBuffer.clear();
        // 多少根横线
        x = mLineData.priceLabel.ticks.size();
        PriceLabelHelper.PriceLabel priceLabel = mLineData.priceLabel;
        for (; i < x; i++) {
            // Maps a tick to y linearly: upper maps to topValue and lower maps to bottomValue.
            // With top 0, bottom 100, upper 20, lower 10 and tick 15: 0 − 5 × (−100) / 10 = 50,
            // halfway down.
            float ttime = topValue - (priceLabel.upper - ((priceLabel.ticks.get(i)).floatValue())) * (topValue - bottomValue) / (priceLabel.upper - priceLabel.lower);
            vertexBuffer.put(leftValue);
            vertexBuffer.put(ttime);
            vertexBuffer.put(0f);
            vertexBuffer.put(rightValue);
            vertexBuffer.put(ttime);
            vertexBuffer.put(0f);

            colorBuffer.put(ColorFontStyle.frameLineRed);
            colorBuffer.put(ColorFontStyle.frameLineGreen);
            colorBuffer.put(ColorFontStyle.frameLineBlue);
            colorBuffer.put(ColorFontStyle.frameLineAlpha);
            colorBuffer.put(ColorFontStyle.frameLineRed);
            colorBuffer.put(ColorFontStyle.frameLineGreen);
            colorBuffer.put(ColorFontStyle.frameLineBlue);
            colorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        vertexBuffer.position(0);
        colorBuffer.position(0);
        // One line per tick, so two vertices for each of the x ticks.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, x * 2);

        // drawCandleLines fills these two objects with the extreme prices and the tagged candles'
        // x positions. graphKey reads them further down.
        MaxMinPoint tempPoint = new MaxMinPoint();
        ArrayList<Float> markPoints = new ArrayList<Float>();

        // Uses the priceLabel built above, so it must come after that call.
        KLineGraphMetaData metaData = buildMetaData(mLineData, graphRect);

        // 绘制蜡烛
        drawCandleLines(mLineData, metaData, true, markPoints, tempPoint);
        drawCandleLines(mLineData, metaData, false, markPoints, tempPoint);

        // Style 1 draws two body passes: type 1 fills candles not in the up colour, and type 2
        // outlines the up-coloured ones, which leaves rising candles hollow. Style 0 fills every
        // candle with type 3. Any other style draws no bodies.
        int candidType = StockPageRunningStatus.getInstance().getKlineStyle();
        if (candidType == 1) {
            drawCandleBodies(mLineData, metaData.count, 1);
            drawCandleBodies(mLineData, metaData.count, 2);
        } else if (candidType == 0) {
            drawCandleBodies(mLineData, metaData.count, 3);
        }

        if (mLineData.klines.size() > 0) {
            graphKey.setType(4);
            // 0.375 × w is the distance from a slot's left edge to its candle's centre, which is
            // half of the 0.75 × w body width.
            graphKey.setMarkPoints(markPoints, bottomValue, 0.375f * w);

            // The first argument is true when the extreme lies right of the panel's horizontal
            // centre. With left 0, width 400 and maxX 250, 250 > 200 gives true. The value text is
            // formatted from verticalPosMode, stockData and scale, once for the maximum and once
            // for the minimum on the next line.
            graphKey.setExtremeLabel((tempPoint.maxX - graphRect.left) > graphRect.width() / 2, GraphicHelper.formatByStockType(mLineData.verticalPosMode, mLineData.stockData, tempPoint.maxValue, mLineData.scale), tempPoint.maxX, tempPoint.maxY);
            graphKey.setExtremeLabel((tempPoint.minX - graphRect.left) > graphRect.width() / 2, GraphicHelper.formatByStockType(mLineData.verticalPosMode, mLineData.stockData, tempPoint.minValue, mLineData.scale), tempPoint.minX, tempPoint.minY);

            // Both offsets stay 0 when neither a selection nor a crosshair is active. They are
            // read only in the crosshair branch.
            float offsetX = 0;
            float offsetY = 0;

            GKlineItem item = null;

            // A selection wins over the crosshair when both indices are zero or more.
            if (mLineData.selectedIndex >= 0) {

                item = mLineData.klines.get(mLineData.selectedIndex);
                // Absolute x of the selected candle's centre. With selectedIndex 25,
                // wndDataLeftPos 20, itemWidth 8 and startX 30: 5.375 × 8 + 30 = 73.
                offsetX = ((mLineData.selectedIndex) - mLineData.wndDataLeftPos + 0.375f) * metaData.itemWidth;
                offsetX += metaData.startX;
                // For a selection, y is lFactor taken as it is, not derived from a price.
                offsetY = mLineData.lFactor;
            } else if (mLineData.crosshairIndex >= 0) {
                item = mLineData.klines.get(mLineData.crosshairIndex);

                // A crosshair index with no item stops the draw here. In that case the
                // history-loading indicator is skipped and isDirty is not signalled.
                if (item == null) {
                    return;
                }

                offsetX = ((mLineData.crosshairIndex) - mLineData.wndDataLeftPos + 0.375f) * metaData.itemWidth;
                offsetX += metaData.startX;
                // Y of the candle's close, using the same mapping as the wicks. With bottom 100,
                // pricePixel 10, close 13 and lower 10: 100 − 10 × 3 = 70.
                offsetY = metaData.bottom - metaData.pricePixel * (item.closePrice - mLineData.priceLabel.lower);

            } else {
                // The last visible candle. With startIndex 20 and count 50 this is index 69.
                item = mLineData.klines.get(metaData.startIndex + metaData.count - 1);
            }

            // Without a selection or crosshair, the legend shows the values of the candle picked
            // above.
            if ((mLineData.selectedIndex < 0) && (mLineData.crosshairIndex < 0)) {
                // 非浮窗、选中态下要显示最后一个数据
                if (item != null) {
                    // When horizontalAxisLength is 274 the main legend uses the MA rows. Any other
                    // value shows that indicator's title and the values built from this item.
                    if (274 == mLineData.horizontalAxisLength) {
                        ArrayList<MALineData> maLineDataArray = getMaLineData(item, mLineData.verticalPosMode);
                        graphKey.setMaLines(maLineDataArray);
                    } else {
                        ArrayList<CommonPairs> mainIndexColumnCommonPairs = IndicatorGraphUtils.buildIndicatorValues(mLineData, item, 0);
                        graphKey.setMainIndicator(true, IndicatorGraphUtils.getIndicatorTitle(mLineData.horizontalAxisLength, true), mainIndexColumnCommonPairs);
                    }

                    // pixelWidth picks the sub-chart legend: 256 gives volume MA rows and 273
                    // gives amount MA rows. Both are skipped when CommonHelper.isNotForexOrUkIndex
                    // returns false. Any other value shows the sub-indicator's title and values.
                    if (256 == mLineData.pixelWidth) {
                        if (CommonHelper.isNotForexOrUkIndex(mLineData)) {
                            ArrayList<MALineData> maLineDataArray = getVolumeMaLineData(item, GraphDataConverter.getChartType(mLineData.stockData));
                            graphKey.setSubMaLines(true, "成交量", maLineDataArray);
                        }

                    } else if (273 == mLineData.pixelWidth) {
                        if (CommonHelper.isNotForexOrUkIndex(mLineData)) {
                            ArrayList<MALineData> maLineDataArray = getAmountMaLineData(item, GraphDataConverter.getChartType(mLineData.stockData));
                            graphKey.setSubMaLines(true, "成交额", maLineDataArray);
                        }
                    } else {
                        ArrayList<CommonPairs> subIndexColumnCommonPairs = IndicatorGraphUtils.buildIndicatorValues(mLineData, item, 1);
                        graphKey.setSubIndicator(IndicatorGraphUtils.getIndicatorTitle(mLineData.pixelWidth, true), subIndexColumnCommonPairs);
                    }
                }
            } else {
                // The rectangle for mode 10 serves twice: it decides whether a y below the panel
                // reads an indicator value, and it is the lower limit of the crosshair's y.
                RectF mainRect = ScaleProxy.getRectForMode(10);
                float yValue = 0;
                // Stays "-1" when offsetY lies in neither the panel nor mainRect.
                String mLeftTxt = "-1";

                // Both comparisons are strict, so a y exactly on the panel's top or bottom edge
                // falls through to the mainRect test.
                if (offsetY > topValue && offsetY < bottomValue) {
                    // Converts the touch y back to a price using the rounded priceLabel range
                    // (lower..upper), the same range used for drawing. With height 100, lower 10
                    // and upper 20, a touch 30 px above the bottom reads as 13.
                    float price = mLineData.priceLabel.lower + (bottomValue - offsetY) * (mLineData.priceLabel.upper - mLineData.priceLabel.lower) / graphRect.height();
                    mLeftTxt = NumberUtil.getScaleNumber(price, mLineData.verticalPosMode);
                } else if (offsetY > mainRect.top && offsetY < mainRect.bottom) {// 选中主图指示
                    mLeftTxt = IndicatorGraphUtils.getValueLabelAt(mLineData, mainRect, 1);
                }
                // 十字线纵坐标限制在图形范围内
                if (offsetY < topValue) {
                    // Keeps yValue between topValue and mainRect.bottom. With top 50 and
                    // mainRect.bottom 400, an offsetY of 420 gives 400, 30 gives 50, and 200 stays
                    // 200.
                    yValue = topValue;
                } else {
                    if (offsetY > mainRect.bottom) {
                        yValue = mainRect.bottom;
                    } else {
                        yValue = offsetY;
                    }
                }

                // Both lists start empty, so the setters below get empty lists rather than null
                // when item is null.
                ArrayList<CommonPairs> subIndexColumnCommonPairs = new ArrayList<CommonPairs>();
                ArrayList<CommonPairs> mainIndexColumnCommonPairs = new ArrayList<CommonPairs>();

                ArrayList<MALineData> maLineDataArray = null;
                String time = "";
                if (item != null) {
                    subIndexColumnCommonPairs = IndicatorGraphUtils.buildIndicatorValues(mLineData, item, 1); // 副图的十字线
                    mainIndexColumnCommonPairs = IndicatorGraphUtils.buildIndicatorValues(mLineData, item, 0); // 主图的十字线
                    // the date (and time for minute K-lines) as the GL render's title bar shows it
                    time = (mLineData.labelType == 4 || mLineData.labelType == 5)
                            ? String.format(Locale.US, "%02d-%02d %02d:%02d", item.flagsA, item.flagsB, item.monthKey, item.dayKey)
                            : String.format(Locale.US, "%04d-%02d-%02d", item.yearKey, item.flagsA, item.flagsB);
                }
                // Clears the sub-indicator before the crosshair content is set.
                graphKey.setSubIndicator("", null);
                // Returns null when item is null. Only the MA path checks this; setCrosshair and
                // setCrosshairTitle receive the value as it is.
                maLineDataArray = getMaLineData(item, mLineData.verticalPosMode);

                if (mLineData.horizontalAxisLength == 274) { //MA指标
                    if (maLineDataArray != null && maLineDataArray.size() > 0) graphKey.setMainMaLines(true, maLineDataArray);
                } else {
                    graphKey.setMainIndicator(true, IndicatorGraphUtils.getIndicatorTitle(mLineData.horizontalAxisLength, true), mainIndexColumnCommonPairs);
                }

                // The full crosshair, with the sub-chart rows, time rectangle and left-side value
                // text, is used for volume (256), amount (273) or compactMode. Otherwise only the
                // title row with the MA values and the time is set.
                if (mLineData.pixelWidth == 256 || mLineData.pixelWidth == 273 || mLineData.compactMode) {

                    if (mLineData.pixelWidth == 256) {
                        if (CommonHelper.isNotForexOrUkIndex(mLineData)) {
                            ArrayList<MALineData> maLineDataArray2 = getVolumeMaLineData(item, GraphDataConverter.getChartType(mLineData.stockData));
                            graphKey.setSubMaLines(true, "成交量", maLineDataArray2);
                        }
                    } else if (mLineData.pixelWidth == 273) {
                        if (CommonHelper.isNotForexOrUkIndex(mLineData)) {
                            ArrayList<MALineData> maLineDataArray1 = getAmountMaLineData(item, GraphDataConverter.getChartType(mLineData.stockData));
                            graphKey.setSubMaLines(true, "成交额", maLineDataArray1);
                        }
                    }

                    // Rectangle for mode 6, passed to setCrosshair as it is.
                    RectF timeRect = ScaleProxy.getRectForMode(6);
                    graphKey.setCrosshair(true, maLineDataArray, time, IndicatorGraphUtils.getIndicatorTitle(mLineData.pixelWidth, true), subIndexColumnCommonPairs, offsetX, yValue, graphRect, mainRect, timeRect, mLeftTxt, mLineData.pixelWidth, mainIndicatorLine);
                } else {
                    graphKey.setCrosshairTitle(true, maLineDataArray, time);
                }

                // Another thread may be waiting on syncLock for isDirty, so it is set and waiters are
                // woken only after the crosshair content has been filled in.
                if (mLineData.crosshairIndex >= 0) {
                    synchronized (mLineData.syncLock) {
                        mLineData.isDirty = true;
                        mLineData.syncLock.notifyAll();
                    }
                }
            }
        } else {
            // With no candles, only the sub-indicator title is set, with no values. No crosshair
            // is built and no waiter on syncLock is woken.
            graphKey.setType(4);
            graphKey.setSubIndicator(IndicatorGraphUtils.getIndicatorTitle(mLineData.pixelWidth, true), null);
        }

        // The loading indicator spans from the panel's left edge to vertX, the start of the first
        // slot.
        if (mLineData.graphPaddingLeft > 0) {
            float triggerX = leftValue;
            historyDataLoading.draw(triggerX, vertX, mLineData.historyDataLoadStatus);
        }
    }


    /**
     * Captures the frame's candle geometry once so that the wick passes and the crosshair use the
     * same slot width, scale and visible range.
     */
    private KLineGraphMetaData buildMetaData(GKlinesData mLineData, RectF graphRect) {
        KLineGraphMetaData metaData = new KLineGraphMetaData();
        metaData.left = graphRect.left;
        metaData.top = graphRect.top;
        metaData.right = graphRect.right;
        metaData.bottom = graphRect.bottom;
        metaData.itemWidth = (metaData.right - metaData.left) / mLineData.fullShowCount;
        // Pixels per unit of price. A 100-pixel panel with upper 20 and lower 10 gives 10.
        metaData.pricePixel = (metaData.bottom - metaData.top) / (mLineData.priceLabel.upper - mLineData.priceLabel.lower);

        // Number of whole slots the left padding covers. With padding 22 and itemWidth 5,
        // round(4.4) = 4.
        metaData.offsetCount = Math.round(mLineData.graphPaddingLeft / metaData.itemWidth);
        metaData.startX = metaData.left + mLineData.graphPaddingLeft;
        // Slots left after the padding, capped by wndShowCount. With fullShowCount 60 and
        // offsetCount 4 this gives 56, which a wndShowCount of 50 lowers to 50.
        metaData.count = mLineData.fullShowCount - metaData.offsetCount;

        if (metaData.count > mLineData.wndShowCount) {
            metaData.count = mLineData.wndShowCount;
        }

        // Index into klines of the first visible candle. drawCandleBodies reads wndDataLeftPos
        // directly, so bodies and wicks start at the same candle.
        metaData.startIndex = mLineData.wndDataLeftPos;

        return metaData;
    }

    /**
     * Plain per-frame snapshot filled only by buildMetaData. Its fields are read by
     * drawCandleLines and by drawGraph's selection and crosshair code.
     */
    class KLineGraphMetaData{
        float left;
        float top;
        float right;
        float bottom;
        float itemWidth;
        float pricePixel;
        float startX;
        int offsetCount;
        int count;
        int startIndex;
    }

    // 绘制蜡烛的最高、最低价竖线
    private void drawCandleLines(GKlinesData mLineData, KLineGraphMetaData metaData, boolean upperSide, ArrayList<Float> markPoints, MaxMinPoint tempPoint) {

        // Resetting here means each pass finds its own extremes instead of keeping a previous
        // frame's values.
        tempPoint.reset();


        // When null is passed, a local list collects the tagged positions and the caller never
        // sees them.
        if (markPoints != null) {
            markPoints.clear();
        } else {
            markPoints = new ArrayList<Float>();
        }

        vertexBuffer.clear();
        colorBuffer.clear();

        float topValue = metaData.top; //图形绘制区域的上坐标值
        float bottomValue = metaData.bottom;  //图形绘制区域的下坐标值
        float pixelePerDay = metaData.itemWidth;

        float pixelOnePrice = metaData.pricePixel;  //每单位价格对应的像素数
        int startIndex = metaData.startIndex;
        // Number of candles drawn. The final draw uses duration × 2 vertices, two per wick.
        int duration = metaData.count;

        // 蜡烛的颜色数组
        float colorR = 0.0f;
        float colorG = 0.0f;
        float colorB = 0.0f;

        //一共有多少点
        int count = duration;

        // A candle is up-coloured when close exceeds open and down-coloured when close is below
        // open. A flat candle is decided by the candles to its left, as worked through below.
        for (int i = 0; i < count; i++) {

            GKlineItem item = mLineData.klines.get(startIndex + i);
            // For i = 0 this asks for the candle just before the visible range. The code treats a
            // null result as no previous candle.
            GKlineItem preItem = mLineData.klines.get(startIndex + i - 1);

            // 处理阳线与阴线
            if (item.closePrice > item.openPrice) {  // 阳线
                colorR = ColorFontStyle.upColorRed;
                colorG = ColorFontStyle.upColorGreen;
                colorB = ColorFontStyle.upColorBlue;
            } else if (item.closePrice < item.openPrice) {
                colorR = ColorFontStyle.downColorRed;
                colorG = ColorFontStyle.downColorGreen;
                colorB = ColorFontStyle.downColorBlue;
            } else {
                // For a flat candle, the previous close is compared with this open. A previous
                // close of 10.2 against an open of 10.0 gives the down colour, 9.8 gives the up
                // colour, and an equal value walks further left.
                if (preItem == null) {
                    colorR = ColorFontStyle.upColorRed;
                    colorG = ColorFontStyle.upColorGreen;
                    colorB = ColorFontStyle.upColorBlue;
                } else {
                    if (preItem.closePrice > item.openPrice) {    //昨日收盘大于今日开盘
                        colorR = ColorFontStyle.downColorRed;
                        colorG = ColorFontStyle.downColorGreen;
                        colorB = ColorFontStyle.downColorBlue;
                    } else if (preItem.closePrice < item.openPrice) { //昨日收盘小于今日开盘
                        colorR = ColorFontStyle.upColorRed;
                        colorG = ColorFontStyle.upColorGreen;
                        colorB = ColorFontStyle.upColorBlue;
                    } else { //昨日收盘等于今日开盘

                        // The walk stops at the first candle that rose or fell, or at the first
                        // pair whose left close differs from the right candle's open, and colours
                        // accordingly. It continues only while candles are flat and each close
                        // equals the next open.
                        GKlineItem leftWideItem = preItem;   //向左延申的item

                        GKlineItem leftWideItem1 = mLineData.klines.get(startIndex + i - 1 - 1);
                        int mIndex = startIndex + i - 1;

                        //向左查找能区分涨跌的交易日数据
                        while (leftWideItem1 != null) {
                            if (leftWideItem.closePrice > leftWideItem.openPrice) {
                                colorR = ColorFontStyle.upColorRed;
                                colorG = ColorFontStyle.upColorGreen;
                                colorB = ColorFontStyle.upColorBlue;
                                break;
                            }
                            if (leftWideItem.closePrice < leftWideItem.openPrice) {
                                colorR = ColorFontStyle.downColorRed;
                                colorG = ColorFontStyle.downColorGreen;
                                colorB = ColorFontStyle.downColorBlue;
                                break;
                            }
                            if (leftWideItem1.closePrice > leftWideItem.openPrice) {
                                colorR = ColorFontStyle.downColorRed;
                                colorG = ColorFontStyle.downColorGreen;
                                colorB = ColorFontStyle.downColorBlue;
                                break;
                            }
                            if (leftWideItem1.closePrice < leftWideItem.openPrice) {
                                colorR = ColorFontStyle.upColorRed;
                                colorG = ColorFontStyle.upColorGreen;
                                colorB = ColorFontStyle.upColorBlue;
                                break;
                            }
                            mIndex --;
                            leftWideItem = leftWideItem1;
                            // The index expression reduces to mIndex, so this reads
                            // klines.get(mIndex).
                            leftWideItem1 = mLineData.klines.get(startIndex + i - 1 - (startIndex + i - 1 - mIndex));
                        }

                        // When the walk reaches a null candle, the colour comes from the item at
                        // klines.currentIndex + 1: rising gives up, falling gives down, flat gives
                        // up.
                        if (leftWideItem1 == null) {  //没找到则取count + 1处的数据
                            leftWideItem1 = mLineData.klines.get(mLineData.klines.currentIndex + 1);
                            if (leftWideItem1.closePrice > leftWideItem1.openPrice) {
                                colorR = ColorFontStyle.upColorRed;
                                colorG = ColorFontStyle.upColorGreen;
                                colorB = ColorFontStyle.upColorBlue;

                            } else if (leftWideItem1.closePrice < leftWideItem1.openPrice) {
                                colorR = ColorFontStyle.downColorRed;
                                colorG = ColorFontStyle.downColorGreen;
                                colorB = ColorFontStyle.downColorBlue;
                            } else {
                                colorR = ColorFontStyle.upColorRed;
                                colorG = ColorFontStyle.upColorGreen;
                                colorB = ColorFontStyle.upColorBlue;
                            }
                        }
                    }
                }

                // 前一个item不存在时，取count + 1处的数据决定颜色
                if (preItem == null) {
                    // Because this check sits after the previous-close logic, a flat candle with
                    // no previous item ends up with the colour of the item at klines.currentIndex
                    // + 1, replacing the up colour set earlier.
                    preItem = mLineData.klines.get(mLineData.klines.currentIndex + 1);
                    if (preItem.closePrice > preItem.openPrice) {
                        colorR = ColorFontStyle.upColorRed;
                        colorG = ColorFontStyle.upColorGreen;
                        colorB = ColorFontStyle.upColorBlue;
                    } else if (preItem.closePrice < preItem.openPrice) {
                        colorR = ColorFontStyle.downColorRed;
                        colorG = ColorFontStyle.downColorGreen;
                        colorB = ColorFontStyle.downColorBlue;
                    } else {
                        colorR = ColorFontStyle.upColorRed;
                        colorG = ColorFontStyle.upColorGreen;
                        colorB = ColorFontStyle.upColorBlue;
                    }
                }

            }

            // Slot i's candle centre. With itemWidth 8 and i = 2 the body spans 16 to 22 past
            // startX, and the wick sits at 19.
            float x = metaData.startX + pixelePerDay * ((float) i + 0.375f);
            // highY and lowY are not clamped to the panel. Only the body end, heapY, is clamped
            // below.
            float highY = bottomValue - pixelOnePrice * (item.highPrice - mLineData.priceLabel.lower);
            float lowY = bottomValue - pixelOnePrice * (item.lowPrice - mLineData.priceLabel.lower);
            float heapY = 0.0f;

            // The upper pass ends the wick at the body's higher price and the lower pass at its
            // lower price. For open 10 and close 12, the upper wick runs from the high to 12 and
            // the lower wick from the low to 10. A flat candle gives the same end in both passes.
            if (upperSide) {
                if (item.openPrice < item.closePrice) { //阳烛
                    heapY = bottomValue - pixelOnePrice * (item.closePrice - mLineData.priceLabel.lower);
                } else { //阴烛
                    heapY = bottomValue - pixelOnePrice * (item.openPrice - mLineData.priceLabel.lower);
                }
            } else {
                if (item.openPrice < item.closePrice) {
                    heapY = bottomValue - pixelOnePrice * (item.openPrice - mLineData.priceLabel.lower);
                } else {
                    heapY = bottomValue - pixelOnePrice * (item.closePrice - mLineData.priceLabel.lower);
                }
            }

            // Keeps the wick's body end inside the panel when the body's price lies outside the
            // label range.
            if (heapY > bottomValue) {
                heapY = bottomValue;
            }

            if (heapY < topValue) {
                heapY = topValue;
            }


            //绘制最高、最低价竖线
            vertexBuffer.put(x);
            // The wick starts at the high in the upper pass and at the low in the lower pass. Both
            // ends use z = 0.1.
            vertexBuffer.put(upperSide ? highY : lowY);
            vertexBuffer.put(0.1f);
            vertexBuffer.put(x);
            vertexBuffer.put(heapY);
            vertexBuffer.put(0.1f);


            // Both ends get the candle's colour with full alpha.
            colorBuffer.put(colorR);
            colorBuffer.put(colorG);
            colorBuffer.put(colorB);
            colorBuffer.put(1.0f);
            colorBuffer.put(colorR);
            colorBuffer.put(colorG);
            colorBuffer.put(colorB);
            colorBuffer.put(1.0f);


            // 记录带标记的数据点的横坐标
            if (item.tag != null && item.tag.length() > 0) {
                markPoints.add(x);
            }

            // 记录最高价，最高价相同时取第一根
            if (tempPoint.maxValue < item.highPrice) {
                tempPoint.maxValue = item.highPrice;
                tempPoint.maxX = x;
                tempPoint.maxY = highY;
            }

            // 记录最低价，最低价相同时取第一根
            if (tempPoint.minValue > item.lowPrice) {
                tempPoint.minValue = item.lowPrice;
                tempPoint.minX = x;
                tempPoint.minY = lowY;
            }

        }

        vertexBuffer.position(0);
        colorBuffer.position(0);

        GLES20.glLineWidth(1.0f);
        // Line width stays 1 for the rest of the frame, until the next draw sets 2 for the border.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, duration * 2);

    }

    // 绘制蜡烛实体
    private void drawCandleBodies(GKlinesData mLineData, int duration, int drawType) {
        if (mLineData != null) {

            float leftValue = graphRect.left;  //图形绘制区域的左坐标值
            float topValue = graphRect.top; //图形绘制区域的上坐标值
            float rightValue = graphRect.right;   //图形绘制区域的右坐标值
            float bottomValue = graphRect.bottom;  //图形绘制区域的下坐标值
            float w = rightValue - leftValue;   //图形区域宽度
            float pixelePerDay = w / mLineData.fullShowCount;

            float vertX = leftValue + mLineData.graphPaddingLeft;
            vertexBuffer.clear();
            colorBuffer.clear();

            // duration × 8 shorts: the triangle passes use 6 indices per candle and the outline
            // pass uses 8.
            ByteBuffer ibb = ByteBuffer.allocateDirect(duration * 4 * 2 * 2);
            ibb.order(ByteOrder.nativeOrder());
            ShortBuffer mIndexBuffer = ibb.asShortBuffer();


            float colorR = 0.0f;
            float colorG = 0.0f;
            float colorB = 0.0f;

            int startIndex = mLineData.wndDataLeftPos;


            // Same value as metaData.pricePixel: panel height over the label range.
            float folderUnit = (bottomValue - topValue) / (mLineData.priceLabel.upper - mLineData.priceLabel.lower);
            for (int i = 0; i < duration; i++) {
                // The colour choice repeats the wick pass's rules step for step, so a change to
                // one must be made in both to keep a body and its wicks the same colour.
                GKlineItem item = mLineData.klines.get(startIndex + i);
                GKlineItem preItem = mLineData.klines.get(startIndex + i - 1);

                // 计算蜡烛阴阳线的颜色值
                if (item.closePrice > item.openPrice) {
                    colorR = ColorFontStyle.upColorRed;
                    colorG = ColorFontStyle.upColorGreen;
                    colorB = ColorFontStyle.upColorBlue;
                } else if (item.closePrice < item.openPrice) {
                    colorR = ColorFontStyle.downColorRed;
                    colorG = ColorFontStyle.downColorGreen;
                    colorB = ColorFontStyle.downColorBlue;
                } else {
                    if (preItem == null) {
                        colorR = ColorFontStyle.upColorRed;
                        colorG = ColorFontStyle.upColorGreen;
                        colorB = ColorFontStyle.upColorBlue;
                    } else {
                        if (preItem.closePrice > item.openPrice) {
                            colorR = ColorFontStyle.downColorRed;
                            colorG = ColorFontStyle.downColorGreen;
                            colorB = ColorFontStyle.downColorBlue;
                        } else if (preItem.closePrice < item.openPrice) {
                            colorR = ColorFontStyle.upColorRed;
                            colorG = ColorFontStyle.upColorGreen;
                            colorB = ColorFontStyle.upColorBlue;
                        } else {

                            GKlineItem leftWideItem = preItem;   //向左延申的item
                            GKlineItem leftWideItem1 = mLineData.klines.get(startIndex + i - 1 - 1);
                            int mIndex = startIndex + i - 1;

                            while (leftWideItem1 != null) {
                                if (leftWideItem.closePrice > leftWideItem.openPrice) {
                                    colorR = ColorFontStyle.upColorRed;
                                    colorG = ColorFontStyle.upColorGreen;
                                    colorB = ColorFontStyle.upColorBlue;
                                    break;
                                }
                                if (leftWideItem.closePrice < leftWideItem.openPrice) {
                                    colorR = ColorFontStyle.downColorRed;
                                    colorG = ColorFontStyle.downColorGreen;
                                    colorB = ColorFontStyle.downColorBlue;
                                    break;
                                }
                                if (leftWideItem1.closePrice > leftWideItem.openPrice) {
                                    colorR = ColorFontStyle.downColorRed;
                                    colorG = ColorFontStyle.downColorGreen;
                                    colorB = ColorFontStyle.downColorBlue;
                                    break;
                                }
                                if (leftWideItem1.closePrice < leftWideItem.openPrice) {
                                    colorR = ColorFontStyle.upColorRed;
                                    colorG = ColorFontStyle.upColorGreen;
                                    colorB = ColorFontStyle.upColorBlue;
                                    break;
                                }
                                mIndex = mIndex - 1;
                                leftWideItem = leftWideItem1;
                                leftWideItem1 = mLineData.klines.get(startIndex + i - 1 - (startIndex + i - 1 - mIndex));
                            }
                            if (leftWideItem1 == null) {
                                leftWideItem1 = mLineData.klines.get(mLineData.klines.currentIndex + 1);

                                if (leftWideItem1.closePrice > leftWideItem1.openPrice) {
                                    colorR = ColorFontStyle.upColorRed;
                                    colorG = ColorFontStyle.upColorGreen;
                                    colorB = ColorFontStyle.upColorBlue;
                                } else if (leftWideItem1.closePrice < leftWideItem1.openPrice) {
                                    colorR = ColorFontStyle.downColorRed;
                                    colorG = ColorFontStyle.downColorGreen;
                                    colorB = ColorFontStyle.downColorBlue;
                                } else {
                                    colorR = ColorFontStyle.upColorRed;
                                    colorG = ColorFontStyle.upColorGreen;
                                    colorB = ColorFontStyle.upColorBlue;
                                }
                            }
                        }
                    }

                    if (preItem == null) {
                        preItem = mLineData.klines.get(mLineData.klines.currentIndex + 1);
                        if (preItem.closePrice > preItem.openPrice) {
                            colorR = ColorFontStyle.upColorRed;
                            colorG = ColorFontStyle.upColorGreen;
                            colorB = ColorFontStyle.upColorBlue;

                        } else if (preItem.closePrice < preItem.openPrice) {
                            colorR = ColorFontStyle.downColorRed;
                            colorG = ColorFontStyle.downColorGreen;
                            colorB = ColorFontStyle.downColorBlue;
                        } else {
                            colorR = ColorFontStyle.upColorRed;
                            colorG = ColorFontStyle.upColorGreen;
                            colorB = ColorFontStyle.upColorBlue;
                        }
                    }

                }
                // The body spans 0 to 0.75 of its slot and leaves a 0.25 gap before the next. With
                // pixelePerDay 8, i = 2 and vertX 30, it spans 46 to 52.
                float leftX = vertX + pixelePerDay * i;
                float rightX = vertX + pixelePerDay * ((float) i + 0.75f);
                float topY = 0.0f, bottomY = 0.0f;
                // open ≥ close puts open at the top. For a flat candle, top and bottom are equal
                // until the minimum height below is applied.
                if (item.openPrice >= item.closePrice) {  // 阴烛
                    topY = bottomValue - folderUnit * (item.openPrice - mLineData.priceLabel.lower);
                    bottomY = bottomValue - folderUnit * (item.closePrice - mLineData.priceLabel.lower);
                } else {
                    topY = bottomValue - folderUnit * (item.closePrice - mLineData.priceLabel.lower);
                    bottomY = bottomValue - folderUnit * (item.openPrice - mLineData.priceLabel.lower);
                }
                // Clamps both body edges into the panel so that prices outside the label range are
                // drawn at the edge.
                if (topY > bottomValue) {
                    topY = bottomValue;
                }
                if (topY < topValue) {
                    topY = topValue;
                }
                if (bottomY > bottomValue) {
                    bottomY = bottomValue;
                }
                if (bottomY < topValue) {
                    bottomY = topValue;
                }

                // Applied after the clamps, so a flat candle still shows a 3-pixel body. A topY of
                // 70 gives a bottomY of 73, and a topY at the bottom edge extends 3 pixels below
                // it.
                if (bottomY - topY < 3) {
                    bottomY = topY + 3;
                }
                // The constructor order puts red, green and blue in a, b and c, with alpha 1 in d.
                // The put methods compare and copy these fields.
                ColorItem lineColor = new ColorItem(colorR, colorG, colorB, 1.0f);
                // A drawType outside 1 to 3 writes nothing here and is not drawn below either.
                switch (drawType) {
                    case 1:
                        putSolidBody(mIndexBuffer, lineColor, leftX, rightX, topY, bottomY, i);
                        break;
                    case 2:
                        putOutlineBody(mIndexBuffer, lineColor, leftX, rightX, topY, bottomY, i);
                        break;
                    case 3:
                        putFullBody(mIndexBuffer, lineColor, leftX, rightX, topY, bottomY, i);
                        break;
                }

            }
            vertexBuffer.position(0);
            colorBuffer.position(0);
            mIndexBuffer.position(0);

            switch (drawType) {
                case 1:
                    // Six indices per candle for its two triangles. The outline pass uses eight,
                    // for four edges.
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, duration * 3 * 2, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer);
                    break;
                case 2:
                    GLES20.glDrawElements(GLES20.GL_LINES, duration * 4 * 2, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer);
                    break;
                case 3:
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, duration * 3 * 2, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer);
                    break;
            }

        }


    }

    //实心，上涨色的蜡烛不绘制
    private void putSolidBody(ShortBuffer mIndexBuffer, ColorItem lineColor, float leftX, float rightX, float topY, float bottomY, int i) {
        if (lineColor != null) {
            // Exact float comparison against the up colour constants. It matches because the body
            // colour was copied from those same constants.
            boolean sameBottom = (lineColor.a == ColorFontStyle.upColorRed && lineColor.b == ColorFontStyle.upColorGreen && lineColor.c == ColorFontStyle.upColorBlue);
            if (sameBottom) {
                vertexBuffer.put(0f); //x
                vertexBuffer.put(0f);   //y
                vertexBuffer.put(0f);   //z
                vertexBuffer.put(0f); //x
                vertexBuffer.put(0f);   //y
                vertexBuffer.put(0f);   //z
                vertexBuffer.put(0f); //x
                vertexBuffer.put(0f);   //y
                vertexBuffer.put(0f);   //z
                vertexBuffer.put(0f); //x
                vertexBuffer.put(0f);   //y
                vertexBuffer.put(0f);   //z
                // Vertex 0 is top-left, 1 bottom-left, 2 top-right and 3 bottom-right. Triangles
                // (0, 1, 3) and (3, 2, 0) together cover the rectangle.
                mIndexBuffer.put((short) (4 * i));
                mIndexBuffer.put((short) (4 * i + 1));
                mIndexBuffer.put((short) (4 * i + 3));

                mIndexBuffer.put((short) (4 * i + 3));
                mIndexBuffer.put((short) (4 * i + 2));
                mIndexBuffer.put((short) (4 * i));

                for (int j = 0; j < 4; j++) {
                    colorBuffer.put(0f);
                    colorBuffer.put(0f);
                    colorBuffer.put(0f);
                    colorBuffer.put(0f);
                }

            } else {
                vertexBuffer.put(leftX); //x
                vertexBuffer.put(topY);   //y
                vertexBuffer.put(0.1f);   //z
                vertexBuffer.put(leftX); //x
                vertexBuffer.put(bottomY);   //y
                vertexBuffer.put(0.1f);   //z
                vertexBuffer.put(rightX); //x
                vertexBuffer.put(topY);   //y
                vertexBuffer.put(0.1f);   //z
                vertexBuffer.put(rightX); //x
                vertexBuffer.put(bottomY);   //y
                vertexBuffer.put(0.1f);   //z
                mIndexBuffer.put((short) (4 * i));
                mIndexBuffer.put((short) (4 * i + 1));
                mIndexBuffer.put((short) (4 * i + 3));

                mIndexBuffer.put((short) (4 * i + 3));
                mIndexBuffer.put((short) (4 * i + 2));
                mIndexBuffer.put((short) (4 * i));

                // The same colour for all four corners, so the body is one flat colour.
                for (int j = 0; j < 4; j++) {
                    colorBuffer.put(lineColor.a);
                    colorBuffer.put(lineColor.b);
                    colorBuffer.put(lineColor.c);
                    colorBuffer.put(lineColor.d);
                }
            }
        }
    }

    //空心边框，只绘制上涨色的蜡烛
    private void putOutlineBody(ShortBuffer mIndexBuffer, ColorItem lineColor, float leftX, float rightX, float topY, float bottomY, int i) {
        // Works the other way from putSolidBody: every candle not in the up colour is written as
        // zeroed placeholders, keeping the 4 × i index layout.
        if (lineColor != null) {
            boolean skip = !(lineColor.a == ColorFontStyle.upColorRed && lineColor.b == ColorFontStyle.upColorGreen && lineColor.c == ColorFontStyle.upColorBlue);
            if (skip) {
                vertexBuffer.put(0f); //x
                vertexBuffer.put(0f);   //y
                vertexBuffer.put(0f);   //z
                vertexBuffer.put(0f); //x
                vertexBuffer.put(0f);   //y
                vertexBuffer.put(0f);   //z
                vertexBuffer.put(0f); //x
                vertexBuffer.put(0f);   //y
                vertexBuffer.put(0f);   //z
                vertexBuffer.put(0f); //x
                vertexBuffer.put(0f);   //y
                vertexBuffer.put(0f);   //z
                // Four index pairs, one edge each: left 0–1, bottom 1–3, right 3–2, top 0–2.
                // GL_LINES consumes them two at a time.
                mIndexBuffer.put((short) (4 * i));
                mIndexBuffer.put((short) (4 * i + 1));

                mIndexBuffer.put((short) (4 * i + 1));
                mIndexBuffer.put((short) (4 * i + 3));

                mIndexBuffer.put((short) (4 * i + 3));
                mIndexBuffer.put((short) (4 * i + 2));

                mIndexBuffer.put((short) (4 * i));
                mIndexBuffer.put((short) (4 * i + 2));

                for (int j = 0; j < 4; j++) {
                    colorBuffer.put(0f);
                    colorBuffer.put(0f);
                    colorBuffer.put(0f);
                    colorBuffer.put(0f);
                }

            } else {
                vertexBuffer.put(leftX); //x
                vertexBuffer.put(topY);   //y
                vertexBuffer.put(0.1f);   //z
                vertexBuffer.put(leftX); //x
                vertexBuffer.put(bottomY);   //y
                vertexBuffer.put(0.1f);   //z
                vertexBuffer.put(rightX); //x
                vertexBuffer.put(topY);   //y
                vertexBuffer.put(0.1f);   //z
                vertexBuffer.put(rightX); //x
                vertexBuffer.put(bottomY);   //y
                vertexBuffer.put(0.1f);   //z

                mIndexBuffer.put((short) (4 * i));
                mIndexBuffer.put((short) (4 * i + 1));

                mIndexBuffer.put((short) (4 * i + 1));
                mIndexBuffer.put((short) (4 * i + 3));

                mIndexBuffer.put((short) (4 * i + 3));
                mIndexBuffer.put((short) (4 * i + 2));

                mIndexBuffer.put((short) (4 * i));
                mIndexBuffer.put((short) (4 * i + 2));

                for (int j = 0; j < 4; j++) {
                    colorBuffer.put(lineColor.a);
                    colorBuffer.put(lineColor.b);
                    colorBuffer.put(lineColor.c);
                    colorBuffer.put(lineColor.d);
                }
            }
        }
    }

    /**
     * Writes every candle whatever its colour, with the same corner order and triangle indices as
     * the solid pass.
     */
    private void putFullBody(ShortBuffer mIndexBuffer, ColorItem lineColor, float leftX, float rightX, float topY, float bottomY, int i) {
        if (lineColor != null && mIndexBuffer != null) {
            vertexBuffer.put(leftX); //x
            vertexBuffer.put(topY);   //y
            vertexBuffer.put(0.1f);   //z
            vertexBuffer.put(leftX); //x
            vertexBuffer.put(bottomY);   //y
            vertexBuffer.put(0.1f);   //z
            vertexBuffer.put(rightX); //x
            vertexBuffer.put(topY);   //y
            vertexBuffer.put(0.1f);   //z
            vertexBuffer.put(rightX); //x
            vertexBuffer.put(bottomY);   //y
            vertexBuffer.put(0.1f);   //z
            mIndexBuffer.put((short) (4 * i));
            mIndexBuffer.put((short) (4 * i + 1));
            mIndexBuffer.put((short) (4 * i + 3));

            mIndexBuffer.put((short) (4 * i + 3));
            mIndexBuffer.put((short) (4 * i + 2));
            mIndexBuffer.put((short) (4 * i));

            for (int j = 0; j < 4; j++) {
                colorBuffer.put(lineColor.a);
                colorBuffer.put(lineColor.b);
                colorBuffer.put(lineColor.c);
                colorBuffer.put(lineColor.d);
            }
        }
    }

    /**
     * Running extremes for one wick pass. Coordinates of −1 mean no candle has been seen. The
     * value fields start at the opposite float limits so that the first comparison always replaces
     * them.
     */
    class MaxMinPoint {
        float maxX;
        float maxY;
        float minX;
        float minY;
        float maxValue;
        float minValue;

        public MaxMinPoint() {
            maxX = -1;
            maxY = -1;
            minX = -1;
            minY = -1;
            maxValue = -Float.MAX_VALUE;
            minValue = Float.MAX_VALUE;
        }

        /**
         * Restores the constructor's values, so one instance can be reused across passes and
         * frames.
         */
        void reset() {
            maxX = -1;
            maxY = -1;
            minX = -1;
            minY = -1;
            maxValue = -Float.MAX_VALUE;
            minValue = Float.MAX_VALUE;
        }
    }

    /**
     * Builds up to five price MA legend rows for one candle, formatted with the given precision.
     */
    public static ArrayList<MALineData> getMaLineData(GKlineItem item, byte precision) {
        ArrayList<MALineData> maLineDataArray = null;
        if (item != null) {
            maLineDataArray = new ArrayList<>();
            // A mode of 0 turns a row off. Otherwise the prefix is the mode number and a colon, so
            // mode 5 gives "5:".
            String one = StockPageRunningStatus.getInstance().getMa1Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa1Mode() + ":";
            String two = StockPageRunningStatus.getInstance().getMa2Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa2Mode() + ":";
            String three = StockPageRunningStatus.getInstance().getMa3Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa3Mode() + ":";
            String four = StockPageRunningStatus.getInstance().getMa4Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa4Mode() + ":";
            String five = StockPageRunningStatus.getInstance().getMa5Mode() == 0 ? null : StockPageRunningStatus.getInstance().getMa5Mode() + ":";

            if (one != null) {
                // Row one always shows the ma5 field, whatever mode number it is labelled with,
                // and rows two to five use ma10, ma20, ma50 and ma80. A value for which
                // GKlineItem.isZero is true shows as "--".
                String value = one + (GKlineItem.isZero(item.ma5) ? "--" : CommonHelper.formatDecimal(item.ma5, precision));
                MALineData maLineData = new MALineData();
                // Each row has a fixed ARGB colour. The same five colours, in the same order, are
                // used by the volume and amount helpers.
                maLineData.color = 0xffff4c94;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (two != null) {
                String value = two + (GKlineItem.isZero(item.ma10) ? "--" : CommonHelper.formatDecimal(item.ma10, precision));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xffffb400;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (three != null) {
                String value = three + (GKlineItem.isZero(item.ma20) ? "--" : CommonHelper.formatDecimal(item.ma20, precision));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xff0fdeee;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (four != null) {
                String value = four + (GKlineItem.isZero(item.ma50) ? "--" : CommonHelper.formatDecimal(item.ma50, precision));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xff264fd4;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (five != null) {
                String value = five + (GKlineItem.isZero(item.ma80) ? "--" : CommonHelper.formatDecimal(item.ma80, precision));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xff6e2ade;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }
        }

        // Returns null for a null item and an empty list when all five modes are 0.
        return maLineDataArray;
    }

    /**
     * The rows are the raw volume followed by up to five volume MA rows, formatted by
     * GraphDataConverter.formatNumber with the given precision.
     */
    public static ArrayList<MALineData> getVolumeMaLineData(GKlineItem item, int precision_) {
        ArrayList<MALineData> maLineDataArray = null;
        if (item != null) {
            maLineDataArray = new ArrayList<MALineData>();
            // The prefix is "MA", the mode and a space, so mode 10 gives "MA10 ". A mode of 0
            // turns the row off.
            String one = StockPageRunningStatus.getInstance().getCjl1Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCjl1Mode()) + " ";
            String two = StockPageRunningStatus.getInstance().getCjl2Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCjl2Mode()) + " ";
            String three = StockPageRunningStatus.getInstance().getCjl3Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCjl3Mode()) + " ";
            String four = StockPageRunningStatus.getInstance().getCjl4Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCjl4Mode()) + " ";
            String five = StockPageRunningStatus.getInstance().getCjl5Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCjl5Mode()) + " ";

            // The raw volume row comes first, has no prefix and is added only when the volume is
            // zero or more. It shares its colour with the first MA row.
            if (item.volume >= 0) {
                String value = GraphDataConverter.formatNumber(item.volume, precision_, true);
                MALineData maLineData = new MALineData();
                maLineData.color = 0xffff4c94;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (one != null) {
                // A moving average of zero or below shows as "--". getMaLineData blanks a value
                // only when isZero holds.
                String value = one + (item.volumeMa1 <= 0 ? "--" : GraphDataConverter.formatNumber(item.volumeMa1, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xffff4c94;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (two != null) {
                String value = two + (item.volumeMa2 <= 0 ? "--" : GraphDataConverter.formatNumber(item.volumeMa2, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xffffb400;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (three != null) {
                String value = three + (item.volumeMa3 <= 0 ? "--" : GraphDataConverter.formatNumber(item.volumeMa3, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xff0fdeee;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (four != null) {
                String value = four + (item.volumeMa4 <= 0 ? "--" : GraphDataConverter.formatNumber(item.volumeMa4, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xff264fd4;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (five != null) {
                String value = five + (item.volumeMa5 <= 0 ? "--" : GraphDataConverter.formatNumber(item.volumeMa5, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xff6e2ade;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }
        }
        // Returns null for a null item. Otherwise it returns a list of up to six rows.
        return maLineDataArray;
    }

    /**
     * Follows the volume helper row for row, but uses the amount, amountMa1 to amountMa5 and the
     * Cje mode settings.
     */
    public static ArrayList<MALineData> getAmountMaLineData(GKlineItem item, int precision_) {
        ArrayList<MALineData> maLineDataArray = null;
        if (item != null) {
            maLineDataArray = new ArrayList<MALineData>();
            String one = StockPageRunningStatus.getInstance().getCje1Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCje1Mode()) + " ";
            String two = StockPageRunningStatus.getInstance().getCje2Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCje2Mode()) + " ";
            String three = StockPageRunningStatus.getInstance().getCje3Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCje3Mode()) + " ";
            String four = StockPageRunningStatus.getInstance().getCje4Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCje4Mode()) + " ";
            String five = StockPageRunningStatus.getInstance().getCje5Mode() == 0 ? null : "MA" + (StockPageRunningStatus.getInstance().getCje5Mode()) + " ";

            // The raw amount row comes first, without a prefix, and is added only when the amount
            // is zero or more.
            if (item.amount >= 0) {
                String value = GraphDataConverter.formatNumber(item.amount, precision_, true);
                MALineData maLineData = new MALineData();
                maLineData.color = 0xffff4c94;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (one != null) {
                // An amount average of zero or below shows as "--". Otherwise it is formatted with
                // the given precision.
                String value = one + (item.amountMa1 <= 0 ? "--" : GraphDataConverter.formatNumber(item.amountMa1, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xffff4c94;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (two != null) {
                String value = two + (item.amountMa2 <= 0 ? "--" : GraphDataConverter.formatNumber(item.amountMa2, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xffffb400;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (three != null) {
                String value = three + (item.amountMa3 <= 0 ? "--" : GraphDataConverter.formatNumber(item.amountMa3, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xff0fdeee;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (four != null) {
                String value = four + (item.amountMa4 <= 0 ? "--" : GraphDataConverter.formatNumber(item.amountMa4, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xff264fd4;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }

            if (five != null) {
                String value = five + (item.amountMa5 <= 0 ? "--" : GraphDataConverter.formatNumber(item.amountMa5, precision_, true));
                MALineData maLineData = new MALineData();
                maLineData.color = 0xff6e2ade;
                maLineData.label = value;
                maLineDataArray.add(maLineData);
            }
        }
        // Returns null for a null item. Otherwise it returns a list of up to six rows.
        return maLineDataArray;
    }

}
