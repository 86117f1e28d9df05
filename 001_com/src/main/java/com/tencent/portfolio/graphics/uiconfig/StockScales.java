/*
 * Holds the chart page's layout as public static fractions, shared by every reader of the class.
 * Each apply method rewrites some of the fields in place and chains each band's top from the band
 * above it. Fields that the latest call does not write keep their earlier values. The default and
 * touch layouts set the header, quote, graph, axis, edge and lower bands, the basic layout adds
 * the title, volume-number and divider fields, and applyPageLayoutScales fills the option fields.
 * The basic layout reads optionScaleLeft, optionScaleTop and optionScaleBottom, so the option
 * layout must be applied first or those inputs read as 0.
 */
package com.tencent.portfolio.graphics.uiconfig;

import com.tencent.foundation.JarEnv;

/**
 * Class used for assist the UI to find the spacial position <br/>
 * Most variables are percentage of width or height of the whole graph
 */
public class StockScales
{
	
	/**
	 * These point at the constant arrays below, not at copies, so writing an element changes the
	 * shared constant. Which table quoteColumnScales holds depends on the last layout method
	 * called.
	 */
	public static float[] headerColumnScales;
	public static float[] quoteColumnScales;
	
	public static float headerLeft;
	public static float headerTop;
	public static float headerRight;
	public static float headerBottom;

	public static float quoteLeft;
	public static float quoteTop;
	public static float quoteRight;
	public static float quoteBottom;

	public static float titleLeft;
	public static float titleTop;
	public static float titleRight;
	public static float titleBottom;
	
	public static float graphLeft;
	public static float graphTop;
	public static float graphRight;
	public static float graphBottom;
	
	public static float timeAxisLeft;
	public static float timeAxisTop;
	public static float timeAxisRight;
	public static float timeAxisBottom;
	
	/**
	 * Four x positions (the graph's outer edges and points 0.03515625 inside each) plus one
	 * height.
	 */
	public static float edgeLeft;
	public static float edgeLeftInner;
	public static float edgeRightInner;
	public static float edgeRight;
	public static float edgeHeight;
	
	public static float subAxisLeft;
	public static float subAxisTop;
	public static float subAxisRight;
	public static float subAxisBottom;
	public static float subGraphLeft;
	public static float subGraphTop;
	public static float subGraphRight;
	public static float subGraphBottom;

	/**
	 * Start and end share the same x, so the divider is a vertical segment. setBasicLayoutScales
	 * is the only method that writes these fields.
	 */
	public static float dividerStartX;
	public static float dividerStartY;
	public static float dividerEndX;
	public static float dividerEndY;
	
	public static float subTitleLeft;
	public static float subTitleTop;
	public static float subTitleRight;
	public static float subTitleBottom;

	public static float leftAxisLeft;
	public static float leftAxisTop;
	public static float leftAxisRight;
	public static float leftAxisBottom;
	
	public static float rightAxisLeft;
	public static float rightAxisTop;
	public static float rightAxisRight;
	public static float rightAxisBottom;
	// column width ratios, segments separated by -1
	private static final float[] HEADER_COLUMN_SCALES = { 0.184375F, 0.0546875F, 0.1484375F, 0.046875F, -1.0F, 0.0171875F, 0.1671875F, 0.034375F, -1.0F, 0.0171875F, 0.10625F };
	/**
	 * Five segments. The default and touch layouts assign this table, and the basic layout
	 * replaces it with one of the two level tables below.
	 */
	private static final float[] QUOTE_COLUMN_SCALES = { 0.09375F, 0.015625F, -1.0F, 0.015625F, 0.11875F, 0.015625F, -1.0F, 0.0171875F, 0.11875F, 0.0359375F, -1.0F, 0.0171875F, 0.128125F, 0.02734375F, -1.0F, 0.0171875F, 0.1125F };
	/**
	 * Seven segments (six -1 separators), chosen by the basic layout when isCompactLevel is false.
	 */
	private static final float[] LEVEL_COLUMN_SCALES = { 0.09375F, 0.0078125F, -1.0F, 0.0125F, 0.090625F, 0.015625F, -1.0F, 0.0125F, 0.090625F, 0.015625F, -1.0F, 0.0125F, 0.090625F, 0.015625F, -1.0F, 0.0125F, 0.090625F, 0.015625F, -1.0F, 0.0125F, 0.090625F, 0.015625F, -1.0F, 0.0125F, 0.090625F };
	/**
	 * Six segments with wider columns, chosen when isCompactLevel is true.
	 */
	private static final float[] COMPACT_LEVEL_COLUMN_SCALES = { 0.1171875F, 0.03125F, -1.0F, 0.0171875F, 0.10546875F, 0.0203125F, -1.0F, 0.0171875F, 0.10546875F, 0.0203125F, -1.0F, 0.0171875F, 0.10546875F, 0.0203125F, -1.0F, 0.0171875F, 0.10546875F, 0.0203125F, -1.0F, 0.0171875F, 0.10546875F };
	
	/**
	 * Every option field below stays 0 until applyPageLayoutScales receives the option-page key,
	 * because that path is the only one that assigns them.
	 */
	public static float optionHeaderLeft;
	public static float optionHeaderTop;
	public static float optionHeaderRight;

	public static float optionHeaderBottom;
	
	public static float optionTagHeight;
	public static float optionTagRight;
	public static float optionTagTop;

	public static float optionTextStartX;
	public static float optionTextY;
	public static float optionTextSecondX;
	public static float optionTextThirdX;

	public static float optionPanelLeft;
	public static float optionPanelTop;
	public static float optionPanelRight;
	public static float optionPanelBottom;

	/**
	 * Evaluated once, when the class is initialized, from JarEnv.sScreenWidth at that moment. No
	 * method here recomputes them, and unlike the other fields they are scaled by the screen width
	 * rather than kept as fractions.
	 */
	public static float widthSpanLarge = JarEnv.sScreenWidth * 0.06944445F;
	public static float widthSpanSmall = JarEnv.sScreenWidth * 0.055555556F;
	public static float optionPanelVerticalSize;
	public static float optionPanelHorizontalSize;

	public static float optionScaleLeft;
	public static float optionScaleTop;
	public static float optionScaleRight;
	public static float optionScaleBottom;
	
	/**
	 * Written only by setBasicLayoutScales, which copies its top and bottom from the optionScale
	 * fields.
	 */
	public static float volNumLeft;
	public static float volNumTop;
	public static float volNumRight;
	public static float volNumBottom;
	
	// The page's square icon boxes in the header band (ScaleProxy builds them from these): their
	// top and bottom, the close box's right edge, the previous-arrow box's left edge and the
	// next-arrow box's left edge at the end of the name column.
	public static float tradeWidthRatio;
	public static float tradeLeftEdge;
	public static float tradeRightMargin;
	public static float fundTopMargin;
	public static float fundWidth;
	
	/**
	 * Resets the default layout. Title, volume-number, divider and option fields keep whatever
	 * values they already hold.
	 */
	public static void applyDefScales() {
		setDefScales();
	}
	
	private static void setDefScales() {
		StockScales.headerLeft = 0.01875F;
		StockScales.headerTop = 0.027777778F;
		StockScales.headerRight = StockScales.headerLeft + 0.9625F;
		StockScales.headerBottom = StockScales.headerTop + 0.055555556F;
		StockScales.headerColumnScales = HEADER_COLUMN_SCALES;

		StockScales.quoteLeft = 0.01875F;
		// Worked chain: headerBottom is 0.083333334, so quoteTop is 0.13888889, quoteBottom is
		// 0.17777778 and graphTop is 0.18888889.
		StockScales.quoteTop = StockScales.headerBottom + 0.055555556F;
		StockScales.quoteRight = StockScales.quoteLeft + 0.9625F;
		StockScales.quoteBottom = StockScales.quoteTop + 0.03888889F;
		StockScales.quoteColumnScales = QUOTE_COLUMN_SCALES;

		StockScales.graphLeft = 0.01875F;
		StockScales.graphTop = StockScales.quoteBottom + 0.011111111F;
		// graphRight is 0.7875 here, which leaves a strip to the right of the graph. The touch
		// layout widens it to 0.98125.
		StockScales.graphRight = StockScales.graphLeft + 0.76875F;
		// graphBottom matches leftAxisBottom below, since leftAxisTop equals graphTop.
		StockScales.graphBottom = StockScales.graphTop + 0.48055556F;

		StockScales.leftAxisLeft = StockScales.graphLeft + 0.0046875F;
		StockScales.leftAxisTop = StockScales.quoteBottom + 0.011111111F;
		StockScales.leftAxisRight = StockScales.leftAxisLeft + 0.03515625F;
		StockScales.leftAxisBottom = StockScales.leftAxisTop + 0.48055556F;

		// Insets the right axis by the same 0.0046875 the left axis uses: 0.7875 - 0.0046875 -
		// 0.05234375 puts its left edge at 0.73046875 and its right edge at 0.7828125.
		StockScales.rightAxisLeft = StockScales.graphRight - 0.0046875F - 0.05234375F;
		StockScales.rightAxisTop = StockScales.leftAxisTop ;
		StockScales.rightAxisRight = StockScales.rightAxisLeft + 0.05234375F;
		StockScales.rightAxisBottom = StockScales.leftAxisBottom;

		StockScales.edgeLeft = StockScales.graphLeft;
		StockScales.edgeLeftInner = StockScales.graphLeft + 0.03515625F;
		StockScales.edgeRightInner = StockScales.graphRight - 0.03515625F;
		StockScales.edgeRight = StockScales.graphRight;
		StockScales.edgeHeight = 0.047222223F;

		StockScales.timeAxisLeft = StockScales.graphLeft;
		// Everything below the graph chains from graphBottom, so in this method the time axis, sub
		// title and sub graph all follow the graphBottom value set above.
		StockScales.timeAxisTop = StockScales.graphBottom + 0.011111111F;
		StockScales.timeAxisRight = StockScales.graphRight;
		StockScales.timeAxisBottom = StockScales.timeAxisTop + 0.030555556F;

		StockScales.subTitleLeft = StockScales.graphLeft;
		// With graphBottom at about 0.66944445, the time axis spans about 0.68055556 to 0.71111111
		// and the sub title about 0.72222222 to 0.75555556.
		StockScales.subTitleTop = StockScales.timeAxisBottom + 0.011111111F;
		StockScales.subTitleRight = StockScales.graphRight;
		StockScales.subTitleBottom = StockScales.subTitleTop + 0.033333335F;

		StockScales.subAxisLeft = StockScales.leftAxisLeft;
		StockScales.subAxisTop = StockScales.subTitleBottom;
		StockScales.subAxisRight = StockScales.leftAxisRight;
		// The fixed bottom absorbs any change above it. The sub graph's height is 0.9722222 minus
		// subTitleBottom, about 0.2167 with these values.
		StockScales.subAxisBottom = 0.9722222F;

		StockScales.subGraphLeft = StockScales.graphLeft;
		StockScales.subGraphTop = StockScales.subAxisTop;
		StockScales.subGraphRight = StockScales.graphRight;
		StockScales.subGraphBottom = StockScales.subAxisBottom;
	}
	
	/**
	 * Same bands as the default layout, except that the graph reaches the right margin.
	 */
	public static void applyDefTouchScales() {
		setDefTouchScales();
	}
	
	/**
	 * Set scales of grph when touch event appears.
	 */
	private static void setDefTouchScales() {
		StockScales.headerLeft = 0.01875F;
		StockScales.headerTop = 0.027777778F;
		StockScales.headerRight = StockScales.headerLeft + 0.9625F;
		StockScales.headerBottom = StockScales.headerTop + 0.055555556F;
		StockScales.headerColumnScales = HEADER_COLUMN_SCALES;

		StockScales.quoteLeft = 0.01875F;
		StockScales.quoteTop = StockScales.headerBottom + 0.055555556F;
		StockScales.quoteRight = StockScales.quoteLeft + 0.9625F;
		StockScales.quoteBottom = StockScales.quoteTop + 0.03888889F;
		StockScales.quoteColumnScales = QUOTE_COLUMN_SCALES;

		StockScales.graphLeft = 0.01875F;
		StockScales.graphTop = StockScales.quoteBottom + 0.011111111F;
		// This is the one band value that differs from the default layout, and the right axis and
		// right edges follow from it.
		StockScales.graphRight = 0.98125F;
		StockScales.graphBottom = StockScales.graphTop + 0.48055556F;

		StockScales.leftAxisLeft = StockScales.graphLeft + 0.0046875F;
		// Derived from the graph here rather than recomputed, but the result equals the default
		// layout's 0.18888889 to 0.66944445.
		StockScales.leftAxisTop = StockScales.graphTop;
		StockScales.leftAxisRight = StockScales.leftAxisLeft + 0.03515625F;
		StockScales.leftAxisBottom = StockScales.graphBottom;

		// Anchored from the right edge first: rightAxisRight is 0.9765625 and rightAxisLeft is
		// 0.92421875.
		StockScales.rightAxisRight = StockScales.graphRight - 0.0046875F;
		StockScales.rightAxisLeft = StockScales.rightAxisRight - 0.05234375F;
		StockScales.rightAxisTop = StockScales.leftAxisTop ;
		StockScales.rightAxisBottom = StockScales.leftAxisBottom;

		StockScales.edgeLeft = StockScales.graphLeft;
		StockScales.edgeLeftInner = StockScales.graphLeft + 0.03515625F;
		StockScales.edgeRightInner = StockScales.graphRight - 0.03515625F;
		StockScales.edgeRight = StockScales.graphRight;
		StockScales.edgeHeight = 0.047222223F;

		StockScales.timeAxisLeft = StockScales.graphLeft;
		StockScales.timeAxisTop = StockScales.graphBottom + 0.011111111F;
		StockScales.timeAxisRight = StockScales.graphRight;
		StockScales.timeAxisBottom = StockScales.timeAxisTop + 0.030555556F;

		StockScales.subTitleLeft = StockScales.graphLeft;
		StockScales.subTitleTop = StockScales.timeAxisBottom + 0.011111111F;
		StockScales.subTitleRight = StockScales.graphRight;
		StockScales.subTitleBottom = StockScales.subTitleTop + 0.033333335F;

		StockScales.subAxisLeft = StockScales.leftAxisLeft;
		StockScales.subAxisTop = StockScales.subTitleBottom;
		StockScales.subAxisRight = StockScales.leftAxisRight;
		StockScales.subAxisBottom = 0.9722222F;

		StockScales.subGraphLeft = StockScales.graphLeft;
		StockScales.subGraphTop = StockScales.subAxisTop;
		StockScales.subGraphRight = StockScales.graphRight;
		StockScales.subGraphBottom = StockScales.subAxisBottom;
	}
	
	/**
	 * Sets the title, graph and lower bands for the given flags. The right axis and edge fields
	 * are not written, so they keep values from an earlier layout.
	 */
	public static void applyBasicLayoutScales(boolean IsOptionStock, boolean isCompactLevel, boolean hasShowVolNum) {
		setBasicLayoutScales(IsOptionStock,isCompactLevel,hasShowVolNum);
	}
	
	private static void setBasicLayoutScales(boolean IsOptionStock, boolean isCompactLevel, boolean hasShowVolNum) {
		StockScales.headerLeft = 0.01875F;
		StockScales.headerTop = 0.027777778F;
		StockScales.headerRight = StockScales.headerLeft + 0.9625F;
		StockScales.headerBottom = StockScales.headerTop + 0.055555556F;
		StockScales.headerColumnScales = HEADER_COLUMN_SCALES;

		StockScales.quoteLeft = 0.01875F;
		StockScales.quoteTop = StockScales.headerBottom + 0.055555556F;
		StockScales.quoteRight = StockScales.quoteLeft + 0.9625F;
		StockScales.quoteBottom = StockScales.quoteTop + 0.03888889F;
		// Replaces the quote table with one of the level tables.
		if (isCompactLevel) {
			StockScales.quoteColumnScales = COMPACT_LEVEL_COLUMN_SCALES;
		}
		else {
			StockScales.quoteColumnScales = LEVEL_COLUMN_SCALES;
		}
		
		// Example: after the option layout, optionScaleLeft is 0.91875, so volNumRight is
		// 0.9078125 and volNumLeft is 0.728125. For a non-option stock the right edge is 0.98125
		// and the left edge is 0.8015625.
		if (IsOptionStock) {
			StockScales.volNumRight = StockScales.optionScaleLeft - 0.0109375F;
		}
		else {
			StockScales.volNumRight = 0.98125F;
		}
		StockScales.volNumLeft = StockScales.volNumRight - 0.1796875F;
		// Copied from the option scale even for non-option stocks, so both are 0 unless the option
		// layout ran earlier.
		StockScales.volNumTop = StockScales.optionScaleTop;
		StockScales.volNumBottom = StockScales.optionScaleBottom;

		StockScales.titleLeft = 0.01875F;
		StockScales.titleTop = StockScales.quoteBottom + 0.011111111F;
		// Worked results: option with volume number gives 0.7171875, option without gives
		// 0.9078125, non-option with volume number gives 0.7828125, and non-option without gives
		// 0.98125.
		if (IsOptionStock) {
			if (hasShowVolNum) {
				StockScales.titleRight = StockScales.volNumLeft - 0.0109375F;
			}
			else {
				StockScales.titleRight = StockScales.optionScaleLeft - 0.0109375F;
			}
		}
		else {
			if (hasShowVolNum) {
				StockScales.titleRight = StockScales.volNumLeft - 0.01875F;
			}
			else {
				StockScales.titleRight = 0.98125F;
			}
		}
		StockScales.titleBottom = StockScales.titleTop + 0.033333335F;

		StockScales.graphLeft = 0.01875F;
		// The graph starts below the title, at 0.22222222 and ending at 0.70277778. It takes
		// titleRight, so it narrows when the volume number or option scale is shown.
		StockScales.graphTop = StockScales.titleBottom;
		StockScales.graphRight = StockScales.titleRight;
		StockScales.graphBottom = StockScales.graphTop + 0.48055556F;

		StockScales.leftAxisLeft = StockScales.graphLeft + 0.0046875F;
		// Chained from quoteBottom, not graphTop, so the left axis keeps the 0.18888889 to
		// 0.66944445 band and starts a title height above the graph.
		StockScales.leftAxisTop = StockScales.quoteBottom + 0.011111111F;
		StockScales.leftAxisRight = StockScales.leftAxisLeft + 0.03515625F;
		StockScales.leftAxisBottom = StockScales.leftAxisTop + 0.48055556F;

		StockScales.timeAxisLeft = StockScales.graphLeft;
		StockScales.timeAxisTop = StockScales.graphBottom + 0.011111111F;
		StockScales.timeAxisRight = StockScales.graphRight;
		StockScales.timeAxisBottom = StockScales.timeAxisTop + 0.030555556F;

		StockScales.subTitleLeft = StockScales.graphLeft;
		StockScales.subTitleTop = StockScales.timeAxisBottom + 0.011111111F;
		StockScales.subTitleRight = StockScales.graphRight;
		StockScales.subTitleBottom = StockScales.subTitleTop + 0.033333335F;

		StockScales.subAxisLeft = StockScales.leftAxisLeft;
		StockScales.subAxisTop = StockScales.subTitleBottom;
		StockScales.subAxisRight = StockScales.leftAxisRight;
		StockScales.subAxisBottom = 0.9722222F;

		StockScales.subGraphLeft = StockScales.graphLeft;
		StockScales.subGraphTop = StockScales.subAxisTop;
		StockScales.subGraphRight = StockScales.graphRight;
		StockScales.subGraphBottom = StockScales.subAxisBottom;
		
		StockScales.dividerStartX = StockScales.graphLeft;
		// Centers a segment of height 0.044444446 in the graph. With graphTop 0.22222222 and
		// height 0.48055556, it runs from about 0.44027778 to 0.48472222.
		StockScales.dividerStartY = StockScales.graphTop + (StockScales.graphBottom-StockScales.graphTop-0.044444446F)/2;
		StockScales.dividerEndX = StockScales.dividerStartX;
		StockScales.dividerEndY = StockScales.dividerStartY + 0.044444446F;
		
	}
	
	/**
	 * Only key 7201280 changes anything. Any other key leaves every field as it was.
	 */
	public static void applyPageLayoutScales(int aKeyIds) {
		switch (aKeyIds) {
		// option stock page
		case 7201280:
			setOptionLayoutScales();
			break;

		default:
			break;
		}
    }
	
	private static void setOptionLayoutScales() {
		StockScales.optionHeaderLeft = 0.01875F;
		StockScales.optionHeaderTop = 0.097222224F;
		StockScales.optionHeaderRight = 0.98125F;
		
		// Ends at 0.18888889, the same value as optionPanelTop, so the panel starts directly under
		// the header.
		StockScales.optionHeaderBottom = StockScales.optionHeaderTop + 0.09166667F;
		
		StockScales.optionTagHeight = 0.020833334F;
		StockScales.optionTagRight = 0.98125F;
		// The tag occupies optionTagHeight directly above the header, from 0.07638889 to
		// optionHeaderTop.
		StockScales.optionTagTop = StockScales.optionHeaderTop - 0.020833334F;
		
		StockScales.optionTextStartX = 0.01875F;
		StockScales.optionTextY = 0.1953125F;
		// The x positions work out to 0.01875, 0.0578125 and 0.1359375.
		StockScales.optionTextSecondX = StockScales.optionTextStartX + 0.0390625F;
		StockScales.optionTextThirdX = StockScales.optionTextSecondX + 0.078125F;
		
		StockScales.optionPanelRight = 0.98125F;
		// The panel spans 0.8046875 to 0.98125 horizontally.
		StockScales.optionPanelLeft = StockScales.optionPanelRight - 0.1765625F;
		StockScales.optionPanelTop = 0.18888889F;
		StockScales.optionPanelBottom = 0.9722222F;
		
		StockScales.optionPanelVerticalSize = JarEnv.sScreenWidth * (StockScales.optionPanelBottom - StockScales.optionPanelTop);
		StockScales.optionPanelHorizontalSize = JarEnv.sScreenHeight * (StockScales.optionPanelRight - StockScales.optionPanelLeft);
		
        StockScales.optionScaleRight = 0.98125F;
        // A 0.0625-wide strip, 0.91875 to 0.98125, inside the panel's horizontal span. The basic
        // layout places the volume number and title to its left.
        StockScales.optionScaleLeft = StockScales.optionScaleRight - 0.0625F;
        StockScales.optionScaleTop = 0.18888889F;
        StockScales.optionScaleBottom = 0.9722222F;

		StockScales.tradeWidthRatio = 0.027777778F;
		// Works out to 0.083333334.
		StockScales.tradeLeftEdge = StockScales.tradeWidthRatio + 0.055555556F;
		StockScales.tradeRightMargin = 0.98125F;
		StockScales.fundTopMargin = 0.01875F;
		// The x where the first header column ends: 0.01875 (the same value as headerLeft) plus
		// 0.184375 gives 0.203125.
		StockScales.fundWidth = StockScales.fundTopMargin + HEADER_COLUMN_SCALES[0];
	}
}
