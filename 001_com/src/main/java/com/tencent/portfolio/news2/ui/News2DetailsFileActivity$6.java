package com.tencent.portfolio.news2.ui;

import android.view.View;

class News2DetailsFileActivity$6 implements View.OnClickListener {
    News2DetailsFileActivity$6(News2DetailsFileActivity activity) {
        this.activity = activity;
    }
    final News2DetailsFileActivity activity;

    @Override
    public void onClick(View v) {
        // The footer bar takes its own taps, so a tap between its buttons does not reach the
        // file view below it.
    }
}
