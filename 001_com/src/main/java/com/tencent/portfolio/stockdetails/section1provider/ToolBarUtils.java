/*
 * Copies changes from one tool bar to another, one way. A listener on source pushes its selected
 * index, and for ScrollableToolsBar also its scroll position, into target. The branch is chosen by
 * target's type, and source is cast to that same type.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.view.View;

import com.tencent.portfolio.common.control.ScrollableToolsBar;
import com.tencent.portfolio.common.control.ToolsBar;

public class ToolBarUtils {

	public static void syncToolBars(View view, final View target, final View source) {
		if (target instanceof ScrollableToolsBar) {
			final ScrollableToolsBar from = (ScrollableToolsBar) source;
			from.setOnSelectedChangedListener(new ScrollableToolsBar.SelectChangedListener() {
				public boolean selectedIndexChanged(View clickBar, int selectedIndex) {
					// The index is pushed only when it differs, which stops an endless loop if the
					// target is wired back to the source. The source's mIsClicked is copied just
					// for the setSelectedIndex call and then reset.
					if (((ScrollableToolsBar) target).selectedIndex() != selectedIndex) {
						((ScrollableToolsBar) target).mIsClicked = ((ScrollableToolsBar) source).mIsClicked;
						((ScrollableToolsBar) target).setSelectedIndex(selectedIndex, false, true);
						((ScrollableToolsBar) target).mIsClicked = false;
					}
					return true;
				}
			});
			from.setOnScrollChangedListener(new ScrollableToolsBar.OnScrollChangedListener() {
				@Override
				public void onScrollChanged(int l, int t, int oldl, int oldt) {
					// Scrolls only when either offset differs from the source's.
					if (target != null) {
						if (target.getScrollX() != l || target.getScrollY() != t) {
							target.scrollTo(l, t);
						}
					}
				}
			});

		} else if (target instanceof ToolsBar) {
			final ToolsBar from = (ToolsBar) source;
			from.setOnSelectedChangedListener(new ToolsBar.SelectChangedListener() {
				public boolean selectedIndexChanged(View clickBar, int selectedIndex) {
					if (((ToolsBar) target).selectedIndex() != selectedIndex) {
						((ToolsBar) target).mIsClicked = ((ToolsBar) source).mIsClicked;
						((ToolsBar) target).setSelectedIndex(selectedIndex, false, true);
						((ToolsBar) target).mIsClicked = false;
					}
					return true;
				}
			});
		}
	}

}
