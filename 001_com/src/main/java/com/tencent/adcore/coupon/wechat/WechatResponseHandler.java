/*
 * Receives the results that WechatCouponManager.handleIntent dispatches and hands any add-card
 * response to the manager's pending callback exactly once.
 */
package com.tencent.adcore.coupon.wechat;

import com.tencent.adcore.utility.SLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

class WechatResponseHandler implements IWXAPIEventHandler {
    final WechatCouponManager manager;

    WechatResponseHandler(WechatCouponManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        SLog.d("WechatCouponManager", "handleIntent, onResp, baseResp: " + baseResp + ", errCode: " + baseResp.errCode + ", errStr: " + baseResp.errStr + ", transaction: " + baseResp.transaction + ", openId: " + baseResp.openId);
        // Other response types are only logged; clearing the callback after delivery makes a
        // repeated reply a no-op.
        if (baseResp instanceof AddCardToWXCardPackage.Resp && this.manager.callback != null) {
            this.manager.callback.onCallback((AddCardToWXCardPackage.Resp) baseResp);
            this.manager.callback = null;
        }
    }
}
