/*
 * Draws an overlay at a touch point with one shared GL program, in three passes. DrawTouchText is
 * the only public entry point. It first stores the touch point and draws two text labels; each
 * string is painted into one shared bitmap and uploaded to one texture. It then draws a textured
 * marker square centred on the touch point, and finally switches the shader to colour mode for two
 * straight lines. The vertex, texture-coordinate and colour buffers are reused by every pass, so
 * each pass refills and rewinds them before drawing. The constructor creates textures and queries
 * shader locations, so it needs a current GL context.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TouchMinuteShowView {
    /**
     * Second label's rectangle. Left and right are used as they are, top and bottom are offsets
     * added to the touch y, and width and height size the text area in the bitmap.
     */
    private RectF mAltLabelRect;
    private int mBindTouchPointTextureId;
    /**
     * Four RGBA floats for each of the four line endpoints, 16 floats in 64 bytes.
     */
    private FloatBuffer mColorBuffer;
    private int mColorFragLocation;
    private int mColorLocation;
    /**
     * First label's rectangle, read by the same rules as mAltLabelRect.
     */
    private RectF mLabelRect;
    private int mMVPMatrixLocation;
    private int mProgram;

    /**
     * Vertices drawn by the triangle passes; six vertices form the two triangles of one quad.
     */
    private int mVertexCount;
    private FloatBuffer mVertexBuffer;
    /**
     * Two floats per vertex for six vertices (48 bytes), shared by the label and marker passes.
     */
    private FloatBuffer vTextureBuffer;
    private int maPositionHandle;
    private int maTextureHandle;
    private int mMode = 0;
    private float mTouchX;
    private float mTouchY;
    private Canvas mLabelTextCanvas = null;
    private Bitmap mLabelTextImage = null;
    /**
     * Slot id passed to BitmapAllocManager; the bitmap under this id backs the text texture for
     * both labels.
     */
    private int mLabelTextImageId = 1;
    private Paint mLabelTextPaint = null;
    private float mLabelTextSize = 0.0f;
    private int mLabelTextureId;

    /**
     * The mode picks the label rectangles. InitLabelBitmap must run first because later draws read
     * the rectangles it sets, and InitProgramAndHandle needs a current GL context.
     */
    public TouchMinuteShowView(int mode) {
        this.mMode = mode;
        this.mLabelTextureId = CommonHelper.createTexture();
        this.mBindTouchPointTextureId = CommonHelper.loadTexture(JarEnv.sApplicationContext.getResources(), R.drawable.graph_touch_point);
        InitLabelBitmap();
        InitVertexData();
        InitProgramAndHandle();
    }


    private void InitLabelBitmap() {
        // Modes 0 and 1 each get their own pair of rectangles; every other mode reuses mode 1's
        // first rectangle and pairs it with a third.
        if (this.mMode == 0) {
            this.mLabelRect = ScaleProxy.getRectForMode(7);
            this.mAltLabelRect = ScaleProxy.getRectForMode(8);
        } else if (this.mMode == 1) {
            this.mLabelRect = ScaleProxy.getRectForMode(29);
            this.mAltLabelRect = ScaleProxy.getRectForMode(30);
        } else {
            this.mLabelRect = ScaleProxy.getRectForMode(29);
            this.mAltLabelRect = ScaleProxy.getRectForMode(31);
        }
        // both labels share the same bitmap slot
        BitmapAllocManager.getInstance().ensureBitmap(this.mLabelTextImageId, this.mLabelRect.width(), this.mLabelRect.height());
        // ensureBitmap is called for both rectangles under the same id, so the one slot is
        // requested with both label sizes before either label is drawn.
        BitmapAllocManager.getInstance().ensureBitmap(this.mLabelTextImageId, this.mAltLabelRect.width(), this.mAltLabelRect.height());
        this.mLabelTextPaint = new Paint();
        this.mLabelTextPaint.setAntiAlias(true);
        this.mLabelTextPaint.setARGB(255, 0, 0, 0);
    }

    private void InitVertexData() {
        this.mVertexCount = 6;
        // 6 vertices × 3 floats × 4 bytes gives 72 bytes; direct buffers in native order are
        // needed because GLES20 reads them as client-side arrays.
        ByteBuffer vByteBuffer = ByteBuffer.allocateDirect(this.mVertexCount * 3 * 4 /*Float.BYTES*/);
        vByteBuffer.order(ByteOrder.nativeOrder());
        this.mVertexBuffer = vByteBuffer.asFloatBuffer();

        ByteBuffer vTextureByteBuffer = ByteBuffer.allocateDirect(48);
        vTextureByteBuffer.order(ByteOrder.nativeOrder());
        this.vTextureBuffer = vTextureByteBuffer.asFloatBuffer();
        ByteBuffer vColorByteBuffer = ByteBuffer.allocateDirect(64);
        vColorByteBuffer.order(ByteOrder.nativeOrder());
        this.mColorBuffer = vColorByteBuffer.asFloatBuffer();
    }

    private void InitProgramAndHandle() {
        this.mProgram = ProgramFactory.getInstance().getProgram();
        this.maPositionHandle = GLES20.glGetAttribLocation(this.mProgram, "aPosition");
        this.maTextureHandle = GLES20.glGetAttribLocation(this.mProgram, "aTexCoor");
        this.mMVPMatrixLocation = GLES20.glGetUniformLocation(this.mProgram, "uMVPMatrix");
        this.mColorLocation = GLES20.glGetAttribLocation(this.mProgram, "aColor");
        this.mColorFragLocation = GLES20.glGetUniformLocation(this.mProgram, "uIsColorFrag");
    }

    public void DrawTouchText(
            float touchX, float touchY,
            float mainLabelStartPositionX, float mainLabelStartPositionY, float mainLabelWidth, float mainLabelHeight,
            String mainLabelText, String priceNumberChangeText) {
        // The attribute pointers are set once against the shared buffers; later passes only refill
        // and rewind those buffers, so each glDrawArrays reads what was written just before it.
        GLES20.glUseProgram(this.mProgram);
        GLES20.glUniformMatrix4fv(this.mMVPMatrixLocation, 1, false, MatrixState.getMVPMatrix(), 0);
        this.mTouchX = touchX;
        this.mTouchY = touchY;
        GLES20.glVertexAttribPointer(this.maPositionHandle, 3, GLES20.GL_FLOAT, false, 12, this.mVertexBuffer);
        //3为顶点坐标的宽度，        5126为（GL_FLOAT），        12为偏移量
        GLES20.glVertexAttribPointer(this.maTextureHandle, 2, GLES20.GL_FLOAT, false, 8, this.vTextureBuffer);
        //贴图坐标的宽度 2，        8为偏移量
        GLES20.glUniform1i(this.mColorFragLocation, 0);
        GLES20.glEnableVertexAttribArray(this.maPositionHandle);
        GLES20.glEnableVertexAttribArray(this.maTextureHandle);
        // The line pass at the end of this method leaves the colour array enabled, so it is turned
        // off here before the textured draws.
        GLES20.glDisableVertexAttribArray(this.mColorLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, which matches how
        // Android bitmaps store their pixels.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Both labels reuse one bitmap and one texture, so each call repaints and re-uploads
        // before its own draw.
        DrawLabel(true, mainLabelText);
        DrawLabel(false, priceNumberChangeText);
        DrawLabelPoint();
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glVertexAttribPointer(this.maPositionHandle, 3, GLES20.GL_FLOAT, false, 12, this.mVertexBuffer);
        GLES20.glVertexAttribPointer(this.mColorLocation, 4, GLES20.GL_FLOAT, false, 16, this.mColorBuffer);
        //16为偏移量
        GLES20.glEnableVertexAttribArray(this.maPositionHandle);
        GLES20.glEnableVertexAttribArray(this.mColorLocation);
        GLES20.glUniform1i(this.mColorFragLocation, 1);
        GLES20.glLineWidth(2.0f);
        // Four vertices make two GL_LINES segments. One is vertical at x = touchX, from y =
        // mainLabelStartPositionY to y = mainLabelWidth. The other is horizontal at y = touchY,
        // from x = mainLabelStartPositionX to x = mainLabelHeight. Only 12 of the buffer's 18
        // floats are written.
        this.mVertexBuffer.clear();
        this.mVertexBuffer.put(this.mTouchX);
        this.mVertexBuffer.put(mainLabelStartPositionY);
        this.mVertexBuffer.put(0.2f);
        this.mVertexBuffer.put(this.mTouchX);
        this.mVertexBuffer.put(mainLabelWidth);
        this.mVertexBuffer.put(0.2f);
        this.mVertexBuffer.put(mainLabelStartPositionX);
        this.mVertexBuffer.put(this.mTouchY);
        this.mVertexBuffer.put(0.2f);
        this.mVertexBuffer.put(mainLabelHeight);
        this.mVertexBuffer.put(this.mTouchY);
        this.mVertexBuffer.put(0.2f);
        this.mColorBuffer.clear();
        // Every endpoint gets the same touch-line RGBA, which fills all 16 floats of the colour
        // buffer.
        for (int i = 0; i < 4; i++) {
            this.mColorBuffer.put(ColorFontStyle.touchLineRed);
            this.mColorBuffer.put(ColorFontStyle.touchLineGreen);
            this.mColorBuffer.put(ColorFontStyle.touchLineBlue);
            this.mColorBuffer.put(ColorFontStyle.touchLineAlpha);
        }
        // Rewind both buffers so the draw starts at the first vertex rather than where the puts
        // stopped.
        this.mVertexBuffer.position(0);
        this.mColorBuffer.position(0);
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, 4);

    }

    private void DrawLabel(boolean leftSide, String text) {
        // The geometry is set first, then the bitmap is repainted and the texture coordinates set,
        // then the bitmap is uploaded to the label texture and the quad is drawn with it.
        UpdateVertexBuffer(leftSide);
        DrawTexture(leftSide, text);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mLabelTextureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.mLabelTextImage, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.mVertexCount);
    }

    private void UpdateVertexBuffer(boolean leftSide) {

        this.mVertexCount = 6;
        float labelLeft;
        float labelTop;
        float labelBottom;
        float labelRight;

        // Horizontal edges come straight from the rectangle while vertical edges are offset by the
        // touch y, so labels follow the touch vertically only. For example, top -10, bottom 10 and
        // touchY 200 give a label from y 190 to 210.
        if (leftSide) {
            labelLeft = this.mLabelRect.left;
            labelTop = this.mLabelRect.top + this.mTouchY;
            labelBottom = this.mTouchY + this.mLabelRect.bottom;
            labelRight = this.mLabelRect.right;
        } else {
            labelLeft = this.mAltLabelRect.left;
            labelTop = this.mAltLabelRect.top + this.mTouchY;
            labelBottom = this.mTouchY + this.mAltLabelRect.bottom;
            labelRight = this.mAltLabelRect.right;
        }

        // Two triangles: top-left, bottom-left, bottom-right, then bottom-right, top-right,
        // top-left. The texture coordinates in DrawTexture follow the same corner order.
        float[] fArr = new float[]{labelLeft, labelTop, 0.1f, labelLeft, labelBottom, 0.1f, labelRight, labelBottom, 0.1f, labelRight, labelBottom, 0.1f, labelRight, labelTop, 0.1f, labelLeft, labelTop, 0.1f};
        this.mVertexBuffer.clear();
        this.mVertexBuffer.put(fArr).position(0);
    }

    private void DrawTexture(boolean leftSide, String labelText) {
        // The bitmap and its canvas are fetched on the first draw and then kept, so the slot must
        // already have been set up by InitLabelBitmap.
        if (this.mLabelTextImage == null) {
            this.mLabelTextImage = BitmapAllocManager.getInstance().getBitmap(this.mLabelTextImageId);
            this.mLabelTextCanvas = new Canvas(this.mLabelTextImage);
        }

        RectF captureRect = new RectF();
        if (leftSide) {//主区域的文字
            captureRect.left = 0.0f;
            captureRect.right = this.mLabelRect.width();
            captureRect.top = 0.0f;
            captureRect.bottom = this.mLabelRect.height();
        } else {//副区域的文字
            captureRect.left = 0.0f;
            captureRect.right = this.mAltLabelRect.width();
            captureRect.top = 0.0f;
            captureRect.bottom = this.mAltLabelRect.height();
        }
        //计算尺寸
        this.mLabelTextSize = captureRect.height() * 0.8f;

        // The label fills only the top-left part of the shared bitmap, so texture coordinates stop
        // at the covered fraction. A 120 × 30 label on a 256 × 64 bitmap samples u from 0 to about
        // 0.469 and v from 0 to about 0.469.
        float texWidthFactor = captureRect.width() / (float) this.mLabelTextImage.getWidth();
        float texHeightFactor = captureRect.height() / (float) this.mLabelTextImage.getHeight();
        float[] labelTextureBuffer = {
                0.0f, 0.0f,
                0.0f, texHeightFactor,
                texWidthFactor, texHeightFactor,
                texWidthFactor, texHeightFactor,
                texWidthFactor, 0.0f,
                0.0f, 0.0f};
        this.vTextureBuffer.clear();
        this.vTextureBuffer.put(labelTextureBuffer).position(0);
        // The whole bitmap is cleared to the skin background colour before each label, so nothing
        // from the other label remains.
        this.mLabelTextImage.eraseColor(SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_bg_color));
        CommonHelper.drawTextCenter(
                this.mLabelTextCanvas,
                this.mLabelTextPaint,
                this.mLabelTextSize,
                -1.0f,
                labelText,
                captureRect, SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_color));
    }

    /**
     * A square of side 2 × fourDip centered on the touch point, sampling the whole point
     * texture (0..1). It relies on mVertexCount still being 6, as set by the label pass.
     */
    private void DrawLabelPoint() {
        this.mVertexBuffer.clear();
        this.vTextureBuffer.clear();
        float left = this.mTouchX - ScaleProxy.fourDip;
        float top = this.mTouchY - ScaleProxy.fourDip;
        float bottom = this.mTouchY + ScaleProxy.fourDip;
        float right = this.mTouchX + ScaleProxy.fourDip;
        // The marker uses z 0.3, against 0.1 for the labels and 0.2 for the lines.
        float[] fArr = {left, top, 0.3f, left, bottom, 0.3f, right, bottom, 0.3f, right, bottom, 0.3f, right, top, 0.3f, left, top, 0.3f};
        this.mVertexBuffer.clear();
        this.mVertexBuffer.put(fArr).position(0);
        // Full 0..1 texture coordinates in the quad's corner order stretch the whole marker image
        // over the square.
        float[] fArr2 = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f};
        this.vTextureBuffer.clear();
        this.vTextureBuffer.put(fArr2).position(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Binding the marker texture replaces the label texture that DrawLabel left bound on unit
        // 0.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mBindTouchPointTextureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.mVertexCount);

    }
}
