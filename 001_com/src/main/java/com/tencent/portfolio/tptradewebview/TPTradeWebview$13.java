/*
 * Single-permission listener carrying a defaultValue string beside the view. Denial and grant each
 * forward the Permission and this instance to trade, which reads defaultValue from the field on
 * either path.
 */
package com.tencent.portfolio.tptradewebview;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import yaq.trade;

class TPTradeWebview$13
implements CheckRequestPermissionListener {
    final TPTradeWebview this$0;
    final String val$defaultValue;

    TPTradeWebview$13(TPTradeWebview webview, String defaultValue) {
        this.this$0 = webview;
        this.val$defaultValue = defaultValue;
    }

    @Override
    public void onPermissionDenied(Permission permission) {
        trade.getVresult(100, 0, this, permission);
    }

    @Override
    public void onPermissionOk(Permission permission) {
        trade.getVresult(101, 0, this, permission);
    }
}
