/*
 * Launches a WeChat mini program for an ad, optionally after a confirmation dialog. openWithDialog
 * builds the dialog from the host's custom handler or a system AlertDialog. Its
 * ConfirmClickListener calls openMiniProgram on the singleton, and the two cancel listeners report
 * onCancel. openMiniProgram checks WeChat through AdCoreSwitch, then either stores the
 * LaunchCallback and sends a WXLaunchMiniProgram request, or answers the callback at once with an
 * error response. WeChat's reply later reaches handleIntent, whose WxEventHandler forwards launch
 * responses to the stored callback.
 */
package com.tencent.adcore.miniprogram;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.adcore.service.AppAdCoreConfig;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.view.AdCoreServiceHandler;
import com.tencent.adcore.wechat.AdCoreSwitch;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class AdCoreManager {
    /**
     * Set only when openMiniProgram actually sends a request, and read by WxEventHandler when
     * WeChat replies. A newer launch therefore replaces the receiver of an older reply.
     */
    LaunchCallback callback;

    /**
     * The confirm button calls onLaunchStart, then onLaunchResult after the launch attempt. The
     * cancel button and dialog cancellation both call onCancel.
     */
    public interface MiniProgramListener {
        void onCancel();

        void onLaunchResult(boolean success);

        void onLaunchStart();
    }

    /**
     * Holder idiom: the instance is created on first access, made thread-safe by class
     * initialisation.
     */
    static class InstanceHolder {
        static AdCoreManager instance = new AdCoreManager();
    }

    /**
     * Base callback that only logs the response. ConfirmClickListener passes a fresh one of these,
     * so launches from the dialog only log WeChat's reply.
     */
    public static class LaunchCallback {
        public void onCallback(WXLaunchMiniProgram.Resp resp) {
            if (resp != null) {
                SLog.d("WechatMiniProgramManager", "onCallback, errCode: " + resp.errCode + ", errStr: " + resp.errStr + ", extMsg: " + resp.extMsg);
            } else {
                SLog.d("WechatMiniProgramManager", "onCallback, resp is null.");
            }
        }
    }

    public static AdCoreManager getInstance() {
        return InstanceHolder.instance;
    }

    private AdCoreManager() {
    }

    public Dialog openWithDialog(Context context, String userName, String path, int miniprogramType, MiniProgramListener listener) {
        SLog.d("WechatMiniProgramManager", "openMiniProgramWithDialog, context: " + context + ", userName: " + userName + ", path: " + path + ", env: " + miniprogramType + ", listener: " + listener);
        Dialog dialog = null;
        // A null context returns before any listener or dialog is created.
        if (context == null) {
            return null;
        }
        DialogInterface.OnClickListener confirmListener = new ConfirmClickListener(this, listener, userName, path, miniprogramType);
        DialogInterface.OnClickListener cancelClickListener = new CancelClickListener(this, listener);
        DialogInterface.OnCancelListener cancelListener = new CancelListener(this, listener);
        AdCoreServiceHandler handler = AppAdCoreConfig.getInstance().getAdServiceHandler();
        // Unlike AppOpenHelper, the custom handler is tried only for Activity contexts; any other
        // context goes straight to the system dialog.
        if ((context instanceof Activity) && handler != null) {
            // %s is filled with the host app's name.
            dialog = handler.showCustomDialog((Activity) context, String.format("即将离开%s\n打开\"微信小程序\"", new Object[]{AdCoreUtils.getAppName(context)}), "允许", confirmListener, "取消", cancelClickListener, cancelListener);
        }
        // Fall back to a plain system dialog when the host app provides none
        if (dialog == null) {
            try {
                dialog = new AlertDialog.Builder(context).setMessage(String.format("即将离开%s\n打开\"微信小程序\"", new Object[]{AdCoreUtils.getAppName(context)})).setPositiveButton("允许", confirmListener).setNegativeButton("取消", cancelClickListener).setOnCancelListener(cancelListener).show();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setGravity(17);
                }
                // Touches outside do not dismiss; the back key still reaches CancelListener.
                dialog.setCanceledOnTouchOutside(false);
            } catch (Throwable t) {
                SLog.e("WechatMiniProgramManager", "openMiniProgramWithDialog, create dialog error.", t);
            }
        }
        return dialog;
    }

    /**
     * Returns sendReq's result when a request goes out, otherwise false. Failures are also
     * reported synchronously to callback: -136 when WeChat is not installed, -137 when the API is
     * unsupported.
     */
    public boolean openMiniProgram(String userName, String path, int miniprogramType, LaunchCallback callback) {
        SLog.d("WechatMiniProgramManager", "openMiniProgram, userName: " + userName + ", path: " + path + ", env: " + miniprogramType);
        LaunchCallback callback2;
        WXLaunchMiniProgram.Resp resp;
        // isWeixinInstalled also creates the API lazily. Without an app id or context it is false,
        // which leads to the -136 response.
        if (AdCoreSwitch.getInstance().isWeixinInstalled()) {
            if (AdCoreSwitch.getInstance().isWXAppSupportAPI()) {
                int realMiniProgramType;
                // Stored before sendReq so that a reply delivered through handleIntent finds it.
                this.callback = callback;
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                // An empty or null path leaves req.path unset.
                if (!TextUtils.isEmpty(path)) {
                    req.path = path;
                }
                // Only 1 and 2 are passed through; anything else falls back to 0
                switch (miniprogramType) {
                    case 1:
                        realMiniProgramType = 1;
                        break;
                    case 2:
                        realMiniProgramType = 2;
                        break;
                    default:
                        realMiniProgramType = 0;
                        break;
                }
                // Logs the normalised value, e.g. an input of 7 is logged and sent as 0.
                SLog.d("WechatMiniProgramManager", "openMiniProgram, miniprogramType: " + realMiniProgramType);
                req.miniprogramType = realMiniProgramType;
                // getWxApi is non-null here, because isWeixinInstalled is true only when an API
                // exists, and a created API is kept.
                return AdCoreSwitch.getInstance().getWxApi().sendReq(req);
            }
            // Error responses go straight to the caller's callback, and this.callback is left
            // unchanged.
            if (callback != null) {
                callback2 = callback;
                resp = new WXLaunchMiniProgram.Resp();
                resp.errCode = -137;
                resp.errStr = "Weixin api is not supported.";
                callback2.onCallback(resp);
            }
            return false;
        }
        if (callback != null) {
            callback2 = callback;
            resp = new WXLaunchMiniProgram.Resp();
            resp.errCode = -136;
            resp.errStr = "Weixin is not installed.";
            callback2.onCallback(resp);
        }
        return false;
    }

    /**
     * Passes a WeChat callback intent to the SDK with a new WxEventHandler. Returns false when no
     * API could be created.
     */
    public boolean handleIntent(Intent intent) {
        IWXAPI wxApi = AdCoreSwitch.getInstance().getWxApi();
        SLog.d("WechatMiniProgramManager", "handleIntent, api: " + wxApi);
        return wxApi != null ? wxApi.handleIntent(intent, new WxEventHandler(this)) : false;
    }
}
