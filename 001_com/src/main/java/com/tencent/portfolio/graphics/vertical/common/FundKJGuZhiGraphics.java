/*
 * Draws a fund's intraday valuation minute chart onto a Canvas and then records its layout and
 * value range in public static fields. drawMinuteGraph takes its rectangles from
 * ScaleProxyVirtical, draws the grid, filled area, baseline and price curve through GraphicHelper,
 * then calls drawPriceLabels and the date-label panel. The static fields are shared by every
 * caller and are overwritten at the end of each completed draw.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class FundKJGuZhiGraphics {

	/**
	 * Copied from priceLabel upper and lower at the end of each draw.
	 */
	public static float maxValue;
	public static float minValue;
	public static float firstPercent;
	public static float lastPercent;
	public static float offsetX;
	public static float offsetY;
	public static Rect graphBounds = new Rect();
	public static Rect chartBounds = new Rect();//实际曲线的绘制区域
	public static Rect lastRect = new Rect();
	/**
	 * Set from data.decimalDigits at the end of each draw.
	 */
	public static int minuteStatus;

	public static void drawMinuteGraph(Canvas canvas, Paint paint, GFundKJGuZhiMinuteData data, GMinuteBreathPoint bPoint) {
		// An early return here leaves every static field holding the previous draw's values.
		if (data == null || data.points == null || data.points.length == 0 || data.showCount == 5) {
			return; // 没有点或状态为5时不绘制
		}
		paint.reset();
		RectF leftRect = ScaleProxyVirtical.getCurrentRect(3, 1);

		// 调整绘图区域
		GraphicHelper.setBounds(leftRect);

		// 绘制主图矩形网格
		GraphicHelper.drawFrame(canvas, paint, leftRect);

		// 上下边距为图的高度的1/40
		float topMargin = (leftRect.bottom - leftRect.top) / 40.0f;
		// With a rect 400 pixels high, each margin is 10, so the curve spans from top + 10 to
		// bottom - 10.
		float bottomMargin = topMargin;

		float topOY = leftRect.top + topMargin;
		float bottomOY = leftRect.bottom - bottomMargin;
		float kUpperLimit = data.priceLabel.upper;
		float kLowerLimit = data.priceLabel.lower;

		// 绘制中轴线
		GraphicHelper.drawVerticalLines(canvas, paint, leftRect, data.averageValues);

		GraphicHelper.drawHorizontalLines(canvas, paint, data.priceLabel.ticks, data.priceLabel.upper, data.priceLabel.lower);

		// 计算分钟图每一个点在纵坐标的像素距离
		float kptY = 0;
		// Equal limits would divide by zero, so the scale falls back to one pixel per unit.
		if (kUpperLimit == kLowerLimit) {
			kptY = 1.0f;
		} else {
			// Example: upper 1.10, lower 1.00 and 380 usable pixels give 3800 pixels per unit of
			// value.
			kptY = (bottomOY - topOY) / (kUpperLimit - kLowerLimit);
		}
		// 计算横坐标的间隔像素距离
		float px = 0;
		// With zero or one point there is no interval, so every point sits on the left edge.
		if (data.pointCount - 1 <= 0) {
			px = 0;
		} else {
			px = leftRect.width() / (float) (data.pointCount - 1);
		}

		// 绘制分钟线
		Path path = new Path();
		paint.reset();
		paint.setStrokeWidth(2);
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(0xff00d0fc);

		paint.setStrokeWidth(2);
		float ptX = 0;
		float ptY = 0;
		int loadStatus = data.loadStatus;
		// Only the first loadStatus points are drawn, so loadStatus must not exceed points.length.
		for (int i = 0; i < loadStatus; i++) {
			ptX = i * px + leftRect.left;
			// A value equal to the upper limit maps to topOY and a value equal to the lower limit
			// maps to bottomOY.
			ptY = (kUpperLimit - data.points[i].value) * kptY + topOY;
			if (i == 0) {
				path.moveTo(ptX, (float) (ptY + 1));
			} else {
				path.lineTo(ptX, (float) (ptY + 1));
			}

			// The marker goes on the last loaded point: a filled circle of radius 5, and a ring of
			// radius 5 + width/2 so the stroke's inner edge meets the fill.
			if (bPoint != null && bPoint.canDraw && i == loadStatus - 1) {
				paint.setStyle(Style.FILL);
				paint.setColor(bPoint.innerColor);
				canvas.drawCircle(ptX, ptY, (float) 5.0f, paint);
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(bPoint.outterWidth);
				paint.setColor(bPoint.outterColor);
				canvas.drawCircle(ptX, ptY, 5 + (float) bPoint.outterWidth / 2.0f, paint);
			}

		}

		// 绘制分钟线路径
		GraphicHelper.drawFillArea(canvas, paint, path, leftRect, ptX, loadStatus);

		// 基金的净值基准线
		GraphicHelper.drawYesterdayLine(canvas, paint, data.openPrice, data.priceLabel.upper, data.priceLabel.lower);
		// A second pass draws the visible price line over the fill and baseline.
		paint.reset();
		paint.setStrokeWidth(2);
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_price_line_color));

		paint.setStrokeWidth(2);
		for (int i = 0; i < loadStatus; i++) {
			ptX = leftRect.left + i * px;
			ptY = (kUpperLimit - data.points[i].value) * kptY + topOY;
			if (i > 0) {
				float lastX = ptX - px;
				float lastY = (kUpperLimit - data.points[i - 1].value) * kptY + topOY;
				// Only the bottom edge is clamped; values above the upper limit still map above
				// topOY.
				if (lastY > bottomOY) {
					lastY = bottomOY;
				}
				if (ptY > bottomOY) {
					ptY = bottomOY;
				}
				canvas.drawLine(lastX, lastY, ptX, ptY, paint);
			}
			// A single loaded point has no segment, so it is drawn as a dot.
			if (loadStatus == 1) {
				canvas.drawPoint(ptX, ptY, paint);
			}
		}

		RectF bottomRect = ScaleProxyVirtical.getCurrentRect(3, 6);

		drawPriceLabels(canvas, paint, data);

		HorizontalDateLabelsPanel.setBounds(bottomRect);
		HorizontalDateLabelsPanel.drawDateLabels(canvas, paint, data.timeLabels, data.priceValues, 2,
				PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize));

		// graphBounds spans from the chart's top-left corner to the bottom-right of the date-label
		// rect below it.
		graphBounds.left = (int) leftRect.left;
		graphBounds.top = (int) leftRect.top;
		graphBounds.right = (int) bottomRect.right;
		graphBounds.bottom = (int) bottomRect.bottom;

		chartBounds.left = (int) leftRect.left;
		chartBounds.top = (int) leftRect.top;
		chartBounds.right = (int) leftRect.right;
		chartBounds.bottom = (int) leftRect.bottom;
		// lastRect is null after every completed draw, so readers must check it before use.
		lastRect = null;

		maxValue = data.priceLabel.upper;
		minValue = data.priceLabel.lower;

		int percentSize = data.percentLabel.percentValues.size();
		// get(0) throws when percentValues is empty, after everything has been drawn but before
		// offsets and minuteStatus are set.
		firstPercent = data.percentLabel.percentValues.get(0) * 100f;
		lastPercent = data.percentLabel.percentValues.get(percentSize - 1) * 100f;
		offsetX = 0;
		offsetY = 0;
		minuteStatus = data.decimalDigits;
	}

	private static void drawPriceLabels(Canvas canvas, Paint paint, GFundKJGuZhiMinuteData data) {
		RectF topRect = ScaleProxyVirtical.getCurrentRect(3, 2);
		RectF rdTopRect = ScaleProxyVirtical.getCurrentRect(3, 4);
		RectF yesterdaycloseRect = ScaleProxyVirtical.getCurrentRect(3, 5);

		String maxStr = "";
		String minStr = "";
		String maxRatioStr = "";
		String minRatioStr = "";
		float min = 0;
		float maxPercent = 0;
		float minPercent = 0;
		// If any lookup fails, the labels keep their empty strings and the numbers stay 0, so
		// blank labels are drawn.
		try {
			int size = data.priceLabel.ticks.size();
			float max = data.priceLabel.ticks.get(0);
			int percentSize = data.percentLabel.percentValues.size();
			min = data.priceLabel.ticks.get(size - 1);
			maxPercent = data.percentLabel.percentValues.get(0) * 100f;
			minPercent = data.percentLabel.percentValues.get(percentSize - 1) * 100f;
			maxStr = GraphicHelper.formatValue(data.priceLabel.decimals, max);
			minStr = GraphicHelper.formatValue(data.priceLabel.decimals, min);
			maxRatioStr = GraphicHelper.formatPercent(data.percentLabel.labelType, maxPercent);
			minRatioStr = GraphicHelper.formatPercent(data.percentLabel.labelType, minPercent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		GraphicHelper.drawLeftText(canvas, paint, topRect, maxStr);
		GraphicHelper.drawRightText(canvas, paint, rdTopRect, maxRatioStr);
		// 去掉 "-0" 之类的负号
		if (min < 0 && minStr.startsWith("-") && minStr.length() > 0) {
			try {
				float number = Float.parseFloat(minStr);
				// For example, "-0.000" parses to 0 and becomes "0.000"; "-0.5" keeps its sign.
				if (number == 0 && minStr.startsWith("-") && minStr.length() > 0) {
					minStr = minStr.substring(1, minStr.length());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		RectF minPriceRectF = ScaleProxyVirtical.getCurrentRect(3, 3);
		GraphicHelper.drawLeftText(canvas, paint, minPriceRectF, minStr);

		// A positive minimum percent is drawn with a leading "-"; zero or negative is drawn as
		// formatted.
		if (minPercent <= 0) {
			GraphicHelper.drawRightText(canvas, paint, yesterdaycloseRect, minRatioStr);
		} else {
			GraphicHelper.drawRightText(canvas, paint, yesterdaycloseRect, "-" + minRatioStr);
		}
	}
}
