/*
 * Collects device-identity data and sends it through the reporting channels. Static helpers reach
 * members of other classes by reflection (a boolean switch, a byte loader and DevStat$Info
 * routines), XOR-decode bytes, send two-integer reports, and fetch the advertising ID by binding a
 * vendor identifier service. getDevStatInfo checks the switch, gets a handle from readFileFlag,
 * reads and Base64-encodes bytes, then releases the handle. reportDevStat sends that string to two
 * reporters, and reportPeriodically runs it at most once per four hours, using a timestamp in
 * prefs, which callers must assign first.
 */
package com.tencent.startrail.est;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.startrail.creport.CReport;
import com.tencent.startrail.report.base.ReportLogger;
import com.tencent.startrail.report.core.DevStatConfig;
import com.tencent.startrail.report.core.MainHandler;
import com.tencent.startrail.report.core.ReadDevStatTask;
import com.tencent.startrail.report.common.ReportBuilder;
import com.tencent.startrail.report.common.ReportSender;
import com.tencent.startrail.report.util.LogUtil2;
import com.tencent.startrail.report.vendor.hw.AdIdInfo;
import com.tencent.startrail.report.vendor.hw.AdIdServiceConnection;
import com.tencent.startrail.report.vendor.hw.OpenDeviceIdService;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceIdHelper {
    public static boolean bound = false;
    public static boolean initialized = false;
    /**
     * Must be assigned before reportPeriodically is called; while it is null that method neither
     * reports nor schedules its next run.
     */
    public static SharedPreferences prefs;

    /**
     * Reads a static boolean through reflection, with setAccessible so a private field can be
     * read. Any failure, such as a missing class or field, yields false, and getDevStatInfo then
     * returns an empty string.
     */
    public static boolean isSettingEnabled() {
        Field field;

        try {
            Class cls = Class.forName("com.tencent.startrail.T");
            field = cls.getDeclaredField("setting");
            field.setAccessible(true);
            // The field is static, so the object passed to get is ignored.
            boolean _setting = (boolean) field.get(cls);
            return _setting;
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return false;
    }

    /**
     * Calls a static method through ReflectMonitor with a null receiver and casts the result to
     * bytes; any failure is printed and gives null.
     */
    public static byte[] loadConfigBytes(Context context) {
        try {
            Method method = Class.forName("com.tencent.startrail.est.E").
                    getDeclaredMethod("", Context.class);

            byte[] bytes = (byte[]) ReflectMonitor.invoke(method, null, context);
            return bytes;
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a new array where each byte is XORed with the key byte at position k % 8, so the key
     * repeats every eight bytes, then makes a String with the platform default charset. Null or
     * empty input, or any exception, returns null.
     */
    public static String decrypt(byte[] data) {
        // XOR key placeholder
        byte[] key = {};
        int i;
        try {
            i = data.length;
            if (i > 0) {
                int j = data.length;
                byte[] result = new byte[j];
                int k = 0;
                while (true) {
                    j = data.length;
                    if (k < j) {
                        // Example: the byte at index 9 is combined with key[1], the same key byte
                        // as index 1.
                        j = (byte)(data[k] ^ key[k % 8]);
                        result[k] = (byte)j;
                        k++;
                        continue;
                    }
                    break;
                }
                String str = new String(result);
                return str;
            }
        } catch (Throwable th) {}
        return null;
    }

    /**
     * Runs reportDevStat when more than 14400000 ms (four hours) have passed since the stored
     * time, then reposts itself. Example: last report one hour ago gives delta 3600000, no report,
     * and a repost after 10800000 ms (three hours).
     */
    public static void reportPeriodically(int source) {
        try {
            SharedPreferences sharedPrefs = prefs;
            if (sharedPrefs != null) {
                long lastReportTime = sharedPrefs.getLong("xps_report_last_time", 0L);

                long now = System.currentTimeMillis();
                long delta = now - lastReportTime;
                // A stored time in the future, for example after the clock moved back, counts as
                // zero elapsed, so the full four hours are waited.
                if (delta < 0L)
                    delta = 0L;

                long remaining = 14400000L;
                // The comparison is strict: at exactly four hours remaining becomes 0 and the task
                // is posted with no delay, so it reports on that next run.
                if (delta > 14400000L) {
                    reportDevStat(source);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Saving the time only after a report keeps the four-hour window measured from
                    // the last real report; commit writes synchronously.
                    editor.putLong("xps_report_last_time", now);
                    editor.commit();
                } else {
                    remaining = 14400000L - delta;
                }
                LogUtil2.log("", "" + remaining);
                // Each run posts the next ReadDevStatTask with the same source on the main
                // handler, so the check repeats for as long as this keeps being called.
                MainHandler.getInstance().handler.postDelayed(new ReadDevStatTask(source), remaining);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Picks a reflective overload by whether the path exists: a String overload when it is
     * missing, a File overload when it exists. Returns 0 when reflection fails or the call returns
     * null, because the Integer unboxing throws and is caught.
     */
    public static int readFileFlag(String filePath) {
        int value = 0;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                Class<?> cls = Class.forName("com.tencent.mobileqq.xps.DevStat$Info");
                Method method = cls.getDeclaredMethod("", String.class);
                value = (Integer) ReflectMonitor.invoke(method, (Object)null, filePath);
            } else {
                try {
                    Class<?> cls = Class.forName("com.tencent.mobileqq.xps.DevStat$Info");
                    Method method = cls.getDeclaredMethod("aa", File.class);
                    value = (Integer) ReflectMonitor.invoke(method, (Object)null, new File(filePath));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return value;
    }

    /**
     * Appends both integers to a ReportBuilder and sends the built text with channel 4; every
     * failure is swallowed.
     */
    public static void reportCommon(int code, int subCode) {
        try {
            ReportBuilder builder = new ReportBuilder();
            builder.putInt(code).putInt(subCode);
            String content = builder.sb.toString();
            ReportSender.send(content, 4);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns the application context when there is one, otherwise the given context unchanged,
     * which may be null.
     */
    public static Context getAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            return context.getApplicationContext();
        }
        return context;
    }

    /**
     * The result goes to CReport under 115 and to ReportSender with 115, even when getDevStatInfo
     * returned an empty string.
     */
    public static void reportDevStat(int flag) {
        try {
            String info = getDevStatInfo(flag);
            LogUtil2.logInfo("", "" + info);
            CReport.getInstance().report(115, info);
            ReportSender.send(info, 115);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the switch is off, when readFileFlag gives 0, or when anything
     * outside the inner try blocks throws.
     */
    public static String getDevStatInfo(int type) {
        try {
            byte[] bytes;
            boolean enabled = isSettingEnabled();
            if (!enabled)
                return "";
            String path = DevStatConfig.path;
            int handle = readFileFlag(path);
            if (handle == 0)
                return "";
            try {
                Class<?> infoClass = Class.forName("com.tencent.mobileqq.xps.DevStat$Info");
                Class<?>[] paramTypes = new Class<?>[2];
                paramTypes[0] = Integer.TYPE;
                paramTypes[1] = Integer.TYPE;
                Method method = infoClass.getDeclaredMethod("", paramTypes);
                // handle and type are boxed to Integer, which reflection unboxes for the two int
                // parameters.
                bytes = (byte[]) ReflectMonitor.invoke(method, null, handle, type);
            } catch (Throwable th) {
                th.printStackTrace();
                bytes = null;
            }
            // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks.
            String encoded = Base64.encodeToString(bytes, 2);
            try {
                Class<?> infoClass = Class.forName("com.tencent.mobileqq.xps.DevStat$Info");
                Method releaseMethod = infoClass.getDeclaredMethod("", int.class);
                // Releases the handle after the read, so each getDevStatInfo call opens and frees
                // its own handle.
                ReflectMonitor.invoke(releaseMethod, null, handle);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return encoded;
        } catch (Throwable th) {
        }
        return "";
    }

    /**
     * Returns the vendor advertising ID and tracking-limit flag, or null when the package check
     * fails, binding fails, or the service call fails.
     */
    public static AdIdInfo getAdvertisingIdInfo(Context context) {
        Log.i("", "getAdvertisingIdInfo " + System.currentTimeMillis());
        // The method blocks on the connection queue until the service connects, so it refuses to
        // run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ReportLogger.error("Cannot be called from the main thread");
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        AdIdInfo adId = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Serves only as a presence check: NameNotFoundException returns null before any
            // binding is tried.
            InstalledAppListMonitor.getPackageInfo(pm, "", 0);
        } catch (PackageManager.NameNotFoundException e) {
            ReportLogger.error("HMS not found");
            return null;
        }

        AdIdServiceConnection adIdServiceConnection = new AdIdServiceConnection();
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("");
        if (context.bindService(intent, adIdServiceConnection, Context.BIND_AUTO_CREATE)) {

            Log.i("", "bind ok");

            String errorMessage = "bind hms service InterruptedException";
            try {
                // the connection hands out its binder only once
                if (adIdServiceConnection.retrieved) {
                    throw new IllegalStateException();
                }
                adIdServiceConnection.retrieved = true;
                // take blocks until the connection puts the binder in its queue.
                IBinder binder = adIdServiceConnection.queue.take();
                int code = OpenDeviceIdService.Stub.transactionCode;
                OpenDeviceIdService service;
                if (binder == null) {
                    service = null;
                } else {
                    // An in-process service returns its own object here; otherwise a Proxy wraps
                    // the remote binder.
                    IInterface localInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    if (localInterface instanceof OpenDeviceIdService) {
                        service = (OpenDeviceIdService) localInterface;
                    } else {
                        service = new OpenDeviceIdService.Stub.Proxy(binder);
                    }
                }
                // With a null binder, service is null and this throws; the Throwable branch logs
                // the default message and adId stays null.
                String id = service.getId();
                boolean trackLimited = service.isTrackLimited();
                adId = new AdIdInfo(id, trackLimited);
            } catch (RemoteException exception) {
                errorMessage = "bind hms service RemoteException";
                ReportLogger.error(errorMessage);
            } catch (Throwable th) {
                ReportLogger.error(errorMessage);
            } finally {
                // Unbinds on every path once the bind succeeded, whether the ID was read or not.
                context.unbindService(adIdServiceConnection);
            }
            return adId;
        }
        ReportLogger.error("bind failed");
        return null;
    }


}
