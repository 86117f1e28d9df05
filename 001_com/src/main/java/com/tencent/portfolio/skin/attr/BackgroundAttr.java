/*
 * Applies a skinned background, either a colour or a drawable resolved through SkinResourcesUtils
 * from attrValue. Pull-to-refresh wrappers get it on their inner refreshable view, and every other
 * view gets it on itself.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * Colour is tested before drawable in every branch; when the value is neither, the view keeps its
 * background.
 */
public class BackgroundAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        // The background is set on getRefreshableView(), the wrapped list, not on the
        // pull-to-refresh container, so the container's own background is left as it is. The
        // instanceof tests run in order, and the first matching type wins.
        if (view instanceof PullToRefreshListView) {
            PullToRefreshListView refreshListView = (PullToRefreshListView) view;
            if (isColor()) {
                int color = SkinResourcesUtils.getColor(attrValue);
                refreshListView.getRefreshableView().setBackgroundColor(color);
            } else if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setBackgroundDrawable(drawable);
            }
        } else if (view instanceof PullToRefreshExpandableListView) {
            PullToRefreshExpandableListView refreshListView = (PullToRefreshExpandableListView) view;
            if (isColor()) {
                int color = SkinResourcesUtils.getColor(attrValue);
                refreshListView.getRefreshableView().setBackgroundColor(color);
            } else if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setBackgroundDrawable(drawable);
            }
        } else if (view instanceof PullToRefreshPinnedListView) {
            PullToRefreshPinnedListView refreshListView = (PullToRefreshPinnedListView) view;
            if (isColor()) {
                int color = SkinResourcesUtils.getColor(attrValue);
                refreshListView.getRefreshableView().setBackgroundColor(color);
            } else if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setBackgroundDrawable(drawable);
            }
        } else if (view instanceof PullToRefreshAnimatedExpandableListView) {
            PullToRefreshAnimatedExpandableListView refreshListView = (PullToRefreshAnimatedExpandableListView) view;
            if (isColor()) {
                int color = SkinResourcesUtils.getColor(attrValue);
                refreshListView.getRefreshableView().setBackgroundColor(color);
            } else if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setBackgroundDrawable(drawable);
            }
        } else {
            if (isColor()) {
                view.setBackgroundColor(SkinResourcesUtils.getColor(attrValue));
            } else if (isDrawable()) {
                view.setBackgroundDrawable(SkinResourcesUtils.getDrawable(attrValue));
            }
        }
    }
}
