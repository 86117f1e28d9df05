/*
 * Applies the skin drawable named by attrValue as a SeekBar's progress drawable; a null view, any
 * other view type, or a value that is not a drawable leaves the view unchanged.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class ProgressDrawableAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        if (view == null) {
            return;
        }
        if ((view instanceof SeekBar) && isDrawable()) {
            Drawable progressDrawable = SkinResourcesUtils.getDrawable(attrValue);
            // Bounds are set only once the view has a size; before layout the width or height is
            // zero and this step is skipped.
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                progressDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            }
            ((SeekBar) view).setProgressDrawable(progressDrawable);

        }
    }
}
