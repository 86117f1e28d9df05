/*
 * Draws a minute chart (frame, grid lines and one line per entry in lineColors) into the layout
 * rect at ScaleProxyVirtical.getCurrentRect(6, 1), then adds the axis labels. It writes derived
 * ranges back into the GMinuteData: height and paddingTop hold the price range widened by the 1/40
 * margin, and paddingBottom and paddingLeft hold the percent range widened the same way. It then
 * copies the drawn rect, value range, percent range and previous close into public static fields
 * for other code to read after a draw. Those fields are shared, so they reflect only the most
 * recent drawGraphics call.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;

public class ModuleMinuteGraphics {

	public static Rect titleRect				= new Rect();
	public static int precision = 0;
	public static Rect graphRect				= new Rect();
	public static float maxValue = 0;
	public static float minValue = 0;
	public static float firstPercent = 0;
	public static float lastPercent = 0;
	public static float prevClose = 0;
	public static float offsetRatio = 0;

	public static Rect tmpRect = new Rect();
	
	public static void drawGraphics(Canvas canvas, Paint paint,
			GMinuteData minuteData, int windowIndex) {
		
		if (minuteData == null || minuteData.points == null || minuteData.points.length == 0) return;
		// A lastIndex of 5 skips drawing altogether.
		if (minuteData.lastIndex == 5) {
			return;

		}
		RectF area = ScaleProxyVirtical.getCurrentRect(6, 1);
		if (area == null) {
			return;
		}
		GraphicHelper.setBounds(area);
		GraphicHelper.drawFrame(canvas, paint, area);
		float top = area.top;
		float bottom = area.bottom;
		// keep a margin of 1/40 of the height above and below the lines
		float heightRatio = (bottom - top) / 40.0F;
		float hTop = top + heightRatio;
		float hBottom = bottom - heightRatio;
		GraphicHelper.drawVerticalLines(canvas, paint, area, minuteData.averages);
		GraphicHelper.drawHorizontalLines(canvas, paint, minuteData.priceLabel.ticks, minuteData.priceLabel.upper, minuteData.priceLabel.lower);
		for (int i = 0; i < minuteData.lineColors.length; i++)
		{
			GraphicHelper.drawMinuteChart(canvas, paint, area, minuteData, i, minuteData.lineColors.length, null);
		}

		// Widens the price range so that it spans the whole area and not just the inner lines.
		// With upper 10, lower 8 and a 400px area, heightRatio is 10 and the inner height is 380.
		// The widening is 10/380 × 2 ≈ 0.053, which gives a height of about 10.053 and a
		// paddingTop of about 7.947.
		float tmpOffset = minuteData.priceLabel.upper - minuteData.priceLabel.lower;
		float tmpheightRatio = (heightRatio / (hBottom - hTop)) * tmpOffset;
		minuteData.height = minuteData.priceLabel.upper + tmpheightRatio;
		minuteData.paddingTop = minuteData.priceLabel.lower - tmpheightRatio;
		int count = minuteData.priceLabel.ticks.size();
		// When yOffset is near zero and the percent labels are three values centred on 0, both are
		// set to 0 and the division by yOffset is skipped.
		if (Math.abs(minuteData.yOffset) < 0.00001 && minuteData.percentLabel.percentValues.size() == 3 && minuteData.percentLabel.percentValues.get(1) == 0)
		{
			minuteData.paddingBottom = 0;
			minuteData.paddingLeft = 0;
		}
		else
		{
			minuteData.paddingBottom = minuteData.percentLabel.percentValues.get(0) + (tmpOffset / minuteData.yOffset) * heightRatio / (hBottom - hTop);
			minuteData.paddingLeft= minuteData.percentLabel.percentValues.get(count - 1) - (tmpOffset / minuteData.yOffset) * heightRatio / (hBottom - hTop);
		}
		drawAxisLabels(canvas, paint, minuteData);
		ModuleMinuteGraphics.titleRect.left = (int)area.left;
		ModuleMinuteGraphics.titleRect.top = (int)area.top;
		ModuleMinuteGraphics.graphRect.left = (int)area.left;
		ModuleMinuteGraphics.graphRect.top = (int)area.top;
		ModuleMinuteGraphics.graphRect.right = (int)area.right;
		ModuleMinuteGraphics.graphRect.bottom = (int)area.bottom;
		// The static fields below are filled only when drawing reaches this point. An early return
		// leaves the previous values in place.
		ModuleMinuteGraphics.precision = minuteData.scaleType;
		ModuleMinuteGraphics.maxValue = minuteData.priceLabel.upper;
		ModuleMinuteGraphics.minValue = minuteData.priceLabel.lower;
		int count1 = minuteData.percentLabel.percentValues.size();
		// Percent values are stored as fractions, so they are multiplied by 100 to give
		// percentages.
		ModuleMinuteGraphics.firstPercent = minuteData.percentLabel.percentValues.get(0) * 100;
		ModuleMinuteGraphics.lastPercent = minuteData.percentLabel.percentValues.get(count1 - 1) * 100;
		ModuleMinuteGraphics.prevClose = minuteData.xOffset;
		ModuleMinuteGraphics.offsetRatio = 0;
		
	}
    /**
     * Draws the centred "11:30/13:00" text, the top and bottom price ticks on the left (rects 2,2
     * and 2,3), and the top and bottom percents on the right (rects 2,4 and 2,5). If reading or
     * formatting the data throws, the strings stay empty and the labels are drawn blank.
     */
    private static void drawAxisLabels(Canvas canvas, Paint p, GMinuteData data) {
    	RectF correntRect;
		GraphicHelper.drawCenteredGridText(canvas,  p, ScaleProxyVirtical.getCurrentRect(6, 10), "11:30/13:00");

		String inflowLabelStr = "", outflowLabelStr = "", leftLabelStr = "", rightLabelStr = "";
		int size = 0;
		float topLabel = 0, bottomLabel = 0;
		float topPercentLabel = 0, bottomPercentLabel = 0;
		try
		{

			size = data.priceLabel.ticks.size();
			int size2 = data.percentLabel.percentValues.size();
			topLabel = data.priceLabel.ticks.get(0);
			bottomLabel = data.priceLabel.ticks.get(size - 1);
			topPercentLabel = data.percentLabel.percentValues.get(0) * 100;
			bottomPercentLabel = data.percentLabel.percentValues.get(size2 - 1) * 100;
			inflowLabelStr = GraphicHelper.formatValue(data.scaleType, topLabel);
			outflowLabelStr = GraphicHelper.formatValue(data.scaleType, bottomLabel);
			leftLabelStr= GraphicHelper.formatPercent(data.percentLabel.labelType, topPercentLabel);
			rightLabelStr= GraphicHelper.formatPercent(data.percentLabel.labelType, bottomPercentLabel);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		correntRect = ScaleProxyVirtical.getCurrentRect(2, 2);
		GraphicHelper.drawLeftText(canvas, p,  correntRect, inflowLabelStr);
		correntRect = ScaleProxyVirtical.getCurrentRect(2, 4);
		GraphicHelper.drawRightText(canvas, p,  correntRect, leftLabelStr);
		// a bottom label that formats to negative zero loses its sign
		if (bottomLabel < 0 && outflowLabelStr.startsWith("-") && outflowLabelStr.length() > 0)
		{
			try
			{
				// Parses the formatted text back to test it for zero, so "-0.00" becomes "0.00". A
				// parse failure leaves the text unchanged.
				float bottomLabelValue = Float.parseFloat(outflowLabelStr);
				if (bottomLabelValue == 0 && outflowLabelStr.startsWith("-") && outflowLabelStr.length() > 0)
				{
					outflowLabelStr = outflowLabelStr.substring(1, outflowLabelStr.length());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		correntRect = ScaleProxyVirtical.getCurrentRect(2, 3);
		GraphicHelper.drawLeftText(canvas, p, correntRect, outflowLabelStr);
		correntRect = ScaleProxyVirtical.getCurrentRect(2, 5);
		// A bottom percent of zero or below is drawn as formatted. A positive one gets a "-" added
		// in front.
		if (bottomPercentLabel <= 0) GraphicHelper.drawRightText(canvas, p, correntRect, rightLabelStr);
		else GraphicHelper.drawRightText(canvas, p, correntRect, "-" + rightLabelStr);
    }
}
