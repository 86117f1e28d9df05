/*
 * Static helpers for an Android ad SDK that share one set of class-wide state. initParams stores
 * the application Context and the screen size and density. The preference, toast, asset-drawable,
 * external-path, isPad, dip2px and getValueRelativeTo1080P helpers read that state, so initParams
 * must run before them. The other methods stand alone: hashing and hex encoding, and building URL
 * parameters that are passed to EncryptUtil. Also here are cookie parsing into AdCoreStore, HTTP
 * fetches into streams, strings and files, zip extraction kept inside a target folder, bitmap
 * loading, blurring and saving, URL interception against the store's pattern list, and posting
 * work to the main thread.
 */
package com.tencent.adcore.utility;

import com.tencent.ads.utility.EncryptUtil;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.service.AppAdCoreConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Every member is static, so the Context and screen values set by initParams are shared by all
 * callers in the process.
 */
public class AdCoreUtils {
	private static final String TAG  = "AdCoreUtils";
	/**
	 * Set by initParams from DisplayMetrics.density rounded to two decimals; it stays 0 until
	 * then, so dip2px returns 0 for every input before init.
	 */
	public static float sDensity = 0f;// 当前屏幕分辨率密度
	/**
	 * Dots per inch from DisplayMetrics: densityDpi here, and the physical xdpi and ydpi below;
	 * all are 0 until initParams runs.
	 */
	public static float sDpi = 0f;
	public static float sxDpi = 0f;
	public static float syDpi = 0f;
	/**
	 * Shorter and longer side of the full display in pixels, the same in either orientation;
	 * initParams only assigns a value that is not smaller than the stored one.
	 */
	public static int sWidth = 0;
	public static int sHeight = 0;
	/**
	 * Null until initParams; the preference and toast helpers use it without a null check, so they
	 * need initParams first.
	 */
	public static Context CONTEXT;// 上下文
	/**
	 * Latches after the first call with a non-null context, so later initParams calls only log.
	 */
	private static boolean initialized = false;
	/**
	 * Cached label from getAppName; it becomes the empty string when lookup fails, so a failed
	 * lookup is not retried.
	 */
	private static String appName;

	/**
	 * Keyed by asset path followed by the scale as text, e.g. "close.png" with 1.5f gives
	 * "close.png1.5"; entries are never removed.
	 */
	private static final HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();

	/**
	 * 初始化手机参数
	 *
	 * @param context
	 */
	synchronized public static void initParams(Context context) {
		// Skips all work for a null context or after the first run; the log at the end still runs
		// on every call.
		if (context != null && !initialized) {
			// Prefers the application context so the static field does not keep the caller's
			// context; falls back to the given context if that returns null.
			CONTEXT = context.getApplicationContext();
			if (CONTEXT == null) {
				CONTEXT = context;
			}
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				Display display = wm.getDefaultDisplay();
				if (display != null) {
					// 获取屏幕分辨率
					Point size = new Point();
					// API 17 and later give the real size including system bars; API 14–16 call
					// getRawWidth and getRawHeight by reflection; below 14, or if reflection
					// fails, size stays 0x0.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						display.getRealSize(size);
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						try {
							Method mGetRawW = Display.class.getMethod("getRawWidth");
							size.x = (Integer) mGetRawW.invoke(display);
							Method mGetRawH = Display.class.getMethod("getRawHeight");
							size.y = (Integer) mGetRawH.invoke(display);
						} catch (Exception e) {
							SLog.e(TAG, e);
						}
					}

					// Normalising to short and long sides gives the same values in both
					// orientations: 2340x1080 in landscape still yields sWidth 1080 and sHeight
					// 2340.
					int width = Math.min(size.x, size.y);
					int height = Math.max(size.x, size.y);

					if (width >= sWidth) {
						sWidth = width;
					}
					if (height >= sHeight) {
						sHeight = height;
					}

					// 获取屏幕的密度和DPI
					DisplayMetrics metrics = new DisplayMetrics();
					display.getMetrics(metrics);
					sDensity = metrics.density;
					// Rounds to two decimals: a density of 2.625 becomes Math.round(262.5f) = 263,
					// then 263 / 100 = 2.63.
					sDensity = Math.round(sDensity * 100f) / 100f;
					sDpi = metrics.densityDpi;
					sxDpi = metrics.xdpi;
					syDpi = metrics.ydpi;
				}
			}
			// Set even when no window manager or display was found, so the metrics then stay 0 for
			// the rest of the process.
			initialized = true;
		}
		SLog.d(TAG,
				"initParams, sWidth: " + sWidth + ", sHeight: " + sHeight + ", sDensity: " + sDensity + ", sDpi: "
						+ sDpi + ", sXDpi: " + sxDpi + ", syDpi: " + syDpi);
	}

	/**
	 * 转换MD5
	 */
	public static String toMd5(String str) {
		// Hashes str in the platform default encoding; a null str or a missing MD5 provider throws
		// inside the try and yields the empty string. Success gives 32 lowercase hex characters.
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5"); // 生成一个MD5加密计算摘要
			md5.reset();
			md5.update(str.getBytes());
			return toHexString(md5.digest(), "");
		} catch (Exception e) {
			SLog.e("Md5 encode failed! ", e);
			return "";
		}
	}

	/**
	 * Each byte becomes two lowercase hex digits followed by str, so the separator also trails the
	 * last byte: {0x0A, 0xFF} with ":" gives "0a:ff:".
	 */
	public static String toHexString(byte[] b, String str) {
		StringBuilder sb = new StringBuilder();
		for (byte bv : b) {
			// Masking maps signed bytes to 0–255, so -1 prints as ff rather than ffffffff.
			int value = bv & 0xFF;
			// Pads single-digit values, because Integer.toHexString(10) is just "a".
			if (value < 16) {
				sb.append("0" + Integer.toHexString(value));
				sb.append(str);
			} else {
				sb.append(Integer.toHexString(value));
				sb.append(str);
			}
		}
		return sb.toString();
	}

	/**
	 * True only for a non-empty run of ASCII digits: "-1", "1.5" and " 7" are false, and there is
	 * no length limit, so a true result may still not fit in an int or long.
	 */
	public static boolean isNumeric(String str) {
		if (str == null || "".equals(str)) {
			return false;
		}
		// The * would also accept the empty string; the check above rejects that first.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 获取个性化保存的值
	 */
	public static String getPreference(String key, String defaultValue) {
		// The String and long getters and setters share one private preferences file; reading a
		// key through the other type throws ClassCastException.
		SharedPreferences sp = CONTEXT.getSharedPreferences("ads.utility.Utils", Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	/**
	 * 个性化保存
	 */
	public static void putPreference(String key, String value) {
		// apply writes in the background and exists from API 9; older systems fall back to the
		// blocking commit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			CONTEXT.getSharedPreferences("ads.utility.Utils", Context.MODE_PRIVATE).edit().putString(key, value).apply();
		} else {
			CONTEXT.getSharedPreferences("ads.utility.Utils", Context.MODE_PRIVATE).edit().putString(key, value)
					.commit();
		}

	}

	/**
	 * 获取个性化保存的值
	 */
	public static long getPreference(String key, long defaultValue) {
		SharedPreferences sp = CONTEXT.getSharedPreferences("ads.utility.Utils", Context.MODE_PRIVATE);
		return sp.getLong(key, defaultValue);
	}

	/**
	 * 个性化保存
	 */
	public static void putPreference(String key, long value) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			CONTEXT.getSharedPreferences("ads.utility.Utils", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
		} else {
			CONTEXT.getSharedPreferences("ads.utility.Utils", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
		}

	}

	/**
	 * Adds requestid to the map returned by getDeviceParams only when it is non-empty, then
	 * serialises and encrypts the map through getEncryptData.
	 */
	public static String getUserData(String requestId) {
		Map<String, String> params = null;
		params = AdCoreSystemUtil.getDeviceParams();

		if (!TextUtils.isEmpty(requestId)) {
			params.put("requestid", requestId);
		}
		return getEncryptData(params);
	}

	/**
	 * Builds key=value pairs joined by & in the map's iteration order, with keys raw and values
	 * UTF-8 percent-encoded, then hands the string to EncryptUtil.encryptUserData. Example:
	 * {os=android, model=A B} gives os=android&model=A%20B.
	 */
	public static String getEncryptData(Map<String, String> params) {
		StringBuilder paramstr = new StringBuilder();
		for (Entry<String, String> entry : params.entrySet()) {

			if (entry == null) {
				continue;
			}

			String value = null;
			if (entry != null) {
				try {
					// Starts as the empty string, so a null or empty value, or an encoding
					// failure, still writes "key=" rather than "key=null".
					value = "";
					if (entry != null && !TextUtils.isEmpty(entry.getValue())) {
						// 通过URLEncoder编码，防止出现乱码!
						value = URLEncoder.encode(entry.getValue(), "UTF-8");
						// URLEncoder uses form encoding and turns spaces into +; replacing them
						// gives %20. A literal + in the input was already encoded as %2B, so it is
						// unaffected.
						value = value.replace("+", "%20");
					}
				} catch (Exception ex) {
				}
			}

			paramstr.append(entry.getKey());
			paramstr.append("=");
			paramstr.append(value);
			paramstr.append("&");
		}

		// Drops the trailing &; an empty map leaves an empty string to encrypt.
		if (paramstr.length() > 0) {
			paramstr.deleteCharAt(paramstr.length() - 1);
		}

		String before = paramstr.toString();
		String result = EncryptUtil.encryptUserData(before);
		SLog.d(TAG, "getEncryptData before: " + before + "  result: " + result);

		return result;
	}

	/**
	 * If random UUID generation throws, falls back to the current time, the IMEI and a random
	 * number joined by underscores.
	 */
	public static String getUUID() {
		try {
			UUID uuid = UUID.randomUUID();
			return uuid.toString();
		} catch (Throwable th) {

			return String.valueOf(System.currentTimeMillis()) + "_" + AdCoreSystemUtil.getImei() + "_"
					+ String.valueOf(Math.random());
		}

	}

	/**
	 * 字符串转换为流
	 *
	 * @throws UnsupportedEncodingException
	 */
	public static InputStream string2InputStreamUtf(String str) throws UnsupportedEncodingException {
		// Always encodes as UTF-8, whatever the platform default; a null str throws
		// NullPointerException.
		return new ByteArrayInputStream(str.getBytes("utf-8"));
	}

	/**
	 * Null counts as empty for collections, maps and arrays alike.
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.size() == 0;
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.size() == 0;
	}

	public static boolean isEmpty(Object[] os) {
		return os == null || os.length == 0;
	}

	public static boolean isHttpUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));

	}

	/**
	 * Only the plain mounted state counts; a read-only mount is reported as absent.
	 */
	public static boolean isSDCardExist() {
		try {
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		} catch (Exception e) {
			SLog.e(e.getMessage());
			return false;
		}
	}

	/**
	 * Returns the "ad" folder under the app's external files directory, or null when CONTEXT is
	 * unset or getExternalFilesDir gives null; the path is returned even if mkdirs failed.
	 */
	public static String getExternalStoragePath() {
		if (CONTEXT == null) {
			return null;
		}
		File filesDir = CONTEXT.getExternalFilesDir(null);
		if (filesDir == null) {
			return null;
		}
		File file = new File(filesDir, "ad");
		if (!file.exists()) {
			boolean succeed = file.mkdirs();
			if (!succeed) {
				SLog.d(TAG, "make dir failed:" + file.getAbsolutePath());
			}
		}
		// The trailing separator lets callers append a file name directly.
		return file.getAbsolutePath() + File.separator;
	}

	/**
	 * Needs initParams first and, like any Toast, must be called on a thread with a Looper.
	 */
	public static void shortToast(String msg) {
		Toast.makeText(CONTEXT, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reports an exception the SDK can't recover from and carries on.
	 */
	public static void unignoreableException(String msg, Exception e) {
		SLog.e(TAG, msg, e);
	}

	/**
	 * This will delete all subfile and this file
	 *
	 * @param file This may be a folder or a file
	 */
	public static void deleteFile(File file) {
		// Depth first: children go before their folder, because File.delete fails on a non-empty
		// directory. Failures are only logged and do not stop the remaining deletions.
		if (file == null) {
			return;
		}
		if (file.exists()) {
			if (file.isFile()) {
				boolean succeed = file.delete();
				if (!succeed) {
					SLog.d(TAG, "delete file failed:" + file.getAbsolutePath());
				}
			} else if (file.isDirectory()) {
				// listFiles returns null for an unreadable directory, which isEmpty treats as
				// having no children.
				File[] files = file.listFiles();
				if (!isEmpty(files)) {
					for (int i = 0; i < files.length; i++) {
						// deleteFile method will check null, not null here
						deleteFile(files[i]);
					}
				}
				boolean succeed = file.delete();
				if (!succeed) {
					SLog.d(TAG, "delete file failed:" + file.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Same serialisation and encryption as getUserData, but applied to getDeviceIds.
	 */
	public static String getDeviceInfo() {
		return getEncryptData(AdCoreSystemUtil.getDeviceIds());
	}

	/**
	 * @param key 参数名，不支持hash格式的Link
	 */
	public static String getValueFromLink(String url, String key) {

		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {

			if (url.indexOf("?") >= 0) {
				int start = 0;
				int index = url.indexOf("?");
				if (index >= 0 && url.length() > index) {
					start = index + 1;
				}
				url = url.substring(start);
			}

			// A url with no ? is treated as a bare query string.
			String[] kvs = url.split("&");

			for (String kv : kvs) {
				String[] fuck = kv.split("=");
				if (fuck.length == 2 && fuck[0] != null && fuck[0].equals(key)) {

					return fuck[1];
				}

			}

		}

		return null;
	}

	/**
	 * Check whether an application is installed or not
	 *
	 * @param packageName The required application package
	 * @return Whether this application is installed
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed; the
		// catch then leaves install false.
		PackageInfo packageInfo = null;
		boolean install = false;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				install = true;
			}

			if (install) {
				SLog.v(TAG, "packageName: " + packageInfo.packageName + ", versionCode: " + packageInfo.versionCode);
			}
		} catch (Exception e) {
			SLog.v(TAG, "" + e);
		}
		return install;
	}

	/**
	 * Launch an app with specified package name
	 *
	 * @param packageName The specified package
	 */
	public static void startApp(Context context, String packageName) {
		// Any exception from the intent lookup or the launch is only logged, so the caller gets no
		// signal when nothing starts.
		try {
			SLog.v(TAG, "startApp");
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			SLog.v(TAG, "" + e);
		}
	}

	/**
	 * Parses name=value pairs separated by ; and stores six login fields in AdCoreStore. Every
	 * field is written on each call, so a field absent from the cookie, or a null cookie, is reset
	 * to the empty string. Example: "skey=abc; openid=u1" sets skey to abc and openId to u1 and
	 * clears the other four.
	 */
	public static void handleLoginCookie(String loginCook) {

		/** openid登录模式的cookie所填字段 **/
		String openId = "";
		/** qq openid 登录模式的cookie所填字段 **/
		String qqOpenId = "";
		/** 微信appid **/
		String consumerId = "";
		/** qq登录appid **/
		String appId = "";
		/** skey 登陆模式的cookie所填字段 **/
		String skey = "";
		/** qq appid **/
		String qqAppid = "";

		try {
			if (loginCook != null) {
				String[] cookieArr = loginCook.split(";");

				for (String item : cookieArr) {

					// A pair whose value contains = splits into more than two parts, and a name
					// with no value into one part; both are ignored.
					String[] itemArr = item.split("=");

					if (itemArr.length == 2 && itemArr[0] != null) {

						// Trimming makes the space after each ; harmless; name matching stays
						// case-sensitive.
						String key = itemArr[0].trim();

						String val = itemArr[1].trim();

						if (key.equals("skey")) {

							skey = val;

						} else if (key.equals("openid")) {

							openId = val;

						} else if (key.equals("open_openid")) {

							qqOpenId = val;

						} else if (key.equals("oauth_consumer_key")) {

							consumerId = val;

						} else if (key.equals("appid")) {

							appId = val;

						} else if (key.equals("open_appid")) {
							qqAppid = val;
						}
					}

				}

			}
		} catch (Throwable th) {

		}

		AdCoreStore.getInstance().setSkey(skey);
		AdCoreStore.getInstance().setOpenId(openId);
		AdCoreStore.getInstance().setQqOpenid(qqOpenId);
		AdCoreStore.getInstance().setConsumerId(consumerId);
		AdCoreStore.getInstance().setAppId(appId);
		AdCoreStore.getInstance().setQqAppid(qqAppid);

	}

	/**
	 * 根据文件算出md5
	 *
	 * @param file
	 */
	public static String getFileMD5(File file) {
		// Reads the file in 4 KB chunks so large files are never held whole in memory. Returns hex
		// MD5, or null for a directory, a missing file or a read error; a null file throws before
		// the try.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024 * 4];

		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);

			while ((len = in.read(buffer, 0, buffer.length)) != -1) {

				digest.update(buffer, 0, len);
			}

			return toHexString(digest.digest(), "");
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Returns the body stream only for status 200, leaving the client open so the caller can read
	 * it; other status codes shut the client down. Any exception yields null.
	 */
	public static InputStream fetchUrl(String string) {
		try {
			HttpClient client = new DefaultHttpClient();

			HttpGet get = new HttpGet(string);

			HttpResponse response = client.execute(get);

			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				return response.getEntity().getContent();
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 取 url 返回的正文（UTF-8），失败时为 null
	 */
	public static String fetchText(String url) {
		// fetchUrl gives null for any failure or a non-200 status, so the body is read only on
		// success.
		InputStream in = fetchUrl(url);
		if (in == null) {
			return null;
		}
		try {
			return inputStream2String(in);
		} catch (IOException e) {
			return null;
		} finally {
			// Closing here is required because fetchUrl hands the body stream to its caller.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 读完流中的全部内容，按 UTF-8 转成字符串（不关闭流）
	 */
	public static String inputStream2String(InputStream in) throws IOException {
		// Decodes only after all bytes are collected, so a multi-byte UTF-8 character split across
		// two 4 KB reads is still decoded correctly.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toString("UTF-8");
	}

	/**
	 * @param inputStream
	 * @param path        路径
	 * @return 存储到本地的file
	 */
	public static File inputStream2File(InputStream inputStream, String path) {
		// Copies the stream to path in 8 KB chunks, replacing any existing file. Returns null for
		// an empty path or any failure. The caller keeps ownership of inputStream and must close
		// it.
		FileOutputStream outputStream = null;

		if (TextUtils.isEmpty(path)) {
			return null;
		}

		File destFile = new File(path);

		try {
			outputStream = new FileOutputStream(destFile);
			int index;
			byte[] bytes = new byte[1024 * 8];
			while ((index = inputStream.read(bytes, 0, bytes.length)) != -1) {
				outputStream.write(bytes, 0, index);
			}

			outputStream.flush();
		} catch (Throwable e) {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable th) {

				}
				return null;
			}
			return null;
		}

		// Once copying succeeded, a close error is ignored and the file is still returned.
		try {
			outputStream.close();

		} catch (Throwable e) {

		}

		return destFile;
	}

	/**
	 * 该方法用于判断H5是否支持
	 */
	public static boolean isH5Supported() {
		// Support is judged by API level alone: Honeycomb (11) or later.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Scales the asset bitmap by scale and caches the drawable per path and scale, so repeat calls
	 * return the same Drawable instance; a 40x20 asset at 1.5 becomes 60x30. Returns null without
	 * CONTEXT, for an empty path or when decoding fails. Failed loads are not cached, so they are
	 * tried again.
	 */
	public static Drawable drawableFromAssets(String filePath, final float scale) {
		if (CONTEXT != null && !TextUtils.isEmpty(filePath)) {
			String cacheKey = filePath + scale;
			if (drawableCache.containsKey(cacheKey)) {
				return drawableCache.get(cacheKey);
			}
			Bitmap bitmap = bitmapFromAssets(CONTEXT, filePath);
			if (scale != 1 && bitmap != null) {
				try {
					// The casts truncate: 25x15 at scale 0.5 gives 12x7. A size that truncates to
					// 0 makes createScaledBitmap throw, which is caught, and the unscaled bitmap
					// is kept.
					int newHeight = (int) (bitmap.getHeight() * scale);
					int newWidth = (int) (bitmap.getWidth() * scale);
					Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
					// createScaledBitmap may return the source itself; recycling it in that case
					// would destroy the bitmap about to be returned.
					if (scaleBitmap != bitmap) {
						bitmap.recycle();
						bitmap = scaleBitmap;
					}
				} catch (Exception e) {
					// After an exception or out-of-memory error the unscaled bitmap is still
					// wrapped and cached under the scaled key.
					SLog.e(e.getMessage());
				} catch (OutOfMemoryError o) {
					SLog.e(o.getMessage());
				}
			}
			if (bitmap != null) {
				Resources resources = CONTEXT.getResources();
				Drawable drawable = new BitmapDrawable(resources, bitmap);
				drawableCache.put(cacheKey, drawable);
				return drawable;
			}
		}
		return null;
	}

	/**
	 * 根据资源名，从assets目录加载图片
	 *
	 * @param context
	 * @param fileName
	 */
	public static Bitmap bitmapFromAssets(Context context, String fileName) {
		// Uses the app's own assets unless AppAdCoreConfig gives an assets path; in that case a
		// new AssetManager is built and addAssetPath is called on it by reflection. If that path
		// does not exist nothing is added, so open fails and null is returned, as for any open or
		// decode error.
		Bitmap image = null;

		AssetManager assetManager = null;
		String assetPath = AppAdCoreConfig.getInstance().getAssetsPath();

		if (assetPath == null) {
			assetManager = context.getAssets();
		} else {
			try {
				assetManager = AssetManager.class.newInstance();
				File file = new File(assetPath);
				if (file.exists()) {
					Method method = assetManager.getClass().getMethod("addAssetPath", String.class);
					method.invoke(assetManager, assetPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (assetManager != null) {
			InputStream inputStream = null;
			try {
				inputStream = assetManager.open(fileName);
				image = BitmapFactory.decodeStream(inputStream);
			} catch (Exception e) {
				SLog.w(TAG, "bitmapFromAssets error." + e.toString());
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return image;
	}

	/**
	 * 该方法用于判断链接是否需要被拦截
	 */
	public static boolean isIntercepted(String url) {
		if (TextUtils.isEmpty(url)) {
			return true;
		}

		List<String> interceptList = AdCoreStore.getInstance().getInterceptList();
		boolean isWhiteList = AdCoreStore.getInstance().isWhiteList();

		if (interceptList == null || interceptList.size() == 0) {
			return false;
		}

		Iterator<String> iterator = interceptList.iterator();
		if (iterator == null) {
			return false;
		}

		while (iterator.hasNext()) {
			String str = iterator.next();
			if (TextUtils.isEmpty(str)) {
				continue;
			}
			try {
				if (url.matches(str)) {
					return !isWhiteList;
				}
			} catch (PatternSyntaxException e) {
				// An invalid pattern is removed from the store's list through the iterator, so it
				// is not compiled again on later calls.
				iterator.remove();
			}
		}

		return isWhiteList;
	}

	/**
	 * A tablet: the screen layout is large or more.
	 */
	public static boolean isPad() {
		// Returns false before initParams has set CONTEXT.
		if (CONTEXT == null) {
			return false;
		}
		int size = CONTEXT.getResources().getConfiguration().screenLayout
				& android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * A size laid out for a 1080-pixel-wide screen, scaled to this screen's shorter side (sWidth,
	 * sHeight from initParams).
	 */
	public static int getValueRelativeTo1080P(int value) {
		// Example: sWidth 720 and sHeight 1280 give shortSide 720, so 30 becomes round(30 * 720 /
		// 1080f) = 20. Before initParams the value is returned unchanged.
		int shortSide = Math.min(sWidth, sHeight);
		if (shortSide <= 0) {
			return value;
		}
		return Math.round(value * shortSide / 1080f);
	}

	/**
	 * A blurred copy of the bitmap: scaled down by 4, box-blurred (radius 2, rows then columns),
	 * scaled back to the original size.
	 */
	public static Bitmap blurImage(Bitmap bitmap) {
		// Example: a 400x300 bitmap is blurred at 100x75. The first pass uses each of the h rows
		// as a line (step 1, lineStep w); the second reads out and uses each of the w columns
		// (step w, lineStep 1), writing back into pixels. The floor of 1 keeps bitmaps smaller
		// than 4 pixels valid.
		int w = Math.max(1, bitmap.getWidth() / 4);
		int h = Math.max(1, bitmap.getHeight() / 4);
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] out = new int[w * h];
		boxBlur(pixels, out, w, h, 2, 1, w);
		boxBlur(out, pixels, h, w, 2, w, 1);
		Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		return Bitmap.createScaledBitmap(blurred, bitmap.getWidth(), bitmap.getHeight(), true);
	}

	// Averages each pixel with its radius neighbours along one direction: step between neighbours,
	// lineStep between the lines blurred.
	private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		// Near the edges the window is clipped and n counts only the pixels inside it, so an edge
		// pixel at radius 2 averages 3 values instead of 5. Alpha is read with >>> so it stays
		// 0–255. Integer division truncates: 10, 11 and 11 average to 10.
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				// Each channel average is at most 255, so the shifted channels do not overlap.
				out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}

	public static int dip2px(int dpValue) {
		return dip2px(dpValue * 1.0f);
	}

	/**
	 * Adding 0.5 before truncation rounds positive values: 10 dp at density 2.63 gives (int)(26.3
	 * + 0.5) = 26. Negative values do not round to nearest: -10 dp gives -25.
	 */
	public static int dip2px(float dpValue) {
		return (int) (dpValue * sDensity + 0.5f);
	}

	/**
	 * Unzip a zip file into the specified dir
	 *
	 * @param zipFilePath The zip file path
	 * @param destPath    Where to unzip the file
	 * @throws IOException If zip file does not exist or there are not read/write permission
	 */
	public static void unZipFile(String zipFilePath, File destPath) throws IOException {
		// Skips any entry whose name contains ../ or whose canonical path falls outside destPath.
		// Entry names are re-encoded to ISO-8859-1 bytes and decoded as GB2312. Existing files are
		// overwritten, and the outer finally closes the ZipFile even when a read fails.
		if (!destPath.exists()) {
			boolean succeed = destPath.mkdirs();
			if (!succeed) {
				SLog.d(TAG, "unzip folder create failed:" + destPath.getAbsolutePath());
			}
		}
		// Throws IOException if the archive is missing or unreadable, after destPath may already
		// have been created.
		ZipFile zfile = new ZipFile(zipFilePath);
		Enumeration<? extends ZipEntry> zList = zfile.entries();
		ZipEntry ze = null;
		byte[] buf = new byte[1024];
		try {
		while (zList.hasMoreElements()) {
			ze = (ZipEntry) zList.nextElement();
			if (ze.getName() != null && ze.getName().contains("../")) {
				continue;
			}
			if (ze.getName() != null && !isWithinDir(destPath,
					new File(destPath, new String(ze.getName().getBytes("8859_1"), "GB2312")))) {
				continue;
			}
			// Directory entries use mkdir, which creates only the last level; file entries get
			// their parent folders from getRealFileName, so a file is still written when its
			// directory entry failed.
			if (ze.isDirectory()) {
				String dirstr = destPath + File.separator + ze.getName();
				dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
				File f = new File(dirstr);
				if (!isWithinDir(destPath, f)) {
					continue;
				}
				boolean succeed = f.mkdir();
				if (!succeed) {
					SLog.d(TAG, "unzip folder create failed:" + f.getAbsolutePath());
				}
				continue;
			}
			File outFile = getRealFileName(destPath.getAbsolutePath(), ze.getName());
			if (!isWithinDir(destPath, outFile)) {
				continue;
			}
			OutputStream os = new BufferedOutputStream(new FileOutputStream(outFile));
			InputStream is;
			try {
				is = new BufferedInputStream(zfile.getInputStream(ze));
			} catch (Exception e) {
				// Closes the output stream and the archive before rethrowing, so a failure to open
				// the entry leaves no stream open; the outer finally then also runs.
				os.close();
				zfile.close();
				throw e;
			}
			int readLen = 0;
			try {
				while ((readLen = is.read(buf, 0, 1024)) != -1) {
					os.write(buf, 0, readLen);
				}
			} catch (Exception e) {
				zfile.close();
				throw e;
			} finally {
				is.close();
				os.close();
			}

		}
		} finally {
			zfile.close();
		}
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first. The added
	 * separator stops a sibling such as /data/ad2 from counting as inside /data/ad; the directory
	 * itself counts as inside.
	 */
	private static boolean isWithinDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * Splits on /, decodes each part from ISO-8859-1 bytes as GB2312, creates the parent folders
	 * and returns the file under baseDir. Example: "img/a.png" under /x gives /x/img/a.png and
	 * creates /x/img. A name with no / is used without decoding.
	 */
	public static File getRealFileName(String baseDir, String absFileName) {
		String[] dirs = absFileName.split("/");
		File ret = new File(baseDir);
		if (dirs.length > 1) {
			for (int i = 0; i < dirs.length - 1; i++) {
				String dir = dirs[i];
				try {
					dir = new String(dir.getBytes("8859_1"), "GB2312");
				} catch (UnsupportedEncodingException e) {
				}
				ret = new File(ret, dir);
			}
			if (!ret.exists()) {
				ret.mkdirs();
			}
			String fileName = dirs[dirs.length - 1];
			try {
				fileName = new String(fileName.getBytes("8859_1"), "GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			ret = new File(ret, fileName);
		} else if (dirs.length == 1) {
			ret = new File(ret, dirs[0]);
		}
		return ret;
	}

	/**
	 * Uses the platform default charset and drops every line break, so "a\nb" comes back as "ab";
	 * the stream is not closed.
	 */
	public static String readInputStreamAsString(InputStream in) throws IOException {

		InputStreamReader reader = new InputStreamReader(in);
		StringBuilder builder = new StringBuilder();
		BufferedReader readBuffer = new BufferedReader(reader);
		String str = readBuffer.readLine();

		while (str != null) {
			builder.append(str);
			str = readBuffer.readLine();

		}
		return builder.toString();

	}

	/**
	 * Bound to the main Looper when the class loads, so it posts to the main thread whichever
	 * thread first touches the class.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * A positive delay always posts. Otherwise the runnable runs at once if the caller is already
	 * on the main thread, and is posted if not. A null runnable is ignored.
	 */
	public static void runOnUiThread(Runnable runnable, long delayMillis) {
		if (runnable == null) {
			return;
		}
		if (delayMillis > 0) {
			mainHandler.postDelayed(runnable, delayMillis);
		} else {
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				runnable.run();
			} else {
				mainHandler.post(runnable);
			}
		}
	}

	/**
	 * 网络请求图片 并存入本地
	 *
	 * @param url
	 * @param path
	 * @return 0:表示失效 1:表示下载完成并存入本地 -1:表示已经存在
	 */
	public static int imageUrlToFile(String url, String path) {

		// Returns 0 for an empty argument, a bad URL, a status outside 0–299 or an I/O error; -1
		// with no network call when a file already exists at path; and 1 once the body is written.
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(url)) {
			return 0;
		}

		// 获取文件
		File imageFile = new File(path);

		// 判断文件是否存在
		if (imageFile.exists()) {
			return -1;
		}

		URL connectUrl = null;
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		try {
			connectUrl = new URL(url);
		} catch (Exception e) {
			SLog.e(TAG, "imageUrlToFile, url error.", e);
			return 0;
		}

		try {
			connection = (HttpURLConnection) connectUrl.openConnection();
			// 是否重定向
			connection.setInstanceFollowRedirects( true);
			// 设置请求方法
			connection.setRequestMethod("GET");
			// 连接超时时间为30秒
			connection.setConnectTimeout(30 * 1000);
			connection.connect();

			int responseCode = connection.getResponseCode();

			SLog.d(TAG, "imageUrlToFile, download start, responseCode: " + responseCode);

			// Only 2xx bodies are saved; any other status returns 0 before a file is created.
			if (responseCode >= 0 && responseCode < 300) {
				inputStream = connection.getInputStream();
			} else {
				return 0;
			}

			if (inputStream != null) {
				outputStream = new FileOutputStream(imageFile);

				byte[] buffer = new byte[16 * 1024];
				int length = -1;
				while ((length = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, length);
				}
				outputStream.flush();

				SLog.d(TAG, "imageUrlToFile, save file success, path: " + path);
			} else {
				return 0;
			}
		} catch (IOException e) {
			SLog.e(TAG, "imageUrlToFile, image download error.", e);
			// Deletes the partly written file so that a later call does not take it for a finished
			// download.
			imageFile.delete();
			return 0;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {

				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return 1;
	}

	/**
	 * 检查是否已授予权限
	 *
	 * @param context
	 * @param permission
	 */
	public static boolean checkPermission(Context context, String permission) {
		// Before API 23 permissions are granted at install time, so the check returns true without
		// asking.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
		} else {
			return true;
		}
	}

	/**
	 * url编码
	 *
	 * @param obj
	 */
	public static String urlEncode(Object obj) {

		// Null, or an object whose toString is empty, gives "". Otherwise the text is UTF-8
		// percent-encoded with spaces as %20: "a b&c" becomes a%20b%26c. An encoding failure also
		// gives "".
		if (obj == null) {
			return "";
		}

		String str = obj.toString();

		if (TextUtils.isEmpty(str)) {
			return "";
		}
		String encode = "";
		try {
			encode = URLEncoder.encode(str, "UTF-8");
			encode = encode.replace("+", "%20");
		} catch (Throwable e) {

		}
		return encode;
	}

	public static String getAppName(Context context) {
		// Looked up once through the application context and kept in appName; a null context or
		// any lookup error stores "" for the life of the process.
		if (appName == null) {
			PackageManager pm = null;
			ApplicationInfo info = null;
			try {
				context = context.getApplicationContext();
				pm = context.getPackageManager();
				info = pm.getApplicationInfo(context.getPackageName(), 0);
				appName = pm.getApplicationLabel(info).toString();
			} catch (Exception e) {
				appName = "";
			}
		}
		return appName;
	}

	/**
	 * Bitmap对象保存为本地文件
	 *
	 * @param bitmap   要保存的图片
	 * @param filePath 文件保存路径
	 * @param quality  0-100 数值越小，质量越差
	 */
	public static boolean bitmapToFile(Bitmap bitmap, String filePath, int quality) {
		// Always writes JPEG, whatever the file extension, so any alpha channel is dropped.
		// Rejects quality below 1 and creates missing parent folders. Returns true when no
		// exception was thrown.
		SLog.d(TAG, "bitmapToFile, bitmap: " + bitmap + ", filePath: " + filePath + ", quality: " + quality);
		if (bitmap == null || TextUtils.isEmpty(filePath) || quality < 1) {
			return false;
		}
		File bitmapFile = new File(filePath);
		File fileParent = bitmapFile.getParentFile();
		if (!fileParent.exists()) {
			fileParent.mkdirs();
		}
		FileOutputStream outputStream = null;
		boolean result = false;
		try {
			outputStream = new FileOutputStream(bitmapFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
			outputStream.flush();
			// Closing inside the try makes a failed close count as failure; the close in finally
			// is only cleanup.
			outputStream.close();
			result = true;
		} catch (Exception e) {
			result = false;
			SLog.e(TAG, "bitmapToFile error.", e);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static String nonNullString(String str) {
		return str == null ? "" : str;
	}

}
