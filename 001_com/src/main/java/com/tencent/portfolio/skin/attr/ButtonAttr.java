/*
 * Skins the checkable mark of a CheckBox (its button drawable) or a CheckedTextView (its check
 * mark). Other views are ignored.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class ButtonAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        // Drawable is tested before colour here. A colour is wrapped in a ColorDrawable because
        // both setters take only drawables, so the mark becomes a plain block of that colour.
        if (view instanceof CheckBox) {
            CheckBox btn = (CheckBox) view;

            if (isDrawable()) {
                btn.setButtonDrawable(SkinResourcesUtils.getDrawable(attrValue));
            } else if (isColor()) {
                btn.setButtonDrawable(new ColorDrawable(SkinResourcesUtils.getColor(attrValue)));
            }
        } else if (view instanceof CheckedTextView) {
            CheckedTextView btn = (CheckedTextView) view;

            if (isDrawable()) {
                btn.setCheckMarkDrawable(SkinResourcesUtils.getDrawable(attrValue));
            } else if (isColor()) {
                btn.setCheckMarkDrawable(new ColorDrawable(SkinResourcesUtils.getColor(attrValue)));
            }
        }
    }
}
