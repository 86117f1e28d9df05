/*
 * Declares a service contract that re-declares three inherited permission and intent-URI methods
 * and adds title-bar, progress-bar and activity pause and resume methods; requestPermission and
 * showProgressBar also take an AdServiceListener.
 */
package com.tencent.tads.view;

import android.app.Activity;
import android.content.Context;

import com.tencent.adcore.view.AdCoreServiceHandler;
import com.tencent.adcore.view.AdServiceListener;

public interface TadServiceHandler extends AdCoreServiceHandler {
    @Override
    boolean checkPermission(Context context, String str);

    /**
     * Declared here, not inherited, so implementers must supply the title bar themselves.
     */
    CommonLPTitleBar customTitleBar(Context context);

    @Override
    boolean handleIntentUri(Context context, String str);

    void hideProgressBar(Activity activity);

    void pauseActivity(Activity activity);

    @Override
    void requestPermission(Activity activity, String str, AdServiceListener adServiceListener);

    void resumeActivity(Activity activity);

    void showProgressBar(Activity activity, AdServiceListener adServiceListener);
}
