package com.tencent.portfolio.social.ui.community.communityImages;

import android.content.DialogInterface;

/**
 * Cancel handler of the delete confirmation. It dismisses without touching imageUrls or the
 * manager, so the image stays.
 */
class CommunityImageDetailActivity$4 implements DialogInterface.OnClickListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$4(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
