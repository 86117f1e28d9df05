/*
 * Builds a relative payment route string and shows a two-button dialog that broadcasts the user's
 * choice to a named package. The dialog's texts and target package are read from a JSON string.
 * The left button sends IAPcancel and the right button sends IAPconfirm. The two methods share no
 * state.
 */
package com.tencent.portfolio.hkpay.jsbridgeAdapter;

import android.content.Context;
import androidx.annotation.IntRange;
import android.text.TextUtils;

import com.example.funcshymodule.ShyBroadCast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.utils.CommonAlertDialogRightOK;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    public static String buildPaymentUrl(String productId, String status, String msg, @IntRange(from = 1000L, to = 1001L) int payType) {
        // An empty productId or status gives null. msg is not checked, so a null msg is formatted
        // as the text null.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(status)) {
            return null;
        }

        if (payType == 1001) {
            // Values are inserted without URL encoding. For example, productId 42, status ok, msg
            // "" gives payment?productId=42&status=ok&msg=&market=hk.
            return String.format("payment?productId=%s&status=%s&msg=%s&market=hk", productId, status, msg);
        }

        if (payType == 1000) {
            return String.format("payment?productId=%s&status=%s&msg=%s", productId, status, msg);
        }

        // Any other payType yields an empty string rather than null.
        return "";
    }


    public static void showRetainPayDialog(String data, Context context) {
        try {
            QLog.d("PayUtils", "openRetainPayDialog: " + data);
            JSONObject json = new JSONObject(data);
            // Missing keys default to empty strings, so the dialog still appears with blank texts.
            String title = json.optString("title", "");
            String showCancelBtn = json.optString("cancel", "");
            String showcilckBtn = json.optString("confirm", "");
            String packName = json.optString("packName", "");

            CommonAlertDialogRightOK iapDialog = new CommonAlertDialogRightOK(context, "", title, showCancelBtn, showcilckBtn);
            iapDialog.setCanceledOnTouchOutside(false);
            iapDialog.setOnDiaLogClickListener(new CommonAlertDialogRightOK.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    ShyBroadCast.sendBroadcast(packName, "IAPcancel", "");
                }

                @Override
                public void dialogRightListener() {
                    ShyBroadCast.sendBroadcast(packName, "IAPconfirm", "");
                }
            });
            iapDialog.showDialog();
        } catch (JSONException e) {
            QLog.e("PayUtils", "PayUtils openRetainPayDialog: cause JSONException!!!");
        } catch (Exception e) {
            QLog.e("PayUtils", "PayUtils openRetainPayDialog: cause exception!!!");
        }
    }
}
