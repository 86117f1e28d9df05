/*
 * Confirm handler for deleting the current image. It drops the image from the manager and from the
 * activity's list, then moves the pager or closes the screen when no images remain, and finally
 * notifies the manager's listeners.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

import android.content.DialogInterface;

import com.tencent.portfolio.social.CommunityMutiPicManager;

class CommunityImageDetailActivity$5 implements DialogInterface.OnClickListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$5(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		CommunityMutiPicManager.getInstance().removeImgUrl(
				(String) activity.imageUrls.get(activity.currentIndex));
		// The manager removal must read the entry first, because after this line the same index
		// points at the next image.
		activity.imageUrls.remove(activity.currentIndex);
		if (activity.imageUrls.size() > 0) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
		if (activity.currentIndex > 0) {
			activity.viewPager.setCurrentItem(activity.currentIndex);
		} else {
			// Deleting the only image leaves index 0 and an empty list, so the screen closes.
			if (activity.imageUrls.size() > 0) {
				activity.viewPager.setCurrentItem(activity.currentIndex);
			} else {
				activity.finish();
			}
		}
		CommunityMutiPicManager.getInstance().notifyListeners("ssss");
	}
}
