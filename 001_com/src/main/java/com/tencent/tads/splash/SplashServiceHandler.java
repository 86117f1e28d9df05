/*
 * An abstract base for TadServiceHandler that leaves five host-specific operations abstract:
 * intent URI handling, the two WX share calls, the share panel and the custom dialog. Every other
 * method gets a default that does nothing. Those defaults report no permission as false, and no
 * custom title bar, extend info or login status as null. The void hooks ignore their arguments,
 * and listeners handed to them are never called back, so a subclass must override any of these
 * whose result or callback the app depends on.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.adcore.view.AdServiceListener;
import com.tencent.tads.view.CommonLPTitleBar;
import com.tencent.tads.view.TadServiceHandler;

public abstract class SplashServiceHandler implements TadServiceHandler
{
    @Override
    public boolean checkPermission(Context context, String permission)
    {
        return false;
    }

    @Override
    public CommonLPTitleBar customTitleBar(Context context)
    {
        return null;
    }

    @Override
    public Object getExtendInfo(String key)
    {
        return null;
    }

    @Override
    public String getLoginStatus()
    {
        return null;
    }

    @Override
    public void gotoGooglePlay(Activity activity, String packageName)
    {


    }

    @Override
    public abstract boolean handleIntentUri(Context context, String uri);

    @Override
    public void hideProgressBar(Activity activity)
    {


    }

    @Override
    public void pauseActivity(Activity activity)
    {
    }

    @Override
    public void registerLoginStatusListener(AdServiceListener listener)
    {
    }

    @Override
    public void requestPermission(Activity activity, String permission, AdServiceListener adServiceListener)
    {


    }

    @Override
    public void resumeActivity(Activity activity)
    {


    }

    @Override
    public void scanQRCode(Activity activity, AdServiceListener adServiceListener)
    {
    }

    @Override
    public abstract void shareToWXFriend(Activity activity, String title, String description, String url,
            String imageUrl, AdServiceListener listener);

    @Override
    public abstract void shareToWXTimeLine(Activity activity, String title, String description, String url,
            String imageUrl, AdServiceListener listener);

    @Override
    public abstract Dialog showCustomDialog(Activity activity, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener);

    @Override
    public void showLoginPanel(Activity activity, String title, String message)
    {

    }

    @Override
    public void showProgressBar(Activity activity, AdServiceListener listener)
    {


    }

    @Override
    public abstract void showSharePanel(Activity activity, String title, String description, String url,
            String imageUrl, boolean option, AdServiceListener listener);

    @Override
    public void unregisterLoginStatusListener(AdServiceListener listener)
    {


    }

}
