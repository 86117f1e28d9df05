/*
 * Static helpers for an ad-rendering library: screen size and unit conversion from display
 * metrics, asset and file bitmap loading, MD5 hashing, reflective field writes, stream opening,
 * network-type detection and widget id creation. Most methods stand alone. The bitmap path runs
 * fromFileToBitmap through getOptions, which reads image bounds and the device width from
 * getDeviceSize to pick a sample size. drawableFromAssets builds on bitmapFromAssets and keeps
 * results in a shared static map. The network and stream helpers return a fallback ("unknown",
 * false or null) instead of throwing.
 */
package com.tencent.ads.legonative.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.ads.legonative.LNManager;
import com.tencent.ads.legonative.LNWidget;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Random;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Cache of scaled asset drawables, keyed by asset name joined with the scale. Entries are
     * never removed, so each distinct name and scale pair stays in memory for the life of the
     * class.
     */
    private static final HashMap<String, Drawable> CACHE = new HashMap<>();

    /**
     * Starts from the system display metrics, then asks the default display for its real size,
     * using the public call on API 17+ and reflection on API 14–16. Each real dimension replaces
     * the metrics value only when it is at least as large. For example, metrics of 1080x2160 and a
     * real size of 1080x2280 give 1080x2280. If the app context, window manager or display is
     * missing, or reflection fails and leaves the real size at 0x0, the metrics values are kept.
     */
    private static Point getDeviceSize() {
        Point p = new Point();
        p.x = Resources.getSystem().getDisplayMetrics().widthPixels;
        p.y = Resources.getSystem().getDisplayMetrics().heightPixels;
        Context context = LNManager.getAppContext();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    Point ps = new Point();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        display.getRealSize(ps);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        try {
                            Method method = Display.class.getMethod("getRawWidth");
                            ps.x = ((Number) method.invoke(display)).intValue();
                            method = Display.class.getMethod("getRawHeight");
                            ps.y = ((Number) method.invoke(display)).intValue();
                        } catch (Exception e) {
                            Log.e(TAG, e);
                        }
                    }

                    int sw = Math.min(p.x, p.y);
                    int sh = Math.max(p.x, p.y);

                    // Takes the larger value, so space such as system bars that the display
                    // metrics leave out is counted.
                    if (ps.x >= p.x) {
                        p.x = ps.x;
                    }

                    if (ps.y >= p.y) {
                        p.y = ps.y;
                    }
                }
            }
        }

        return p;
    }

    /**
     * Converts dp to px.
     * 
     * @param dpValue
     *            dp
     * @return px value
     */
    public static float dpToPx(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Converts sp to px.
     * 
     * @param spValue
     *            sp
     * @return px value
     */
    public static float spToPx(float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Converts px to dp.
     * 
     * @param pxValue
     *            px
     * @return dp value
     */
    public static float pxToDp(int pxValue) {
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Converts px to sp.
     * 
     * @param pxValue
     *            px
     * @return sp value
     */
    public static float pxToSp(int pxValue) {
        return pxValue / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /**
     * Converts dp to sp.
     * 
     * @param dpValue
     *            dp
     * @return sp value
     */
    public static float dpToSp(float dpValue) {
    	// Goes through pixels: dp is scaled by density, then divided by the font-scaled density.
    	// When the user font scale is 1 the two densities are equal, so the dp value comes back
    	// unchanged.
    	return dpToPx(dpValue) / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /**
     * Each call recomputes the full size, including any reflection, and nothing is cached.
     */
    public static int deviceWidth() {
        return getDeviceSize().x;
    }

    public static int deviceHeight() {
        return getDeviceSize().y;
    }

    /**
     * Rounds density to two decimals, for example 2.625 becomes 262.5, which rounds to 263 and
     * gives 2.63.
     */
    public static float deviceDensity() {
        return Math.round(Resources.getSystem().getDisplayMetrics().density * 100f) / 100f;
    }

    /**
     * <p> Loads a bitmap from the assets folder. </p>
     */
    public static Bitmap bitmapFromAssets(Context context, String assetName) {
        Bitmap bitmap = null;
        InputStream in = null;

        try {
            in = context.getAssets().open(assetName);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w(TAG, "bitmapFromAssets error." + e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * <p> Loads a drawable from a bitmap in the assets folder, scaled and cached. </p>
     */
    public static Drawable drawableFromAssets(Context context, String assetName, float scale) {
        // Returns null early for a null context or an empty name, so those calls never reach the
        // cache.
        if (context == null || TextUtils.isEmpty(assetName)) {
            return null;
        }

        // Float concatenation builds the key, so "icon.png" at 1.5 becomes "icon.png1.5", and a
        // scale of 1 gives "icon.png1.0".
        String cacheKey = assetName + scale;
        // A hit returns the same Drawable instance to every caller, so changes one caller makes to
        // it are seen by all.
        if (CACHE.containsKey(cacheKey)) {
            return CACHE.get(cacheKey);
        }

        Bitmap b = bitmapFromAssets(context, assetName);
        // A scale of exactly 1 skips resizing. Otherwise each dimension is truncated, so a 25 px
        // side at 0.5 becomes 12 px.
        if (scale != 1f && b != null) {
            try {
                int width = (int) (b.getWidth() * scale);
                int height = (int) (b.getHeight() * scale);

                Bitmap m = Bitmap.createScaledBitmap(b, width, height, true);
                // createScaledBitmap may return the source itself when the size is unchanged. The
                // source is recycled only when a new bitmap was made, so the bitmap still in use
                // is never recycled.
                if (m != b) {
                    b.recycle();
                    b = m;
                }
            } catch (Exception e) {
                Log.e(e.getMessage());
            }
        }

        // Only successful decodes are cached. A missing asset is retried on every call and returns
        // null each time.
        if (b != null) {
            Drawable d = new BitmapDrawable(context.getResources(), b);
            CACHE.put(cacheKey, d);
            return d;
        }

        return null;
    }

    /**
     * Returns true only when the field was found and written. It returns false when no class in
     * the hierarchy declares the field, or when setting it throws, for example because of a type
     * mismatch. Private and inherited fields can be written.
     */
    public static boolean setFieldValue(Object obj, String filedName, Object value) {
        Field field = getDeclaredField(obj, filedName);
        if (field == null) {
            Log.e(TAG, "getDeclaredField faile, not find field:" + filedName);
            return false;
        }

        try {
            field.setAccessible(true);
            field.set(obj, value);
        } catch (Throwable e) {
            Log.e(TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Searches the runtime class first, then each superclass, stopping before Object. The first
     * declaration found wins, so a subclass field hides a same-named superclass field. obj must be
     * non-null.
     */
    public static Field getDeclaredField(Object obj, String fieldName) {
        Class<?> clazz = obj.getClass();
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Exception ignored) {
                // Not logged: the lookup walks up the superclasses, so misses are expected
            }

            clazz = clazz.getSuperclass();
        }

        return null;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters. It returns null only if MD5 is unavailable.
     */
    public static String toMd5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(str.getBytes());
            return toHexString(md5.digest(), "");
        } catch (NoSuchAlgorithmException e) {
            Log.e("Md5 encode failed! " + e.getMessage());
        }
        return null;
    }

    /**
     * Converts bytes to lowercase hex, appending the separator after each byte.
     */
    public static String toHexString(byte[] bytes, String separator) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Without the mask, negative bytes would give sign-extended hex. For example, byte -1
            // becomes 255, giving "ff", and 0x0A gives "0a" after the zero pad.
            int val = b & 0xFF; // unsigned value, so the leading zero check works
            if (val < 0x10) {
                hexString.append("0" + Integer.toHexString(val));
                hexString.append(separator);
            } else {
                hexString.append(Integer.toHexString(val));
                hexString.append(separator);
            }
        }

        return hexString.toString();
    }

    /**
     * Looks up a drawable by name in the app's own package. The Resources call returns 0 when no
     * drawable has that name.
     */
    public static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    /**
     * Returns null for a directory or a missing path, and on any read or digest error. Otherwise
     * the file is hashed in 4096-byte chunks, so large files are never held in memory whole.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest;
        FileInputStream in = null;
        byte buffer[] = new byte[4096];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 4096)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return toHexString(digest.digest(), "");
    }

    /**
     * Returns null for a missing file, a bad argument, a file that cannot be opened or a decode
     * out of memory. It decodes with the downsampling options from getOptions.
     */
    public static Bitmap fromFileToBitmap(String path) {
        Log.d(TAG, "fromFileToBitmap: " + path);

        if (!new File(path).exists()) {
            return null;
        }

        Bitmap bitmap = null;
        BufferedInputStream bi = null;
        try {
            BitmapFactory.Options options = getOptions(path);
            bi = new BufferedInputStream(new FileInputStream(path));
            bitmap = BitmapFactory.decodeStream(bi, null, options);
        } catch (OutOfMemoryError e) {
            return bitmap;
        } catch (IllegalArgumentException e) {
            return null;
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            try {
                if (bi != null) {
                    bi.close();
                    bi = null;
                }
            } catch (Exception ignored) {
            }
        }

        return bitmap;
    }

    /**
     * Performs a bounds-only decode first, then picks a sample size against the device width. For
     * example, with a width of 1080 and an image 3000 wide: 3000 > 1080 gives 2 and a limit of
     * 2160, then 3000 > 2160 gives 3 and a limit of 4320, and the loop stops. Height is not used
     * to choose the size.
     */
    private static BitmapFactory.Options getOptions(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        int width = deviceWidth();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeStream fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            // Wraps the stream when mark is unsupported, so the decoder can reset within an 8 KB
            // window.
            if (!is.markSupported()) {
                is = new BufferedInputStream(is, 8 * 1024);
            }

            BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            Log.e(e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (IOException ignored) {
            }
        }

        // The size is computed only when the bounds decode found real dimensions. Otherwise
        // inSampleSize keeps its default and the full-size decode goes ahead.
        if (options.outHeight > 0 && options.outWidth > 0) {
            options.inSampleSize = 1;
            while (options.outWidth > width) {
                ++options.inSampleSize;
                width = (width << 1);
            }
        }

        // Must be cleared so the caller's second decode returns pixels and not just bounds.
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * Returns the live response stream, which the caller owns and must close. It returns null for
     * an empty URL or any error while connecting, such as a malformed URL, no network or a 6
     * second connect timeout.
     */
    public static InputStream getStreamFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            URL imageUrl = new URL(url);
            // Open the connection
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(6 * 1000);
            // Enable input so the response can be read via getInputStream
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Connect to the remote resource
            conn.connect();
            // Return the response body stream
            return conn.getInputStream();
        } catch (Exception e) {
            Log.i(TAG, "getStreamFromUrl: " + e.getMessage());
        }

        return null;
    }

    /**
     * Returns null for an empty path, a missing file or an open failure. Otherwise the caller owns
     * the returned stream and must close it.
     */
    public static InputStream getStreamFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
        	File f = new File(path);
        	if (!f.exists()) {
                return null;
            }
        	
            // Read the local file
            return new FileInputStream(f);
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * True only when the Wi-Fi network reports CONNECTED. A null context, a missing service or any
     * thrown error gives false.
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return info != null && info.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * Returns "wifi", "2g", "3g", "4g" or "unknown". Wi-Fi is checked first. A connected or
     * connecting mobile network is then mapped by its subtype.
     */
    public static String getNetStatus(Context context) {
        String netstatus = "unknown";
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null) {
                    NetworkInfo wifiInf = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (wifiInf != null && wifiInf.getState() == NetworkInfo.State.CONNECTED) {
                        netstatus = "wifi";
                    } else {
                        NetworkInfo networkinfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (networkinfo != null && (networkinfo.isConnected() || networkinfo.isConnectedOrConnecting())) {
                            switch (networkinfo.getSubtype()) {
                                // An unknown subtype keeps "unknown", even though a mobile link
                                // exists.
                                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                    break;
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    netstatus = "2g";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    netstatus = "4g";
                                    break;
                                // Every subtype not listed above, including HSPA and UMTS, is
                                // reported as "3g".
                                default:
                                    netstatus = "3g";
                                    break;
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        return netstatus;
    }

    /**
     * Builds the widget's simple class name, the milliseconds since boot and a random 0–98. Two
     * widgets of the same class made in the same millisecond share an id whenever the random part
     * matches.
     */
    public static String makeWidgetId(LNWidget widget) {
        return widget.getClass().getSimpleName() + SystemClock.elapsedRealtime() + new Random().nextInt(99);
    }
}
