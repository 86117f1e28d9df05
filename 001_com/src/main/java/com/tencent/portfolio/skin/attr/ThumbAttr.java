/*
 * Replaces a SeekBar's thumb with the skin drawable named by attrValue, using the same null, type
 * and drawable checks as the progress-drawable attribute.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class ThumbAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        if (view == null) {
            return;
        }
        if ((view instanceof SeekBar) && isDrawable()) {
            Drawable thumbDrawable = SkinResourcesUtils.getDrawable(attrValue);
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                // Sizes the thumb to the whole view only after the view has been measured; a zero
                // width or height skips this.
                thumbDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            }
            ((SeekBar) view).setThumb(thumbDrawable);
        }
    }
}
