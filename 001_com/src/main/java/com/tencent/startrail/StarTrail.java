/*
 * Acts as a static entry point that runs one-time setup and then forwards encryption, decryption
 * and device-info requests to helper classes. init stores the token, app id and context in static
 * fields, initializes CryptoUtil, ConfigManager and ComponentInit, and takes its result from
 * VersionUtil.check. Later init calls return that stored result without repeating setup.
 * decryptData and getDeviceInfo read the stored context, app id, token and version, so they depend
 * on init having run first. Most wrappers catch every Throwable and return null, an empty string
 * or 0 instead of failing.
 */
package com.tencent.startrail;

import android.content.Context;
import android.util.Base64;

import com.tencent.starcodec.SecCipher;
import com.tencent.stardandelionsdk.Dandelion;
import com.tencent.starprotocol.ByteData;
import com.tencent.startrail.est.EnvInfo;
import com.tencent.startrail.est.ModuleUpdateInterface;
import com.tencent.startrail.est.Utils;
import com.tencent.startrail.report.state.ReportState;
import com.tencent.startrail.util.IUpCallBack;
import com.tencent.startrail.util.StringUtils;
import com.tencent.startrail.util.ComponentInit;
import com.tencent.startrail.util.ConfigManager;
import com.tencent.startrail.util.CryptoUtil;
import com.tencent.startrail.util.VersionUtil;

/**
 * 通过 StarTrail 获取信息的流程为: <p>
 * <p>
 * 调用 {@link #init(Context, String, String, String, String, String, String, String, String, boolean)} 接口 <p>
 * <p>
 * 完成初始化的过程后，<p>
 * 调用 {@link #getDeviceInfo()}接口。<p>
 * </p>
 */

public class StarTrail {
    public static int init(Context context, String sdkVersion,
                           String v,
                           String appId,
                           String token,
                           String key,
                           String id,
                           String alg,
                           String userId,
                           boolean enabled) {

        // initialized is set before any setup step, so every later call returns the stored result
        // at once; if a step throws, result keeps its default 0.
        if (initialized) return result;
        initialized = true;
        // The token is stored in EnvInfo and ConfigManager before the helpers below are
        // initialized.
        setToken(token);
        StarTrail.appId = appId;
        StarTrail.context = context;

        CryptoUtil.init(context, appId, token, sdkVersion, alg, userId);
        ConfigManager.init(context, sdkVersion, token, appId, v, key, id, enabled);

        ComponentInit.init(context);
        result = VersionUtil.check(id);
        // The callback learns only whether the check result is positive, and it fires only when
        // one has been set.
        if (callback != null) callback.onResult(result > 0);

        return result;
    }

    public static byte[] encrypt(String key, String id, byte[] text) {
        return CryptoUtil.encrypt(key, id, text);
    }

    /**
     * Keeps the token in this class, EnvInfo and ConfigManager in step; a Throwable is printed and
     * not rethrown.
     */
    public static void setToken(String token) {
        try {
            StarTrail.token = token;
            EnvInfo.setToken(token);
            ConfigManager.setToken(token);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A null updater is ignored. The updater goes to ByteData wrapped in the starprotocol
     * interface, whose loadLibrary only forwards the call, and to Utils as it is; any Throwable is
     * silently dropped.
     */
    public static void setModuleUpdater(final ModuleUpdateInterface updater) {
        if (updater == null) return;
        try {
            ByteData.getInstance().setModuleUpdateInterface(new com.tencent.starprotocol.soload.ModuleUpdateInterface() {
                @Override
                public boolean loadLibrary(String name) {
                    return updater.loadLibrary(name);
                }
            });
            Utils.setModuleUpdateInterface(updater);
        } catch (Throwable ignored) {
        }
    }

    public static void setEnabled(boolean enabled) {
        try {
            StarTrail.enabled = enabled;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static String encryptToBase64(String key, String id, byte[] input) {
        String r = "";

        try {
            byte[] res = encrypt(key, id, input);
            // NO_WRAP keeps the Base64 text on one line; any Throwable, from encrypt or from
            // encoding, leaves the empty string.
            r = Base64.encodeToString(res, Base64.NO_WRAP);
        } catch (Throwable ignored) {
        }

        return r;
    }

    public static SecCipher.SecInfo decryptInfo(String encryptData) {
        SecCipher.SecInfo secInfo = null;
        try {
            // Each call uses a fresh SecCipher, and any failure returns null.
            secInfo = new SecCipher().decrypt(encryptData);
        } catch (Throwable ignored) {
        }
        return secInfo;
    }

    public static SecCipher.SecInfo encryptInfo(String plainText) {
        SecCipher.SecInfo secInfo = null;
        try {
            secInfo = new SecCipher().encrypt(plainText);
        } catch (Throwable ignored) {
        }
        return secInfo;
    }

    /**
     * Encrypts the input with a Dandelion built from the stored context, app id and token, and
     * appends the SDK version, the token and that output to a StringUtils. It then passes the
     * string through encryptInfo and returns its data as a String. A null SecInfo or any other
     * Throwable returns null.
     */
    public static String decryptData(byte[] input) {
        String r = null;
        try {
            StringUtils info = new StringUtils();
            Dandelion dandelion = new Dandelion(StarTrail.context, StarTrail.appId, StarTrail.token);
            SecCipher.SecInfo secInfo = encryptInfo(info
                    .append(StarTrail.version)
                    .append(StarTrail.token)
                    .append(dandelion.encrypt(input))
                    .toString());
            r = (String) secInfo.data;
        } catch (Throwable ignored) {
        }
        return r;
    }

    public static String getDeviceInfo() {
        String info = null;
        try {
            // Combines the SDK version, the VersionUtil version formatted with a second argument
            // of 0, and EnvInfo data for the stored context; any Throwable returns null.
            info = new StringUtils()
                    .append(StarTrail.version)
                    .append(VersionUtil.format(VersionUtil.getVersion(), 0))
                    .append(EnvInfo.getInfo(StarTrail.context))
                    .toString();
        } catch (Throwable ignored) {
        }
        return info;
    }

    public static int getReportState() {
        int state = 0;
        try {
            // Returns 0 when ReportState throws.
            state = ReportState.getState();
        } catch (Throwable ignored) {
        }
        return state;
    }

    private static boolean enabled = true;
    private static Context context;
    private static String token = "";
    private static String appId = "";
    /**
     * Appended first by both getDeviceInfo and decryptData.
     */
    public static String version = "0.0.36";
    private static int result;
    /**
     * Guards init so setup runs only once; result keeps the return value of that run.
     */
    private static boolean initialized = false;
    private static IUpCallBack callback;
}
