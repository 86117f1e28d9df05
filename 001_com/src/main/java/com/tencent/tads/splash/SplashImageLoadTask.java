/*
 * Gets the splash image bitmap from the view's splash data, records the decode end time and its
 * cost in SplashCostAnalysis, and then hands the result to a SplashImageShowTask on the UI thread.
 */
package com.tencent.tads.splash;

import android.graphics.Bitmap;

import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.TadUtil;

class SplashImageLoadTask implements Runnable {

    final SplashAdView splashView;

    SplashImageLoadTask(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        Bitmap bitmap = splashView.splashData.getSplashImageBitmap();
        // The logged cost is measured from decodeStartTime, which must be set before this task
        // runs.
        SplashCostAnalysis.decodeEndTime = SplashCostAnalysis.currentTimeMillis();
        SplashCostAnalysis.logCost("[showSplashImageAd] getSplashImageBitmap",
                SplashCostAnalysis.decodeEndTime - SplashCostAnalysis.decodeStartTime);

        // The bitmap is passed on even if it is null; the show task decides what to do with it.
        TadUtil.runOnUiThread(new SplashImageShowTask(this, bitmap), 0);
    }

}
