package com.tencent.portfolio.a.a;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.e;
import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.resource.ResourceColors;

/**
 * divider attribute to support divider of expandable list view, it 
 * acts to a View while 'android:childDivider' is set on ExpandableListView or its pull-to-refresh wrapper.
 *
 */
public class ExpandableDividerAttr extends SkinAttribute {

	@SuppressWarnings("deprecation")
	@Override
	protected void applyTo(View view) {
		// Only drawable values set the child divider, in both branches; color values are ignored.
		if (view instanceof ExpandableListView) {
			ExpandableListView listView = (ExpandableListView) view;
			if (this.isDrawable()) {
				Drawable divider = ResourceColors.getDrawable(this.resId);
				listView.setChildDivider(divider);
			}
		} else if (view instanceof e) {
			e listView = (e) view;
			if (this.isDrawable()) {
				Drawable divider = ResourceColors.getDrawable(this.resId);
				// The divider goes to the view returned by getRefreshableView(), not to the view
				// itself.
				listView.getRefreshableView().setChildDivider(divider);
			}
		}
	}
}
