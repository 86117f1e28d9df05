/*
 * Builds the JSON replies that the Hong Kong trading web pages receive through the JavaScript
 * bridge, and opens the native screens those pages ask for. Each reply is a JSHandleData holding
 * an event key and a message whose err_msg is "<key>:ok" or "<key>:fail". The native screens are
 * the camera, the photo album, video recording, the broker picker and video review. Launches pass
 * request codes 1 to 5 to the context cast to an Activity, so the hosting Activity gets the
 * results back. The static captureImageUri and videoInfo carry state from a launch or a setter to
 * code that reads it later. Broker activation updates the recent-trader store and broadcasts
 * through HKTradeDataUtil.
 */
package com.tencent.portfolio.tradehk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPRSA;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.RootCheckUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradebase.util.TradeID;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.transaction.account.ui.AccountCameraActivity;
import com.tencent.portfolio.tradehk.account.AccountVideoActivity;
import com.tencent.portfolio.tradehk.account.ReviewVideoActivity;
import com.tencent.portfolio.tradehk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.tradehk.ui.BrokerDealerSelectActivity;
import com.tencent.portfolio.tradex.hs.util.TradeProjectManager;
import com.tencent.portfolio.tradex.middleware.hstrade.JSHandleData;
import com.tencent.portfolio.tradex.middleware.hstrade.TradeVideoInfo;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.util.IPUtil;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeHKJSEventHandleUtil {
    /**
     * Process-wide value written by setVideoInfo and read by getVideoInfo; openReviewVideo does
     * not read it.
     */
    private static TradeVideoInfo videoInfo;
    /**
     * Written just before the camera is launched with request code 4, because the capture intent
     * writes its picture to this URI; each later capture overwrites it.
     */
    public static Uri  captureImageUri;

    /**
     * Builds the "login" reply from the client fields also sent by buildClientInfoResult, plus
     * luin and uin. When a user is logged in, the JSON is first handed to handleLoginResult, and
     * only then are nickName and headUrl added. When no user is logged in, action=login and code=1
     * are added instead. Any exception, including a null component, turns the reply into
     * login:fail.
     */
    public static JSHandleData buildLoginResult(String requestId) {
        String loginMessage;
        try {
            JSONObject loginJSON = new JSONObject();
            loginJSON.put("require_type", "");
            loginJSON.put("err_msg", "login:ok");
            LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
            // Sent as both luin and uin when no user is logged in; otherwise getUserId replaces
            // it.
            String luin = "10000";
            if (loginComponent.isLoggedIn()) {
                luin = loginComponent.getUserId();
            }
            loginJSON.put("luin", luin);
            loginJSON.put("uin", luin);
            String dev = JarEnv.getDeviceName();
            // The device name and OS version are URL-encoded as UTF-8, so characters such as
            // spaces arrive intact; for example, a space becomes "+".
            loginJSON.put("dev", URLEncoder.encode(dev, "UTF-8"));
            loginJSON.put("version", PConfigurationCore.sAppVersion);
            loginJSON.put("appName", "android");
            loginJSON.put("devid", TradeID.getTradeId());
            loginJSON.put("mid", MDMG.getBossReportComponent().getUserId());
            loginJSON.put("appver", PConfigurationCore.sAppVersion);
            String osVer = JarEnv.S_OS_VERSION_STRING;
            loginJSON.put("osVer", URLEncoder.encode(osVer, "UTF-8"));
            if (loginComponent.isLoggedIn()) {
                // This runs before nickName and headUrl are put, so the component sees the JSON
                // without those two fields.
                MDMG.getComponent(LoginComponent.class).handleLoginResult(loginJSON);
                loginJSON.put("nickName", "自选股用户");
                loginJSON.put("headUrl", "https://cdn.example/design/241627d0df188f3e5444fd3350cf6c4c.png");
            } else {
                loginJSON.put("action", "login");
                loginJSON.put("code", "1");
            }
            loginMessage = loginJSON.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            loginMessage = "{\"err_msg\":\"login:fail\"}";
        }
        return new JSHandleData("login", loginMessage);
    }

    /**
     * Starts from the fail message and replaces it only after every field is put, so an encoding
     * or JSON error returns clientinfo:fail instead of a partial object.
     */
    public static JSHandleData buildClientInfoResult() {
        String clientMessage = "{\"err_msg\":\"clientinfo:fail\"}";
        try {
            JSONObject clientJSON = new JSONObject();
            clientJSON.put("err_msg", "clientinfo:ok");
            String dev = JarEnv.getDeviceName();
            clientJSON.put("dev", URLEncoder.encode(dev, "UTF-8"));
            clientJSON.put("version", PConfigurationCore.sAppVersion);
            clientJSON.put("appName", "android");
            clientJSON.put("devid", TradeID.getTradeId());
            clientJSON.put("mid", MDMG.getBossReportComponent().getUserId());
            clientJSON.put("appver", PConfigurationCore.sAppVersion);
            String osVer = JarEnv.S_OS_VERSION_STRING;
            clientJSON.put("osVer", URLEncoder.encode(osVer, "UTF-8"));
            clientMessage = clientJSON.toString();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (JSONException resultJSON) {
            resultJSON.printStackTrace();
        }
        return new JSHandleData("clientinfo", clientMessage);
    }

    /**
     * Generic success reply; for example, key "share" gives {"err_msg":"share:ok"} under the event
     * key "share".
     */
    public static JSHandleData buildOkResult(String key) {
        String resultMessage;
        try {
            JSONObject resultJSON = new JSONObject();
            resultJSON.put("err_msg", key + ":ok");
            resultMessage = resultJSON.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
            resultMessage = "{\"err_msg\":" + key + "\":fail\"}";
        }
        return new JSHandleData(key, resultMessage);
    }

    /**
     * Parses the page request and dispatches on type. For "id", persp "front" or "back" picks
     * request code 1 or 2 for both camera and album. For "pic", the camera uses code 4 and the
     * album uses code 3. onImageSelectStart is called with level and type before any launch. A
     * missing options object, an empty from, or an unknown type, from or persp launches nothing.
     * Parse errors are printed and swallowed.
     */
    public static void handleImagePick(final Context context, String obj, final TradeHKWebInterface webDelegate) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            String type = jsonObject.optString("type");

            if (!TextUtils.isEmpty(type) && type.equals("id")) {
                JSONObject options = jsonObject.optJSONObject("options");
                if (options != null) {
                    final String persp = options.optString("persp");
                    final String from = options.optString("from");
                    String level = options.optString("level");
                    if (webDelegate != null) {
                        webDelegate.onImageSelectStart(level, type);
                    }
                    if (!TextUtils.isEmpty(from)) {
                        if (from.equals("camera")) {
                            // The camera launch happens inside the permission callback, so it can
                            // run after this method has returned and outside its try block.
                            SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                                @Override
                                public void onPermissionOk(Permission permission) {
                                    Intent intent = new Intent(context, AccountCameraActivity.class);
                                    // optString never returns null, so persp.equals cannot throw
                                    // here; any value other than front or back opens nothing.
                                    if (persp.equals("front")) {
                                        intent.putExtra("is_id_positive", true);
                                        ((Activity) context).startActivityForResult(intent, 1);
                                    } else if (persp.equals("back")) {
                                        intent.putExtra("is_id_positive", false);
                                        ((Activity) context).startActivityForResult(intent, 2);
                                    }
                                }

                                @Override
                                public void onPermissionDenied(Permission permission) {
                                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                }
                            });
                        } else if (from.equals("album")) {
                            // The album is opened directly without a permission request; only the
                            // selection result comes back under the request code.
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            if (persp.equals("front")) {
                                ((Activity) context).startActivityForResult(intent, 1);
                            } else if (persp.equals("back")) {
                                ((Activity) context).startActivityForResult(intent, 2);
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(type) && type.equals("pic")) {
                JSONObject options = jsonObject.optJSONObject("options");
                if (options != null) {
                    final String from = options.optString("from");
                    String level = options.optString("level");
                    if (webDelegate != null) {
                        webDelegate.onImageSelectStart(level, type);
                    }
                    if (!TextUtils.isEmpty(from)) {
                        if (from.equals("camera")) {
                            SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                                @Override
                                public void onPermissionOk(Permission permission) {
                                    // Asks the camera app to save a JPEG at a file this code
                                    // chooses, instead of returning a thumbnail.
                                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                    // The file name follows the pattern "JPEG_yyyyMMdd_HHmmss_",
                                    // so two captures within the same second resolve to the same
                                    // name.
                                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                    String imageFileName = "JPEG_" + timeStamp + "_";
                                    String storagePath = resolveStoragePath(imageFileName);
                                    File imagefile = new File(storagePath);
                                    QLog.d("TradeHKWebview", "pickimge imagefile--"+imagefile);
                                    // The file is exposed through a FileProvider content URI
                                    // rather than a raw path, and that URI is stored for the
                                    // result handler.
                                    captureImageUri = FileProvider7.getUriForFile(context, imagefile);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUri);
                                    ((Activity) context).startActivityForResult(intent, 4);
                                }

                                @Override
                                public void onPermissionDenied(Permission permission) {
                                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                }
                            });

                        } else if (from.equals("album")) {
                            // A general picture picked from the album always uses request code 3,
                            // whatever the persp is.
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");

                            ((Activity) context).startActivityForResult(intent, 3);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the full storage path through TPPathUtil with a fixed second argument, then removes
     * every newline from the result before it is used as a file path.
     */
    private static String resolveStoragePath(String name) {
        return  TPPathUtil.getFullPath(name, 8577926).replaceAll("\n", "");
    }

    /**
     * Requests CAMERA first and RECORD_AUDIO only after camera access is granted, so recording
     * starts only when both are granted. Each denial shows its own prompt, and the microphone is
     * never asked for when the camera is denied.
     */
    public static void checkVideoPermissionsThenRecord(final Context context, final String jsonParams) {
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.RECORD_AUDIO, new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        startVideoRecord(context, jsonParams);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        TradeUI.showPromptDialog(context, "请在手机“设置-应用权限管理-股票助手”中打开录麦克风使用权限。");
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                TradeUI.showPromptDialog(context, "请在手机“设置-应用权限管理-股票助手”中打开录制视频使用权限。");
            }
        });
    }

    /**
     * Handles only from="camera". It forwards maxlength, sentence and duration unchanged as
     * strings into AccountVideoActivity, and the result returns under request code 5. Other
     * sources, missing options and parse errors do nothing.
     */
    private static void startVideoRecord(Context context, String jsonParams) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            JSONObject options = jsonObject.optJSONObject("options");
            if (options != null) {
                String from = options.optString("from");
                String maxLength = options.optString("maxlength");
                String videoCode = options.optString("sentence");
                String duration = options.optString("duration");
                if (!TextUtils.isEmpty(from)) {
                    if (from.equals("camera")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AccountVideoActivity.BUNDLE_KEY_FROM, AccountVideoActivity.ENTER_FROM_H5);
                        bundle.putString(AccountVideoActivity.BUNDLE_KEY_MAX_LENGTH, maxLength);
                        bundle.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_CODE, videoCode);
                        bundle.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_DURATION, duration);
                        Intent intent = new Intent(context, AccountVideoActivity.class);
                        intent.putExtras(bundle);
                        ((Activity) context).startActivityForResult(intent, 5);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports eventName with no properties when data is missing or empty. Otherwise every data
     * entry is copied as a string, and "datasource"="webview" is added after the loop, so it
     * overrides a page key with the same name. The reply uses eventID as its key. Only a
     * JSONException produces the fail reply.
     */
    public static JSHandleData reportAnalytics(String eventID, String dataJson) {
        String message;
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            String eventName = jsonObject.optString("eventName");
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null || dataObject.length() == 0) {
                BossMDUtils.report(eventName);
            } else {
                // Properties rejects null values, but optString returns "" for a missing or null
                // entry, so each put receives a non-null string.
                Properties data = new Properties();
                Iterator<?> it = dataObject.keys();
                while (it.hasNext()) {
                    String key = String.valueOf(it.next());
                    data.put(key, dataObject.optString(key));
                }
                data.put("datasource", "webview");
                BossMDUtils.reportWithProperties(eventName, data);
            }

            message = "{\"err_msg\":\"reportAnalytics:ok\"}";
        } catch (JSONException e) {
            e.printStackTrace();
            message = "{\"err_msg\":\"reportAnalytics:fail\"}";
        }
        return new JSHandleData(eventID, message);
    }

    /**
     * A null url is sent as "", so the reply always carries a url field.
     */
    public static JSHandleData buildPageWillAppearResult(String url) {
        String resultMessage;
        try {
            if (url == null) {
                url = "";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "onpageWillAppear:ok");
            jsonObject.put("url", url);
            resultMessage = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            resultMessage = "{\"err_msg\":\"onpageWillAppear:fail\"}";
        }
        return new JSHandleData("onpageWillAppear", resultMessage);
    }

    /**
     * Mirrors buildPageWillAppearResult; the event key and the err_msg prefix are the same string
     * "onpageWillDisAppear".
     */
    public static JSHandleData buildPageWillDisappearResult(String url) {
        String resultMessage;
        try {
            if (url == null) {
                url = "";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "onpageWillDisAppear:ok");
            jsonObject.put("url", url);
            resultMessage = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            resultMessage = "{\"err_msg\":\"onpageWillDisAppear:fail\"}";
        }
        return new JSHandleData("onpageWillDisAppear", resultMessage);
    }


    /**
     * When not logged in, the fail message is returned without building anything. When
     * buildLoginJson returns null, the ok reply carries only err_msg. A JSONException keeps the
     * fail message.
     */
    public static JSHandleData buildRefreshLoginTicketResult(boolean isLogined) {
        String message = "{\"err_msg\":\"refreshLoginTicket:fail\"}";
        if (isLogined) {
            try {
                TradeProjectManager.getInstance();
                JSONObject jsonObject = TradeProjectManager.buildLoginJson();
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                jsonObject.put("err_msg", "refreshLoginTicket:ok");
                message = jsonObject.toString();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSHandleData("refreshLoginTicket", message);
    }

    /**
     * keySize arrives as a string and is parsed; for example, "1024" becomes 1024. A missing or
     * non-numeric value throws NumberFormatException and gives getRSAKeyPair:fail. rsaInit runs
     * before both getters with the same size, and both keys go into the reply.
     */
    public static JSHandleData buildRsaKeyPairResult(String jsonData) {
        String rsaMessage;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int keySize = Integer.valueOf(jsonObject.optString("keySize"));
            TPRSA.rsaInit(keySize);
            String privateKey = TPRSA.getPrivateKey(keySize);
            String publicKey = TPRSA.getPublicKey(keySize);
            JSONObject rsaJSON = new JSONObject();
            rsaJSON.put("err_msg", "getRSAKeyPair:ok");
            rsaJSON.put("rsaPublic", publicKey);
            rsaJSON.put("rsaPrivate", privateKey);
            rsaMessage = rsaJSON.toString();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            rsaMessage = "{\"err_msg\":\"getRSAKeyPair:fail\"}";
        }
        return new JSHandleData("getRSAKeyPair", rsaMessage);
    }

    /**
     * 返回是否首次进入港股交易，并清除首次进入标记
     */
    public static JSHandleData buildClearAccountSessionResult() {
        // The stored flag defaults to true when it is absent. The first call therefore reports
        // firstEnterH5Broker 0, and every call after the flag is cleared reports -1.
        boolean isFirstEntry = TPMmkvUtil.getBoolean("isFirstEntryHKTrade", true);
        QLog.dd("trade_clearAccountSession", "--" + isFirstEntry);
        int firstEnterH5Broker = isFirstEntry ? 0 : -1;
        String resultMessage;
        try {
            JSONObject resultJSON = new JSONObject();
            resultJSON.put("err_msg", "clearAccountSession:ok");
            resultJSON.put("firstEnterH5Broker", firstEnterH5Broker);
            resultMessage = resultJSON.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            resultMessage = "{\"err_msg\":\"clearAccountSession:fail\"}";
        }
        JSHandleData jsHandleData;
        jsHandleData = new JSHandleData("clearAccountSession", resultMessage);
        // The flag is written only after the reply is built, and it is written even when the reply
        // is a fail message.
        TPMmkvUtil.putBoolean("isFirstEntryHKTrade", false);
        return jsHandleData;
    }

    /**
     * H5交易H002自动登陆登出
     */
    public static JSHandleData buildSetActiveBrokerResult(String json){
        // For status "0", needRefresh becomes false only when the last recent trader's ID equals
        // brokerID; the broker is then saved and added to both recent lists. Any other status
        // removes the broker from the recent list, and for H002 it also clears the session. For
        // example, with last trader "H002" and status "0" for "H002", needRefresh is false and the
        // trade page is not closed. A JSON parse failure returns the fail reply before any state
        // is touched.
        String err_msg = "setActiveH5Broker";
        boolean needRefresh = true;
        String status = "";
        String brokerID = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            status = jsonObject.optString("status");
            brokerID = jsonObject.optString("brokerID");
            if ("0".equals(status)) {
                //更新最近登录券商
                HKTraderInfo traderInfo = HKTradeDataUtil.getInstance().getLastRecentTrader();
                if (traderInfo != null && !TextUtils.isEmpty(traderInfo.mTraderID)){
                    // This ID comparison is case-sensitive, while the H002 checks below ignore
                    // case.
                    needRefresh = !traderInfo.mTraderID.equals(brokerID);
                }
                HKTradeDataUtil.getInstance().saveTraderId(brokerID);
                HKTradeDataUtil.getInstance().addRecentTraderById(brokerID);
                //更新账户列表缓存
                PersonPageTradeHKUtil.getInstance().addTraderById(brokerID);
                //通知H002登陆
                if ("H002".equalsIgnoreCase(brokerID)){
                    HKTradeDataUtil.getInstance().broadcastCloseTradeList();
                }
            } else {
                //清除该账户缓存
                HKTradeDataUtil.getInstance().removeRecentTraderById(brokerID);
                //通知H002登出
                if ("H002".equalsIgnoreCase(brokerID)){
                    HKTradeDataUtil.getInstance().clearSession();
                }
            }
            // Runs for both branches; for any status other than "0", needRefresh is still true.
            updateBrokerState(brokerID, needRefresh);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSHandleData(err_msg, "{\"err_msg\": \""+err_msg+":fail\"}");
        }
        String resultMessage;
        try{
            JSONObject brokerMessage = new JSONObject();
            brokerMessage.put("status",status);
            brokerMessage.put("brokerID",brokerID);
            brokerMessage.put("err_msg",err_msg+":ok");
            resultMessage = brokerMessage.toString();
        } catch (Exception e){
            e.printStackTrace();
            resultMessage = "{\"err_msg\": \""+err_msg+":fail\"}";
        }
        // Runs after the reply is built. It closes the trade page only for H002, and only when the
        // active broker actually changed or the broker was deactivated.
        if (needRefresh && "H002".equalsIgnoreCase(brokerID)) {
            HKTradeDataUtil.getInstance().broadcastCloseTradePage();
        }
        return new JSHandleData(err_msg,resultMessage);
    }

    /**
     * Stores the pending-refresh flag first, then broadcasts the same flag together with the
     * broker ID.
     */
    private static void updateBrokerState(String brokerID, boolean needRefresh) {
        HKTradeDataUtil.getInstance().setPendingRefresh(needRefresh);
        HKTradeDataUtil.getInstance().broadcastH5Login(brokerID, needRefresh);
    }

    /**
     * Starts from the fail message, so any exception returns reportAppInfo:fail. The ip and
     * wifi_ssid fields are left out when their lookups return null.
     */
    public static JSHandleData buildAppInfoResult(){
        String appInfoMessage = "{\"err_msg\":\"reportAppInfo:fail\"}";
        try {
            JSONObject appInfoJSON = new JSONObject();
            if (IPUtil.getNetworkIpAddress() != null) {
                appInfoJSON.put("ip", IPUtil.getNetworkIpAddress());
            }
            String dev = JarEnv.getDeviceName();
            appInfoJSON.put("device", URLEncoder.encode(dev, "UTF-8"));
            appInfoJSON.put("device_id",  TradeID.getTradeId());
            appInfoJSON.put("mid", MDMG.getBossReportComponent().getUserId());
            appInfoJSON.put("platform", "android");
            appInfoJSON.put("app_version", PConfigurationCore.sAppVersion);
            String ssid = IPUtil.getSsid();
            if (ssid != null) {
                appInfoJSON.put("wifi_ssid", ssid);
            }
            String osVer = JarEnv.S_OS_VERSION_STRING;
            appInfoJSON.put("os_version", URLEncoder.encode(osVer, "UTF-8"));
            // The width and height are cast to int, so no fraction appears; for example, 1080 and
            // 2340 give "1080*2340".
            appInfoJSON.put("phone_resolution", (int) JarEnv.sScreenWidth + "*" + (int) JarEnv.sScreenHeight);
            // Sent as the string "1" when RootCheckUtil reports a rooted device and "0" otherwise.
            appInfoJSON.put("phone_jailbreak", RootCheckUtil.isRoot() ? "1" : "0");
            appInfoJSON.put("app_name", "StockApp");
            appInfoJSON.put("err_msg", "reportAppInfo:ok");
            appInfoMessage = appInfoJSON.toString();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return new JSHandleData("reportAppInfo", appInfoMessage);
    }

    /**
     * Passes brokerageID to the picker only when it is present and non-empty. A missing key makes
     * getString throw; the exception is caught and the bundle stays null. The picker is opened in
     * every case, with or without extras.
     */
    public static void openBrokerDealerSelect(Context context, String json){
        Bundle brokerBundle = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                String brokerageID = jsonObject.getString("brokerageID");
                if (brokerageID != null && !brokerageID.isEmpty()) {
                    brokerBundle = new Bundle();
                    brokerBundle.putString("brokerageID", brokerageID);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        Activity activity = (Activity) context;
        TPActivityHelper.showActivity(activity, BrokerDealerSelectActivity.class,
                brokerBundle, 102, 110);
    }

    /**
     * The parameter shadows the static videoInfo field, so the review screen shows the passed-in
     * video, not the stored one. A null context or a null info opens nothing.
     */
    public static void openReviewVideo(Context context, TradeVideoInfo videoInfo) {
        if (context == null || videoInfo == null) {
            return;
        }
        Bundle reviewInfo = new Bundle();
        reviewInfo.putString("video_path", videoInfo.mVideoPath);
        reviewInfo.putInt("video_width", videoInfo.mVideoWidth);
        reviewInfo.putInt("video_height", videoInfo.mVideoHeight);
        TPActivityHelper.showActivity((Activity) context,
                ReviewVideoActivity.class, reviewInfo, 102,
                101);
    }

    public static TradeVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public static void setVideoInfo(TradeVideoInfo info) {
        videoInfo = info;
    }

    /**
     * Fixed reply; only a JSONException from building it produces onwebviewRefresh:fail.
     */
    public static JSHandleData buildWebviewRefreshResult() {
        String message;
        try {
            JSONObject resultJSON = new JSONObject();
            resultJSON.put("err_msg", "onwebviewRefresh:ok");
            message = resultJSON.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
            message = "{\"err_msg\":\"onwebviewRefresh:fail\"}";
        }
        return new JSHandleData("onwebviewRefresh", message);
    }
}
