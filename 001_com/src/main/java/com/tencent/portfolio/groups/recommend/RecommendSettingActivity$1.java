/*
 * Click handler for the back button that closes the owning settings activity through
 * TPActivityHelper whenever the view is tapped.
 */
package com.tencent.portfolio.groups.recommend;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class RecommendSettingActivity$1 implements android.view.View.OnClickListener {
    final RecommendSettingActivity activity;

    RecommendSettingActivity$1(RecommendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TPActivityHelper.closeActivity(this.activity);
    }
}
