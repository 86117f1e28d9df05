/*
 * Multi-permission listener created inside the single-permission listener. Through this$1 the
 * trade runtime can reach the captured params and the view. The granted and refused arrays are
 * forwarded as received.
 */
package com.tencent.portfolio.tptradewebview;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import yaq.trade;

class TPTradeWebview$12$1
implements CheckRequestPermissionsListener {
    final TPTradeWebview$12 this$1;

    TPTradeWebview$12$1(TPTradeWebview$12 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onAllPermissionOk(Permission[] allPermissions) {
        trade.getVresult(89, 0, this, allPermissions);
    }

    @Override
    public void onPermissionDenied(Permission[] refusedPermissions) {
        trade.getVresult(90, 0, this, refusedPermissions);
    }
}
