/*
 * Binds a remote image to an ImageView through ImageLoader, using the view's tag to record which
 * url the view should show. An empty url clears the tag and shows a fixed drawable. Otherwise the
 * tag is set before loading, so the asynchronous callback can drop any result for a url the view
 * no longer holds.
 */
package com.tencent.portfolio.mygroups.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.portfolio.social.request2.image.ImageLoader;

public class DownloadImage
{
    public static void loadImage(String url, final ImageView imageview)
    {
        if (!TextUtils.isEmpty(url)) {
            // This must happen before the load call, because the callback compares its url against
            // this tag.
            imageview.setTag(url);
        }
        else {
            // Clearing the tag makes any pending callback for an earlier url fail its tag check.
            imageview.setTag(null);
            imageview.setImageResource(2130837827);
            return;
        }
        Bitmap bitmap = ImageLoader.loadImage(url,
                imageview, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bitmap,
                            ImageView imageview, String url) {
                        // only apply the result if the view still shows this url
                        if (bitmap != null) {
                            if (imageview != null
                                    && imageview.getTag() != null
                                    && imageview.getTag().equals(url)) {
                                imageview.setImageBitmap(bitmap);
                            }
                        } else {
                            if (imageview != null
                                    && imageview.getTag() != null
                                    && imageview.getTag().equals(url)) {
                                imageview.setImageResource(2130837827);
                            }
                        }
                    }
                }, true, true, true);
        // A non-null return is shown at once; on null the fixed drawable is shown, which a later
        // callback may replace if the tag still matches.
        if (bitmap != null) {
            imageview.setImageBitmap(bitmap);
        } else {
            imageview.setImageResource(2130837827);
        }
    }
}
