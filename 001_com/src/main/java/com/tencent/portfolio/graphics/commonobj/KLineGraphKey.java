package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.data.MALineData;
import com.tencent.portfolio.graphics.indicator.CommonPairs;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * The legend layer of the GL line and K-line canvases: the MA and indicator rows at the top of the
 * chart cell and of the indicator cell (10), the extreme-price tags, the mark points and the
 * crosshair. Each set call paints its entry into the shared bitmap slot and draws it at once as a
 * textured quad, as the history-loading text and the touch labels do; lines are drawn with vertex
 * colours. setType starts a frame and picks the chart cell the rows sit in.
 */
public class KLineGraphKey {
    // MARK: Constant
    public static final int MARGIN = JarEnv.dip2pix(18.0F);
    public static final int GAP = JarEnv.dip2pix(2.0F);
    public static final int LINE_WIDTH = JarEnv.dip2pix(1.0F);

    private static final int TITLE_COLOR = -7761512;
    private static final int VALUE_COLOR = -7893102;

    private RectF bounds;
    private final float rowHeight;
    private final float textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int bitmapId = 1;
    private Bitmap bitmap = null;
    private Canvas canvas = null;
    private final int textureId;
    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int colorHandle;
    private int colorFragHandle;
    private int mvpMatrixHandle;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    private final FloatBuffer colorBuffer;
    // Mark points draw one triangle each, so the line buffers hold up to 64 of them.
    private static final int MAX_VERTICES = 192;

    public KLineGraphKey(int type) {
        this.textSize = JarEnv.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize);
        this.rowHeight = textSize + GAP * 2 + LINE_WIDTH * 2;
        this.textureId = CommonHelper.createTexture();
        this.program = ProgramFactory.getInstance().getProgram();
        this.positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        this.texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
        this.colorHandle = GLES20.glGetAttribLocation(program, "aColor");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        this.colorFragHandle = GLES20.glGetUniformLocation(program, "uIsColorFrag");
        this.vertexBuffer = ByteBuffer.allocateDirect(MAX_VERTICES * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer = ByteBuffer.allocateDirect(6 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.colorBuffer = ByteBuffer.allocateDirect(MAX_VERTICES * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        setType(type);
    }

    /**
     * Starts a new frame of the key: the rows are laid out in the ScaleProxy cell named by type
     * (4 the stock chart, 27 the fund chart), read again here since the mode may have changed.
     */
    public void setType(int type) {
        this.bounds = ScaleProxy.getRectForMode(type);
        BitmapAllocManager.getInstance().ensureBitmap(bitmapId, bounds.width(), rowHeight);
    }

    /** The legend entries alone (the MA values of the last visible bar, the fund's two curves). */
    public void setMaLines(ArrayList<MALineData> maLines) {
        drawRow(bounds, null, null, maLines);
    }

    /** The MA row headed "MA", as the touched bar's legend is. */
    public void setMainMaLines(boolean show, ArrayList<MALineData> maLines) {
        if (show) {
            drawRow(bounds, "MA", null, maLines);
        }
    }

    /** The MA row of the main chart headed by the touched bar's date. */
    public void setCrosshairTitle(boolean show, ArrayList<MALineData> maLines, String time) {
        if (show) {
            drawRow(bounds, time, null, maLines);
        }
    }

    public void setMainIndicator(boolean show, String title, ArrayList<CommonPairs> pairs) {
        if (show) {
            drawRow(bounds, title, pairs, null);
        }
    }

    /** The volume or amount MA row of the indicator cell. */
    public void setSubMaLines(boolean show, String title, ArrayList<MALineData> maLines) {
        if (show) {
            drawRow(ScaleProxy.getRectForMode(10), title, null, maLines);
        }
    }

    /** The indicator row of the indicator cell; an empty title with no values draws nothing. */
    public void setSubIndicator(String title, ArrayList<CommonPairs> pairs) {
        if (!TextUtils.isEmpty(title) || pairs != null) {
            drawRow(ScaleProxy.getRectForMode(10), title, pairs, null);
        }
    }

    /**
     * A short leader of length MARGIN from the extreme point, then the price beside it; back puts
     * the tag on the left so it stays inside the chart.
     */
    public void setExtremeLabel(boolean back, String price, float x, float y) {
        float lead = back ? -MARGIN : MARGIN;
        vertexBuffer.clear();
        colorBuffer.clear();
        putVertex(x, y, ColorFontStyle.maxMinTextRed, ColorFontStyle.maxMinTextGreen, ColorFontStyle.maxMinTextBlue, ColorFontStyle.maxMinTextAlpha);
        putVertex(x + lead, y, ColorFontStyle.maxMinTextRed, ColorFontStyle.maxMinTextGreen, ColorFontStyle.maxMinTextBlue, ColorFontStyle.maxMinTextAlpha);
        drawColored(GLES20.GL_LINES, 2);

        paint.setTextSize(textSize);
        float width = paint.measureText(price) + GAP * 2;
        float left = back ? x + lead - width : x + lead;
        RectF tag = new RectF(left, y - rowHeight / 2, left + width, y + rowHeight / 2);
        drawLabel(tag, price, 0, ColorFontStyle.maxMinTextColorAlt);
    }

    /**
     * A small triangle under each marked bar: xs are the bars' left edges, halfWidth half a body,
     * and the triangles stand on bottom.
     */
    public void setMarkPoints(ArrayList<Float> xs, float bottom, float halfWidth) {
        if (xs == null || xs.isEmpty()) {
            return;
        }
        vertexBuffer.clear();
        colorBuffer.clear();
        int count = Math.min(xs.size(), MAX_VERTICES / 3);
        for (int i = 0; i < count; i++) {
            float center = xs.get(i) + halfWidth;
            putVertex(center - halfWidth, bottom, ColorFontStyle.yellowRed, ColorFontStyle.yellowGreen, ColorFontStyle.yellowBlue, ColorFontStyle.yellowAlpha);
            putVertex(center + halfWidth, bottom, ColorFontStyle.yellowRed, ColorFontStyle.yellowGreen, ColorFontStyle.yellowBlue, ColorFontStyle.yellowAlpha);
            putVertex(center, bottom - halfWidth, ColorFontStyle.yellowRed, ColorFontStyle.yellowGreen, ColorFontStyle.yellowBlue, ColorFontStyle.yellowAlpha);
        }
        drawColored(GLES20.GL_TRIANGLES, count * 3);
    }

    /**
     * The touch crosshair: the MA row with the touched date, the indicator row of subType (volume
     * 256 and amount 273 have their MA rows set apart), a vertical line through both cells, a
     * horizontal line at y inside the cell y falls in, the value tag at the left edge (and at the
     * right edge too when rightTag is set and y is in the chart) and the date under x in timeRect.
     */
    public void setCrosshair(boolean show, ArrayList<MALineData> maLines, String time, String subTitle,
                             ArrayList<CommonPairs> subPairs, float x, float y, RectF graphRect,
                             RectF indicatorRect, RectF timeRect, String value, int subType, boolean rightTag) {
        if (!show) {
            return;
        }
        if (maLines != null) {
            setCrosshairTitle(true, maLines, time);
        }
        if (subType != 256 && subType != 273) {
            setSubIndicator(subTitle, subPairs);
        }

        float lineRight = y <= graphRect.bottom ? graphRect.right : indicatorRect.right;
        vertexBuffer.clear();
        colorBuffer.clear();
        putVertex(x, graphRect.top, ColorFontStyle.touchLineRed, ColorFontStyle.touchLineGreen, ColorFontStyle.touchLineBlue, ColorFontStyle.touchLineAlpha);
        putVertex(x, indicatorRect.bottom, ColorFontStyle.touchLineRed, ColorFontStyle.touchLineGreen, ColorFontStyle.touchLineBlue, ColorFontStyle.touchLineAlpha);
        putVertex(graphRect.left, y, ColorFontStyle.touchLineRed, ColorFontStyle.touchLineGreen, ColorFontStyle.touchLineBlue, ColorFontStyle.touchLineAlpha);
        putVertex(lineRight, y, ColorFontStyle.touchLineRed, ColorFontStyle.touchLineGreen, ColorFontStyle.touchLineBlue, ColorFontStyle.touchLineAlpha);
        drawColored(GLES20.GL_LINES, 4);

        int bgColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_bg_color);
        int textColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_color);
        // "-1" is the callers' mark for a y outside both cells.
        if (!TextUtils.isEmpty(value) && !"-1".equals(value)) {
            paint.setTextSize(textSize);
            float width = paint.measureText(value) + GAP * 2;
            drawLabel(new RectF(graphRect.left, y - rowHeight / 2, graphRect.left + width, y + rowHeight / 2), value, bgColor, textColor);
            if (rightTag && y <= graphRect.bottom) {
                drawLabel(new RectF(graphRect.right - width, y - rowHeight / 2, graphRect.right, y + rowHeight / 2), value, bgColor, textColor);
            }
        }
        if (timeRect != null && !TextUtils.isEmpty(time)) {
            paint.setTextSize(textSize);
            float width = paint.measureText(time) + GAP * 2;
            float left = Math.max(timeRect.left, Math.min(x - width / 2, timeRect.right - width));
            drawLabel(new RectF(left, timeRect.top, left + width, timeRect.bottom), time, bgColor, textColor);
        }
    }

    /**
     * One legend row at the top of cell: the title in grey, then the indicator values or the MA
     * entries ("period:value", the period in the line's colour) with the spacing drawMaLegend
     * uses, the text shrunk 2px at a time until the row fits.
     */
    private void drawRow(RectF cell, String title, ArrayList<CommonPairs> pairs, ArrayList<MALineData> maLines) {
        if (cell == null) {
            return;
        }
        RectF row = new RectF(cell.left, cell.top, cell.right, cell.top + rowHeight);
        beginBitmap(row.width(), row.height());
        String head = title == null ? "" : title + "  ";
        float size = textSize;
        paint.setTextSize(size);
        while (size > 2 && measureRow(head, pairs, maLines) > row.width()) {
            size -= 2;
            paint.setTextSize(size);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = (row.height() - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        float x = 0;
        paint.setColor(TITLE_COLOR);
        canvas.drawText(head, x, y, paint);
        x += paint.measureText(head);
        if (pairs != null) {
            for (CommonPairs item : pairs) {
                if (item != null && item.text != null) {
                    paint.setColor(item.color);
                    canvas.drawText(item.text, x + item.getSpacing(), y, paint);
                    x += item.getSpacing() + paint.measureText(item.text);
                }
            }
        }
        if (maLines != null) {
            for (int i = 0; i < maLines.size(); i++) {
                MALineData ma = maLines.get(i);
                if (ma == null || ma.label == null) {
                    continue;
                }
                x += i == 0 ? 10 : 20;
                int colon = ma.label.indexOf(':');
                String period = colon < 0 ? ma.label : ma.label.substring(0, colon);
                String rest = colon < 0 ? "" : ma.label.substring(colon);
                paint.setColor(ma.color);
                canvas.drawText(period, x, y, paint);
                x += paint.measureText(period);
                paint.setColor(VALUE_COLOR);
                canvas.drawText(rest, x, y, paint);
                x += paint.measureText(rest);
            }
        }
        drawBitmap(row);
    }

    private float measureRow(String head, ArrayList<CommonPairs> pairs, ArrayList<MALineData> maLines) {
        float width = pairs != null ? IndicatorGraphUtils.measureLabelWidth(paint, head, pairs) : paint.measureText(head);
        if (maLines != null) {
            for (int i = 0; i < maLines.size(); i++) {
                MALineData ma = maLines.get(i);
                if (ma != null && ma.label != null) {
                    width += (i == 0 ? 10 : 20) + paint.measureText(ma.label);
                }
            }
        }
        return width;
    }

    /** A tag: rect filled with bgColor (0 keeps it clear) and the text centred in it. */
    private void drawLabel(RectF rect, String text, int bgColor, int textColor) {
        beginBitmap(rect.width(), rect.height());
        bitmap.eraseColor(bgColor);
        RectF content = new RectF(GAP, LINE_WIDTH, rect.width() - GAP, rect.height() - LINE_WIDTH);
        CommonHelper.drawTextCenter(canvas, paint, textSize, -1.0f, text, content, textColor);
        drawBitmap(rect);
    }

    /**
     * Clears the shared bitmap slot for a new entry. The slot is read again each time, since the
     * other users may have grown it and recycleUnused may have freed it.
     */
    private void beginBitmap(float width, float height) {
        BitmapAllocManager.getInstance().ensureBitmap(bitmapId, width, height);
        Bitmap slot = BitmapAllocManager.getInstance().getBitmap(bitmapId);
        if (slot != bitmap) {
            bitmap = slot;
            canvas = new Canvas(bitmap);
        }
        bitmap.eraseColor(0);
    }

    /** Uploads the bitmap and draws its top-left corner, the size of rect, over rect. */
    private void drawBitmap(RectF rect) {
        float u = rect.width() / bitmap.getWidth();
        float v = rect.height() / bitmap.getHeight();
        vertexBuffer.clear();
        vertexBuffer.put(new float[]{rect.left, rect.top, 0.3f, rect.left, rect.bottom, 0.3f, rect.right, rect.bottom, 0.3f,
                rect.right, rect.bottom, 0.3f, rect.right, rect.top, 0.3f, rect.left, rect.top, 0.3f});
        vertexBuffer.position(0);
        texCoordBuffer.clear();
        texCoordBuffer.put(new float[]{0.0f, 0.0f, 0.0f, v, u, v, u, v, u, 0.0f, 0.0f, 0.0f});
        texCoordBuffer.position(0);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);
        GLES20.glUniform1i(colorFragHandle, 0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        GLES20.glDisable(GLES20.GL_BLEND);
        // The canvases draw after this with their own longer buffers and no texture coordinates.
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    private void putVertex(float x, float y, float r, float g, float b, float a) {
        vertexBuffer.put(x);
        vertexBuffer.put(y);
        vertexBuffer.put(0.2f);
        colorBuffer.put(r);
        colorBuffer.put(g);
        colorBuffer.put(b);
        colorBuffer.put(a);
    }

    private void drawColored(int mode, int count) {
        vertexBuffer.position(0);
        colorBuffer.position(0);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);
        GLES20.glUniform1i(colorFragHandle, 1);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glVertexAttribPointer(colorHandle, 4, GLES20.GL_FLOAT, false, 16, colorBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(colorHandle);
        GLES20.glLineWidth(2f);
        GLES20.glDrawArrays(mode, 0, count);
    }
}
