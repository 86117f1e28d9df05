/*
 * Converts the fractional layout tables in StockScales and FundScales into pixel RectFs and dash
 * arrays, multiplying horizontal values by scaleX and vertical ones by scaleY. Callers first set
 * scales and pick a mode through setScale, setModeScale, applyModeScale or applyModeWithFlag; the
 * mode decides which table routine fills the shared static fields. Later, getRectForMode reads the
 * same currentMode to send a cell number to the stock or fund builder. All state is static and
 * shared by every caller, so each getter reflects whichever setter ran last. Every getter returns
 * a new RectF or array.
 */
package com.tencent.portfolio.graphics.uiconfig;

import android.graphics.RectF;

import com.tencent.foundation.JarEnv;

public class ScaleProxy {
    /**
     * Computed once when the class is first loaded and never recalculated afterward.
     */
    public static final int fourDip = JarEnv.dip2pix(4.0f);
    /**
     * Starts at 0, for which getRectForMode returns null until a mode setter runs.
     */
    private static int currentMode = 0;
    private static int layoutMode = 0;
    /**
     * No method here assigns it, so it stays 0.0f. buildStockRect adds it in pixels to the right
     * edge of cells 3, 7 and 9 and the left edge of cells 4, 6 and 10.
     */
    private static float extraOffset = 0.0f;
    /**
     * Both scales are 0 until a setter runs, so every rect and dash array built earlier collapses
     * to zeros.
     */
    private static float scaleX = 0.0f;
    private static float scaleY = 0.0f;
    private static final String className = ScaleProxy.class.getSimpleName();

    /**
     * Stores the scales and loads the stock page table and the fund header table with one layout
     * code, but leaves currentMode unchanged. It is the only method in this class that reaches
     * FundScales.applyScaleCode, so it must run before mode 11 for the fitted fund layout to see a
     * nonzero headerRightBoundary.
     */
    public static void setScale(float xScale, float yScale) {
        scaleX = xScale;
        scaleY = yScale;
        StockScales.applyPageLayoutScales(7201280);
        FundScales.applyScaleCode(7201280);
    }

    /**
     * Same as applyModeScale with hasShowVolNum false.
     */
    public static void setModeScale(int mode, float xScale, float yScale) {
        applyModeScale(mode, xScale, yScale, false);
    }

    /**
     * Records the mode and scales, then runs the table routine for that mode: 1 to 4 and 7 fill
     * stock tables, 5 and 6 the compact fund layout, 10 the default fund layout and 11 the
     * header-fitted one. Modes 8, 9 and any other value only store the mode and scales, and
     * getRectForMode then returns null.
     */
    public static void applyModeScale(int mode, float xScale, float yScale, boolean hasShowVolNum) {
        currentMode = mode;
        scaleX = xScale;
        scaleY = yScale;
        switch (currentMode) {
            case 1:
                StockScales.applyDefScales();
                return;
            case 2:
                StockScales.applyDefTouchScales();
                return;
            case 3:
                StockScales.applyBasicLayoutScales(true, false, hasShowVolNum);
                return;
            case 4:
                StockScales.applyBasicLayoutScales(false, false, hasShowVolNum);
                return;
            case 5:
            case 6:
                FundScales.initScales(false);
                return;
            case 7:
                StockScales.applyBasicLayoutScales(true, true, hasShowVolNum);
                return;
            case 8:
            case 9:
            default:
                return;
            case 10:
                FundScales.initDefaultScales();
                return;
            case 11:
                FundScales.initScales(true);
                return;
        }
    }

    /**
     * Like applyModeScale but keeps the current scaleX and scaleY. Mode 6 differs: here it loads
     * no table, so switching to 6 this way keeps whatever table is already loaded.
     */
    public static void applyModeWithFlag(int mode, boolean hasShowVolNum) {
        currentMode = mode;
        switch (currentMode) {
            case 1:
                StockScales.applyDefScales();
                return;
            case 2:
                StockScales.applyDefTouchScales();
                return;
            case 3:
                StockScales.applyBasicLayoutScales(true, false, hasShowVolNum);
                return;
            case 4:
                StockScales.applyBasicLayoutScales(false, false, hasShowVolNum);
                return;
            case 5:
                FundScales.initScales(false);
                return;
            case 6:
            case 8:
            case 9:
            default:
                return;
            case 7:
                StockScales.applyBasicLayoutScales(true, true, hasShowVolNum);
                return;
            case 10:
                FundScales.initDefaultScales();
                return;
            case 11:
                FundScales.initScales(true);
                return;
        }
    }

    /** The layout mode of the chart being drawn; its renderer sets it before reading rects. */
    public static void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public static float getScaleX() {
        return scaleX;
    }

    public static float getScaleY() {
        return scaleY;
    }

    public static RectF getStockRectX() {
        RectF rectF = new RectF();
        rectF.left = StockScales.optionHeaderLeft * scaleX;
        rectF.top = StockScales.optionHeaderTop * scaleY;
        rectF.right = StockScales.optionHeaderRight * scaleX;
        rectF.bottom = StockScales.optionHeaderBottom * scaleY;
        return rectF;
    }

    public static RectF getStockRectAlt() {
        RectF rectF = new RectF();
        rectF.left = StockScales.optionPanelLeft * scaleX;
        rectF.top = StockScales.optionPanelTop * scaleY;
        rectF.right = StockScales.optionPanelRight * scaleX;
        rectF.bottom = StockScales.optionPanelBottom * scaleY;
        return rectF;
    }

    /**
     * Builds a square against a right edge: the height comes from the two vertical fields, and
     * left is set that far back from right. With top 100, bottom 140 and right 700, the height is
     * 40 and left is 660. The height call only works after top and bottom are set.
     */
    public static RectF getStockRectRightBox() {
        RectF rectF = new RectF();
        rectF.top = StockScales.tradeWidthRatio * scaleY;
        rectF.right = StockScales.tradeRightMargin * scaleX;
        rectF.bottom = StockScales.tradeLeftEdge * scaleY;
        rectF.left = rectF.right - rectF.height();
        return rectF;
    }

    /**
     * Square anchored at its left edge: right = left + height, so with left 20 and height 40 the
     * box ends at 60.
     */
    public static RectF getStockRectLeftBox() {
        RectF rectF = new RectF();
        rectF.top = StockScales.tradeWidthRatio * scaleY;
        rectF.left = StockScales.fundTopMargin * scaleX;
        rectF.bottom = StockScales.tradeLeftEdge * scaleY;
        rectF.right = rectF.left + rectF.height();
        return rectF;
    }

    /**
     * Same square shape as getStockRectLeftBox but anchored at fundWidth; getCenteredRect reads
     * its left and width.
     */
    public static RectF getStockRectRightSlot() {
        RectF rectF = new RectF();
        rectF.top = StockScales.tradeWidthRatio * scaleY;
        rectF.left = StockScales.fundWidth * scaleX;
        rectF.bottom = StockScales.tradeLeftEdge * scaleY;
        rectF.right = rectF.left + rectF.height();
        return rectF;
    }

    /**
     * Starts from the left box, moves its top to 0 and its left to the box's horizontal center,
     * and ends it one slot width before the slot's left edge; bottom stays the box's bottom. With
     * a left box from 20 to 60 and a slot from 600 to 640, the result spans 40 to 560. The slot is
     * built twice, once for each read.
     */
    public static RectF getCenteredRect() {
        RectF stockRectLeftBox = getStockRectLeftBox();
        stockRectLeftBox.top = 0.0f;
        stockRectLeftBox.left += stockRectLeftBox.width() / 2.0f;
        stockRectLeftBox.right = getStockRectRightSlot().left - getStockRectRightSlot().width();
        return stockRectLeftBox;
    }

    /**
     * The landscape fund chart's income range panel: the right-hand column beside the chart that
     * FundScales' mode-11 layout leaves free, from the header table setScale loads.
     */
    public static RectF getIncomeRect() {
        // With scaleX 1280, left is 0.8875 × 1280 = 1136 and right is 0.98125 × 1280 = 1256. Until
        // applyHeaderScales has run, all four fields are 0 and so is every edge.
        RectF rectF = new RectF();
        rectF.left = FundScales.headerRightBoundary * scaleX;
        rectF.top = FundScales.headerWidthBase * scaleY;
        rectF.right = FundScales.headerRightEdge * scaleX;
        rectF.bottom = FundScales.headerRatio * scaleY;
        return rectF;
    }

    public static RectF getStockRectSpan() {
        RectF rectF = new RectF();
        rectF.left = StockScales.optionScaleLeft * scaleX;
        rectF.top = StockScales.optionScaleTop * scaleY;
        rectF.right = StockScales.optionScaleRight * scaleX;
        rectF.bottom = scaleY * StockScales.optionScaleBottom;
        return rectF;
    }

    public static RectF getStockRectBottomBand() {
        RectF rectF = new RectF();
        rectF.left = StockScales.volNumLeft * scaleX;
        rectF.top = StockScales.volNumTop * scaleY;
        rectF.right = StockScales.volNumRight * scaleX;
        rectF.bottom = StockScales.volNumBottom * scaleY;
        return rectF;
    }

    public static void clearScale(float scale) {
    }

    public static float getAspectRatio() {
        return 0.7738647f;
    }

    public static RectF getStockRectMiddle() {
        RectF rectF = new RectF();
        rectF.left = StockScales.graphLeft * scaleX;
        rectF.top = StockScales.graphTop * scaleY;
        rectF.right = StockScales.graphRight * scaleX;
        rectF.bottom = StockScales.graphBottom * scaleY;
        return rectF;
    }

    /**
     * Divides the left axis's pixel height into 20 equal rows; an axis from 100 to 500 gives rows
     * of 20.
     */
    public static float getStockRowHeight() {
        return ((StockScales.leftAxisBottom * scaleY) - (StockScales.leftAxisTop * scaleY)) / 20.0f;
    }

    /**
     * Pixel width of the left axis column without extraOffset, unlike cell 3 in buildStockRect.
     */
    public static float getStockColumnWidth() {
        return (StockScales.leftAxisRight * scaleX) - (StockScales.leftAxisLeft * scaleX);
    }

    /**
     * Sends a cell number to the builder for the current mode family. Callers must handle null,
     * which is returned for modes 8 and 9, the initial 0 and any unlisted value.
     */
    public static RectF getRectForMode(int cell) {
        switch (currentMode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
                return buildStockRect(cell);
            case 5:
            case 6:
            case 10:
            case 11:
                return buildFundRect(cell);
            case 8:
            case 9:
            default:
                return null;
        }
    }

    /**
     * Returns a new array holding each header column entry times scaleX. Its length follows the
     * table, and StockScales' array itself is not changed.
     */
    public static float[] getScaledStockDashes() {
        float[] scaled = new float[StockScales.headerColumnScales.length];
        for (int i = 0; i < StockScales.headerColumnScales.length; i++) {
            scaled[i] = StockScales.headerColumnScales[i] * scaleX;
        }
        return scaled;
    }

    /**
     * Same as getScaledStockDashes, for the quote column table.
     */
    public static float[] getScaledStockDashesAlt() {
        float[] scaled = new float[StockScales.quoteColumnScales.length];
        for (int i = 0; i < StockScales.quoteColumnScales.length; i++) {
            scaled[i] = StockScales.quoteColumnScales[i] * scaleX;
        }
        return scaled;
    }

    /**
     * Cell 21 reads the fund table even in stock modes, so its edges are zero until a fund routine
     * has run. Cell numbers other than 1 to 13 and 21 fall through the switch and return an
     * all-zero RectF.
     */
    private static RectF buildStockRect(int cell) {
        RectF rectF = new RectF();
        if (cell != 21) {
            switch (cell) {
                case 1:
                    rectF.left = StockScales.headerLeft * scaleX;
                    rectF.top = StockScales.headerTop * scaleY;
                    rectF.right = StockScales.headerRight * scaleX;
                    rectF.bottom = StockScales.headerBottom * scaleY;
                    break;
                case 2:
                    rectF.left = StockScales.quoteLeft * scaleX;
                    rectF.top = StockScales.quoteTop * scaleY;
                    rectF.right = StockScales.quoteRight * scaleX;
                    rectF.bottom = StockScales.quoteBottom * scaleY;
                    break;
                case 3:
                    rectF.left = StockScales.leftAxisLeft * scaleX;
                    rectF.top = StockScales.leftAxisTop * scaleY;
                    rectF.right = (StockScales.leftAxisRight * scaleX) + extraOffset;
                    rectF.bottom = StockScales.leftAxisBottom * scaleY;
                    break;
                case 4:
                    rectF.left = (StockScales.graphLeft * scaleX) + extraOffset;
                    rectF.top = StockScales.graphTop * scaleY;
                    rectF.right = StockScales.graphRight * scaleX;
                    rectF.bottom = StockScales.graphBottom * scaleY;
                    break;
                case 5:
                    rectF.left = StockScales.rightAxisLeft * scaleX;
                    rectF.top = StockScales.rightAxisTop * scaleY;
                    rectF.right = StockScales.rightAxisRight * scaleX;
                    rectF.bottom = StockScales.rightAxisBottom * scaleY;
                    break;
                case 6:
                    rectF.left = (StockScales.timeAxisLeft * scaleX) + extraOffset;
                    rectF.top = StockScales.timeAxisTop * scaleY;
                    rectF.right = StockScales.timeAxisRight * scaleX;
                    rectF.bottom = StockScales.timeAxisBottom * scaleY;
                    break;
                case 7:
                    rectF.left = StockScales.edgeLeft * scaleX;
                    // Cells 7 and 8 are centered on y = 0: with edgeHeight × scaleY = 30 the rect
                    // runs from -15 to 15, so the caller positions it vertically.
                    rectF.top = 0.0f - ((StockScales.edgeHeight * scaleY) / 2.0f);
                    rectF.right = (StockScales.edgeLeftInner * scaleX) + extraOffset;
                    rectF.bottom = (StockScales.edgeHeight * scaleY) / 2.0f;
                    break;
                case 8:
                    rectF.left = StockScales.edgeRightInner * scaleX;
                    rectF.top = 0.0f - ((StockScales.edgeHeight * scaleY) / 2.0f);
                    rectF.right = StockScales.edgeRight * scaleX;
                    rectF.bottom = (StockScales.edgeHeight * scaleY) / 2.0f;
                    break;
                case 9:
                    rectF.left = StockScales.subAxisLeft * scaleX;
                    rectF.top = StockScales.subAxisTop * scaleY;
                    rectF.right = (StockScales.subAxisRight * scaleX) + extraOffset;
                    rectF.bottom = scaleY * StockScales.subAxisBottom;
                    break;
                case 10:
                    rectF.left = (scaleX * StockScales.subGraphLeft) + extraOffset;
                    rectF.top = StockScales.subGraphTop * scaleY;
                    rectF.right = StockScales.subGraphRight * scaleX;
                    rectF.bottom = StockScales.subGraphBottom * scaleY;
                    break;
                case 11:
                    rectF.left = StockScales.dividerStartX * scaleX;
                    rectF.top = StockScales.dividerStartY * scaleY;
                    rectF.right = StockScales.dividerEndX * scaleX;
                    rectF.bottom = StockScales.dividerEndY * scaleY;
                    break;
                case 12:
                    rectF.left = scaleX * StockScales.titleLeft;
                    rectF.top = scaleY * StockScales.titleTop;
                    rectF.right = scaleX * StockScales.titleRight;
                    rectF.bottom = scaleY * StockScales.titleBottom;
                    break;
                case 13:
                    rectF.left = scaleX * StockScales.subTitleLeft;
                    rectF.top = scaleY * StockScales.subTitleTop;
                    rectF.right = scaleX * StockScales.subTitleRight;
                    rectF.bottom = scaleY * StockScales.subTitleBottom;
                    break;
            }
        } else {
            rectF.left = scaleX * FundScales.fundCell21Left;
            rectF.top = scaleY * FundScales.fundCell21Top;
            rectF.right = scaleX * FundScales.fundCell21Right;
            rectF.bottom = scaleY * FundScales.fundCell21Bottom;
        }
        return rectF;
    }

    /**
     * Maps cells 21 to 32 to the FundScales fields; any other number returns an all-zero RectF.
     */
    private static RectF buildFundRect(int cell) {
        RectF rectF = new RectF();
        switch (cell) {
            case 21:
                rectF.left = scaleX * FundScales.fundCell21Left;
                rectF.top = scaleY * FundScales.fundCell21Top;
                rectF.right = scaleX * FundScales.fundCell21Right;
                rectF.bottom = scaleY * FundScales.fundCell21Bottom;
                break;
            case 22:
                rectF.left = scaleX * FundScales.fundCell22Left;
                rectF.top = scaleY * FundScales.fundCell22Top;
                rectF.right = scaleX * FundScales.fundCell22Right;
                rectF.bottom = scaleY * FundScales.fundCell22Bottom;
                break;
            case 23:
                rectF.left = scaleX * FundScales.fundCell23Left;
                rectF.top = scaleY * FundScales.fundCell23Top;
                rectF.right = scaleX * FundScales.fundCell23Right;
                rectF.bottom = scaleY * FundScales.fundCell23Bottom;
                break;
            case 24:
                rectF.left = scaleX * FundScales.fundCell24Left;
                rectF.top = scaleY * FundScales.fundCell24Top;
                rectF.right = scaleX * FundScales.fundCell24Right;
                rectF.bottom = scaleY * FundScales.fundCell24Bottom;
                break;
            case 25:
                rectF.left = scaleX * FundScales.fundCell25Left;
                rectF.top = scaleY * FundScales.fundCell25Top;
                rectF.right = scaleX * FundScales.fundCell25Right;
                rectF.bottom = scaleY * FundScales.fundCell25Bottom;
                break;
            case 26:
                rectF.left = scaleX * FundScales.fundCell26Left;
                rectF.top = scaleY * FundScales.fundCell26Top;
                rectF.right = scaleX * FundScales.fundCell26Right;
                rectF.bottom = scaleY * FundScales.fundCell26Bottom;
                break;
            case 27:
                rectF.left = scaleX * FundScales.fundCell27Left;
                rectF.top = scaleY * FundScales.fundCell27Top;
                rectF.right = scaleX * FundScales.fundCell27Right;
                rectF.bottom = scaleY * FundScales.fundCell27Bottom;
                break;
            case 28:
                rectF.left = scaleX * FundScales.fundCell28Left;
                rectF.top = scaleY * FundScales.fundCell28Top;
                rectF.right = scaleX * FundScales.fundCell28Right;
                rectF.bottom = scaleY * FundScales.fundCell28Bottom;
                break;
            case 29:
                rectF.left = scaleX * FundScales.fundCell29Left;
                // Cells 29 to 31 take their full height from fundCellHalfHeight and are centered
                // on y = 0. With scaleY 720 the height is 34, giving -17 to 17.
                rectF.top = 0.0f - ((scaleY * FundScales.fundCellHalfHeight) / 2.0f);
                rectF.right = scaleX * FundScales.fundCell29Right;
                rectF.bottom = (scaleY * FundScales.fundCellHalfHeight) / 2.0f;
                break;
            case 30:
                rectF.left = scaleX * FundScales.fundCell30Left;
                rectF.top = 0.0f - ((scaleY * FundScales.fundCellHalfHeight) / 2.0f);
                rectF.right = scaleX * FundScales.fundCell30Right;
                rectF.bottom = (scaleY * FundScales.fundCellHalfHeight) / 2.0f;
                break;
            case 31:
                rectF.left = scaleX * FundScales.fundCell31Left;
                rectF.top = 0.0f - ((scaleY * FundScales.fundCellHalfHeight) / 2.0f);
                rectF.right = scaleX * FundScales.fundCell31Right;
                rectF.bottom = (scaleY * FundScales.fundCellHalfHeight) / 2.0f;
                break;
            case 32:
                rectF.left = scaleX * FundScales.fundCell32Left;
                rectF.top = scaleY * FundScales.fundCell32Top;
                // Both fund layouts set right equal to left, so this rect has zero width.
                rectF.right = scaleX * FundScales.fundCell32Right;
                rectF.bottom = scaleY * FundScales.fundCell32Bottom;
                break;
        }
        return rectF;
    }

    /**
     * Scales the dash table chosen by the last fund routine into a new array: 11 entries after
     * initScales, 9 after initDefaultScales. FundScales.fundDashes is null until one of those
     * routines runs, and reading its length then throws NullPointerException.
     */
    public static float[] getScaledFundDashes() {
        float[] scaled = new float[FundScales.fundDashes.length];
        for (int i = 0; i < FundScales.fundDashes.length; i++) {
            scaled[i] = FundScales.fundDashes[i] * scaleX;
        }
        return scaled;
    }

    /**
     * Same for fundDashesAlt, which has 13 entries after initScales and 9 after initDefaultScales,
     * with the same null rule.
     */
    public static float[] getScaledFundDashesAlt() {
        float[] scaled = new float[FundScales.fundDashesAlt.length];
        for (int i = 0; i < FundScales.fundDashesAlt.length; i++) {
            scaled[i] = FundScales.fundDashesAlt[i] * scaleX;
        }
        return scaled;
    }
}
