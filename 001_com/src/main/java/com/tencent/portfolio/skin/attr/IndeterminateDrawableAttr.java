/*
 * Sets a skinned indeterminate drawable on a ProgressBar; colour values and other views are
 * ignored.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class IndeterminateDrawableAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view != null && view instanceof ProgressBar) {
            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                // Bounds are set only once the view has been laid out. For example, a 48×48 bar
                // gives bounds (0,0,48,48), while before layout the width and height are 0 and the
                // drawable keeps its own bounds.
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
                }

                ProgressBar progress = (ProgressBar) view;
                progress.setIndeterminateDrawable(drawable);
            }
        }
    }
}
