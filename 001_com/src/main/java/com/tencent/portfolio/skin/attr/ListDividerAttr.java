/*
 * Sets a skinned drawable as a list's row divider; colour values are not applied.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class ListDividerAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        // A view that is a ListView takes this first branch and gets the divider directly, so the
        // later branches are reached only by views that fail this test.
        if (view instanceof ListView) {
            ListView listView = (ListView) view;

            if (isDrawable()) {
                listView.setDivider(SkinResourcesUtils.getDrawable(attrValue));
            }
        } else if (view instanceof PullToRefreshListView) {
            PullToRefreshListView refreshListView = (PullToRefreshListView) view;
            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setDivider(drawable);
            }
        } else if (view instanceof PullToRefreshExpandableListView) {
            PullToRefreshExpandableListView refreshListView = (PullToRefreshExpandableListView) view;
            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setDivider(drawable);
            }
        } else if (view instanceof PullToRefreshPinnedListView) {
            PullToRefreshPinnedListView refreshListView = (PullToRefreshPinnedListView) view;
            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setDivider(drawable);
            }
        }
    }
}
