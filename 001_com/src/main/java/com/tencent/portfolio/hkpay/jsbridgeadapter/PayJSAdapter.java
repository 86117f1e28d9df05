/*
 * Connects a web page's purchase bridge calls and notifications to the Midas payment SDK through
 * MidasPayCenter, and sends each result back to the page or opens a result page. handleInvoke
 * sends purchaseProduct to startPurchase and stockIAPLv2ReBuy to startRebuy. handleNotify handles
 * a StockIAP payment, validity refreshes, a rights-recover callback and an IAP confirm dialog.
 * Every payment start shares midasPayCallBack, which reads the isPurchasing and isRebuy flags to
 * pick a reply. Login and token listeners are added in onAttached and removed in detach; on these
 * events the pay environment is set up again and a saved purchase may be replayed.
 */
package com.tencent.portfolio.hkpay.jsbridgeadapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.ShyBroadCast;
import com.example.funcshymodule.bridge.JsbridgeBaseAdapter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialogRightOK;
import com.tencent.portfolio.hkpay.MidasPayCenter;
import com.tencent.portfolio.hkpay.MidasPayStruct;
import com.tencent.portfolio.hkpay.PayNewConstants;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hkpay.util.PayUtils;
import com.tencent.portfolio.pay.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a bridge adapter and also as a login-state and user-token listener, so its pay state
 * lives across both bridge calls and login events.
 */
public class PayJSAdapter extends JsbridgeBaseAdapter implements PortfolioLoginStateListener, PortfolioUserTokenListerner {

    /**
     * Set by startPurchase and read by midasPayCallBack to answer the page's purchaseProduct call;
     * purchaseCallbackExtra is the key passed back with that reply.
     */
    protected String purchaseCallbackId;

    protected String purchaseCallbackExtra;

    /**
     * Raw purchase request kept so retryPendingPurchase can call startPurchase again with the same
     * arguments.
     */
    private String payRequestJson;

    protected String rebuyCallbackId;

    protected String rebuyCallbackExtra;

    private LoginComponent loginComponent;

    /**
     * Written only in payLevel2 and put into callback replies and the result-page URL;
     * startPurchase leaves it unchanged.
     */
    private String productId = null;

    /**
     * True after the stockIAPLv2ReBuy path and false after hsLv2, or after hkLv2 when a phone is
     * already bound; the pay callback checks it only when isPurchasing is false.
     */
    private boolean isRebuy = false;

    /**
     * Set at the start of startPurchase, cleared on a caught exception or by the first pay
     * callback, so only one callback answers each purchase.
     */
    private boolean isPurchasing = false;

    private CommonAlertDialogRightOK rightOkDialog = null;

    private CommonAlertDialog alertDialog;

    /**
     * Gate read by retryPendingPurchase; while it is false, login and token events do not replay a
     * purchase.
     */
    private boolean needsPurchaseRetry = false;

    /**
     * Used as the package key for the result page and in getShyPayId, which sets a pay id only for
     * this exact value.
     */
    private String shyAppId = "com.tencent.shy.level2";

    @Override
    protected void onAttached() {
        super.onAttached();
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.addLoginStateListener((PortfolioLoginStateListener) this);
            loginComponent.addUserTokenListener((PortfolioUserTokenListerner) this);
        }
        registerPayId();
    }

    @Override
    public boolean canHandle(String action) {
        // Only these two actions come through handleInvoke; the rest arrive as notifications.
        return "purchaseProduct".equals(action) || "stockIAPLv2ReBuy".equals(action);
    }

    @Override
    public String handleInvoke(String callbackId, String action, String data, String key) {
        if ("purchaseProduct".equals(action)) {
            startPurchase(callbackId, key, data);
        } else if ("stockIAPLv2ReBuy".equals(action)) {
            startRebuy(callbackId, key, data);
        }

        // The real answer is sent later through invokeCallbackHandler from midasPayCallBack, so
        // the synchronous return is empty.
        return "";
    }

    @Override
    public boolean canHandleNotify(String action) {
        // Five notification actions; checkExpDate and RightsNeedRefresh both only ask HKPayManager
        // to reload the user's valid period.
        return "StockIAP".equals(action) || "checkExpDate".equals(action) || "RightsNeedRefresh".equals(action)
                || "EventCenter".equals(action) || "openIAPDialog".equals(action);
    }

    @Override
    public void handleNotify(String callbackId, String action, String data, String key) {
        if ("StockIAP".equals(action)) {
            try {
                // optString gives "" for missing keys, so payLevel2 gets non-null strings. Market
                // is passed as "", so a type of stockIAPLv2ReBuy sent here sets the rebuy flag but
                // starts no payment.
                JSONObject jsonData = new JSONObject(data);
                String iapType = jsonData.optString("type");
                String productId = jsonData.optString("productid");
                payLevel2(iapType, productId, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("checkExpDate".equals(action)) {
            // 由 H5 触发，刷新用户权限有效期
            HKPayManager.getInstance().requestUserValidPeriod();
        } else if ("RightsNeedRefresh".equals(action)) {
            // 权限需要刷新
            HKPayManager.getInstance().requestUserValidPeriod();
        } else if ("EventCenter".equals(action)) {
            try {
                JSONObject jsonData = new JSONObject(data);
                String eventName = jsonData.optString("eventName");
                // Other event names are ignored; for RightsRecover only a callback is installed,
                // and it shows a toast when HKPayManager later reports success or failure.
                if ("RightsRecover".equals(eventName)) {
                    HKPayManager.getInstance().setRecaptureCallback(new HKPayManager.RecaptureRightCallback() {

                        @Override
                        public void onRecaptureRightSuccess() {
                            TPToast.shortTimeShow(getCurrentContext(), "Level2已切换为本机显示");
                        }

                        @Override
                        public void onRecaptureRightFailed() {
                            TPToast.shortTimeShow(getCurrentContext(), "切换失败，请重试");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("openIAPDialog".equals(action)) {
            showIapDialog(data);
        }
    }

    /**
     * Shows a two-button dialog built from the JSON fields, each defaulting to "". The buttons
     * send IAPcancel or IAPconfirm to the given packName through ShyBroadCast. Bad JSON is only
     * logged.
     */
    private void showIapDialog(String data) {
        try {
            QLog.d("JsbridgeBaseAdapter", "openIPADialog: " + data);
            JSONObject dataJson = new JSONObject(data);
            final String title = dataJson.optString("title", "");
            final String cancel = dataJson.optString("cancel", "");
            final String confirm = dataJson.optString("confirm", "");
            final String packName = dataJson.optString("packName", "");

            rightOkDialog = null;
            rightOkDialog = new CommonAlertDialogRightOK(getCurrentContext(), "", title, cancel, confirm);
            // The dialog cannot be closed by tapping outside, so the page always receives one of
            // the two broadcasts when the user closes it with a button.
            rightOkDialog.setCanceledOnTouchOutside(false);
            rightOkDialog.setOnDiaLogClickListener(new CommonAlertDialogRightOK.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    ShyBroadCast.sendBroadcast(packName, "IAPcancel", "");
                }

                @Override
                public void dialogRightListener() {
                    ShyBroadCast.sendBroadcast(packName, "IAPconfirm", "");
                }
            });
            rightOkDialog.showDialog();
        } catch (JSONException e1) {
            QLog.e("JsbridgeBaseAdapter", "SHYActivity openIPADialog: cause JSONException!!!");
        } catch (Exception e2) {
            QLog.e("JsbridgeBaseAdapter", "SHYActivity openIPADialog: cause exception!!!");
        }
    }

    /**
     * iap购买
     */
    public void startPurchase(String callbackId, String key, String requestJson) {
        // Arguments are saved before parsing so a later login or token event can replay this same
        // request; isPurchasing is set first so the pay callback answers purchaseProduct.
        try {
            purchaseCallbackId = callbackId;
            purchaseCallbackExtra = key;
            payRequestJson = requestJson;
            isPurchasing = true;

            final MidasPayStruct struct = new MidasPayStruct().parseFromJson(requestJson);
            // Requests whose ywid equals the HK service code need a bound phone first; all others
            // start the subscription at once.
            if (PayNewConstants.hkServiceCode.equals(struct.getYwid())) {
                if (HKPayManager.getInstance().hasPhone()) {
                    MidasPayCenter.getInstance().startSubscribeByStruct((Activity) getCurrentContext(), midasPayCallBack,
                            struct);
                } else {
                    // Asynchronous check: onBindPhone starts the same parsed struct, while
                    // onNotBindPhone only shows the bind prompt and leaves isPurchasing true.
                    HKPayManager.getInstance().requestBindPhone(new HKPayManager.BindPhoneInfoCallback() {

                        @Override
                        public void onBindPhone() {
                            MidasPayCenter.getInstance().startSubscribeByStruct((Activity) getCurrentContext(),
                                    midasPayCallBack, struct);
                        }

                        @Override
                        public void onNotBindPhone() {
                            // 弹框显示绑定手机号
                            showBindPhoneDialog();
                        }
                    });
                }
            } else {
                MidasPayCenter.getInstance().startSubscribeByStruct((Activity) getCurrentContext(), midasPayCallBack,
                        struct);
            }
        } catch (JSONException e1) {
            QLog.e("JsbridgeBaseAdapter", "purchaseProduct: cause JSONException!!!");
            // A JSONException anywhere in the try block ends the purchase state, so no pay
            // callback answers purchaseProduct for it.
            isPurchasing = false;
        } catch (Exception e2) {
            QLog.e("JsbridgeBaseAdapter", "purchaseProduct: cause exception!!!");
            isPurchasing = false;
        }

    }

    public void startRebuy(String callbackId, String key, String requestJson) {
        // Saves the rebuy reply target and reads productId and market, defaulting to "" when
        // absent, then pays through the rebuy branch of payLevel2. isPurchasing is not set here.
        try {
            rebuyCallbackId = callbackId;
            rebuyCallbackExtra = key;

            JSONObject data = new JSONObject(requestJson);

            String iapType = "stockIAPLv2ReBuy";
            String productid = data.has("productId") ? data.optString("productId") : "";
            String market = data.has("market") ? data.optString("market") : "";

            payLevel2(iapType, productid, market);
        } catch (JSONException e) {
            QLog.e("JsbridgeBaseAdapter", "levelTwoRePay: cause JSONException!!!");
        } catch (Exception e) {
            QLog.e("JsbridgeBaseAdapter", "levelTwoRePay: cause exception!!!");
        }

    }

    // 按类型（沪深/港股/重新购买）发起 Level2 支付
    private void payLevel2(String iapType, final String productid, String market) {
        // The three ifs test different type strings, so at most one runs. For example, type hkLv2
        // with productid p1 and a bound phone sets productId to p1 and calls startSubscribe(...,
        // "p1", 1001).
        if (iapType != null && productid != null) {
            if ("hsLv2".equals(iapType)) {
                isRebuy = false;
                productId = productid;
                MidasPayCenter.getInstance().startSubscribe((Activity) getCurrentContext(), midasPayCallBack,
                        productid, 1000);
            }
            if ("hkLv2".equals(iapType)) {
                // Without a bound phone, the bind check's onBindPhone starts the subscription but
                // does not set isRebuy or productId.
                if (HKPayManager.getInstance().hasPhone()) {
                    isRebuy = false;
                    productId = productid;
                    MidasPayCenter.getInstance().startSubscribe((Activity) getCurrentContext(),
                            midasPayCallBack, productid, 1001);
                } else {
                    HKPayManager.getInstance().requestBindPhone(new HKPayManager.BindPhoneInfoCallback() {

                        @Override
                        public void onBindPhone() {
                            MidasPayCenter.getInstance().startSubscribe((Activity) getCurrentContext(),
                                    midasPayCallBack, productid, 1001);
                        }

                        @Override
                        public void onNotBindPhone() {
                            showBindPhoneDialog();
                        }
                    });
                }
            }
            if ("stockIAPLv2ReBuy".equals(iapType)) {
                isRebuy = true;
                productId = productid;
                // Market "hs" uses 1000 and "hk" uses 1001, as in the hsLv2 and hkLv2 branches. An
                // empty or other market starts nothing, though isRebuy and productId are already
                // set.
                if (market != null && market.length() > 0) {
                    if ("hs".equals(market)) {
                        MidasPayCenter.getInstance().startSubscribe((Activity) getCurrentContext(),
                                midasPayCallBack, productid, 1000);
                    } else if ("hk".equals(market)) {
                        MidasPayCenter.getInstance().startSubscribe((Activity) getCurrentContext(),
                                midasPayCallBack, productid, 1001);
                    }
                }
            }
        }
    }

    private void showBindPhoneDialog() {
        // Any earlier dialog reference is replaced by the new one below.
        if (alertDialog != null) {
            alertDialog = null;
        }

        // Button colours come from resources, so getCurrentContext() must be non-null here.
        Resources res = getCurrentContext().getResources();
        int leftColor = res.getColor(R.color.color_black_000000);
        int rightColor = res.getColor(R.color.hhkpay_order_detail_date_color);

        alertDialog = new CommonAlertDialog(getCurrentContext(), "", "根据港交所规定，使用Lv2高级行情用户需要绑定手机号码", "取消", "绑定",
                leftColor, rightColor);
        alertDialog.setCanceledOnTouchOutside(false);
        // The left button does nothing beyond the dialog's own handling; the right button opens
        // the phone-binding page.
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {

            }

            @Override
            public void dialogRightListener() {
                // 跳转手机号绑定
                openBindPhonePage();
            }
        });
        alertDialog.showDialog();
    }

    // 打开支付结果页
    private void openShyPayResult(String resultCode, String resultMsg) {
        // The result page runs in the level2 package: its frame path comes from the package
        // database, and its router URL is built from productId, the result code, the message and
        // the current pay mode.
        Bundle bundle = new Bundle();
        String pageUri = SHYPackageDBManager.shared().getSHYPackagePath(shyAppId);
        bundle.putString("shyPageFrameUrl", pageUri);
        bundle.putString("shyRouterUrl", PayUtils.buildPaymentUrl(productId, resultCode, resultMsg, MidasPayCenter.getInstance().getPayMode()));
        bundle.putString("shyAppID", shyAppId);
        // Only result code "0" adds requestCode=16 to the scheme; any other code opens the same
        // page without it.
        if ("0".equals(resultCode)) {
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getCurrentContext(), "qqstock://SHY?requestCode=16", bundle);
        } else {
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getCurrentContext(), "qqstock://SHY", bundle);
        }
    }

    /**
     * One callback shared by every payment start. Its branch order is isPurchasing, then isRebuy,
     * then the result page, so a pending purchase is answered before a rebuy.
     */
    private IAPMidasPayCallBack midasPayCallBack = new IAPMidasPayCallBack() {

        @Override
        public void MidasPayCallBack(APMidasResponse response) {
            QLog.de("JsbridgeBaseAdapter", "MidasPayCallBack: " + response.payState);
            if (isPurchasing) {
                isPurchasing = false;
                JSONObject json = new JSONObject();
                try {
                    // The outer status is "success" whatever the payment result; the real outcome
                    // is payState, stored as a string in data.status. For example, payState 0
                    // gives {"status":"0","msg":"","productId":...} and also sends the local
                    // refresh broadcast.
                    json.put("status", "success");
                    json.put("errMsg", "");

                    JSONObject dataJson = new JSONObject();
                    dataJson.put("status", String.valueOf(response.payState));
                    dataJson.put("msg", "");
                    dataJson.put("productId", productId);
                    json.put("data", dataJson);

                    // 成功,需要发通知,刷新页面
                    if (getCurrentContext() != null && "0".equals(String.valueOf(response.payState))) {
                        Intent in = new Intent("com.example.broadcasttest.local.broadcast");
                        LocalBroadcastManager.getInstance(getCurrentContext()).sendBroadcast(in);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sent even if a JSONException stopped the JSON early, so the page always gets a
                // reply, possibly with fewer fields.
                PayJSAdapter.super.invokeCallbackHandler(purchaseCallbackId, "purchaseProduct", json.toString(),
                        purchaseCallbackExtra);
            } else if (isRebuy) {
                JSONObject json = new JSONObject();
                try {
                    json.put("status", "success");
                    json.put("errMsg", "");

                    JSONObject dataJson = new JSONObject();
                    dataJson.put("status", String.valueOf(response.payState));
                    dataJson.put("msg", "");
                    dataJson.put("productId", productId);
                    json.put("data", dataJson);

                    // 成功,需要发通知,刷新页面
                    if (getCurrentContext() != null && "0".equals(String.valueOf(response.payState))) {
                        Intent in = new Intent("com.example.broadcasttest.local.broadcast");
                        LocalBroadcastManager.getInstance(getCurrentContext()).sendBroadcast(in);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PayJSAdapter.super.invokeCallbackHandler(rebuyCallbackId, "stockIAPLv2ReBuy", json.toString(),
                        rebuyCallbackExtra);
            } else {
                // When neither flag is set, as for StockIAP hsLv2 or hkLv2 payments, the outcome
                // goes to the result page instead of to a callback.
                openShyPayResult(String.valueOf(response.resultCode), response.resultMsg);
            }

        }

        @Override
        public void MidasPayNeedLogin() {
            // With no login module, the SDK's login request is dropped.
            if (loginComponent == null) {
                return;
            }

            loginComponent.launchLogin(getCurrentContext(), 6);
        }
    };

    // shy的 payId
    private int getShyPayId() {
        // Only the level2 app id gets a real pay id, the pay mode; any other id returns -1.
        if (shyAppId != null) {
            if (shyAppId.equals("com.tencent.shy.level2")) {
                return MidasPayCenter.getInstance().getPayMode();
            }
        }
        return -1;
    }
    private void registerPayId() {
        int payId = getShyPayId();
        // -1 skips Midas setup; this runs on attach, on login state 1281 and on token event 0.
        if (payId != -1) {
            MidasPayCenter.getInstance().initMidasEnv(payId);
        }
    }

    private void openBindPhonePage() {
        Bundle bundle = new Bundle();
        // The bundle's from-value matches the requestCode in the scheme URL.
        bundle.putInt("bundle_key_from", 2001);
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getCurrentContext(),
                "qqstock://OpenHKPayCheckPhone?requestCode=2001", bundle);
    }

    private void retryPendingPurchase() {
        if (needsPurchaseRetry) {
            // Replays with the saved arguments; startPurchase saves them again and sets
            // isPurchasing again.
            startPurchase(purchaseCallbackId, purchaseCallbackExtra, payRequestJson);
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // 登录状态后自动再次购买
        if (state == 1281) {
            registerPayId();
            if (loginComponent != null && loginComponent.getLoginType() == 10) {
                retryPendingPurchase();
            }
        }
    }

    /**
     * 获取 token 成功后，需要重新下单
     */
    @Override
    public void onGetPortfolioTokenComplete(int loginEvent) {
        // Any loginEvent other than 0 is ignored.
        if (loginEvent == 0) {
            registerPayId();
            retryPendingPurchase();
        }
    }

    /**
     * 取消注册监听，释放弹框
     */
    @Override
    protected void detach() {
        // Removes the same two listeners added in onAttached, then clears the dialog references
        // before the base class detaches.
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener((PortfolioLoginStateListener) this);
            loginComponent.removeUserTokenListener((PortfolioUserTokenListerner) this);
        }
        if (rightOkDialog != null) {
            rightOkDialog = null;
        }
        if (alertDialog != null) {
            alertDialog = null;
        }
        super.detach();
    }
}
