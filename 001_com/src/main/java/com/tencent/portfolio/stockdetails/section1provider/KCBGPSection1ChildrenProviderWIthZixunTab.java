/*
 * Drives the section provider from page and tab indices. The constructor hides the news builder's
 * filter. setPageIndex maps page 2 to analysis, page 1 to section 1 and other pages to section 0
 * before a non-forced load. Tab selection and tab count go to the news builder.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;

import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;

public class KCBGPSection1ChildrenProviderWIthZixunTab extends KCBGPSection1ChildrenProvider implements IChildrenComponetWithZixunTab {


	public KCBGPSection1ChildrenProviderWIthZixunTab(Context ctx, IAdapterNotify adapter, int section) {
		super(ctx, adapter, section);
		this.newsBuilder.setShowFilter(false);
	}

	@Override
	public void setPageIndex(int index) {
		// Any unknown page index falls back to section 0.
		int section = 0;
		switch (index) {
			case 2:
				section = 5;
				break;
			case 1:
				section = 1;
				break;
			case 0:
			default:
				section = 0;
				break;
		}
		loadSection(section, false);
	}

	@Override
	public void setTabIndex(int index) {
		if (this.newsBuilder != null) {
			this.newsBuilder.selectFilter(index);
		}
	}

	@Override
	public int getTabCount() {

		// Returns zero once destroy has released the builder.
		return (newsBuilder != null) ? newsBuilder.getBigEventDisplayCount() : 0;
	}


}
