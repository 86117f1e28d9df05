/*
 * Produces one identifier string per process and stores it in SharedPreferences so later runs
 * reuse it. getOpenUDIDInContext is the only entry point. It returns the static cache if set;
 * otherwise it reads the stored value; otherwise it derives one from ANDROID_ID, then the IMEI,
 * then a random UUID, in that order, and writes it back. AdCoreUtils.CONTEXT must be set before
 * the first call, or null is returned.
 */
package com.tencent.adcore.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * A locally persisted device identifier.
 */
public class OpenUDID {

    public static final String TAG = "OpenUDID";
    public static final String PREF_KEY = "openudid";
    public static final String PREFS_NAME = "openudid_prefs";
    /**
     * Null means not yet resolved. While the context is null it stays null, so a later call
     * retries. The empty string set after any failure is kept for the rest of the process, because
     * only null triggers another attempt.
     */
    private static String cachedUdid;

    public static String getOpenUDIDInContext() {
        AppMethodBeat.i(66264);
        if (cachedUdid == null) {
            try {
                Context context = AdCoreUtils.CONTEXT;
                if (null != context) {
                    try {
                        // If the package net.openudid.android is installed, its context replaces
                        // ours, so its preference file is the one read and written. Otherwise the
                        // exception is ignored and the app's own context is used.
                        Context openUDIDContext = context.createPackageContext("net.openudid.android", Context.CONTEXT_IGNORE_SECURITY);
                        context = openUDIDContext;
                    } catch (Throwable e) {
                        // no op
                    }
                    // 检查本地SharePreference里是否有之前生成的openudid
                    final SharedPreferences sharedPrefs = context.getSharedPreferences(
                            PREFS_NAME, Context.MODE_PRIVATE);
                    String openUDIDLocal = sharedPrefs.getString(PREF_KEY, null);
                    if (openUDIDLocal == null) {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (AdCoreConfig.getInstance().isAndroidIdAllowed(androidId)) {
                            cachedUdid = AdCoreUtils.toMd5("ANDROID:" + androidId);
                        } else {
                            cachedUdid = null;
                            try {
                                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                if (telephonyManager != null) {
                                    String imei = telephonyManager.getDeviceId();
                                    // An IMEI beginning with "000" is refused. An IMEI shorter
                                    // than three characters makes substring throw, which the catch
                                    // below absorbs, leaving cachedUdid null so the UUID fallback
                                    // runs.
                                    if (AdCoreConfig.getInstance().isImeiAllowed(imei) && imei.substring(0, 3).equals("000") == false) {
                                        cachedUdid = AdCoreUtils.toMd5("IMEI:" + imei);
                                    }
                                }
                            } catch (Throwable e) {
                                // ok，不做imei的兼容
                            }
                            if (cachedUdid == null) {
                                cachedUdid = AdCoreUtils.toMd5(AdCoreUtils.getUUID());
                            }
                        }
                        final SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString(PREF_KEY, cachedUdid);
                        // apply writes asynchronously and exists from API 9, so older devices fall
                        // back to the blocking commit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            editor.apply();
                        } else {
                            editor.commit();
                        }
                    } else {
                        cachedUdid = openUDIDLocal;
                    }
                }
            } catch (Throwable e) {
                cachedUdid = "";
            }
        }
        String rst = cachedUdid;
        AppMethodBeat.o(66264);
        return rst;
    }

}
