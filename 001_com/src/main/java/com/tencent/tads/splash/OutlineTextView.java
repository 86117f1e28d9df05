/*
 * Renders outlined text by drawing a hidden second TextView, whose paint strokes glyph edges,
 * beneath this view's filled text. Text size, layout params, measurement and layout are forwarded
 * to it, and the text is copied across in onMeasure, so both lay out the same string in the same
 * box.
 */
package com.tencent.tads.splash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

public class OutlineTextView extends TextView {

	private TextView outlineView;

	public OutlineTextView(Context context) {
		super(context);

		// 用于描边的view
		outlineView = new TextView(context);
		TextPaint textPaint = outlineView.getPaint();
		// Stroke style paints only the glyph edges, one pixel wide, instead of filling them.
		textPaint.setStrokeWidth(1);
		textPaint.setStyle(Paint.Style.STROKE);
		outlineView.setTextColor(0x99000000);
		outlineView.setGravity(getGravity());



	}

	public void setOutlineColor(int color) {

		outlineView.setTextColor(color);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// Any throwable from the inner view is swallowed, so the outer view keeps the params it
		// has already applied.
		try {
			outlineView.setLayoutParams(params);
		} catch (Throwable e) {

		}
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence str = outlineView.getText();
		// Text is copied only when it differs, before either view measures, so the outline is
		// sized for the current string.
		if(str == null || !str.equals(getText())){
			outlineView.setText(getText());
			postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		outlineView.measure(widthMeasureSpec, heightMeasureSpec);;

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
	                        int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		outlineView.layout(left, top, right, bottom);
	}



	@Override
	protected void onDraw(Canvas canvas) {
		// The outline is drawn first so the filled text paints over its inner half, leaving only
		// the outer stroke visible.
		outlineView.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		outlineView.setTextSize(size);
	}
}
