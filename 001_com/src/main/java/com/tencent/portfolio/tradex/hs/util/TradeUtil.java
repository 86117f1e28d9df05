/*
 * Turns a JSON message holding a type string and a broker object into a broker action.
 * parseActionType and parseBrokerInfo read the message, dispatchBrokerAction maps the type to a
 * numeric option, and that option picks routing, unbinding, opening a page or sending a change
 * broadcast. The actions run through TradeHSRouter or a broadcast Intent. The class also holds
 * small URL helpers for the host, a normalized form and a domain, plus a camera-denied reply for
 * web API callbacks.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.middleware.hstrade.TradeUrlUtils;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.transaction.ui.TradeAlertDialog;

import java.io.File;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeUtil {
    private static final String TAG = TradeUtil.class.getSimpleName();

    public static void dispatchBrokerAction(Context context, String jsonString) {

        String optionCode = parseActionType(jsonString);
        BrokerInfoData brokerInfo = parseBrokerInfo(jsonString);

        // Stops with a failure alert, which a touch outside cannot dismiss, when the message has
        // no usable broker object or asks for H5 with an empty entry URL.
        if (brokerInfo == null
                || (brokerInfo.mIsJumpH5 && TextUtils.isEmpty(brokerInfo.mWebViewUrl))) {
            TradeAlertDialog tradeAlert = new TradeAlertDialog(context,
                    "加载失败",
                    "数据格式错误", 
                    "确认",
                    "");
            tradeAlert.setCanceledOnTouchOutside(false);
            tradeAlert.showDialog();
            return;
        }

        // Type strings map to options: bind is 0, unbind 1, open 2 and change 3. The string ----
        // (returned for a missing type or bad JSON) maps to 4, and any other string to -1. Neither
        // 4 nor -1 has a branch below, so those messages do nothing.
        int option;
        switch (optionCode) {
            case "bind":
                option = 0;
                break;
            case "open":
                option = 2;
                break;
            case "change":
                option = 3;
                break;
            case "unbind":
                option = 1;
                break;
            case "----":
                option = 4;
                break;
            default:
                option = -1;
        }


        switch (option) {
            case 0:
                routeToBroker(context, brokerInfo);
                break;
            case 1:
                unbindBroker(context, brokerInfo);
                break;
            case 2:
                openBrokerPage(context, brokerInfo);
                break;
            case 3:
                sendBrokerChangeBroadcast(context, brokerInfo);
                break;

        }

    }

    /**
     * An H5 broker opens the broker entry with true as the third argument, and any other broker
     * opens the phone screen; a null broker goes to the service agreement instead.
     */
    private static void routeToBroker(Context context, BrokerInfoData currentBroker){
        if (currentBroker != null) {
            if (currentBroker.mIsJumpH5) {
                TradeHSRouter.openBrokerEntry(context, currentBroker, true);
            } else {
                TradeHSRouter.openBrokerPhoneActivity(context, currentBroker);
            }
        } else {
            TradeHSRouter.openServiceAgreement(context);
        }
    }


    /**
     * Only an H5 broker has a page to open here; a native broker just logs an error.
     */
    private static void openBrokerPage(Context context, BrokerInfoData currentBroker) {
        if (currentBroker != null) {
            if (currentBroker.mIsJumpH5) {
                TradeHSRouter.openBrokerEntry(context, currentBroker, false);
            } else {
                QLog.e(TAG, "---> 异常参数逻辑，无原生券商！");
            }
        }
    }


    /**
     * A missing type and unparsable JSON both give the sentinel ----.
     */
    private static String parseActionType(String json) {
        try {
            JSONObject data = new JSONObject(json);
            if (data.has("type")) {
                return data.optString("type");
            } else {
                return "----";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "----";
    }

    private static BrokerInfoData parseBrokerInfo(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // A broker value that is not a JSON object makes getJSONObject throw, and that also
            // ends in null.
            if (data.has("broker")) {
                JSONObject broker = data.getJSONObject("broker");
                BrokerInfoData dataBroker = new BrokerInfoData();
                dataBroker.mBrokerID = broker.optString("qsId");
                dataBroker.mBrokerName = broker.optString("name");
                dataBroker.mLogoUrlSmall = broker.optString("logo_small");
                dataBroker.mLogoUrlNewSmall = broker.optString("new_small_logo");
                dataBroker.mLogoUrlBig = broker.optString("logo_big");
                dataBroker.mLogoUrlLogin = broker.optString("logo_login");
                dataBroker.mBackgroundColor = broker.optString("background_color");
                dataBroker.mLoginType = broker.optString("login_type");
                dataBroker.mLoginCode = broker.optString("login_code");
                dataBroker.mOpenDate = broker.optString("open_date");
                dataBroker.mTel = broker.optString("tel");
                dataBroker.mWebViewUrl = broker.optString("entry");

                dataBroker.mDefaultType = broker.optInt("isDefault");
                // openStatus and can_bind_type arrive as strings. An empty string, or one that is
                // not an integer, leaves the field at its default, and the exception is only
                // printed.
                try {
                    String openStatus = broker.optString("openStatus");
                    if (!TextUtils.isEmpty(openStatus)) {
                        dataBroker.mStatus = Integer.parseInt(openStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String canBindType = broker.optString("can_bind_type");
                    if (!TextUtils.isEmpty(canBindType)) {
                        dataBroker.mCanBindType = Integer.parseInt(canBindType);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Only the value 1 sets mIsJumpH5; any other number, an empty value or a parse
                    // failure leaves the default.
                    String jumpH5 = broker.optString("jumph5");
                    if (!TextUtils.isEmpty(jumpH5)) {
                        int ok = Integer.parseInt(jumpH5);
                        if (ok == 1) {
                            dataBroker.mIsJumpH5 = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataBroker.mDefaultType = broker.optInt("isDefault");
                dataBroker.mWebViewUrl = broker.optString("entry");
                return dataBroker;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * context must be an Activity, because after the broadcast it is cast to Activity and
     * finished.
     */
    private static void sendBrokerChangeBroadcast(Context context, BrokerInfoData change_trade_info) {
        if (context == null) {
            return;
        }
        // sendBroadcast with a permission string delivers only to receivers that hold that
        // permission; the broker travels under the change_trade_info extra.
        Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION");
        intent.putExtra("change_trade_info", change_trade_info);
        context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        ((Activity) context).finish();
    }

    private static void unbindBroker(Context context, BrokerInfoData currentBroker) {
        // A broker that is not H5, and a null broker, both take the native path.
        if (currentBroker != null && currentBroker.mIsJumpH5) {
            openUnbindH5(context, currentBroker);
        } else {
            openUnbindNative(context, currentBroker);
        }
    }

    private static void openUnbindH5(Context context, BrokerInfoData mCurrentUserInfo) {
        String url = TradeUrlUtils.getWebViewUnBindURL(mCurrentUserInfo);

        TradeHSRouter.openPageWithTitle(context, url, mCurrentUserInfo.mBrokerName);
    }

    private static void openUnbindNative(Context context, BrokerInfoData mCurrentUserInfo) {
        Intent it = new Intent();
        it.putExtra("brokerinfo", mCurrentUserInfo);
        // The broker travels under brokerinfo, with operation code 101, to the broker login
        // screen.
        it.putExtra("broker_opera_code", 101);
        TradeHSRouter.openBrokerLogin(context, it);
    }

    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * The URL's host, or null when it cannot be parsed.
     */
    public static String getHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The URL without query, fragment and trailing slash, so two links to the same page compare
     * equal; null when it cannot be parsed.
     */
    public static String normalizeUrl(String url) {
        try {
            URL u = new URL(url);
            String path = u.getPath();
            // Every trailing slash is stripped, so the path /x/y// becomes /x/y and a bare /
            // becomes empty; getAuthority keeps any port and user info.
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            return u.getProtocol() + "://" + u.getAuthority() + path;
        } catch (Exception ex) {
            return null;
        }
    }

    public static String extractDomain(String url) {
        String result = null;
        try {
            URL currentUrl = new URL(url);
            // Lowercasing lets the suffix list match a host written in any case.
            String host = currentUrl.getHost().toLowerCase();

            // A match is one word label, a dot, then a listed suffix at the end of the host. For
            // a.b.com.cn, find first succeeds at b and gives b.com.cn. A host with no listed
            // suffix leaves the result null.
            Pattern p = Pattern.compile("(\\w*\\.?){1}\\.(com.cn|net.cn|gov.cn|org\\.nz|org.cn|com|net|org|gov|cc|biz|info|cn|co)$");
            Matcher m = p.matcher(host);

            if (m.find()) {
                result = m.group();
            }

        } catch (Exception ex) {
            return null;
        }
        return result;
    }

    public static void notifyCameraPermissionDenied(Context context, String callbackId, WebApiCallback webApiCallback) {
        // Nothing happens unless both a context and a callback are given.
        if (context == null || webApiCallback == null) {
            return;
        }
        TradeUI.showPromptDialog(context, context.getString(R.string.trade_permission_denied_camera_tips));

        // After the prompt, the web side gets a failure for callbackId that carries the denial
        // description.
        webApiCallback.onFail(callbackId, WebApiResponse.buildFail(callbackId, context.getString(R.string.trade_permission_denied_camera_desc_tips)));
    }

}
