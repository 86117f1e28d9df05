/*
 * Serves the tips bridge calls from dynamic pages: a two-button alert, toasts and one shared
 * loading dialog. Each entry point checks the context first. When it is null, the callback is
 * rejected with status "error -context is null" and nothing is shown. Otherwise the callback is
 * resolved: for toasts and loading this happens before the UI call, and for the alert only when a
 * button is tapped, with result "left" or "right". The loading dialog lives in one field, so
 * showLoading and hideLoading act on the same instance across calls.
 */
package com.tencent.portfolio.shdynamic.adapter.tips;

import android.app.Activity;
import android.content.Context;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdTipsAdapter;
import com.tencent.sd.widget.SdCommonAlertDialog;
import com.tencent.sd.widget.SdCommonLoadingDialog;

import java.util.HashMap;

public class SdTipsAdapterImpl implements SdTipsAdapter {

    /**
     * The most recently created loading dialog; it is null until the first showLoading and is kept
     * even after being dismissed.
     */
    private SdCommonLoadingDialog loadingDialog;

    @Override
    public void showAlert(Context context, HashMap<String, Object> data, SdCallback callback) {
        if (context == null) {
            HashMap<String, Object> reject = new HashMap<>();
            reject.put("status", "error -context is null");
            callback.reject(reject);

        } else {
            String title = String.valueOf(data.get("title"));
            String message = String.valueOf(data.get("message"));
            String noText = String.valueOf(data.get("leftText"));
            String yesText = String.valueOf(data.get("rightText"));

            // String.valueOf turns a missing entry into "null"; show an empty button text instead
            String no = noText.equalsIgnoreCase("null") ? "" : noText;
            // Same rule for the right button; because the check ignores case, a literal text such
            // as "Null" also becomes empty.
            String yes = yesText.equalsIgnoreCase("null") ? "" : yesText;
            SdCommonAlertDialog dialog = new SdCommonAlertDialog(context, title, message, no, yes);
            dialog.setDialogCancelable(false);

            dialog.setDialogClickListener(new SdCommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    // A left tap resolves with result "left" and then dismisses the dialog itself.
                    HashMap<String, Object> resolve = new HashMap<>();
                    resolve.put("result", "left");
                    callback.resolve(resolve);

                    dialog.dismiss();
                }

                @Override
                public void dialogRightListener() {
                    // A right tap resolves with result "right".
                    HashMap<String, Object> resolve = new HashMap<>();
                    resolve.put("result", "right");
                    callback.resolve(resolve);
                }
            });
            dialog.show();
        }

    }

    @Override
    public void showToast(Context context, String type, String text, SdCallback callback) {
        if (context == null) {
            HashMap<String, Object> reject = new HashMap<>();
            reject.put("status", "error -context is null");
            callback.reject(reject);

        } else {
            // The caller is resolved with status "normal" before the toast call is made.
            HashMap<String, Object> resolve = new HashMap<>();
            resolve.put("status", "normal");
            callback.resolve(resolve);

            // The cast requires the context to be an Activity; only the text reaches the toast,
            // while type plays no part.
            DesignSpecificationToast.INSTANCE.showToast((Activity) context, text);
        }
    }

    @Override
    public void showToastWithOffset(Context context, String type, String text, float offset, SdCallback callback) {
        if (context == null) {
            HashMap<String, Object> reject = new HashMap<>();
            reject.put("status", "error -context is null");
            callback.reject(reject);

        } else {
            HashMap<String, Object> resolve = new HashMap<>();
            resolve.put("status", "normal");
            callback.resolve(resolve);

            // Shows the same toast as showToast, passing the text only.
            DesignSpecificationToast.INSTANCE.showToast((Activity) context, text);
        }
    }

    @Override
    public boolean showLoading(Context context, SdCallback callback) {
        // Returns false only for a null context, and true once the dialog has been requested.
        if (context == null) {
            HashMap<String, Object> reject = new HashMap<>();
            reject.put("status", "error -context is null");
            callback.reject(reject);
            return false;

        } else {
            HashMap<String, Object> resolve = new HashMap<>();
            resolve.put("status", "normal");
            callback.resolve(resolve);

            showLoadingDialog(context);
            return true;
        }
    }

    @Override
    public boolean hideLoading(Context context, SdCallback callback) {
        if (context == null) {
            HashMap<String, Object> reject = new HashMap<>();
            reject.put("status", "error -context is null");
            callback.reject(reject);
            return false;

        } else {
            HashMap<String, Object> resolve = new HashMap<>();
            resolve.put("status", "normal");
            callback.resolve(resolve);

            // Dismisses the stored dialog but leaves the field set; a later show dismisses it
            // again before replacing it.
            dismissLoadingDialog();
            return true;
        }
    }


    private void showLoadingDialog(Context context) {
        // Dismissing first means two showLoading calls in a row leave only the newer dialog from
        // this adapter on screen.
        dismissLoadingDialog();
        // The dialog is created on the passed context, which has the window token a dialog needs.
        if (context.getApplicationContext() != null) {
            // Created with an empty message and stored so that hideLoading can dismiss it later.
            loadingDialog = SdCommonLoadingDialog.createDialog(context, "");
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Null before the first showLoading, so calling hideLoading before any show only resolves
        // the callback.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
