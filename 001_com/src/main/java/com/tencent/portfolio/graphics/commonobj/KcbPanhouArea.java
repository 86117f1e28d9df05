/*
 * Draws two stacked single-character labels in a band near the bottom of a given area, through a
 * bitmap uploaded as a texture onto a quad with OpenGL ES 2.0. The constructor creates the
 * texture, paint, direct buffers and shader handles. Each draw call sets GL state, then
 * renderBandLabels computes the band from the start x and the area, sizes the bitmap through
 * BitmapAllocManager, rewrites the vertices via updateBounds and the texture coordinates, and
 * repaints the labels. The bitmap is then uploaded and two triangles are drawn.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Holds its own texture and buffers; the bitmap and its Canvas are cached after the first draw.
 */
public class KcbPanhouArea {
    private RectF bounds;
    private float startX;
    private Canvas canvas = null;
    private Bitmap bitmap = null;
    private int bitmapId = 1;
    private Paint paint = null;
    private int program = 0;
    private int positionHandle = 0;
    private int texCoordHandle = 0;
    private int colorFragHandle = 0;
    private int mvpMatrixHandle = 0;
    private FloatBuffer vertexBuffer = null;
    private FloatBuffer texCoordBuffer = null;
    private int vertexCount = 6;
    private int textureId = 0;

    public KcbPanhouArea(float startX) {
        this.startX = startX;
        // Needs a current GL context, like the glGet calls in initShaderHandles.
        this.textureId = CommonHelper.createTexture();
        initPaint();
        initBuffers();
        initShaderHandles();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setARGB(255, 0, 0, 0);
    }

    public void initBuffers() {
        this.vertexCount = 6;
        // 18 floats for six x, y, z positions and, below, 12 floats for six u, v pairs.
        this.vertexBuffer = ByteBuffer.allocateDirect(this.vertexCount * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer = ByteBuffer.allocateDirect((this.vertexCount * 4 * 2) + 0).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void initShaderHandles() {
        this.program = ProgramFactory.getInstance().getProgram();
        this.positionHandle = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.texCoordHandle = GLES20.glGetAttribLocation(this.program, "aTexCoor");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
        this.colorFragHandle = GLES20.glGetUniformLocation(this.program, "uIsColorFrag");
    }

    private void renderBandLabels(float startx, RectF allbounds) {
        RectF bounds = new RectF();
        // With fTextSize 30 and an area bottom of 600, the band runs from 470 to 560. It ends
        // fTextSize plus 10 pixels above the bottom and is three text sizes high.
        float fTextSize = JarEnv.sp2px(10.0f);
        bounds.left = startx;
        bounds.right = allbounds.right;
        bounds.bottom = (allbounds.bottom - fTextSize) - 10.0f;
        bounds.top = bounds.bottom - (fTextSize * 3.0f);
        // ensureBitmap receives this frame's band size on every call, while the bitmap reference
        // is fetched from the manager only on the first call.
        BitmapAllocManager.getInstance().ensureBitmap(this.bitmapId, bounds.width(), bounds.height());
        if (this.bitmap == null) {
            this.bitmap = BitmapAllocManager.getInstance().getBitmap(this.bitmapId);
            this.canvas = new Canvas(this.bitmap);
        }
        // Refilled with a fixed colour each frame so earlier labels do not remain.
        this.bitmap.eraseColor(33554431);
        // The band's corners become the quad, so the vertices follow startx and the area on each
        // call.
        updateBounds(bounds);
        // v (horizontal) and w (vertical) cover only the band-sized corner of the bitmap at its
        // origin; a 60-wide band on a 128-wide bitmap gives v ≈ 0.47.
        float v = bounds.width() / this.bitmap.getWidth();
        float w = bounds.height() / this.bitmap.getHeight();
        float[] texCoors = {0.0f, 0.0f, 0.0f, w, v, w, v, w, v, 0.0f, 0.0f, 0.0f};
        this.texCoordBuffer.clear();
        this.texCoordBuffer.put(texCoors).position(0);
        // textSize comes from a dimension resource, separate from fTextSize, which sets the band
        // and row heights.
        float textSize = PConfiguration.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.dimen_sp_11);
        RectF testObj = new RectF();
        // Label rectangles are in bitmap coordinates starting at 0 and are as wide as the band.
        // Each row is 1.5 text sizes high, so the two rows fill the three-text-size band exactly.
        testObj.left = 0.0f;
        testObj.top = 0.0f;
        testObj.right = allbounds.right - startx;
        testObj.bottom = testObj.top + (1.5f * fTextSize);
        CommonHelper.drawTextCenter(this.canvas, this.paint, textSize, fTextSize, "盘", testObj, -7761512);
        RectF testObj2 = new RectF();
        testObj2.left = 0.0f;
        // The second row starts where the first ends.
        testObj2.top = 1.5f * fTextSize;
        testObj2.right = allbounds.right - startx;
        testObj2.bottom = testObj2.top + (fTextSize * 1.5f);
        CommonHelper.drawTextCenter(this.canvas, this.paint, textSize, fTextSize, "后", testObj2, -7761512);
    }

    public void draw(float fStartX, RectF ltkzalldrawable) {
        // Attribute pointers are set before renderBandLabels refills the buffers; client-side
        // arrays are read at glDrawArrays, so the refilled contents are what gets drawn.
        GLES20.glUseProgram(this.program);
        GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);
        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, (Buffer) this.vertexBuffer);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, (Buffer) this.texCoordBuffer);
        GLES20.glUniform1i(this.colorFragHandle, 0);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        // Blending lets the bitmap's alpha decide how the labels combine with what lies beneath.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        renderBandLabels(fStartX, ltkzalldrawable);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        // Uploaded after repainting so the texture matches this frame's labels.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.bitmap, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.vertexCount);
    }

    public void updateBounds(RectF aBounds) {
        // Keeps the given RectF itself, not a copy.
        this.bounds = aBounds;
        float xleft = this.bounds.left;
        float ytop = this.bounds.top;
        float ybottom = this.bounds.bottom;
        float xright = this.bounds.right;
        // Depth 0 here, unlike the 0.2 used for the history-data quad.
        float zFar = 0.0f;
        // Same two-triangle order as the history-data quad: top-left, bottom-left, bottom-right,
        // bottom-right, top-right, top-left.
        float[] vertices = {xleft, ytop, zFar, xleft, ybottom, zFar, xright, ybottom, zFar, xright, ybottom, zFar, xright, ytop, zFar, xleft, ytop, zFar};
        this.vertexBuffer.clear();
        this.vertexBuffer.put(vertices).position(0);
    }
}
