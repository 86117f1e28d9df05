/*
 * Turns the fractional layout scales kept in StockScalesVirtical into pixel rectangles for the
 * vertical stock graphs, and builds a few fixed-ratio strips straight from a height. applyScale
 * must run first. It stores a layout type and the view's width and height in static fields, and
 * has StockScalesVirtical set up the scales for that type. getRect, getCurrentRect and
 * getRectByIndex then multiply the chosen fractions by the stored width and height, so every
 * caller shares the size and type of the last applyScale. The Rect builders further down read only
 * their arguments and StockPageRunningStatus.
 */
package com.tencent.portfolio.graphics.vertical.uiconfig;

import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

public class ScaleProxyVirtical {
	/**
	 * Layout type of the last applyScale call, stored even when the switch there has no case for
	 * it; getCurrentRect builds from it.
	 */
	public static int scaleType;
	public static float goldenRatio = 0.618f;
	public static float mainRatio = 0.8f;

	/**
	 * Width and height from the last applyScale, in whatever units the caller passed; both are 0
	 * until the first call, so every fraction multiplies to 0 before then.
	 */
	private static float scaleX, scaleY;
	
	/**
	 * Same as the four-argument form with isGraphTouch false, which is only read for types 7 and
	 * 9.
	 */
	public static void applyScale(int type, float width, float height) {
		applyScale(type, width, height, false);
	}
	
	/**
	 * Types 3 and 5 call their initialiser without resetScales first; every other listed type
	 * resets, then initialises. An unlisted type still replaces scaleType, scaleX and scaleY but
	 * leaves the scales as they were. Types 9 and 10 pass true and types 7 and 8 pass false as the
	 * first argument to the pair initialisers.
	 */
	public static void applyScale(int type, float width, float height, boolean isGraphTouch) {
		scaleType = type;
		scaleX = width;
		scaleY = height;
		
		switch (scaleType) {
		case 1:
			StockScalesVirtical.resetScales();
			StockScalesVirtical.initMinsScales();
			break;
		case 6:
			StockScalesVirtical.resetScales();
			StockScalesVirtical.initFiveMinsScales();
			break;	
		case 2:
			StockScalesVirtical.resetScales();
			StockScalesVirtical.initKLineScales();
			break;
		case 3:
			StockScalesVirtical.initBasicScales();
			break;
		case 5:
			StockScalesVirtical.initFiveSpeedScales();
			break;	
		case 9:
			StockScalesVirtical.resetScales();
			StockScalesVirtical.initPairMinsScales(true,isGraphTouch);
			break;
		case 10:
			StockScalesVirtical.resetScales();
			StockScalesVirtical.initPairFiveMinsScales(true);
			break;
		case 7:
			StockScalesVirtical.resetScales();
			StockScalesVirtical.initPairMinsScales(false,isGraphTouch);
			break;
		case 8:
			StockScalesVirtical.resetScales();
			StockScalesVirtical.initPairFiveMinsScales(false);
			break;
		default:
			break;
		}
	}
	
	public static float getScaleX() {
		return scaleX;
	}
	
	public static float getScaleY() {
		return scaleY;
	}
	
	/**
	 * Chooses the builder by type: 1, 2 and 6 to 10 use buildFullRect, 3 uses buildBasicRect, and
	 * any other type, such as 5 or -1, gives null, which callers must check. For example, type 9
	 * with index 13 gives the fiveMinsText rect inset 4 px on each side.
	 */
	public static RectF getRect(int type, int index) {
		RectF rect = null;
		switch (type) {
		case 1:
		case 2:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			rect = buildFullRect(index);		
			break;
		case 3:
			rect = buildBasicRect(index);		
			break;
		default:
			break;
		}
		return rect;
	}
	
	/**
	 * Builds through getRect from scaleType, the type stored by the last applyScale.
	 */
	public static RectF getCurrentRect(int type, int index) {
		return getRect(scaleType, index);
	}
	
	/**
	 * The index picks one panel's four fractions from StockScalesVirtical; x fractions scale by
	 * scaleX and y fractions by scaleY. An unlisted index, such as 0 or 17, returns a RectF with
	 * every side 0 rather than null, so a strict inside test never matches it.
	 */
	private static RectF buildFullRect(int index) {
		RectF rect = new RectF();
		switch (index) {
		case 1:
			// The main chart (1) and the indicator panes (7, 13) are inset 4 px on each side. For
			// example, a left fraction of 0.1 at width 500 gives 54 rather than 50.
			rect.left = StockScalesVirtical.minsTextLeft * scaleX + 4;
			rect.top = StockScalesVirtical.minsTextTop * scaleY;
			rect.right = StockScalesVirtical.minsTextRight * scaleX - 4;
			rect.bottom = StockScalesVirtical.minsTextBottom * scaleY;
			break;
		case 2:
			rect.left = StockScalesVirtical.minsCurveLeft * scaleX;
			rect.top = StockScalesVirtical.minsCurveTop * scaleY;
			rect.right = StockScalesVirtical.minsCurveRight * scaleX;
			rect.bottom = StockScalesVirtical.minsCurveBottom * scaleY;
			break;
		case 3:
			rect.left = StockScalesVirtical.minsLineLeft * scaleX;
			rect.top = StockScalesVirtical.minsLineTop * scaleY;
			rect.right = StockScalesVirtical.minsLineRight * scaleX;
			rect.bottom = StockScalesVirtical.minsLineBottom * scaleY;
			break;
		case 4:
			rect.left = StockScalesVirtical.minsVolumeLeft * scaleX;
			rect.top = StockScalesVirtical.minsVolumeTop * scaleY;
			rect.right = StockScalesVirtical.minsVolumeRight * scaleX;
			rect.bottom = StockScalesVirtical.minsVolumeBottom * scaleY;
			break;
		case 5:
			rect.left = StockScalesVirtical.minsAverageLeft * scaleX;
			rect.top = StockScalesVirtical.minsAverageTop * scaleY;
			rect.right = StockScalesVirtical.minsAverageRight * scaleX;
			rect.bottom = StockScalesVirtical.minsAverageBottom * scaleY;
			break;
		case 6:
			rect.left = StockScalesVirtical.klineCurveLeft * scaleX;
			rect.top = StockScalesVirtical.klineCurveTop * scaleY;
			rect.right = StockScalesVirtical.klineCurveRight * scaleX;
			rect.bottom = StockScalesVirtical.klineCurveBottom * scaleY;
			break;
		case 7:
			rect.left = StockScalesVirtical.klineTextLeft * scaleX + 4;
			rect.top = StockScalesVirtical.klineTextTop * scaleY;
			rect.right = StockScalesVirtical.klineTextRight * scaleX - 4;
			rect.bottom = StockScalesVirtical.klineTextBottom * scaleY;
			break;
		case 8:
			rect.left = StockScalesVirtical.klineAdditionLeft * scaleX;
			rect.top = StockScalesVirtical.klineAdditionTop * scaleY;
			rect.right = StockScalesVirtical.klineAdditionRight * scaleX;
			rect.bottom = StockScalesVirtical.klineAdditionBottom * scaleY;
			break;
		case 9:
			rect.left = StockScalesVirtical.klineVolumeLeft * scaleX;
			rect.top = StockScalesVirtical.klineVolumeTop * scaleY;
			rect.right = StockScalesVirtical.klineVolumeRight * scaleX;
			rect.bottom = StockScalesVirtical.klineVolumeBottom * scaleY;
			break;
		case 10:
			rect.left = StockScalesVirtical.weekMonthKlineCurveLeft * scaleX;
			rect.top = StockScalesVirtical.weekMonthKlineCurveTop * scaleY;
			rect.right = StockScalesVirtical.weekMonthKlineCurveRight * scaleX;
			rect.bottom = StockScalesVirtical.weekMonthKlineCurveBottom * scaleY;
			break;
		case 11:
			rect.left = StockScalesVirtical.minsDoubleTextLeft * scaleX;
			rect.top = StockScalesVirtical.minsDoubleTextTop * scaleY;
			rect.right = StockScalesVirtical.minsDoubleTextRight * scaleX;
			rect.bottom = StockScalesVirtical.minsDoubleTextBottom * scaleY;
			break;
		case 12:
			rect.left = StockScalesVirtical.fiveMinsLeft * scaleX;
			rect.top = StockScalesVirtical.fiveMinsTop * scaleY;
			rect.right = StockScalesVirtical.fiveMinsRight * scaleX;
			rect.bottom = StockScalesVirtical.fiveMinsBottom * scaleY;
			break;
		case 13:
			rect.left = StockScalesVirtical.fiveMinsTextLeft * scaleX + 4;
			rect.top = StockScalesVirtical.fiveMinsTextTop * scaleY;
			rect.right = StockScalesVirtical.fiveMinsTextRight * scaleX - 4;
			rect.bottom = StockScalesVirtical.fiveMinsTextBottom * scaleY;
			break;
		case 14:
			rect.left = StockScalesVirtical.fiveMinsVolumeLeft * scaleX;
			rect.top = StockScalesVirtical.fiveMinsVolumeTop * scaleY;
			rect.right = StockScalesVirtical.fiveMinsVolumeRight * scaleX;
			rect.bottom = StockScalesVirtical.fiveMinsVolumeBottom * scaleY;
			break;
		case 16:
			rect.left = StockScalesVirtical.fiveMinsAverageLeft * scaleX;
			rect.top = StockScalesVirtical.fiveMinsAverageTop * scaleY;
			rect.right = StockScalesVirtical.fiveMinsAverageRight * scaleX;
			rect.bottom = StockScalesVirtical.fiveMinsAverageBottom * scaleY;
			break;
		case 15:
			rect.left = StockScalesVirtical.supportLeft * scaleX;
			rect.top = StockScalesVirtical.supportTop * scaleY;
			rect.right = StockScalesVirtical.supportRight * scaleX;
			rect.bottom = StockScalesVirtical.supportBottom * scaleY;
			break;
		default:
			break;
		}
		return rect;
	}

	/**
	 * Covers only indexes 1 to 6 of buildFullRect, and index 1 here has no 4 px inset; any other
	 * index, such as 7, 13 or 16, gives an all-zero RectF.
	 */
	private static RectF buildBasicRect(int index) {
		RectF rect = new RectF();
		switch (index) {
		case 1:
			rect.left = StockScalesVirtical.minsTextLeft * scaleX;
			rect.top = StockScalesVirtical.minsTextTop * scaleY;
			rect.right = StockScalesVirtical.minsTextRight * scaleX;
			rect.bottom = StockScalesVirtical.minsTextBottom * scaleY;
			break;
		case 2:
			rect.left = StockScalesVirtical.minsCurveLeft * scaleX;
			rect.top = StockScalesVirtical.minsCurveTop * scaleY;
			rect.right = StockScalesVirtical.minsCurveRight * scaleX;
			rect.bottom = StockScalesVirtical.minsCurveBottom * scaleY;
			break;
		case 3:
			rect.left = StockScalesVirtical.minsLineLeft * scaleX;
			rect.top = StockScalesVirtical.minsLineTop * scaleY;
			rect.right = StockScalesVirtical.minsLineRight * scaleX;
			rect.bottom = StockScalesVirtical.minsLineBottom * scaleY;
			break;
		case 4:
			rect.left = StockScalesVirtical.minsVolumeLeft * scaleX;
			rect.top = StockScalesVirtical.minsVolumeTop * scaleY;
			rect.right = StockScalesVirtical.minsVolumeRight * scaleX;
			rect.bottom = StockScalesVirtical.minsVolumeBottom * scaleY;
			break;
		case 5:
			rect.left = StockScalesVirtical.minsAverageLeft * scaleX;
			rect.top = StockScalesVirtical.minsAverageTop * scaleY;
			rect.right = StockScalesVirtical.minsAverageRight * scaleX;
			rect.bottom = StockScalesVirtical.minsAverageBottom * scaleY;
			break;
		case 6:
			rect.left = StockScalesVirtical.klineCurveLeft * scaleX;
			rect.top = StockScalesVirtical.klineCurveTop * scaleY;
			rect.right = StockScalesVirtical.klineCurveRight * scaleX;
			rect.bottom = StockScalesVirtical.klineCurveBottom * scaleY;
			break;
		default:
			break;
		}
		return rect;
	}
	
	/**
	 * Returns null when there is no stock or the type is -1. Otherwise it gives a 1 px wide strip
	 * over the indicator zone, whose ratios depend on whether the type is shown while running,
	 * shrunk by 2 px at top and bottom. For example, at height 1000 with a top ratio of 0.6 and a
	 * height ratio of 0.2, top is 602 and bottom 798.
	 */
	public static Rect getDataRect(float width, float height, BaseStockData stockData, int type) {
		if (stockData == null || type == -1) {
			return null;
		} else {
			boolean isRunning = GraphViewHelper.isShownWhileRunning(type);
			Rect rect = new Rect();
			rect.left = 0;
			rect.top = (int) (height * StockScalesVirtical.getIndicatorTopRatio(isRunning)) + 2;
			rect.right = 1;
			rect.bottom = (int) (height * (StockScalesVirtical.getIndicatorTopRatio(isRunning) + StockScalesVirtical.getIndicatorHeightRatio(isRunning))) - 2;
			return rect;
		}
	}
	
	/**
	 * With the double indicator zone shown, the strip spans 60% to 65% of the height less 2 px at
	 * each end, so height 1000 gives top 602 and bottom 648; otherwise it is the same as
	 * getDefaultRect.
	 */
	public static Rect getRunningRect(float width, float height) {
		if(StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
			Rect rect = new Rect();
			rect.left = 0;
			rect.top = (int) (height * 60 / 100) + 2;
			rect.right = 1;
			rect.bottom = (int) (height * 65 / 100) - 2;
			return rect;
		} else {
			return getDefaultRect(width, height);
		}
	}
	
	/**
	 * A 1 px wide strip from 80% to 85% of the height, less 2 px at each end. The float product is
	 * cut to an int, so height 333 gives top 266 + 2 = 268 and bottom 283 - 2 = 281.
	 */
	public static Rect getDefaultRect(float width, float height) {
		Rect rect = new Rect();
		rect.left = 0;
		rect.top = (int) (height * 80 / 100) + 2;
		rect.right = 1;
		rect.bottom = (int) (height * 85 / 100) - 2;
		return rect;
	}
	
	/**
	 * Like getRunningRect but full width, or 65% of it when isJettonEnabled is true, and starting
	 * higher: 56% to 65% of the height with the double indicator zone shown, else 74% to 85%. For
	 * width 720 and height 1000 with isJettonEnabled true and one zone, the result is left 0, top
	 * 742, right 468, bottom 848.
	 */
	public static Rect getRectWithFlag(float width, float height, boolean isJettonEnabled) {
		if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()) {
			Rect rect = new Rect();
			rect.left = 0;
			rect.top = (int) (height * 56/100) + 2;
			rect.right = isJettonEnabled ? (int)(width*65/100) : (int)width;
			rect.bottom = (int) (height*65/100)-2;
			return rect;
		} else {
			Rect rect = new Rect();
			rect.left = 0;
			rect.top = (int) (height * 74/100) + 2;
			rect.right = isJettonEnabled ? (int) (width * 65/100) : (int)width;
			rect.bottom = (int) (height * 85/100) - 2;
			return rect;
		}
	}

	/**
	 * Picks by index whatever the stored scaleType: 1 is the mins24HourText area, 2 the minsText
	 * area without inset, and 32 the mins24HourVolume area; other indexes give an all-zero RectF.
	 * It still scales by the width and height of the last applyScale.
	 */
	public static RectF getRectByIndex(int index) {
		RectF rect = new RectF();
		switch (index) {
			case 1:
				rect.left = StockScalesVirtical.mins24HourTextLeft * scaleX;
				rect.top = StockScalesVirtical.mins24HourTextTop * scaleY;
				rect.right = StockScalesVirtical.mins24HourTextRight * scaleX;
				rect.bottom = StockScalesVirtical.mins24HourTextBottom * scaleY;
				break;
			case 2:
				rect.left = StockScalesVirtical.minsTextLeft * scaleX;
				rect.top = StockScalesVirtical.minsTextTop * scaleY;
				rect.right = StockScalesVirtical.minsTextRight * scaleX;
				rect.bottom = StockScalesVirtical.minsTextBottom * scaleY;
				break;
			case 32:
				rect.left = StockScalesVirtical.mins24HourVolumeLeft * scaleX;
				rect.top = StockScalesVirtical.mins24HourVolumeTop * scaleY;
				rect.right = StockScalesVirtical.mins24HourVolumeRight * scaleX;
				rect.bottom = StockScalesVirtical.mins24HourVolumeBottom * scaleY;
				break;
			default:
				break;
		}
		return rect;
	}
}
