/*
 * Completes image loads started by the adapter's loadImage: the fetched bitmap is set only if the
 * ImageView still carries the requested URL as its tag, so a recycled view now showing another
 * item keeps its own image.
 */
package com.tencent.portfolio.news2.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

class RecommendNewsListRecyclerViewAdapter2$11 implements ImageLoader.ImageLoaderCallback {
    final RecommendNewsListRecyclerViewAdapter2 adapter;

    RecommendNewsListRecyclerViewAdapter2$11(RecommendNewsListRecyclerViewAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
        if ((bitmap != null) && (imageView != null)) {
            String str = (String) imageView.getTag();
            // loadImage stores the URL as the tag before requesting; if the view was rebound
            // meanwhile, the tag differs and this late result is dropped.
            if (url.equals(str)) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
