/*
 * Puts a bitmap from ImageLoader into the target view when loading completes.
 */
package com.tencent.portfolio.mygroups;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.request2.image.ImageLoader.ImageLoaderCallback;

class GroupPagerFragment$13 implements ImageLoader.ImageLoaderCallback {
    final GroupPagerFragment this$0;

    GroupPagerFragment$13(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void completeGetImage(Bitmap img, ImageView imageView, String localpath) {
        // A null bitmap or view leaves the view unchanged, and the local path argument is never
        // used.
        if (img != null && imageView != null) {
            imageView.setImageBitmap(img);
        }
    }
}
