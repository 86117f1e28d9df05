package com.tencent.foundation.utility;

import android.graphics.Bitmap;

/**
 * Told the result of TPImageCache.asyncGetImageByUrl: the bitmap, or isExpired true when none
 * usable could be had.
 */
public interface TPImageCacheFetchedCallback {
    void callback(String picUrl, Bitmap bmp, boolean isExpired);
}
