/*
 * Holds the fund chart's layout in public static fields and fills them with one of three routines:
 * applyDefaultScales through initDefaultScales, applyScales through initScales, and
 * applyHeaderScales through applyScaleCode. Many cell edges are computed from edges set earlier in
 * the same routine, so the statements must keep their order. The default and fitted routines
 * overwrite the same cell fields and dash references, so whichever ran last defines the layout.
 * The header fields are written only by applyHeaderScales and are read by the fitted routine and
 * by ScaleProxy.getIncomeRect.
 */
package com.tencent.portfolio.graphics.uiconfig;

/**
 * Fund chart layout values as fractions of the view size; ScaleProxy multiplies them by the current scale.
 */
public class FundScales {
    /**
     * None of these four tables is modified here. fundDashes and fundDashesAlt are assigned these
     * same array objects rather than copies, so writing into either field's elements would change
     * the table for every later layout. The tables hold 9, 11, 9 and 13 entries.
     */
    private static final float[] defaultFundDashSetA = {0.184375f, 0.03125f, -1.0f, 0.015625f, 0.09375f, 0.015625f, -1.0f, 0.015625f, 0.09375f};
    private static final float[] compactFundDashSetB = {0.234375f, 0.03515625f, 0.1484375f, 0.009375f, -1.0f, 0.0171875f, 0.1671875f, 0.009375f, -1.0f, 0.0171875f, 0.10625f};
    private static final float[] defaultFundDashSetC = {0.0828125f, 0.01875f, -1.0f, 0.0171875f, 0.11875f, 0.021875f, -1.0f, 0.0171875f, 0.11875f};
    private static final float[] wideFundDashSetD = {0.0828125f, 0.05f, -1.0f, 0.0171875f, 0.11875f, 0.05f, -1.0f, 0.0171875f, 0.11875f, 0.05f, -1.0f, 0.0171875f, 0.128125f};
    /**
     * Zero until one of the apply routines runs, so rects built before then collapse to zero size.
     */
    public static float fundCell21Bottom = 0.0f;
    public static float fundCell21Left = 0.0f;
    public static float fundCell21Right = 0.0f;
    public static float fundCell21Top = 0.0f;
    public static float fundCell22Bottom = 0.0f;
    public static float fundCell22Left = 0.0f;
    public static float fundCell22Right = 0.0f;
    public static float fundCell22Top = 0.0f;
    public static float fundCell23Bottom = 0.0f;
    public static float fundCell23Left = 0.0f;
    public static float fundCell23Right = 0.0f;
    public static float fundCell23Top = 0.0f;
    public static float fundCell24Bottom = 0.0f;
    public static float fundCell24Left = 0.0f;
    public static float fundCell24Right = 0.0f;
    public static float fundCell24Top = 0.0f;
    public static float fundCell25Bottom = 0.0f;
    public static float fundCell25Left = 0.0f;
    public static float fundCell25Right = 0.0f;
    public static float fundCell25Top = 0.0f;
    public static float fundCell26Bottom = 0.0f;
    public static float fundCell26Left = 0.0f;
    public static float fundCell26Right = 0.0f;
    public static float fundCell26Top = 0.0f;
    public static float fundCell27Bottom = 0.0f;
    public static float fundCell27Left = 0.0f;
    public static float fundCell27Right = 0.0f;
    public static float fundCell27Top = 0.0f;
    public static float fundCell28Bottom = 0.0f;
    public static float fundCell28Left = 0.0f;
    public static float fundCell28Right = 0.0f;
    public static float fundCell28Top = 0.0f;
    public static float fundCell29Left = 0.0f;
    public static float fundCell29Right = 0.0f;
    public static float fundCell30Left = 0.0f;
    public static float fundCell30Right = 0.0f;
    public static float fundCell31Left = 0.0f;
    public static float fundCell31Right = 0.0f;
    public static float fundCell32Bottom = 0.0f;
    public static float fundCell32Left = 0.0f;
    public static float fundCell32Right = 0.0f;
    public static float fundCell32Top = 0.0f;
    public static float fundCellHalfHeight = 0.0f;
    /**
     * Null until initDefaultScales or initScales runs. ScaleProxy reads its length, so scaling the
     * dashes before then throws NullPointerException.
     */
    public static float[] fundDashes;
    public static float[] fundDashesAlt;
    /**
     * Only applyHeaderScales writes these; every other path leaves them at their last values, or
     * at 0 if that routine never ran.
     */
    public static float headerBottom = 0.0f;
    public static float headerCenter = 0.0f;
    public static float headerIconWidth = 0.0f;
    public static float headerLeft = 0.0f;
    public static float headerOffset = 0.0f;
    public static float headerRatio = 0.0f;
    public static float headerRight = 0.0f;
    public static float headerRightBoundary = 0.0f;
    public static float headerRightEdge = 0.0f;
    public static float headerSpanEnd = 0.0f;
    public static float headerWidthBase = 0.0f;

    /**
     * Unlike initScales(true), this reads no header field, so it needs no earlier call.
     */
    public static void initDefaultScales() {
        applyDefaultScales();
    }

    private static void applyDefaultScales() {
        // Cell 21 spans 0.01875 to 0.98125 across and 0.027777778 to about 0.0833333 down. Cell 22
        // starts one cell-21 height lower, at about 0.1388889, and ends near 0.1777778.
        fundCell21Left = 0.01875f;
        fundCell21Top = 0.027777778f;
        fundCell21Right = fundCell21Left + 0.9625f;
        fundCell21Bottom = fundCell21Top + 0.055555556f;
        fundDashes = defaultFundDashSetA;
        fundCell22Left = 0.01875f;
        fundCell22Top = fundCell21Bottom + 0.055555556f;
        fundCell22Right = fundCell22Left + 0.9625f;
        fundCell22Bottom = fundCell22Top + 0.03888889f;
        fundDashesAlt = defaultFundDashSetC;
        // Cell 24 comes first because cell 23's left edge is computed from its right edge. 0.01875
        // + 0.03515625 = 0.05390625, and the 0.0109375 gap puts cell 23 at 0.06484375 to
        // 0.91640625. Cell 26 then runs from 0.92734375 to 0.9796875.
        fundCell24Left = 0.01875f;
        fundCell24Top = 0.18888889f;
        fundCell24Right = fundCell24Left + 0.03515625f;
        fundCell24Bottom = fundCell24Top + 0.7277778f;
        fundCell23Left = fundCell24Right + 0.0109375f;
        fundCell23Top = fundCell24Top;
        fundCell23Right = fundCell23Left + 0.8515625f;
        fundCell23Bottom = fundCell24Bottom;
        fundCell26Left = fundCell23Right + 0.0109375f;
        fundCell26Top = fundCell24Top;
        fundCell26Right = fundCell26Left + 0.05234375f;
        fundCell26Bottom = fundCell23Bottom;
        // Cell 29 fills the margin up to cell 23's left edge, and cell 30 runs from cell 23's
        // right edge to cell 26's right edge, so both track the columns above.
        fundCell29Left = 0.00625f;
        fundCell29Right = fundCell23Left;
        fundCell30Left = fundCell23Right;
        fundCell30Right = fundCell26Right;
        fundCellHalfHeight = 0.047222223f;
        fundCell25Left = fundCell23Left;
        // Cells 25 and 28 sit 0.011111111 below cell 23's bottom (about 0.9166667), giving a band
        // from about 0.9277778 to 0.9583334.
        fundCell25Top = fundCell23Bottom + 0.011111111f;
        fundCell25Right = fundCell23Right;
        fundCell25Bottom = fundCell25Top + 0.030555556f;
        fundCell27Left = fundCell23Left;
        fundCell27Top = fundCell24Top;
        fundCell27Right = 0.98125f;
        fundCell27Bottom = fundCell24Top + 0.7277778f;
        // Here cell 31's left and right are both 0.98125, so its rect has zero width.
        fundCell31Left = fundCell27Right;
        fundCell31Right = fundCell27Right;
        fundCell28Left = fundCell23Left;
        fundCell28Top = fundCell23Bottom + 0.011111111f;
        fundCell28Right = 0.98125f;
        // Reads cell 25's top, which must already be set; cell 28's bottom therefore equals cell
        // 25's bottom.
        fundCell28Bottom = fundCell25Top + 0.030555556f;
        fundCell32Left = fundCell23Left;
        // Vertically centered inside cell 23
        fundCell32Top = fundCell23Top + ((fundCell23Bottom - fundCell23Top) - 0.044444446f) / 2.0f;
        // Zero width: cell 32 is a vertical span at cell 23's left edge, from about 0.5305556 to
        // 0.575.
        fundCell32Right = fundCell32Left;
        fundCell32Bottom = fundCell32Top + 0.044444446f;
    }

    public static void initScales(boolean fitToHeader) {
        applyScales(fitToHeader);
    }

    /**
     * With fitToHeader true, cell 23's right edge depends on headerRightBoundary, which is only set by
     * applyHeaderScales. If that has not run yet it is still 0, and the right edge becomes
     * -0.0109375.
     */
    private static void applyScales(boolean fitToHeader) {
        fundCell21Left = 0.01875f;
        fundCell21Top = 0.027777778f;
        fundCell21Right = fundCell21Left + 0.9625f;
        fundCell21Bottom = fundCell21Top + 0.055555556f;
        fundDashes = compactFundDashSetB;
        fundCell22Left = 0.01875f;
        fundCell22Top = fundCell21Bottom + 0.055555556f;
        fundCell22Right = fundCell22Left + 0.9625f;
        fundCell22Bottom = fundCell22Top + 0.03888889f;
        fundDashesAlt = wideFundDashSetD;
        fundCell23Left = 0.01875f;
        fundCell23Top = 0.18888889f;
        if (fitToHeader) {
            // With header values loaded, 0.8875 - 0.0109375 = 0.8765625; the unfitted branch gives
            // 0.01875 + 0.8515625 = 0.8703125.
            fundCell23Right = headerRightBoundary - 0.0109375f;
        } else {
            fundCell23Right = fundCell23Left + 0.8515625f;
        }
        fundCell23Bottom = fundCell23Top + 0.7277778f;
        // Cells 24 and 26 are 0.03515625-wide columns inset 0.0046875 inside each end of cell 23.
        // For example, the left column runs 0.0234375 to 0.05859375 and, unfitted, the right one
        // runs 0.83046875 to 0.865625.
        fundCell24Left = fundCell23Left + 0.0046875f;
        fundCell24Top = 0.18888889f;
        fundCell24Right = fundCell24Left + 0.03515625f;
        fundCell24Bottom = fundCell24Top + 0.7277778f;
        fundCell26Left = (fundCell23Right - 0.0046875f) - 0.03515625f;
        fundCell26Top = fundCell24Top;
        fundCell26Right = fundCell26Left + 0.03515625f;
        fundCell26Bottom = fundCell24Bottom;
        // Cells 29 and 30 are 0.03515625-wide strips at either end of cell 23, so they move when
        // fitToHeader changes cell 23's right edge.
        fundCell29Left = fundCell23Left;
        fundCell29Right = fundCell23Left + 0.03515625f;
        fundCell30Left = fundCell23Right - 0.03515625f;
        fundCell30Right = fundCell23Right;
        fundCellHalfHeight = 0.047222223f;
        fundCell25Left = fundCell23Left;
        fundCell25Top = fundCell23Bottom + 0.011111111f;
        fundCell25Right = fundCell23Right;
        fundCell25Bottom = fundCell25Top + 0.030555556f;
        fundCell27Left = fundCell23Left;
        fundCell27Top = fundCell24Top;
        fundCell27Right = 0.98125f;
        fundCell27Bottom = fundCell24Top + 0.7277778f;
        // Unlike the default layout, cell 31 here is 0.03515625 wide, running from 0.94609375 to
        // 0.98125.
        fundCell31Left = fundCell27Right - 0.03515625f;
        fundCell31Right = fundCell27Right;
        fundCell28Left = fundCell23Left;
        fundCell28Top = fundCell23Bottom + 0.011111111f;
        fundCell28Right = 0.98125f;
        fundCell28Bottom = fundCell25Top + 0.030555556f;
        fundCell32Left = fundCell23Left;
        // Vertically centered inside cell 23
        fundCell32Top = fundCell23Top + ((fundCell23Bottom - fundCell23Top) - 0.044444446f) / 2.0f;
        fundCell32Right = fundCell32Left;
        fundCell32Bottom = fundCell32Top + 0.044444446f;
    }

    public static void applyScaleCode(int layoutCode) {
        // Header values are only set for this layout code
        if (layoutCode == 7201280) {
            applyHeaderScales();
        }
    }

    private static void applyHeaderScales() {
        headerLeft = 0.01875f;
        headerCenter = 0.097222224f;
        headerRight = 0.98125f;
        // 0.097222224 + 0.09166667 gives 0.18888889, the same value the fund routines use as the
        // top of cells 23, 24 and 26.
        headerSpanEnd = headerCenter + 0.09166667f;
        headerIconWidth = 0.020833334f;
        headerBottom = 0.98125f;
        headerOffset = headerCenter - 0.020833334f;
        headerRightEdge = 0.98125f;
        // 0.98125 - 0.09375 = 0.8875. initScales(true) ends cell 23 0.0109375 before this, and
        // getIncomeRect uses it as its left edge.
        headerRightBoundary = headerRightEdge - 0.09375f;
        headerWidthBase = 0.18888889f;
        headerRatio = 0.9722222f;
    }
}
