/*
 * Callback the pager adapter calls with the new position each time its primary page changes.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

public interface CommunityImageDetailBasePagerAdapter$OnItemChangeListener {
	void onItemChanged(int position);
}
