/*
 * Keeps a downloaded code patch for the SDK and, through injectPatch, splices it into the
 * application's own class loader so its classes are found before the app's. A private
 * SharedPreferences file holds the patch id, the expected MD5 and an SDK version marker. The patch
 * files sit in an ad_patch folder under the app's files directory. injectPatch first wipes that
 * folder when the version marker differs. Otherwise it promotes a newly downloaded jar over the
 * active one, checks the jar against the stored MD5 and loads it. Loading rewrites
 * DexPathList.dexElements when BaseDexClassLoader exists, and otherwise the older PathClassLoader
 * arrays.
 */
package com.tencent.tads.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tads.utility.TadUtil;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class AdPatchManager {
	private final static String TAG = "AdPatchManager";
	private final static String AD_PATCH_SP = "com.tencent.ads.main.patch";
	private final static String PATCH_MD5_KEY = "PATCH_MD5";
	private final static String PATCH_ID = "PATCH_ID";
	private final static String SDK_VERSION_KEY = "SDK_VERSION" ;
	private final static String SDK_VERSION_VALUE ="20160418" ;
	
	private static AdPatchManager sdkUpdate = null;
	/**
	 * The folder path is computed once and shared by all instances.
	 */
	private static String dirStr = null;
	/**
	 * Static, so it records a successful injection for the whole process.
	 */
	private static boolean isInjected = false;
	
	private Context mContext = null;
	/**
	 * Only when this is true does injectPatch first copy and load the AdHack.jar asset, and a
	 * failure there skips the patch.
	 */
	private boolean needHack = false;
	
	private AdPatchManager() {
		
	}
	/**
	 * The context from the first call is kept for the life of the process, and contexts passed
	 * later are ignored.
	 */
	public static synchronized AdPatchManager getInstance(Context context) {
		if (sdkUpdate == null) {
			sdkUpdate = new AdPatchManager();
			sdkUpdate.init(context);
		}
		return sdkUpdate;
	}
	private void init(Context context) {
		mContext = context;
	}
	
	public String getPatchId() {
		return getSpRecord(PATCH_ID);
	}
	
	public void setPatchId(String id) {
		updateSp(PATCH_ID, id);
	}
	
	public String getMd5() {
		return getSpRecord(PATCH_MD5_KEY);
	}
	
	public void setMd5(String md5) {
		updateSp(PATCH_MD5_KEY, md5);
	}
	
	/**
	 * Returns an empty string rather than null when there is no context or no stored value, so
	 * callers can call equals on the result directly.
	 */
	private String getSpRecord(String key) {
		String val = "";
		SharedPreferences sp = getSp();
		if (sp != null) {
			val = sp.getString(key, "");
		}
		return val;
	}
	
	private void updateSp(String key,String value) {
		SharedPreferences sp = getSp();
		// A null value is ignored, so setPatchId(null) leaves the old id in place. commit writes
		// synchronously before returning.
		if (sp != null && value != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}
	
	private SharedPreferences getSp() {
		SharedPreferences sp = null;
		if (mContext == null) {
			return sp;
		}
		sp = mContext.getSharedPreferences(AD_PATCH_SP, Context.MODE_PRIVATE);
		return sp;
	}
	
	public synchronized boolean injectPatch() {
		SLog.d(TAG, "loadDex start injectPatch:" + System.currentTimeMillis());
		// Once a load has succeeded, later calls return true without touching any files. A failed
		// attempt leaves the flag false, so the next call tries again.
		if (isInjected) {
			return true;
		}
		if (mContext == null) {
			return false;
		}
		String md5 = getSpRecord(PATCH_MD5_KEY);
		//检查sdk版本是否是最新 
		String sdkVersion = getSpRecord(SDK_VERSION_KEY);
		// On a first run, or after the version constant changes, the stored marker differs. Every
		// file directly in the patch folder is deleted, the patch id is cleared and the new marker
		// is saved, and no patch is loaded on this run.
		if (!sdkVersion.equals(SDK_VERSION_VALUE)) {
			//一旦发现sdk发生变化，就删除之前的补丁文件，然后重设pathid
			File dir = new File(getPatchDir());
			// listFiles returns null when the folder cannot be listed, and then nothing is
			// deleted.
			File[] names = dir.listFiles();
			if (names != null && names.length > 0) {
				for (File file : names) {
					file.delete();
				}
			}
			updateSp(PATCH_ID, "");
			updateSp(SDK_VERSION_KEY, SDK_VERSION_VALUE);
			return false;
		}
		boolean result = false;
		if (needHack) {
			result = loadHackDex();
		}
		if (needHack && !result) {
			SLog.d(TAG, "loadDex hack dex failed!");
		} else {
			SLog.d(TAG, "loadDex start read file:" + System.currentTimeMillis());
			final String inJarPath = getPatchJar();
			final String apJarPath = getNewPatchFilePath();
			File injectJarFile = new File(inJarPath);
			File applyJarFile = new File(apJarPath);
			//新下载的补丁替换旧补丁
			if (applyJarFile.exists()) {
				if (injectJarFile.exists()) {
					injectJarFile.delete();
				}
				applyJarFile.renameTo(injectJarFile);
			}
			SLog.d(TAG, "loadDex calc md5:" + System.currentTimeMillis());
			// The jar is loaded only when its MD5 matches the stored value, ignoring case. Without
			// a match, result stays false.
			if (md5.equalsIgnoreCase(TadUtil.toMd5(injectJarFile))) {
				SLog.d(TAG, "loadDex end read file:" + System.currentTimeMillis());
				result = loadDex(mContext, inJarPath);
			}
			SLog.d(TAG, "loadDex end load:" + System.currentTimeMillis());
		}
		isInjected = result;
		return result;
	}
	
	/**
	 * Returns false without touching the class loader when the jar file is missing. Otherwise the
	 * name lookup of BaseDexClassLoader decides which internals get rewritten.
	 */
	private boolean loadDex(Context context, String jarPath) {
		boolean dexLoadSUCCESS = false;
		File file = new File(jarPath);
		if (!file.exists()) {
			dexLoadSUCCESS = false;
			SLog.d(TAG, "loadDex failed no lib " + jarPath);
		} else {
			boolean hasBaseDexClassLoader = true;
			try {
				Class.forName("dalvik.system.BaseDexClassLoader");
			} catch (ClassNotFoundException e) {
				hasBaseDexClassLoader = false;
			}
			if (hasBaseDexClassLoader) {
				dexLoadSUCCESS = loadDexWithBaseDex(context, jarPath);
			} else {
				dexLoadSUCCESS = loadDexBelowApiLevel14(context, jarPath);
			}
		}
		return dexLoadSUCCESS;
	}

	private boolean loadDexWithBaseDex(Context context, String jarPath) {
		boolean dexLoadSUCCESS = false;
		try {
			// The cast requires the app's loader to be a PathClassLoader. Any other type throws,
			// and the catch turns that into a false result.
			PathClassLoader pathClassLoader = (PathClassLoader) context.getApplicationContext().getClassLoader();
			String dexPath = jarPath;
			File fileRelease = context.getApplicationContext().getDir("dex", Context.MODE_PRIVATE);
			String dexInternalStoragePath = fileRelease.getAbsolutePath();
			ClassLoader classLoader = context.getApplicationContext().getClassLoader();
			// This loader is built only to obtain the jar's parsed dex elements. Optimised output
			// goes to the app's private dex folder.
			DexClassLoader dexClassLoader = new DexClassLoader(dexPath, dexInternalStoragePath, dexPath, classLoader);

			Object dexPathList = getPathList(pathClassLoader);
			Object defaultDexElements = getDexElements(dexPathList);
			Object baseDexElements = getDexElements(getPathList(dexClassLoader));
			// Patch elements come first in the merged array, so a class present in both the patch
			// and the app resolves to the patch's copy.
			Object combineDexElements = combineArray(defaultDexElements, baseDexElements);
			/**
			 * 重写DexPathList 类里面的属性dexElements
			 */
			Object pathList = getPathList(pathClassLoader);
			setField(pathList, pathList.getClass(), "dexElements", combineDexElements);
			dexLoadSUCCESS = true;
			SLog.d(TAG, "loadDex SUCCESS" + jarPath);
		} catch (Exception e) {
			SLog.d(TAG, "loadDex Failed" + jarPath);
		}
		return dexLoadSUCCESS;
	}
	/**
	 * 没有BaseDexClassLoader时，直接改写PathClassLoader内部的mPaths/mFiles/mZips/mDexs数组
	 */
	private boolean loadDexBelowApiLevel14(Context context, String jarPath) {
		PathClassLoader pathClassloader = (PathClassLoader) context.getApplicationContext().getClassLoader();
		DexClassLoader dexClassLoader = new DexClassLoader(jarPath, context.getApplicationContext().getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), jarPath, context
				.getApplicationContext().getClassLoader());
		boolean dexLoadSUCCESS = false;
		try {
			// In each of the four arrays the patch's entries are placed in front of the app's.
			// mRawDexPath is a single string, so it is wrapped in a one-element array before
			// merging.
			Object oldMPaths =  getField(pathClassloader,PathClassLoader.class, "mPaths");
			Object dexMPaths = getField(dexClassLoader, DexClassLoader.class, "mRawDexPath");
			setField(pathClassloader,PathClassLoader.class, "mPaths", combineArray(oldMPaths, new String[] { (String) dexMPaths }));
			Object oldMfiles =  getField(pathClassloader,PathClassLoader.class, "mFiles");
			Object dexMFiles = getField(dexClassLoader, DexClassLoader.class, "mFiles");
			setField(pathClassloader,PathClassLoader.class, "mFiles", combineArray(oldMfiles, dexMFiles));
			Object oldMZips =  getField(pathClassloader,PathClassLoader.class, "mZips");
			Object dexMZips = getField(dexClassLoader, DexClassLoader.class, "mZips");
			setField(pathClassloader,PathClassLoader.class, "mZips", combineArray(oldMZips, dexMZips));
			Object oldMDexs =  getField(pathClassloader,PathClassLoader.class, "mDexs");
			Object dexMDexs = getField(dexClassLoader, DexClassLoader.class, "mDexs");
			setField(pathClassloader,PathClassLoader.class, "mDexs", combineArray(oldMDexs, dexMDexs));
			dexLoadSUCCESS = true;
			SLog.d(TAG, "loadDexBelowApiLevel14 SUCCESS" + jarPath);
		} catch (Throwable e) {
			e.printStackTrace();
			dexLoadSUCCESS = false;
			SLog.d(TAG, "loadDexBelowApiLevel14 failed" + jarPath);
		}
		return dexLoadSUCCESS;
	}

	private static Object getPathList(Object baseDexClassLoader) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
		return getField(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
	}

	/**
	 * Reads only a field declared directly on cl, not an inherited one, and makes it accessible
	 * first. obj is the instance read from.
	 */
	private static Object getField(Object obj, Class<?> cl, String field) throws IllegalAccessException, NoSuchFieldException {
		Field localField = cl.getDeclaredField(field);
		localField.setAccessible(true);
		return localField.get(obj);
	}

	private static Object getDexElements(Object pathList) throws IllegalAccessException, NoSuchFieldException {
		return getField(pathList, pathList.getClass(), "dexElements");
	}

	private static void setField(Object obj, Class<?> cl, String field, Object value) throws IllegalAccessException, NoSuchFieldException {
		Field localField = cl.getDeclaredField(field);
		localField.setAccessible(true);
		localField.set(obj, value);
	}

	// 合并两个数组，arrayRhs的元素排在前面
	private static Object combineArray(Object arrayLhs, Object arrayRhs) {
		// The result takes the component type of the rhs array. For example, an lhs of length 3
		// and an rhs of length 2 give length 5: indices 0 and 1 copy rhs[0] and rhs[1], and
		// indices 2 to 4 copy lhs[0] to lhs[2].
		Class<?> localClass = arrayRhs.getClass().getComponentType();
		int j = Array.getLength(arrayRhs);
		int k = j + Array.getLength(arrayLhs);
		Object result = Array.newInstance(localClass, k);
		for (int i = 0; i < k; ++i) {
			if (i < j) {
				Array.set(result, i, Array.get(arrayRhs, i));
			} else {
				Array.set(result, i, Array.get(arrayLhs, i - j));
			}
		}
		return result;
	}

	/**
	 * Copies the bundled AdHack.jar asset into the patch folder in 1024-byte chunks, overwriting
	 * any earlier copy. Errors are printed, and both streams are closed either way.
	 */
	private void copyHackDex() {
		InputStream dexStream = null;
		FileOutputStream out = null;
		try {
			dexStream =mContext.getAssets().open("AdHack.jar");
			out=new FileOutputStream(getHackJar());
			int a=-1;
			byte[]buf=new byte[1024];
			while ((a=dexStream.read(buf,0,1024))!=-1) {
				out.write(buf, 0, a);
			}
			out.flush();
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			TadUtil.close(dexStream);
			TadUtil.close(out);
		}
	}
	
	public String getPatchDir() {
		// Returns null while there is no context or files directory, and retries on the next call.
		// The cached path ends with a separator so file names can be appended directly, and the
		// folder is created if absent.
		if (dirStr == null) {
			if (mContext == null) {
				return null;
			}
			File dir = mContext.getFilesDir();
			if (dir == null) {
				return null;
			}
			dirStr = dir.getAbsolutePath() + File.separator + "ad_patch" + File.separator; 
			dir = new File(dirStr);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return dirStr;
	}
	
	private boolean loadHackDex() {
		copyHackDex();
		try {
			Class.forName("dalvik.system.BaseDexClassLoader");
		} catch (ClassNotFoundException e) {
		}
		String hackJarPath = getHackJar();
		return loadDex(mContext, hackJarPath);
	}
	
	private String getHackJar() {
		String path = getPatchDir();
		path += "AdHack.jar";
		return path;
	}
	
	/**
	 * The place where a newly downloaded jar is expected. injectPatch renames it to the
	 * AdPatch.jar path on its next pass through the load branch.
	 */
	public String getNewPatchFilePath() {
		String path = getPatchDir();
		path += "AdPatchNew.jar";
		return path;
	}
	
	private String getPatchJar() {
		String path = getPatchDir();
		path += "AdPatch.jar";
		return path;
	}
	
	public static boolean isInjected() {
		return isInjected;
	}
}
