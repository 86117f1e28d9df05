/*
 * Keeps one per-process table of the plugin jars the app may load and the MD5 each jar must have.
 * initPluginInfo reads the downloaded prefs_plugin.ini from the plugin folder, but accepts it only
 * when prefs_plugin.cert beside it, run through SignatureUtil.handleData with an embedded RSA
 * public key, yields the ini's MD5; it also reads the built-in prefs_plugin.ini from assets. When
 * the downloaded config is present it replaces the built-in one, borrowing the built-in entries it
 * flags useBuildIn. checkPluginJars then deletes jars that fail their check, copies missing
 * built-in jars out of assets and removes unlisted files. The public check, install and uninstall
 * methods read the table that initPluginInfo builds, so it must run first.
 */
package com.tencent.foundation.plugin.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.plugin.data.PluginEntity;
import com.tencent.foundation.plugin.data.PluginInfos;
import com.tencent.foundation.plugin.utils.SignatureUtil;
import com.tencent.foundation.plugin.utils.TPPluginConstants;
import com.tencent.foundation.utility.QLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TPPluginManager {
	private static final String TAG = "TPPluginManager";

	private static TPPluginManager sTPPluginManager;

	/**
	 * Set by parsePluginPref and null until a config is parsed; it is left unchanged when the
	 * downloaded config fails to parse.
	 */
	private PluginInfos mPluginInfos;

	private Context mContext;

	/**
	 * True only if the last initPluginInfo call succeeded; the service reads it to decide whether
	 * to queue another init.
	 */
	private boolean hasInited = false;

	/**
	 * Only the first call's context is stored; later calls return the same instance and ignore
	 * their argument, and the lock is taken only while the instance is still null.
	 */
	public static TPPluginManager getInstance(Context context) {
		if (sTPPluginManager == null) {
			synchronized (TPPluginManager.class) {
				if (sTPPluginManager == null) {
					sTPPluginManager = new TPPluginManager(context);
				}
			}
		}
		return sTPPluginManager;
	}

	private TPPluginManager(Context context) {
		mContext = context;
	}

	/**
	 * 初始化插件信息。<br>
	 * 保存有哪些插件，保存有插件文件的MD5值以备校验
	 * 
	 * @return 初始化情况
	 */
	public boolean initPluginInfo() {
		// Returns false when neither source has text or the downloaded config is not valid JSON. A
		// built-in config that fails to parse is dropped without failing, so with no downloaded
		// config this can return true while mPluginInfos is null.
		boolean boRet = true;

		String strPluginPref = verifyPluginPref();

		String strdefaultPluginPref = verifyDefaultPref();

		if (TextUtils.isEmpty(strPluginPref)
				&& TextUtils.isEmpty(strdefaultPluginPref)) {
			boRet = false;
			hasInited = boRet;
			return boRet;
		}

		if (!parsePluginPref(strPluginPref, strdefaultPluginPref)) {
			boRet = false;
			hasInited = boRet;
			return boRet;
		}

		// Runs only after mPluginInfos is set, since it checks jars against that table.
		checkPluginJars();
		hasInited = boRet;
		return boRet;
	}

	public boolean hasInitPlugin() {
		return hasInited;
	}

	/**
	 * 
	 * 校验插件的配置遍后。<br>
	 * 首先判断本地prefs_plugin.cert文件是否存在，如果存在就从其中读取内容，并且判断是不是和prefs_plugin.ini内容的MD5值匹配，
	 * <br>
	 * 如果匹配，就读取prefs_plugin.ini的内容
	 * 
	 * @return 校验通过的prefs_plugin.ini的内容，否则为null
	 */
	private String verifyPluginPref() {
		// The ini is read only when the cert is non-empty. Both files are read with readLine and
		// joined without line breaks, so a file holding "a", a newline and "b" becomes "ab", and
		// the MD5 is taken over that joined text.
		BufferedReader iniReader = null;
		BufferedReader certReader = null;
		String strPluginPref = null;
		String strPluginPrefCert = null;
		{
			File fileCert = new File(TPPluginConstants.getPluginPath(mContext)
					+ "prefs_plugin.cert");
			if (fileCert.exists()) {

				FileReader certFile = null;
				try {
					certFile = new FileReader(fileCert);
					certReader = new BufferedReader(new FileReader(fileCert));
					StringBuffer staticPrefsJsonStringBuffer = new StringBuffer();
					String line;
					while ((line = certReader.readLine()) != null) {
						staticPrefsJsonStringBuffer.append(line);
					}
					strPluginPrefCert = staticPrefsJsonStringBuffer.toString();

				} catch (Exception e) {
					QLog.e(TAG, "parsePluginPref exception -- " + e.toString());
				} finally {
					if (certFile != null) {
						try {
							certFile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (certReader != null) {
						try {
							certReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}

		if (!TextUtils.isEmpty(strPluginPrefCert)) {
			File fileIni = new File(TPPluginConstants.getPluginPath(mContext)
					+ "prefs_plugin.ini");
			if (fileIni.exists()) {
				FileReader iniFile = null;
				try {
					iniFile = new FileReader(fileIni);
					iniReader = new BufferedReader(new FileReader(fileIni));
					StringBuffer staticPrefsJsonStringBuffer = new StringBuffer();
					String line;
					while ((line = iniReader.readLine()) != null) {
						staticPrefsJsonStringBuffer.append(line);
					}
					strPluginPref = staticPrefsJsonStringBuffer.toString();

				} catch (Exception e) {
					QLog.e(TAG, "parsePluginPref exception -- " + e.toString());
				} finally {
					if (iniFile != null) {
						try {
							iniFile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (iniReader != null) {
						try {
							iniReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// Any exception from key parsing, the handleData call or the UTF-8 decode makes the method
		// return null, so the built-in config is used instead.
		if (!TextUtils.isEmpty(strPluginPref)) {
			try {
				String md5 = TPMD5.md5String(strPluginPref);
				// Base64 text of an X.509-encoded public key, turned into a key by the "RSA"
				// KeyFactory below.
				byte[] keyBytes = Base64
						.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHEVG57NA62oLwbkM61o25TtXnG0KICXEftcx0hg+liU5CwIW5NpXIJAxYXk0iDIbMBNr2Scx2SQ00cBOpeUVB2GOEisxqzJvxE9QMkuwtYOnuhogLf7YYjT+5trrZ8RXfHRZr+RJQu0S40fGRDd7ALtkN9F2JIJxvg0M6mLKuqQIDAQAB",
								Base64.DEFAULT);

				X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
				KeyFactory keyFactory;
				keyFactory = KeyFactory.getInstance("RSA");
				PublicKey publicKey = keyFactory.generatePublic(keySpec);
				// getBytes uses the platform default charset; the handleData output is read as
				// UTF-8 and must equal the ini's MD5 string exactly, including letter case.
				byte[] encode_src = strPluginPrefCert.getBytes();
				byte[] encodeRet = SignatureUtil.handleData(publicKey,
						encode_src, 0);
				if (TextUtils.isEmpty(md5)
						|| !md5.equals(new String(encodeRet, "UTF-8"))) {
					QLog.d(TAG, "check md5 signiture error!!! -- ");
					strPluginPref = null;
				} else {
					QLog.d(TAG, "check md5 signiture ok!!!");
				}

			} catch (Exception e) {
				strPluginPref = null;
				e.printStackTrace();
			}
		}

		return strPluginPref;
	}

	/**
	 * Reads the built-in prefs_plugin.ini from assets, joined without line breaks; a missing asset
	 * or read error is logged and, like an empty file, yields null.
	 */
	private String verifyDefaultPref() {
		BufferedReader reader = null;
		InputStreamReader isReader = null;
		InputStream fis = null;

		String strdefaultPluginPref = null;
		try {
			fis = mContext.getAssets().open("prefs_plugin.ini");

			isReader = new InputStreamReader(fis);
			reader = new BufferedReader(isReader);
			StringBuffer builder = new StringBuffer();
			String line;

			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			strdefaultPluginPref = builder.toString();

			if (TextUtils.isEmpty(strdefaultPluginPref)) {
				strdefaultPluginPref = null;
			}
		} catch (Exception e) {
			QLog.e(TAG, "parsePluginPref exception -- " + e.toString());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (isReader != null) {
				try {
					isReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return strdefaultPluginPref;
	}

	/**
	 * 解析配置信息
	 * 
	 * @param strdefaultPluginPref
	 *            assets中内置的prefs_plugin.ini的内容
	 * @param strPluginPref
	 *            已经被校验成功的prefs_plugin.ini的内容
	 * 
	 * @return 是否解析成功
	 * 
	 */
	private boolean parsePluginPref(String strPluginPref,
			String strdefaultPluginPref) {

		// The built-in config is parsed first so that downloaded entries flagged useBuildIn can
		// take its entities. If it is not valid JSON it becomes null, which matters only for those
		// entries or when no downloaded config exists.
		PluginInfos defaultPluginInfos = null;
		// 内置配置不为空时进行解析
		if (!TextUtils.isEmpty(strdefaultPluginPref)) {
			try {
				JSONObject jsonObject = new JSONObject(strdefaultPluginPref);
				defaultPluginInfos = new PluginInfos();
				JSONObject pref = jsonObject
						.optJSONObject("pref");
				if (null != pref) {
					defaultPluginInfos.mPerfVersion = pref
							.optString("version");
				}
				JSONArray plugins = jsonObject
						.optJSONArray("plugins");
				if (null != plugins && plugins.length() > 0) {
					// Entries are keyed by "name". optString gives "" when a key is absent, so a
					// nameless entry is stored under "", and a later entry with the same name
					// replaces an earlier one.
					defaultPluginInfos.mPluginEntitys = new HashMap<String, PluginEntity>();
					for (int i = 0; i < plugins.length(); i++) {
						JSONObject plugin = plugins.optJSONObject(i);
						if (null != plugin) {
							PluginEntity entity = new PluginEntity();
							String md5 = plugin
									.optString("md5");
							String downUrl = plugin
									.optString("url");
							String fileName = plugin
									.optString("name");
							entity.mFileMd5 = md5;
							entity.mDownloadUrl = downUrl;
							// Every built-in entity is marked useBuildIn, which lets
							// checkPluginJars copy its jar out of assets when the folder lacks it.
							entity.useBuildIn = true;
							defaultPluginInfos.mPluginEntitys.put(fileName,
									entity);
						}
					}
				}
			} catch (Exception e) {
				QLog.e(TAG, "parsePluginPref exception -- " + e.toString());
				defaultPluginInfos = null;
			}
		}

		if (!TextUtils.isEmpty(strPluginPref)) {
			try {
				JSONObject jsonObject = new JSONObject(strPluginPref);
				PluginInfos pluginInfos = new PluginInfos();
				JSONObject pref = jsonObject
						.optJSONObject("pref");
				if (null != pref) {
					pluginInfos.mPerfVersion = pref
							.optString("version");
				}
				JSONArray plugins = jsonObject
						.optJSONArray("plugins");
				if (null != plugins && plugins.length() > 0) {
					pluginInfos.mPluginEntitys = new HashMap<String, PluginEntity>();
					for (int i = 0; i < plugins.length(); i++) {
						JSONObject plugin = plugins.optJSONObject(i);
						if (null != plugin) {
							String fileName = plugin
									.optString("name");
							boolean usebuiltin = plugin
									.optBoolean("useBuildIn", false);
							// The downloaded entry takes the very same PluginEntity object from
							// the built-in map, so flag changes made through either map affect
							// both; the downloaded entry's own md5 and url are not read here.
							if(usebuiltin == true){
								// If the built-in config has no "plugins" array, the entry is
								// skipped like any other unknown name.
								if(defaultPluginInfos != null && defaultPluginInfos.mPluginEntitys != null && defaultPluginInfos.mPluginEntitys.containsKey(fileName)){
									pluginInfos.mPluginEntitys.put(fileName,defaultPluginInfos.mPluginEntitys.get(fileName));
								}
							}else{							
								PluginEntity entity = new PluginEntity();
								String md5 = plugin
										.optString("md5");
								String downUrl = plugin
										.optString("url");
	
								entity.mFileMd5 = md5;
								entity.mDownloadUrl = downUrl;
								pluginInfos.mPluginEntitys.put(fileName, entity);
							}
						}
					}
				}
				// mPluginInfos is replaced only once the whole downloaded config has parsed; a
				// JSON error returns false and keeps the previous table.
				mPluginInfos = pluginInfos;
				return true;
			} catch (Exception e) {
				QLog.e(TAG, "parsePluginPref exception -- " + e.toString());
				return false;
			}
		} else {
			// With no verified downloaded config the built-in table is used, and it may be null.
			mPluginInfos = defaultPluginInfos;
			return true;
		}

	}

	/**
	 * 把内置的插件拷贝到库目录下面，为后面的代码加载使用
	 * 
	 * @param fileName
	 *            jar 包的名字
	 */
	private void copyDefaultPluginToFolder(String fileName) {
		// The asset and the target file share one name, so a config entry "x.jar" is copied from
		// assets/x.jar into the plugin folder; an existing target is never overwritten.
		final String assets_plugin_jar = fileName;
		final String plugin_target_file = TPPluginConstants
				.getPluginPath(mContext) + fileName;

		InputStream is = null;
		FileOutputStream os = null;

		File dir = new File(TPPluginConstants.getPluginPath(mContext));
		// mkdir creates only the last directory level, so the folder's parent must already exist.
		if (!dir.exists())
			dir.mkdir();

		File plugin = new File(plugin_target_file);

		if (!plugin.exists())

		{
			try {
				is = mContext.getResources().getAssets()
						.open(assets_plugin_jar);
				os = new FileOutputStream(plugin_target_file);
				byte[] bytes = new byte[4096];
				int count;
				// read returns -1 at end of stream, which ends the loop.
				while ((count = is.read(bytes)) > 0) {
					os.write(bytes, 0, count);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 检查插件的完整性，如果缺失就在对应的文件夹下面拷贝文件
	 */
	private void checkPluginJars() {

		// Without a parsed table nothing is checked or deleted, not even unlisted files.
		if (mPluginInfos == null || mPluginInfos.mPluginEntitys == null)
			return;

		// 检查不安全的插件版本
		for (Map.Entry<String, PluginEntity> entry : mPluginInfos.mPluginEntitys
				.entrySet()) {
			String fileName = entry.getKey();
			PluginEntity pluginEntity = entry.getValue();
			if (pluginEntity != null) {
				// 如果当前版本的 插件不存在或者不合法都删除重来
				if (!checkPluginJar(fileName)) {
					deleteUnsafePluginJar(fileName);
				}else{
					pluginEntity.hasInstalled = true;
				}
				// 如果当前的插件版本不存在就使用内置的
				if (pluginEntity.useBuildIn
						&& !new File(TPPluginConstants.getPluginPath(mContext)
								+ fileName).exists()) {
					copyDefaultPluginToFolder(fileName);
					pluginEntity.hasInstalled = true;
				}
			}
		}

		// 删除目录下不合法的文件
		File plugins_path = new File(TPPluginConstants.getPluginPath(mContext));
		if (plugins_path.exists() && plugins_path.isDirectory()) {
			File[] files = plugins_path.listFiles();
			if (files != null && files.length > 0 && mPluginInfos.mPluginEntitys != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].getName() == null || !files[i].exists()
							|| files[i].getName().equals("prefs_plugin.ini") || files[i].getName().equals("prefs_plugin.cert") || mPluginInfos.mPluginEntitys.containsKey(files[i].getName()))
						continue;
					files[i].delete();
				}
			}
		}
	}

	/**
	 * 
	 * 检查插件是否已安装，并且文件的MD5值与配置一致
	 * 
	 * @param strPluginFileName
	 *            插件的文件名
	 * 
	 * 
	 */
	public boolean checkPluginJar(String strPluginFileName) {
		// Returns true only when the file exists in the plugin folder, its name has a table entry
		// marked hasInstalled with a non-empty MD5, and the file's MD5 equals that value as an
		// exact string.
		File plugin_file = new File(
				TPPluginConstants.getPluginPath(mContext) + strPluginFileName);

		if (!plugin_file.exists())
			return false;

		if (TextUtils.isEmpty(strPluginFileName)
				|| mPluginInfos == null
				|| mPluginInfos.mPluginEntitys == null
				|| !mPluginInfos.mPluginEntitys.containsKey(strPluginFileName))
			return false;

		PluginEntity enetity = mPluginInfos.mPluginEntitys
				.get(strPluginFileName);

		// 判断插件文件的MD5是否正确
		if (enetity == null || !enetity.hasInstalled
				|| TextUtils.isEmpty(enetity.mFileMd5))
			return false;

		String pluginMd5 = TPMD5.getFileMD5(plugin_file);

		if (pluginMd5 != null && pluginMd5.equals(enetity.mFileMd5))
			return true;

		return false;
	}

	private void deleteUnsafePluginJar(String strPluginFileName) {
		File plugin_file = new File(
				TPPluginConstants.getPluginPath(mContext) + strPluginFileName);
		if (plugin_file.exists())
			plugin_file.delete();
	}

	/**
	 * Moves a downloaded jar into the plugin folder under its own file name, which must match the
	 * config name exactly. If renameTo fails, for example across file systems, the old jar is
	 * already deleted and the entry stays marked not installed.
	 */
	public boolean installPluginJar(File newPlugin) {
		boolean boRet = false;
		// The new file itself must have a config entry and match its MD5 before it is installed.
		if (checkNewPluginJar(newPlugin)) {
			PluginEntity entity = mPluginInfos.mPluginEntitys.get(newPlugin
					.getName());
			File plugin = new File(TPPluginConstants.getPluginPath(mContext)
					+ newPlugin.getName());
			if (plugin.exists()) {
				plugin.delete();
				if (entity != null) {
					entity.hasInstalled = false;
				}
			}
			boolean b = newPlugin.renameTo(plugin);
			if (b && entity != null) {
				entity.hasInstalled = true;
			}
			boRet = b;
		}

		return boRet;
	}

	/**
	 * Gives false when the table is absent, the name is unknown or its MD5 is empty, so such jars
	 * are never moved in.
	 */
	private boolean checkNewPluginJar(File newPlugin) {
		if (!newPlugin.exists() || mPluginInfos == null
				|| mPluginInfos.mPluginEntitys == null)
			return false;
		PluginEntity entity = mPluginInfos.mPluginEntitys.get(newPlugin.getName());
		if (entity == null || TextUtils.isEmpty(entity.mFileMd5))
			return false;
		String md5 = TPMD5.getFileMD5(newPlugin);
		return md5 != null && md5.equals(entity.mFileMd5);
	}

	/**
	 * Names without a table entry are ignored. A known name has its file deleted and is marked not
	 * installed, so checkPluginJar fails for it until it is installed again.
	 */
	public void uninstallPluginJar(String newPlugin) {
		PluginEntity entity = mPluginInfos.mPluginEntitys.get(newPlugin);
		if(entity == null){
			return;
		}
		
		File plugin = new File(TPPluginConstants.getPluginPath(mContext)
				+ newPlugin);
		if (plugin.exists()) {
			plugin.delete();
		}
		entity.hasInstalled = false;

	}
}
