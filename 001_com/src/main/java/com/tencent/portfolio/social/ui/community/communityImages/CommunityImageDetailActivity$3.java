package com.tencent.portfolio.social.ui.community.communityImages;

import android.content.DialogInterface;

/**
 * OK handler of the over-limit dialog. It only dismisses, because the selection was already rolled
 * back before the dialog opened.
 */
class CommunityImageDetailActivity$3 implements DialogInterface.OnClickListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$3(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
