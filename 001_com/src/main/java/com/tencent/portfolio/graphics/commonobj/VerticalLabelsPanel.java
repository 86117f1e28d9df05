/*
 * Renders a column of axis labels into one bitmap and draws it as a textured quad over a given
 * rectangle. Callers pass values or strings together with their data positions. The layout step
 * formats numbers when needed and shrinks the text until the widest label fits. It then maps each
 * position from the top..bottom data range to a pixel row and paints the labels into the bitmap.
 * drawPanel uploads that bitmap to the panel's texture and draws the two triangles built by
 * updateBounds. The constructor creates a texture and queries shader locations, so it needs a
 * current GL context; drawPanel depends on a layout call having fetched the bitmap.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.graphics.utils.ProgramFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class VerticalLabelsPanel {
    private Canvas labelCanvas = null;
    private Bitmap labelBitmap = null;
    /**
     * Slot id in BitmapAllocManager; the bitmap under it is fetched on the first layout and reused
     * for every later redraw.
     */
    private int bitmapId = 2;
    private Paint labelPaint = null;
    private float textSize;
    private int vertexCount = 6;
    private int textureId;
    /**
     * Panel rectangle in drawing coordinates; its width and height also bound the text area, in
     * pixels, inside the bitmap.
     */
    private RectF bounds;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int programId;
    private int positionLocation;
    private int texCoordLocation;
    private int mvpMatrixLocation;
    private int colorFragLocation;


    /**
     * The rect reference is kept as given. initBuffers must come after the bitmap setup and needs
     * its buffers before updateBounds fills them; initShaderLocations needs a current GL context.
     */
    public VerticalLabelsPanel(RectF rect, float textSize) {
        this.bounds = rect;
        this.textSize = textSize;
        textureId = CommonHelper.createTexture();
        initLabelBitmap();
        initBuffers();
        initShaderLocations();
    }

    private void initLabelBitmap() {
        // The bitmap slot is requested at a fifth of the screen width and the full panel height.
        BitmapAllocManager.getInstance().ensureBitmap(bitmapId, JarEnv.sScreenWidth * 0.2f, bounds.height());
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setARGB(0xFF, 0x00, 0x00, 0x00);
    }

    public void initBuffers() {
        vertexCount = 6;
        // 6 vertices × 3 floats × 4 bytes; the 48-byte buffer below holds 6 × 2 texture floats.
        // updateBounds runs last because it writes into vertexBuffer.
        vertexBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * 4 /*sizeof(float)*/)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer = ByteBuffer.allocateDirect(48)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        updateBounds(this.bounds);
    }

    public void initShaderLocations() {
        programId = ProgramFactory.getInstance().getProgram();
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTexCoor");
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        // No colour attribute is looked up, since the panel only uses the textured path.
        colorFragLocation = GLES20.glGetUniformLocation(programId, "uIsColorFrag");
    }

    /**
     * t chooses how values become text, as described on layoutNumericLabels; top and bottom are
     * the data values at the panel's top and bottom edges.
     */
    public void drawPriceLabels(LinkedList<Float> labelTexts, LinkedList<Float> labelPositions, int t, int format, int precision, int align, float top, float bottom) {
        layoutNumericLabels(labelTexts, labelPositions, t, format, precision, align, top, bottom);
        drawPanel();
    }

    public void drawStringLabels(ArrayList<String> strs, ArrayList<Float> positions, int align, float top, float bottom) {
        layoutStringLabels(strs, positions, align, top, bottom);
        drawPanel();
    }

    private void drawPanel() {
        // use the program and init values
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, MatrixState.getMVPMatrix(), 0);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);

        // bind texture
        float widthFactor = bounds.width() / (float) labelBitmap.getWidth();
        float heightFactor = bounds.height() / (float) labelBitmap.getHeight();
        float[] localBounds = {
                0, 0,
                0, heightFactor,
                widthFactor, heightFactor,
                widthFactor, heightFactor,
                widthFactor, 0,
                0, 0};
        texCoordBuffer.clear();
        texCoordBuffer.put(localBounds).position(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The whole bitmap is re-uploaded on every draw, so each layout's repaint shows up at the
        // next draw.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, labelBitmap, 0);
        GLES20.glUniform1i(colorFragLocation, 0);

        // draw the rectangle
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }

    private void layoutStringLabels(ArrayList<String> labelTexts, ArrayList<Float> labelPositions, int align, float top, float bottom) {
        // Java assertions run only when enabled; callers must pass one position per text at the
        // same index.
        assert labelTexts != null;
        assert labelPositions != null;
        assert labelTexts.size() == labelPositions.size();

        if (this.labelBitmap == null) {
            labelBitmap = BitmapAllocManager.getInstance().getBitmap(bitmapId);
            labelCanvas = new Canvas(this.labelBitmap);
        }
        // Clearing the whole bitmap to the secondary background removes the labels from the
        // previous layout.
        labelBitmap.eraseColor(ColorFontStyle.graphBgColorSecondary);
        // Pixels per data unit: a bounds height of 200 with top 10 and bottom 0 gives 20. top must
        // differ from bottom.
        final float factor = this.bounds.height() / (top - bottom);

        final int count = labelPositions.size();

        // One size serves all labels. It only shrinks, in 10% steps, and carries over between
        // labels, so after the loop it fits the widest label and every label is drawn at it. For
        // example, 30 px text measuring 120 px in a 100 px panel drops to 27, then 24.3 if still
        // too wide.
        float charSizeOnPaint = this.textSize;
        float charMaxWidth = this.bounds.width();
        for (int i = 0; i < count; ++i) {
            labelPaint.setTextSize(charSizeOnPaint);
            float txtWidth = labelPaint.measureText(labelTexts.get(i));
            while (txtWidth > charMaxWidth) {
                charSizeOnPaint *= 0.9f;
                labelPaint.setTextSize(charSizeOnPaint);
                txtWidth = labelPaint.measureText(labelTexts.get(i));
            }
        }

        // Ascent is negative, so ldy is half the line height and 2 × ldy is the full box height of
        // each label.
        float ld = labelPaint.getFontMetrics().ascent;
        float ldy = (labelPaint.getFontMetrics().descent - ld) / 2.0f;


        //计算出最大的宽度
        float txtmaxWidth = 0;
        for (int i = 0; i < count; i++) {
            float width = labelPaint.measureText(labelTexts.get(i));
            if (txtmaxWidth < width) {
                txtmaxWidth = width;
            }
        }

        for (int i = 0; i < count; ++i) {
            // Rows count down from top. With top 10, position 5 and factor 20 the row is 100 px
            // down, and adding half an ascent of -20 lifts it to 90. That value becomes the box
            // top, and the clamps keep the whole box inside the bitmap.
            float curBottom = (top - labelPositions.get(i)) * factor + ld / 2;
            if (curBottom < 0) {
                curBottom = 0.0f;
            } else if (curBottom + (ldy * 2) > this.bounds.height()) {
                curBottom = this.bounds.height() - ldy - ldy;
            }
            float cw = labelPaint.measureText(labelTexts.get(i));

            RectF rc = new RectF();

            // Align 0 right-aligns every label to the widest label's width; any other value
            // right-aligns to the panel's right edge.
            if (align == 0) {
                rc.left = txtmaxWidth - cw;
                rc.top = curBottom;
                rc.right = rc.left + cw;
                rc.bottom = curBottom + (ldy * 2);

            } else {
                rc.left = this.bounds.width() - cw;
                rc.top = curBottom;
                rc.right = this.bounds.width();
                rc.bottom = curBottom + (ldy * 2);
            }
            CommonHelper.drawTextLeft(this.labelCanvas, this.labelPaint, charSizeOnPaint, charSizeOnPaint, labelTexts.get(i), rc, -7761512);
        }
    }

    /**
     * Type 0 formats the price labels from labelPositions, not from labelTextEnums. Type 2 appends
     * a percent sign to the value as given. Type 1 scales by 100 first; format 0 then truncates
     * the scaled value.
     */
    private void layoutNumericLabels(
            LinkedList<Float> labelTextEnums,
            LinkedList<Float> labelPositions,
            int type,
            int format,
            int precision,
            int align,
            float top,
            float bottom) {

        assert labelTextEnums.size() == labelPositions.size();

        if (labelBitmap == null) {
            labelBitmap = BitmapAllocManager.getInstance().getBitmap(bitmapId);
            labelCanvas = new Canvas(labelBitmap);
        }
        labelBitmap.eraseColor(ColorFontStyle.graphBgColorSecondary);
        float factor = bounds.height() / (top - bottom);

        int count = labelTextEnums.size();
        ArrayList<String> labelTextList;
        // Locale.US keeps '.' as the decimal separator whatever the device locale.
        if (type == 0) {
            labelTextList = PriceLabelHelper.formatLabels(labelPositions, format, precision);
        } else if (type == 2) {
            labelTextList = new ArrayList<String>(count);
            String labelText;
            for (int i = 0; i < count; ++i) {
                float v = labelTextEnums.get(i);
                // Format picks the decimals: 0 truncates to an int, 1 to 4 give that many places,
                // and any other value gives two. For example, v 3.14159 with format 1 becomes
                // "3.1%".
                switch (format) {
                    case 0:
                        labelText = String.format(Locale.US, "%d%%", (int) v);
                        break;
                    case 1:
                        labelText = String.format(Locale.US, "%.1f%%", v);
                        break;
                    case 2:
                        labelText = String.format(Locale.US, "%.2f%%", v);
                        break;
                    case 3:
                        labelText = String.format(Locale.US, "%.3f%%", v);
                        break;
                    case 4:
                        labelText = String.format(Locale.US, "%.4f%%", v);
                        break;
                    default:
                        labelText = String.format(Locale.US, "%.2f%%", v);
                        break;
                }
                // Rounding a small negative value can give a negative zero such as "-0.00%";
                // dropping the first character shows "0.00%".
                if (labelText.matches("-0.[0]+[%]?"))
                    labelText = labelText.substring(1);
                labelTextList.add(labelText);
            }
        } else {
            labelTextList = new ArrayList<String>(count);
            // Declared outside the loop: for any type other than 0, 1 or 2 no branch assigns it,
            // so every label is the empty string.
            String labelText = "";
            for (int i = 0; i < count; ++i) {
                float v = labelTextEnums.get(i);
                if (type == 1) {
                    switch (format) {
                        case 0:
                            // v 0.0199 becomes 1.99 and truncates to "1%", while format 2 would
                            // give "1.99%".
                            labelText = String.format(Locale.US, "%d%%", (int) (v * 100));
                            break;
                        case 1:
                            labelText = String.format(Locale.US, "%.1f%%", v * 100.0f);
                            break;
                        case 2:
                            labelText = String.format(Locale.US, "%.2f%%", v * 100.0f);
                            break;
                        case 3:
                            labelText = String.format(Locale.US, "%.3f%%", v * 100);
                            break;
                        case 4:
                            labelText = String.format(Locale.US, "%.4f%%", v * 100);
                            break;
                        default:
                            labelText = String.format(Locale.US, "%.2f%%", v * 100);
                            break;
                    }
                }
                if (labelText.matches("-0.[0]+[%]?"))
                    labelText = labelText.substring(1);
                labelTextList.add(labelText);
            }
        }

        // From here the steps match layoutStringLabels, applied to the formatted strings: shrink
        // to fit, find the widest label, then place and paint each one.
        float charSizeOnPaint = this.textSize;
        float charMaxWidth = bounds.width();
        for (int i = 0; i < count; ++i) {
            labelPaint.setTextSize(charSizeOnPaint);
            float txtWidth = labelPaint.measureText(labelTextList.get(i));
            while (txtWidth > charMaxWidth) {
                charSizeOnPaint *= 0.9f;
                labelPaint.setTextSize(charSizeOnPaint);
                txtWidth = labelPaint.measureText(labelTextList.get(i));
            }
        }

        float ld = labelPaint.getFontMetrics().ascent;
        float ldy = (labelPaint.getFontMetrics().descent - ld) / 2.0f;


        //计算出最大的宽度
        float txtmaxWidth = 0;
        for (int i = 0; i < count; i++) {
            float width = labelPaint.measureText(labelTextList.get(i));
            if (txtmaxWidth < width) {
                txtmaxWidth = width;
            }
        }

        for (int i = 0; i < count; ++i) {
            // Positions are read by the same index as the formatted text; count comes from
            // labelTextEnums.
            float curBottom = (top - labelPositions.get(i)) * factor + ld / 2;
            if (curBottom < 0) {
                curBottom = 0.0f;
            } else if (curBottom + (ldy * 2) > this.bounds.height()) {
                curBottom = this.bounds.height() - ldy - ldy;
            }

            float cw = labelPaint.measureText(labelTextList.get(i));

            RectF rc = new RectF();

            if (align == 0) {
                rc.left = txtmaxWidth - cw;
                rc.top = curBottom;
                rc.right = rc.left + cw;
                rc.bottom = curBottom + (ldy * 2);

            } else {
                rc.left = this.bounds.width() - cw;
                rc.top = curBottom;
                rc.right = this.bounds.width();
                rc.bottom = curBottom + (ldy * 2);
            }
            CommonHelper.drawTextLeft(this.labelCanvas, this.labelPaint, charSizeOnPaint, charSizeOnPaint, labelTextList.get(i), rc, -7761512);
        }
    }

    public void updateBounds(RectF rect) {
        // The new rect replaces the stored one, so drawPanel's texture factors follow it too. The
        // corner order matches the texture coordinates in drawPanel and z is 0. This must only be
        // called after initBuffers has allocated vertexBuffer.
        this.bounds = rect;
        float left = this.bounds.left;
        float top = this.bounds.top; // Top left (V2)
        float bottom = this.bounds.bottom;// Bottom left (V1)
        float right = this.bounds.right; // Bottom right (V4)

        float[] localBounds = new float[]
                {
                        left, top, 0.0f, //V2.1 - top left
                        left, bottom, 0.0f, //V1.1
                        right, bottom, 0.0f, //V4.1
                        right, bottom, 0.0f, //V4.2
                        right, top, 0.0f, //V3.1
                        left, top, 0.0f, //V2.2
                };

        vertexBuffer.clear();
        vertexBuffer.put(localBounds).position(0);
    }
}
