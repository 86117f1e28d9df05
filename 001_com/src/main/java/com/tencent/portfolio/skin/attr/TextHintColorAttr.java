/*
 * Applies only when the view is an EditText and the resource is a colour.
 */
package com.tencent.portfolio.skin.attr;

import android.view.View;
import android.widget.EditText;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * android:textColorHint of an EditText; other views are ignored.
 */
public class TextHintColorAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        // A drawable or mipmap resource leaves the hint colour as it is.
        if (view instanceof EditText && isColor()) {
            ((EditText) view).setHintTextColor(SkinResourcesUtils.getColorStateList(attrValue));
        }
    }
}
