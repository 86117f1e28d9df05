/*
 * Computes the bounds of a vertical stock chart's zones as fractions of the view, where 0 to 1
 * spans the width or the height. Each size starts as a pixel constant converted once from dip and
 * is divided by the view's pixel width or height. An instance's layout methods stack rows from top
 * to bottom, each row starting at the previous row's bottom, and store them in the public mode
 * fields and the rectsA/rectsB arrays. The static half keeps one shared set of tables: resetScales
 * clears them and refreshes the unit sizes, and one init method then fills the zones of the
 * current chart type. Those tables are shared by every instance.
 */
package com.tencent.portfolio.graphics.vertical.uiconfig;

import android.graphics.RectF;

import com.tencent.foundation.JarEnv;

public class StockScalesVirtical {
    /**
     * Pixel sizes, converted from dip when the class loads; dividing one by the view's pixel size
     * gives a fraction of the view.
     */
    private static final float GAP_DIP = JarEnv.dip2pix(4.0f);
    /**
     * All four label rows are 14 dip high; for example, at 42 px and a 1400 px view each becomes
     * 0.03 of the height.
     */
    private static final float LABEL_HEIGHT_A_DIP = JarEnv.dip2pix(14.0f);
    private static final float LABEL_HEIGHT_B_DIP = JarEnv.dip2pix(14.0f);
    private static final float LABEL_HEIGHT_C_DIP = JarEnv.dip2pix(14.0f);
    private static final float LABEL_HEIGHT_D_DIP = JarEnv.dip2pix(14.0f);
    private static final float LEFT_MARGIN_DIP = JarEnv.dip2pix(2.0f);
    private static final float WIDE_GAP_DIP = JarEnv.dip2pix(116.0f);
    private static final float WIDE_MARGIN_DIP = JarEnv.dip2pix(144.0f);
    /**
     * Set by the layout methods; contentWidth stays at its last written value when a later layout
     * method does not write it.
     */
    private float contentHeight;
    private float contentWidth;
    private float edgeMargin;
    private float gap;
    private float labelHeightA;
    private float labelHeightB;
    private float labelHeightC;
    private float labelHeightD;
    /**
     * The mode fields hold zone edges as fractions of the view; a zone's top is usually the bottom
     * of the zone above it.
     */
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
    /**
     * Four slots each; rectsB[i] is the label row above indicator pane rectsA[i].
     */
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

    /**
     * Margins start at zero, so layoutSimple run before any scaled layout gets zero insets; all
     * eight rects exist from here on.
     */
    public StockScalesVirtical() {
        this.leftMargin = 0.0f;
        this.edgeMargin = 0.0f;
        this.rectsA = new RectF[4];
        this.rectsB = new RectF[4];
        ensureRects(4);
    }

    /**
     * Heights divide by scaleY, the view's pixel height, so they become fractions of the height.
     */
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
        // The right inset always equals the left inset.
        this.edgeMargin = this.leftMargin;
    }

    private void setWideMargin(float scaleX) {
        this.wideMargin = WIDE_MARGIN_DIP / scaleX;
    }

    /**
     * A count outside 1..4 falls back to 4, so the loop never indexes past the arrays; slots that
     * already hold a RectF are kept, not replaced.
     */
    private void ensureRects(int count) {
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

    /**
     * Lays out a minute chart with a right-hand column: optional D row, main chart, C row,
     * optional B row, then a lower pane fixed at 0.781 to 1.0.
     */
    public void layoutA(float scaleX, float scaleY, boolean hasB, boolean hasD) {
        setLabelHeights(scaleX, scaleY);
        setWideMargin(scaleX);
        setMargins(scaleX);
        // The main chart is the width left after the left margin and the 144 dip wideMargin on the
        // right.
        this.contentWidth = (1.0f - this.leftMargin) - this.wideMargin;
        // Subtracting the label rows in use and the 0.219 pane makes the stack end exactly at
        // 0.781; for example, with each label at 0.03 and both flags set, 1 - 0.09 - 0.219 =
        // 0.691, giving D 0..0.03, chart 0.03..0.721, C 0.721..0.751, B 0.751..0.781.
        this.contentHeight = (((1.0f - this.labelHeightC) - (hasD ? this.labelHeightD : 0.0f)) - (hasB ? this.labelHeightB : 0.0f)) - 0.219f;
        // Without hasD the mode11 fields keep their earlier values, and the chart starts at 0.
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
            // Only top, right and bottom are written here; the rect's left keeps whatever value it
            // held before.
            this.rectsB[0].top = this.mode2Bottom;
            this.rectsB[0].right = this.mode1Right;
            this.rectsB[0].bottom = this.mode2Bottom + this.labelHeightB;
        }
        // The lower pane's span is fixed rather than derived, and it matches where the label stack
        // ends.
        this.rectsA[0].set(this.mode1Left, 0.781f, this.mode1Right, 1.0f);
        // The right column fills from the chart's right edge to the view's right edge and runs
        // from the chart's top down to the bottom of the lower pane.
        this.mode4Left = this.mode1Right;
        this.mode4Top = this.mode1Top;
        this.mode4Right = 1.0f;
        this.mode4Bottom = this.rectsA[0].bottom;
    }

    /**
     * Same stack as layoutA without the D row or the right column, so the chart spans the width
     * between the two margins.
     */
    public void layoutB(float scaleX, float scaleY, boolean hasTwo) {
        setLabelHeights(scaleX, scaleY);
        setMargins(scaleX);
        // With hasTwo false the B row is dropped and the chart grows by its height, still ending
        // the C row at 0.781.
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

    /**
     * Fixed split: chart 0..0.93, label row 0.93..0.99. It uses whatever margins the last scaled
     * layout left.
     */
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

    /**
     * Lays out a K-line or minute chart with indicatorCnt panes: A row, chart, C row, then one B
     * label row and one pane per indicator, plus a side column when isFenshi.
     */
    public void layoutMulti(float scaleX, float scaleY, int indicatorCnt, boolean isFenshi) {
        setLabelHeights(scaleX, scaleY);
        setGaps(scaleX);
        setMargins(scaleX);
        // For isFenshi, gap plus wideGap is taken off the chart's width to make room for the side
        // column set at the end.
        this.contentWidth = ((1.0f - this.leftMargin) - this.edgeMargin) - (isFenshi ? this.gap + this.wideGap : 0.0f);
        float rectHeight = 0.219f;
        // 0.312 is two 0.156 panes, so both branches leave room for exactly the panes laid out
        // below and the stack sums to 1.
        if (indicatorCnt > 1) {
            this.contentHeight = ((1.0f - this.labelHeightA) - this.labelHeightC) - 0.312f;
        } else {
            this.contentHeight = ((1.0f - this.labelHeightA) - this.labelHeightC) - 0.219f;
        }
        this.mode6Left = this.leftMargin;
        this.mode6Top = 0.0f;
        this.mode6Right = 1.0f - this.edgeMargin;
        this.mode6Bottom = 0.0f + this.labelHeightA;
        // mode7 shares the A row's top, right and bottom; its left is not written here.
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
        // The B row sits directly under the C row; its left is not written, as in layoutA.
        this.rectsB[0].top = this.mode2Bottom;
        this.rectsB[0].right = this.mode1Right;
        this.rectsB[0].bottom = this.mode2Bottom + this.labelHeightB;
        if (indicatorCnt > 1) {
            // With two or more indicators each label-plus-pane block is 0.156 high instead of
            // 0.219.
            rectHeight = 0.156f;
        }
        float rectTop = this.mode2Bottom + this.labelHeightB;
        // The pane's height is the block height minus its label row, so label plus pane equals
        // rectHeight.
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
            // Total pixel height grows by one label-plus-pane block per indicator beyond two, and
            // every zone is divided by it; for example, with scaleY 1000 and 0.156 blocks, three
            // indicators give 1000 + 156 = 1156, so each block becomes 156/1156, about 0.135.
            float mode_h = scaleY + ((indicatorCnt - 2) * mode_b_a_h);
            // Always 0; the rows below are re-stacked from here in their pixel proportions.
            this.mode6Top = (0.0f * scaleY) / mode_h;
            this.mode6Bottom = this.mode6Top + (mode6_h / mode_h);
            this.mode7Top = this.mode6Top;
            this.mode7Bottom = this.mode6Bottom;
            this.mode1Top = this.mode6Bottom;
            this.mode1Bottom = this.mode1Top + (mode1_h / mode_h);
            this.mode2Top = this.mode1Bottom;
            this.mode2Bottom = this.mode2Top + (mode2_h / mode_h);
            // Rewrites every block, including the first two, at equal steps below the C row.
            // indicatorCnt must not exceed 4, the arrays' length.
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
        // The side column begins one gap right of the chart and matches its vertical span; with
        // isFenshi it is exactly wideGap wide.
        this.mode8Left = this.mode1Right + this.gap;
        this.mode8Top = this.mode1Top;
        this.mode8Right = 1.0f - this.edgeMargin;
        this.mode8Bottom = this.mode1Bottom;
    }

    /**
     * Only the chart and its C row are cleared; the other mode fields and the rects keep their
     * values.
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

    /**
     * Share of the space between the margins that the chart holds. For example, margins 0.01, gap
     * 0.02 and wideGap 0.2 give 0.76 / 0.98, about 0.776; without the side column it is 1.
     */
    public float getContentRatio() {
        return this.contentWidth / ((1.0f - this.leftMargin) - this.edgeMargin);
    }

    /**
     * The same two block heights that layoutMulti uses for one pane and for several panes.
     */
    public static float getBottomFraction(boolean isFenshi) {
        return isFenshi ? 0.156f : 0.219f;
    }

    // Static layout tables that ScaleProxyVirtical turns into pixel rects (getRect index in
    // brackets), as fractions of the view; each init method fills the zones of one chart kind.
    public static float minsTextLeft, minsTextTop, minsTextRight, minsTextBottom; // [1] main chart
    public static float minsCurveLeft, minsCurveTop, minsCurveRight, minsCurveBottom; // [2] top-left label
    public static float minsLineLeft, minsLineTop, minsLineRight, minsLineBottom; // [3] bottom-left label
    public static float minsVolumeLeft, minsVolumeTop, minsVolumeRight, minsVolumeBottom; // [4] top-right label
    public static float minsAverageLeft, minsAverageTop, minsAverageRight, minsAverageBottom; // [5] bottom-right label
    public static float klineCurveLeft, klineCurveTop, klineCurveRight, klineCurveBottom; // [6] date row
    public static float klineTextLeft, klineTextTop, klineTextRight, klineTextBottom; // [7] volume / first indicator
    public static float klineAdditionLeft, klineAdditionTop, klineAdditionRight, klineAdditionBottom; // [8] pankou column
    public static float klineVolumeLeft, klineVolumeTop, klineVolumeRight, klineVolumeBottom; // [9] first indicator title
    public static float weekMonthKlineCurveLeft, weekMonthKlineCurveTop, weekMonthKlineCurveRight, weekMonthKlineCurveBottom; // [10] centre time slot
    public static float minsDoubleTextLeft, minsDoubleTextTop, minsDoubleTextRight, minsDoubleTextBottom; // [11] top row
    public static float fiveMinsLeft, fiveMinsTop, fiveMinsRight, fiveMinsBottom; // [12] legend row
    public static float fiveMinsTextLeft, fiveMinsTextTop, fiveMinsTextRight, fiveMinsTextBottom; // [13] second indicator
    public static float fiveMinsVolumeLeft, fiveMinsVolumeTop, fiveMinsVolumeRight, fiveMinsVolumeBottom; // [14] second indicator title
    public static float supportLeft, supportTop, supportRight, supportBottom; // [15] legend text
    public static float fiveMinsAverageLeft, fiveMinsAverageTop, fiveMinsAverageRight, fiveMinsAverageBottom; // [16] chip panel
    public static float mins24HourTextLeft, mins24HourTextTop, mins24HourTextRight, mins24HourTextBottom; // getRectByIndex(1): time row
    public static float mins24HourVolumeLeft, mins24HourVolumeTop, mins24HourVolumeRight, mins24HourVolumeBottom; // getRectByIndex(32): range buttons

    /**
     * Height of the range button row used by the type 5 layout.
     */
    private static final float BUTTON_ROW_DIP = JarEnv.dip2pix(24.0f);
    // The lower panes' share of the minute charts (as layoutA/layoutB keep 0.219 below 0.781).
    private static final float MINS_LOWER_TOP = 0.781f;
    // K-line rows; the title rows match ScaleProxyVirtical's indicator boxes (60-65% and 80-85%)
    // and the date rows begin where getRectWithFlag's chip icon begins (56% and 74%).
    private static final float KLINE_TOP_ROW_BOTTOM = 0.05f;
    private static final float KLINE_MAIN_BOTTOM = 0.74f;
    private static final float KLINE_TITLE_TOP = 0.80f;
    private static final float KLINE_TITLE_BOTTOM = 0.85f;
    private static final float PAIR_MAIN_BOTTOM = 0.56f;
    private static final float PAIR_TITLE_TOP = 0.60f;
    private static final float PAIR_TITLE_BOTTOM = 0.65f;

    // Density-based sizes of the current view as fractions, set from ScaleProxyVirtical's scale.
    private static float marginX, gapX, pankouX, buttonsX, labelY, buttonRowY;

    /**
     * Converts the dip constants into fractions of the view size held by ScaleProxyVirtical; a
     * width or height of zero or less gives 0 instead of dividing by it.
     */
    private static void updateUnits() {
        float width = ScaleProxyVirtical.getScaleX();
        float height = ScaleProxyVirtical.getScaleY();
        marginX = width > 0 ? LEFT_MARGIN_DIP / width : 0.0f;
        gapX = width > 0 ? GAP_DIP / width : 0.0f;
        pankouX = width > 0 ? WIDE_GAP_DIP / width : 0.0f;
        buttonsX = width > 0 ? WIDE_MARGIN_DIP / width : 0.0f;
        labelY = height > 0 ? LABEL_HEIGHT_C_DIP / height : 0.0f;
        buttonRowY = height > 0 ? BUTTON_ROW_DIP / height : 0.0f;
    }

    /**
     * Clears every zone of the static tables and recomputes the density-based sizes for the view
     * size ScaleProxyVirtical.applyScale has just stored.
     */
    public static void resetScales() {
        // Zones an init method does not write stay at zero, so stale bounds from the previous
        // chart type do not remain.
        minsTextLeft = minsTextTop = minsTextRight = minsTextBottom = 0.0f;
        minsCurveLeft = minsCurveTop = minsCurveRight = minsCurveBottom = 0.0f;
        minsLineLeft = minsLineTop = minsLineRight = minsLineBottom = 0.0f;
        minsVolumeLeft = minsVolumeTop = minsVolumeRight = minsVolumeBottom = 0.0f;
        minsAverageLeft = minsAverageTop = minsAverageRight = minsAverageBottom = 0.0f;
        klineCurveLeft = klineCurveTop = klineCurveRight = klineCurveBottom = 0.0f;
        klineTextLeft = klineTextTop = klineTextRight = klineTextBottom = 0.0f;
        klineAdditionLeft = klineAdditionTop = klineAdditionRight = klineAdditionBottom = 0.0f;
        klineVolumeLeft = klineVolumeTop = klineVolumeRight = klineVolumeBottom = 0.0f;
        weekMonthKlineCurveLeft = weekMonthKlineCurveTop = weekMonthKlineCurveRight = weekMonthKlineCurveBottom = 0.0f;
        minsDoubleTextLeft = minsDoubleTextTop = minsDoubleTextRight = minsDoubleTextBottom = 0.0f;
        fiveMinsLeft = fiveMinsTop = fiveMinsRight = fiveMinsBottom = 0.0f;
        fiveMinsTextLeft = fiveMinsTextTop = fiveMinsTextRight = fiveMinsTextBottom = 0.0f;
        fiveMinsVolumeLeft = fiveMinsVolumeTop = fiveMinsVolumeRight = fiveMinsVolumeBottom = 0.0f;
        supportLeft = supportTop = supportRight = supportBottom = 0.0f;
        fiveMinsAverageLeft = fiveMinsAverageTop = fiveMinsAverageRight = fiveMinsAverageBottom = 0.0f;
        updateUnits();
    }

    /**
     * Type 1, the one-day minute chart with the pankou column: price chart and date row over the
     * volume pane on the left, the pankou list (116 dip) on the right.
     */
    public static void initMinsScales() {
        // The pankou column spans the full height at the right edge, and the minute zones end one
        // gap to its left.
        klineAdditionLeft = 1.0f - pankouX;
        klineAdditionTop = 0.0f;
        klineAdditionRight = 1.0f;
        klineAdditionBottom = 1.0f;
        setMinuteZones(klineAdditionLeft - gapX);
    }

    /**
     * Type 2, the five-day minute chart (and the one-day chart of stocks without pankou): the
     * minute layout across the whole width.
     */
    public static void initKLineScales() {
        setMinuteZones(1.0f - marginX);
    }

    /**
     * The main chart ends one label row above 0.781, the date row fills that label row, and the
     * volume pane takes 0.781 to 1; setLabelCells must follow the main chart's bounds because it
     * reads them.
     */
    private static void setMinuteZones(float right) {
        minsTextLeft = marginX;
        minsTextTop = 0.0f;
        minsTextRight = right;
        minsTextBottom = MINS_LOWER_TOP - labelY;
        setLabelCells();
        klineCurveLeft = minsTextLeft;
        klineCurveTop = minsTextBottom;
        klineCurveRight = right;
        klineCurveBottom = MINS_LOWER_TOP;
        klineTextLeft = minsTextLeft;
        klineTextTop = MINS_LOWER_TOP;
        klineTextRight = right;
        klineTextBottom = 1.0f;
    }

    /**
     * Type 6, the module minute chart: the chart over one time row whose middle third holds the
     * midday break label.
     */
    public static void initFiveMinsScales() {
        setChartWithTimeRow();
        // The middle third of the time row; for example, a row from 0.01 to 0.99 is 0.98 wide,
        // giving 0.3367 to 0.6633.
        weekMonthKlineCurveLeft = klineCurveLeft + (klineCurveRight - klineCurveLeft) / 3.0f;
        weekMonthKlineCurveTop = klineCurveTop;
        weekMonthKlineCurveRight = klineCurveRight - (klineCurveRight - klineCurveLeft) / 3.0f;
        weekMonthKlineCurveBottom = klineCurveBottom;
    }

    /**
     * Type 3, the fund charts. ScaleProxyVirtical runs no reset before it, so the sizes are taken
     * from the current view here.
     */
    public static void initBasicScales() {
        updateUnits();
        setChartWithTimeRow();
    }

    private static void setChartWithTimeRow() {
        // The chart spans the width between the margins and leaves one label row at the bottom for
        // the time row.
        minsTextLeft = marginX;
        minsTextTop = 0.0f;
        minsTextRight = 1.0f - marginX;
        minsTextBottom = 1.0f - labelY;
        setLabelCells();
        klineCurveLeft = minsTextLeft;
        klineCurveTop = minsTextBottom;
        klineCurveRight = minsTextRight;
        klineCurveBottom = 1.0f;
    }

    // The price/percent labels at the four inner corners of the main chart, one text row high
    // and half the chart wide.
    private static void setLabelCells() {
        // The split point is the chart's horizontal middle, so left and right cells are equal in
        // width.
        float middle = (minsTextLeft + minsTextRight) / 2.0f;
        minsCurveLeft = minsTextLeft;
        minsCurveTop = minsTextTop;
        minsCurveRight = middle;
        minsCurveBottom = minsTextTop + labelY;
        minsLineLeft = minsTextLeft;
        minsLineTop = minsTextBottom - labelY;
        minsLineRight = middle;
        minsLineBottom = minsTextBottom;
        minsVolumeLeft = middle;
        minsVolumeTop = minsCurveTop;
        minsVolumeRight = minsTextRight;
        minsVolumeBottom = minsCurveBottom;
        minsAverageLeft = middle;
        minsAverageTop = minsLineTop;
        minsAverageRight = minsTextRight;
        minsAverageBottom = minsLineBottom;
    }

    /**
     * Type 5, the same-kind trend chart (read through getRectByIndex): the range buttons at the
     * top right, the chart below them and the time row at the bottom. Like type 3 it follows no
     * reset.
     */
    public static void initFiveSpeedScales() {
        updateUnits();
        // The button block is buttonsX wide, ends at the right margin and is one button row high.
        mins24HourVolumeRight = 1.0f - marginX;
        mins24HourVolumeLeft = mins24HourVolumeRight - buttonsX;
        mins24HourVolumeTop = 0.0f;
        mins24HourVolumeBottom = buttonRowY;
        // The chart starts below the button row and stops one label row above the bottom, where
        // the time row begins.
        minsTextLeft = marginX;
        minsTextTop = buttonRowY;
        minsTextRight = 1.0f - marginX;
        minsTextBottom = 1.0f - labelY;
        mins24HourTextLeft = minsTextLeft;
        mins24HourTextTop = minsTextBottom;
        mins24HourTextRight = minsTextRight;
        mins24HourTextBottom = 1.0f;
    }

    /**
     * Types 7 and 9, the K-line with one or two indicator panes. With the chip panel shown the
     * chart keeps getScaleFactor() of the width and the panel (index 16) takes the rest beside
     * the main chart.
     */
    public static void initPairMinsScales(boolean isDouble, boolean isChipShown) {
        // With the chip panel shown, the chart's right edge is 0.65; otherwise it reaches the
        // right margin.
        setKLineZones(isDouble, isChipShown ? getScaleFactor() : 1.0f - marginX);
        if (isChipShown) {
            // The panel starts one gap right of the chart, ends at the right margin and matches
            // the main chart's top and bottom.
            fiveMinsAverageLeft = getScaleFactor() + gapX;
            fiveMinsAverageTop = minsTextTop;
            fiveMinsAverageRight = 1.0f - marginX;
            fiveMinsAverageBottom = minsTextBottom;
        }
    }

    /**
     * Types 8 and 10, the year K-line with one or two indicator panes (no chip panel).
     */
    public static void initPairFiveMinsScales(boolean isDouble) {
        setKLineZones(isDouble, 1.0f - marginX);
    }

    /**
     * With one pane, the rows run: top row 0 to 0.05, chart 0.05 to 0.74, date 0.74 to 0.80, title
     * 0.80 to 0.85, pane 0.85 to 1. With two panes, they run: chart 0.05 to 0.56, date 0.56 to
     * 0.60, title 0.60 to 0.65, pane 0.65 to 0.80, second title 0.80 to 0.85, second pane 0.85 to
     * 1.
     */
    private static void setKLineZones(boolean isDouble, float right) {
        float left = marginX;
        // The top row, the legend row and the legend text share one band.
        minsDoubleTextLeft = fiveMinsLeft = supportLeft = left;
        minsDoubleTextTop = fiveMinsTop = supportTop = 0.0f;
        minsDoubleTextRight = fiveMinsRight = supportRight = right;
        minsDoubleTextBottom = fiveMinsBottom = supportBottom = KLINE_TOP_ROW_BOTTOM;
        minsTextLeft = left;
        minsTextTop = KLINE_TOP_ROW_BOTTOM;
        minsTextRight = right;
        minsTextBottom = isDouble ? PAIR_MAIN_BOTTOM : KLINE_MAIN_BOTTOM;
        klineCurveLeft = left;
        klineCurveTop = minsTextBottom;
        klineCurveRight = right;
        klineCurveBottom = isDouble ? PAIR_TITLE_TOP : KLINE_TITLE_TOP;
        klineVolumeLeft = left;
        klineVolumeTop = klineCurveBottom;
        klineVolumeRight = right;
        klineVolumeBottom = isDouble ? PAIR_TITLE_BOTTOM : KLINE_TITLE_BOTTOM;
        klineTextLeft = left;
        klineTextTop = klineVolumeBottom;
        klineTextRight = right;
        klineTextBottom = isDouble ? KLINE_TITLE_TOP : 1.0f;
        // With one pane, the second title and pane are not written and keep their earlier values.
        if (isDouble) {
            fiveMinsVolumeLeft = left;
            fiveMinsVolumeTop = KLINE_TITLE_TOP;
            fiveMinsVolumeRight = right;
            fiveMinsVolumeBottom = KLINE_TITLE_BOTTOM;
            fiveMinsTextLeft = left;
            fiveMinsTextTop = KLINE_TITLE_BOTTOM;
            fiveMinsTextRight = right;
            fiveMinsTextBottom = 1.0f;
        }
    }

    /**
     * The main-indicator select box sits in the K-line's top legend row, which is the same band
     * with one or two indicator panes.
     */
    public static float getIndicatorTopRatio(boolean isDouble) {
        return 0.0f;
    }

    /**
     * Height of the top legend row, 0.05 whatever isDouble is, so the select box spans 0 to 0.05
     * in both layouts.
     */
    public static float getIndicatorHeightRatio(boolean isDouble) {
        return KLINE_TOP_ROW_BOTTOM;
    }
}
