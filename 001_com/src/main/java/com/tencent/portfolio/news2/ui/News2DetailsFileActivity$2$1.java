/*
 * Retry click handler set after a failed detail load: hides the retry layout, shows the root
 * layout with the loading tip, then requests the news detail again.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

class News2DetailsFileActivity$2$1 implements View.OnClickListener {
    final News2DetailsFileActivity$2 parent;

    News2DetailsFileActivity$2$1(News2DetailsFileActivity$2 parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(View v) {
        parent.activity.retryLayout.setVisibility(View.GONE);
        parent.activity.rootLayout.setVisibility(View.VISIBLE);
        parent.activity.loadingTips.show(parent.activity.rootLayout);
        parent.activity.requestNewsDetail();
    }
}
