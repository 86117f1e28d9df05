/*
 * Builds the payload for an error report as one &-separated key=value string. It carries the app
 * id, both ids, device and network details, and the wrapped exception's error code, message and
 * stack trace. The inherited run method sends these bytes.
 */
package com.tencent.omgid.business;

import android.content.Context;
import android.os.Build;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgidHolder;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.utils.DeviceInfoUtils;
import com.tencent.omgid.utils.NetworkUtils;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

/**
 * 把错误上报到Boss
 */
public class SendErrorRunnable extends BossReportRunnable {

    private IllegalParamException mException;

    public SendErrorRunnable(Context appContext, IllegalParamException ex, OmgidHolder holder) {
        super(appContext, "sendError", holder);
        mException = ex;
    }

    @Override
    protected byte[] getUploadData() {

        // Free-text values have '&' removed so they cannot split into extra fields. No other
        // escaping is done, and at the end every '$' in the whole string becomes '-'.
        StringBuilder sb = new StringBuilder(200);
        // String.valueOf turns a null message into "null". The _dc value is a random number
        // between 0 and Long.MAX_VALUE, so identical errors still produce different payloads.
        String plaintext = sb.append("BossId=YOUR_BOSS_ID").append("&Pwd=YOUR_BOSS_PWD").append("&appid=")
                .append(OMGIDSdk.getAppId()).append("&omgid=").append(getOmgId()).append("&omgbizid=")
                .append(getOmgOtherId()).append("&imei=")
                .append(DeviceInfoUtils.getImei(mContext)).append("&mac=")
                .append(DeviceInfoUtils.getMacAddress(mContext)).append("&android_id=")
                .append(DeviceInfoUtils.getAndroidId(mContext))
                .append("&model=").append(android.os.Build.MODEL.replaceAll("&", ""))
                .append("&mf=").append(android.os.Build.MANUFACTURER.replaceAll("&", ""))
                .append("&os=2")
                .append("&os_ver=").append(DeviceInfoUtils.getOsVersion())
                .append("&sdk_ver=").append("2.0.8")
                .append("&rom=").append(android.os.Build.FINGERPRINT.replaceAll("&", ""))
                .append("&operator=").append(DeviceInfoUtils.getSimOperator(mContext))
                .append("&cn=").append(NetworkUtils.getNetworkTypeName(mContext))
                .append("&ct=").append(NetworkUtils.getMobileNetworkType(mContext))
                .append("&jb=").append(OmgHelper.isDeviceRooted() ? 1 : 0)
                .append("&error_code=").append(mException.getErrorCode())
                .append("&error_msg=").append(String.valueOf(mException.getMessage()).replaceAll("&", ""))
                .append("&error_trace=").append(getTrace().replaceAll("&", ""))
                .append("&_dc=").append(Math.round(Math.random() * Long.MAX_VALUE))
                .toString().replaceAll("\\$", "-");

        // 日志中隐去口令
        OmgIdLog.log("plaintext = " + plaintext.replaceAll("&Pwd=[^&]*", "&Pwd=***"));
        // Encodes with the platform default charset, which is UTF-8 on Android.
        return plaintext.getBytes();
    }

    /**
     * Passes a limit of 5000 to OmgHelper when formatting the source throwable. Returns an empty
     * string when the exception has no source throwable.
     */
    private String getTrace() {
        Throwable t = mException.getSourceThrowable();
        return (t == null) ? "" : OmgHelper.getStackTraceString(t, 5000);
    }
}
