/*
 * Builds the reply payloads that native code hands back to a trading web page's JavaScript bridge,
 * and starts the native screens that page can ask for. Each build method fills a JSONObject whose
 * err_msg is "<event>:ok", turns it into a string and wraps it with the event name in a
 * JSHandleData, falling back to a fixed fail string when a caught error occurs. The launcher
 * methods parse the page's JSON request and ask for camera permission where the camera is used.
 * They then call startActivityForResult with request code 1 or 2 for the ID front or back (camera
 * or album), 3 for an album photo, 4 for a camera photo and 5 for video. Shared state includes the
 * camera photo target imageUri, the held video info, the first-entry flag consumed by
 * clearAccountSession, and the active broker kept by HKTradeDataUtil.
 */
package com.tencent.portfolio.tradex.hk;

import com.tencent.portfolio.tradex.util.IPUtil;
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
import com.tencent.portfolio.transaction.utils.TradeHKWebInterface;
import com.tencent.portfolio.transaction.utils.TradeProjectManager;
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
     * Content URI of the file the camera app is told to write the next photo to; it is replaced
     * each time the camera path of handlePickImage gets permission, and as a public static field
     * it stays readable after that method returns.
     */
    public static Uri imageUri;
    /**
     * Video info held process-wide between setVideoInfo and getVideoInfo; openReviewVideo takes
     * its own parameter of the same name and doesn't read this field.
     */
    private static TradeVideoInfo videoInfo;

    /**
     * Reply for the login event: device and app fields are always added, then either the login
     * module fills in the user's login data, or for a signed-out user action "login" and code "1"
     * are set. Any exception, including a failed encoding, yields the fixed login:fail reply
     * instead.
     */
    public static JSHandleData buildLoginResult(String resultData) {
        JSONObject jsonObject = new JSONObject();
        String result = "";
        try {
            jsonObject.put("require_type", "");
            jsonObject.put("err_msg", "login:ok");

            //获取登录信息
            PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            // Placeholder used for both luin and uin when no login model is found or the user is
            // signed out; a signed-in user's UIN replaces it.
            String uin = "10000";
            if (model != null && model.isLoggedIn()) {
                uin = model.getUserUIN();
            }
            jsonObject.put("luin", uin);
            jsonObject.put("uin", uin);
            // Device name and OS version are URL-encoded as UTF-8, so a device name such as "My
            // Phone" is sent as "My+Phone".
            jsonObject.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            jsonObject.put("version", PConfigurationCore.sAppVersion);
            jsonObject.put("appName", "android");
            jsonObject.put("devid", TradeID.getTradeId());
            jsonObject.put("mid", DeviceInfo.getInstance().getMid());
            jsonObject.put("appver", PConfigurationCore.sAppVersion);
            jsonObject.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
            // The signed-in check is repeated with the same model, so this branch matches the uin
            // chosen above.
            if (model != null && model.isLoggedIn()) {
                ModuleManager.getModule(LoginComponent.class).fillLoginInfo(jsonObject);
            } else {
                jsonObject.put("action", "login");
                jsonObject.put("code", "1");
            }
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "{\"err_msg\":\"login:fail\"}";
        }
        return new JSHandleData("login", result);
    }

    /**
     * 获取客户端基本信息
     *
     * @return 返回clientinfo的 JSHandleData对象
     */
    public static JSHandleData buildClientInfoResult() {
        // Starts as the fail reply so a caught encoding or JSON error returns it unchanged; other
        // runtime exceptions are not caught here and reach the caller.
        String result = "{\"err_msg\":\"clientinfo:fail\"}";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "clientinfo:ok");
            jsonObject.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            jsonObject.put("version", PConfigurationCore.sAppVersion);
            jsonObject.put("appName", "android");
            jsonObject.put("devid", TradeID.getTradeId());
            jsonObject.put("mid", DeviceInfo.getInstance().getMid());
            jsonObject.put("appver", PConfigurationCore.sAppVersion);
            jsonObject.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
            result = jsonObject.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSHandleData("clientinfo", result);
    }

    /**
     * Generic success reply named after the given JS function: for "share" the payload is
     * {"err_msg":"share:ok"} and the JSHandleData name is "share".
     */
    public static JSHandleData buildOkResult(String jsFunctionName) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", jsFunctionName + ":ok");
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "{\"err_msg\":" + jsFunctionName + "\":fail\"}";
        }
        return new JSHandleData(jsFunctionName, result);
    }

    /**
     * Handles the page's image request, where type "id" captures an ID card side and type "pic" a
     * general photo, each from the camera or the album per options.from. The level and type are
     * passed to inter before anything starts, even when from is empty or unknown. Launches are
     * asynchronous: the image comes back through the host Activity's onActivityResult under the
     * request code chosen here. Bad JSON, an unknown type or missing options start nothing, and
     * exceptions are printed and swallowed because the method returns nothing.
     */
    public static void handlePickImage(final Context context, String resultData, final TradeHKWebInterface inter) {
        try {
            JSONObject jsonObject = new JSONObject(resultData);
            String type = jsonObject.optString("type");
            if (!TextUtils.isEmpty(type) && type.equals("id")) {
                JSONObject jsonOptions = jsonObject.optJSONObject("options");
                if (jsonOptions != null) {
                    // optString gives "" for a missing key, so persp and from are never null and
                    // the equals calls below can't throw; a persp other than "front" or "back"
                    // starts nothing.
                    final String persp = jsonOptions.optString("persp");
                    final String from = jsonOptions.optString("from");
                    String level = jsonOptions.optString("level");
                    if (inter != null) {
                        inter.pickImageLevel(level, type);
                    }
                    if (!TextUtils.isEmpty(from)) {
                        if (from.equals("camera")) {
                            // The permission request is asynchronous and its callbacks run later,
                            // which is why context and persp are final and captured here.
                            SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                                @Override
                                public void onPermissionOk(Permission permission) {
                                    Intent intent = new Intent(context, AccountCameraActivity.class);
                                    if (persp.equals("front")) {
                                        // The camera screen gets is_id_positive true for the front
                                        // side under request code 1, and false for the back under
                                        // code 2.
                                        intent.putExtra("is_id_positive", true);
                                        ((Activity) context).startActivityForResult(intent, 1);
                                    } else if (persp.equals("back")) {
                                        intent.putExtra("is_id_positive", false);
                                        ((Activity) context).startActivityForResult(intent, 2);
                                    }
                                }

                                @Override
                                public void onPermissionDenied(Permission permission) {
                                    TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                }
                            });
                        } else if (from.equals("album")) {
                            // The album path opens the system picker on external images without
                            // asking for camera permission; front returns under code 1 and back
                            // under code 2, the same codes as the camera path.
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                JSONObject jsonOptions = jsonObject.optJSONObject("options");
                if (jsonOptions != null) {
                    final String from = jsonOptions.optString("from");
                    String level = jsonOptions.optString("level");
                    if (inter != null) {
                        inter.pickImageLevel(level, type);
                    }
                    if (!TextUtils.isEmpty(from)) {
                        if (from.equals("camera")) {

                            SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                                @Override
                                public void onPermissionOk(Permission permission) {
                                    // Standard capture intent; with EXTRA_OUTPUT set below, the
                                    // camera app saves the full photo to imageUri rather than
                                    // returning a thumbnail.
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra("outputFormat",
                                            Bitmap.CompressFormat.JPEG.toString());

                                    // File name is "JPEG_" plus the current time formatted as
                                    // yyyyMMdd_HHmmss plus "_".
                                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                                            .format(new Date());
                                    String imageFileName = "JPEG_" + timeStamp + "_";
                                    String path = getImageFilePath(imageFileName);
                                    File imagefile = new File(path);
                                    QLog.d("TradeHKWebview", "pickimge imagefile--" + imagefile);
                                    // The file becomes a content URI through FileProvider7 and is
                                    // kept in imageUri before launch, so the target is already
                                    // recorded when the camera app writes the photo; the result
                                    // returns under request code 4.
                                    imageUri = FileProvider7.getUriForFile(context, imagefile);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // set the image file name

                                    ((Activity) context).startActivityForResult(intent, 4);

                                }

                                @Override
                                public void onPermissionDenied(Permission permission) {
                                    TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                }
                            });

                        } else if (from.equals("album")) {
                            // Album pick for type pic needs no permission and returns under
                            // request code 3.
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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

    private static String getImageFilePath(String imageFileName) {
        String path = TPPathUtil.getFullPath(imageFileName, 8577926);
        // Strips every newline character from the path returned by TPPathUtil before it is used as
        // a file path; other characters are left as they are.
        path = path.replaceAll("\n", "");
        return path;
    }

    /**
     * Opens the native video recorder when options.from is "camera"; any other from value, missing
     * options or bad JSON start nothing. The max length, sentence and duration are passed through
     * as strings without checks.
     */
    public static void openVideoRecorder(final Context context, String resultData) {
        try {
            JSONObject jsonObject = new JSONObject(resultData);
            JSONObject jsonOptions = jsonObject.optJSONObject("options");

            if (jsonOptions != null) {
                final String from = jsonOptions.optString("from");
                // The page sends this key in lower case as "maxlength"; it goes into
                // BUNDLE_KEY_MAX_LENGTH, and sentence goes into BUNDLE_KEY_VIDEO_CODE.
                final String maxLength = jsonOptions.optString("maxlength");
                final String sentence = jsonOptions.optString("sentence");
                final String duration = jsonOptions.optString("duration");

                if (!TextUtils.isEmpty(from) && from.equals("camera")) {
                    SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            Bundle bundle = new Bundle();
                            bundle.putString(AccountVideoActivity.BUNDLE_KEY_FROM, AccountVideoActivity.ENTER_FROM_H5);
                            bundle.putString(AccountVideoActivity.BUNDLE_KEY_MAX_LENGTH, maxLength);
                            bundle.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_CODE, sentence);
                            bundle.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_DURATION, duration);

                            // The recording returns to the host Activity under request code 5,
                            // only once camera permission has been granted.
                            Intent intent = new Intent(context, AccountVideoActivity.class);
                            intent.putExtras(bundle);
                            ((Activity) context).startActivityForResult(intent, 5);
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards an analytics event from the page: reportPara carries eventName and an optional data
     * object, while getEventName only names the reply. With a non-empty data object each key is
     * sent as a string property, so {"eventName":"buy","data":{"qty":3}} reports event "buy" with
     * qty="3"; with no data or {} only the event name is reported, and a missing eventName is sent
     * as "". Only a JSON parse error of reportPara gives the fail reply.
     */
    public static JSHandleData reportAnalytics(String getEventName, String reportPara) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(reportPara);
            String eventName = jsonObject.optString("eventName");
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null && jsonData.length() != 0) {
                Properties properties = new Properties();
                Iterator<?> iterator = jsonData.keys();
                while (iterator.hasNext()) {
                    String iteratorKey = String.valueOf(iterator.next());
                    properties.put(iteratorKey, jsonData.optString(iteratorKey));
                }
                CBossReporter.reportProperties(eventName, properties);
            } else {
                CBossReporter.reportEventName(eventName);
            }
            result = "{\"err_msg\":\"reportAnalytics:ok\"}";
        } catch (JSONException e) {
            e.printStackTrace();
            result = "{\"err_msg\":\"reportAnalytics:fail\"}";
        }
        return new JSHandleData(getEventName, result);
    }


    /**
     * Reply for onpageWillAppear that echoes the page's url.
     */
    public static JSHandleData buildPageAppearResult(String url) {
        String result = "";
        try {
            // A null url is replaced with "" because org.json's put drops the key for a null
            // value, so the reply always carries a url field.
            if (url == null) {
                url = "";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "onpageWillAppear:ok");
            jsonObject.put("url", url);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "{\"err_msg\":\"onpageWillAppear:fail\"}";
        }
        return new JSHandleData("onpageWillAppear", result);
    }

    /**
     * Counterpart of buildPageAppearResult for onpageWillDisAppear; a null url likewise becomes ""
     * so the url key is kept.
     */
    public static JSHandleData buildPageDisappearResult(String url) {
        String result = "";
        try {
            if (url == null) {
                url = "";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "onpageWillDisAppear:ok");
            jsonObject.put("url", url);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "{\"err_msg\":\"onpageWillDisAppear:fail\"}";
        }
        return new JSHandleData("onpageWillDisAppear", result);
    }

    /**
     * Reply for refreshLoginTicket: false gives the fail reply, while true takes the login info
     * from TradeProjectManager and adds err_msg ok to it. When that info is null the reply still
     * says ok but holds only err_msg.
     */
    public static JSHandleData buildRefreshTicketResult(boolean data) {
        String result = "{\"err_msg\":\"refreshLoginTicket:fail\"}";
        if (data) {
            try {
                JSONObject jsonObject = TradeProjectManager.getInstance().generateLoginInfo();
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                jsonObject.put("err_msg", "refreshLoginTicket:ok");
                result = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSHandleData("refreshLoginTicket", result);
    }


    /**
     * keySize is parsed with Integer.valueOf, so a missing or non-numeric value throws
     * NumberFormatException, which is caught and gives a fail reply.
     */
    public static JSHandleData buildRsaKeyPairResult(String rsaKeyPairParams) {
        String result = "";
        try {
            JSONObject paramObj = new JSONObject(rsaKeyPairParams);
            String keySizeStr = paramObj.optString("keySize");
            int keySize = Integer.valueOf(keySizeStr);
            // The key pair is set up for keySize first, then the private and public keys are read
            // with that same size; exceptions other than JSON and number errors, such as any from
            // TPRSA, reach the caller.
            TPRSA.rsaInit(keySize);
            String privateKey = TPRSA.getPrivateKey(keySize);
            String publicKey = TPRSA.getPublicKey(keySize);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "getRSAKeyPair:ok");
            jsonObject.put("rsaPublic", publicKey);
            jsonObject.put("rsaPrivate", privateKey);
            result = jsonObject.toString();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            result = "{\"err_msg\":\"getRSAKeyPair:fail\"}";
        }
        return new JSHandleData("getRSAKeyPair", result);
    }


    /**
     * Reply for clearAccountSession that also reports whether this is the first entry: the stored
     * isFirstEntryHKTrade flag defaults to true, so the first call gives firstEnterH5Broker 0 and
     * later calls give -1.
     */
    public static JSHandleData clearAccountSession() {
        boolean isFirstEntry  = TPMmkvUtil.getMultiProcessBoolean("isFirstEntryHKTrade",true);
        QLog.dd("mira_clearAccountSession","--"+isFirstEntry);
        int firstEnterH5Broker = isFirstEntry ? 0 : -1;
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "clearAccountSession:ok");
            jsonObject.put("firstEnterH5Broker", firstEnterH5Broker);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "{\"err_msg\":\"clearAccountSession:fail\"}";
        }
        JSHandleData data = new JSHandleData("clearAccountSession", result);
        // The flag is cleared only after the reply is built, so the reply reflects the value from
        // before this call; writing it before the read would make even the first call report -1.
        TPMmkvUtil.putMultiProcessBoolean("isFirstEntryHKTrade", false);
        return data;
    }


    /**
     * status "0" activates the broker, and any other value deactivates it. The reply echoes status
     * and brokerID; when parsing fails it says fail.
     */
    public static JSHandleData setActiveBroker(String resultData) {
        String status = "";
        String brokerId = "";
        String result = "";
        // Stays true unless an activation names the broker already saved; a deactivation always
        // counts as a change.
        boolean isBrokerChanged = true;
        try {
            JSONObject jsonObject = new JSONObject(resultData);
            status = jsonObject.optString("status");
            brokerId = jsonObject.optString("brokerID");
            if ("0".equals(status)) {
                // The saved trader is read before saveTrader overwrites it. This id match is
                // case-sensitive while the H002 checks ignore case, so with "H002" saved,
                // activating "H002" gives no change but "h002" counts as one.
                HKTraderInfo savedTrader = HKTradeDataUtil.getInstance().getSavedTrader();
                if (savedTrader != null && !TextUtils.isEmpty(savedTrader.mTraderID) && savedTrader.mTraderID.equals(brokerId)) {
                    isBrokerChanged = false;
                }
                HKTradeDataUtil.getInstance().saveTrader(brokerId);
                // 保存当前账户ID
                HKTradeDataUtil.getInstance().addActiveTraderById(brokerId);
                PersonPageTradeHKUtil.getInstance().addOwnedTraderById(brokerId);
                // For H002 the trade list is told to close on every activation, changed or not.
                if ("H002".equalsIgnoreCase(brokerId)) {
                    HKTradeDataUtil.getInstance().broadcastCloseTradeList();
                }
            } else {
                // Deactivation removes the broker from the active traders; for H002 the session is
                // also cleared.
                HKTradeDataUtil.getInstance().removeActiveTraderById(brokerId);
                if ("H002".equalsIgnoreCase(brokerId)) {
                    HKTradeDataUtil.getInstance().clearSession();
                }
            }
            // Runs for both status branches with the change flag found above; a JSON parse failure
            // returns before it, so nothing is refreshed or broadcast.
            updateBrokerState(brokerId, isBrokerChanged);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSHandleData("setActiveH5Broker", new StringBuilder().append("{\"err_msg\": \"").append("setActiveH5Broker").append(":fail\"}").toString());
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("brokerID", brokerId);
            jsonObject.put("err_msg", new StringBuilder().append("setActiveH5Broker").append(":ok").toString());
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = new StringBuilder().append("{\"err_msg\": \"").append("setActiveH5Broker").append(":fail\"}").toString();
        }
        // After the reply is built, an H002 change (a new activation or any deactivation) also
        // closes the trade page; re-activating the saved H002 does not.
        if (isBrokerChanged && "H002".equalsIgnoreCase(brokerId)) {
            HKTradeDataUtil.getInstance().broadcastCloseTradePage();
        }
        return new JSHandleData("setActiveH5Broker", result);
    }

    /**
     * Marks a refresh as pending and broadcasts the login for brokerId, both with the same change
     * flag, so re-activating the saved broker sends false to both.
     */
    private static void updateBrokerState(String brokerId, boolean isBrokerChanged) {
        HKTradeDataUtil.getInstance().setRefreshPending(isBrokerChanged);
        HKTradeDataUtil.getInstance().broadcastH5Login(brokerId, isBrokerChanged);
    }

    /**
     * 客户端应用信息上报
     */
    public static JSHandleData buildAppInfoResult() {
        // Preset fail reply; the last catch takes any Exception, so a failure while filling any
        // field, including in IPUtil or RootCheckUtil, returns this string.
        String result = "{\"err_msg\":\"reportAppInfo:fail\"}";
        try {
            JSONObject jsonObject = new JSONObject();
            // ip and wifi_ssid are added only when non-null, so either key can be absent from the
            // reply; getNetworkIpAddress is called once for the check and again for the value.
            if (IPUtil.getNetworkIpAddress() != null) {
                jsonObject.put("ip", IPUtil.getNetworkIpAddress());
            }
            jsonObject.put("device", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            jsonObject.put("device_id", TradeID.getTradeId());
            jsonObject.put("mid", DeviceInfo.getInstance().getMid());
            jsonObject.put("platform", "android");
            jsonObject.put("app_version", PConfigurationCore.sAppVersion);
            String wifiSsid = IPUtil.getSsid();
            if (wifiSsid != null) {
                jsonObject.put("wifi_ssid", wifiSsid);
            }
            jsonObject.put("os_version", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
            // Width and height are truncated to int and joined with "*", so 1080.0 and 2340.0 give
            // "1080*2340".
            String phone_resolution = (int) JarEnv.sScreenWidth + "*" + (int) JarEnv.sScreenHeight;
            jsonObject.put("phone_resolution", phone_resolution);
            jsonObject.put("phone_jailbreak", RootCheckUtil.isRoot() ? "1" : "0");
            jsonObject.put("app_name", "QQStock");
            jsonObject.put("err_msg", "reportAppInfo:ok");
            result = jsonObject.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSHandleData("reportAppInfo", result);
    }

    /**
     * Starts the broker selection screen with no extras; context must be an Activity, since it is
     * cast.
     */
    public static void openBrokerSelect(Context context) {
        TPActivityHelper.showActivity((Activity) context, BrokerDealerSelectActivity.class, null, 102, 110);
    }

    /**
     * Opens the review screen for a recorded video, passing its path, width and height; a null
     * context or video info does nothing. It uses the videoInfo argument, not the static field of
     * the same name.
     */
    public static void openReviewVideo(Context context, TradeVideoInfo videoInfo) {
        if (context == null || videoInfo == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("video_path", videoInfo.mVideoPath);
        bundle.putInt("video_width", videoInfo.mVideoWidth);
        bundle.putInt("video_height", videoInfo.mVideoHeight);
        TPActivityHelper.showActivity((Activity) context, ReviewVideoActivity.class, bundle, 102, 101);
    }

    /**
     * Returns whatever was last passed to setVideoInfo, or null before any call.
     */
    public static TradeVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public static void setVideoInfo(TradeVideoInfo videoInfo) {
        TradeHKJSEventHandleUtil.videoInfo = videoInfo;
    }

    /**
     * Reply for onwebviewRefresh carrying only the ok err_msg.
     */
    public static JSHandleData buildWebviewRefreshResult() {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "onwebviewRefresh:ok");
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "{\"err_msg\":\"onwebviewRefresh:fail\"}";
        }
        return new JSHandleData("onwebviewRefresh", result);
    }
}
