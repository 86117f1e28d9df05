package com.tencent.portfolio.tads;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

/**
 * Image-load callback for the small ad row. When completeGetImage delivers a bitmap, it is put
 * into the given ImageView; a null bitmap or a null view leaves the current image unchanged.
 */
class StreamADSmallWrapper$2 implements ImageLoader.ImageLoaderCallback {
    final StreamADSmallWrapper wrapper;

    StreamADSmallWrapper$2(StreamADSmallWrapper smallWrapper) {
        this.wrapper = smallWrapper;
    }

    @Override
    public void completeGetImage(Bitmap bitmap, ImageView imageView, String src) {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
