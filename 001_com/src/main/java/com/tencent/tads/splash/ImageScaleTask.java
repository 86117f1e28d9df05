/*
 * Shrinks each image file in paths by its matching factor in scales, hands each decoded copy to
 * the wrapper's saveBitmap under a new randomised name, and collects one resulting path per input
 * in input order. The collected list is then posted to the wrapper's handler as message 2,
 * followed 500 ms later by message 1. scales must be at least as long as paths.
 */
package com.tencent.tads.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.adcore.utility.SLog;

import java.util.ArrayList;

class ImageScaleTask implements Runnable {

    final String[] paths;
    final double[] scales;
    final AdLandingPageWrapper wrapper;

    ImageScaleTask(AdLandingPageWrapper wrapper, String[] paths, double[] scales) {
        this.wrapper = wrapper;
        this.paths = paths;
        this.scales = scales;
    }

    @Override
    public void run() {
        ArrayList<String> bitmaps = new ArrayList<>();

        for (int i = 0; i < paths.length; i++) {

            String path = paths[i];
            double temp = scales[i];

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // result assigned here is not a usable bitmap.
            options.inJustDecodeBounds = true;
            Bitmap decodeBitmap = BitmapFactory.decodeFile(path, options);
            SLog.d("result:" + options.outHeight + "-" + options.outWidth);
            // Files whose size cannot be read are not decoded, but their original path still goes
            // into the list.
            if (!(options.outHeight <= 0) && !(options.outWidth <= 0)) {
                options.inJustDecodeBounds = false;
                // The scale is rounded to the nearest whole number, then raised if needed so the
                // longer side shrinks to about 640 px. Example: a 2000x1500 image with scale 1.2
                // rounds to 1, and 2000 / 640 = 3, so the sample size becomes 3.
                options.inSampleSize = (int) (temp + 0.5);
                options.inSampleSize = Math.max(Math.max(options.outHeight, options.outWidth)
                        / 640, options.inSampleSize);
                try {
                    decodeBitmap = BitmapFactory.decodeFile(path, options);
                    if (decodeBitmap != null) {
                        // A random number is inserted before the extension, so "a/b.png" becomes
                        // something like "a/b0.123.png". A path without a dot gets the number plus
                        // ".jpg" appended.
                        int lastIndexOf = path.lastIndexOf(".");
                        if (lastIndexOf == -1) {
                            path = path + ((Math.random()) + ".jpg");
                        } else {
                            path = path.substring(0, lastIndexOf)
                                    + ((Math.random()) + "")
                                    + path.substring(lastIndexOf);
                        }
                        wrapper.saveBitmap(decodeBitmap, path);
                        // The bitmap is recycled right after saving, so it must not be used again.
                        decodeBitmap.recycle();
                    }
                } catch (Throwable e) {
                }
            }
            // If decoding throws or returns null, the original path is kept for this entry.
            bitmaps.add(path);
            SLog.d("result:" + options.outHeight + "-" + options.outWidth);
        }
        wrapper.mHandler.obtainMessage(2, bitmaps).sendToTarget();
        wrapper.mHandler.sendEmptyMessageDelayed(1, 500);
    }
}
