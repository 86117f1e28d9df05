/*
 * Sends add-card requests to the Weixin app through the shared API object held by AdCoreSwitch,
 * and routes the app's reply back to the caller. sendCouponReq first checks the card list, whether
 * the app is installed and whether its API is supported. Each failed check is answered at once
 * through a local error response. On success it stores the callback and sends the request. When
 * the app returns, its result Intent must be passed to handleIntent, whose WechatResponseHandler
 * reads the stored callback, delivers the reply once and clears it.
 */
package com.tencent.adcore.coupon.wechat;

import android.content.Intent;

import com.tencent.adcore.wechat.AdCoreSwitch;
import com.tencent.adcore.utility.SLog;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

public class WechatCouponManager {
    private static WechatCouponManager instance;
    private WechatCouponListener listener;
    /**
     * Package-private so WechatResponseHandler can deliver to it and then null it; only the most
     * recent successful request's callback is kept.
     */
    CouponCallback callback;

    public static synchronized WechatCouponManager getInstance() {
        if (instance == null) {
            instance = new WechatCouponManager();
        }

        return instance;
    }

    private WechatCouponManager() {
    }

    /**
     * Checks run in order: empty list (-300), app installed (-136), API supported (-137). The
     * first that fails answers with its code and returns false without changing the stored
     * callback. A null callback is accepted and simply not called.
     */
    public boolean sendCouponReq(List<AddCardToWXCardPackage.WXCardItem> cardArrary, CouponCallback callback) {
        if (cardArrary == null || cardArrary.size() < 1) {
            if (callback != null) {
                callback.onCallback(new CouponErrorResp(-300));
            }

            return false;
        }

        if (!AdCoreSwitch.getInstance().isWeixinInstalled()) {
            if (callback != null) {
                callback.onCallback(new CouponErrorResp(-136));
            }

            return false;
        }

        if (!AdCoreSwitch.getInstance().isWXAppSupportAPI()) {
            if (callback != null) {
                callback.onCallback(new CouponErrorResp(-137));
            }

            return false;
        }

        // Stored before sendReq so that a reply arriving through handleIntent finds it; this
        // replaces any callback still waiting from an earlier request.
        this.callback = callback;

        AddCardToWXCardPackage.Req req = new AddCardToWXCardPackage.Req();
        req.cardArrary = cardArrary;
        boolean result = AdCoreSwitch.getInstance().getWxApi().sendReq(req);

        // The jump listener fires only when sendReq reports that the request went out.
        if (result && listener != null) {
            listener.onJumpToWechat();
        }

        return result;
    }

    public boolean handleIntent(Intent intent) {
        IWXAPI api = AdCoreSwitch.getInstance().getWxApi();
        SLog.d("WechatCouponManager", "handleIntent, api: " + api);

        // Returns false without handling the Intent when the shared API object is null.
        return api != null && api.handleIntent(intent, new WechatResponseHandler(this));
    }

    public void setWechatCouponEventListener(WechatCouponListener listener) {
        this.listener = listener;
    }

    public interface CouponCallback {
        void onCallback(AddCardToWXCardPackage.Resp response);
    }

    public interface WechatCouponListener {
        void onJumpToWechat();
    }

    /**
     * Synthetic response for local failures; the constructor argument only selects errStr, and a
     * code other than the three used above leaves errStr unset.
     */
    private static class CouponErrorResp extends AddCardToWXCardPackage.Resp {
        private CouponErrorResp(int errorCode) {
            super();
            if (errorCode == -136) {
                errStr = "Weixin is not installed.";
            } else if (errorCode == -137) {
                errStr = "Weixin api is not supported.";
            } else if (errorCode == -300) {
                errStr = "Weixin cards list is empty.";
            }
        }

        @Override
        public int getType() {
            return -5;
        }

        @Override
        public boolean checkArgs() {
            return false;
        }
    }
}
