/*
 * Loads an avatar URL into an ImageView as a circle-cropped bitmap, falling back to the default
 * head image while loading, or when the URL is empty or no application context is set.
 */
package com.tencent.portfolio.groups.share.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.func_widgetmodule.R;
import com.tencent.appconfig.PConfigurationCore;

public class DownloadImage
{
    public static void loadCircleAvatar(String url, final ImageView imageView)
    {
        if (!TextUtils.isEmpty(url) && PConfigurationCore.sApplicationContext != null) {
            // The tag holds the requested URL, and the fallback branch clears it.
            imageView.setTag(url);
            Glide.with(PConfigurationCore.sApplicationContext).asBitmap().load(url).placeholder(R.drawable.common_personal_defaultlogo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);

        } else {
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.common_personal_defaultlogo);
        }
    }
}
