package com.tencent.portfolio.social.ui.community.communityImages;

import android.view.View;

import com.tencent.portfolio.social.CommunityMutiPicManager;

/**
 * Select toggle for the current image. It adds or removes the image's path in the manager
 * according to the button's state. If the addition goes over the limit, it rolls back and shows
 * the warning. It then refreshes the done-button count and rebuilds selectedImages.
 */
class CommunityImageDetailActivity$7 implements View.OnClickListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$7(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (v.isSelected()) {
			CommunityMutiPicManager.getInstance().removePath(
					(String) activity.imageUrls.get(activity.currentIndex));
			v.setSelected(false);
		} else {
			CommunityMutiPicManager.getInstance().addPath(
					(String) activity.imageUrls.get(activity.currentIndex));
			v.setSelected(true);
		}
		if (CommunityMutiPicManager.getInstance().isOverLimit()) {
			CommunityMutiPicManager.getInstance().removePath(
					(String) activity.imageUrls.get(activity.currentIndex));
			v.setSelected(false);
			activity.showMaxSelectDialog();
		}
		int pathCount = CommunityMutiPicManager.getInstance()
				.getPathCount();
		activity.updateDoneButton(pathCount);
		// Rebuilt from the manager in the same order as onCreate, image URLs then paths. This
		// keeps updateSelectState correct on later page changes.
		activity.selectedImages.clear();
		activity.selectedImages.addAll(CommunityMutiPicManager.getInstance()
				.getImgURLs());
		activity.selectedImages.addAll(CommunityMutiPicManager.getInstance()
				.getPaths());
	}
}
