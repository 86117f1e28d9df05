/*
 * Page-change listener for send-bar mode that only tracks the current index, which delete later
 * uses to pick the image.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

class CommunityImageDetailActivity$2 implements CommunityImageDetailBasePagerAdapter$OnItemChangeListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$2(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChanged(int position) {
		activity.currentIndex = position;
	}
}
