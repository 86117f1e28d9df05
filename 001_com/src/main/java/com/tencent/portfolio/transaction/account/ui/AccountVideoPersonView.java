/*
 * Draws a person-outline drawable scaled to the full view width and centred vertically, then
 * shades the band above it with half-transparent black.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.tpwidget.R;

public class AccountVideoPersonView extends ImageView {
	private Drawable mPersonBg ;
	private Paint mPaint;

	public AccountVideoPersonView(Context context, AttributeSet attrs) {		
		super(context, attrs);
		this.mPersonBg = getResources().getDrawable(R.drawable.account_video_person_bg);
		this.mPaint = new Paint();
		// Alpha 0x80 is 128 of 255, about half opacity.
		this.mPaint.setColor(0x80000000);//透明度
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.mPersonBg != null) {
			// Example: a 100x150 drawable in a 300x600 view gives scale 3, y 450 and per 75, so
			// bounds run from 75 to 525 and the top 75 pixels are shaded.
			double viewScale = getWidth() / (double)mPersonBg.getIntrinsicWidth() ;
			double y = (double)mPersonBg.getIntrinsicHeight() * viewScale ;
			int per = (int) ((getHeight()- y)/2) ;
			this.mPersonBg.setBounds(0, per , getWidth(), (int) y + per);
			mPersonBg.draw(canvas);
			canvas.drawRect(0, 0, getWidth(), per, mPaint);
			
		}
	}
}
