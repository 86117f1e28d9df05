/*
 * Draws one line of tip text centred on a rounded dark pill that is as tall as the view and as
 * wide as the text plus 30dp. By default the text is 14dp, white and uses the icon-font typeface;
 * XML attributes can set the text, size and colour. The baseline offset is computed once, at the
 * end of setup, from the final text size.
 */
package com.tencent.portfolio.shdynamic.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.widget.IconfontManager;

public class SdLivePlayerTipsView
		extends View
{
	private String tipsText;
	private Paint backgroundPaint;
	private TextPaint textPaint;
	private float textOffsetY;
	private int textColor;

	public SdLivePlayerTipsView(Context paramContext)
	{
		super(paramContext);
		initAttributes(paramContext, null);
	}

	public SdLivePlayerTipsView(Context paramContext, @Nullable AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		initAttributes(paramContext, paramAttributeSet);
	}

	public SdLivePlayerTipsView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		initAttributes(paramContext, paramAttributeSet);
	}

	private void initAttributes(Context paramContext, AttributeSet paramAttributeSet)
	{
		// -1 is the ARGB int for opaque white.
		this.textColor = -1;
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		this.textPaint = new TextPaint(1);
		this.textPaint.setTextSize(JarEnv.dip2pix(14.0F));
		this.textPaint.setTypeface(IconfontManager.INSTANCE.getIconFontTypeface());
		this.textPaint.setColor(this.textColor);
		if ((paramAttributeSet != null) && (paramContext != null))
		{
			TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.SdLivePlayerTipsView, 0, 0);
			this.tipsText = localTypedArray.getString(R.styleable.SdLivePlayerTipsView_tipsText);
			// A missing or zero size attribute keeps the 14dp default.
			float f = localTypedArray.getDimensionPixelSize(R.styleable.SdLivePlayerTipsView_tipsTextSize, 0);
			if (f > 0.0F)
				this.textPaint.setTextSize(f);
			this.textColor = localTypedArray.getColor(R.styleable.SdLivePlayerTipsView_tipsTextColor, this.textColor);
			this.textPaint.setColor(this.textColor);
			// The TypedArray is recycled only after every attribute has been read.
			localTypedArray.recycle();
		}
		Paint.FontMetrics localFontMetrics = this.textPaint.getFontMetrics();
		// Baseline offset from the text box top, for the final text size; added to the top in
		// onDraw so the glyphs sit inside the pill.
		this.textOffsetY = (localFontMetrics.bottom - localFontMetrics.descent - localFontMetrics.ascent);
		this.backgroundPaint = new Paint();
		this.backgroundPaint.setStyle(Paint.Style.FILL);
		// Semi-transparent black, with alpha 0x89.
		this.backgroundPaint.setColor(Color.parseColor("#89000000"));
		this.backgroundPaint.setAntiAlias(true);
	}

	public void setTipsText(String paramString)
	{
		this.tipsText = paramString;
	}

	@Override
	protected void onDraw(Canvas paramCanvas)
	{
		super.onDraw(paramCanvas);
		// While no text is set, only the superclass drawing happens.
		if (this.tipsText != null)
		{
			int i = getMeasuredHeight();
			int j = getMeasuredWidth();
			float f1 = this.textPaint.measureText(this.tipsText);
			// Top of a text-size-high box centred vertically; the baseline adds textOffsetY to it.
			float f2 = (i - this.textPaint.getTextSize()) / 2.0F;
			float f3 = f1 + JarEnv.dip2pix(30.0F);
			// Example: width 400, text width 200, and 30dp = 60 px give a pill from 70 to 330,
			// with the text starting at 100.
			float f4 = (j - f3) / 2.0F;
			float f5 = i / 2;
			paramCanvas.drawRoundRect(new RectF(f4, 0.0F, f3 + f4, i), f5, f5, this.backgroundPaint);
			paramCanvas.drawText(this.tipsText, (j - f1) / 2.0F, f2 + this.textOffsetY, this.textPaint);
		}
	}
}
