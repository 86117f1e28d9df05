/*
 * Installs a plugin that is packaged as an app asset. prepareAssetFile copies the asset named by
 * the plugin's path to a target file, XOR-decoding it with an optional key, then extracts the
 * file's lib/armeabi/ native libraries into the plugin's native library directory. When
 * checkExists is set, an existing target whose MD5 matches the asset's companion .md5 text is kept
 * as is. Otherwise the old target is deleted before copying, and for .jar or .apk targets with a
 * non-empty md5 the plugin's dex file is deleted too.
 */
package com.tencent.portfolio.pf.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.portfolio.pf.loader.PluginInfo;
import com.tencent.portfolio.utils.StringUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AssetUtil {

	private static final String TAG = AssetUtil.class.getSimpleName();

	/**
	 * Returns false when the target directory can't be made or an old file can't be removed. It
	 * returns true only after both the copy and the native library extraction succeed. The md5
	 * argument is used only as a switch for deleting the dex file.
	 */
	public static boolean prepareAssetFile(Context context,
			PluginInfo pluginInfo, String targetDir, String targetFile,
			boolean checkExists, byte[] key, String md5) {
		boolean result = false;

		File targetObj = new File(targetDir + "/" + targetFile);
		String assetFile = pluginInfo.mPath;

		File targetDirObj = targetObj.getParentFile();
		if (!targetDirObj.exists()) {
			targetDirObj.mkdirs();
		}
		if (targetDirObj.exists() && targetDirObj.isDirectory()) {
			if (targetObj.exists()) {
				if (checkExists
						&& checkAssetMd5(context, assetFile, targetDir,
								targetFile)) {
					return true;
				}
				if (targetFile.endsWith(".jar") || targetFile.endsWith(".apk")) {
					if (!TextUtils.isEmpty(md5)) {
						File md5Obj = pluginInfo.getDexFile();
						if (md5Obj.exists() && !md5Obj.delete()) {
							return result;
						}
					}
				}
				if (!targetObj.delete()) {
					return result;
				}
				// Handles a delete that reported success while the file is still present.
				if (targetObj.exists()) {
					return result;
				}
			}
			result = copyAssetDecrypted(context, assetFile, targetDir,
					targetFile, key);
			if (result) {
				result = extractNativeLibs(targetDir + File.separator
						+ targetFile, pluginInfo);
			}
		}

		return result;
	}

	private static boolean copyAssetDecrypted(Context context,
			String assetFile, String targetDir, String targetFile, byte[] key) {
		boolean result = false;
		InputStream strm = null;
		OutputStream ostrm = null;

		File targetObj = new File(targetDir + "/" + targetFile);
		try {
			strm = context.getAssets().open(assetFile);
			ostrm = new FileOutputStream(targetObj);
			byte[] buffer = new byte[4096];
			int avalid = 0;
			// A null or empty key means a plain byte copy.
			if (key == null || key.length <= 0) {
				while ((avalid = strm.read(buffer)) >= 0) {
					if (avalid > 0) {
						ostrm.write(buffer, 0, avalid);
					}
				}
			} else {
				// 用密钥循环异或解密
				int keyPos = 0;
				int keyLen = key.length;
				// keyPos carries across buffer reads, so the key cycle continues where the
				// previous chunk stopped: with a 3-byte key and a first read of 4096 bytes, the
				// first byte of the second chunk (file byte 4096) uses key[4096 % 3] = key[1].
				while ((avalid = strm.read(buffer)) >= 0) {
					if (avalid > 0) {
						for (int i = 0; i < avalid; i++) {
							buffer[i] ^= key[keyPos];
							keyPos++;
							if (keyPos >= keyLen) {
								keyPos = 0;
							}
						}
						ostrm.write(buffer, 0, avalid);
					}
				}
			}
			// Any failure, including an asset that can't be opened, leaves result false; a partly
			// written target file stays on disk.
			result = true;
		} catch (Throwable thError) {
			// ignore
		} finally {
			IOUtil.closeQuietly(strm);
			IOUtil.closeQuietly(ostrm);
		}
		return result;
	}

	/**
	 * Copies every non-directory entry under lib/armeabi/ into the native library directory,
	 * flattened to its file name, so same-named files overwrite each other. Returns false on the
	 * first I/O error, and true otherwise, including when no entry matches.
	 */
	public static boolean extractNativeLibs(String zipfile, PluginInfo info) {
		byte[] buffer = new byte[4096];
		DataInputStream dis;
		ZipFile zip = null;

		File nativeLibDir = info.getNativeLibDir();

		// 本地库安装路径不存在，则创建目录
		if (!nativeLibDir.exists()) {
			nativeLibDir.mkdirs();
		}
		try {
			zip = new ZipFile(zipfile);
			for (Enumeration<?> entries = zip.entries(); entries
					.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// 禁止非安全的文件操作
				if (entry.getName().contains("../")) {
					continue;
				}

				// Only the last path segment is kept, so output lands directly in nativeLibDir.
				File localFile = new File(entry.getName());

				String fileName = localFile.getName();
				localFile = new File(nativeLibDir, fileName);
				if (!entry.isDirectory()
						&& entry.getName().startsWith("lib/armeabi/")) {
					dis = new DataInputStream(zip.getInputStream(entry));
					FileOutputStream os = new FileOutputStream(localFile);
					try {
						int n;
						while ((n = dis.read(buffer)) > 0) {
							os.write(buffer, 0, n);
						}
						os.flush();
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					} finally {
						IOUtil.closeQuietly(dis);
						IOUtil.closeQuietly(os);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
		return true;
	}

	/**
	 * True only when the asset's assetFile + ".md5" text, trimmed and upper-cased, equals the hex
	 * MD5 of the target file. A missing .md5 asset or an unreadable target gives false, which
	 * makes prepareAssetFile recopy.
	 */
	private static boolean checkAssetMd5(Context context, String assetFile,
			String targetDir, String targetFile) {
		boolean result = false;
		String assetMd5 = readAssetText(context, assetFile + ".md5");
		if (!TextUtils.isEmpty(assetMd5)) {
			assetMd5 = assetMd5.trim().toUpperCase(Locale.ENGLISH);
			if (!TextUtils.isEmpty(assetMd5)) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(targetDir + "/" + targetFile);
					byte[] sdDigest = IOUtil.md5OfStream(fis);
					if (sdDigest != null && sdDigest.length > 0) {
						String sdMd5 = StringUtil.toHexString(sdDigest);
						if (!TextUtils.isEmpty(sdMd5)) {
							result = assetMd5.equals(sdMd5);
						}
					}
				} catch (Throwable ioError) {
					// ignore IOError
				} finally {
					IOUtil.closeQuietly(fis);
				}
			}
		}
		return result;
	}

	/**
	 * Reads the whole asset as UTF-8 text, or returns null if it can't be opened or read.
	 */
	public static String readAssetText(Context context, String file) {
		String result = null;
		InputStream strm = null;
		try {
			strm = context.getAssets().open(file);
			result = IOUtil.readAsString(strm);
		} catch (Throwable error) {
			// ignore
		} finally {
			IOUtil.closeQuietly(strm);
		}
		return result;
	}
}
