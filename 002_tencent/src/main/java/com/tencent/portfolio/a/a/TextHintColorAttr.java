package com.tencent.portfolio.a.a;

import android.view.View;
import android.widget.EditText;

import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.resource.ResourceColors;

/**
 * textHintColor attribute to support text color of EditText, it 
 * acts to a View while 'android:textColorHint' is set on EditText.
 *
 */
public class TextHintColorAttr extends SkinAttribute {

	@SuppressWarnings("deprecation")
	@Override
	protected void applyTo(View view) {
		// Only EditText and its subclasses get the hint color; other views are ignored.
		if (view instanceof EditText) {
			EditText editText = (EditText) view;
			if (this.isColor()) {
				// The state list keeps per-state hint colors.
				editText.setHintTextColor(ResourceColors.getColorStateList(this.resId));
			}
		}
	}

}
