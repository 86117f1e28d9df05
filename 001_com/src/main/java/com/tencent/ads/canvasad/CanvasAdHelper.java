/*
 * Starts canvas landing pages and drives the LNManager class by reflection, loading it by name and
 * invoking its static methods. callCanvasInit invokes init with the context, then sets the pager
 * pre-init buffer size from AdCoreConfig. openCanvasLandingPage builds the intent whose extras
 * AdCanvasActivity reads. Reflection and start failures are logged rather than thrown.
 */
package com.tencent.ads.canvasad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.utility.SLog;

import java.lang.reflect.Method;

public class CanvasAdHelper {

    private static final String TAG = CanvasAdHelper.class.getSimpleName();

    public static void callCanvasInit(Context context) {
        try {
            // Invoked with a null receiver, so init must be static; if any step fails, the error
            // is logged and the buffer call below still runs.
            Class<?> lnManagerClass = Class.forName("com.tencent.ads.legonative.LNManager");
            Method initMethod = lnManagerClass.getMethod("init", Context.class);
            initMethod.invoke(null, new Object[]{context});
            SLog.e(TAG, "initLNManager success");
        } catch (Exception e) {
            SLog.e(TAG, "initLNManager error: ", e);
        }

        callCanvasPagerPreInitBuffer();
    }

    private static void callCanvasPagerPreInitBuffer() {
        try {
            Class<?> lnManagerClass = Class.forName("com.tencent.ads.legonative.LNManager");
            // getMethod with int.class matches a primitive int parameter; the config value is
            // autoboxed for invoke and unboxed again.
            Method predownloadMethod = lnManagerClass.getMethod("setPagerPreInitBuffer", int.class);
            predownloadMethod.invoke(null, new Object[]{AdCoreConfig.getInstance().getCanvasPagerPreInitBuffer()});
        } catch (Exception e) {
            SLog.e(TAG, "call canvas predownload error.", e);
        }
    }

    private static void callCanvasPredownload(String canvasUrl) {
        try {
            Class<?> lnManagerClass = Class.forName("com.tencent.ads.legonative.LNManager");
            Method predownloadMethod = lnManagerClass.getMethod("preload", String.class, int.class);
            // The page count comes from AdCoreConfig for the "splash" key and is passed alongside
            // the URL.
            predownloadMethod.invoke(null, new Object[]{canvasUrl, AdCoreConfig.getInstance().getCanvasPreloadPage("splash")});
        } catch (Exception e) {
            SLog.e(TAG, "call canvas predownload error.", e);
        }
    }

    /**
     * Returns true only when startActivity did not throw; a null context, an empty URL, a null
     * activity class or a failed start each give false.
     */
    public static boolean openCanvasLandingPage(Context context, Class<?> canvasActivityClass, String canvasUrl, Boolean isVertical, String oid, String soid) {

        SLog.d(TAG, "openCanvasLandingPage, context: " + context
                + ", canvasUrl: " + canvasUrl + ", isVertical: " + isVertical
                + ", oid: " + oid + ", soid: " + soid);

        if ((context == null) || (TextUtils.isEmpty(canvasUrl))) {
            SLog.d(TAG, "openCanvasLandingPage, context == null || canvasUrl is empty.");
            return false;
        }

        if (canvasActivityClass == null) {
            SLog.d(TAG, "openCanvasLandingPage, SplashManager.canvasActivityClass == null");
            return false;
        }

        Intent intent = new Intent(context, canvasActivityClass);
        // NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("canvasUrl", canvasUrl);
        // A null isVertical is left out, so AdCanvasActivity's default of true applies.
        if (isVertical != null) {
            intent.putExtra("isVertical", isVertical);
        }
        intent.putExtra("isVideoDefaultMute", true);

        // Empty ids are not put, so AdCanvasActivity reads null for them; reqid is never put
        // either.
        if (!TextUtils.isEmpty(oid)) {
            intent.putExtra("oid", oid);
        }
        if (!TextUtils.isEmpty(soid)) {
            intent.putExtra("soid", soid);
        }
        intent.putExtra("adtype", "splash");

        try {
            SLog.d(TAG, "openCanvasLandingPage, try to open canvas landing activity");
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            SLog.e(TAG, "openCanvasLandingPage, open canvas landing activity failed.", e);
            return false;
        }
    }

}
