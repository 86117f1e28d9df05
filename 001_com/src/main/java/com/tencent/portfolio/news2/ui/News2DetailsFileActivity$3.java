/*
 * Exit button handler; exitPage cancels requests in flight and closes the activity with its
 * result.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

class News2DetailsFileActivity$3 implements View.OnClickListener {
    News2DetailsFileActivity$3(News2DetailsFileActivity activity) {
        this.activity = activity;
    }
    final News2DetailsFileActivity activity;

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }
}
