/*
 * Sets a skinned drawable as the divider between child rows of an expandable list; colour values
 * are ignored.
 */
package com.tencent.portfolio.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class ListChildDividerAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        // A plain ExpandableListView gets the divider directly.
        if (view instanceof ExpandableListView) {
            ExpandableListView listView = (ExpandableListView) view;
            if (isDrawable()) {
                listView.setChildDivider(SkinResourcesUtils.getDrawable(attrValue));
            }
        } else if (view instanceof PullToRefreshExpandableListView) {
            PullToRefreshExpandableListView refreshListView = (PullToRefreshExpandableListView) view;
            if (isDrawable()) {
                Drawable drawable = SkinResourcesUtils.getDrawable(attrValue);
                refreshListView.getRefreshableView().setChildDivider(drawable);
            }
        }
    }
}
