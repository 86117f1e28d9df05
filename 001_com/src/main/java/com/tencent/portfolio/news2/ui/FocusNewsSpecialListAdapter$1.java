/*
 * Callback for the adapter's asynchronous thumbnail load. When a bitmap arrives, it is set on the
 * image view only if the view's tag still equals the requested URL, so a row that was recycled for
 * another item keeps its own image.
 */
package com.tencent.portfolio.news2.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

class FocusNewsSpecialListAdapter$1 implements ImageLoader.ImageLoaderCallback
{
    final FocusNewsSpecialListAdapter adapter;

    FocusNewsSpecialListAdapter$1(FocusNewsSpecialListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void completeGetImage(Bitmap bitmap, ImageView imageView, String imgUrl) {
        // With no bitmap or no view there is nothing to draw, and the placeholder set by the
        // adapter stays.
        if (bitmap == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // Only apply the image if the view still shows the same URL
        if (imgUrl.equals((String) imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
