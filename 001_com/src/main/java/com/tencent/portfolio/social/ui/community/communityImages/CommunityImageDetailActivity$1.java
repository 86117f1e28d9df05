/*
 * Page-change listener for gallery mode: records the new page as the current index and refreshes
 * the select button for that image.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

class CommunityImageDetailActivity$1 implements CommunityImageDetailBasePagerAdapter$OnItemChangeListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$1(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChanged(int position) {
		activity.currentIndex = position;
		activity.updateSelectState(position);
	}
}
