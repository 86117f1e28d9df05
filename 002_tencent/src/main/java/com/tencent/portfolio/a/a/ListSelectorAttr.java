/*
 * Applies a skinned selector drawable to lists, testing the view against AbsListView,
 * PullToRefreshListView and three more types in that order. Only drawable values take effect, and
 * the first matching branch handles the view.
 */
package com.tencent.portfolio.a.a;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.d;
import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.f;
import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.resource.ResourceColors;

/**
 * selector attribute to support selector of list, it 
 * acts to a View while 'android:listSelector' is set on ListView or PullToRefreshListView.
 *
 */
public class ListSelectorAttr extends SkinAttribute {

	@SuppressWarnings("deprecation")
	@Override
	protected void applyTo(View view) {
		// AbsListView covers ListView, GridView and the other list subclasses, so any of them
		// stops here and never reaches the wrapper branches.
		if (view instanceof AbsListView) {
			AbsListView listView = (AbsListView) view;
			if (this.isDrawable()) {
				Drawable selector = ResourceColors.getDrawable(this.resId);
				listView.setSelector(selector);
			}
		} else if (view instanceof PullToRefreshListView) {
			PullToRefreshListView listView = (PullToRefreshListView) view;
			if (this.isDrawable()) {
				Drawable selector = ResourceColors.getDrawable(this.resId);
				listView.getRefreshableView().setSelector(selector);
			}
		} else if (view instanceof e) {
			e listView = (e) view;
			if (this.isDrawable()) {
				Drawable selector = ResourceColors.getDrawable(this.resId);
				listView.getRefreshableView().setSelector(selector);
			}
		} else if (view instanceof f) {
			// Needs the refreshable view here to be a ListView, since it is cast to one before the
			// selector is set.
			f listView = (f) view;
			if (this.isDrawable()) {
				Drawable selector = ResourceColors.getDrawable(this.resId);
				((ListView) listView.getRefreshableView()).setSelector(selector);
			}
		} else if (view instanceof d) {
			d listView = (d) view;
			if (this.isDrawable()) {
				Drawable selector = ResourceColors.getDrawable(this.resId);
				listView.getRefreshableView().setSelector(selector);
			}
		}
	}

}
