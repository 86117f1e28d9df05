/*
 * Applies a bitmap loaded by TPImageCache to the captured view, copies it into an image inside
 * secondAdView when both exist, then refreshes the list adapter. A failed load does nothing.
 */
package com.tencent.portfolio.mygroups;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.foundation.utility.TPImageCache;
import com.tencent.foundation.utility.TPImageCache.ImageCacheDelegate;

class GroupPagerFragment$14 implements TPImageCache.ImageCacheDelegate {
    final GroupPagerFragment this$0;
    final ImageView imageView;

    GroupPagerFragment$14(GroupPagerFragment this$0, ImageView imageView) {
        this.this$0 = this$0;
        this.imageView = imageView;
    }

    @Override
    public void imageLoaded(Bitmap img, String url) {
        this.imageView.setImageBitmap(img);
        if (this.this$0.secondAdView != null) {
            // The child is looked up each time, so the copy is skipped if secondAdView has no such
            // view.
            ImageView imageView = (ImageView) this.this$0.secondAdView.findViewById(2131691940);
            if (imageView != null) {
                imageView.setImageBitmap(img);
            }
        }
        // Notifying the adapter makes the list rebind its rows after the images change.
        this.this$0.groupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void imageFailed(String url) {
    }
}
