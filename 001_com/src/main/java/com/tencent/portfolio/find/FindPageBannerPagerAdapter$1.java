/*
 * Receives the result of a banner image load. When a bitmap arrives for an image view whose tag
 * still equals the loaded key, it shows the bitmap, tells the adapter's listener, and resizes the
 * container captured at instantiateItem. A null bitmap, a null view or a mismatched key is
 * ignored.
 */
package com.tencent.portfolio.find;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

class FindPageBannerPagerAdapter$1 implements ImageLoader.ImageLoaderCallback {

    final FindPageBannerPagerAdapter adapter;

    final ViewGroup container;

    FindPageBannerPagerAdapter$1(FindPageBannerPagerAdapter findPageBannerPagerAdapter, ViewGroup viewGroup) {
        this.adapter = findPageBannerPagerAdapter;
        this.container = viewGroup;
    }

    @Override
    public void completeGetImage(Bitmap bitmap, ImageView imageView, String str) {
        if (bitmap != null && imageView != null && str.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
            if (this.adapter.itemListener != null) {
                this.adapter.itemListener.onImageLoaded();
            }
            this.adapter.adjustBannerSize(this.container, bitmap);
        }
    }
}
