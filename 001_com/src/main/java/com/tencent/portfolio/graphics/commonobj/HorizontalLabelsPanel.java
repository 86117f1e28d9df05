package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.graphics.vertical.common.HorizontalDateLabelsPanel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * A row of axis labels under a GL chart: the texts are drawn into shared bitmap slot 1 (the slot
 * of the title bars, sized to the bounds as they size it) and uploaded as one texture onto a quad
 * covering bounds, as VerticalLabelsPanel does for its column.
 */
public class HorizontalLabelsPanel {
    private Canvas labelCanvas = null;
    private Bitmap labelBitmap = null;
    private int bitmapId = 1;
    private Paint labelPaint = null;
    private int textureId;
    private RectF bounds;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int programId;
    private int positionLocation;
    private int texCoordLocation;
    private int mvpMatrixLocation;
    private int colorFragLocation;

    public HorizontalLabelsPanel(RectF rect) {
        this.bounds = rect;
        textureId = CommonHelper.createTexture();
        BitmapAllocManager.getInstance().ensureBitmap(bitmapId, bounds.width(), bounds.height());
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        vertexBuffer = ByteBuffer.allocateDirect(6 * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer = ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        updateBounds(this.bounds);
        programId = ProgramFactory.getInstance().getProgram();
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTexCoor");
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        colorFragLocation = GLES20.glGetUniformLocation(programId, "uIsColorFrag");
    }

    /** The quad of the panel: two triangles over rect, z 0. */
    public void updateBounds(RectF rect) {
        this.bounds = rect;
        float[] localBounds = {
                rect.left, rect.top, 0.0f,
                rect.left, rect.bottom, 0.0f,
                rect.right, rect.bottom, 0.0f,
                rect.right, rect.bottom, 0.0f,
                rect.right, rect.top, 0.0f,
                rect.left, rect.top, 0.0f};
        vertexBuffer.clear();
        vertexBuffer.put(localBounds).position(0);
    }

    /**
     * Each label is centred on its position (a fraction of the width), kept inside the row, and
     * skipped when it would run into the next one, as HorizontalDateLabelsPanel lays out a date
     * row. alignment: 0 top, 1 bottom, 2 centred. The text size shrinks until a line fits the row.
     */
    public void drawTexts(ArrayList<String> labels, ArrayList<Float> positions, int alignment, float textSize) {
        if (labels == null || positions == null) {
            return;
        }
        if (labelBitmap == null) {
            labelBitmap = BitmapAllocManager.getInstance().getBitmap(bitmapId);
            labelCanvas = new Canvas(labelBitmap);
        }
        labelBitmap.eraseColor(ColorFontStyle.graphBgColorSecondary);
        labelPaint.setColor(-7761512);
        labelPaint.setTextSize(textSize);
        while (labelPaint.descent() - labelPaint.ascent() > bounds.height() && textSize > 1) {
            textSize *= 0.9f;
            labelPaint.setTextSize(textSize);
        }
        float ascent = labelPaint.ascent();
        float descent = labelPaint.descent();
        float y = -ascent;
        if (alignment == 1) {
            y = bounds.height() - descent;
        } else if (alignment == 2) {
            y = bounds.height() - (bounds.height() - (descent - ascent)) / 2 - descent;
        }
        float width = bounds.width();
        int count = Math.min(labels.size(), positions.size());
        for (int i = 0; i < count; i++) {
            float x = labelX(labels.get(i), positions.get(i), width);
            if (i + 1 < count && x + labelPaint.measureText(labels.get(i)) >= labelX(labels.get(i + 1), positions.get(i + 1), width)) {
                continue;
            }
            labelCanvas.drawText(labels.get(i), x, y, labelPaint);
        }
        drawPanel();
    }

    /**
     * The date row of a K-line or fund line chart: the labels are placed, thinned and drawn as
     * HorizontalDateLabelsPanel.drawCollidingLabels does on a Canvas (which also leaves each
     * label's span and visibility on it, where the canvas reads its grid lines), shifted right by
     * paddingLeft, the empty space before the first bar.
     */
    public void drawLabels(float paddingLeft, int leftIndex, int startIndex, int endIndex, int numUnits,
                           ArrayList<LabelUnit> labels, int alignment, float textSize) {
        if (labelBitmap == null) {
            labelBitmap = BitmapAllocManager.getInstance().getBitmap(bitmapId);
            labelCanvas = new Canvas(labelBitmap);
        }
        labelBitmap.eraseColor(ColorFontStyle.graphBgColorSecondary);
        RectF row = new RectF(paddingLeft, 0, paddingLeft + bounds.width(), bounds.height());
        HorizontalDateLabelsPanel.drawCollidingLabels(labelCanvas, labelPaint, row, leftIndex, startIndex, endIndex,
                numUnits, labels, alignment, textSize, -7761512);
        drawPanel();
    }

    /**
     * The spaced date row of the after-hours line chart: as drawLabels, but the labels sit on unit
     * boundaries and are thinned as HorizontalDateLabelsPanel.drawSpacedLabels does on a Canvas.
     */
    public void drawSpacedLabels(float paddingLeft, int leftIndex, int startIndex, int endIndex, int numUnits,
                                 ArrayList<LabelUnit> labels, int alignment, float textSize) {
        if (labelBitmap == null) {
            labelBitmap = BitmapAllocManager.getInstance().getBitmap(bitmapId);
            labelCanvas = new Canvas(labelBitmap);
        }
        labelBitmap.eraseColor(ColorFontStyle.graphBgColorSecondary);
        RectF row = new RectF(paddingLeft, 0, paddingLeft + bounds.width(), bounds.height());
        HorizontalDateLabelsPanel.drawSpacedLabels(labelCanvas, labelPaint, row, leftIndex, startIndex, endIndex,
                numUnits, labels, alignment, textSize, -7761512);
        drawPanel();
    }

    private float labelX(String label, float position, float width) {
        float half = labelPaint.measureText(label) / 2;
        float x = position * width - half;
        if (x < 0) {
            x = 0;
        } else if (x + half * 2 >= width) {
            x = width - half * 2;
        }
        return x;
    }

    private void drawPanel() {
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, MatrixState.getMVPMatrix(), 0);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        float widthFactor = bounds.width() / (float) labelBitmap.getWidth();
        float heightFactor = bounds.height() / (float) labelBitmap.getHeight();
        float[] texCoords = {
                0, 0,
                0, heightFactor,
                widthFactor, heightFactor,
                widthFactor, heightFactor,
                widthFactor, 0,
                0, 0};
        texCoordBuffer.clear();
        texCoordBuffer.put(texCoords).position(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, labelBitmap, 0);
        GLES20.glUniform1i(colorFragLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }
    /**
     * Walks from the last item toward the first, comparing each visible item only with the nearest
     * visible item before it; hidden items are ignored.
     */
    public static boolean hasOverlap(ArrayList<LabelUnit> items) {
        int index = items.size() - 1;
        int next;
        while (index >= 0) {
            // next
            while (index >= 0 && !items.get(index).visible) {
                index--;
            }
            if (index < 0) {
                break;
            }

            // detect
            LabelUnit preItem = items.get(index);
            next = index - 1;
            while (next >= 0 && !items.get(next).visible) {
                next--;
            }
            if (next < 0) {
                break;
            }

            LabelUnit nextItem = items.get(next);
            // An overlap means the later item's offsetX is less than the earlier item's offsetY.
            // The first such pair returns true.
            if (preItem.offsetX < nextItem.offsetY) {
                return true;
            } else {
                index = next;
            }
        }
        return false;
    }

    /**
     * Walks backward and keeps each visible item, hiding every earlier visible item that overlaps
     * it until one clears, which then becomes the item checked against.
     */
    public static void hideOverlapping(ArrayList<LabelUnit> items) {
        int index = items.size() - 1;
        int next;
        while (index >= 0) {
            // next
            while (index >= 0 && !items.get(index).visible) {
                index--;
            }
            if (index < 0) {
                break;
            }

            // hide every following visible item that overlaps the current one
            LabelUnit preItem = items.get(index);
            next = index - 1;
            while (true) {
                while (next >= 0 && !items.get(next).visible) {
                    next--;
                }
                if (next < 0) {
                    break;
                }
                LabelUnit nextItem = items.get(next);
                // Uses the same overlap test as hasOverlap, so after this pass hasOverlap returns
                // false for the list.
                if (!(preItem.offsetX < nextItem.offsetY)) {
                    index = next;
                    break;
                }
                nextItem.visible = false;
                next--;
                if (next < 0) {
                    break;
                }
            }
            // Reaching the front of the list ends the pass, because no earlier items remain to
            // compare.
            if (next < 0) {
                return;
            }
        }
    }
}
