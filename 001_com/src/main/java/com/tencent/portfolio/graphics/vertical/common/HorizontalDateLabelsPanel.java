/*
 * Static helpers draw text labels along a chart's horizontal axis. drawDateLabels places labels at
 * fractions of the width of a shared bounds rectangle that setBounds must supply first. The other
 * three methods place LabelUnit items by data index relative to leftIndex, keep the first label at
 * or after the startIndex column and the last at or before the endIndex column, then hide
 * colliding labels and draw the ones that reach into the width. They write the results back into
 * each unit: offsetX as its left x, offsetY as its right x, and visible. Alignment 0 places text
 * against the top, 1 against the bottom and 2 centres it vertically; any other value leaves the
 * baseline at the top edge.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.commonobj.HorizontalLabelsPanel;
import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class HorizontalDateLabelsPanel
{
	/**
	 * Shared by every drawDateLabels call and null until setBounds runs. drawDateLabels reads it
	 * without a null check.
	 */
	private static RectF	bounds = null;

	public static void setBounds(RectF rt) {
		bounds = rt;
	}

	/**
	 * Uses the skin's light gray text colour.
	 */
	public static void drawDateLabels(Canvas canvas, Paint p, ArrayList<String> labels, ArrayList<Float> positions, int alignment, float size) {
		drawDateLabels(canvas, p, labels, positions, alignment, size, SkinResourcesUtils.getColor(R.color.tp_color_light_gray2));
	}

	/**
	 * labels and positions are parallel lists, and each position is a fraction of the bounds
	 * width. Each label is centred on its position and clamped by computeLabelX.
	 */
	public static void drawDateLabels(Canvas canvas, Paint p, ArrayList<String> labels, ArrayList<Float> positions, int alignment, float textSize, int color) {
		assert positions != null;
		assert labels != null;
		assert labels.size() == positions.size();

		p.setTextSize(textSize);
		p.setColor(color);
		float textOffsetY	= 0;
		final float		ascent	= p.ascent();
		final float		descent	= p.descent();
		if (alignment == 0) {
			// ascent is negative, so -ascent puts the top of the text on the top edge. Alignment 1
			// puts the descent on the bottom edge. Alignment 2 centres the text height (descent -
			// ascent) inside the bounds.
			textOffsetY	= -ascent;
		} else if (alignment == 1) {
			textOffsetY	= bounds.height() - descent;
		} else if (alignment == 2) {
			textOffsetY	= bounds.height() - (bounds.height() - (descent - ascent)) / 2 - descent;
		}

		final int	count			= positions.size();
		final float	rectangleWidth	= bounds.width();
		// offsetX holds the left x of the label being drawn. Each pass works out the next label's
		// x (debute) and skips the current label if its width would reach it. The last label has
		// no next label, so it is always drawn.
		float offsetX	= count > 0 ? computeLabelX(p, labels, positions, 0, rectangleWidth) : 0;
		for (int i = 0; i < count; i++) {
			final int	j		= i + 1;
			float		debute	= 0;
			if (j < count) {
				debute	= computeLabelX(p, labels, positions, j,
											rectangleWidth);
				// skip a label that would run into the next one
				float currentWdith = p.measureText(labels.get(i));
				if (currentWdith + offsetX >= debute) {
					offsetX	= debute;
					continue;
				}
			}

			canvas.drawText(labels.get(i), offsetX + bounds.left, (bounds.top + textOffsetY), p);
			offsetX	= debute;
		}
	}

	/**
	 * Centres label i at its fraction of the width, with a 400px width and a 40px label, 0.5 gives
	 * 200 - 20 = 180. A negative x is pinned to 0. When the centre reaches the right edge, the
	 * label is moved fully inside: 1.0 gives 400 - 40 = 360.
	 */
	private static float computeLabelX(Paint p, ArrayList<String> labels, ArrayList<Float> positions, int i, float rectangleWidth) {
		final float	labelWidth	= p.measureText(labels.get(i)) / 2; // 是用半个label的宽度
		float offsetX = positions.get(i) * rectangleWidth - labelWidth;
		if (offsetX < 0) {
			offsetX	= 0;
		} else if ((offsetX + labelWidth) >= rectangleWidth) {
			offsetX	= rectangleWidth - labelWidth * 2; // 末尾留出全label宽度
		}
		return	offsetX;
	}

	/**
	 * Each index gets a column of width / NumUnits, and a label is centred 0.375 of a column into
	 * its index's column. With width 300 and NumUnits 100 the column is 3px, so index 50 with
	 * leftIndex 10 and a 30px label gives a left x of 40.375 × 3 - 15 = 106.125 and a right x of
	 * 136.125.
	 */
	public static void drawCollidingLabels(Canvas canvas, Paint paint, RectF bounds, int leftIndex, int startIndex, int endIndex, int NumUnits,
			ArrayList<LabelUnit> labels, int alignment, float textSize, int textColor) {
		assert labels != null;
		// The minimum centre x a label needs to stay visible when scanned as a left neighbour:
		// 10dp converted to pixels.
		final float s_SPAN = JarEnv.dip2pix(10);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		float textOffsetY		= 0;
		final float		ascent	= paint.ascent();
		final float		descent	= paint.descent();
		if (alignment == 0) {
			textOffsetY	= -ascent;
		} else if (alignment == 1) {
			textOffsetY	= bounds.height() - descent;
		} else if (alignment == 2) {
			textOffsetY	= bounds.height() - (bounds.height() - (descent - ascent)) / 2 - descent;
		}
		textOffsetY	= textOffsetY + bounds.top;

		final int count		= labels.size();
		final float allWidth	= bounds.width();
		final float kUnitWidth	= allWidth / NumUnits;
		for (int i = 0; i < count; i++) {
			final LabelUnit unit	= labels.get(i);
			final float	labelWidth	= paint.measureText(unit.label) / 2;
			unit.offsetX	= (unit.index - leftIndex + 0.375f) * kUnitWidth - labelWidth;
			unit.offsetY	= unit.offsetX + 2 * labelWidth;
			// 如果起点处于0之前，就对 标签做平移
			if (i == 0) {
				// The first label must start at or after the right edge of the startIndex column.
				final float tmpX = (startIndex + 1 - leftIndex) * kUnitWidth;
				if (unit.offsetX < tmpX) {
					unit.offsetX	= tmpX;
					// The right end is set to tmpX plus the label's width, so the label keeps its
					// width.
					unit.offsetY	= tmpX + 2 * labelWidth;
				}
			} else if (i == count - 1) {
				// 最后一个
				final float tmpY = (endIndex + 1 - leftIndex) * kUnitWidth;
				if (unit.offsetY > tmpY) {
					unit.offsetY	= tmpY;
					unit.offsetX	= unit.offsetY - 2 * labelWidth;
				}
			}
		}

		// 由右向左隐藏掉（false）覆盖
		for (int i = count - 1; i >= 0; ) {
			final LabelUnit current = labels.get(i);
			current.visible	= true;
			int j = i - 1;
			for (; j >= 0; --j) {
				final LabelUnit cur	= labels.get(j);// 由右向左的顺序，拿到一个左侧 下标， 进行反向对比
				if (current.offsetX < (cur.offsetY + (cur.offsetY - cur.offsetX))
						|| (cur.offsetX + cur.offsetY) / 2 < s_SPAN) {
					cur.visible	= false;
				} else {
					break;
				}
			}
			i	= j;
		}

		for (int i = 0; i < count; i++) {
			final LabelUnit unit = labels.get(i);
			if (!unit.visible) {
				continue;
			}

			// A label is drawn if either edge lies strictly inside the width. A negative left x is
			// drawn from the left edge of the bounds.
			if ((unit.offsetX > 0 && unit.offsetX < allWidth)
					|| (unit.offsetY > 0 && unit.offsetY < allWidth)) {
				float offsetX	= 0;
				if (unit.offsetX > 0) {
					offsetX	= unit.offsetX + bounds.left;
				} else {
					offsetX	= 0 + bounds.left;
				}
				canvas.drawText(unit.label, offsetX, textOffsetY, paint);
			}
		}
	}

	/**
	 * Places labels like drawCollidingLabels, but hides overlaps differently. If any labels
	 * overlap, every label containing "/" is hidden first, and then
	 * HorizontalLabelsPanel.hideOverlapping runs on what is left. Each unit starts out visible
	 * again here.
	 */
	public static void drawHiddenSlashLabels(Canvas canvas, Paint paint, RectF bounds, int leftIndex, int startIndex, int endIndex, int NumUnits,
			ArrayList<LabelUnit> labels, int alignment, float textSize, int textColor) {
		assert labels != null;
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		float textOffsetY		= 0;
		final float		ascent	= paint.ascent();
		final float		descent	= paint.descent();
		if (alignment == 0) {
			textOffsetY	= -ascent;
		} else if (alignment == 1) {
			textOffsetY	= bounds.height() - descent;
		} else if (alignment == 2) {
			textOffsetY	= bounds.height() - (bounds.height() - (descent - ascent)) / 2 - descent;
		}
		textOffsetY	= textOffsetY + bounds.top;

		final int count		= labels.size();
		final float allWidth	= bounds.width();
		final float kUnitWidth	= allWidth / NumUnits;

		for (int i = 0; i < count; i++) {
			final LabelUnit unit	= labels.get(i);
			final float	labelWidth	= paint.measureText(unit.label) / 2;
			unit.offsetX	= (unit.index - leftIndex + 0.375f) * kUnitWidth - labelWidth;
			unit.offsetY	= unit.offsetX + 2 * labelWidth;
			unit.visible	= true;
			// keep the first and last labels inside the data range
			if (i == 0) {
				final float tmpX = (startIndex + 1 - leftIndex) * kUnitWidth;
				if (unit.offsetX < tmpX) {
					unit.offsetX	= tmpX;
					unit.offsetY	= tmpX + 2 * labelWidth;
				}
			} else if (i == count - 1) {
				final float tmpY = (endIndex + 1 - leftIndex) * kUnitWidth;
				if (unit.offsetY > tmpY) {
					unit.offsetY	= tmpY;
					unit.offsetX	= unit.offsetY - 2 * labelWidth;
				}
			}
			// A label that straddles the left edge is slid right to start at 0 and keeps its
			// width: -10..30 becomes 0..40.
			if (unit.offsetX < 0 && unit.offsetY > 0) {
				final float span = unit.offsetY - unit.offsetX;
				unit.offsetX	= 0;
				unit.offsetY	= span;
			}
		}
		boolean hasOverLap  = HorizontalLabelsPanel.hasOverlap(labels);
		if (hasOverLap)
		{
			QLog.dd("cross","[hide 11:30/13:00]");
			for (int i = 0; i < count; i++) {
				if (labels.get(i).label .contains("/")){
					labels.get(i).visible = false;

				}
			}
		}
		HorizontalLabelsPanel.hideOverlapping(labels);
		for (int i = 0; i < count; i++) {
			final LabelUnit unit = labels.get(i);
			if (!unit.visible) {
				continue;
			}

			// Unlike the other methods, this test accepts a left x of exactly 0 and a right x
			// exactly at the width.
			if (((unit.offsetX >= 0 && unit.offsetX < allWidth))
					|| ((unit.offsetY > 0 && unit.offsetY <= allWidth))) {
				float offsetX	= 0;
				if (unit.offsetX > 0) {
					offsetX	= unit.offsetX + bounds.left;
				} else {
					offsetX	= 0 + bounds.left;
				}
				canvas.drawText(unit.label, offsetX, textOffsetY, paint);
			}
		}
	}

	/**
	 * Indexes fall on column boundaries instead of inside columns: the column width is width /
	 * (NumUnits - 1), so index 0 sits at x 0 and index NumUnits-1 at the full width. With width
	 * 300 and NumUnits 5 the step is 75, so index 2 with leftIndex 0 is centred at 150. A NumUnits
	 * of 1 divides by 1.
	 */
	public static void drawSpacedLabels(Canvas canvas, Paint paint, RectF bounds, int leftIndex, int startIndex, int endIndex, int NumUnits,
			ArrayList<LabelUnit> labels, int alignment, float textSize, int textColor) {
		assert labels != null;
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		float textOffsetY		= 0;
		final float		ascent	= paint.ascent();
		final float		descent	= paint.descent();
		if (alignment == 0) {
			textOffsetY	= -ascent;
		} else if (alignment == 1) {
			textOffsetY	= bounds.height() - descent;
		} else if (alignment == 2) {
			textOffsetY	= bounds.height() - (bounds.height() - (descent - ascent)) / 2 - descent;
		}
		textOffsetY	= textOffsetY + bounds.top;

		final int count			= labels.size();
		final float	allWidth	= bounds.width();
		final float	kUnitWidth	= allWidth / (NumUnits > 1 ? (NumUnits - 1) : NumUnits);
		for (int i = 0; i < count; i++) {
			final LabelUnit unit	= labels.get(i);
			final float labelWidth	= paint.measureText(unit.label) / 2;
			unit.offsetX	= (unit.index - leftIndex) * kUnitWidth - labelWidth;
			unit.offsetY	= unit.offsetX + 2 * labelWidth;
			// keep the first and last labels inside the data range
			if (i == 0) {
				final float tmpX = (startIndex + 1 - leftIndex) * kUnitWidth;
				if (unit.offsetX < tmpX) {
					unit.offsetX	= tmpX;
					unit.offsetY	= tmpX + 2 * labelWidth;
				}
			} else if (i == count - 1) {
				// Clamps to the endIndex point itself, not the end of its column.
				final float tmpY = (endIndex - leftIndex) * kUnitWidth;
				if (unit.offsetY > tmpY) {
					unit.offsetY	= tmpY;
					unit.offsetX	= unit.offsetY - 2 * labelWidth;
				}
			}
		}
		// 由右向左隐藏掉（false）覆盖
		for (int i = count - 1; i >= 0; ) {
			final LabelUnit current = labels.get(i);
			current.visible	= true;
			int j = i - 1;
			for (; j >= 0; --j) {
				final LabelUnit cur	= labels.get(j);// 由右向左的顺序，拿到一个左侧 下标， 进行反向对比
				// The gap a neighbour needs is the current label's width, not its own, and there
				// is no s_SPAN test.
				if (current.offsetX < (cur.offsetY + (current.offsetY - current.offsetX))) {
					cur.visible	= false;
				} else {
					break;
				}
			}
			i	= j;
		}
		for (int i = 0; i < count; i++) {
			final LabelUnit unit = labels.get(i);
			if (!unit.visible) {
				continue;
			}
			if ((unit.offsetX > 0 && unit.offsetX < allWidth)
					|| (unit.offsetY > 0 && unit.offsetY < allWidth)) {
				float offsetX	= 0;
				if (unit.offsetX > 0) {
					offsetX	= unit.offsetX + bounds.left;
				} else {
					offsetX	= 0 + bounds.left;
				}
				canvas.drawText(unit.label, offsetX, textOffsetY, paint);
			}
		}
	}
}
