/*
 * Animates a TextView's own text with a horizontal LinearGradient shader that slides right every
 * 300 ms, so the blue leading colour spreads across the glyphs. The gradient and its matrix are
 * built at the first non-zero size. While animating, onDraw moves the matrix translation forward
 * and schedules the next frame; otherwise it removes the shader and sets the text colour to white.
 */
package com.tencent.portfolio.transaction.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 带有颜色渐变效果的自定义TextView
 */
@SuppressLint("AppCompatCustomView")
public class LinearGradientTextView extends TextView {
	private Paint mPaint;
	private LinearGradient mLinearGradient;
	private Matrix mGradientMatrix;
	private float mViewWidth = 0;
	/**
	 * Horizontal offset of the gradient in px; it is set to 0 by any draw made while not
	 * animating.
	 */
	private float mTranslate = 800;
	private boolean mAnimating = false;
	private float delta = 15;
	private long mVideoSpeed = 1000;
	private int mVideoDuration = 3000;
	private int mTextSize;
	/**
	 * Ensures the text size and shader are applied only once per setAnimating call.
	 */
	private boolean isFirst = true;

	public LinearGradientTextView(Context context) {
		this(context, null);
	}

	public LinearGradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnimating(boolean animating) {
		mAnimating = animating;
		isFirst = true;
	}

	private void setVideoSpeed(String speed) {
		try {
			if (TextUtils.isEmpty(speed)) {
				mVideoDuration = 3000;
			}
			mVideoDuration = Integer.valueOf(Integer.parseInt(speed)) * 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mViewWidth == 0) {
			mViewWidth = getMeasuredWidth();
			if (mViewWidth > 0) {
				mPaint = getPaint();
				float location = getPaint().measureText(getText().toString());
				// The gradient runs from x = -textWidth to 0, blue at the start and white from the
				// midpoint on; CLAMP keeps blue to its left and white to its right. Shifted by t,
				// everything left of t - textWidth is blue and everything right of t is white.
				mLinearGradient = new LinearGradient(-location, 0, 0, 0,
						new int[] { 0xff5b89be, 0xffffffff, 0xffffffff },
						new float[] { 0, 0.5f, 1.0f }, Shader.TileMode.CLAMP);
				mGradientMatrix = new Matrix();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mAnimating && null != mGradientMatrix) {
			if (isFirst) {
				setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
				mPaint.setShader(mLinearGradient);
				isFirst = false;
			}
			float txtWidth = getPaint().measureText(getText().toString());
			// For example, text 200 px wide with a duration of 3000 gives 10 frames, each moving
			// the gradient (600 + 200) / 10 = 80 px every 300 ms.
			delta = (600 + txtWidth) / (mVideoDuration / 300);
			mTranslate = mTranslate + delta;
			mGradientMatrix.setTranslate(mTranslate, 0);
			mLinearGradient.setLocalMatrix(mGradientMatrix);
			postInvalidateDelayed(300);
		} else {
			// Not animating: removes the gradient, resets the offset, and reapplies the sp size
			// and white colour.
			mPaint.setShader(null);
			mTranslate = 0;
			setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
			mPaint.setColor(Color.WHITE);
		}
	}

	/**
	 * Size in sp, applied at the next draw through setTextSize.
	 */
	public void setSize(int textSize) {
		mTextSize = textSize;
	}
}
