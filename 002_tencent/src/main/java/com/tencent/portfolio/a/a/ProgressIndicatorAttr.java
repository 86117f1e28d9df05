/*
 * Replaces a ProgressBar's indeterminate drawable with the skinned drawable resource. Color values
 * and other views are ignored.
 */
package com.tencent.portfolio.a.a;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.resource.ResourceColors;

public class ProgressIndicatorAttr extends SkinAttribute {

	
	@Override
	protected void applyTo(View view) {
		if (null != view && view instanceof ProgressBar) {
			ProgressBar loadBar = (ProgressBar) view;
			// Only drawable values are used, because setIndeterminateDrawable takes a Drawable.
			if (this.isDrawable()) {
				Drawable customIndeterminateDrawable = ResourceColors.getDrawable(this.resId);
				loadBar.setIndeterminateDrawable(customIndeterminateDrawable);
			}
		}
	}

}
