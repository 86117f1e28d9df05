/*
 * Receives WeChat SDK events for AdCoreManager.handleIntent. It ignores requests and forwards
 * mini-program launch responses to the manager's stored LaunchCallback.
 */
package com.tencent.adcore.miniprogram;

import com.tencent.adcore.utility.SLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

class WxEventHandler implements IWXAPIEventHandler {
    final AdCoreManager outer;

    WxEventHandler(AdCoreManager outer) {
        this.outer = outer;
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        SLog.d("WechatMiniProgramManager", "handleIntent, onResp, baseResp: " + baseResp + ", errCode: " + baseResp.errCode + ", errStr: " + baseResp.errStr + ", transaction: " + baseResp.transaction + ", openId: " + baseResp.openId);
        // Other response types are only logged. The callback is read when the response arrives, so
        // it is whichever one openMiniProgram stored last.
        if ((baseResp instanceof WXLaunchMiniProgram.Resp) && this.outer.callback != null) {
            this.outer.callback.onCallback((WXLaunchMiniProgram.Resp) baseResp);
        }
    }
}
