/*
 * Shows a non-cancelable text dialog with a single button, built from the page's title, content
 * and confirm label, then reports success.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.app.Activity;
import android.content.Context;

import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class ConfirmDialog extends WebApi {

    public ConfirmDialog(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject urlParam, WebApiCallback callback) {
        // Without a live Activity the call returns early and the callback is never invoked.
        final Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String title = funcParams.optString("title", "");
        final String content = funcParams.optString("content", "");
        // The confirm label defaults to "我知道了" when the page omits it, while title and content
        // default to empty strings.
        final String confirmText = funcParams.optString("confirm", "我知道了");
       new PureTextDialogBuilder.Builder(mContext,true, ContentStyle.MultiLine, BottomMenuStyle.Single).setTitleStr(title)
                .setContentStr(content).setCenterBtnStr(confirmText).setCancelable(false).build().create().show();
        // Success is reported as soon as the dialog is shown, not when the user presses its
        // button.
        handleSuccess(callback, null);
    }
}
