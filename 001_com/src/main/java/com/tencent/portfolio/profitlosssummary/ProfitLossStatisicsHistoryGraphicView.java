/*
 * Draws a profit/loss history chart: four dashed vertical grid lines, a polyline through the
 * entries of historyList, gradient fills between that line and a horizontal baseline, and circle
 * markers. setData stores the data and asks for a redraw. onSizeChanged builds the two fill
 * gradients for the current height. onDraw recomputes the content box from padding, picks the
 * baseline height from the signs of firstSum and lastSum, and passes it to drawValueCurve, which
 * scales firstSum to the top of the content box and lastSum to the bottom.
 */
package com.tencent.portfolio.profitlosssummary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.profitlosssummary.datamodel.GraphicHistoryData;
import com.tencent.portfolio.profitlosssummary.datamodel.HistoryData;

public class ProfitLossStatisicsHistoryGraphicView extends View {

	private Paint zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint upperFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint lowerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Field initializers run after the View super constructor, so getResources() works here, and
	 * before the constructor body, so dashLength is already set when the dash effect is built.
	 */
	private float pointRadius = getResources().getDimension(R.dimen.cirtef_graphic_point_circle_radius);
	private float dashLength = getResources().getDimension(R.dimen.cirtef_graphic_dash_length);

	private int paddingLeft;
	private int contentRight;
	private int contentTop;
	private int contentBottom;

	private GraphicHistoryData historyData;
	
	public ProfitLossStatisicsHistoryGraphicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		linePaint.setStrokeWidth(getResources().getDimension(R.dimen.cirtef_graphic_line_width));
		linePaint.setColor(0xFF17769D);
		linePaint.setStyle(Style.STROKE);
		
		
		gridPaint.setStrokeWidth(1);
		gridPaint.setColor(0xFF0B2B47);
		gridPaint.setStyle(Style.STROKE);
		// Equal on and off lengths of dashLength give a regular dash pattern, started at a phase
		// of 1.
		gridPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength, dashLength, dashLength}, 1));
		
		zeroLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.cirtef_graphic_zero_line_width));
		zeroLinePaint.setColor(0xFF0D3548);
		zeroLinePaint.setStyle(Style.STROKE);
		
		upperFillPaint.setStyle(Style.FILL);
		
		lowerFillPaint.setStyle(Style.FILL);
		
		pointPaint.setStrokeWidth(getResources().getDimension(R.dimen.cirtef_graphic_line_width));
		pointPaint.setColor(0xFF0B2A45);
		pointPaint.setStyle(Style.FILL);
	}
	
	/**
	 * Stores the reference and schedules onDraw; null data makes onDraw draw nothing.
	 */
	public void setData(GraphicHistoryData data) {
		historyData = data;
		invalidate();
	}
	
	public boolean hasData() {
		return historyData != null && historyData.historyList != null && historyData.historyList.size() > 0;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Both gradients use the same two colours in opposite directions: the upper fill runs from
		// the first colour at the bottom to the second at the top, and the lower fill runs the
		// reverse way. They depend on h, so they are rebuilt on every size change.
		LinearGradient gradient = new LinearGradient(0, h, 0, 0, new int[]{0x4C101F30,0x4C004F99}, new float[]{0, 1}, Shader.TileMode.MIRROR);
		upperFillPaint.setShader(gradient);
		gradient = new LinearGradient(0, 0, 0, h, new int[]{0x4C101F30,0x4C004F99}, new float[]{0, 1}, Shader.TileMode.MIRROR);
		lowerFillPaint.setShader(gradient);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Recomputed on every draw so that drawGridLines and drawValueCurve read current padding
		// and size.
		paddingLeft = getPaddingLeft();
		contentRight = getWidth() - getPaddingRight();
		contentTop = getPaddingTop();
		contentBottom = getHeight() - getPaddingBottom();
		 
		if (historyData == null || historyData.historyList == null || historyData.historyList.size() <= 0) {
			return;
		}

		// The grid is drawn once the list is non-empty, even when missing sums then stop the rest
		// of the drawing.
		drawGridLines(canvas, gridPaint);
		if (historyData.firstSum == null || historyData.lastSum == null) {
			return;
		}
		float startY = 0;
		// The baseline sits at mid-height only when the values run from positive to negative,
		// matching the symmetric range in drawValueCurve. Otherwise it sits at the bottom if
		// lastSum is not negative and at the top if it is.
		if (historyData.firstSum.doubleValue > 0 && historyData.lastSum.doubleValue < 0) {
			// getHeight() / 2 is integer division, so a height of 301 gives 150; this baseline
			// uses the full view height, while the curve uses the padded content box.
			startY = getHeight() / 2;
			drawBaseline(canvas, zeroLinePaint, startY);
		} else {
			// Both sums zero puts the baseline at mid-height without drawing it, and
			// drawValueCurve then takes its flat-line branch because its two bounds are equal.
			if (historyData.lastSum.doubleValue == 0 && historyData.firstSum.doubleValue == 0) {
				startY = getHeight() / 2;
			} else if (historyData.lastSum.doubleValue >= 0) {
				startY = getHeight();
			} else {
				startY = 0;
			}
		}
		drawValueCurve(canvas, linePaint, startY);
	}
	
	/**
	 * Integer arithmetic places the lines at one to four fifths of the content width; paddingLeft
	 * 10 and contentRight 510 give x = 110, 210, 310 and 410.
	 */
	private void drawGridLines(Canvas canvas, Paint paint) {
		canvas.drawLine(paddingLeft + (contentRight - paddingLeft) / 5, contentTop, paddingLeft + (contentRight - paddingLeft)
                / 5, contentBottom, paint);
		canvas.drawLine(paddingLeft + (contentRight - paddingLeft) * 2 / 5, contentTop, paddingLeft + (contentRight - paddingLeft) * 2 / 5,
				contentBottom, paint);
		canvas.drawLine(paddingLeft + (contentRight - paddingLeft) * 3 / 5, contentTop, paddingLeft + (contentRight - paddingLeft) * 3 / 5,
				contentBottom, paint);
		canvas.drawLine(paddingLeft + (contentRight - paddingLeft) * 4 / 5, contentTop, paddingLeft + (contentRight - paddingLeft) * 4 / 5,
				contentBottom, paint);
	}
	
	private void drawBaseline(Canvas canvas, Paint paint, float y) {
		canvas.drawLine(0, y, getWidth(), y, paint);
	}
	
	/**
	 * Strokes the polyline and fills the area between it and the baseline piece by piece: a fill
	 * polygon grows along the line while the line stays on one side, and it is closed along the
	 * baseline and drawn when the line crosses.
	 */
	private void drawValueCurve(Canvas canvas, Paint paint, float startYPosition) {
		double maxValue = historyData.firstSum.doubleValue;
		double minValue = historyData.lastSum.doubleValue;
		// Bounds that straddle zero are made symmetric, so 80 and -20 become 80 and -80 and zero
		// maps to the middle of the content box.
		if (maxValue > 0 && minValue < 0) {
			if (Math.abs(maxValue) > Math.abs(minValue)) {
				minValue = -Math.abs(maxValue);
			} else if (Math.abs(maxValue) < Math.abs(minValue)) {
				maxValue = Math.abs(minValue);
			}
		}
		
		boolean upperBaseBool = false;	// true是用upperFillPaint，false用lowerFillPaint
		boolean fillStarted = false;	// 当前填充区域是否已开始
		Path linePath = null;
		Path fillPath = null;
		Path zeroLinePath = null;
		float lastFillX = 0;
		fillPath = new Path();
		fillPath.moveTo(0, startYPosition);
		
		// 只有一个点，或者最大值与最小值相同
		if (historyData.historyList.size() == 1 || maxValue == minValue) {
			// With a single entry or equal bounds, the scaling below would divide by zero, so a
			// flat line is drawn at the content middle instead, with a rectangle filled between it
			// and the baseline.
			if (zeroLinePath == null) {
				zeroLinePath = new Path();
				zeroLinePath.moveTo(0,  getPaddingTop() + 0.5f * (getHeight() - getPaddingTop() - getPaddingBottom()));
			}
			zeroLinePath.lineTo(getWidth(), getPaddingTop() + 0.5f * (getHeight() - getPaddingTop() - getPaddingBottom()));
			
			float smallY = getPaddingTop() + 0.5f * (getHeight() - getPaddingTop() - getPaddingBottom());
			// 基线在中线下方
			if (startYPosition > smallY) {
				// The 1-pixel shift moves the fill edge off the flat line toward the baseline.
				smallY += 1;
				fillPath.lineTo(0, smallY);
				fillPath.lineTo(getWidth(), smallY);
				fillPath.lineTo(getWidth(), startYPosition);
				fillPath.lineTo(0, startYPosition);
				canvas.drawPath(fillPath, upperFillPaint);
			}else if (startYPosition < smallY) {	// 基线在中线上方
				smallY -= 1;
				fillPath.lineTo(0, smallY);
				fillPath.lineTo(getWidth(), smallY);
				fillPath.lineTo(getWidth(), startYPosition);
				fillPath.lineTo(0, startYPosition);
				canvas.drawPath(fillPath, lowerFillPaint);
			}
			if (zeroLinePath != null) {
				canvas.drawPath(zeroLinePath, paint);
			}
			return;
		}
		
		// 2个及以上的点
		int size = historyData.historyList.size();
		float startX = 0;	// 起点的x值
		float startY = 0;	// 起点的y值
		float endX = 0;		// 终点的x值
		float endY = 0;		// 终点的y值
		for (int i = 0; i < size - 1; i++) {	// 以每两点为画一条线段
			// Entries are spaced evenly, so 3 entries over content 0..300 give x = 0, 150 and 300.
			// The last end point is set to contentRight directly.
			startX = (float) (paddingLeft + i / (double) (size - 1) * (contentRight - paddingLeft));
			if (i + 1 == size - 1) {
				endX = contentRight;
			} else {
				endX = (float) (paddingLeft + (i + 1) / (double) (size - 1) * (contentRight - paddingLeft));
			}
			// With bounds 100 and -50 and content from 0 to 150, a sum of 40 maps to (100 - 40) /
			// 150 * 150 = 60.
			startY = (float) (contentTop + ((maxValue - ((HistoryData) historyData.historyList.get(i)).getSum().doubleValue) / (maxValue - minValue)) * (contentBottom - contentTop));
			endY = (float) (contentTop + ((maxValue - ((HistoryData) historyData.historyList.get(i + 1)).getSum().doubleValue) / (maxValue - minValue)) * (contentBottom - contentTop));
			// One path holds the whole polyline and is stroked after all fills, so the line stays
			// on top of them.
			if (linePath == null) {
				linePath = new Path();
				linePath.moveTo(startX, startY);
			}
			linePath.lineTo(endX, endY);
			
			// A fill starts at the segment's start point once that point is off the baseline; a
			// smaller y means the point is above the baseline, which selects upperFillPaint.
			if (!fillStarted) {
				if (startYPosition < startY) {
					fillStarted = true;
					upperBaseBool = false;
					fillPath.lineTo(startX, startY);
				} else if (startYPosition > startY) {
					fillStarted = true;
					upperBaseBool = true;
					fillPath.lineTo(startX, startY);
				}
			}
			
			if (fillStarted) {
				if (upperBaseBool) {	// 是上半部
					if (startYPosition > endY) {	// 如果原点在线段终点纵坐标值下方，此上半部区域填充整个，添加终点；
						fillPath.lineTo(endX, endY);
					} else if (startYPosition < endY) {		// 如果原点在线段终点纵坐标值上方，有空白区域，在线段上，添加经过原点，与线段相交点x轴坐标already in；
						// Linear interpolation of the crossing: startY 20, endY 80, baseline 50,
						// startX 0 and endX 100 give temp = 30 / 60 * 100 = 50. The polygon is
						// closed back along the baseline to lastFillX, drawn, and restarted at the
						// crossing with the side flipped.
						float temp = (float) (Math.abs(startYPosition - startY) / Math.abs(endY - startY) * (endX - startX));
						float intersectX = startX + temp;
						fillPath.lineTo(intersectX, startYPosition);
						fillPath.lineTo(lastFillX, startYPosition);
						canvas.drawPath(fillPath, upperFillPaint);
						fillPath = new Path();
						fillPath.moveTo(intersectX, startYPosition);
						lastFillX = intersectX;
						fillStarted = false;
						upperBaseBool = false;
					}
				} else {	// 是下半部
					if (startYPosition < endY) {	// 如果原点在线段终点纵坐标值上方，此下半部区域填充整个，添加终点；
						fillPath.lineTo(endX, endY);
					} else if (startYPosition > endY) {		// 如果原点在线段终点纵坐标值下方，有空白区域，在线段上，添加经过原点，与线段相交点x轴坐标already in；
						// Same crossing step for a region below the baseline; the next region uses
						// upperFillPaint.
						float temp = (float) (Math.abs(startYPosition - startY) / Math.abs(endY - startY) * (endX - startX));
						float intersectX = startX + temp;
						fillPath.lineTo(intersectX, startYPosition);
						fillPath.lineTo(lastFillX, startYPosition);
						canvas.drawPath(fillPath, lowerFillPaint);
						fillPath = new Path();
						fillPath.moveTo(intersectX, startYPosition);
						lastFillX = intersectX;
						fillStarted = false;
						upperBaseBool = true;
					}
				}
			} else if (startYPosition < endY) {
				// Reached only when the start point lies exactly on the baseline. The end point
				// then picks the side, or, if it is on the baseline too, the fill origin moves to
				// it.
				fillStarted = true;
				upperBaseBool = false;
				fillPath.lineTo(endX, endY);
			} else if (startYPosition > endY) {
				fillStarted = true;
				upperBaseBool = true;
				fillPath.lineTo(endX, endY);
			} else {
				fillPath.moveTo(endX, endY);
				lastFillX = endX;
			}
			
			// After the last segment, the open polygon is closed down to the baseline and back to
			// lastFillX.
			if (i + 1 == size - 1) {
				fillPath.lineTo(endX, endY);
				fillPath.lineTo(endX, startYPosition);
				fillPath.lineTo(lastFillX, startYPosition);
				
				if (upperBaseBool) {	// 填充上半部
					canvas.drawPath(fillPath, upperFillPaint);
				} else {
					canvas.drawPath(fillPath, lowerFillPaint);
				}
			}
		}
		
		if (linePath != null) {
			canvas.drawPath(linePath, paint);
		}
		
		// 绘制点
		for (int i = 0; i < size; i++) {
			// This compares object references, not values, so markers appear only where an entry's
			// sum is the same object as firstSum or lastSum.
			if (((HistoryData) historyData.historyList.get(i)).getSum() != historyData.firstSum && ((HistoryData) historyData.historyList.get(i)).getSum() != historyData.lastSum) {
                continue;
            }
			startX = contentRight;
			if (i != size -1) {
				startX = (float) (paddingLeft + i / (double) (size - 1) * (contentRight - paddingLeft));
			}
			startY = (float) (contentTop + ((maxValue - ((HistoryData) historyData.historyList.get(i)).getSum().doubleValue) / (maxValue - minValue)) * (contentBottom - contentTop));
			// Each marker is a filled pointPaint circle outlined with linePaint at the same
			// radius.
			canvas.drawCircle(startX, startY, pointRadius, pointPaint);
			canvas.drawCircle(startX, startY, pointRadius, linePaint);
			
		}
	}
	
}
