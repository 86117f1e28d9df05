/*
 * Camera autofocus callback for TPTradeVideoActivity; the success flag and the camera from each
 * focus attempt go to trade.getVresult under code 268.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.hardware.Camera;

import yaq.trade;

class TPTradeVideoActivity$9 implements android.hardware.Camera.AutoFocusCallback {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$9(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onAutoFocus(boolean flag, Camera camera) {
        trade.getVresult(268, 0, this, flag, camera);
    }
}
