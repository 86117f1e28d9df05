/*
 * Nested multi-permission listener whose this$1 points to the listener holding defaultValue. Each
 * callback forwards its Permission array, and the runtime can follow this$1 to that value and to
 * the view.
 */
package com.tencent.portfolio.tptradewebview;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import yaq.trade;

class TPTradeWebview$13$1
implements CheckRequestPermissionsListener {
    final TPTradeWebview$13 this$1;

    TPTradeWebview$13$1(TPTradeWebview$13 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onAllPermissionOk(Permission[] allPermissions) {
        trade.getVresult(94, 0, this, allPermissions);
    }

    @Override
    public void onPermissionDenied(Permission[] refusedPermissions) {
        trade.getVresult(95, 0, this, refusedPermissions);
    }
}
