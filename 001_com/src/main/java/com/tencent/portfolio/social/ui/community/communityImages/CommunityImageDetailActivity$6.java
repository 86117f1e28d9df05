package com.tencent.portfolio.social.ui.community.communityImages;

import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

/**
 * Back-button handler. In gallery mode (detailType 0) it reopens the group gallery with the
 * current URL list and group name before finishing. In every other mode it only finishes.
 */
class CommunityImageDetailActivity$6 implements View.OnClickListener {
	final CommunityImageDetailActivity activity;

	CommunityImageDetailActivity$6(CommunityImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detailType == 0) {
			Bundle bundle = new Bundle();
			// Passes the activity's list, which may already have shrunk after deletions.
			bundle.putStringArrayList("group_item_data", activity.imageUrls);
			bundle.putString("group_item_name", activity.groupItemName);
			TPActivityHelper.showActivity(
					activity,
					CommunityLocalGalleryGroupItemActivity.class, bundle, 102, 110);
		}
		activity.finish();
	}
}
