/*
 * Swaps the thumb drawable of a ListView's fast scroller by reflection, since the thumb is held in
 * private fields; only drawable values and ListViews are handled.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.lang.reflect.Field;

public class ListScrollbarThumbVertical extends SkinAttr{

    @Override
    protected void applySkin(View view) {
        if (!(view instanceof ListView)) {
            return;
        }

        final ListView mListView = (ListView) view;
        Object fastScroll;
        Field f;
        try {
            if(isDrawable()) {

                // Replace the fast-scroll thumb drawable via reflection
                f = AbsListView.class.getDeclaredField("mFastScroll");
                f.setAccessible(true);
                fastScroll = f.get(mListView);

                f = f.getType().getDeclaredField("mThumbDrawable");
                f.setAccessible(true);

                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);

                // When fast scrolling has never been set up, the scroller object is null and
                // nothing is set. When either field name does not exist, the exception is caught
                // below and printed, and the list is left unchanged.
                if (f != null && fastScroll != null && drawable != null) {
                    f.set(fastScroll, drawable);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
