/*
 * Declares the services the ad code asks of its host: opening intent URIs and the Play store,
 * login state and its listeners, sharing, runtime permissions, QR scanning, custom dialogs, and an
 * open key-value lookup. Several actions return void and take an AdServiceListener instead of
 * returning a result.
 */
package com.tencent.adcore.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public interface AdCoreServiceHandler {
    boolean handleIntentUri(Context ctx, String url);

    void gotoGooglePlay(Activity activity, String pkgName);

    // login
    void showLoginPanel(Activity activity, String loginType, String condition);

    String getLoginStatus();

    void registerLoginStatusListener(AdServiceListener listener);

    void unregisterLoginStatusListener(AdServiceListener listener);

    // share sdk
    void showSharePanel(Activity activity, String title, String desc, String url, String imgUrl, boolean isVideo, AdServiceListener listener);

    void shareToWXTimeLine(Activity activity, String title, String desc, String url, String imgUrl, AdServiceListener listener);

    void shareToWXFriend(Activity activity, String title, String desc, String url, String imgUrl, AdServiceListener listener);

    // request android permission
    boolean checkPermission(Context context, String permission);

    /**
     * checkPermission answers synchronously, while requestPermission hands its listener over for
     * the outcome.
     */
    void requestPermission(Activity activity, String permission, AdServiceListener listener);

    // start QRCode scan
    void scanQRCode(Activity activity, final AdServiceListener listener);

    // show Custom Dialog
    Dialog showCustomDialog(Activity activity, String message, String content, DialogInterface.OnClickListener manager, String btnName, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener);

    // extended info
    Object getExtendInfo(String key);
}
