package com.tencent.portfolio.news2.ui;

import android.view.View;

class News2DetailsFileActivity$5 implements View.OnClickListener {
    News2DetailsFileActivity$5(News2DetailsFileActivity activity) {
        this.activity = activity;
    }
    final News2DetailsFileActivity activity;

    @Override
    public void onClick(View v) {
        // The dialog is created lazily and reused, because onCollectNewsResult calls show on it.
        if (activity.collectDialog == null) {
            activity.collectDialog = new NewsDetailsCollectDialog(activity);
            activity.collectDialog.setCancelable(false);
        }
        // The item must be built before sending, since uncollectNews serializes collectionItem.
        activity.buildCollectionItem();
        activity.uncollectNews();
    }
}
