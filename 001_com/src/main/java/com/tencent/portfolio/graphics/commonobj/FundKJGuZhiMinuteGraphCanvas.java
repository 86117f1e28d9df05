/*
 * Draws a fund minute chart into one rectangle with OpenGL ES 2.0. The constructor builds the
 * frame's vertex and color buffers from the bounds and looks up attribute and uniform locations in
 * the shared program. Because of those lookups, it needs a current GL context. Each draw outlines
 * the frame and allocates fresh scratch buffers sized from pointCount, then binds them as
 * attribute pointers. drawContent then refills those same buffers for each layer in turn: grid
 * lines, a dashed baseline at openPrice, a filled area under the price line, the price polyline,
 * an optional two-ring dot at the last point and touch text. Along the way it sets stepWidth and
 * writes touch price and percent limits back into the data object.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.indicator.ColorItem;
import com.tencent.portfolio.graphics.indicator.MinuteGraphCircle;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;

/**
 * 最小的绘制单元，区域
 * 
 */

public class FundKJGuZhiMinuteGraphCanvas {
    
    /**
     * Pixel-space rectangle that every coordinate is derived from; the frame buffers use the value
     * held when initBuffers ran.
     */
    private RectF bounds;
    /**
     * Horizontal distance between consecutive price points, recomputed by every drawContent so
     * that the first point sits on the left edge and the last on the right edge.
     */
    private float stepWidth;
    
    /**
     * Scratch buffers replaced on every draw and shared by all layers of drawContent and by the
     * breathing-dot circles.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer bgVertexBuffer;
    private FloatBuffer colorBuffer;
    private FloatBuffer bgColorBuffer;
    
    private TouchMinuteShowView touchView = null;
    
    /**
     * The frame is drawn from the four corners in bgVertexBuffer.
     */
    private int vertexCount = 4;
    
    /**
     * Location handles filled by initShaderLocations and handed on to MinuteGraphCircle.
     */
    int program;
    int matrixLocation;
    int positionLocation;
    int colorLocation;
    int colorFragLocation;
    
    /**
     * initBuffers reads bounds, so bounds must be assigned first.
     */
    public FundKJGuZhiMinuteGraphCanvas(RectF b) {
        bounds = b;
        initBuffers();
        initShaderLocations();
        touchView = new TouchMinuteShowView(1);
    }
    
    public float getStepWidth() {
        return stepWidth;
    }
    
    public RectF getBounds() {
        return bounds;
    }
    
    /**
     * Corners go left-top, left-bottom, right-bottom, right-top; under GL_LINE_LOOP the last
     * corner joins back to the first, which closes the rectangle.
     */
    public void initBuffers() {
        float left = bounds.left;
        float top = bounds.top;
        float bottom = bounds.bottom;
        float right = bounds.right;
        
        float[] bgVertices = new float[] { 
                left, top, 0,
                left, bottom, 0,
                right, bottom, 0,
                right, top, 0,
        };
        // Four bytes per float; GL attribute pointers need direct buffers in native byte order.
        ByteBuffer b = ByteBuffer.allocateDirect(bgVertices.length * 4);
        b.order(ByteOrder.nativeOrder());
        bgVertexBuffer = b.asFloatBuffer();
        bgVertexBuffer.put(bgVertices);
        ((Buffer) bgVertexBuffer).position(0);
        
        // 16 floats are one RGBA color for each of the four corners.
        float[] bgColors = new float[16];
        for (int i=0; i<bgColors.length; i+=4) {
            bgColors[i]   = ColorFontStyle.frameLineRed;
            bgColors[i+1] = ColorFontStyle.frameLineGreen;
            bgColors[i+2] = ColorFontStyle.frameLineBlue;
            bgColors[i+3] = ColorFontStyle.frameLineAlpha;
        }
        ByteBuffer b2 = ByteBuffer.allocateDirect(bgColors.length * 4);
        b2.order(ByteOrder.nativeOrder());
        bgColorBuffer = b2.asFloatBuffer();
        bgColorBuffer.put(bgColors);
        ((Buffer) bgColorBuffer).position(0);
    }
    
    /**
     * Locations are looked up by name in the shared program; by the GL standard a name the program
     * lacks yields -1.
     */
    public void initShaderLocations() {
        program = ProgramFactory.getInstance().getProgram();
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        colorLocation = GLES20.glGetAttribLocation(program, "aColor");
        matrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        colorLocation = GLES20.glGetAttribLocation(program, "aColor");
        colorFragLocation = GLES20.glGetUniformLocation(program, "uIsColorFrag");
    }
    
    public void draw(GFundKJGuZhiMinuteData minuteDataSet, float currentVerticalOffset, GMinuteBreathPoint breathPoint) {
        // These checks run only when assertions are enabled, so normally null data fails later at
        // the first field access.
        assert(minuteDataSet != null);
        assert(minuteDataSet.stockData != null);
        assert(minuteDataSet.stockData.mStockCode != null);
        
        GLES20.glUseProgram(program);
        
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixState.getMVPMatrix(), 0);
        // 设置线宽
        GLES20.glLineWidth(2.0f);
        // 绘制背景边框
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, bgVertexBuffer);
        // Strides are one vertex of 3 floats (12 bytes) and one color of 4 floats (16 bytes).
        GLES20.glVertexAttribPointer(colorLocation, 4, GLES20.GL_FLOAT, false, 16, bgColorBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(colorLocation);
        GLES20.glUniform1i(colorFragLocation, 1);
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, vertexCount);
        
        // 绘图用的共用buffer
        ByteBuffer b = ByteBuffer.allocateDirect(minuteDataSet.pointCount * 3 * 4 * 3);
        b.order(ByteOrder.nativeOrder());
        vertexBuffer = b.asFloatBuffer();
        
        // Same vertex capacity as the position buffer, with 4 color floats per vertex.
        ByteBuffer b2 = ByteBuffer.allocateDirect(minuteDataSet.pointCount * 4 * 4 * 3);
        b2.order(ByteOrder.nativeOrder());
        colorBuffer = b2.asFloatBuffer();
        
        // The pointers are bound once to the new buffers. drawContent refills these same buffers
        // before each glDrawArrays, so every batch is read from their start.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glVertexAttribPointer(colorLocation, 4, GLES20.GL_FLOAT, false, 16, colorBuffer);
        // 设置自动混合模式
        GLES20.glEnable(GLES20.GL_BLEND);
        // 混合操作
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Blending stays on for all content layers so their alpha components take effect.
        drawContent(minuteDataSet, currentVerticalOffset, breathPoint);
        // 关闭自动混合模式
        GLES20.glDisable(GLES20.GL_BLEND);
    }
    
    @SuppressLint("DefaultLocale")
    private void drawContent(GFundKJGuZhiMinuteData minuteDataSet, float currentVerticalOffset, GMinuteBreathPoint breathPoint) {
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;
        // The inset is a fortieth of the height; for example, a height of 400 gives 10 pixels
        // above and below the area that prices map into.
        float padding = (bottom - top) / 40.0f;
        float innerTop = top + padding;
        float innerBottom = bottom - padding;
        
        //----------绘制表格------
        // 绘制竖线分隔线
        int hLineCount = minuteDataSet.averageValues.size();
        for (int i = 0; i < hLineCount; i++) { 
            float w = bounds.width();
            // averageValues are fractions of the width. For example, 0.5 with left 0 and
            // width 400 gives x 200. Each line runs the full height of the bounds.
            float x = left + minuteDataSet.averageValues.get(i) * w;
            
            vertexBuffer.put(x); 
            vertexBuffer.put(innerTop - padding);
            vertexBuffer.put(-1.0f);
            vertexBuffer.put(x); 
            vertexBuffer.put(innerBottom + padding);
            vertexBuffer.put(-1.0f);
        }
        
        // Two colors per line, one for each endpoint.
        for (int i = 0; i < hLineCount * 2; i++) {
            colorBuffer.put(ColorFontStyle.frameLineRed);
            colorBuffer.put(ColorFontStyle.frameLineGreen);
            colorBuffer.put(ColorFontStyle.frameLineBlue);
            colorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        
        ((Buffer) vertexBuffer).position(0);
        ((Buffer) colorBuffer).position(0);
        // GL_LINES takes the vertices in pairs, so hLineCount × 2 vertices give hLineCount
        // segments.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, hLineCount * 2);
        
        // 绘制横线分隔线
        int vLineCount = minuteDataSet.priceLabel.ticks.size();
        for (int i = 0; i < vLineCount; i++) {
            // A price maps linearly so that upper lands on innerTop and lower on innerBottom. For
            // example, with upper 1.10, lower 0.90, a tick of 1.00, innerTop 10 and innerBottom
            // 390, y = 10 + 0.5 × 380 = 200.
            float y = innerTop + ((minuteDataSet.priceLabel.upper - minuteDataSet.priceLabel.ticks.get(i)) 
                    / (minuteDataSet.priceLabel.upper - minuteDataSet.priceLabel.lower)) * (innerBottom - innerTop);
            
            vertexBuffer.put(left); 
            vertexBuffer.put(y);
            vertexBuffer.put(-1.0f);
            vertexBuffer.put(right); 
            vertexBuffer.put(y);
            vertexBuffer.put(-1.0f); 
        }
        
        for (int i = 0; i < vLineCount * 2; i++) {
            colorBuffer.put(ColorFontStyle.frameLineRed);
            colorBuffer.put(ColorFontStyle.frameLineGreen);
            colorBuffer.put(ColorFontStyle.frameLineBlue);
            colorBuffer.put(ColorFontStyle.frameLineAlpha);
        }
        
        ((Buffer) vertexBuffer).position(0);
        ((Buffer) colorBuffer).position(0);
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, vLineCount * 2);
        
        // 绘制昨收线
        ((Buffer) vertexBuffer).clear();
        ((Buffer) colorBuffer).clear();
        // openPrice uses the same mapping. It is clamped only at the inner bottom, so a value
        // above upper can still land above innerTop.
        float y = innerTop + ((minuteDataSet.priceLabel.upper - minuteDataSet.openPrice) 
                / (minuteDataSet.priceLabel.upper - minuteDataSet.priceLabel.lower)) * (innerBottom - innerTop);
        if (y > bounds.bottom - padding) {
            y = bounds.bottom - padding;
        }
        // 间距
        float dis = (right - left) / minuteDataSet.pointCount;
        // 绘制虚线
        for (int i = 0; i < minuteDataSet.pointCount; i++) {
            vertexBuffer.put(left + dis * i); 
            vertexBuffer.put(y);
            vertexBuffer.put(-0.5f);
            
            colorBuffer.put(ColorFontStyle.yesterdayLineRed);
            colorBuffer.put(ColorFontStyle.yesterdayLineGreen);
            colorBuffer.put(ColorFontStyle.yesterdayLineBlue);
            colorBuffer.put(ColorFontStyle.yesterdayLineAlpha);
        }
        ((Buffer) vertexBuffer).position(0);
        ((Buffer) colorBuffer).position(0);
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, minuteDataSet.pointCount);
        
        //-------绘制点线图---------
        // 最大价格
        float maxPrice = minuteDataSet.priceLabel.upper;
        // 最小价格
        float minPrice = minuteDataSet.priceLabel.lower;
        // 价格与像素值转换
        float totalPrice = maxPrice - minPrice;
        float totalHeight = innerBottom - innerTop;
        
        // For example, a width of 480 with 241 points gives a step of 2, placing point 240 exactly
        // on the right edge.
        stepWidth = bounds.width() / (minuteDataSet.pointCount - 1);
        int realSize = minuteDataSet.pointCount;
        
        // 绘制渐变填充区域
        if (realSize > 2) {
            ((Buffer) vertexBuffer).clear();
            ((Buffer) colorBuffer).clear();
            // The fill reaches the full bottom of the bounds rather than innerBottom.
            float bottomY = bounds.bottom;
            
            // Each point adds a vertex at its price and one at the bottom, and GL_TRIANGLE_STRIP
            // over these 2 × realSize vertices fills the band below the line. Both vertices get
            // the same color, so the fill is one uniform translucent color.
            for (int i = 0; i < realSize; i++) {
                float x = bounds.width() / (minuteDataSet.pointCount - 1) * i + left;
                float _y = (maxPrice - minuteDataSet.points[i].value) 
                        / totalPrice * totalHeight + innerTop;
                
                vertexBuffer.put(x); 
                vertexBuffer.put(_y); 
                // Each layer is given its own z: -1 for the grid, -0.5 for the baseline, -2 for
                // the fill and 0 for the price line.
                vertexBuffer.put(-2.0f);
                
                vertexBuffer.put(x); 
                vertexBuffer.put(bottomY); 
                vertexBuffer.put(-2.0f);
                
                // 绘制Gradient透明颜色
                colorBuffer.put(ColorFontStyle.minuteMengcengRed);
                colorBuffer.put(ColorFontStyle.minuteMengcengGreen);
                colorBuffer.put(ColorFontStyle.minuteMengcengBlue);
                colorBuffer.put(ColorFontStyle.minuteMengcengAlpha);
                
                colorBuffer.put(ColorFontStyle.minuteMengcengRed);
                colorBuffer.put(ColorFontStyle.minuteMengcengGreen);
                colorBuffer.put(ColorFontStyle.minuteMengcengBlue);
                colorBuffer.put(ColorFontStyle.minuteMengcengAlpha);
            }
            
            ((Buffer) vertexBuffer).position(0);
            ((Buffer) colorBuffer).position(0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, realSize * 2);
        }
        
        ((Buffer) vertexBuffer).clear();
        ((Buffer) colorBuffer).clear();
        
        // 绘制价格折线
        int realSize2 = minuteDataSet.pointCount;
        for (int j = 0; j < realSize2; j++) {
            float x = left + stepWidth * j;
            float _y = innerTop + (maxPrice 
                    - minuteDataSet.points[j].value) / totalPrice * totalHeight;
            
            // Only the line is clamped at the inner bottom; the fill above uses unclamped y
            // values.
            if (_y > bounds.bottom - padding) {
                _y = bounds.bottom - padding;
            }
            
            vertexBuffer.put(x); 
            vertexBuffer.put(_y); 
            vertexBuffer.put(0.0f);
            
            colorBuffer.put(ColorFontStyle.priceLineRed);
            colorBuffer.put(ColorFontStyle.priceLineGreen);
            colorBuffer.put(ColorFontStyle.priceLineBlue);
            colorBuffer.put(ColorFontStyle.priceLineAlpha);
        }
        
        ((Buffer) vertexBuffer).position(0);
        ((Buffer) colorBuffer).position(0);
        GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, realSize2);
        
        // 绘制最新点的呼吸圆点
        if (breathPoint != null && breathPoint.canDraw) {
            
            // The dot sits on the last point. Its y is not clamped, unlike the line's.
            int actualCount = realSize2 - 1;
            float lastX = left + stepWidth * actualCount;
            float lastY = innerTop + (maxPrice - minuteDataSet.points[actualCount].value)
                    / totalPrice * totalHeight;
            
            float outterWidth = breathPoint.outterWidth;
            int outterColor = breathPoint.outterColor;
            int innerColor = breathPoint.innerColor;
            
            // 设置内部圆
            ((Buffer) vertexBuffer).clear();
            ((Buffer) colorBuffer).clear();
            
            GLES20.glLineWidth(2);
            // The inner disc is drawn with GL_ONE source blending; the usual alpha blend is
            // restored before the outer ring.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            
            float red = ColorFontStyle.getRed(innerColor);
            float green = ColorFontStyle.getGreen(innerColor);
            float blue = ColorFontStyle.getBlue(innerColor);
            float alpha = ColorFontStyle.getAlpha(innerColor);
            ColorItem color = new ColorItem(red, green, blue, alpha);
            MinuteGraphCircle innerCircle = new MinuteGraphCircle(program,
                                                                  matrixLocation,
                                                                  positionLocation,
                                                                  colorLocation,
                                                                  vertexBuffer, 
                                                                  colorBuffer, 
                                                                  color,
                                                                  lastX, 
                                                                  lastY, 
                                                                  5);
            innerCircle.draw(true);
            
            ((Buffer) vertexBuffer).clear();
            ((Buffer) colorBuffer).clear();
            
            // 设置外部圆
            GLES20.glLineWidth(outterWidth);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            
            red = ColorFontStyle.getRed(outterColor);
            green = ColorFontStyle.getGreen(outterColor);
            blue = ColorFontStyle.getBlue(outterColor);
            alpha = ColorFontStyle.getAlpha(outterColor);
            ColorItem outterColorItem = new ColorItem(red, green, blue, alpha);
            MinuteGraphCircle outterLineCircle = new MinuteGraphCircle(program,
                                                                       matrixLocation,
                                                                       positionLocation,
                                                                       colorLocation,
                                                                       vertexBuffer, 
                                                                       colorBuffer, 
                                                                       outterColorItem,
                                                                       lastX, 
                                                                       lastY, 
                                                                       5 + outterWidth);
            outterLineCircle.draw(true);
            
            // Puts the line width back to the 2.0 set at the start of draw.
            GLES20.glLineWidth(2.0f);
        }
        
        // 计算最大、最小值，拖动助手线
        minuteDataSet.touchMaxPrice = maxPrice + ((padding / totalHeight) * totalPrice);
        minuteDataSet.touchMinPrice = minPrice - ((padding / totalHeight) * totalPrice);
        minuteDataSet.touchMaxPercent = minuteDataSet.percentLabel.percentValues.get(0) + totalPrice / minuteDataSet.openPrice * padding / totalHeight;
        minuteDataSet.touchMinPercent = minuteDataSet.percentLabel.percentValues.get(vLineCount - 1) - totalPrice / minuteDataSet.openPrice * padding / totalHeight;
        
        // --------绘制触摸辅助图案 --------     
        if (minuteDataSet.leftPos >= 0) {
            if (touchView != null) {
                float x = left + stepWidth * minuteDataSet.leftPos;
                float _y = innerTop + (maxPrice - minuteDataSet.points[minuteDataSet.leftPos].value)
                        / totalPrice * totalHeight;
                
                // 触摸点价格文字
                int tmpIndex = minuteDataSet.leftPos;
                String priceTouchMark = "";
                // Price text is produced only for type 4, with four decimals; for other types an
                // empty string is passed.
                if (minuteDataSet.type == 4) {
                    priceTouchMark = String.format(Locale.US, "%.4f", minuteDataSet.points[tmpIndex].value);
                }
                
                // 底部左显示涨跌幅
                String rangeInfo = String.format(Locale.US, "%.2f", minuteDataSet.points[tmpIndex].percent) + "%";
                // innerTop − padding equals the top of the bounds, so the touch text is placed
                // against the full rectangle.
                touchView.DrawTouchText(x, _y, left, innerTop - padding, currentVerticalOffset, right, priceTouchMark, rangeInfo);
            }
        }
    }
}
