/*
 * A tab item view that stores a label and a width, and draws the label onto a Canvas the caller
 * passes in, optionally with a red dot. setTextAndWidth supplies the text, width and expandable
 * flag; onMeasure either forces the stored width or, when expandable, lets the base View measure
 * and copies the view's width back into mWidth. The draw, drawBottom and drawTop methods take the
 * area and Paint from the caller and centre the text horizontally, placing it in the vertical
 * middle, at the bottom or at the top. The red-dot variants draw the text first, then a dot just
 * past its right edge.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;

public class PagerSlidingTabItemView extends View {

	private String mTextStr;// 文本
	private int mWidth;// Item宽度
	private float mTextWidth;// Text宽度
	private boolean mExpandable;// 是否扩展
	private Paint mRedPointPaint = new Paint();
	/**
	 * Radius of the red dot, from JarEnv.dip2pix(3.0f), fixed when the view is created.
	 */
	private float mRadius = JarEnv.dip2pix(3.0f);

	public PagerSlidingTabItemView(Context context) {
		super(context);
		mRedPointPaint.setAntiAlias(true);
		mRedPointPaint.setStyle(Paint.Style.FILL);
		mRedPointPaint.setColor(Color.RED);
	}

	public PagerSlidingTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRedPointPaint.setAntiAlias(true);
		mRedPointPaint.setStyle(Paint.Style.FILL);
		mRedPointPaint.setColor(Color.RED);
	}

	public PagerSlidingTabItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mRedPointPaint.setAntiAlias(true);
		mRedPointPaint.setStyle(Paint.Style.FILL);
		mRedPointPaint.setColor(Color.RED);
	}

	public void setTextAndWidth(String text, int width, boolean expanable) {
		this.mTextStr = text;
		this.mWidth = width;
		this.mExpandable = expanable;
	}

	public String getTextStr() {
		return mTextStr;
	}

	public float getTextWidth() {
		return mTextWidth;
	}

	public void setTextWidth(float width) {
		mTextWidth = width;
	}

	public int getItemWidth() {
		return mWidth;
	}

	// ----------------------------------------------------------------
	// onMeasure可以被多次调用
	// ----------------------------------------------------------------
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mExpandable) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// getWidth() is the width from the most recent layout, not the size just measured;
			// before the first layout it is 0.
			mWidth = this.getWidth();
		} else {
			// OR-ing mWidth with EXACTLY gives the same spec as makeMeasureSpec(mWidth, EXACTLY)
			// for a non-negative width below 2^30; the height is then the parent spec's size,
			// whatever its mode.
			super.onMeasure(mWidth | MeasureSpec.EXACTLY, heightMeasureSpec);
			setMeasuredDimension(mWidth,
					MeasureSpec.getSize(heightMeasureSpec));
		}
	}

	// 绘制文字水平居中，垂直居中
	public void draw(Canvas canvas, int left, int top, int width, int height,
			Paint paint) {
		float textWidth = paint.measureText(mTextStr);
		// width acts as a right edge: with left 10, width 110 and text 40 px wide, textLeft = 10 +
		// (110 - 10 - 40) / 2 = 40, leaving 30 px on each side.
		int textLeft = (int) (left + (width - left - textWidth) / 2.0f);
		float textAreaHeight = height - top;
		// The baseline is the area height minus half the spare space minus the descent: with top
		// 0, height 100, ascent -28 and descent 8 (text height 36), it is 100 - 32 - 8 = 60, so
		// the glyphs span 32 to 68.
		int textBottom = (int) (textAreaHeight
				- (textAreaHeight - (paint.getFontMetrics().descent - paint
						.getFontMetrics().ascent)) / 2.0f - paint
					.getFontMetrics().descent);
        canvas.drawText(mTextStr, textLeft, textBottom, paint);
	}

	// 绘制文字水平居中，垂直居中，加红点
	public void draw(Canvas canvas, int left, int top, int width, int height,
			Paint paint, boolean hasRedPoint) {
        draw(canvas, left, top, width, height, paint);
        if(hasRedPoint){
            float textWidth = paint.measureText(mTextStr);
            // Here width minus half the spare space is the text's right edge; with the numbers
            // above, 110 - 30 = 80.
            int textLeft = (int) (width - (width - left - textWidth) / 2.0f);
            float textAreaHeight = height - top;
            // The centred baseline raised by one text height: with the same metrics, 60 - 36 = 24.
            int textBottom = (int) (textAreaHeight
                    - (textAreaHeight - (paint.getFontMetrics().descent - paint
                            .getFontMetrics().ascent)) / 2.0f - paint
                        .getFontMetrics().descent - (paint.getFontMetrics().descent - paint
                    .getFontMetrics().ascent));
            // The dot's centre is two radii right of the text edge and two radii below the
            // computed y.
            canvas.drawCircle(textLeft + mRadius * 2, textBottom + 2*mRadius, mRadius, mRedPointPaint);
        }
    }

	/**
	 * 绘制文字水平居中底部对齐
	 **/
	public void drawBottom(Canvas canvas, int left, int top, int width,
			int height, Paint paint) {
		float textWidth = paint.measureText(mTextStr);
		int textLeft = (int) (left + (width - left - textWidth) / 2.0f);
		// The baseline sits half a text height above height: with height 100 and text height 36 it
		// is 82.
		int textBottom = (int) (height - (paint.getFontMetrics().descent - paint
				.getFontMetrics().ascent) / 2.0f);
		canvas.drawText(mTextStr, textLeft, textBottom, paint);
	}

	// 绘制文字水平居中底部对齐，加红点
	public void drawBottom(Canvas canvas, int left, int top, int width,
			int height, Paint paint, boolean hasRedPoint) {
		drawBottom(canvas, left, top, width, height, paint);
		if (hasRedPoint) {
			float textWidth = paint.measureText(mTextStr);
			// Right edge of the centred text, computed as in draw's red-dot branch.
			int textRight = (int) (width - (width - left - textWidth) / 2.0f);
			float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
			// One text height above the bottom-aligned baseline: the dot sits at the text's top right.
			int textBottom = (int) (height - textHeight / 2.0f - textHeight);
			canvas.drawCircle(textRight + mRadius * 2, textBottom + 2 * mRadius, mRadius, mRedPointPaint);
		}
	}

	/**
	 * 绘制文字水平居中顶部对齐
	 **/
	public void drawTop(Canvas canvas, int left, int top, int width, int height,
			Paint paint) {
		float textWidth = paint.measureText(mTextStr);
		int textLeft = (int) (left + (width - left - textWidth) / 2.0f);
		// The baseline sits half a text height below top: with top 0 and text height 36 it is 18.
		int textTop = (int) (top + (paint.getFontMetrics().descent - paint
				.getFontMetrics().ascent) / 2.0f);
		canvas.drawText(mTextStr, textLeft, textTop, paint);
	}
}
