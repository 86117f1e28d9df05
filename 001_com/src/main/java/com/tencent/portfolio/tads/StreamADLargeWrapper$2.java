package com.tencent.portfolio.tads;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

/**
 * Image-load callback for the large ad row. When completeGetImage delivers a bitmap, it is put
 * into the given ImageView; a null bitmap or a null view leaves the current image unchanged.
 */
class StreamADLargeWrapper$2 implements ImageLoader.ImageLoaderCallback {
    final StreamADLargeWrapper wrapper;


    StreamADLargeWrapper$2(StreamADLargeWrapper largeWrapper) {
        this.wrapper = largeWrapper;
    }

    @Override
    public void completeGetImage(Bitmap bitmap, ImageView imageView, String src) {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
