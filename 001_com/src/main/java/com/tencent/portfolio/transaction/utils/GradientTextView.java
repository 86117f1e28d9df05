/*
 * Draws one line of centred text into an offscreen bitmap. While animating, it also paints a blue
 * rectangle over the text with SRC_IN, so only the covered glyph pixels turn blue. The rectangle
 * grows a little each frame, sweeping left to right over mVideoDuration. Before drawing, the text
 * size shrinks until the text fits the width recorded at the first layout.
 */
package com.tencent.portfolio.transaction.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 有渐变颜色的自定义TextView
 */
public class GradientTextView extends View {
	private int mTextSize;
	private Paint mPaint;
	/**
	 * Per-frame growth of the blue overlay in px; onDraw recomputes it from the text width and
	 * duration.
	 */
	private float delta = 15;
	private boolean mAnimating = false;
	/**
	 * The first measured size is recorded once in onSizeChanged and used as the fit limit for the
	 * text.
	 */
	private float mViewWidth = 0;
	private float mViewHeight = 0;
	private float mTextWidth, mTextHeight, mTextBaseLine;
	private String mText = "我叫承诺承诺,我自愿在招商证券开户";
	/**
	 * Current width in px of the blue overlay; reset() sets it to 0, and so does any draw while
	 * not animating.
	 */
	private float postIndex;
	/**
	 * Sweep length in ms; with a frame interval of 300 ms, 3000 gives 10 frames.
	 */
	private int mVideoDuration = 3000;
	private int time = 300;
	private PorterDuffXfermode xformode;

	public GradientTextView(Context context) {
		this(context, null);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTextSize = 16;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// SRC_IN keeps only pixels where the bitmap already has glyph alpha, so the rectangle
		// colours the text and not the background.
		xformode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		setTextSize(mTextSize);
		initViewAndDatas();
	}

	/**
	 * postInvalidate lets this be called from a non-UI thread.
	 */
	public void reset(){
		postIndex = 0;
		postInvalidate();
	}
	
	public void setAnimating(boolean animating) {
		mAnimating = animating;
	}

	/**
	 * The speed is in seconds, so "5" gives 5000 ms. An empty or null string makes parseInt throw;
	 * the exception is caught, so the duration stays at 3000. Any other non-numeric string leaves
	 * the previous value.
	 */
	public void setVideoSpeed(String speed) {
		try {
			if (TextUtils.isEmpty(speed)) {
				mVideoDuration = 3000;
			}
			mVideoDuration = Integer.valueOf(Integer.parseInt(speed)) * 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTextsSize(int s) {
		mTextSize = s;
		setTextSize(mTextSize);
	}

	/**
	 * Converts an sp size to px with the display metrics, falling back to the system resources
	 * when there is no context.
	 */
	private void setTextSize(float size) {
		Context c = getContext();
		Resources r;

		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();
		setRawTextSize(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, size, r.getDisplayMetrics()));
	}

	private void setRawTextSize(float size) {
		if (size != mPaint.getTextSize()) {
			mPaint.setTextSize(size);
		}
	}

	/**
	 * Null is ignored. The width is measured again with the current paint, so centring follows the
	 * new text.
	 */
	public void setmText(String adv) {
		if (null == adv) {
			return;
		}
		mText = adv;
		mTextWidth = mPaint.measureText(mText);
		invalidate();
	}

	public void initViewAndDatas() {
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setXfermode(null);
		mPaint.setTextAlign(Paint.Align.LEFT);
		FontMetrics fm = mPaint.getFontMetrics();
		// Distance from the bitmap top to the baseline. For example, ascent -15, descent 4 and
		// bottom 5 give 5 - 4 + 15 = 16.
		mTextBaseLine = fm.bottom - fm.descent - fm.ascent;
		mTextWidth = mPaint.measureText(mText);
	}

	public void setPaintInit() {
		initViewAndDatas();
		mPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first size is recorded; later resizes do not change the width the text is
		// fitted to.
		if (mViewWidth == 0) {
			mViewWidth = getMeasuredWidth();
			mViewHeight = getMeasuredHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width;
		int height;

		// When the width is not EXACTLY, the view uses 580 px plus padding, capped by AT_MOST; the
		// height works the same way with 36 px.
		int viewWidth = 580;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = viewWidth + getPaddingLeft() + getPaddingRight();
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		int viewHeight = 36;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = viewHeight + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST)
				height = Math.min(height, heightSize);
		}
		// When the text is narrower than the view, the width becomes the text width plus 2, even
		// in EXACTLY mode. For example, text 300.4 px wide against 580 gives 302.
		if (mTextWidth != 0 && mTextWidth < width) {
			width = (int) mTextWidth + 2;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Shrinks the font until the text fits. The post-decrement applies the current size before
		// lowering the field, so at 16 it applies 16sp and the field becomes 15, and the next pass
		// applies 15sp.
		while (mTextWidth > mViewWidth) {
			setTextSize(mTextSize--);
			mTextWidth = mPaint.measureText(mText);
			invalidate();
		}
		int canvasHeight = getMeasuredHeight();
		int cavnasWidth = getMeasuredWidth();
		// The text is centred horizontally inside the bitmap. The bitmap, drawn at the baseline
		// offset, is shifted down by postY to centre it vertically.
		float postX = (getMeasuredWidth() - mTextWidth) / 2;
		float postY = (canvasHeight - mTextBaseLine) / 2;
		if (mAnimating){
			Bitmap srcBitmap = Bitmap.createBitmap(cavnasWidth, canvasHeight,
					Config.ARGB_8888);
			Canvas srcCanvas = new Canvas(srcBitmap);
			srcCanvas.drawText(mText, postX, mTextBaseLine, mPaint);

			// This changes the xfermode and colour of the shared paint; initViewAndDatas below
			// puts back white with no xfermode, so the next text draw is plain.
			mPaint.setXfermode(xformode);
			mPaint.setColor(0xff5b89be);
			srcCanvas.drawRect(new RectF(postX, 0, postX + postIndex,
					canvasHeight), mPaint);

			canvas.drawBitmap(srcBitmap, getPaddingLeft(), postY, null);
			initViewAndDatas();
			if (postIndex < mTextWidth) {
				// For example, text 400 px wide, a duration of 3000 and a frame time of 300 give
				// 10 frames of 40 px each. Redraws stop being scheduled once postIndex reaches the
				// text width, leaving the text fully blue.
				delta = mTextWidth / (mVideoDuration / time);
				postIndex += delta;
				postInvalidateDelayed(time);
			}
		}else {
			// When not animating, the overlay is reset and the text is drawn in plain white.
			postIndex = 0; 
			setPaintInit();
			Bitmap srcBitmap = Bitmap.createBitmap(cavnasWidth, canvasHeight,
					Config.ARGB_8888);
			Canvas srcCanvas = new Canvas(srcBitmap);
			srcCanvas.drawText(mText, postX, mTextBaseLine, mPaint);
			canvas.drawBitmap(srcBitmap, getPaddingLeft(), postY, null);
		}
	}
}
