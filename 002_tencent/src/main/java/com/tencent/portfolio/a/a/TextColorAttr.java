package com.tencent.portfolio.a.a;

import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.resource.ResourceColors;

/**
 * text attribute to support text color of TextView, it 
 * acts to a View while 'android:textColor' is set on TextView or its sub instance.
 *
 */
public class TextColorAttr extends SkinAttribute {

	@SuppressWarnings("deprecation")
	@Override
	protected void applyTo(View view) {
		
		// Includes subclasses such as Button and EditText.
		if (view instanceof TextView) {
			TextView tv = (TextView)view;
			if (this.isColor()) {
				// A ColorStateList keeps per-state colors, such as pressed or disabled, that a
				// single int color would lose.
				tv.setTextColor(ResourceColors.getColorStateList(this.resId));
			}
		}

	}
}
