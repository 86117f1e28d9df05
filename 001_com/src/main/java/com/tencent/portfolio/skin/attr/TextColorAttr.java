package com.tencent.portfolio.skin.attr;

import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * android:textColor of a TextView or its subclasses (Button, EditText).
 */
public class TextColorAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof TextView && isColor()) {
            // A ColorStateList keeps per-state colors, such as pressed or disabled.
            ((TextView) view).setTextColor(SkinResourcesUtils.getColorStateList(attrValue));
        }
    }
}
