/*
 * Supplies a per-device identifier that is cached in a static field and stored in shared
 * preferences. The first getOpenUDIDInContext call runs syncContext, which prefers another
 * package's context for the preferences, falls back to the app's own, and generates and commits a
 * new value only when none is saved. Generation MD5-hashes ANDROID_ID when it passes the checks,
 * otherwise the telephony device ID, otherwise a random UUID.
 */
package com.tencent.ads.utility;

import com.tencent.adcore.utility.AdCoreUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class OpenUDID {
    public static final String PREF_KEY = "openudid";
    public static final String PREFS_NAME = "openudid_prefs";

    private static final boolean _UseImeiFailback = true;
    /**
     * Null means not loaded yet; an empty string means loading threw.
     */
    private static String _openUdid = null;
    public static final String TAG = "OpenUDID";

    private static void syncContext() {
        Context context = AdCoreUtils.CONTEXT;
        if (context != null) {
            // try to get shared context in order to have preferences shared
            try {
                // Throws when that package is absent; the catch keeps the app's own context.
                final Context sharedContext = context.createPackageContext("net.openudid.android",
                        Context.CONTEXT_IGNORE_SECURITY);
                context = sharedContext;
            } catch (Throwable e) {
                // nothing to do
            }
            SharedPreferences preferences = context.getSharedPreferences(OpenUDID.PREFS_NAME,
                    Context.MODE_PRIVATE);
            final String myOpenUdid = preferences.getString(OpenUDID.PREF_KEY, null);
            // A value is generated and committed only when none is stored, so later syncs read the
            // same identifier.
            if (myOpenUdid == null) {
                OpenUDID.generateOpenUDIDInContext(context);
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString(OpenUDID.PREF_KEY, OpenUDID._openUdid);
                editor.commit();
            } else {
                OpenUDID._openUdid = myOpenUdid;
            }
        }
    }

    public static String getOpenUDIDInContext() {
        if (_openUdid == null) {
            try {
                syncContext();
            } catch (Throwable e) {
                // Stored so later calls return the empty string without retrying; if CONTEXT was
                // null the field stays null and the next call tries again.
                _openUdid = "";
            }
        }
        return _openUdid;
    }

    private static void generateOpenUDIDInContext(Context context) {
        // try to get the ANDROID_ID
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Requires at least 15 characters and rejects the one listed value.
        if ((androidId != null) && (androidId.length() > 14) && !androidId.equals("9774d56d682e549c")) {
            _openUdid = AdCoreUtils.toMd5("ANDROID:" + androidId);
        } else {
            // Cleared so the check below can tell whether the device-ID branch set a value.
            _openUdid = null;
            generateImeiId(context);
            if (_openUdid == null) {
                // if ANDROID_ID is null, or it's equals to 9774d56d682e549c or
                // less than 15 digits, and no IMEI is available,
                // use a random UUID to avoid non-unique ANDROID_ID
                _openUdid = AdCoreUtils.toMd5(AdCoreUtils.getUUID());
            }
        }
    }

    private static void generateImeiId(Context context) {
        try {
            final String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A device ID shorter than three characters makes substring throw, which the catch
            // absorbs, leaving _openUdid null; IDs starting with "000" are rejected.
            if ((id != null) && !id.substring(0, 3).equals("000"))
                _openUdid = AdCoreUtils.toMd5("IMEI:" + id);
        } catch (Exception e) {}
    }
}
