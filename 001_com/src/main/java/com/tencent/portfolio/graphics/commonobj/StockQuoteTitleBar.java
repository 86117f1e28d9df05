/*
 * Draws the name-and-quote bar. setStockData pulls the name, latest price, total volume and time
 * from whichever market's realtime record is present, derives an up/down/flat status and calls
 * draw. draw repaints a bitmap from BitmapAllocManager with the name and a row of labelled
 * columns, then uploads it as the texture of a two-triangle quad covering the bar. Bounds,
 * vertices and shader locations are fixed in the constructor; the bitmap and texture coordinates
 * are fetched on the first render. Column offsets come from textMetrics, which each text call
 * rewrites for later frames.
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

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;

/**
 * 名称行情栏，显示股票名称，现价，成交量以及时间
 */
public class StockQuoteTitleBar {
    private RectF bounds = new RectF(); // 模块区域大小

    private Canvas canvas = null; // 名称行情栏上文本的canvas
    private Bitmap bitmap = null; // 名称行情栏上文本的bitmap
    private int bitmapKey = 1; // 名称行情栏对应bitmap的key
    private Paint paint = null; // 画笔

    private float textSize = 0; // 文本大小
    private float topTextOffsetY = 0; // 上文本Y轴偏量
    private float bottomTextOffsetY = 0; // 下文本Y轴偏量
    /**
     * Here slots 2 to 10 receive values returned by the text calls and odd slots are the gaps
     * after them; slot 1 is the gap after the right-slot rect, and slot 0 is not read in this
     * class.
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
    public StockQuoteTitleBar() {
        this.textureId = CommonHelper.createTexture();
        initResources();
        initVertexBuffers();
        initShaderLocations();
    }

    /**
     * 初始化资源
     */
    private void initResources() {
        bounds = ScaleProxy.getRectForMode(1);
        BitmapAllocManager.getInstance().ensureBitmap(bitmapKey, bounds.width(), bounds.height());
        textMetrics = ScaleProxy.getScaledStockDashes();

        // For a 40-pixel bar this gives textSize 36, topTextOffsetY 32 and bottomTextOffsetY 20.
        textSize = bounds.height() * 0.9f;
        topTextOffsetY = bounds.height() * 0.8f;
        bottomTextOffsetY = bounds.height() * 0.5f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(255, 0, 0, 0);
    }

    /**
     * 初始化顶点buffer
     */
    private void initVertexBuffers() {
        vertexCount = 6;
        // Two triangles sharing the bottom-right and top-left corners cover the bar; their vertex
        // order must match the texture coordinates set in renderInfoText.
        float[] vertices = new float[]{
                bounds.left, bounds.top, 0f,
                bounds.left, bounds.bottom, 0f,
                bounds.right, bounds.bottom, 0f,
                bounds.right, bounds.bottom, 0f,
                bounds.right, bounds.top, 0f,
                bounds.left, bounds.top, 0f,
        };
        // Eighteen floats at four bytes each need 72 direct bytes in native order for
        // glVertexAttribPointer.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        // 纹理
        ByteBuffer texCoordBB = ByteBuffer.allocateDirect(48);
        // The 48 bytes allocated above hold 12 floats, two texture coordinates for each of the six
        // vertices, filled on the first render.
        texCoordBB.order(ByteOrder.nativeOrder());
        texCoordBuffer = texCoordBB.asFloatBuffer();
    }

    /**
     * 获取opengl所需的参数属性
     */
    private void initShaderLocations() {
        // Locations are looked up once by name; a name the program does not declare yields -1.
        program = ProgramFactory.getInstance().getProgram();
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoor");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        colorFragLocation = GLES20.glGetUniformLocation(program, "uIsColorFrag");
    }

    /**
     * 利用股票的数据，绘制名称行情栏
     */
    public void setStockData(BaseStockData stockData, StockRealtimeData realtimeData, int ownStockType) {
        // When either argument is null, neither a repaint nor a GL draw happens for this call.
        if (stockData == null || realtimeData == null)
            return;
        String title = stockData.mStockName;
        String lastPrice = "";
        String volume = "";
        String time = "";

        // high takes the latest price and low the previous close (cqYesterday); they are used only
        // to compute the status below.
        double high = 0;
        double low = 0;
        // Only the first non-null record among HS, HK, US, UK and WH is used; if all are null, the
        // strings stay empty and high stays 0, giving status 0.
        if (realtimeData.realtimeLongHS != null) {
            high = realtimeData.realtimeLongHS.latestPrice.doubleValue;    // 股票最新价
            low = realtimeData.realtimeLongHS.cqYesterday.doubleValue;     // 股票昨收价
            // A status of 'D' replaces the price text with --, but high and low are still read, so
            // -- is still coloured by the price movement.
            if (stockData.mStockStatus == 'D') { // 停牌的时候显示--
                lastPrice = "--";
            } else {
                lastPrice = realtimeData.realtimeLongHS.latestPrice.toString();
            }
            volume = GraphDataConverter.formatNumber((float) realtimeData.realtimeLongHS.totalBargain, GraphDataConverter.getChartType(stockData), false); // 总量
            // Locale.US with %02d pads both fields to two digits, e.g. hour 9 and minute 5 become
            // 09:05.
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongHS.createTime.hour, realtimeData.realtimeLongHS.createTime.minute);
        } else if (realtimeData.realtimeLongHK != null) {
            high = realtimeData.realtimeLongHK.latestPrice.doubleValue;
            low = realtimeData.realtimeLongHK.cqYesterday.doubleValue;
            if (stockData.mStockStatus == 'D') { // 停牌的时候显示--
                lastPrice = "--";
            } else {
                lastPrice = realtimeData.realtimeLongHK.latestPrice.toString();
            }
            float fTotalBargain = (float) realtimeData.realtimeLongHK.totalBargain;
            // For isHKZS stocks the total is multiplied by 10000 before formatting, e.g. 12.5
            // becomes 125000.
            if (stockData.isHKZS()) {   //港股指数的成交量需乘以10000
                fTotalBargain = fTotalBargain * 10000;
            }
            volume = GraphDataConverter.formatNumber(fTotalBargain, GraphDataConverter.getChartType(stockData), false);
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongHK.createTime.hour, realtimeData.realtimeLongHK.createTime.minute);
        } else if (realtimeData.realtimeLongUS != null) {
            high = realtimeData.realtimeLongUS.latestPrice.doubleValue;
            low = realtimeData.realtimeLongUS.cqYesterday.doubleValue;
            if (stockData.mStockStatus == 'D') { // 停牌的时候显示--
                lastPrice = "--";
            } else {
                lastPrice = realtimeData.realtimeLongUS.latestPrice.toString();
            }
            volume = GraphDataConverter.formatNumber((float) realtimeData.realtimeLongUS.totalBargain, GraphDataConverter.getChartType(stockData), false);
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongUS.createTime.hour, realtimeData.realtimeLongUS.createTime.minute);
        } else if (realtimeData.realtimeLongUK != null) {
            high = realtimeData.realtimeLongUK.latestPrice.doubleValue;
            low = realtimeData.realtimeLongUK.cqYesterday.doubleValue;
            if (stockData.mStockStatus == 'D') { // 停牌的时候显示--
                lastPrice = "--";
            } else {
                lastPrice = realtimeData.realtimeLongUK.latestPrice.toString();
            }
            volume = GraphDataConverter.formatNumber((float) realtimeData.realtimeLongUK.totalBargain, GraphDataConverter.getChartType(stockData), false);
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongUK.createTime.hour, realtimeData.realtimeLongUK.createTime.minute);
        } else if (realtimeData.realtimeLongWH != null) {
            // WH records show no price and -- for volume; high -1 against low 0 passes the
            // near-zero test below and yields status -1.
            high = -1;
            low = 0;
            lastPrice = "";
            volume = "--";
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongWH.createTime.hour, realtimeData.realtimeLongWH.createTime.minute);
        }

        // 涨跌
        byte nStatus = Math.abs(high) < 1e-05 ? (byte) 0
                : high > low ? (byte) 1 : high < low ? (byte) -1 : (byte) 0;
        // The status above treats a latest price within 1e-05 of zero as flat, otherwise compares
        // it with the previous close: 10.5 against 10.2 gives 1, and 10.2 against 10.5 gives -1.
        // Volume columns are hidden when isUKZS or isFTSE holds.
        boolean bIsUKZS = stockData.isUKZS() || stockData.isFTSE();
        draw(title, lastPrice, nStatus, volume, time, ownStockType, !bIsUKZS);
    }

    /**
     * 绘制名称行情栏
     */
    public void draw(
            String title,                                       // 名称
            String lastPrice,                                   // 现价格
            byte nStatus,                                       // 状态(0:平,1:涨,-1:跌)
            String volume,                                      // 成交量
            String time,                                        // 时间
            int ownStockType,                                   // 成交量的类型(固定，竞量)
            boolean isVolumeShow                                // 成交量是否显示
    ) {
        // 绘制文本
        renderInfoText(title, lastPrice, nStatus, volume, time, ownStockType, isVolumeShow);

        // renderInfoText must run first because it assigns and repaints the bitmap that texImage2D
        // uploads below.
        GLES20.glUseProgram(program);
        // 指定使用某套着色器程序
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, MatrixState.getMVPMatrix(), 0);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        // The repainted bitmap is uploaded into the bound texture on every draw.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glUniform1i(colorFragLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }

    /**
     * 绘制提示文本
     */
    private void renderInfoText(
            String title,                                           // 名称
            String lastPrice,                                       // 现价格
            byte nStatus,                                           // 状态(0:平,1:涨,-1:跌)
            String volume,                                          // 成交量
            String time,                                            // 时间
            int ownStockType,                                       // 成交量的类型(固定，竞量)
            boolean isVolumeShow                                    // 成交量是否显示
    ) {
        // 创建顶点数据对应的纹理
        if (bitmap == null) {
            // The bitmap is fetched lazily from BitmapAllocManager and may be larger than the bar.
            bitmap = BitmapAllocManager.getInstance().getBitmap(bitmapKey);
            canvas = new Canvas(bitmap);

            // Only the painted part of the bitmap is sampled; e.g. a 300-pixel-wide bar on a
            // 512-pixel-wide bitmap gives xScale about 0.586, with bitmap row 0 at the top
            // vertices.
            float xScale = (bounds.width() / bitmap.getWidth());
            float yScale = (bounds.height() / bitmap.getHeight());
            float[] texCoords = {
                    0, 0,
                    0, yScale,
                    xScale, yScale,
                    xScale, yScale,
                    xScale, 0,
                    0, 0
            };
            // clear resets position and limit so the twelve floats are written from the start of
            // the buffer.
            texCoordBuffer.clear();
            texCoordBuffer.put(texCoords);
            texCoordBuffer.position(0);
        }

        // The whole bitmap is cleared to the background colour before each repaint so no earlier
        // text remains.
        bitmap.eraseColor(ColorFontStyle.graphBgColorSecondary);
        RectF rectangle = new RectF(0, 0, bounds.width(), bounds.height());
        float rightPadding = 0;

        // 股票名称
        RectF temp = ScaleProxy.getCenteredRect();
        // The centred rect is stretched to the bar's full height; the name is drawn with
        // drawTextLeft at bottomTextOffsetY and takes no textMetrics slot.
        temp.top = rectangle.top;
        temp.bottom = rectangle.bottom;
        CommonHelper.drawTextLeft(canvas, paint, textSize, bottomTextOffsetY, title, temp, ColorFontStyle.getNoChangeColor());

        // 现价格
        int color = ColorFontStyle.getNoChangeColor();
        // Positive status gives the up colour and negative the down colour; zero keeps the
        // no-change colour.
        if (nStatus > 0) {
            color = ColorFontStyle.upColor;
        } else if (nStatus < 0) {
            color = ColorFontStyle.downColor;
        }

        // 排列第三列数据
        RectF rectColField2 = ScaleProxy.getStockRectRightSlot();
        // The running offset starts at the right edge of the right-slot rect plus the gap
        // textMetrics[1], not at x 0.
        rightPadding += rectColField2.right + textMetrics[1];
        // Each call gets the stored slot as its last argument and its result is written back; the
        // offset then grows by that value plus the next odd-slot gap.
        textMetrics[2] = CommonHelper.drawTextWithLimit(canvas, paint, topTextOffsetY, bottomTextOffsetY, lastPrice, color, rectangle, rightPadding, textMetrics[2]);
        rightPadding += textMetrics[2] + textMetrics[3];

        // 成交量
        if (isVolumeShow) {
            // When isVolumeShow is false, slots 4 to 7 are neither drawn nor added, so the time
            // columns move up. ownStockType 0 draws the plain label; 1 appends 竞 and any other
            // value appends 固, with an AntiRelativeSizeSpan of 0.5 over only that third character.
            if (ownStockType == 0) {
                textMetrics[4] = CommonHelper.drawTextWithLimit(canvas, paint, topTextOffsetY, bottomTextOffsetY, "成交", 0xff899198, rectangle, rightPadding, textMetrics[4]);
            } else {
                SpannableString ss;
                if (ownStockType == 1) {
                    ss = new SpannableString("成交竞");
                } else {
                    ss = new SpannableString("成交固");
                }
                AntiRelativeSizeSpan relativeSizeSpan = new AntiRelativeSizeSpan(0.5f);
                ss.setSpan(relativeSizeSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textMetrics[4] = CommonHelper.drawSpannableTextWithLimit(canvas, paint, topTextOffsetY, bottomTextOffsetY, ss, 0xff899198, rectangle, rightPadding, textMetrics[4]);
            }

            rightPadding += textMetrics[4] + textMetrics[5];
            textMetrics[6] = CommonHelper.drawTextWithLimit(canvas, paint, topTextOffsetY, bottomTextOffsetY, volume, ColorFontStyle.getNoChangeColor(), rectangle, rightPadding, textMetrics[6]);
            rightPadding += textMetrics[6] + textMetrics[7];
        }

        // 时间
        textMetrics[8] = CommonHelper.drawTextWithLimit(canvas, paint, topTextOffsetY, bottomTextOffsetY, "时间", 0xff899198, rectangle, rightPadding, textMetrics[8]);
        rightPadding += textMetrics[8] + textMetrics[9];
        // The final value adds no trailing offset.
        textMetrics[10] = CommonHelper.drawTextWithLimit(canvas, paint, topTextOffsetY, bottomTextOffsetY, time, ColorFontStyle.getNoChangeColor(), rectangle, rightPadding, textMetrics[10]);
    }
}
