/*
 * Serves the ad SDK's host callbacks: sharing, a loading dialog, the landing-page title bar and
 * the device mid. All three share entry points go through startShare, which saves the context,
 * listener and ShareParams in fields. Friend and timeline shares run at once, while the panel
 * shows a WhereToShareDialog whose pick returns through onWhereToShare and reuses those saved
 * fields, so a later share call overwrites what a still-open panel will use. showProgressBar and
 * hideProgressBar work through the shared progressDialog field.
 */
package com.tencent.portfolio.tads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mid.api.MidService;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.share.ui.WhereToShareDialog.WhereToShareListener;
import com.tencent.tads.main.AdServiceHandler;
import com.tencent.tads.main.AdServiceListener;
import com.tencent.tads.main.AdServiceListener.CallbackType;
import com.tencent.tads.main.AdServiceListener.ShareAction;
import com.tencent.tads.main.ICommonLPTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class ADServiceProvider implements WhereToShareListener, AdServiceHandler {
    private final String logTag = "ADServiceProvider";
    Context context;
    private AdServiceListener listener;
    /**
     * Non-null from showProgressBar until hideProgressBar dismisses and clears it.
     */
    ProgressDialog progressDialog = null;
    private ShareParams shareParams = null;
    WhereToShareDialog whereToShareDialog = null;

    @Override
    public void shareToWXFriend(Activity activity, String title, String description, String url, String thumbUrl, AdServiceListener listener) {
        startShare(activity, title, description, url, thumbUrl, listener, 1);
    }

    @Override
    public void shareToWXTimeLine(Activity activity, String title, String description, String url, String thumbUrl, AdServiceListener listener) {
        startShare(activity, title, description, url, thumbUrl, listener, 2);
    }

    @Override
    public void showSharePanel(Activity activity, String title, String description, String url, String thumbUrl, boolean shouldShowLoading, AdServiceListener listener) {
        startShare(activity, title, description, url, thumbUrl, listener, 3);
    }

    /**
     * shareType 1 and 2 hand the params to ShareManager with channels 4 and 5, and 3 opens the
     * chooser dialog; any other value only refreshes the saved fields.
     */
    private void startShare(Context activity, String title, String description, String url, String thumbUrl, AdServiceListener listener, int shareType) {
        this.context = activity;
        this.listener = listener;
        this.shareParams = new ShareParams();
        this.shareParams.mShareUiType = 2;
        this.shareParams.mTitle = title;
        this.shareParams.mSummary = description;
        this.shareParams.mUrl = url;
        this.shareParams.mLogoUrl = thumbUrl;
        switch (shareType) {
            case 1:
                ShareManager.INSTANCE.performShare(activity, 4, this.shareParams);
                return;
            case 2:
                ShareManager.INSTANCE.performShare(activity, 5, this.shareParams);
                return;
            case 3:
                ((Activity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADServiceProvider.this.whereToShareDialog = new WhereToShareDialog(ADServiceProvider.this.context, 1);
                        // Registering this provider routes the user's pick to onWhereToShare.
                        ADServiceProvider.this.whereToShareDialog.setWhereToShareListener(ADServiceProvider.this);
                        ADServiceProvider.this.whereToShareDialog.setCanceledOnTouchOutside(true);
                        ADServiceProvider.this.whereToShareDialog.show();
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    public void onWhereToShare(int model) {
        // The ad listener saved by the last startShare hears shareClicked before the share starts.
        if (this.listener != null) {
            JSONObject callJson = new JSONObject();
            try {
                callJson.put("shareAction", ShareAction.shareClicked);
            } catch (JSONException e) {
            }
            this.listener.callbackCommonResponse(CallbackType.Share, callJson);
        }
        // The chosen model goes to ShareManager unchanged, with the context and params saved by
        // startShare, so this relies on startShare having run first.
        ShareManager.INSTANCE.performShare(this.context, model, this.shareParams);
    }

    @Override
    public void showProgressBar(Activity activity, final AdServiceListener listener) {
        this.progressDialog = ProgressDialog.show(activity, "Loading...", "", true, false);
        // The dismiss listener fires on every dismissal, including the one in hideProgressBar, so
        // the ad listener receives fetchImgCancel whenever the dialog closes.
        this.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    JSONObject callJson = new JSONObject();
                    try {
                        callJson.put("shareAction", ShareAction.fetchImgCancel);
                    } catch (JSONException e) {
                    }
                    listener.callbackCommonResponse(CallbackType.Share, callJson);
                }
            }
        });
        // show created the dialog non-cancelable; this re-enables cancel so the back key can close
        // it.
        this.progressDialog.setCancelable(true);
        // A cancel ends in dismiss, which reaches the dismiss listener above and reports
        // fetchImgCancel.
        this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ADServiceProvider.this.progressDialog.dismiss();
            }
        });
    }

    @Override
    public void hideProgressBar(Activity activity) {
        // The null check makes a second hide, or a hide without a show, do nothing.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Pause and resume need no handling here.
     */
    @Override
    public void pauseActivity(Activity activity) {
    }

    @Override
    public void resumeActivity(Activity activity) {
    }

    @Override
    public ICommonLPTitleBar customTitleBar(Context context) {
        // Each call builds a fresh ADTitleBar whose views are bound to a title bar obtained from
        // AdManager.
        return new ADTitleBar(context).getCommonTitleBar();
    }

    @Override
    public String fetchMid(Context context) {
        return MidService.getMid(context);
    }
}
