/*
 * Puts a skinned drawable at the right side of a TextView; colour values and non-TextViews are
 * ignored.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class DrawableRightAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first. The call also clears any left, top and bottom drawables.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                textView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }
}
