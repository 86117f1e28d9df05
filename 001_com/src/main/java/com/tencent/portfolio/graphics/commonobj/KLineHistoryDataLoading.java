/*
 * Renders one of three status strings into a bitmap obtained from BitmapAllocManager and shows it
 * as a textured quad with OpenGL ES 2.0. The constructor takes the quad's bounds from ScaleProxy
 * by layout type, reserves bitmap slot 1 at that size, looks up the shared program's handles and
 * allocates direct buffers. Each draw call has renderTexture refill the vertex and
 * texture-coordinate buffers for the given horizontal span and repaint the bitmap. It then binds
 * the program, uploads the bitmap into this instance's texture and draws two blended triangles.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the history-data state text into a textured quad. The two text widths are static, so
 * every instance overwrites them with its own paint metrics.
 */
public class KLineHistoryDataLoading {
    public static float dataTextWidth = 0.0f;
    public static float loadingTextWidth = 0.0f;
    public final String defaultText;
    public final String loadingText;
    public final String loadedAllText;
    public int textureIndex;
    private RectF bounds = new RectF();
    private Canvas canvas = null;
    private Bitmap bitmap = null;
    /**
     * Slot number in BitmapAllocManager; KcbPanhouArea uses the same slot number.
     */
    private int bitmapId = 1;
    private Paint paint = null;
    /**
     * Both are derived from the bounds height in initResources: 80% of it for the font size and
     * half of it for the vertical text centre.
     */
    private float textSize = 0.0f;
    private float textCenterY = 0.0f;
    private int program = 0;
    private int positionHandle = 0;
    private int texCoordHandle = 0;
    private int colorFragHandle = 0;
    private int mvpMatrixHandle = 0;
    private FloatBuffer vertexBuffer = null;
    private FloatBuffer texCoordBuffer = null;
    int vertexCount = 0;
    private int textureId = 0;
    private int layoutType = 0;

    public KLineHistoryDataLoading(int layoutType) {
        this.defaultText = "\u52a0\u8f7d\u6570\u636e";
        this.loadingText = "\u52a0\u8f7d\u4e2d...";
        this.loadedAllText = "\u5df2\u52a0\u8f7d\u5168\u90e8";
        this.textureIndex = -1;
        this.layoutType = layoutType;
        // The texture is created here, so construction needs a current GL context, as do the glGet
        // calls in initShaderHandles.
        this.textureId = CommonHelper.createTexture();
        initResources();
        initShaderHandles();
        initBuffers();
        // textSize was set in initResources, so the widths are measured at the drawn size. They
        // are computed once; texture coordinates use this instance's own measurement.
        this.paint.setTextSize(this.textSize);
        dataTextWidth = this.paint.measureText(this.defaultText);
        loadingTextWidth = this.paint.measureText(this.loadingText);
    }

    private void initResources() {
        // Layout type 0 takes the mode-11 rectangle and any other value the mode-32 one; the
        // bitmap is sized to it and the text metrics follow its height.
        if (this.layoutType == 0) {
            this.bounds = ScaleProxy.getRectForMode(11);
        } else {
            this.bounds = ScaleProxy.getRectForMode(32);
        }
        BitmapAllocManager.getInstance().ensureBitmap(this.bitmapId, this.bounds.width(), this.bounds.height());
        // For example, a 30-pixel-high rect gives a 24-pixel font centred at y 15.
        this.textSize = this.bounds.height() * 0.8f;
        this.textCenterY = this.bounds.height() * 0.5f;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setARGB(255, 0, 0, 0);
    }

    public void initShaderHandles() {
        this.program = ProgramFactory.getInstance().getProgram();
        // Names must match the attributes and uniforms of the program ProgramFactory returns; a
        // name that is not found yields -1.
        this.positionHandle = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.texCoordHandle = GLES20.glGetAttribLocation(this.program, "aTexCoor");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
        this.colorFragHandle = GLES20.glGetUniformLocation(this.program, "uIsColorFrag");
    }

    public void initBuffers() {
        this.vertexCount = 6;
        // 18 floats (six vertices of x, y, z) in native byte order, since OpenGL reads client-side
        // arrays directly.
        this.vertexBuffer = ByteBuffer.allocateDirect(this.vertexCount * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // 12 floats, two texture coordinates per vertex.
        this.texCoordBuffer = ByteBuffer.allocateDirect((this.vertexCount * 4 * 2) + 0).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void draw(float left, float right, int dataLeftType) {
        // State 3 draws nothing at all.
        if (dataLeftType == 3) {
            return;
        }
        // Runs first so this frame's geometry, texture coordinates and bitmap content are in place
        // before they are pointed at and uploaded.
        renderTexture(left, right, dataLeftType);
        GLES20.glUseProgram(this.program);
        GLES20.glUniform1i(this.colorFragHandle, 0);
        GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);
        // Stride is 12 bytes for three floats per position and 8 bytes for two floats per texture
        // coordinate.
        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, (Buffer) this.vertexBuffer);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, (Buffer) this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        // The whole bitmap is re-uploaded on every draw because renderTexture repaints it each
        // time.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.bitmap, 0);
        // Blending lets the cleared parts of the bitmap show what lies beneath; it is switched off
        // again after the draw.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.vertexCount);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void renderTexture(float left, float right, int state) {
        String text;
        // The bitmap is fetched on the first draw, and its Canvas is kept for later frames.
        if (this.bitmap == null) {
            this.bitmap = BitmapAllocManager.getInstance().getBitmap(this.bitmapId);
            this.canvas = new Canvas(this.bitmap);
        }
        // Only the horizontal extent changes per call; top and bottom stay as set in
        // initResources.
        this.bounds.left = left;
        this.bounds.right = right;
        float x0 = this.bounds.left;
        float y0 = this.bounds.top;
        float x1 = this.bounds.left;
        float y1 = this.bounds.bottom;
        float x2 = this.bounds.right;
        float y2 = this.bounds.bottom;
        float zNear = 0.2f;
        // Two triangles: top-left, bottom-left, bottom-right, then bottom-right, top-right,
        // top-left.
        float[] vertices = {x0, y0, zNear, x1, y1, zNear, x2, y2, zNear, x2, y2, zNear, x2, y0, zNear, x0, y0, zNear};
        this.vertexBuffer.put(vertices).position(0);
        // Cleared on each call so the previous text does not remain under the new one.
        this.bitmap.eraseColor(0);
        RectF bgRect = new RectF(0.0f, 0.0f, 1000.0f, this.bounds.height());
        // State 0 shows the loading string, 3 the loaded-all string and any other value the
        // default string.
        if (state == 0) {
            text = this.loadingText;
        } else if (state == 3) {
            text = this.loadedAllText;
        } else {
            text = this.defaultText;
        }
        // Set before measuring so that width is measured at the same size the text is drawn with.
        this.paint.setTextSize(this.textSize);
        float width = this.paint.measureText(text);
        CommonHelper.drawTextLeft(this.canvas, this.paint, this.textSize, this.textCenterY, text, bgRect, -7761512);
        this.texCoordBuffer.clear();
        this.vertexBuffer.clear();
        // The u range runs from c to a, the last quad-width pixels of the text. For example, text
        // 120 px wide, a quad 80 px wide and a bitmap 256 px wide give c = 40/256 ≈ 0.16 and a =
        // 120/256 ≈ 0.47. b maps the quad's height onto the bitmap's.
        float a = width / this.bitmap.getWidth();
        float b = this.bounds.height() / this.bitmap.getHeight();
        float c = (width - this.bounds.width()) / this.bitmap.getWidth();
        // The order matches the vertices, with v = 0 at the quad's top.
        float[] texCoors = {c, 0.0f, c, b, a, b, a, b, a, 0.0f, c, 0.0f};
        this.texCoordBuffer.put(texCoors);
        this.texCoordBuffer.position(0);
        if (right - left > width) {
            float dx = right - width;
        }
    }
}
