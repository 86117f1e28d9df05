/*
 * Runs on the UI thread after the image load and either shows the loaded bitmap in the splash view
 * or ends the splash.
 */
package com.tencent.tads.splash;

import android.graphics.Bitmap;

class SplashImageShowTask implements Runnable {

    final SplashImageLoadTask loader;
    final Bitmap bitmap;

    SplashImageShowTask(SplashImageLoadTask loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        // A null bitmap ends the splash instead of showing an empty screen.
        if (bitmap != null) {
            loader.splashView.showSplashBitmap(bitmap);
        } else {
            loader.splashView.finishSplash();
        }

    }

}
