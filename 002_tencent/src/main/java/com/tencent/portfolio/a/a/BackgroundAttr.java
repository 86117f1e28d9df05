package com.tencent.portfolio.a.a;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.resource.ResourceColors;

/**
 * background attribute to support background of view, it 
 * acts to a View while 'android:background' is set on View.
 *
 */
public class BackgroundAttr extends SkinAttribute {

	@SuppressWarnings("deprecation")
	@Override
	protected void applyTo(View view) {
		// Color is checked before drawable; a value that is neither leaves the background
		// unchanged.
		if (this.isColor()) {
			int color = ResourceColors.getColor(this.resId);
			view.setBackgroundColor(color);
		} else if (this.isDrawable()) {
				Drawable drawable = ResourceColors.getDrawable(this.resId);
				view.setBackgroundDrawable(drawable);
			}
	}

}
