/*
 * Picks a video recording size for the current device from the sizes the camera offers. A
 * per-device entry in the remote "videoSize" settings object wins; only when useLevel is "2" is a
 * built-in device table tried next. Both lookups use the key BRAND_MODEL, with the model
 * upper-cased and the brand as reported, and compare the stored "WxH" string against each choice
 * case-insensitively. Null means nothing matched and leaves the choice to the caller.
 */
package com.tencent.portfolio.tradex.hs.openaccount.camera2;

import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;

import java.util.HashMap;

import org.json.JSONObject;

public class CameraSizeHelper {

    /**
     * 优先使用配置中的videoSize，未配置且useLevel为"2"时按机型匹配
     */
    public static Size chooseVideoSize(Size[] choices, String useLevel) {
        // Tried first, whatever useLevel is.
        final Size size = chooseVideoSizeFromSettings(choices);
        if (size != null) {
            return size;
        }

        if ("2".equalsIgnoreCase(useLevel)) {
            final Size sizeByModel = chooseVideoSizeByModel(choices);
            if (sizeByModel != null) {
                return sizeByModel;
            } else {
                return size;
            }
        } else {
            return size;
        }
    }

    /**
     * The table key is compared exactly, so its case must match Build.BRAND plus the upper-cased
     * model; a listed device whose size is not among the choices still yields null.
     */
    private static Size chooseVideoSizeByModel(Size[] choices) {
        final HashMap<String, String> sizeMap = new HashMap<>();
        sizeMap.put("HUAWEI_ART-AL00X", "1280x960");
        sizeMap.put("HONOR_KSA-AL10", "1280x720");
        sizeMap.put("HUAWEI_RNE-AL00", "1280x720");
        sizeMap.put("VIVO_V1831A", "1280x720");
        sizeMap.put("VIVO_V1901A", "1280x960");
        sizeMap.put("HUAWEI_HUAWEI NXT-AL10", "1280x960");
        sizeMap.put("HUAWEI_PIC-AL00", "1280x720");
        sizeMap.put("HUAWEI_MHA-AL00", "1280x720");
        sizeMap.put("samsung_SM-A325F", "1280x720");

        String key = Build.BRAND + "_" + DeviceInfoMonitor.getModel().toUpperCase();

        if (sizeMap.containsKey(key)) {
            final String sizeStr = sizeMap.get(key);
            for (Size size : choices) {
                // Builds for example "1280x720" from a 1280 by 720 Size so it can be compared with
                // the table string.
                String sizeRealStr = size.getWidth() + "x" + size.getHeight();

                if (sizeRealStr.equalsIgnoreCase(sizeStr)) {
                    return size;
                }
            }
        }

        return null;
    }

    private static Size chooseVideoSizeFromSettings(Size[] choices) {
        final JSONObject jsonObject = TradeHSBrokerManager.INSTANCE.getCommonSettingJson("videoSize");
        if (jsonObject == null) {
            return null;
        }


        //当前手机的brand+model
        if (jsonObject != null) {
            // Settings are keyed the same way as the built-in table; a missing key gives an empty
            // string.
            String currentDeviceSize = jsonObject.optString(Build.BRAND + "_" + DeviceInfoMonitor.getModel().toUpperCase());
            if (TextUtils.isEmpty(currentDeviceSize)) {              //如果当前手机配置中无videoSize就return null，走default方式
                return null;
            }

            for (Size size : choices) {
                String sizeRealStr = size.getWidth() + "x" + size.getHeight();

                if (currentDeviceSize.equalsIgnoreCase(sizeRealStr)) {
                    return size;
                }
            }
        }

        return null;
    }

}
