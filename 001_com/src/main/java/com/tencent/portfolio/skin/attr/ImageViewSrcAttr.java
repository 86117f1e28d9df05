/*
 * Replaces an ImageView's image with a skinned drawable, or with a ColorDrawable that fills the
 * image area when the value is a colour; other views are ignored.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class ImageViewSrcAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;

            if (isDrawable()) {
                imageView.setImageDrawable(SkinResourcesUtils.getDrawable(attrValue));
            } else if (isColor()) {
                imageView.setImageDrawable(new ColorDrawable(SkinResourcesUtils.getColor(attrValue)));
            }
        }
    }
}
