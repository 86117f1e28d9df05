/*
 * JS bridge handler for "openFontSizeSettingDialog". It reads "fontSize" from the JSON params and
 * shows a font-size dialog seeded with that value. When the user confirms a new size, it pushes a
 * JS snippet built by AppRunningStatus back through subscribeHandler as "onFontSizeChange". The
 * bridge call returns success as soon as the dialog is shown, before the user chooses anything.
 */
package com.tencent.portfolio.shyJsBridgeAdapter;

import android.text.TextUtils;

import com.example.funcshymodule.bridge.JsbridgeBaseAdapter;
import com.example.funcshymodule.bridge.JsbridgeConstant;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.hybrid.widget.SHYFontSizeSettingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ShyBridgeFontSwitchAdapter extends JsbridgeBaseAdapter {

    @Override
    public boolean canHandle(String handlerName) {
        if ("openFontSizeSettingDialog".equals(handlerName)) {
            return true;
        }

        return false;
    }

    @Override
    public String handleInvoke(final String nodeId, String handlerName, final String params, final String callbackId) {
        String errorRes = JsbridgeConstant.buildResult("fail", "invalid params", null);
        // Null or empty params return the "invalid params" failure, and no dialog is shown.
        if (TextUtils.isEmpty(params)) {
            return errorRes;
        }
        try {
            JSONObject json = new JSONObject(params);
            // optString returns an empty string when "fontSize" is absent, so the dialog still
            // opens.
            String textSize = json.optString("fontSize");
            SHYFontSizeSettingDialog dialog = new SHYFontSizeSettingDialog(getCurrentContext(), textSize);
            dialog.setConfirmFontSettingListener(new SHYFontSizeSettingDialog.ConfirmFontSettingListener() {
                @Override
                public void onFontSizeChanged(String fontSize) {
                    // Runs only on user confirmation and may fire once per change, well after
                    // handleInvoke has returned.
                    String jsCode = AppRunningStatus.setTextSizeJS(fontSize);
                    subscribeHandler(callbackId, "onFontSizeChange", jsCode, callbackId);
                }
            });
            dialog.show();
            return JsbridgeConstant.successResult();
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

}
