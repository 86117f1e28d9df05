/*
 * Caches strings by key in two layers: an in-memory LruCache reached through CacheMemory, and
 * encrypted files in a directory named after the app's versionCode. Reads try memory first, then
 * the current version's file, and copy a file hit back into memory; writes go to both layers.
 * Expiry is checked at read time, against the stored timestamp or the file's last-modified time,
 * and an expired entry is not removed. The first file write also starts a background task that
 * deletes all but the two highest-numbered version directories.
 */
package com.tencent.portfolio.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.thread.TPThreadServiceComponent;
import com.tencent.portfolio.shdynamic.log.L;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public final class CacheUtils {
    /**
     * ! 是否还需开启一个线程去清理老的缓存目录
     */
    private static boolean cleanupScheduled = true;
    /**
     * ! 缓存版本，默认是0，取 versionCode，APP更新后老版本缓存目录会被清理
     * * 缓存会组织成以下形态
     * ===============================
     * * 缓存根目录
     *    * 123 (缓存版本，就是 versionCode)
     *      * KEY_ORDER           (缓存的Key)
     *      * KEY_USER_INFO       (缓存的Key)
     *    * 321 (版本)
     *      * KEY_ORDER           (缓存的Key)
     *      * KEY_USER_INFO       (缓存的Key)
     * ===============================
     *
     */
    private static String cacheVersion = "0";

    /**
     * ! 假如没有读到缓存，就返回 null
     */
    public static String getCache(Context context, String cacheKey, long expires) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        // A memory hit within expires is returned without touching disk.
        String cache = getMemoryCache(cacheKey, expires);
        if (cache != null) {
            return cache;
        }

        // A file hit is copied to memory with a fresh timestamp, so the memory copy's age restarts
        // from now. The "" returned after a failed decrypt is passed back but not cached.
        cache = getFileCache(context, cacheKey, expires);
        if (!TextUtils.isEmpty(cache)) {
            putMemoryCache(cacheKey, cache);
        }
        return cache;
    }

    /**
     * 缓存到内存和磁盘一份
     */
    public static boolean putCache(Context context, String cacheKey, String value) {
        if (TextUtils.isEmpty(cacheKey)) {
            return false;
        }
        // Both layers are written, and true is returned for any non-empty key regardless of
        // whether the file write succeeded.
        putMemoryCache(cacheKey, value);
        putFileCache(context, cacheKey, value);

        return true;
    }

    public static String getMemoryCache(String cacheKey) {
        // Long.MAX_VALUE as the age limit means an entry never counts as expired.
        return getMemoryCache(cacheKey, Long.MAX_VALUE);
    }

    public static String getMemoryCache(String cacheKey, long expires) {
        CacheBean cache = CacheMemory.getInstance().get(cacheKey);
        if (cache == null) {
            L.debug("Global.CacheUtils", "The memory cache not found, cacheKey: " + cacheKey);
            return null;
        } else if (System.currentTimeMillis() - cache.getTimestamp() > expires) {
            return null;
        } else {
            return cache.getValue();
        }
    }

    /**
     * 缓存数据
     */
    public static CacheBean putMemoryCache(String cacheKey, String value) {
        // A null value still yields a non-null bean, so the key is stored rather than removed, and
        // a later read returns null as if it had missed. The return value is the bean previously
        // stored under the key, or null.
        CacheBean cache = new CacheBean();
        cache.setValue(value);
        cache.setTimestamp(System.currentTimeMillis());

        return CacheMemory.getInstance().put(cacheKey, cache);
    }

    public static String getFileCache(Context context, final String cacheKey, long expires) {
        // 获取Cache目录
        File cacheDir = getCacheDir(context);
        if (!cacheDir.exists()) {
            return null;
        }
        // 获取缓存文件
        File[] array = null;
        try {
            array = cacheDir.isDirectory() ? cacheDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // Only a file named exactly as the key matches, so the ".temp" files written
                    // by putFileCache are never read here.
                    return cacheKey != null && cacheKey.equals(filename);
                }
            }) : null;
        } catch (Exception e) {
            L.error("Global.CacheUtils", e);
        }

        // No match is a miss; more than one match is treated as unusable, and every match is
        // deleted before returning null.
        if (array == null || array.length == 0) {
            return null;
        } else if (array.length > 1) {
            // 删除Cache缓存key 相同的文件
            for (int i = 0; i < array.length; i++) {
                array[i].delete();
            }
            return null;
        }
        // 读取第一个文件
        File file = array[0];
        // 判断文件是否过期
        if ((System.currentTimeMillis() - file.lastModified()) > expires) {
            // The age is the file's last-modified time, set when putFileCache wrote the temporary
            // file later renamed to it; an expired file is left on disk.
            L.debug("Global.CacheUtils", "The local cache timeout, cacheKey: " + cacheKey);
            return null;
        }

        L.debug("Global.CacheUtils", "Hit the local cache, cacheKey: " + cacheKey);
        // 读取文件
        String result = FileUtilsNew.readFileText(file.getPath());
        // 解密
        try {
            // The key string must equal the one putFileCache encrypts with; a decryption failure
            // returns "" instead of null.
            result = AesUtil.decrypt(result, "CACHE_AES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            L.error("Global.CacheUtils", e);
            result = "";
        }

        return result;
    }

    public static boolean putFileCache(Context context, String cacheKey, String value) {
        // The version directory is resolved before the cleanup task is built; the task scans its
        // parent, the cache root.
        final String cacheVersion = getCacheVersion(context);
        final File cacheDir = getVersionedCacheDir(context, cacheVersion);
        // 根据key组装缓存文件
        File cacheFile = new File(cacheDir, cacheKey);
        if (cleanupScheduled) {
            cleanupScheduled = false;
            Runnable cleanup = new Runnable() {
                @Override
                public void run() {
                    // The task waits 3000 ms before scanning the cache root.
                    SystemClock.sleep(3000);
                    File dir = cacheDir;
                    if (dir == null || !dir.exists()) {
                        return;
                    }
                    // 获取Cache根目录
                    dir = cacheDir.getParentFile();
                    File[] files = dir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            String name = file.getName();
                            // Only directories whose names are all digits are candidates, so other
                            // entries in the root are never deleted.
                            boolean matched = Pattern.compile("[0-9]+").matcher(name).matches();
                            return file.isDirectory() && matched;
                        }
                    });
                    // 版本目录超过两个时才清理
                    if (files == null || files.length <= 2) {
                        return;
                    }
                    // Sorting is by the numeric value of the name, so "100" sorts above "99". The
                    // two directories kept are the two highest versions.
                    List<File> fileList = Arrays.asList(files);
                    // 对目录按名称进行排序
                    Collections.sort(fileList, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return compareFiles(o1, o2);
                        }

                        /**
                         * 比较两个Cache目录
                         */
                        public int compareFiles(File file1, File file2) {
                            // 按版本号数值倒序排序
                            String name1 = file1.getName();
                            String name2 = file2.getName();
                            if (name1.length() != name2.length()) {
                                // Longer names sort first, and names of equal length compare as
                                // strings, both in descending order. For "123", "99", "124" and
                                // "8" the order is 124, 123, 99, 8, so 99 and 8 are deleted.
                                return name2.length() - name1.length();
                            }
                            return name2.compareTo(name1);
                        }
                    });
                    // 保留排在前面的两个 Cache 目录，删除其余的
                    for (int i = 2; i < fileList.size(); i++) {
                        // Every directory from index 2 on falls after the two kept ones; a failed
                        // deletion is logged and the loop continues.
                        L.debug("Global.CacheUtils", "Remove local cache, cache dir: " + fileList.get(i).getName());
                        // 删除 cache 目录
                        try {
                            // The directory's contents are removed first, then the directory itself.
                            FileUtilsNew.deleteRecursively(fileList.get(i));
                        } catch (Exception e) {
                            L.error("Global.CacheUtils", e);
                        }
                    }
                }
            };

            // The cleanup runs on the thread service component when MDMG supplies one, otherwise
            // on a new plain thread.
            TPThreadServiceComponent threadServiceComponent = MDMG.getComponent(TPThreadServiceComponent.class);
            if (threadServiceComponent != null) {
                threadServiceComponent.runBackgroundTask(cleanup);
            } else {
                new Thread(cleanup).start();
            }

        }

        L.debug("Global.CacheUtils", "The Local cache, cacheVersion: " + cacheVersion + ", cacheFilePath: " + cacheFile.getPath());
        L.debug("Global.CacheUtils", "Put cache to file, cacheKey: " + cacheKey);
        // 对 值进行加密
        try {
            value = AesUtil.encrypt(value, "CACHE_AES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            L.error("Global.CacheUtils", e);
        }

        // 创建临时保存文件
        File cacheTempFile = new File(cacheFile.getPath() + ".temp");
        // 保存文件数据
        boolean isSuccess = FileUtilsNew.writeFileText(cacheTempFile.getPath(), value);
        // Writing to a ".temp" sibling first leaves the old cache file intact if the write fails.
        // Only after a successful write is the old file deleted and the temp file renamed over it.
        // The result is false if either the write or the rename fails.
        if (isSuccess) {
            // 先删除原有的Cache文件
            FileUtilsNew.deleteFile(cacheFile.getPath());
            // 将缓存文件重命名为新的名称
            isSuccess = cacheTempFile.renameTo(cacheFile);
            if (isSuccess) {
                L.debug("Global.CacheUtils", "Save cache success: " + cacheFile.getPath());
            }
        }

        return isSuccess;
    }

    public static File getCacheDir(Context context) {
        // Goes through getCacheVersion, so it may query the package manager, and it creates the
        // directory as a side effect.
        return getVersionedCacheDir(context, getCacheVersion(context));
    }

    public static File getVersionedCacheDir(Context context, String version) {
        File dir = getCacheRootDir(context);
        // A mkdirs failure is only logged, and the returned File may not exist; getFileCache
        // checks for that.
        dir = new File(dir, version);
        // 创建目录
        if (!dir.exists() && !dir.mkdirs()) {
            L.error("Global.CacheUtils", "cache dir mkdirs failed: " + dir.getPath());
        }

        return dir;
    }

    public static File getCacheRootDir(Context context) {
        File dir = new File(FileUtilsNew.getDataDir(context));
        // As with the version directory, a failure to create the root is logged and the File is
        // returned anyway.
        if (!dir.exists() && !dir.mkdirs()) {
            L.error("Global.CacheUtils", "cache root dir mkdirs failed: " + dir.getPath());
        }

        return dir;
    }

    public static String getCacheVersion(Context context) {
        // The lookup runs only while the version is still "0". A success is kept for the rest of
        // the process, while a failure or null info leaves "0", so the next call tries again.
        // Example: versionCode 123 gives the directory "123" under the cache root.
        if ("0".equals(cacheVersion)) {
            // 获取默认版本的Cache目录
            try {
                PackageInfo info = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
                if (info != null) {
                    cacheVersion = "" + info.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                L.error("Global.CacheUtils", "Get cache version failed, use default version: " + cacheVersion);
            }
        }
        // 返回Cache版本号
        return cacheVersion;
    }

}
