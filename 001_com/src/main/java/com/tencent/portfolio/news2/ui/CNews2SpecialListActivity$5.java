/*
 * Image-loader callback that sets a loaded thumbnail on the activity's header view and refreshes
 * the adapter so the list redraws; a null bitmap leaves the header's plain background in place.
 */
package com.tencent.portfolio.news2.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

class CNews2SpecialListActivity$5 implements ImageLoaderCallback {
    final CNews2SpecialListActivity activity;

    CNews2SpecialListActivity$5(CNews2SpecialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
        if (bitmap != null) {
            this.activity.thumbnailView.setImageBitmap(bitmap);
            if (this.activity.adapter != null) {
                this.activity.adapter.notifyDataSetChanged();
            }
        }

    }
}
