/*
 * Multi-permission listener bound directly to the view. The granted or refused Permission array
 * goes to trade with this instance, and the runtime reaches the view through this$0.
 */
package com.tencent.portfolio.tptradewebview;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import yaq.trade;

class TPTradeWebview$4
implements CheckRequestPermissionsListener {
    final TPTradeWebview this$0;

    TPTradeWebview$4(TPTradeWebview webview) {
        this.this$0 = webview;
    }

    @Override
    public void onAllPermissionOk(Permission[] allPermissions) {
        trade.getVresult(77, 0, this, allPermissions);
    }

    @Override
    public void onPermissionDenied(Permission[] refusedPermissions) {
        trade.getVresult(78, 0, this, refusedPermissions);
    }
}
