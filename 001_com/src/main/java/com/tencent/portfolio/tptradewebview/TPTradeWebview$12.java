/*
 * Single-permission result listener that keeps the view and a params string. Both outcomes pass
 * the Permission object and this instance to trade, so params is available whichever branch runs.
 */
package com.tencent.portfolio.tptradewebview;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import yaq.trade;

class TPTradeWebview$12
implements CheckRequestPermissionListener {
    final TPTradeWebview this$0;
    final String val$params;

    TPTradeWebview$12(TPTradeWebview webview, String params) {
        this.this$0 = webview;
        this.val$params = params;
    }

    @Override
    public void onPermissionDenied(Permission permission) {
        trade.getVresult(91, 0, this, permission);
    }

    @Override
    public void onPermissionOk(Permission permission) {
        trade.getVresult(92, 0, this, permission);
    }
}
