package com.tencent.portfolio.social.ui.community.communityImages;

import android.view.View;

import com.tencent.portfolio.social.CommunityMutiPicManager;

/**
 * Done button: does nothing when no paths are selected. Otherwise it shows the progress dialog and
 * starts the async submit. The activity's onSubmitFinished dismisses the dialog when the submit
 * completes.
 */
class CommunityImageDetailActivity$8 implements View.OnClickListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$8(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CommunityMutiPicManager.getInstance().getPathCount() == 0) {
			return;
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
		CommunityMutiPicManager.getInstance().startAsyncSubmit(
				activity);
	}
}
