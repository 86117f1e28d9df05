/*
 * Shared helpers for vendor push tokens. Vendor checks read Build.MANUFACTURER, except Oppo, which
 * reads Build.BRAND. reportThirdToken sends a token with the device id and a type code on a new
 * thread. On a usable server reply it stores the token, the mapped device id and a registered flag
 * in PConfigurationCore's shared preferences. isDeviceChanged compares the current device id with
 * that stored id, and describeCachedToken re-sends the stored token; the receivers use both when a
 * token is unchanged but the device id is not.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import android.os.Build;
import android.text.TextUtils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPHttpRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPushUtil {

    //标记是否已经做过第三方token成功绑定
    public static String registerFlagKey = "third_push_register";
    //本地维护的第三方定制通道token
    public static String tokenKey = "third_push_token_v2";
    //标记提示升级华为push的弹框是否再也不提示
    public static String cancelUpdateHmsKey = "cancel_update_hms_8.8.0";
    //记录上次上报的用户的devid
    public static String mappedDevIdKey = "third_token_mapped_devId";

    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo(){
        return "oppo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isMeizu() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmuiSupported(){
        boolean isSupportEmui = false;
        String emuiVersion = null;
        // The property is read through reflection on android.os.SystemProperties. Any failure
        // leaves the version null, so support is reported as false.
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getDeclaredMethod("get", new Class[]{String.class});
            emuiVersion = (String) get.invoke(cls, new Object[]{"ro.build.version.emui"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text after the first "_" is compared as a version, so a value "abc_4.1" yields
        // "4.1", which passes, while "abc_3.1" fails. With no "_", indexOf returns -1 and the
        // whole value is compared.
        if(!TextUtils.isEmpty(emuiVersion)) {
            int index = emuiVersion.indexOf("_");
            String versionStr = emuiVersion.substring(index + 1);
            if(StringUtil.compareVersions(versionStr, "4.1") >= 0) {
                isSupportEmui = true;
            }
        }
        QLog.dd("emuiCheck", "emui version: "+emuiVersion+" isSupportEmui: "+isSupportEmui);
        return isSupportEmui;
    }

    public static boolean isCancelUpdateHms(){
        return PConfigurationCore.sSharedPreferences.getBoolean(cancelUpdateHmsKey, false);
    }

    public static boolean isDeviceChanged(){
        boolean hasChanged = false;
        String newDevId = DeviceInfo.getInstance().getMidMd5();
        // When no id is stored, the current id is the default, so a device that never reported
        // counts as unchanged. A null current id also counts as unchanged.
        String mappedDevId = PConfigurationCore.sSharedPreferences.getString(mappedDevIdKey, newDevId);
        if(newDevId!=null){
            hasChanged = !newDevId.equals(mappedDevId);
        }
        return hasChanged;
    }

    /**
     * Called when the device id changes: the cached vendor token is reported again so the server
     * maps it to the new id.
     */
    public static void registerThirdPush() {
        // On a first run nothing is sent, since no mapped id is stored yet.
        if (isDeviceChanged()) {
            describeCachedToken();
        }
    }

    public static void reportThirdToken(final String thirdId, final String thirdType){
        // The device id is captured on the calling thread, and that same id is stored on success.
        final String deviceID = DeviceInfo.getInstance().getMidMd5();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // The devid, thirdid and thirdtype placeholders are filled in that order by
                // String.format below.
                String urlformatter = DomainManager.INSTANCE.getHangqingServer() + "/appstock/device/report/modthird?devid=%s&thirdid=%s&thirdtype=%s";
                TPHttpRequest request = new TPHttpRequest(new TPHttpRequest.TPHttpRequestCallback() {
                    @Override
                    public int onRequestComplete(String url, byte[] buffer) {
                        return 0;
                    }

                    @Override
                    public int onRequestComplete(String url, String buffer) {
                        QLog.dd("reportThirdId", "onRequestComplete: " + buffer);
                        if (buffer == null) {
                            return -1;
                        }
                        try {
                            JSONObject json = new JSONObject(buffer);
                            int errorNo = json.optInt("code", -1);
                            // A missing "code" counts as failure, as does a JSON parse error.
                            if (errorNo == -1) {
                                QLog.dd("reportThirdId", "onRequestComplete: 上报token失败");
                                return -1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return -1;
                        }

                        // Values are stored only after success, so the receivers' comparison
                        // against tokenKey keeps re-reporting a token until one report succeeds.
                        // commit() writes synchronously on this worker thread.
                        PConfigurationCore.sSharedPreferences
                                .edit()
                                .putBoolean(registerFlagKey, true)
                                .putString(tokenKey, thirdId)
                                .putString(mappedDevIdKey, deviceID)
                                .commit();
                        QLog.dd("reportThirdId", "onRequestComplete: 上报token成功");
                        return 0;
                    }

                    @Override
                    public void onRequestFailed(String url, int errorCode, String message) {
                        QLog.dd("reportThirdId", "commonRequestFail: "+errorCode);
                    }
                });

                // If encoding throws, the token is sent as an empty string.
                String encodeToken = "";
                try {
                    encodeToken = URLEncoder.encode(thirdId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url  = PMIGReport.combineUrl(String.format(urlformatter, deviceID, encodeToken, thirdType));
                QLog.dd("reportThirdId", "url: "+url);
                request.requestData(url);

            }
        };
        // Each call starts its own thread, so two calls in a row send two independent requests,
        // and the last successful reply decides which token is stored.
        new Thread(runnable).start();
    }

    public static String describeCachedToken(){
        String sToken = PConfigurationCore.sSharedPreferences.getString(ThirdPushUtil.tokenKey,"");
        String typeName = getManufacturerName();
        String typeCode = getManufacturerCode();
        // Nothing is sent when no token is cached or the device is none of the five vendors (code
        // "0"). The description string is returned either way.
        if(!TextUtils.isEmpty(sToken) && !"0".equals(typeCode)){
            ThirdPushUtil.reportThirdToken(sToken,typeCode);
        }

        return typeName + ":token为:" + sToken;
    }

    /**
     * The codes are Xiaomi "1", Huawei "2", Meizu "3", Oppo "4" and Vivo "5", matching those used
     * by the receivers. Checks run in the order Xiaomi, Huawei, Oppo, Vivo, Meizu, and the first
     * match wins.
     */
    private static String getManufacturerCode(){
        if(ThirdPushUtil.isXiaomi()){
            return "1";
        }else if(ThirdPushUtil.isHuawei()){
            return "2";
        }else if(ThirdPushUtil.isOppo()){
            return "4";
        }else if(ThirdPushUtil.isVivo()){
            return "5";
        }else if(ThirdPushUtil.isMeizu()){
            return "3";
        }else{
            return "0";
        }
    }

    /**
     * Uses the same check order as getManufacturerCode. The name appears only in the description
     * string returned by describeCachedToken.
     */
    private static String getManufacturerName(){
        if(ThirdPushUtil.isXiaomi()){
            return "小米";
        }else if(ThirdPushUtil.isHuawei()){
            return "华为";
        }else if(ThirdPushUtil.isOppo()){
            return "Oppo";
        }else if(ThirdPushUtil.isVivo()){
            return "Vivo";
        }else if(ThirdPushUtil.isMeizu()){
            return "魅族";
        }else{
            return "不支持厂商push的设备";
        }
    }

}
