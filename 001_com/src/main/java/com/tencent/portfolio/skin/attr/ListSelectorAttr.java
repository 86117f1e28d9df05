/*
 * Sets a skinned drawable as the selector that lists draw behind pressed or focused rows; colour
 * values are ignored.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class ListSelectorAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        // Any AbsListView, such as a ListView, GridView or ExpandableListView, takes this branch
        // and gets the selector directly.
        if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;

            if (isDrawable()) {
                absListView.setSelector(SkinResourcesUtils.getDrawable(attrValue));
            }
        } else if (view instanceof PullToRefreshListView) {
            PullToRefreshListView refreshListView = (PullToRefreshListView) view;
            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setSelector(drawable);
            }
        } else if (view instanceof PullToRefreshExpandableListView) {
            PullToRefreshExpandableListView refreshListView = (PullToRefreshExpandableListView) view;
            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setSelector(drawable);
            }
        } else if (view instanceof PullToRefreshPinnedListView) {
            PullToRefreshPinnedListView refreshListView = (PullToRefreshPinnedListView) view;
            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setSelector(drawable);
            }
        } else if (view instanceof PullToRefreshAnimatedExpandableListView) {
            PullToRefreshAnimatedExpandableListView refreshListView = (PullToRefreshAnimatedExpandableListView) view;
            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setSelector(drawable);
            }
        }
    }
}
