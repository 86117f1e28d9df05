/*
 * Sets a RealtimeBlurView's overlay color from the skin color named by attrValue; any other view
 * type, or a value that is not a color, leaves the view untouched.
 */
package com.tencent.portfolio.skin.attr;

import android.view.View;

import com.github.mmin18.widget.RealtimeBlurView;
import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class RealTimeBlurViewOverLayColorAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        if (view instanceof RealtimeBlurView) {
            final RealtimeBlurView blurView = (RealtimeBlurView)view;
            if (!isColor()) {
                return;
            }
            blurView.setOverlayColor(SkinResourcesUtils.getColor(attrValue));
        }
    }
}
