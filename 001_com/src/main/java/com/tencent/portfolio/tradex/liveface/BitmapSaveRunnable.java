/*
 * Encodes the held bitmap as a lossless PNG into a new file, which it asks the fragment's
 * getDumpImageFile for each time it runs.
 */
package com.tencent.portfolio.tradex.liveface;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

class BitmapSaveRunnable implements Runnable {
    final FaceLiveVerifyFragment fragment;
    final Bitmap bitmap;

    BitmapSaveRunnable(FaceLiveVerifyFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // When getDumpImageFile returns null, this constructor throws and the empty catch
            // absorbs it, so nothing is written.
            FileOutputStream fos = new FileOutputStream(this.fragment.getDumpImageFile());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            fos.flush();
        } catch (Exception e) {
        }
    }
}
