/*
 * Shows a single-button modal text dialog built from the request's title, content and button
 * label. It reports success as soon as the dialog is shown, without waiting for the user to press
 * the button.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.app.Activity;
import android.content.Context;

import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

// 弹出"知道了"的模态框
public class ConfirmDialog extends WebApi {

    public ConfirmDialog(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) {
        // When the context is not an Activity, or is already finishing, nothing is shown and no
        // callback is sent, because a dialog needs a live window.
        Activity activity = (mContext instanceof Activity) ? (Activity) mContext : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // A missing title or content falls back to an empty string.
        String title = data.optString("title", "");
        String content = data.optString("content", "");
        // The button label falls back to a built-in acknowledgement text when the request omits
        // confirm.
        String confirm = data.optString("confirm", "我知道了");

        new PureTextDialogBuilder.Builder(mContext, true,
                ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setTitleStr(title)
                .setContentStr(content)
                .setCenterBtnStr(confirm)
                .setCancelable(false)
                .build().create().show();

        // The callback fires right after show(), before the user dismisses the dialog.
        handleSuccess(callback, null);
    }
}
