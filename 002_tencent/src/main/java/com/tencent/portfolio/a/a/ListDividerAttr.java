/*
 * Applies a skinned divider drawable to list views. A color value leaves the divider unchanged,
 * and so does a view that matches none of the checked types. The branches are tested in order, so
 * a view that fits several types is handled by the first one that matches.
 */
package com.tencent.portfolio.a.a;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.f;
import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.resource.ResourceColors;

/**
 * divider attribute to support divider of list, it 
 * acts to a View while 'android:divider' is set on ListView or PullToRefreshListView.
 *
 */
public class ListDividerAttr extends SkinAttribute {

	@SuppressWarnings("deprecation")
	@Override
	protected void applyTo(View view) {
		// Any ListView subclass stops here, so the later branches only see views that are not
		// ListViews themselves.
		if (view instanceof ListView) {
			ListView listView = (ListView) view;
			if (this.isDrawable()) {
				Drawable divider = ResourceColors.getDrawable(this.resId);
				listView.setDivider(divider);
			}
		} else if (view instanceof PullToRefreshListView) {
			PullToRefreshListView listView = (PullToRefreshListView) view;
			if (this.isDrawable()) {
				Drawable divider = ResourceColors.getDrawable(this.resId);
				listView.getRefreshableView().setDivider(divider);
			}
		} else if (view instanceof e) {
			e listView = (e) view;
			if (this.isDrawable()) {
				Drawable divider = ResourceColors.getDrawable(this.resId);
				listView.getRefreshableView().setDivider(divider);
			}
		} else if (view instanceof f) {
            // Needs the refreshable view here to be a ListView, since it is cast to one before the
            // divider is set.
            f listView = (f) view;
            if (this.isDrawable()) {
                Drawable divider = ResourceColors.getDrawable(this.resId);
                ((ListView) listView.getRefreshableView()).setDivider(divider);
            }
        }
	}

}
