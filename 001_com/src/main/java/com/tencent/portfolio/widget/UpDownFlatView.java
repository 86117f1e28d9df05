/*
 * Draws one horizontal bar split into rising, flat and falling segments whose widths are
 * proportional to three counts, with slanted edges and small gaps between them. Counts arrive
 * through setUpDownCount, which animates toward them, or setUpDownCountNoAnimation, which applies
 * them at once; both write the shared count fields and then redraw. onDraw rebuilds a four-corner
 * outline for each non-empty segment from those fields and the measured size, and drawTrapezoid
 * fills each one. The rising and falling colours swap when the show mode is not 0.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * 涨跌平直方图
 *
 */
public class UpDownFlatView  extends View{
	public UpDownFlatView(Context context) {

		super(context);
	}

	public UpDownFlatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpDownFlatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Show mode 0 gives the up colour; any other mode returns the down colour instead, and
	 * getDeclineColor mirrors this, so the two methods always return swapped resources.
	 */
	public static int getRiseColor(){
		int color = SkinResourcesUtils.getColor( R.color.market_hs_up_color_0);
		if( BaseUtilsRunningStatus.getInstance().getShowMode() != 0){
			color = SkinResourcesUtils.getColor(R.color.market_hs_down_color_0);
		}
		return color;
	}

	public static int getDeclineColor(){
		int color = SkinResourcesUtils.getColor(R.color.market_hs_down_color_0);
		if( BaseUtilsRunningStatus.getInstance().getShowMode() != 0){
			color = SkinResourcesUtils.getColor( R.color.market_hs_up_color_0);
		}
		return color;
	}

	/** 控件实际宽度*/
	private float mWidth = JarEnv.sScreenWidth - JarEnv.dip2pix(20);
	/** 控件实际高度*/
	private int mHeight;

	/** 类柱构图列表*/
	private List<PointF> mUpPointList = new ArrayList<>();
	private List<PointF> mFlatPointList = new ArrayList<>();
	private List<PointF> mDownPointList = new ArrayList<>();

	/**
	 * Divisor for every segment width; during an animation it is the sum of the current in-between
	 * counts, not the final one.
	 */
	private float mTotalCount;
	private float mUpCount;
	private float mFlatCount;
	private float mDownCount;

	/** 类柱间隙*/
	private float mGapWidth = JarEnv.dip2pix(3);
	/** 渐变宽度*/
	private float mGradient = JarEnv.dip2pix(5);

	/**
	 * Shared by every drawTrapezoid call, which resets its style, anti-aliasing and colour each
	 * time.
	 */
	private Paint mPaint = new Paint();

	/**
	 * 设置新的涨跌包
	 */
	public void setUpDownCount(int[] countArray) {
		// The new total is set before the animation starts; each frame then recomputes it from
		// the current counts so widths stay within the view while counts move toward it.
		mTotalCount = countArray[0] + countArray[1] + countArray[2];
		// countArray must hold at least three entries, read as rising, flat and falling; the
		// animation's constructor reads mTotalCount and mWidth, so the total has to be assigned
		// before it is created.
		UpdateValueAnimation animation = new UpdateValueAnimation(countArray);
		animation.setDuration(300);
		animation.setInterpolator(new DecelerateInterpolator());
		startAnimation(animation);
	}

	/**
	 * 设置新的涨跌包
	 */
	public void setUpDownCountNoAnimation(int[] countArray) {
		// Same index order as setUpDownCount, but the raw counts are applied without the
		// minimum-width adjustment the animation makes.
		mTotalCount = countArray[0] + countArray[1] + countArray[2];
		mUpCount = countArray[0];
		mFlatCount = countArray[1];
		mDownCount = countArray[2];
		invalidate();
	}

	/**
	 * 计算View的宽高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Only an EXACTLY height spec is honoured; wrap_content or unspecified heights fall back
		// to 7dp, while the width always follows the spec.
		if (heightMode != MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.AT_MOST) {
			int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			setMeasuredDimension(width, heightSize);
		} else {
			int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			setMeasuredDimension(width, JarEnv.dip2pix(7));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The measured size replaces the screen-based default of mWidth here, so the animation
		// constructor sees the real width only after a first draw.
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
		// sectionCount is the number of gaps, that is non-empty segments minus one, clamped to 0.
		// Example: all three non-zero gives 2; only falling gives 1-1=0; all zero gives -1,
		// clamped to 0.
		int sectionCount = 0;
		sectionCount = mUpCount == 0 ? sectionCount + 1 : sectionCount + 2;
		sectionCount = mFlatCount == 0 ? sectionCount - 1 : sectionCount;
		sectionCount = mDownCount == 0 ? sectionCount - 1 : sectionCount;
		sectionCount = sectionCount < 0 ? 0 : sectionCount;

		mUpPointList.clear();
		mFlatPointList.clear();
		mDownPointList.clear();
		PointF upLeftBottomPoint = null;
		PointF upLeftTopPoint = null;
		PointF upRightBottomPoint = null;
		PointF upRightTopPoint = null;
		PointF flatLeftBottomPoint = null;
		PointF flatLeftTopPoint = null;
		PointF flatRightBottomPoint = null;
		PointF flatRightTopPoint = null;
		PointF downLeftBottomPoint = null;
		PointF downLeftTopPoint = null;
		PointF downRightBottomPoint = null;
		PointF downRightTopPoint = null;
		// Each segment is a parallelogram: its bottom corners mark its share, and its top corners
		// shift right by mGradient, giving slanted joins. A share is count/total times the width
		// left after the gaps. Example: width 300, gap 3, counts 50/25/25: usable 294, rising ends
		// at 147, flat spans 150 to 223.5, falling 226.5 to 300.
		if (mUpCount > 0) {
			upLeftBottomPoint = new PointF(0, mHeight);
			upLeftTopPoint = new PointF(0, 0);
			switch (sectionCount) {
				case 0:
					upRightBottomPoint = new PointF(mWidth, mHeight);
					upRightTopPoint = new PointF(mWidth, 0);
					break;
				// With rising plus one other segment, that other segment runs from after the gap
				// to the right edge; it is flat when flat is non-zero, otherwise falling.
				case 1:
					upRightBottomPoint = new PointF((mUpCount / mTotalCount) * (mWidth - mGapWidth), mHeight);
					upRightTopPoint = new PointF((mUpCount / mTotalCount) * (mWidth - mGapWidth)
                            + mGradient, 0);
					if (mFlatCount > 0) {
						flatLeftBottomPoint = new PointF((mUpCount / mTotalCount) * (mWidth - mGapWidth)
                                + mGapWidth, mHeight);
						flatRightBottomPoint = new PointF(mWidth, mHeight);
						flatLeftTopPoint = new PointF((mUpCount / mTotalCount) * (mWidth - mGapWidth)
                                + mGapWidth + mGradient, 0);
						flatRightTopPoint = new PointF(mWidth, 0);
					} else {
						downLeftBottomPoint = new PointF((mUpCount / mTotalCount) * (mWidth - mGapWidth)
                                + mGapWidth, mHeight);
						downRightBottomPoint = new PointF(mWidth, mHeight);
						downLeftTopPoint = new PointF((mUpCount / mTotalCount) * (mWidth - mGapWidth)
                                + mGapWidth + mGradient, 0);
						downRightTopPoint = new PointF(mWidth, 0);
					}
					break;
				case 2:
					upRightBottomPoint = new PointF((mUpCount / mTotalCount) * (mWidth - 2 * mGapWidth), mHeight);
					upRightTopPoint = new PointF(upRightBottomPoint.x + mGradient, 0);
					flatLeftBottomPoint = new PointF(upRightBottomPoint.x + mGapWidth, mHeight);
					flatRightBottomPoint = new PointF(flatLeftBottomPoint.x
                            + (mFlatCount / mTotalCount) * (mWidth - 2 * mGapWidth), mHeight);
					flatRightTopPoint = new PointF(flatRightBottomPoint.x + mGradient, 0);
					flatLeftTopPoint = new PointF(flatLeftBottomPoint.x + mGradient, 0);
					downLeftBottomPoint = new PointF(flatRightBottomPoint.x + mGapWidth, mHeight);
					downRightBottomPoint = new PointF(mWidth, mHeight);
					downRightTopPoint = new PointF(mWidth, 0);
					downLeftTopPoint = new PointF(downLeftBottomPoint.x + mGradient, 0);
					break;
			}

		} else {
			if (mFlatCount > 0) {
				flatLeftBottomPoint = new PointF(0, mHeight);
				flatLeftTopPoint = new PointF(0, 0);
				switch (sectionCount) {
					case 0:
						flatRightBottomPoint = new PointF(mWidth, mHeight);
						flatRightTopPoint = new PointF(mWidth, 0);
						break;
					// sectionCount 1 here means falling is also non-zero, so flat takes its share
					// and falling takes the rest.
					default:
						flatRightBottomPoint = new PointF((mFlatCount / mTotalCount)
                                * (mWidth - mGapWidth), mHeight);
						flatRightTopPoint = new PointF(flatRightBottomPoint.x
                                + mGradient, 0);
						downLeftBottomPoint = new PointF(flatRightBottomPoint.x
                                + mGapWidth, mHeight);
						downRightBottomPoint = new PointF(mWidth, mHeight);
						downRightTopPoint = new PointF(mWidth, 0);
						downLeftTopPoint = new PointF(downLeftBottomPoint.x
                                + mGradient, 0);
 						break;
				}
			} else {
				if (mDownCount > 0) {
					downLeftBottomPoint = new PointF(0, mHeight);
					downRightBottomPoint = new PointF(mWidth, mHeight);
					downRightTopPoint = new PointF(mWidth, 0);
					downLeftTopPoint = new PointF(0, 0);
				} else {
					flatLeftBottomPoint = new PointF(0, mHeight);
					flatRightBottomPoint = new PointF(mWidth, mHeight);
					flatRightTopPoint = new PointF(mWidth, 0);
					flatLeftTopPoint = new PointF(0, 0);
				}
			}
		}

		// A list is filled only when all four corners exist, in bottom-left, bottom-right,
		// top-right, top-left order, which drawTrapezoid joins into a closed outline.
		if (upLeftBottomPoint != null && upLeftTopPoint != null && upRightBottomPoint != null && upRightTopPoint != null) {
			mUpPointList.add(upLeftBottomPoint);
			mUpPointList.add(upRightBottomPoint);
			mUpPointList.add(upRightTopPoint);
			mUpPointList.add(upLeftTopPoint);
		}
		if (flatLeftBottomPoint != null && flatLeftTopPoint != null && flatRightBottomPoint != null && flatRightTopPoint != null) {
			mFlatPointList.add(flatLeftBottomPoint);
			mFlatPointList.add(flatRightBottomPoint);
			mFlatPointList.add(flatRightTopPoint);
			mFlatPointList.add(flatLeftTopPoint);
		}
		if (downLeftBottomPoint != null && downLeftTopPoint != null && downRightBottomPoint != null && downRightTopPoint != null) {
			mDownPointList.add(downLeftBottomPoint);
			mDownPointList.add(downRightBottomPoint);
			mDownPointList.add(downRightTopPoint);
			mDownPointList.add(downLeftTopPoint);
		}

		if(mUpPointList.size() > 0){
			drawTrapezoid(canvas, mUpPointList, getRiseColor());
		}
		if (mFlatPointList.size() > 0) {
			// The flat segment is filled only for the three listed skin states; for any other
			// state it stays undrawn.
			String skinState = SkinConfig.getSkinState(TPJarEnv.appContext);
			if ("skin_state_black".equals(skinState) || "skin_state_panda".equals(skinState)) {
				drawTrapezoid(canvas, mFlatPointList, SkinResourcesUtils.getColor(R.color.market_hs_ping_color));
			} else if ("skin_state_white".equals(skinState)) {
				drawTrapezoid(canvas, mFlatPointList, SkinResourcesUtils.getColor(R.color.market_hs_ping_color));
			}
		}
		if(mDownPointList.size() > 0){
			drawTrapezoid(canvas, mDownPointList, getDeclineColor());
		}
	}

	/**
	 * 绘制多边形
	 */
	private void drawTrapezoid(Canvas canvas, List<PointF> pointList, int color) {
		// Uses only the first four points, so the list must hold at least four.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		mPaint.setColor(color);
		Path path = new Path();
		path.moveTo(pointList.get(0).x, pointList.get(0).y);
		for (int i = 1; i < 4; i++) {
			path.lineTo(pointList.get(i).x, pointList.get(i).y);
		}
		path.close();
		canvas.drawPath(path, mPaint);
	}

	/**
	 * 值变化动画
	 */
	class UpdateValueAnimation extends Animation {
		private float upCount;
		private float flatCount;
		private float downCount;

		public UpdateValueAnimation(int[] countArray) {
			upCount = countArray[0];
			flatCount = countArray[1];
			downCount = countArray[2];

			int sectionCount = 0;
			sectionCount = upCount == 0 ? sectionCount + 1 : sectionCount + 2;
			sectionCount = flatCount == 0 ? sectionCount - 1
					: sectionCount;
			sectionCount = downCount == 0 ? sectionCount - 1
					: sectionCount;
			sectionCount = sectionCount < 0 ? 0 : sectionCount;
			// gradientCount is the smallest count whose width covers mGradient, rounded up by
			// adding 0.99 before truncation. Example: mGradient 15, mWidth 300, two gaps of 3,
			// total 100: 15/294*100 ≈ 5.1, and adding 0.99 then truncating gives 6.
			int gradientCount = (int) ((mGradient / (mWidth - sectionCount * mGapWidth)) * mTotalCount + 0.99);

			// Each adjustment adds to the rightmost segment and subtracts the same amount from
			// another, so the target total is unchanged; with a single segment nothing is
			// adjusted.
			switch (sectionCount) {
				// With two segments, the right one is falling unless falling is zero, in which
				// case it is flat; the shortfall is taken from the left segment.
				case 1:
					if (upCount == 0) {
						if (downCount < gradientCount) {
							int addCount = gradientCount - (int) downCount;
							downCount += addCount;
							flatCount -= addCount;
						}
					} else if (flatCount == 0) {
						if (downCount < gradientCount) {
							int addCount = gradientCount - (int) downCount;
							downCount += addCount;
							upCount -= addCount;
						}
					} else if (flatCount < gradientCount) {
						int addCount = gradientCount - (int) flatCount;
						flatCount += addCount;
						upCount -= addCount;
					}
					break;
				// With all three present, only falling is raised, taken from rising when rising
				// exceeds the amount and from flat otherwise. Example: counts 60/38/2 with
				// gradientCount 6 become 56/38/6.
				case 2:
					if (downCount < gradientCount) {
						int addCount = gradientCount - (int) downCount;
						downCount += addCount;
						if (upCount > addCount) {
							upCount -= addCount;
						} else {
							flatCount -= addCount;
						}
					}
					break;
			}
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {
			super.applyTransformation(interpolatedTime, transformation);
			// Each frame moves the current values by the interpolated fraction of the remaining
			// distance, so progress compounds and reaches the targets exactly at time 1. Example:
			// from 0 toward 10, t=0.5 gives 5, then t=0.8 gives 9.
			mUpCount += (upCount - mUpCount) * interpolatedTime;
			mFlatCount += (flatCount - mFlatCount) * interpolatedTime;
			mDownCount += (downCount - mDownCount) * interpolatedTime;
			// Recomputing the total keeps the three shares summing to the full width on every
			// frame.
			mTotalCount = mUpCount + mFlatCount + mDownCount;
			invalidate();
		}
	}
}
