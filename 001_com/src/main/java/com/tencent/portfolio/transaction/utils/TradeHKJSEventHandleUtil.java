/*
 * Answers JavaScript events from the HK trading web page, mostly with a JSHandleData that pairs an
 * event name with a JSON reply whose err_msg is "<event>:ok" or "<event>:fail". Some handlers
 * build device, login or RSA key data for the reply. Others start activities with request codes 1
 * to 5 for ID photos, pictures and video, whose results arrive later at the calling Activity.
 * Shared state is static: the camera branch of pickImage stores the capture target in imgUri
 * before launching, so the result handler can read it. The video info and the first-entry flag in
 * TPMmkvUtil persist between calls.
 */
package com.tencent.portfolio.transaction.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPRSA;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.RootCheckUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.hstrade.TradeVideoInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;
import com.tencent.portfolio.trade.PersonPageTradeHKUtil;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradebase.util.TradeID;
import com.tencent.portfolio.transaction.account.ui.AccountCameraActivity;
import com.tencent.portfolio.transaction.account.ui.AccountVideoActivity;
import com.tencent.portfolio.transaction.account.ui.ReviewVideoActivity;
import com.tencent.portfolio.tradex.util.IPUtil;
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
    public static final String TAG = "TradeHKWebview";
    /**
     * File URI the "pic" camera capture writes to, set just before the request-code-4 launch; it
     * is overwritten on every such capture and is otherwise left unchanged.
     */
    public static Uri imgUri;
    /**
     * Read and written only through getTradeVideoInfo and setTradeVideoInfo; it stays null until a
     * caller sets it.
     */
    private static TradeVideoInfo mTradeVideoInfo;

    /**
     * Builds the login reply from identity and device fields on one JSONObject. When the login
     * model is missing or not logged in, the id stays "10000" and the reply asks the page to log
     * in. Otherwise LoginComponent adds its own login fields to the same object. A JSON or
     * encoding error replaces the whole reply with the fixed fail string.
     */
    public static JSHandleData login(String eventData) {
        String returnData = null;

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("require_type", "");
            // 做的更好一些的话，可以在此加入err_code(错误代码)
            jsonObj.put("err_msg", "login:ok");
            PortfolioLogin portfolioLogin = (PortfolioLogin)(ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
            // Default id used for both luin and uin when no user is logged in.
            String id = "10000";
            if (portfolioLogin != null && portfolioLogin.isLoggedIn()) {
                id = portfolioLogin.getUserUIN();
            }
            jsonObj.put("luin", id);
            jsonObj.put("uin", id);
            // Encoded as UTF-8 URL form so spaces and non-ASCII characters survive in the JSON
            // value, for example a space in the device name becomes "+".
            jsonObj.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            jsonObj.put("version", PConfigurationCore.sAppVersion);
            jsonObj.put("appName", "android");
            jsonObj.put("devid", TradeID.getTradeId());
            jsonObj.put("mid", DeviceInfo.getInstance().getMid());
            jsonObj.put("appver", PConfigurationCore.sAppVersion);
            jsonObj.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
            // Same check as above. The logged-in branch adds login details, and the other branch
            // adds action "login" and code "1" so the page starts a login.
            if (portfolioLogin != null && portfolioLogin.isLoggedIn()) {
                // 已处于登陆状态
                ModuleManager.getModule(LoginComponent.class).fillLoginInfo(jsonObj);
            } else {
                // 未登录
                // 跳转到登录
                jsonObj.put("action", "login");
                jsonObj.put("code", "1");
            }
            returnData = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            returnData = "{\"err_msg\":\"login:fail\"}";

        } catch (UnsupportedEncodingException e) {
            returnData = "{\"err_msg\":\"login:fail\"}";
            e.printStackTrace();
        }

        JSHandleData handle = new JSHandleData("login", returnData);

        return handle;
    }

    /**
     * Same device fields as login but without identity or login data. If either URL encoding
     * fails, the reply is only the fail string.
     */
    public static JSHandleData clientInfo() {
        String resultJsonData;
        // A valid return
        try {
            JSONObject jsonObj = new JSONObject();
            // 做的更好一些的话，可以在此加入err_code(错误代码)
            jsonObj.put("err_msg", "clientinfo:ok");

            jsonObj.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            jsonObj.put("version", PConfigurationCore.sAppVersion);
            jsonObj.put("appName", "android");
            jsonObj.put("devid", TradeID.getTradeId());
            jsonObj.put("mid", DeviceInfo.getInstance().getMid());
            jsonObj.put("appver", PConfigurationCore.sAppVersion);
            jsonObj.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
            resultJsonData = jsonObj.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            resultJsonData = "{\"err_msg\":\"clientinfo:fail\"}";
        } catch (JSONException e) {
            e.printStackTrace();
            resultJsonData = "{\"err_msg\":\"clientinfo:fail\"}";
        }

        JSHandleData handle = new JSHandleData("clientinfo", resultJsonData);

        return handle;
    }

    /**
     * The reply carries nothing but err_msg, for example event "close" gives
     * {"err_msg":"close:ok"}.
     */
    public static JSHandleData generateBlankEvent(String event) {
        String resultJsonData;
        try {
            JSONObject jsonObj = new JSONObject();
            // 做的更好一些的话，可以在此加入err_code(错误代码)
            jsonObj.put("err_msg", event + ":ok");

            resultJsonData = jsonObj.toString();
        } catch (JSONException exception) {
            exception.printStackTrace();
            resultJsonData = "{\"err_msg\":" + event + "\":fail\"}";
        }

        JSHandleData handle = new JSHandleData(event, resultJsonData);

        return handle;
    }

    /**
     * Parses eventData and acts only for type "id" or "pic" with an options object and a non-empty
     * "from". An "id" request uses persp "front" for request code 1 and "back" for code 2, from
     * either the custom camera or the album. A "pic" request uses code 4 for the camera and code 3
     * for the album. No reply is returned here. Any exception, including a bad JSON string or a
     * context that is not an Activity, is caught and only printed.
     */
    static public void pickImage(final Context context, String eventData, TradeHKWebInterface tradeHKWebview) {
        String from = "";
        String _type = "";
        String _level = "500KB";

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(eventData);

            _type = jsonObject.optString("type");
            if (!TextUtils.isEmpty(_type) && _type.equals("id")) {
                JSONObject js_options = jsonObject.optJSONObject("options");
                if (null != js_options) {
                    // Final because the permission listener reads it later. optString returns ""
                    // rather than null, so equals below cannot throw, and any other value launches
                    // nothing.
                    final String _persp = js_options.optString("persp");
                    from = js_options.optString("from");
                    // optString gives "" when level is absent, so the webview then receives an
                    // empty level rather than the starting value.
                    _level = js_options.optString("level");

                    if (null != tradeHKWebview) {
                        // The webview learns the level and type before any activity starts, so
                        // they are in place when the result comes back.
                        tradeHKWebview.pickImageLevel(_level, _type);
                    }

                    if (!TextUtils.isEmpty(from)) {
                        if (from.equals("camera")) {
                            SoulPermission.getInstance()
                                    .checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                                        @Override
                                        public void onPermissionOk(Permission permission) {
                                            // 跳转自定义相机界面
                                            Intent cameraintent = new Intent(context, AccountCameraActivity.class);
                                            // The extra tells AccountCameraActivity which side of
                                            // the ID is being taken, and the request code (1
                                            // front, 2 back) tells the result handler the same.
                                            if (_persp.equals("front")) {
                                                cameraintent.putExtra("is_id_positive", true);
                                                ((Activity)context).startActivityForResult(cameraintent, 1);
                                            } else if (_persp.equals("back")) {
                                                cameraintent.putExtra("is_id_positive", false);
                                                ((Activity)context).startActivityForResult(cameraintent, 2);
                                            }
                                        }

                                        @Override
                                        public void onPermissionDenied(Permission permission) {
                                            // A refusal only shows a toast, and the page gets no
                                            // reply from this path.
                                            TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                        }
                                    });
                        } else if (from.equals("album")) {
                            // The album path reuses request codes 1 and 2, so the result handler
                            // sees the same code for a given side whether the image came from the
                            // camera or the album.
                            Intent photointent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            photointent.setType("image/*");//选择图片
                            if (_persp.equals("front")) {
                                ((Activity)context).startActivityForResult(photointent, 1);
                            } else if (_persp.equals("back")) {
                                ((Activity)context).startActivityForResult(photointent, 2);
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(_type) && _type.equals("pic")) {
                JSONObject js_options = jsonObject.optJSONObject("options");
                if (null != js_options) {
                    from = js_options.optString("from");
                    _level = js_options.optString("level");

                    if (null != tradeHKWebview) {
                        tradeHKWebview.pickImageLevel(_level, _type);
                    }
                    if (!TextUtils.isEmpty(from)) {
                        if (from.equals("camera")) {
                            SoulPermission.getInstance()
                                    .checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                                        @Override
                                        public void onPermissionOk(Permission permission) {
                                            Intent cameraintent;
                                            String imageFileName;
                                            String pathName;
                                            File imagefile;
                                            cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            cameraintent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                            // The file name is built from the current time to the
                                            // second, so two captures in the same second map to
                                            // the same path.
                                            imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
                                            pathName = localPathNameFromUrl(imageFileName);
                                            imagefile = new File(pathName);

                                            QLog.d(TAG, "pickimge imagefile--" + imagefile);
                                            // The content URI is both handed to the camera as
                                            // EXTRA_OUTPUT and stored in imgUri, because the
                                            // result intent for code 4 need not carry the image
                                            // location.
                                            imgUri = FileProvider7.getUriForFile(context, imagefile);
                                            cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                            ((Activity)context).startActivityForResult(cameraintent, 4);
                                        }

                                        @Override
                                        public void onPermissionDenied(Permission permission) {
                                            TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                        }
                                    });
                        } else if (from.equals("album")) {
                            // The album for "pic" uses request code 3, which keeps its result
                            // apart from the camera's code 4.
                            Intent photointent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            photointent.setType("image/*");//选择图片
                            ((Activity)context).startActivityForResult(photointent, 3);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a bare file name into a full local path through TPPathUtil with a fixed second
     * argument, then removes any newline characters from the result.
     */
    private static String localPathNameFromUrl(String url) {
        return TPPathUtil.getFullPath(url, 8577926).replaceAll("\n", "");
    }

    /**
     * Only from "camera" does anything. maxlength, sentence and duration go to
     * AccountVideoActivity as strings, and optString makes each one "" when absent. The recording
     * starts with request code 5 once camera permission is granted. Parse errors are swallowed and
     * nothing is returned to the page.
     */
    public static void shootVideo(final Context context, String eventData) {
        String from = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(eventData);

            JSONObject js_options = jsonObject.optJSONObject("options");
            if (js_options != null) {
                from = js_options.optString("from");
                final String maxlength = js_options.optString("maxlength");
                final String code = js_options.optString("sentence");
                final String duration = js_options.optString("duration");
                if (!TextUtils.isEmpty(from)) {
                    if (from.equals("camera")) {
                        SoulPermission.getInstance()
                                .checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                                    @Override
                                    public void onPermissionOk(Permission permission) {
                                        // 跳转自定义录制界面
                                        Bundle bundle = new Bundle();
                                        bundle.putString(AccountVideoActivity.BUNDLE_KEY_FROM, AccountVideoActivity.ENTER_FROM_H5);
                                        bundle.putString(AccountVideoActivity.BUNDLE_KEY_MAX_LENGTH, maxlength);
                                        bundle.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_CODE, code);
                                        bundle.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_DURATION, duration);

                                        Intent cameraIntent = new Intent(context, AccountVideoActivity.class);
                                        cameraIntent.putExtras(bundle);
                                        ((Activity)context).startActivityForResult(cameraIntent, 5);
                                    }

                                    @Override
                                    public void onPermissionDenied(Permission permission) {
                                        TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not report directly. It broadcasts the event, restricted to receivers that hold the
     * named permission, along with the webview source in from. The reply starts as fail and stays
     * so if eventData does not parse. Each data value is flattened with optString, for example
     * {"key1":1234} becomes the property "1234".
     */
    public static JSHandleData reportAnalytics(Context context, String event, String eventData, int from) {
        //data : {"eventName": "Event_Name","data": {"key1":1234,"key2":"value2"}}
        JSHandleData handle = new JSHandleData();
        handle.event = event;
        handle.value = "{\"err_msg\":\"reportAnalytics:fail\"}";
        try {
            JSONObject jData = new JSONObject(eventData);
            String eventName = jData.optString("eventName");
            JSONObject mData = jData.optJSONObject("data");

            Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION");
            intent.putExtra("bd_key_webview_from", from);
            // With no data, or an empty data object, only the event name is sent and no properties
            // extra is added.
            if (mData == null || mData.length() == 0) {
                intent.putExtra("bd_key_event_name", eventName);
            } else {
                Properties prop = new Properties();
                for (Iterator temp = mData.keys(); temp.hasNext(); ) {
                    String key = String.valueOf(temp.next());
                    String value = mData.optString(key);
                    prop.put(key, value);
                }

                intent.putExtra("bd_key_event_name", eventName);
                intent.putExtra("bd_key_event_value", prop);
            }
            // Set before the broadcast, so the reply says ok once parsing succeeds.
            handle.value = "{\"err_msg\":\"reportAnalytics:ok\"}";

            context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return handle;
    }

    /**
     * A null url becomes "", so the reply always carries a url key.
     */
    public static JSHandleData pageWillAppear(String urlString) {
        String returnData = "";//这里最好对传入数据做一个判断，防止出现空指针
        if (urlString == null) {
            urlString = "";
        }
        try {
            JSONObject jsonObj = new JSONObject();
            // 做的更好一些的话，可以在此加入err_code(错误代码)
            jsonObj.put("err_msg", "onpageWillAppear:ok");
            jsonObj.put("url", urlString);
            returnData = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            returnData = "{\"err_msg\":\"onpageWillAppear:fail\"}";
        }
        JSHandleData handle = new JSHandleData("onpageWillAppear", returnData);

        return handle;
    }

    /**
     * On success the reply starts from the login info TradeProjectManager generates, or an empty
     * object if that is null, and err_msg is added to it. On failure it is only the fail string.
     */
    static public JSHandleData refreshTicketComplete(boolean success) {
        String returnData = null;
        if (!success) {
            returnData = "{\"err_msg\":\"refreshLoginTicket:fail\"}";
        } else {
            JSONObject jsonObj = null;
            try {
                jsonObj = TradeProjectManager.getInstance().generateLoginInfo();
                if (jsonObj == null) {
                    jsonObj = new JSONObject();
                }

                jsonObj.put("err_msg", "refreshLoginTicket:ok");
                returnData = jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                returnData = "{\"err_msg\":\"refreshLoginTicket:fail\"}";
            }
        }

        JSHandleData handle = new JSHandleData("refreshLoginTicket", returnData);

        return handle;
    }

    /**
     * keySize must be an integer string; a bad or missing one throws NumberFormatException, which
     * is caught and gives a fail reply. Both keys are returned to the page.
     */
    static public JSHandleData getRSAKeyPair(String eventdata) {
        String returnData = "";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(eventdata);
            String keySizeStr = jsonObj.optString("keySize");
            int keySize = Integer.valueOf(keySizeStr);
            // rsaInit runs before the two getters, and all three calls use the same keySize.
            TPRSA.rsaInit(keySize);
            String strPrivate = TPRSA.getPrivateKey(keySize);
            String strstrPublic = TPRSA.getPublicKey(keySize);

            jsonObj = new JSONObject();
            jsonObj.put("err_msg", "getRSAKeyPair:ok");
            jsonObj.put("rsaPublic", strstrPublic);
            jsonObj.put("rsaPrivate", strPrivate);
            returnData = jsonObj.toString();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            returnData = "{\"err_msg\":\"getRSAKeyPair:fail\"}";
        }
        JSHandleData handle = new JSHandleData("getRSAKeyPair", returnData);
        return handle;
    }

    /**
     * Reports firstEnterH5Broker as 0 while the stored flag is still true (its default) and -1
     * afterwards. The flag is set to false after the reply is built, on both the ok and the fail
     * path, so only the first call ever reports 0.
     */
    static public JSHandleData clearAccountSession() {
        String returnData = "";
        boolean isFirstEntryHKTrade = TPMmkvUtil.getBoolean("isFirstEntryHKTrade", true);
        QLog.dd("devuser_clearAccountSession", "--" + isFirstEntryHKTrade);
        int firstEnterHK = -1;
        if (isFirstEntryHKTrade) {
            firstEnterHK = 0;
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("err_msg", "clearAccountSession:ok");
            jsonObj.put("firstEnterH5Broker", firstEnterHK);
            returnData = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            returnData = "{\"err_msg\":\"clearAccountSession:fail\"}";
        }
        JSHandleData handle = new JSHandleData("clearAccountSession", returnData);

        TPMmkvUtil.putBoolean("isFirstEntryHKTrade", false);

        return handle;
    }

    /**
     * Reports straight to CBossReporter rather than by broadcast. A missing or empty data object
     * sends just the event name. Otherwise every key is copied with its value as a string into a
     * Properties and sent with the name.
     */
    public static JSHandleData reportAnalytics(String event, String eventData) {
        //data : {"eventName": "Event_Name","data": {"key1":1234,"key2":"value2"}}
        String resultJsonData;
        try {
            JSONObject jData = new JSONObject(eventData);
            String eventName = jData.optString("eventName");
            JSONObject mData = jData.optJSONObject("data");

            if (mData == null || mData.length() == 0) {
                CBossReporter.reportEventName(eventName);
            } else {
                Properties prop = new Properties();
                for (Iterator temp = mData.keys(); temp.hasNext(); ) {
                    String key = String.valueOf(temp.next());
                    String value = mData.optString(key);
                    prop.put(key, value);
                }

                CBossReporter.reportProperties(eventName, prop);
            }
            resultJsonData = "{\"err_msg\":\"reportAnalytics:ok\"}";
        } catch (JSONException e) {
            e.printStackTrace();
            resultJsonData = "{\"err_msg\":\"reportAnalytics:fail\"}";
        }
        JSHandleData handle = new JSHandleData(event, resultJsonData);

        return handle;
    }

    /**
     * Status "0" activates brokerID, and any other status, including a missing one, deactivates
     * it. isNewBrokerID is false only when activating the same id as the last active trader.
     * Example: last active "H002", then status "0" with brokerID "H002" sends the close-trade-list
     * broadcast but not the close-page broadcast, and setHKValue receives false.
     */
    public static JSHandleData setActiveH5Broker(String eventData) {
        //{"status": "0","brokerID": "brokeID"}
        String status = "";
        String brokerID = "";
        boolean isNewBrokerID = true;
        try {
            JSONObject jData = new JSONObject(eventData);
            status = jData.optString("status");
            brokerID = jData.optString("brokerID");

            if ("0".equals(status)) {
                // Read before the save and add calls below, so it reflects the trader as it stood
                // before this event.
                HKTraderInfo info = HKTradeDataUtil.getInstance().getLastActiveTrader();
                if (info != null && !TextUtils.isEmpty(info.mTraderID) && info.mTraderID.equals(brokerID)) {
                    isNewBrokerID = false;
                }
                HKTradeDataUtil.getInstance().saveTrader(brokerID);
                HKTradeDataUtil.getInstance().addActiveTraderById(brokerID);
                PersonPageTradeHKUtil.getInstance().addOwnedTraderById(brokerID);
                if ("H002".equalsIgnoreCase(brokerID)) {
                    HKTradeDataUtil.getInstance().broadcastCloseTradeList();
                }
            } else {
                // Deactivation always counts as a change, so setHKValue marks a refresh as
                // pending.
                HKTradeDataUtil.getInstance().removeActiveTraderById(brokerID);
                if ("H002".equalsIgnoreCase(brokerID)) {
                    HKTradeDataUtil.getInstance().clearSession();
                }
                isNewBrokerID = true;
            }

            // Runs only when the input parses; on a parse error the reply says fail.
            setHKValue(brokerID, isNewBrokerID);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSHandleData("setActiveH5Broker", "{\"err_msg\": " + "\"setActiveH5Broker" + ":fail\"}");
        }

        // The reply echoes status and brokerID as parsed, "" when absent.
        String resultJsonData;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("status", status);
            jsonObj.put("brokerID", brokerID);
            jsonObj.put("err_msg", "setActiveH5Broker" + ":ok");

            resultJsonData = jsonObj.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            resultJsonData = "{\"err_msg\": " + "\"setActiveH5Broker" + ":fail\"}";
        }

        // Runs only when the input parses, and needs brokerID to be "H002", so an empty id
        // closes nothing.
        if (isNewBrokerID) {
            // a newly entered H002 broker closes the open trade page
            if ("H002".equalsIgnoreCase(brokerID))
                HKTradeDataUtil.getInstance().broadcastCloseTradePage();
        }

        return new JSHandleData("setActiveH5Broker", resultJsonData);
    }

    /**
     * Sets the refresh-pending flag to the change state and then broadcasts the H5 login for the
     * broker id with the same flag.
     */
    private static void setHKValue(String value, boolean isBrokerIDChanged) {
        HKTradeDataUtil.getInstance().setRefreshPending(isBrokerIDChanged);
        HKTradeDataUtil.getInstance().broadcastH5Login(value, isBrokerIDChanged);
    }

    /**
     * Collects network, device and app details for the page. ip and wifi_ssid are added only when
     * their lookups return non-null. Any exception gives the fail string.
     */
    public static JSHandleData reportAppInfo() {
        String resultJsonData;
        try {
            JSONObject js_reportParamlist = new JSONObject();
            if (IPUtil.getNetworkIpAddress() != null) {
                js_reportParamlist.put("ip", IPUtil.getNetworkIpAddress());
            }
            js_reportParamlist.put("device", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            js_reportParamlist.put("device_id", TradeID.getTradeId());
            js_reportParamlist.put("mid", DeviceInfo.getInstance().getMid());
            js_reportParamlist.put("platform", "android");
            js_reportParamlist.put("app_version", PConfigurationCore.sAppVersion);

            String sSid = IPUtil.getSsid();
            if (sSid != null) {
                js_reportParamlist.put("wifi_ssid", sSid);
            }
            js_reportParamlist.put("os_version", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
            // Screen sizes are cast to int before joining, for example a width of 1080.0 and a
            // height of 2340.0 give "1080*2340".
            js_reportParamlist.put("phone_resolution", (int)JarEnv.sScreenWidth + "*" + (int)JarEnv.sScreenHeight);
            // "1" when RootCheckUtil reports root, otherwise "0".
            js_reportParamlist.put("phone_jailbreak", RootCheckUtil.isRoot() ? "1" : "0");
            js_reportParamlist.put("app_name", "QQStock");

            js_reportParamlist.put("err_msg", "reportAppInfo:ok");
            resultJsonData = js_reportParamlist.toString();
        } catch (UnsupportedEncodingException e) {
            resultJsonData = "{\"err_msg\":\"reportAppInfo:fail\"}";
            e.printStackTrace();
        } catch (JSONException e) {
            resultJsonData = "{\"err_msg\":\"reportAppInfo:fail\"}";
            e.printStackTrace();
        } catch (Exception e) {
            resultJsonData = "{\"err_msg\":\"reportAppInfo:fail\"}";
            e.printStackTrace();
        }
        return new JSHandleData("reportAppInfo", resultJsonData);
    }

    public static void openBrokerDealerSelectActivity(Context context) {
        // context must be an Activity, because it is cast without a check.
        TPActivityHelper.showActivity((Activity)context, BrokerDealerSelectActivity.class, null, 102, 110);
    }

    public static void openReviewVideoActivity(Context context, TradeVideoInfo info) {
        // A null context or null info returns without starting anything.
        if (null == context || null == info)
            return;

        Bundle bundle = new Bundle();
        // ReviewVideoActivity receives the video path and its size under these keys.
        bundle.putString("video_path", info.mVideoPath);
        bundle.putInt("video_width", info.mVideoWidth);
        bundle.putInt("video_height", info.mVideoHeight);

        TPActivityHelper.showActivity((Activity)context, ReviewVideoActivity.class, bundle, 102, 101);
    }


    public static TradeVideoInfo getTradeVideoInfo() {
        return mTradeVideoInfo;
    }

    public static void setTradeVideoInfo(TradeVideoInfo info) {
        mTradeVideoInfo = info;
    }

    /**
     * The reply carries only the ok message. The fail string is used if building the JSON throws.
     */
    public static JSHandleData webviewRefresh() {
        String returnData = "";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("err_msg", "onwebviewRefresh:ok");
            returnData = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            returnData = "{\"err_msg\":\"onwebviewRefresh:fail\"}";
        }
        JSHandleData handle = new JSHandleData("onwebviewRefresh", returnData);
        return handle;
    }
}
