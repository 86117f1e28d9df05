/*
 * Shows a two-button payment-retention dialog described by a JSON string and broadcasts the user's
 * choice to the target named in "packName". The dialog text comes from the keys title, cancel and
 * confirm, and any missing key defaults to "". If the input fails to parse, or anything else
 * throws, the error is logged and no dialog appears.
 */
package com.tencent.portfolio.hkpay;

import android.content.Context;

import com.example.funcshymodule.ShyBroadCast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.utils.CommonAlertDialogRightOK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关弹窗工具类
 */
public class PayDialogUtil {
   //保留支付
    public static void showRetainPayDialog(final String str,Context mContext){
        try {
            QLog.d("PayDialogUtil", "openRetainPayDialog: " + str);
            JSONObject object = new JSONObject(str);
            String message = object.optString("title","");
            final String cancelText = object.optString("cancel","");
            final String confirmText = object.optString("confirm","");
            final String packageName = object.optString("packName","");
            // The dialog title is passed as "" and the JSON "title" value becomes its message.
            CommonAlertDialogRightOK commonAlertDialogRightOK = new CommonAlertDialogRightOK(mContext,"",message,cancelText,confirmText);
            // Touching outside does not dismiss the dialog, so it closes only through a button,
            // and each button sends a broadcast.
            commonAlertDialogRightOK.setCanceledOnTouchOutside(false);
            commonAlertDialogRightOK.setOnDiaLogClickListener(new CommonAlertDialogRightOK.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    // The left button sends "IAPcancel" with an empty payload; the right one sends
                    // "IAPconfirm".
                    ShyBroadCast.sendBroadcast(packageName, "IAPcancel", "");
                }

                @Override
                public void dialogRightListener() {
                    ShyBroadCast.sendBroadcast(packageName, "IAPconfirm", "");
                }
            });
            commonAlertDialogRightOK.showDialog();
        } catch (JSONException e) {
            // JSONException has to be caught before Exception, because Java does not allow a
            // subclass catch after its superclass catch.
            QLog.e("PayDialogUtil", "PayUtils openRetainPayDialog: cause JSONException!!!");
        } catch (Exception e) {
            QLog.e("PayDialogUtil", "PayUtils openRetainPayDialog: cause exception!!!");
        }
    }
}
