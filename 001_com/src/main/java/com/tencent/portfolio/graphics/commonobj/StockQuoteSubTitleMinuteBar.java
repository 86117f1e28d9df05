/*
 * Draws the one-line hint bar of the minute sub-chart. Each draw call repaints a bitmap from
 * BitmapAllocManager with labelled columns: the closePrice string, price label, change, change
 * percent, optional volume and average price. It then uploads that bitmap as the texture of a
 * two-triangle quad covering the bar. The constructor fixes the bar rectangle, the quad vertices
 * and the shader locations once, while the bitmap and its texture coordinates are fetched on the
 * first render. Column positions come from textMetrics, whose entries each text call rewrites and
 * which the next frame reuses.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.SpannableString;
import android.text.Spanned;

import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 分钟指标模块提示条的显示，包括：价格，涨跌，成交量，均价
 */
public class StockQuoteSubTitleMinuteBar {
    private RectF bounds = new RectF(); // 模块区域大小

    private Canvas canvas = null; // 提示条上文本的canvas
    private Bitmap bitmap = null; // 提示条上文本的bitmap
    /**
     * Key under which BitmapAllocManager holds the text bitmap; initResources ensures it exists
     * and renderInfoText fetches it.
     */
    private int bitmapKey = 1; // 分钟副图提示条对应bitmap的key
    private Paint paint = null; // 画笔

    private float textSize = 0; // 文本大小
    private float textOffsetY = 0; // 文本Y轴偏量
    /**
     * Entries are used in pairs: the value at an even index is added to the running x offset
     * together with the gap at the next odd index, so each column starts at the sum of all earlier
     * pairs.
     */
    private float[] textMetrics; // 偶数位为各列文本宽度，奇数位为其后的间距

    private int program; // 着色器程序
    private int positionLocation; // 模块矩形四个顶点位置
    private int texCoordLocation; // 纹理坐标
    private int mvpMatrixLocation; // 总变换矩阵
    private int colorFragLocation; // 分流着色标记

    private int vertexCount = 0; // 顶点个数
    private int textureId = 0; // 纹理id
    private FloatBuffer vertexBuffer; // 顶点buffer
    private FloatBuffer texCoordBuffer; // 纹理buffer

    /**
     * Order matters: initResources sets bounds before initVertexBuffers reads it, and the texture
     * creation and location lookups need a current GL context.
     */
    public StockQuoteSubTitleMinuteBar() {
        this.textureId = CommonHelper.createTexture();
        initResources();
        initVertexBuffers();
        initShaderLocations();
    }

    /**
     * 初始化资源
     */
    private void initResources() {
        bounds = ScaleProxy.getRectForMode(2);
        BitmapAllocManager.getInstance().ensureBitmap(bitmapKey, bounds.width(), bounds.height());
        textMetrics = ScaleProxy.getScaledStockDashesAlt();

        // Text height is 90% of the bar height and the baseline offset is half of it; e.g. a
        // 40-pixel bar gives textSize 36 and textOffsetY 20.
        textSize = bounds.height() * 0.9f;
        textOffsetY = bounds.height() * 0.5f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(255, 0, 0, 0);
    }

    /**
     * 初始化顶点buffer
     */
    public void initVertexBuffers() {
        vertexCount = 6;
        float left = bounds.left;
        float right = bounds.right;
        float top = bounds.top;
        float bottom = bounds.bottom;
        // Two triangles, (left,top)-(left,bottom)-(right,bottom) and
        // (right,bottom)-(right,top)-(left,top), cover the bar; their order must match the texture
        // coordinates built in renderInfoText.
        float[] vertices = new float[]{
                left, top, 0f,
                left, bottom, 0f,
                right, bottom, 0f,
                right, bottom, 0f,
                right, top, 0f,
                left, top, 0f
        };
        // Eighteen floats at four bytes each need 72 direct bytes in native order, since
        // glVertexAttribPointer reads the buffer from native memory.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        // 纹理
        ByteBuffer texCoordBB = ByteBuffer.allocateDirect(48);
        // The 48 bytes allocated above hold 12 floats, two texture coordinates for each of the six
        // vertices; the buffer stays empty until the first renderInfoText fills it.
        texCoordBB.order(ByteOrder.nativeOrder());
        texCoordBuffer = texCoordBB.asFloatBuffer();
    }

    /**
     * 获取opengl所需的参数属性
     */
    public void initShaderLocations() {
        // Locations are looked up once by name; the program from ProgramFactory must declare
        // aPosition, aTexCoor, uMVPMatrix and uIsColorFrag, otherwise GL returns -1 for the
        // missing name.
        program = ProgramFactory.getInstance().getProgram();
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoor");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        colorFragLocation = GLES20.glGetUniformLocation(program, "uIsColorFrag");
    }

    /**
     * 分钟指标模块提示条绘制
     */
    public void draw(
        String closePrice,                              // 昨收
        byte priceNetState,                             // 现价状态：1涨，-1跌，0平盘
        String netChange,                               // 涨跌
        String changePercent,                           // 涨跌幅
        String volume,                                  // 成交量
        String avgPrice,                                // 均价
        byte avgState,                                  // 均价状态：1涨，-1跌，0平盘
        int ownStockType,                               // 固定量，还是竞量
        boolean isVolumeShow                            // 成交量是否显示
    ) {
        // 绘制文本
        renderInfoText(closePrice, priceNetState, netChange, changePercent, volume, avgPrice, avgState, ownStockType, isVolumeShow);

        // renderInfoText must run first: it assigns bitmap on the first call and repaints it, and
        // the texImage2D upload below reads that bitmap.
        GLES20.glUseProgram(program);
        // 指定使用某套着色器程序
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, MatrixState.getMVPMatrix(), 0);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        // The freshly painted bitmap is uploaded into the bound texture on every draw, so the quad
        // always shows the current text.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glUniform1i(colorFragLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }

    /**
     * 绘制提示文本
     */
    private void renderInfoText(
        String closePrice,                              // 昨收
        byte priceNetState,                             // 现价状态：1涨，-1跌，0平盘
        String netChange,                               // 涨跌
        String changePercent,                           // 涨跌幅
        String volume,                                  // 成交量
        String avgPrice,                                // 均价
        byte avgState,                                  // 均价状态：1涨，-1跌，0平盘
        int ownStockType,                               // 固定量，还是竞量
        boolean isVolumeShow                            // 成交量是否显示
    ) {
        // 创建顶点数据对应的纹理
        if (bitmap == null) {
            // The bitmap is fetched lazily from BitmapAllocManager and may be larger than the bar,
            // which is why texture coordinates are scaled below.
            bitmap = BitmapAllocManager.getInstance().getBitmap(bitmapKey);
            canvas = new Canvas(bitmap);

            // Only the painted part of the bitmap is sampled; e.g. a 300-pixel-wide bar on a
            // 512-pixel-wide bitmap gives xScale about 0.586. Bitmap row 0 maps to the top
            // vertices.
            float xScale = (bounds.width() / bitmap.getWidth());
            float yScale = (bounds.height() / bitmap.getHeight());
            float[] texCoords = {
                    0, 0,
                    0, yScale,
                    xScale, yScale,
                    xScale, yScale,
                    xScale, 0,
                    0, 0,
            };
            texCoordBuffer.put(texCoords);
            texCoordBuffer.position(0);
        }

        // The whole bitmap is cleared to the background colour before each repaint so no text from
        // the previous frame remains.
        bitmap.eraseColor(ColorFontStyle.graphBgColorSecondary);
        RectF rectangle = new RectF(0, 0, bounds.width(), bounds.height());
        float leftMargin = 0;

        // 昨收
        textMetrics[0] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, closePrice, ColorFontStyle.getNoChangeColor(), rectangle, leftMargin, textMetrics[0]);
        // Each drawTextWithLimit call gets the stored textMetrics slot as its last argument, and
        // its result is written back to that slot; the offset then advances by that value plus the
        // following gap.
        leftMargin += textMetrics[0] + textMetrics[1];

        // 涨跌
        int netChangeColor;
        // Only the sign matters: positive gives the up colour, negative the down colour, zero the
        // no-change colour; this one colour serves both the change and the change percent.
        if (priceNetState > 0) {
            netChangeColor = ColorFontStyle.upColor;
        } else if (priceNetState < 0) {
            netChangeColor = ColorFontStyle.downColor;
        } else {
            netChangeColor = ColorFontStyle.getNoChangeColor();
        }

        // 均价
        int avgPriceColor = ColorFontStyle.getNoChangeColor();
        // The average price colour follows avgState the same way, keeping the no-change colour for
        // 0.
        if (avgState > 0) {
            avgPriceColor = ColorFontStyle.upColor;
        } else if (avgState < 0) {
            avgPriceColor = ColorFontStyle.downColor;
        }

        // Fixed labels are drawn in the grey 0xff899198.
        textMetrics[2] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "价格", 0xff899198, rectangle, leftMargin, textMetrics[2]);
        leftMargin += textMetrics[2] + textMetrics[3];

        // 涨跌
        textMetrics[4] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, netChange, netChangeColor, rectangle, leftMargin, textMetrics[4]);
        leftMargin += textMetrics[4] + textMetrics[5];

        // 涨跌幅
        textMetrics[6] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "涨跌", 0xff899198, rectangle, leftMargin, textMetrics[6]);
        leftMargin += textMetrics[6] + textMetrics[7];
        textMetrics[8] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, changePercent, netChangeColor, rectangle, leftMargin, textMetrics[8]);
        leftMargin += textMetrics[8] + textMetrics[9];

        // 成交量
        if (isVolumeShow) {
            // When isVolumeShow is false, slots 10 to 13 are neither redrawn nor added, so the
            // average-price columns follow the change percent directly. ownStockType 0 draws the
            // plain label; 1 appends 竞 and any other value appends 固, with an AntiRelativeSizeSpan
            // of 0.5 over only that third character (indices 2 to 3).
            if (ownStockType == 0) {
                textMetrics[10] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "成交", 0xff899198, rectangle, leftMargin, textMetrics[10]);
            } else {
                SpannableString ss;
                if (ownStockType == 1) {
                    ss = new SpannableString("成交竞");
                } else {
                    ss = new SpannableString("成交固");
                }
                AntiRelativeSizeSpan relativeSizeSpan = new AntiRelativeSizeSpan(0.5f);
                ss.setSpan(relativeSizeSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textMetrics[10] = CommonHelper.drawSpannableTextWithLimit(canvas, paint, textSize, textOffsetY, ss, 0xff899198, rectangle, leftMargin, textMetrics[10]);
            }

            leftMargin += textMetrics[10] + textMetrics[11];

            textMetrics[12] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, volume, ColorFontStyle.whiteTextColorPrimary, rectangle, leftMargin, textMetrics[12]);
            leftMargin += textMetrics[12] + textMetrics[13];
        }

        // 均价
        textMetrics[14] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "均价", 0xff899198, rectangle, leftMargin, textMetrics[14]);
        leftMargin += textMetrics[14] + textMetrics[15];

        // The final value adds no trailing offset.
        textMetrics[16] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, avgPrice, avgPriceColor, rectangle, leftMargin, textMetrics[16]);
    }
}
