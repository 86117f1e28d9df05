/*
 * Installs one downloaded plugin jar into a plugin directory after checking it against its
 * PluginMetaData. extract names the target from the plugin name and version, rejects a target that
 * resolves outside pluginDir, and reuses an existing target whose length and MD5 already match.
 * Otherwise it copies the download to a ".tmp" sibling and checks its length, its lowercase hex
 * MD5, that package info can be read, and, when verifyCert is set, a trusted signature. Any failed
 * check deletes the temp file and returns null. A passing file is renamed to the target, built
 * into a PluginInfo and has its native libraries extracted.
 */
package com.tencent.portfolio.pf.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.portfolio.pf.loader.PluginInfo;
import com.tencent.portfolio.pf.update.data.PluginMetaData;
import com.tencent.portfolio.pf.utils.AssetUtil;
import com.tencent.portfolio.pf.utils.CertUtil;
import com.tencent.portfolio.pf.utils.IOUtil;
import com.tencent.portfolio.pf.utils.PermissionUtil;
import com.tencent.portfolio.utils.StringUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

public class PUpdateFileInfo {
    private static final String TAG = PUpdateFileInfo.class.getSimpleName();

    private File pluginFile;
    private String pluginName;
    private PluginMetaData metaData;

    /**
     * metaData must be non-null, since the plugin name is read from it.
     */
    public static PUpdateFileInfo create(File jarFile, PluginMetaData metaData) {
        PUpdateFileInfo info = new PUpdateFileInfo();
        info.pluginName = metaData.plugin;
        info.pluginFile = jarFile;
        info.metaData = metaData;
        return info;
    }

    /**
     * 解压插件更新包.
     */
    public PluginInfo extract(Context context, File pluginDir, boolean testMode, boolean verifyCert) {
        PluginInfo pluginInfo = null;
        FileInputStream entryIn = null;
        FileOutputStream output = null;
        try {
            entryIn = new FileInputStream(pluginFile);
            DataInputStream dataInputStream = new DataInputStream(entryIn);

            String filename = PluginInfo.formatName(pluginName, metaData.pluginVer);
            File targetFile = new File(pluginDir, filename + ".jar");
            // The canonical-path check means a plugin name such as "../x" cannot place the jar
            // outside pluginDir.
            if (!targetFile.getCanonicalPath().startsWith(pluginDir.getCanonicalPath() + File.separator)) {
                Log.d(TAG, "Update plugin: invalid plugin name=" + pluginName);
                return null;
            }

            // An existing target with the expected size and digest is returned as is, with no
            // copy. A mismatch falls through and the target is replaced.
            if (targetFile.exists() && targetFile.length() == metaData.size) {
                // 有完整的目标插件
                Log.d(TAG, "Update plugin: checking file " + pluginName);
                byte[] md5bytes = IOUtil.readFileMd5(targetFile);
                // A null digest becomes an empty string. The hex is lowercased because equals is
                // case-sensitive, so metaData.md5 matches only when it is in lowercase hex.
                String md5 = (md5bytes != null ? StringUtil.toHexString(md5bytes) : "");
                md5 = md5.toLowerCase(Locale.ENGLISH);
                if (metaData.md5.equals(md5)) {
                    Log.d(TAG, "Update plugin: target match name=" + pluginName
                            + ", no need to extract");
                    return PluginInfo.build(targetFile);
                }
            }

            Log.d(TAG, "Update plugin: extract  name=" + pluginName);

            // Data goes to a temp file first, so the target is only replaced once every check has
            // passed.
            File tmpFile = new File(targetFile.getAbsolutePath() + ".tmp");
            output = new FileOutputStream(tmpFile);
            IOUtil.copyStream(dataInputStream, output);
            // Both streams are closed before the checks, so the length and digest see every
            // written byte. Nulling them keeps the finally block from closing them again.
            IOUtil.closeQuietly(entryIn);
            entryIn = null;
            IOUtil.closeQuietly(output);
            output = null;

            boolean abort = false;
            // The size check runs first, and a mismatch skips the costlier MD5 read.
            if (tmpFile.length() != metaData.size) {
                Log.d(TAG, "update plugin: extract file length=" + tmpFile.length()
                        + " expected=" + metaData.size);
                abort = true;
            }

            if (!abort) {
                // 检查MD5
                byte[] md5bytes = IOUtil.readFileMd5(tmpFile);
                String md5 = (md5bytes != null ? StringUtil.toHexString(md5bytes) : "");
                md5 = md5.toLowerCase(Locale.ENGLISH);
                if (!metaData.md5.equals(md5)) {
                    Log.d(TAG, "update plugin: extract tmp plugin md5 =" + md5 +
                            ", orig=" + metaData.md5 + ", delete tmpfile name=" + pluginName);
                    abort = true;
                }
            }

            if (!abort) {
                PackageManager pm = context.getPackageManager();
                PackageInfo pkgInfo = null;
                try {
                    pkgInfo = PermissionUtil.getArchivePackageInfo(pm, tmpFile.getAbsolutePath(),
                            PackageManager.GET_SIGNATURES);
                } catch (Throwable e) {
                    Log.d(TAG, e.getMessage(), e);
                }
                // Unreadable package info aborts the install, whether or not signatures are
                // verified.
                if (pkgInfo == null) {
                    abort = true;
                    Log.d(TAG, "update plugin: failed to get package info"
                            + ":  name=" + pluginName);
                }
                if (verifyCert && !CertUtil.hasTrustedSignature(pkgInfo)) {
                    abort = true;
                    Log.d(TAG, "update plugin: invalid certificate" + ":  name=" + pluginName);
                }
                Log.d(TAG, "update plugin: package="
                        + (pkgInfo != null ? pkgInfo.packageName : "") + " delete="
                        + (abort ? "true" : "false") + " name=" + pluginName);
            }

            if (abort) {
                tmpFile.delete();
                return null;
            }

            Log.d(TAG, "update plugin: extract success name=" + pluginName);
            // The checked temp file is moved into place, and the PluginInfo is built from the
            // final target path.
            tmpFile.renameTo(targetFile);
            pluginInfo = PluginInfo.build(targetFile);

            // If native library extraction fails, null is returned and the renamed jar stays in
            // pluginDir.
            if (!AssetUtil.extractNativeLibs(targetFile.getAbsolutePath(), pluginInfo)) {
                return null;
            }

        } catch (Throwable e) {

            // Any throwable along the way gives null; the finally block closes whichever streams
            // are still open.
            Log.d(TAG, e.getMessage(), e);
            return null;

        } finally {
            IOUtil.closeQuietly(entryIn);
            IOUtil.closeQuietly(output);
        }

        return pluginInfo;
    }

    public boolean deleteFile() {
        // Only an existing regular file is deleted; otherwise false is returned without touching
        // anything.
        if (pluginFile != null && pluginFile.isFile() && pluginFile.exists()) {
            return pluginFile.delete();
        }
        return false;
    }
}
