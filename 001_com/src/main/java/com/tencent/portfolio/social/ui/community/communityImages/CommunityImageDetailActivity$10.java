package com.tencent.portfolio.social.ui.community.communityImages;

import android.view.View;

/**
 * Delete-button click handler that only opens the confirmation dialog. The removal happens in the
 * dialog's confirm handler.
 */
class CommunityImageDetailActivity$10 implements View.OnClickListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$10(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog();
	}
}
