/*
 * Retry handler for the error image: it reloads the special list as a refresh and puts back the
 * image used for the loading state.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;
import android.widget.ImageView;

class CNews2SpecialListActivity$4 implements View.OnClickListener {
    final CNews2SpecialListActivity activity;
    final ImageView imageView;

    CNews2SpecialListActivity$4(CNews2SpecialListActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadNews(true);
        this.imageView.setImageResource(2130838455);
    }
}
