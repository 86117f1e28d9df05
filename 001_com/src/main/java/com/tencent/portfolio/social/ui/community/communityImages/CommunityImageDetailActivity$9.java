package com.tencent.portfolio.social.ui.community.communityImages;

import android.view.View;

import com.tencent.portfolio.social.CommunityMutiPicManager;

/**
 * Send button in send-bar mode: fires the "muti_pic_send" event to the manager's listeners and
 * closes, without submitting anything itself.
 */
class CommunityImageDetailActivity$9 implements View.OnClickListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$9(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommunityMutiPicManager.getInstance().notifyListeners(
				"muti_pic_send");
		activity.finish();
	}
}
