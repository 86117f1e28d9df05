package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.View;

class News2DetailsFileActivity$7 implements View.OnClickListener {
    News2DetailsFileActivity$7(News2DetailsFileActivity activity) {
        this.activity = activity;
    }
    final News2DetailsFileActivity activity;

    @Override
    public void onClick(View v) {
        // Command 7 with checkstate false asks the main process to switch the state that
        // requestFollowState reads (checkstate true); the answer comes back to the activity.
        Bundle bundle = new Bundle();
        bundle.putBoolean("checkstate", false);
        activity.sendCommandToMain(7, bundle);
    }
}
