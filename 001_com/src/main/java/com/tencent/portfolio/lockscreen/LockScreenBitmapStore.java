/*
 * Shares one Bitmap through a public static field any code can reassign.
 */
package com.tencent.portfolio.lockscreen;

import android.graphics.Bitmap;

public class LockScreenBitmapStore {
    public static Bitmap bitmap;
}
