/*
 * Draws one line of text straight onto a canvas, aligned left, centre or right, and can shrink it
 * to fit. Setters update the fields and the shared Paint, and most of them call invalidate. onDraw
 * resets the paint to mTextSize and measures the text, then autoTextSizeIfNecessary lowers the
 * paint's size while the text overflows the padded area. One of the draw methods then measures
 * again at that size and places the text with getBaselineY. Because the reduced size lives only in
 * the paint, each frame starts from mTextSize and shrinks again.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/** 
 * PureSingleLineTextView.java <br>
 * <br>
 * 说明：只支持单行的Text
 * 
 *
 */

public class PureSingleLineTextView extends View {
    
	/**
	 * Declared before mTextColor so it is already set when mTextColor's initializer reads it; read
	 * from the skin resources once per instance.
	 */
	private final int defaultTextColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);
	
	/**
	 * Converted to pixels once, when the class loads.
	 */
	private static final float DEFAULT_TEXT_SIZE = JarEnv.sp2px(10.0f);
	private static final float MINIMUM_TEXT_SIZE = JarEnv.sp2px(4.0f);
	private static final int DEFAULT_VIEW_HEIGHT = JarEnv.dip2pix(15.0f);
	
	private String mContent = "";
	private float mTextSize = DEFAULT_TEXT_SIZE;
	private int mTextColor = defaultTextColor;
	
	private ALIGN mAlign = ALIGN.LEFT;
	private boolean mAutoSizable = true;  // 字体大小能够自适应Text区域
	
	/**
	 * Created in init, which every constructor calls, so setters can use it right after
	 * construction.
	 */
	private Paint mTextPaint;
	
	/**
	 * 对齐枚举类型
	 */
	public enum ALIGN {
		LEFT, CENTER, RIGHT
	}
	
	public PureSingleLineTextView(Context context) {
		super(context);
		init();
	}

	public PureSingleLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PureSingleLineTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PureSingleLineTextView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A height spec of size 0 becomes an exact DEFAULT_VIEW_HEIGHT; width is left to the
		// default measurement.
		if (MeasureSpec.getSize(heightMeasureSpec) == 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(DEFAULT_VIEW_HEIGHT, MeasureSpec.EXACTLY);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * 设置Text
	 * @param text
	 *            Text
	 */
	public void setText(String text) {
		mContent = text;
		invalidate();
	}
	
	public String getText() {
		return mContent;
	}
	
	
	/**
	 * 设置Text字体大小.
	 * @param size
	 */
	public void setTextSize(int unit, float size) {
		// Converts from the given unit, e.g. TypedValue.COMPLEX_UNIT_SP, to pixels using the
		// display metrics.
		setTextSize(android.util.TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
	}

	/**
	 * 设置Text字体大小（像素）.
	 * @param size
	 */
	public void setTextSize(float size) {
		// Stored as the base size that onDraw restores before any shrinking.
		mTextSize = size;
		mTextPaint.setTextSize(size);
		invalidate();
	}

	/**
	 * 设置Text字体颜色.
	 * @param color
	 */
	public void setTextColor(int color) {
		mTextColor = color;
		mTextPaint.setColor(color);
		invalidate();
	}

	/**
	 * 设置字体是否加粗.
	 * @param bold
	 */
	public void setTextWeight(boolean bold) {
		mTextPaint.setFakeBoldText(bold);
		invalidate();
	}

	/**
	 * 设置字体大小是否自适应Text区域.
	 * @param autoSize
	 */
	public void setAutoSizable(boolean autoSize) {
		// No invalidate here, so the change shows on the next redraw.
		mAutoSizable = autoSize;
	}

	/**
	 * 设置字体对齐方式.
	 * @see #ALIGN
	 * @param align
	 */
	public void setAlignment(ALIGN align) {
		mAlign = align;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 文本区域高度
		final float textHeight;
		// 文本宽度
		float textWidth;
		FontMetrics fm;
		
		// 计算 高度 字体大小
		mTextPaint.setTextSize(mTextSize);
		fm = mTextPaint.getFontMetrics();
		textHeight = fm.descent - fm.ascent;
		textWidth = 0;
		if (!TextUtils.isEmpty(mContent)) {
			textWidth = mTextPaint.measureText(mContent);
		}
		int w = getWidth();
		int h = getHeight();
		// Nothing is drawn until the view has a non-zero size.
		if(w<=0 || h<=0) return;
		autoTextSizeIfNecessary(textWidth, textHeight, w, h);
		drawText(canvas, w, h);
	}

	private void drawText(Canvas canvas, int width, int height) {
		switch(mAlign) {
			case LEFT:
				drawTextLeft(canvas, height);
				break;
			case CENTER:
				drawTextCenter(canvas, width, height);
				break;
			case RIGHT:
				drawTextRight(canvas, width, height);
				break;
		}
	}

	/**
	 * 左对齐
	 * @param canvas
	 */
	private void drawTextLeft(Canvas canvas, int h) {
		if (TextUtils.isEmpty(mContent)) return;

		FontMetrics fm;
		final float textHeight;
		float textWidth;
		
		// 计算 高度 字体大小
		fm = mTextPaint.getFontMetrics();
		textHeight = fm.descent - fm.ascent;
		textWidth = 0;
		if (!TextUtils.isEmpty(mContent)) {
			textWidth = mTextPaint.measureText(mContent);
		}
		
		// The text starts at the start padding; its width matters only for CENTER and RIGHT.
		final float x = getPaddingStart();
		final float y = getBaselineY(h, textHeight, fm);
		canvas.drawText(mContent, x, y, mTextPaint);
	}

    /**
     * 计算baseline的位置
     */
    private float getBaselineY(final int viewHeight, final float textHeight,
            final FontMetrics fm) {
        // Centres the font box between the paddings, then steps up by descent to reach the
        // baseline. Example: height 40, no padding, textHeight 20 and descent 4 give 40 - 10 - 4 =
        // 26, so the box spans 10 to 30.
        return viewHeight - getPaddingBottom() - (viewHeight - textHeight - getPaddingTop() - getPaddingBottom()) / 2 - fm.descent;
    }

	/**
	 * 居中对齐
	 * 
	 * @param canvas
	 */
	private void drawTextCenter(Canvas canvas, int w, int h) {
		if (TextUtils.isEmpty(mContent)) return;

		FontMetrics fm;
		final float textHeight;
		float textWidth;
		
		// 计算 高度 字体大小
		fm = mTextPaint.getFontMetrics();
		textHeight = fm.descent - fm.ascent;
		textWidth = 0;
		if (!TextUtils.isEmpty(mContent)) {
			textWidth = mTextPaint.measureText(mContent);
		}
		
		// Centre of the padded area minus half the text. Example: width 100, start padding 10, end
		// padding 0 and text width 40 give x 35, so the text spans 35 to 75 around the area's
		// centre at 55.
		final float x = (w - textWidth + getPaddingStart() - getPaddingEnd()) / 2;
		final float y = getBaselineY(h, textHeight, fm);
		canvas.drawText(mContent, x, y, mTextPaint);
	}

	/**
	 * 右对齐
	 * 
	 * @param canvas
	 */
	private void drawTextRight(Canvas canvas, int w, int h) {
		if (TextUtils.isEmpty(mContent)) return;
		
		FontMetrics fm;
		final float textHeight;
		float textWidth;
		
		// 计算 高度 字体大小
		fm = mTextPaint.getFontMetrics();
		textHeight = fm.descent - fm.ascent;
		textWidth = 0;
		if (!TextUtils.isEmpty(mContent)) {
			textWidth = mTextPaint.measureText(mContent);
		}
		
		// The right edge of the text sits at the end padding.
		final float x = w - getPaddingEnd() - textWidth;
		final float y = getBaselineY(h, textHeight, fm);
		canvas.drawText(mContent, x, y, mTextPaint);
	}
	
	/**
	 * 根据文本和区域计算最适合的字体大小
	 * @param textWidth 
	 * @param textHeight
	 * @param w
	 * @param h
	 */
	private void autoTextSizeIfNecessary(float textWidth, float textHeight, int w, int h) {
		if (!mAutoSizable) return;
		
		FontMetrics fm;
		float mSize = mTextSize;
		// Steps of 2 px: a 20 px base tries 18, 16 and so on until both the width and the height
		// fit the padded area.
		int minus = 2;
		while ((textWidth > (w - getPaddingStart() - getPaddingEnd())) 
				|| (textHeight > (h - getPaddingTop() - getPaddingBottom()))) {
			mSize -= minus;
			// Stops before going under the minimum; the paint keeps the last size it was given,
			// which may still overflow.
			if (mSize < MINIMUM_TEXT_SIZE) {
				break;
			}
			
			// 计算 高度 
			mTextPaint.setTextSize(mSize);
			fm = mTextPaint.getFontMetrics();
			textHeight = fm.descent - fm.ascent;
			textWidth = 0;
			if (!TextUtils.isEmpty(mContent)) {
				textWidth = mTextPaint.measureText(mContent);
			}
		}
	}
	
	private void init() {
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(DEFAULT_TEXT_SIZE);
		mTextPaint.setColor(defaultTextColor);
	}
	
}
