package com.tencent.portfolio.a.a;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.resource.ResourceColors;

/**
 * image src attribute to support src of ImageSource, it 
 * acts to a View while 'android:src' is set on ImageView.
 *
 */
public class ImageSrcAttr extends SkinAttribute {

	@SuppressWarnings("deprecation")
	@Override
	protected void applyTo(View view) {
		// Views that are not ImageView are ignored.
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			// Drawable is checked first. A color value is wrapped in a ColorDrawable because
			// setImageDrawable only accepts drawables.
			if (this.isDrawable()) {
				Drawable drawable = ResourceColors.getDrawable(this.resId);
				imageView.setImageDrawable(drawable);
			} else if (this.isColor()) {
				int color = ResourceColors.getColor(this.resId);	
				imageView.setImageDrawable(new ColorDrawable(color));
			}
		}
	}
}
