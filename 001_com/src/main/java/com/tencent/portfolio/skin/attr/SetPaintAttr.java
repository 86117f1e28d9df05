package com.tencent.portfolio.skin.attr;

import android.view.View;

import com.tencent.portfolio.skin.attr.base.ColorPaintView;
import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "setPaintColor": every colour id is resolved in order and the whole list goes to the view.
 */
public class SetPaintAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof ColorPaintView && ids != null) {
            List<Integer> colors = new ArrayList<>();
            for (Integer colorId : ids) {
                colors.add(SkinResourcesUtils.getColor(colorId));
            }
            ((ColorPaintView) view).setPaintColor(colors);
        }
    }
}
