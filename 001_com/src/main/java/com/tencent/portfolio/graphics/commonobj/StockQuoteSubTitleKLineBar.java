/*
 * Draws the quote title strip (date, high, open, low, close, change and optional turnover) by
 * painting text into a shared Bitmap with an Android Canvas. On every draw that Bitmap is uploaded
 * as a texture and drawn on a quad of two triangles covering bounds. The constructor fixes bounds
 * and text sizes, builds the quad and looks up shader slots; texture coordinates are filled on the
 * first drawLabels call, once the Bitmap's real size is known. draw always runs drawLabels before
 * binding, so the Bitmap exists and holds the current text when texImage2D copies it.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class StockQuoteSubTitleKLineBar {

    private Canvas canvas = null;									//画布引用
    private Bitmap bitmap = null;
    /**
     * Slot in BitmapAllocManager; ensureBitmap reserves it from bounds and drawLabels fetches it.
     */
    private int bitmapIndex = 1;									//bitmap索引
    private Paint paint = null;										//画笔
    private RectF bounds = new RectF();								//标题栏区域

    private float textSize = 0;
    private float textOffsetY = 0;

    /**
     * Even slots hold the value passed to, and returned by, drawTextWithLimit for each item; odd
     * slots hold the gap added after that item. tmX advances by both.
     */
    private float[] textMetrics;									//本地数据：文字起始渲染位置

    private int program;  											//自定义渲染管线程序id
    private int aPositionLocation;									//顶点位置属性引用id
    private int aTexCoorLocation;
    private int uMvpMatrixLocation;									//总变换矩阵引用id
    private int uIsColorFragLocation;

    private int textureId = CommonHelper.createTexture();			//纹理id

    private FloatBuffer vertexBuffer;								//顶点坐标数据缓冲
    private FloatBuffer texCoordBuffer;

    private int vertexCount;

    /**
     * 构造函数
     */
    public StockQuoteSubTitleKLineBar() {
        initBitmapResources();
        initVertices();
        // initLocations queries the GL program, so the object has to be built on a thread with a
        // current GL context.
        initLocations();
    }

    /**
     * 初始化控件
     */
    private void initBitmapResources() {
        //计算画小图画布：Bitmap
        bounds = ScaleProxy.getRectForMode(2);
        // Reserves bitmap slot bitmapIndex from the bounds size; drawLabels later reads the
        // Bitmap's actual size for the texture coordinates.
        BitmapAllocManager.getInstance().ensureBitmap(bitmapIndex, bounds.width(), bounds.height());
        textMetrics = ScaleProxy.getScaledStockDashesAlt();

        // Text is 90% of the strip height with the offset at half height: a strip 40 high gives
        // size 36 and offset 20.
        textSize = bounds.height() * 0.9f;
        textOffsetY = 0.5f * bounds.height();

        //创建画笔
        paint = new Paint();
        paint.setAntiAlias(true);// 打开抗锯齿
        paint.setARGB(255, 0, 0, 0);
    }

    /**
     * 初始化顶点坐标数据和纹理坐标缓冲
     */
    public void initVertices() {
        //顶点的数量
        this.vertexCount = 6;
        float left = bounds.left;
        float top = bounds.top;
        float bottom = bounds.bottom;
        float right = bounds.right;
        // Two triangles, (left-top, left-bottom, right-bottom) and (right-bottom, right-top,
        // left-top), cover bounds; vertexCount 6 matches.
        float[] vertics = new float[] {
                left, top, 0.0f,
                left, bottom, 0.0f,
                right, bottom, 0.0f,
                right, bottom, 0.0f,
                right, top, 0.0f,
                left, top, 0.0f
        };

        //顶点坐标数据初始化
        vertexBuffer = ByteBuffer.allocateDirect(vertics.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(vertics).position(0);

        // 4 * 6 * 2 bytes = 12 floats, one s,t pair per vertex; all zero until the first
        // drawLabels call writes them.
        texCoordBuffer = ByteBuffer.allocateDirect(4 * 6 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * 初始化传入渲染管线位置
     */
    public void initLocations() {
        //获取程序
        program = ProgramFactory.getInstance().getProgram();
        aPositionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        aTexCoorLocation = GLES20.glGetAttribLocation(program, "aTexCoor");
        uMvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");	//对象引用
        uIsColorFragLocation = GLES20.glGetUniformLocation(program, "uIsColorFrag");
    }

    public void draw(boolean showTurnover, String date, int colorFlags, String high, String open, String low, String close,
                     String rateStr, String turnoverStr) {
        // Text is painted first, so the Bitmap is fetched and up to date before texImage2D uploads
        // it below.
        drawLabels(showTurnover, date, colorFlags, high, open, low, close, rateStr, turnoverStr);

        GLES20.glUseProgram(program);
        //将最终变换矩阵传入渲染管线
        GLES20.glUniformMatrix4fv(uMvpMatrixLocation, 1, false, MatrixState.getMVPMatrix(), 0);

        //为画笔指定顶点位置数据
        GLES20.glVertexAttribPointer(aPositionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
        //为画笔指定纹理数据
        GLES20.glVertexAttribPointer(aTexCoorLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLocation);    //允许顶点位置数据数组
        GLES20.glEnableVertexAttribArray(aTexCoorLocation); //允许纹理数据数组
        //绑定纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Re-uploads the whole Bitmap on each call, so every draw shows the latest labels.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        // Set to 0 here, while ShoupanLineGraphCanvas sets 1 for its coloured lines.
        GLES20.glUniform1i(uIsColorFragLocation, 0);
        //绘制纹理图
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.vertexCount);
    }

    /**
     * 绘制标签纹理
     */
    private void drawLabels(boolean showTurnover, String date, int colorFlags, String high, String open, String low, String close,
                            String rateStr, String turnoverStr) {
        //背景bitmap文字渲染
        if (null == this.bitmap) {
            // Runs once; the Bitmap and its Canvas are kept for later calls.
            bitmap = BitmapAllocManager.getInstance().getBitmap(bitmapIndex);
            canvas = new Canvas(bitmap);

            // Bounds may cover only part of the Bitmap, so the coordinates stop at the used
            // fraction: bounds 300 wide on a Bitmap 512 wide gives about 0.586.
            float sWidth =  bounds.width()/bitmap.getWidth();
            float sHeight = bounds.height()/bitmap.getHeight();
            // Pairs follow the vertex order, and t = 0 goes with top because Bitmap row 0 is its
            // top row.
            float[] texCoor = new float[]{0.0f, 0.0f,
                    0.0f, sHeight,
                    sWidth, sHeight,

                    sWidth, sHeight,
                    sWidth, 0.0f,
                    0.0f, 0.0f
            };

            texCoordBuffer.clear();
            texCoordBuffer.put(texCoor).position(0);

        }

        //清理
        bitmap.eraseColor(ColorFontStyle.graphBgColorSecondary);
        // The layout is reloaded on every call before its even slots are overwritten by the
        // drawTextWithLimit results below.
        textMetrics = ScaleProxy.getScaledStockDashesAlt();

        // 绘制数据标签
        float tmX = 0;
        int fontColor = ColorFontStyle.getNoChangeColor();
        RectF rect = new RectF(0, 0, bounds.width(), bounds.height());
        //绘制日期
        textMetrics[0] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, date,
                ColorFontStyle.whiteTextColorPrimary, rect, tmX + 0.0f, textMetrics[0]);
        // Each item starts where the previous item's returned value plus its gap slot ends.
        tmX += textMetrics[0] + textMetrics[1];

        //绘制高
        textMetrics[2] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "高", -7761512, rect, tmX + 0.0f, textMetrics[2]);
        fontColor = ColorFontStyle.getNoChangeColor();
        // colorFlags holds one 4-bit field per value, highest first: high in bits 28-31, open
        // 24-27, low 20-23, close 16-19, change 12-15. A field of 2 picks the up colour, 0 the
        // down colour, anything else the no-change colour; 0x20102000 gives high up, open down,
        // low no-change, close down, change up.
        if ((0xf0000000 & colorFlags) == 536870912) {
            fontColor = ColorFontStyle.getUpColor();
        } else if ((0xf0000000 & colorFlags) == 0) {
            fontColor = ColorFontStyle.getDownColor();
        }
        tmX += textMetrics[2] + textMetrics[3];
        textMetrics[4] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, high, fontColor, rect, tmX + 0.0f, textMetrics[4]);
        tmX += textMetrics[4] + textMetrics[5];

        //绘制开 start
        textMetrics[6] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "开", -7761512, rect, tmX + 0.0f, textMetrics[6]);
        fontColor = ColorFontStyle.getNoChangeColor();
        // Same rule for open: 33554432 is 0x02000000, a field value of 2 in bits 24-27.
        if ((0xf000000 & colorFlags) == 33554432) {
            fontColor = ColorFontStyle.getUpColor();
        } else if ((0xf000000 & colorFlags) == 0) {
            fontColor = ColorFontStyle.getDownColor();
        }
        tmX += textMetrics[6] + textMetrics[7];
        textMetrics[8] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, open, fontColor, rect, tmX + 0.0f, textMetrics[8]);
        tmX += textMetrics[8] + textMetrics[9];
        //绘制开 end

        //绘制低 start
        textMetrics[10] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "低", -7761512, rect, tmX + 0.0f, textMetrics[10]);
        fontColor = ColorFontStyle.getNoChangeColor();
        if ((0xf00000 & colorFlags) == 2097152) {
            fontColor = ColorFontStyle.getUpColor();
        } else if ((0xf00000 & colorFlags) == 0) {
            fontColor = ColorFontStyle.getDownColor();
        }
        tmX += textMetrics[10] + textMetrics[11];
        textMetrics[12] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, low, fontColor, rect, tmX + 0.0f, textMetrics[12]);
        tmX += textMetrics[12] + textMetrics[13];
        //绘制低 end

        //绘制收 start
        textMetrics[14] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "收", -7761512, rect, tmX + 0.0f, textMetrics[14]);
        fontColor = ColorFontStyle.getNoChangeColor();
        if ((0xf0000 & colorFlags) == 131072) {
            fontColor = ColorFontStyle.getUpColor();
        } else if ((0xf0000 & colorFlags) == 0) {
            fontColor = ColorFontStyle.getDownColor();
        }
        tmX += textMetrics[14] + textMetrics[15];
        textMetrics[16] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, close, fontColor, rect, tmX + 0.0f, textMetrics[16]);
        tmX += textMetrics[16] + textMetrics[17];

        //绘制收 end

        //绘制涨跌 start
        textMetrics[18] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "涨跌", -7761512, rect, tmX + 0.0f, textMetrics[18]);
        fontColor = ColorFontStyle.getNoChangeColor();
        // Same rule for the change value: 8192 is 0x2000, a field value of 2 in bits 12-15.
        if ((0xf000 & colorFlags) == 8192) {
            fontColor = ColorFontStyle.getUpColor();
        } else if ((0xf000 & colorFlags) == 0) {
            fontColor = ColorFontStyle.getDownColor();
        }
        tmX += textMetrics[18] + textMetrics[19];
        textMetrics[20] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, rateStr, fontColor, rect, tmX + 0.0f, textMetrics[20]);


        //绘制换手 start
        if (showTurnover) {
            // The gap after the change value is added only when turnover follows, and the turnover
            // value always uses the no-change colour.
            tmX += textMetrics[20] + textMetrics[21];
            textMetrics[22] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, "换手", -7761512, rect, tmX + 0.0f, textMetrics[22]);
            fontColor = ColorFontStyle.getNoChangeColor();
            tmX += textMetrics[22] + textMetrics[23];
            textMetrics[24] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, textOffsetY, turnoverStr, fontColor, rect, tmX + 0.0f, textMetrics[24]);
        }
    }
}
