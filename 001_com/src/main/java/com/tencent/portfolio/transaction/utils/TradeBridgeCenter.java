/*
 * Static bridge between web pages and native code: each method turns a request from a page, given
 * as a URI, an intent or a JSON string, into a JSON reply or a native action. Replies carry
 * err_msg as "<name>:ok" or "<name>:fail", with any payload under further keys, and are wrapped in
 * TradeMiddleData or JSHandleData. handlePageNavigator routes to a native page through
 * RouterFactory and first requests runtime permissions for one page. handleNotifyToNative reacts
 * to fix notices sent by the page.
 */
package com.tencent.portfolio.transaction.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.tencent.bugly.beta.Beta;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.common.OpenAccountABTest;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeBridgeCenter {
    private static final String TAG = TradeBridgeCenter.class.getSimpleName();

    /**
     * The first path segment names the function and the callback query parameter names the reply.
     * Example: path getStorage with key tradeTabPreloadH5, callback cb and the remote switch on
     * gives {"err_msg":"cb:ok","data":{"switch":"1"}}.
     */
    public static TradeMiddleData execTradeFunc(final Uri uri) {
        if (uri == null)
            return null;

        List<String> paths = uri.getPathSegments();
        if (paths == null || paths.isEmpty())
            return null;

        // A missing callback is concatenated as the text "null" in err_msg.
        String jsCallback = uri.getQueryParameter("callback");

        TradeMiddleData middleData = new TradeMiddleData();
        middleData.mTag = "trade_common_channel";
        middleData.mCallBackName = jsCallback;

        String func = paths.get(0);
        JSONObject jsonObject = new JSONObject();
        // Only getStorage with one of two keys fills data; any other function or key still replies
        // ok, with an empty data object.
        if ("getStorage".equalsIgnoreCase(func)) {
            String storageKey = uri.getQueryParameter("key");
            if ("openAccountChannel".equalsIgnoreCase(storageKey)) {
                //混合开户方式判断
                String from = OpenAccountABTest.getFrom();
                TradeUtil.putJsonValue(jsonObject, "openAccountChannel", from);
            } else if ("tradeTabPreloadH5".equalsIgnoreCase(storageKey)) {
                RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
                if (dynamicData != null) {
                    TradeUtil.putJsonValue(jsonObject, "switch", dynamicData.mTradeTabPreloadH5 ? "1" : "0");
                } else {
                    TradeUtil.putJsonValue(jsonObject, "switch", "0");
                }
            }
        }

        // If building the reply throws, a hand-built fail string is used, so a TradeMiddleData is
        // always returned once the URI has a path.
        try {
            JSONObject jb = new JSONObject();
            jb.put("err_msg", jsCallback + ":ok");
            jb.put("data", jsonObject);
            middleData.mValue = jb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            middleData.mValue = "{\"err_msg\":\"" + jsCallback + ":fail\"}";
        }
        return middleData;
    }

    public static void handlePageNavigator(final Activity activity, Intent intent) {
        // The target page name is the URI host, and the optional info parameter is a JSON object
        // passed on to that page.
        Uri uri = intent.getParcelableExtra("bd_key_webview_uri");
        if (uri == null) {
            return;
        }

        final String page = uri.getHost();
        if (TextUtils.isEmpty(page)) {
            return;
        }
        String info = uri.getQueryParameter("info");

        final JSONObject transferObject = new JSONObject();
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);

                // Each value is URL-decoded as UTF-8, and then the callback action and page name
                // are added so the target page can report back. If parsing fails part way,
                // whatever was already copied is still sent; with no info the target receives {}.
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = String.valueOf(it.next());
                    String value = jsonObject.optString(key);
                    if (value != null)
                        transferObject.put(key, URLDecoder.decode(value, "utf-8"));
                }

                transferObject.put("trade_callback_action", "com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK");
                transferObject.put("trade_navigator_page", page);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // BankCardOcr opens only after the camera and both storage permissions are granted; if any
        // is refused, a prompt tells the user to enable camera access in the system settings.
        if ("BankCardOcr".equalsIgnoreCase(page)) {
            String[] permissions = new String[3];
            permissions[0] = android.Manifest.permission.CAMERA;
            permissions[1] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
            permissions[2] = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(permissions), new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] allPermissions) {
                    RouterFactory.getInstance().jumpToAction(activity, page, transferObject.toString());
                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermissions) {
                    showDialogPermission(activity,"请在手机“设置-应用权限管理-行情宝”中打开相机使用权限。");
                }
            });
        } else {
            RouterFactory.getInstance().jumpToAction(activity, page, transferObject.toString());
        }
    }

    /**
     * Shows a prompt with the given message and a single confirm button that has no click handler.
     */
    private static void showDialogPermission(Activity activity,String msg){
        TransactionPromptDialog confirmDialog = TransactionPromptDialog.createDialog(activity);
        confirmDialog.setPromptContent(msg);
        confirmDialog.setPositiveBtn("确定",null);
        confirmDialog.show();
    }

    public static JSHandleData refreshTicketComplete(boolean success) {
        // The fail reply is the default, and it stays in place when success is false or JSON
        // building throws.
        String err_msg = "{\"err_msg\":\"refreshLoginTicket:fail\"}";

        if (success) {
            try {
                // The login info object receives err_msg next to its own fields; a null result is
                // replaced by an empty object.
                JSONObject jsonObject = TradeProjectManager.getInstance().generateLoginInfo();
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }

                jsonObject.put("err_msg", "refreshLoginTicket:ok");
                err_msg = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSHandleData("refreshLoginTicket", err_msg);
    }

    /**
     * Packs the WebView error code and message into an ok reply; only a JSON failure gives the
     * fail reply.
     */
    public static JSHandleData getWebViewException(int errCode, String errMsg) {
        String err_msg;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "getWebviewException:ok");
            jsonObject.put("errorCode", errCode);
            jsonObject.put("errorInfo", errMsg);
            err_msg = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            err_msg = "{\"err_msg\":\"getWebviewException:fail\"}";
        }
        return new JSHandleData("getWebviewException", err_msg);
    }

    public static void handleNotifyToNative(Context context, String json) {
        if (TextUtils.isEmpty(json))
            return;

        try {
            JSONObject jsonObject = new JSONObject(json);
            String keyName = jsonObject.optString("key");

            // Only the BigBugException key is handled, and its fixType chooses the action; empty
            // or unknown fixTypes do nothing.
            if ("BigBugException".equalsIgnoreCase(keyName)) {
                String value = jsonObject.optString("fixType");
                QLog.dd(TAG, "---> BigBugException, fixType: " + value);

                if (TextUtils.isEmpty(value)) {
                    return;
                }

                if ("checkAppVersion".equalsIgnoreCase(value)) {
                    // The version-check page and the upgrade toast need an Activity context; any
                    // other context makes this branch do nothing.
                    if (context instanceof Activity) {
                        RouterFactory.getInstance().jumpToScheme((Activity) context, "qqstock://VersionCheck");
                        Toast.makeText(context, "请升级行情宝到最新版本", Toast.LENGTH_LONG).show();
                    }
                }
                else if ("checkHotfix".equalsIgnoreCase(value)) {
                    // Turns off automatic patch download and then starts a patch download right
                    // away.
                    Beta.canAutoDownloadPatch = false;
                    Beta.downloadPatch();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the key named in the info JSON within the remote control extra JSON and returns its
     * value under data. A null info, an empty key, a missing extra object or any exception gives
     * the fail reply.
     */
    public static JSHandleData getRemoteControlData(String info) {
        if (info == null) {
            return new JSHandleData("getRemoteControlData",
                    String.format("{\"err_msg\":\"%s:fail\"}", "getRemoteControlData"));
        }

        String err_msg;

        try {
            JSONObject jsonObject = new JSONObject(info);
            // getString throws when key is absent, and the catch below turns that into the fail
            // reply.
            String field = jsonObject.getString("key");

            if (TextUtils.isEmpty(field)) {
                return new JSHandleData("getRemoteControlData",
                        String.format("{\"err_msg\":\"%s:fail\"}", "getRemoteControlData"));
            }

            JSONObject domObject = RemoteControlAgentCenter.getInstance().getExtraJson();
            if (domObject == null) {
                return new JSHandleData("getRemoteControlData",
                        String.format("{\"err_msg\":\"%s:fail\"}", "getRemoteControlData"));
            }

            Object value = domObject.opt(field);
            JSONObject resultObject = new JSONObject();

            resultObject.put("err_msg", String.format("%s:ok", "getRemoteControlData"));
            // A key absent from the remote data still replies ok, with data set to an empty
            // string.
            resultObject.put("data", (value == null ? "" : value));

            err_msg = resultObject.toString();

        } catch (Exception e) {
            return new JSHandleData("getRemoteControlData",
                    String.format("{\"err_msg\":\"%s:fail\"}", "getRemoteControlData"));
        }

        return new JSHandleData("getRemoteControlData", err_msg);
    }
}
