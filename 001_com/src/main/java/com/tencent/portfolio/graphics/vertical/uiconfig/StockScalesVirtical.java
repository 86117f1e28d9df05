package com.tencent.portfolio.graphics.vertical.uiconfig;

import android.graphics.RectF;

import com.tencent.foundation.JarEnv;

/**
 * Holds layout zones as fractions of the view, where 0 is the top or left and 1 is the bottom or
 * right. Pixel sizes in dip are turned into fractions by dividing by the pixel scale, so a 14 dip
 * label on a 700 px tall view takes 14*density/700 of the height.
 */
public class StockScalesVirtical {
    private static final float GAP_DIP = JarEnv.dip2pix(4.0f);
    private static final float LABEL_HEIGHT_A_DIP = JarEnv.dip2pix(14.0f);
    private static final float LABEL_HEIGHT_B_DIP = JarEnv.dip2pix(14.0f);
    private static final float LABEL_HEIGHT_C_DIP = JarEnv.dip2pix(14.0f);
    private static final float LABEL_HEIGHT_D_DIP = JarEnv.dip2pix(14.0f);
    private static final float LEFT_MARGIN_DIP = JarEnv.dip2pix(2.0f);
    private static final float WIDE_GAP_DIP = JarEnv.dip2pix(116.0f);
    private static final float WIDE_MARGIN_DIP = JarEnv.dip2pix(144.0f);
    private float contentHeight;
    private float contentWidth;
    private float edgeMargin;
    private float gap;
    private float labelHeightA;
    private float labelHeightB;
    private float labelHeightC;
    private float labelHeightD;
    public float leftMargin;
    public float mode11Bottom;
    public float mode11Left;
    public float mode11Right;
    public float mode11Top;
    public float mode1Bottom;
    public float mode1Left;
    public float mode1Right;
    public float mode1Top;
    public float mode2Bottom;
    public float mode2Left;
    public float mode2Right;
    public float mode2Top;
    public float mode4Bottom;
    public float mode4Left;
    public float mode4Right;
    public float mode4Top;
    public float mode6Bottom;
    public float mode6Left;
    public float mode6Right;
    public float mode6Top;
    public float mode7Bottom;
    public float mode7Left;
    public float mode7Right;
    public float mode7Top;
    public float mode8Bottom;
    public float mode8Left;
    public float mode8Right;
    public float mode8Top;
    public RectF[] rectsA;
    public volatile RectF[] rectsB;
    private float wideGap;
    private float wideMargin;

    // Indicator select buttons' bounds as fractions of the graph view (right of the screen width),
    // written by VerticalGraphView when it lays the buttons out; MaxRight is how far the bottom
    // frame may reach without covering them.
    public static float graphIndicatorRightRatio;
    public static float graphIndicatorTopRatio;
    public static float graphIndicatorMaxRightRatio;
    public static float graphIndicatorBottomRatio;
    public static float indicatorRightRatio;
    public static float indicatorTopRatio;
    public static float indicatorMaxRightRatio;
    public static float indicatorBottomRatio;
    public static float indicator2RightRatio;
    public static float indicator2TopRatio;
    public static float indicator2MaxRightRatio;
    public static float indicator2BottomRatio;

    /**
     * The share of the width the K-line graph keeps while the chip panel is open (0.65, as
     * ScaleProxyVirtical.getRectWithFlag and VerticalGraphView's indicator bounds narrow it);
     * the visible candle counts are scaled by it.
     */
    public static float getScaleFactor() {
        return 0.65f;
    }

    public StockScalesVirtical() {
        this.leftMargin = 0.0f;
        this.edgeMargin = 0.0f;
        this.rectsA = new RectF[4];
        this.rectsB = new RectF[4];
        // Both arrays are filled at construction, so entries 0..3 are never null.
        ensureRects(4);
    }

    private void setLabelHeights(float scaleX, float scaleY) {
        this.labelHeightA = LABEL_HEIGHT_A_DIP / scaleY;
        this.labelHeightB = LABEL_HEIGHT_B_DIP / scaleY;
        this.labelHeightC = LABEL_HEIGHT_C_DIP / scaleY;
        this.labelHeightD = LABEL_HEIGHT_D_DIP / scaleY;
    }

    private void setGaps(float scaleX) {
        this.wideGap = WIDE_GAP_DIP / scaleX;
        this.gap = GAP_DIP / scaleX;
    }

    private void setMargins(float scaleX) {
        this.leftMargin = LEFT_MARGIN_DIP / scaleX;
        this.edgeMargin = this.leftMargin;
    }

    private void setWideMargin(float scaleX) {
        this.wideMargin = WIDE_MARGIN_DIP / scaleX;
    }

    private void ensureRects(int count) {
        // Counts outside 1..4 fall back to 4.
        if (count <= 0 || count > 4) {
            count = 4;
        }
        for (int i = 0; i < count; i++) {
            if (this.rectsB[i] == null) {
                this.rectsB[i] = new RectF();
            }
            if (this.rectsA[i] == null) {
                this.rectsA[i] = new RectF();
            }
        }
    }

    public void layoutA(float scaleX, float scaleY, boolean hasB, boolean hasD) {
        setLabelHeights(scaleX, scaleY);
        setWideMargin(scaleX);
        setMargins(scaleX);
        this.contentWidth = (1.0f - this.leftMargin) - this.wideMargin;
        // 0.219 is the fraction kept for the bottom rectsA[0] band, which runs from 0.781 to 1.0.
        this.contentHeight = (((1.0f - this.labelHeightC) - (hasD ? this.labelHeightD : 0.0f)) - (hasB ? this.labelHeightB : 0.0f)) - 0.219f;
        if (hasD) {
            this.mode11Left = this.leftMargin;
            this.mode11Top = 0.0f;
            this.mode11Right = this.mode11Left + this.contentWidth;
            this.mode11Bottom = this.mode11Top + this.labelHeightD;
        }
        this.mode1Left = this.leftMargin;
        this.mode1Top = hasD ? this.mode11Bottom : 0.0f;
        this.mode1Right = this.mode1Left + this.contentWidth;
        this.mode1Bottom = this.mode1Top + this.contentHeight;
        this.mode2Left = this.mode1Left;
        this.mode2Top = this.mode1Bottom;
        this.mode2Right = this.mode1Right;
        this.mode2Bottom = this.mode2Top + this.labelHeightC;
        if (hasB) {
            // Only top, right and bottom are written here, so rectsB[0].left stays whatever it was
            // before.
            this.rectsB[0].top = this.mode2Bottom;
            this.rectsB[0].right = this.mode1Right;
            this.rectsB[0].bottom = this.mode2Bottom + this.labelHeightB;
        }
        // This band is fixed at 0.781..1.0 and does not follow mode2Bottom. It lines up with
        // mode2Bottom only when hasB adds labelHeightB below it.
        this.rectsA[0].set(this.mode1Left, 0.781f, this.mode1Right, 1.0f);
        // The mode4 zone fills the wideMargin column to the right of the content, down to the view
        // bottom.
        this.mode4Left = this.mode1Right;
        this.mode4Top = this.mode1Top;
        this.mode4Right = 1.0f;
        this.mode4Bottom = this.rectsA[0].bottom;
    }

    public void layoutB(float scaleX, float scaleY, boolean hasTwo) {
        setLabelHeights(scaleX, scaleY);
        setMargins(scaleX);
        this.contentHeight = ((1.0f - this.labelHeightC) - (hasTwo ? this.labelHeightB : 0.0f)) - 0.219f;
        this.mode1Left = this.leftMargin;
        this.mode1Top = 0.0f;
        this.mode1Right = 1.0f - this.edgeMargin;
        this.mode1Bottom = this.mode1Top + this.contentHeight;
        this.mode2Left = this.mode1Left;
        this.mode2Top = this.mode1Bottom;
        this.mode2Right = this.mode1Right;
        this.mode2Bottom = this.mode2Top + this.labelHeightC;
        if (hasTwo) {
            this.rectsB[0].top = this.mode2Bottom;
            this.rectsB[0].right = this.mode1Right;
            this.rectsB[0].bottom = this.mode2Bottom + this.labelHeightB;
        }
        this.rectsA[0].set(this.mode1Left, 0.781f, this.mode1Right, 1.0f);
    }

    public void layoutSimple() {
        this.mode1Left = this.leftMargin;
        this.mode1Top = 0.0f;
        this.mode1Right = 1.0f - this.edgeMargin;
        this.mode1Bottom = 0.0f + 0.93f;
        this.mode2Left = this.mode1Left;
        this.mode2Top = this.mode1Bottom;
        this.mode2Right = this.mode1Right;
        this.mode2Bottom = this.mode2Top + 0.06f;
    }

    public void layoutMulti(float scaleX, float scaleY, int indicatorCnt, boolean isFenshi) {
        setLabelHeights(scaleX, scaleY);
        setGaps(scaleX);
        setMargins(scaleX);
        // For fenshi, gap and wideGap are taken off the width to leave room for the mode8 column
        // on the right.
        this.contentWidth = ((1.0f - this.leftMargin) - this.edgeMargin) - (isFenshi ? this.gap + this.wideGap : 0.0f);
        float rectHeight = 0.219f;
        if (indicatorCnt > 1) {
            // With two or more indicators, 0.312 is kept below instead of 0.219. That is two 0.156
            // panes, each made of a label plus a rectsA body.
            this.contentHeight = ((1.0f - this.labelHeightA) - this.labelHeightC) - 0.312f;
        } else {
            this.contentHeight = ((1.0f - this.labelHeightA) - this.labelHeightC) - 0.219f;
        }
        this.mode6Left = this.leftMargin;
        this.mode6Top = 0.0f;
        this.mode6Right = 1.0f - this.edgeMargin;
        this.mode6Bottom = 0.0f + this.labelHeightA;
        this.mode7Top = this.mode6Top;
        this.mode7Right = this.mode6Right;
        this.mode7Bottom = this.mode6Bottom;
        this.mode1Left = this.leftMargin;
        this.mode1Top = this.mode7Bottom;
        this.mode1Right = this.mode1Left + this.contentWidth;
        this.mode1Bottom = this.mode1Top + this.contentHeight;
        this.mode2Left = this.mode1Left;
        this.mode2Top = this.mode1Bottom;
        this.mode2Right = this.mode1Right;
        this.mode2Bottom = this.mode2Top + this.labelHeightC;
        this.rectsB[0].top = this.mode2Bottom;
        this.rectsB[0].right = this.mode1Right;
        this.rectsB[0].bottom = this.mode2Bottom + this.labelHeightB;
        if (indicatorCnt > 1) {
            rectHeight = 0.156f;
        }
        float rectTop = this.mode2Bottom + this.labelHeightB;
        // Each pane is rectHeight in total, and its label takes labelHeightB of that. For example,
        // with rectHeight 0.156 and label 0.02, the body is 0.136.
        this.rectsA[0].set(this.mode1Left, rectTop, this.mode1Right, (rectHeight - this.labelHeightB) + rectTop);
        if (indicatorCnt > 1) {
            this.rectsB[1].top = this.rectsA[0].bottom;
            this.rectsB[1].right = this.mode1Right;
            this.rectsB[1].bottom = this.rectsA[0].bottom + this.labelHeightB;
            this.rectsA[1].set(this.mode1Left, this.rectsB[1].bottom, this.mode1Right, this.rectsB[1].bottom + (rectHeight - this.labelHeightB));
        }
        if (indicatorCnt > 2) {
            // Rescale all zones so the extra indicator panes fit into the total height
            float mode6_h = (this.mode6Bottom - this.mode6Top) * scaleY;
            float mode1_h = this.contentHeight * scaleY;
            float mode2_h = (this.mode2Bottom - this.mode2Top) * scaleY;
            float mode_b0_h = (this.rectsB[0].bottom - this.rectsB[0].top) * scaleY;
            float mode_a0_h = (this.rectsA[0].bottom - this.rectsA[0].top) * scaleY;
            float mode_b_a_h = mode_b0_h + mode_a0_h;
            float mode_h = scaleY + ((indicatorCnt - 2) * mode_b_a_h);
            this.mode6Top = (0.0f * scaleY) / mode_h;
            this.mode6Bottom = this.mode6Top + (mode6_h / mode_h);
            this.mode7Top = this.mode6Top;
            this.mode7Bottom = this.mode6Bottom;
            this.mode1Top = this.mode6Bottom;
            this.mode1Bottom = this.mode1Top + (mode1_h / mode_h);
            this.mode2Top = this.mode1Bottom;
            this.mode2Bottom = this.mode2Top + (mode2_h / mode_h);
            // The loop overwrites panes 0 and 1 as well. With more than four indicators it runs
            // past the arrays and throws.
            for (int i = 0; i < indicatorCnt; i++) {
                this.rectsB[i].top = this.mode2Bottom + ((i * mode_b_a_h) / mode_h);
                this.rectsB[i].right = this.mode1Right;
                this.rectsB[i].bottom = this.rectsB[i].top + (mode_b0_h / mode_h);
                this.rectsA[i].left = this.mode1Left;
                this.rectsA[i].top = this.rectsB[i].bottom;
                this.rectsA[i].right = this.mode1Right;
                this.rectsA[i].bottom = this.rectsA[i].top + (mode_a0_h / mode_h);
            }
        }
        // mode8 begins one gap to the right of the content and runs to the edge margin. It is zero
        // width unless the content was narrowed.
        this.mode8Left = this.mode1Right + this.gap;
        this.mode8Top = this.mode1Top;
        this.mode8Right = 1.0f - this.edgeMargin;
        this.mode8Bottom = this.mode1Bottom;
    }

    /**
     * Only the mode1 and mode2 fields are cleared. The other zones and the rect arrays keep their
     * earlier values.
     */
    public void reset() {
        this.mode1Left = 0.0f;
        this.mode1Top = 0.0f;
        this.mode1Right = 0.0f;
        this.mode1Bottom = 0.0f;
        this.mode2Left = 0.0f;
        this.mode2Top = 0.0f;
        this.mode2Right = 0.0f;
        this.mode2Bottom = 0.0f;
    }

    public float getContentRatio() {
        // Gives the content width as a share of the width between the margins. It is 1 when
        // nothing was taken off. The result uses whatever contentWidth the last layout left, or 0
        // before any layout.
        return this.contentWidth / ((1.0f - this.leftMargin) - this.edgeMargin);
    }

    public static float getBottomFraction(boolean isFenshi) {
        return isFenshi ? 0.156f : 0.219f;
    }
}
