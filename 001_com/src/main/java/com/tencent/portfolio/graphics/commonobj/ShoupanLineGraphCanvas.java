/*
 * Draws a closing-price line chart with OpenGL ES 2.0 inside a rectangle, then fills a
 * KLineGraphKey with the labels and crosshair values that go with it. updateBounds writes the
 * frame rectangle into lineVertexBuffer. draw binds the shared program, matrix and attribute
 * arrays, strokes that frame, then calls drawData. drawData reuses lineVertexBuffer and
 * colorBuffer in turn for vertical grid lines and horizontal price lines, then draws the price
 * curve from buffers of its own. The price range of the visible window goes to PriceLabelHelper,
 * whose upper and lower bounds then map prices to y positions for the price lines, the curve and
 * the crosshair.
 */
package com.tencent.portfolio.graphics.commonobj;

import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.data.MALineData;
import com.tencent.portfolio.graphics.indicator.Circle;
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
import java.util.ArrayList;
import java.util.Locale;

public class ShoupanLineGraphCanvas {

    private int program;  //自定义渲染管线程序id

    /**
     * Vertex count of the frame outline; draw passes it to glDrawArrays. drawData declares a local
     * variable with the same name, which hides this field inside that method.
     */
    private int pointCount = 4;
    //顶点坐标数据缓冲
    private FloatBuffer lineVertexBuffer;
    private FloatBuffer colorBuffer;//顶点着色数据缓冲

    private int aPositionLocation;	//顶点位置属性引用id
    private int aColorLocation;		//顶点颜色属性引用id

    private int uMvpMatrixLocation;	//总变换矩阵引用id
    private int uIsColorFragLocation;

    /**
     * Receives type 4 and the extreme, MA, indicator or crosshair values at the end of every
     * drawData call.
     */
    private KLineGraphKey keyInfo = new KLineGraphKey(4);	//key画布

    private RectF bounds;

    /**
     * Buffers and shader locations are set up at once, so this must run with a GL context current
     * on the calling thread. The frame vertices are all zero until updateBounds writes them.
     */
    public ShoupanLineGraphCanvas(RectF bounds) {
        this.bounds = bounds;

        initBuffers();
        initLocations();
    }

    public RectF getBounds() {
        return bounds;
    }

    public void initBuffers() {
        // 480 bytes hold 120 floats: 40 three-float vertices, or 20 line segments. Each batch
        // drawData writes here (vertical grid lines, then horizontal price lines) has to fit in
        // that.
        lineVertexBuffer = ByteBuffer.
                allocateDirect(480).
                order(ByteOrder.nativeOrder()).
                asFloatBuffer();

        float[] colors = new float[]{
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha,
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha,
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha,
                ColorFontStyle.frameLineRed, ColorFontStyle.frameLineGreen, ColorFontStyle.frameLineBlue, ColorFontStyle.frameLineAlpha
        };

        // colors.length * 10 * 4 = 16 * 40 = 640 bytes, room for 160 floats or 40 RGBA colours,
        // matching the 40 vertices lineVertexBuffer can hold; only the first four colours are
        // filled here.
        ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length * 10 * 4);
        cbb.order(ByteOrder.nativeOrder());//设置字节顺序
        colorBuffer = cbb.asFloatBuffer();//转换为Float型缓冲
        colorBuffer.put(colors);//向缓冲区中放入顶点着色数据
        colorBuffer.position(0);//设置缓冲区起始位置
    }

    /**
     * Rewrites the frame as four corners in loop order (top-left, bottom-left, bottom-right,
     * top-right) so GL_LINE_LOOP closes the rectangle. Both buffers are cleared first, so their
     * earlier contents are dropped.
     */
    public void updateBounds(RectF bounds) {
        this.bounds = bounds;
        float left = this.bounds.left;
        float top = this.bounds.top;
        float bottom = this.bounds.bottom;
        float right = this.bounds.right;

        float[] graphVertics = new float[]{
                left,  top, 0.0f,
                left,  bottom, 0.0f,
                right,  bottom, 0.0f,
                right,  top, 0.0f
        };

        lineVertexBuffer.clear();
        lineVertexBuffer.put(graphVertics).position(0);

        colorBuffer.clear();
        // pointCount * 2 = 8 colours are written, four more than the frame loop reads.
        for (int k = 0; k < pointCount * 2; k++) {
            colorBuffer.put(ColorFontStyle.frameLineRed);
            colorBuffer.put(ColorFontStyle.frameLineGreen);
            colorBuffer.put(ColorFontStyle.frameLineBlue);
            colorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        colorBuffer.position(0);//设置缓冲区起始位置
    }

    /**
     * Looks up attribute and uniform slots in the program from ProgramFactory; draw and drawData
     * use only these ids, so this must run before any drawing.
     */
    public void initLocations() {
        //获取程序
        program = ProgramFactory.getInstance().getProgram();
        aPositionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        aColorLocation = GLES20.glGetAttribLocation(program, "aColor");

        uMvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");	//对象引用

        aColorLocation = GLES20.glGetAttribLocation(program, "aColor");
        uIsColorFragLocation = GLES20.glGetUniformLocation(program, "uIsColorFrag");
    }

    /**
     * Order matters: the program, matrix and attribute pointers set here stay in effect for
     * drawData, which only refills the same two buffers before its grid draws.
     */
    public void draw(GKlinesData data) {
        // These checks act only when Java assertions are enabled; drawData reads data.stockData
        // when it formats the extreme labels.
        assert data != null;
        assert data.stockData != null;
        assert data.stockData.mStockCode != null;

        // 将程序加入到OpenGLES2.0环境
        GLES20.glUseProgram(program);

        //将最终变换矩阵传入渲染管线
        GLES20.glUniformMatrix4fv(uMvpMatrixLocation, 1, false, MatrixState.getMVPMatrix(), 0);

        //为画笔指定顶点位置数据
        GLES20.glVertexAttribPointer(aPositionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, lineVertexBuffer);
        //为画笔指定顶点着色数据
        GLES20.glVertexAttribPointer(aColorLocation, 4, GLES20.GL_FLOAT, false, 4 * 4, colorBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLocation);//允许顶点位置数据数组
        GLES20.glEnableVertexAttribArray(aColorLocation);//允许顶点着色数据数组
        GLES20.glLineWidth(2.0f);
        //绘制顶点
        //绘制格子
        GLES20.glUniform1i(uIsColorFragLocation, 1);
        // Draws the first four vertices now in lineVertexBuffer as a closed outline, with
        // uIsColorFrag set to 1 just before; StockQuoteSubTitleKLineBar sets it to 0 for its
        // textured quad.
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, pointCount);

        drawData(data);
    }

    /**
     * Tracks the highest and lowest close price on the curve and the screen point of each. The
     * value fields start at opposite extremes so the first compared price replaces both; the
     * coordinates start at -1.
     */
    class MaxMinPoint {
        float maxX 		= -1.0f;
        float maxY		= -1.0f;
        float minX 		= -1.0f;
        float minY		= -1.0f;
        float maxValue  = -Float.MAX_VALUE;
        float minValue  = Float.MAX_VALUE;

        void reset() {
            maxX 		= -1.0f;
            maxY		= -1.0f;
            minX 		= -1.0f;
            minY		= -1.0f;
            maxValue  = -Float.MAX_VALUE;
            minValue  = Float.MAX_VALUE;
        }
    }

    /**
     * Works in four passes on top of the attribute setup from draw: price range of the visible
     * window, vertical grid lines, horizontal price lines, then the curve, followed by the key.
     * Visible items are data.klines from wndDataLeftPos for wndShowCount entries, so those indexes
     * must lie inside klines.
     */
    private void drawData(GKlinesData data) {
        //背景区域
        float left = this.bounds.left;
        float top = this.bounds.top;
        float right = this.bounds.right;
        float bottom = this.bounds.bottom;
        // Height in bounds units; the curve loop scales a price's distance from upper by this to
        // get its y offset below top.
        float value = bottom - top;

        /***************************************************************更新数据*************************************************************/
        //高低点
        float high = -1;
        // high starts at -1 and low at Float.MAX_VALUE so the first visible close price replaces
        // both.
        float low = Float.MAX_VALUE;

        //搜索可视范围内的高低点
        for (int k = 0; k < data.wndShowCount; k++) { //控制画多少个点
            int currentIndex = data.wndDataLeftPos + k;	//当前要画的点的index
            GKlineItem kLineItem = data.klines.get(currentIndex);

            if (high < kLineItem.closePrice)
                high = kLineItem.closePrice;
            if (low > kLineItem.closePrice)
                low  = kLineItem.closePrice;
        }

        //这里对上下线进行校准		高低点+10%显示，方便用户看图
        float sub = 0.1f;
        // With no visible item the range is fixed at 0 to 2, so buildLabel below still gets a
        // non-empty span.
        if (data.wndShowCount == 0) {
            high = 2;
            low = 0;
        } else {
            // Pads the range by 10%. low is widened using the already-raised high: high 110 and
            // low 100 give high 111, then low = 100 - 0.1 * 11 = 98.9.
            high = high + sub*(high-low);
            low = low - sub*(high-low);
        }

        /***************************************************************数据转化为波形*************************************************************/
        //画面宽度
        int pointCount = data.fullShowCount;   //总共可以画多少个点
        int start = data.wndDataLeftPos; //从index开始画

        float width = 0;
        float xPtr = 0;
        // n slots have n - 1 gaps, so 301 slots over 300 units give width 1 and the last slot sits
        // on the right edge; a single slot takes the whole width.
        if (1 != data.fullShowCount) {
            //因为横坐标开始于0位置。所以最后一个点的index屏幕应该是剩余的最小一个值已经没用了。
            width = (right-left)/(data.fullShowCount - 1);
        } else {
            width = (right-left)/(float)(data.fullShowCount);
        }

        //屏宽float转换成int
        int displayCount = Math.round(data.graphPaddingLeft/width);
        float offsetX = data.graphPaddingLeft;
        // x of the first visible item; curve points, grid lines and the crosshair are all offset
        // from here.
        xPtr = left + offsetX;

        MaxMinPoint maxMinPoint = null;

        lineVertexBuffer.clear();
        colorBuffer.clear();
        int size = data.horizontalLabels.size();
        int count = 0;

        float lineX;
        float yPtr = 0;
        int i = 0;
        // Interior labels take the midpoint of offsetX and offsetY; the first and last are placed
        // by index relative to wndDataLeftPos, e.g. index 60, wndDataLeftPos 50 and width 2 give
        // 20. i is raised before the visibility check, so get(i - 1) is the current label.
        for (LabelUnit label : data.horizontalLabels.subList(i, size)) {
            if (i != 0 && i != size - 1) {
                lineX = (label.offsetX + label.offsetY) / 2;
            } else {
                lineX = width * (label.index - data.wndDataLeftPos);
            }
            i++;

            //当前点应该画在的屏幕位置
            if (!data.horizontalLabels.get(i - 1).visible
                    || lineX > (right - left) || lineX < 0) {
                continue;
            }

            // The range check above runs on the position before xPtr is added, so it compares
            // against 0 to (right - left), not screen coordinates.
            lineX += xPtr;

            // When the offset pushes a line past the right edge its vertices are not written and
            // count is not raised, so the draw call asks only for lines that were written.
            if (lineX < right) {
                count += 1;
                lineVertexBuffer.put(lineX); lineVertexBuffer.put(top); lineVertexBuffer.put(0);
                lineVertexBuffer.put(lineX); lineVertexBuffer.put(bottom); lineVertexBuffer.put(0);
            }
        }


        // One colour per written vertex, two per line, so colours stay paired with vertices.
        for (int k = 0; k < count * 2; k++) {
            colorBuffer.put(ColorFontStyle.frameLineRed);
            colorBuffer.put(ColorFontStyle.frameLineGreen);
            colorBuffer.put(ColorFontStyle.frameLineBlue);
            colorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        // Rewinding lets GL read from the start; the attribute pointers set in draw still refer to
        // these two buffers, so nothing is re-bound before this draw.
        lineVertexBuffer.position(0);//设置缓冲区起始位置
        colorBuffer.position(0);//设置缓冲区起始位置
        //绘制格子
        GLES20.glDrawArrays(GLES20.GL_LINES, 0
                , count * 2);

        // Turns the padded high and low into ticks plus upper and lower bounds; every y mapping
        // below uses priceLabel.upper and lower, not high and low.
        data.priceLabel = PriceLabelHelper.buildLabel(data.priceLabel, data.verticalPosMode, high, low, 0, false);

        /***************************************************************画横向价格线*************************************************************/
        lineVertexBuffer.clear();
        colorBuffer.clear();
        size = data.priceLabel.ticks.size();
        PriceLabelHelper.PriceLabel priceLabel = data.priceLabel;
        //画所有横线
        for (int k = 0; k < size; k++) {
            // A tick at upper lands on top and one at lower on bottom. Example: upper 120, lower
            // 100, tick 110, top 0, bottom 200 give offset 10 and y = 0 - (-200 * 10) / 20 = 100.
            float offset = priceLabel.upper - priceLabel.ticks.get(k).floatValue();
            yPtr = top - ((top - bottom) * offset) / (priceLabel.upper - priceLabel.lower);	//从下向上画

            lineVertexBuffer.put(left); lineVertexBuffer.put(yPtr); lineVertexBuffer.put(0);
            lineVertexBuffer.put(right); lineVertexBuffer.put(yPtr); lineVertexBuffer.put(0);

            colorBuffer.put(ColorFontStyle.frameLineRed);colorBuffer.put(ColorFontStyle.frameLineGreen);colorBuffer.put(ColorFontStyle.frameLineBlue);colorBuffer.put(ColorFontStyle.frameLineAlpha);
            colorBuffer.put(ColorFontStyle.frameLineRed);colorBuffer.put(ColorFontStyle.frameLineGreen);colorBuffer.put(ColorFontStyle.frameLineBlue);colorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        lineVertexBuffer.position(0);//设置缓冲区起始位置
        colorBuffer.position(0);//设置缓冲区起始位置

        //绘制横线
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, size * 2);

        /***************************************************************画波形*************************************************************/
        //波形顶点和颜色缓冲
        ByteBuffer vbb = ByteBuffer.allocateDirect(pointCount * 4 * 3 * 4);
        // Both curve buffers are sized from data.fullShowCount: 4 vertices per slot, of 3 floats
        // (positions) or 4 floats (colours), 4 bytes each, more than the one vertex per point
        // written below.
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer pointVertexBuffer = vbb.asFloatBuffer();

        ByteBuffer cbb = ByteBuffer.allocateDirect(pointCount * 4 * 4 * 4);
        cbb.order(ByteOrder.nativeOrder());
        FloatBuffer pointColorBuffer = cbb.asFloatBuffer();

        // Attributes now point at the curve buffers; draw points them back at the line buffers on
        // its next call.
        GLES20.glVertexAttribPointer(aPositionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, pointVertexBuffer);
        GLES20.glVertexAttribPointer(aColorLocation, 4, GLES20.GL_FLOAT, false, 4 * 4, pointColorBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLocation);//允许顶点位置数据数组
        GLES20.glEnableVertexAttribArray(aColorLocation);//允许顶点着色数据数组
        GLES20.glLineWidth(2.0f);

        //波形绘制
        pointVertexBuffer.clear();
        pointColorBuffer.clear();
        //绘制点的数量
        int endCount = pointCount - displayCount;
        //不超过可视数据的数量
        if (endCount > data.wndShowCount)
            endCount = data.wndShowCount;

        float xPoint;
        float yPoint;
        // endCount is the slots left after the padding, capped at the visible count: fullShowCount
        // 240, displayCount 10 and wndShowCount 200 give min(230, 200) = 200. A one-vertex line
        // strip draws nothing, so a single point becomes a Circle at xPtr, using lineVertexBuffer
        // and colorBuffer as its buffers.
        if (endCount == 1) {  //只画一个点的时候画圆点
            GKlineItem currentItem = data.klines.get(start);
            // Same mapping as the curve: a close at upper gives top, one at lower gives bottom.
            float itemValue = ((priceLabel.upper - currentItem.closePrice) / (priceLabel.upper - priceLabel.lower)) * (bottom - top);
            itemValue = top + itemValue;
            ColorItem colorItem = new ColorItem(ColorFontStyle.priceLineRed, ColorFontStyle.priceLineGreen, ColorFontStyle.priceLineBlue, ColorFontStyle.priceLineAlpha);
            Circle circle = new Circle(program, uMvpMatrixLocation, aPositionLocation, aColorLocation, lineVertexBuffer, colorBuffer, colorItem, xPtr, itemValue, 1.0f);
            circle.draw(true);
        } else {
            // maxMinPoint is created only when there are points, so with endCount 0 it stays null
            // and no extreme labels are set below.
            if (endCount > 0) {
                maxMinPoint = new MaxMinPoint();
                maxMinPoint.reset();
            }
            for (int k = 0; k < endCount; k++) {
                //要画的当前点的index
                int currentIndex = start + k;	//index起点

                GKlineItem kLineItem = data.klines.get(currentIndex);

                xPoint = xPtr + k * width;
                // Example: upper 120, lower 100, close 105 and value 200 give (15 / 20) * 200 =
                // 150 below top.
                float itemValue = ((priceLabel.upper - kLineItem.closePrice) / (priceLabel.upper - priceLabel.lower)) * value;
                yPoint = top + itemValue;

                // Curve vertices use z 0.1 while the grid lines use 0.
                pointVertexBuffer.put(xPoint); 	pointVertexBuffer.put(yPoint); 	pointVertexBuffer.put(0.1f);
                pointColorBuffer.put(ColorFontStyle.priceLineRed);	pointColorBuffer.put(ColorFontStyle.priceLineGreen); pointColorBuffer.put(ColorFontStyle.priceLineBlue);pointColorBuffer.put(ColorFontStyle.priceLineAlpha);

                // Strict comparisons keep the first point on ties, so among equal highs the
                // leftmost one is labelled.
                if (maxMinPoint.maxValue < kLineItem.closePrice) {
                    maxMinPoint.maxValue = kLineItem.closePrice;
                    maxMinPoint.maxX = xPoint;
                    maxMinPoint.maxY = yPoint;
                }

                if (maxMinPoint.minValue > kLineItem.closePrice) {
                    maxMinPoint.minValue = kLineItem.closePrice;
                    maxMinPoint.minX = xPoint;
                    maxMinPoint.minY = yPoint;
                }
            }
            pointVertexBuffer.position(0);//设置缓冲区起始位置
            pointColorBuffer.position(0);//设置缓冲区起始位置

            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, endCount);
        }

        // Key content is built only when klines has items; an empty list shows just the
        // sub-indicator title.
        if (data.klines.size() > 0) {
            keyInfo.setType(4);
            if (null != maxMinPoint) { //最大最小值-key
                // The flag is true when the point lies right of the chart's horizontal middle,
                // e.g. x - left = 180 in a chart 300 wide.
                keyInfo.setExtremeLabel( (maxMinPoint.maxX - this.bounds.left) > this.bounds.width() / 2,
                        GraphicHelper.formatByStockType(data.verticalPosMode, data.stockData, Float.valueOf(maxMinPoint.maxValue), Float.valueOf(data.scale)),
                        maxMinPoint.maxX, maxMinPoint.maxY);
                keyInfo.setExtremeLabel( (maxMinPoint.minX - this.bounds.left) > this.bounds.width() / 2,
                        GraphicHelper.formatByStockType(data.verticalPosMode, data.stockData, Float.valueOf(maxMinPoint.minValue), Float.valueOf(data.scale)),
                        maxMinPoint.minX, maxMinPoint.minY);
            }

            if (data.selectedIndex >= 0) {	//绘制十字线(手指点击屏幕，很显示key图)
                // Same x formula as the curve, so the crosshair lines up with the selected point's
                // vertex.
                float crossX = xPtr + (data.selectedIndex - data.wndDataLeftPos) * width;

                // lFactor is the touch y in bounds units; it is tested against both the main chart
                // and indicatorFrame below.
                float crossY = data.lFactor;

                //边框数据 & key数据
                RectF indicatorFrame = ScaleProxy.getRectForMode(10);
                // Stays the string -1 when the touch is in neither the main chart nor the
                // indicator area.
                String crossValueString = "-1";

                //主图数据
                ArrayList<CommonPairs> mainImageValues = new ArrayList<CommonPairs>();
                //副图数据
                ArrayList<CommonPairs> secondImageValues = new ArrayList<CommonPairs>();
                //MA数据
                ArrayList<MALineData> maDatas = null;
                //量、额MA数据
                ArrayList<MALineData> vDatas = null;
                ArrayList<MALineData> aDatas = null;
                String dataTimeStr = "";

                //画主图y值标签
                if (crossY > top && crossY < bottom) {
                    // Converts the touch height back to a price using the price label bounds, so
                    // bottom maps to lower and top maps to upper.
                    float value1 = (bottom - crossY) * (priceLabel.upper - priceLabel.lower) / this.bounds.height() + priceLabel.lower;		//计算主图十字线显示的数值线值
                    // Example: bottom 200, top 0, crossY 50, upper 120 and lower 100 give 150 * 20
                    // / 200 + 100 = 115 before formatting for verticalPosMode.
                    crossValueString = NumberUtil.getScaleNumber(value1, data.verticalPosMode);
                }
                else if (crossY > indicatorFrame.top && crossY < indicatorFrame.bottom) {		//画副图y值标签
                    crossValueString = IndicatorGraphUtils.getValueLabelAt(data, indicatorFrame, 1);
                }

                //十字线位置调整
                if (crossY < top) {
                    // crossY is clamped between top and indicatorFrame.bottom; a touch above top
                    // is drawn at top, and a y between the two areas is kept as is.
                    crossY = top;
                }
                else if (crossY > indicatorFrame.bottom) {
                    crossY = indicatorFrame.bottom;
                }

                //当前焦点信息item
                GKlineItem kLineItem = data.klines.get(data.selectedIndex);
                // The null check covers the indicator values and the date string; the MA lookup
                // below is called in both cases.
                if (null != kLineItem) {			//获取当前点的数据信息
                    //获取副图指标数据
                    secondImageValues = IndicatorGraphUtils.buildIndicatorValues(data, kLineItem, 1);

                    //获取主图指标数据
                    mainImageValues = IndicatorGraphUtils.buildIndicatorValues(data, kLineItem, 0);

                    //获取日期详细格式信息
                    dataTimeStr = String.format(Locale.US, "%04d-%02d-%02d", kLineItem.yearKey, kLineItem.flagsA, kLineItem.flagsB);
                }

                //获取MA数据
                maDatas = KLineGraphCanvas.getMaLineData(kLineItem, data.verticalPosMode);

                //主图MA
                if (data.horizontalAxisLength == 274) {
                    // horizontalAxisLength 274 selects MA lines for the main key, set only when
                    // the list is non-empty; any other value shows the main indicator named by
                    // getIndicatorTitle.
                    if (null != maDatas && maDatas.size() > 0)
                        keyInfo.setMainMaLines(true, maDatas);
                } else { //主图其他指标
                    keyInfo.setMainIndicator(true, IndicatorGraphUtils.getIndicatorTitle(data.horizontalAxisLength, true), mainImageValues);
                }

                //key显示MA信息
                keyInfo.setSubIndicator("", null);
                // The sub row was just cleared. With pixelWidth neither 256 nor 273 and
                // showSubIndicatorKey false, the key shows the MA title with the date; otherwise
                // it adds the volume (256) or amount (273) MA row when isNotForexOrUkIndex holds,
                // and then the crosshair with crossX, the clamped crossY and crossValueString.
                if (data.pixelWidth != 256 && data.pixelWidth != 273 && !data.showSubIndicatorKey) {
                    //MA
                    keyInfo.setCrosshairTitle(true, maDatas, dataTimeStr);
                } else {
                    //量、额标题和MA
                    if (data.pixelWidth == 256) {	//成交量
                        if (CommonHelper.isNotForexOrUkIndex(data))  {
                            vDatas = KLineGraphCanvas.getVolumeMaLineData(kLineItem, GraphDataConverter.getChartType(data.stockData));
                            keyInfo.setSubMaLines(true, "成交量", vDatas);
                        }
                    } else if (data.pixelWidth == 273 && CommonHelper.isNotForexOrUkIndex(data)) {	//成交额
                        aDatas = KLineGraphCanvas.getAmountMaLineData(kLineItem, GraphDataConverter.getChartType(data.stockData));
                        keyInfo.setSubMaLines(true, "成交额", aDatas);
                    }

                    //画副图指标价格标签
                    keyInfo.setCrosshair(true,
                            null,
                            null,
                            IndicatorGraphUtils.getIndicatorTitle(data.pixelWidth, true),
                            secondImageValues,
                            crossX,
                            crossY,
                            bounds,
                            indicatorFrame,
                            null,
                            crossValueString,
                            data.pixelWidth,
                            false);
                }
            } else { //全局指标key图---数值滚动
                // With no selection the key follows the last visible item: wndDataLeftPos 50 with
                // wndShowCount 100 gives index 149.
                GKlineItem kLineItem = data.klines.get(data.wndShowCount + start -1);
                if (null != kLineItem) {

                    //画MA
                    ArrayList<MALineData> maDatas = null;
                    ArrayList<MALineData> vDatas = null;
                    ArrayList<MALineData> aDatas = null;
                    // Main row: 274 gives MA lines, other values the main indicator. Sub row: 256
                    // gives volume MA and 273 amount MA, both only when isNotForexOrUkIndex holds,
                    // other values the sub-indicator values.
                    if (274 == data.horizontalAxisLength) {
                        maDatas = KLineGraphCanvas.getMaLineData(kLineItem, data.verticalPosMode);
                        keyInfo.setMaLines(maDatas);
                    } else { //画主图指标
                        ArrayList<CommonPairs> mainImageValues = IndicatorGraphUtils.buildIndicatorValues(data, kLineItem, 0);
                        keyInfo.setMainIndicator(true, IndicatorGraphUtils.getIndicatorTitle(data.horizontalAxisLength, true), mainImageValues);
                    }

                    //特殊副图画MA
                    if (256 == data.pixelWidth) {
                        if (CommonHelper.isNotForexOrUkIndex(data)) {
                            vDatas = KLineGraphCanvas.getVolumeMaLineData(kLineItem, GraphDataConverter.getChartType(data.stockData));
                            //成交量特殊处理
                            keyInfo.setSubMaLines(true, "成交量", vDatas);
                        }
                    } else if (273 == data.pixelWidth) {
                        if (CommonHelper.isNotForexOrUkIndex(data)) {
                            aDatas = KLineGraphCanvas.getAmountMaLineData(kLineItem, GraphDataConverter.getChartType(data.stockData));
                            //成交额特殊处理
                            keyInfo.setSubMaLines(true, "成交额", aDatas);
                        }
                    } else { //画副图指标
                        ArrayList<CommonPairs> secondImageValues = IndicatorGraphUtils.buildIndicatorValues(data, kLineItem, 1);
                        keyInfo.setSubIndicator(IndicatorGraphUtils.getIndicatorTitle(data.pixelWidth, true), secondImageValues);
                    }
                }
            }
        } else { //画key图 点K线数据没到的时候 画全局指标的图
            // No K-line data yet: the key keeps type 4 and shows only the sub-indicator title,
            // with no values.
            keyInfo.setType(4);
            keyInfo.setSubIndicator(IndicatorGraphUtils.getIndicatorTitle(data.pixelWidth, true), null);
        }
    }
}
