/*
 * A two-level string cache keyed by name: a memory layer of timestamped CacheBean values in
 * CacheMemory, and encrypted files in a directory named after the app's versionCode under
 * FileUtilsNew's data dir. getCache tries memory first, then the file, and copies a file hit into
 * memory; putCache writes both layers. Timeouts are in milliseconds and are compared with the
 * memory timestamp or the file's lastModified. The first file write in a process also starts a
 * background thread that keeps the two highest numeric version directories and deletes the others.
 */
package com.tencent.portfolio.shdynamic.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.portfolio.shdynamic.log.L;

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
     * Holds "0" until getCacheVersion reads the package versionCode; after that, the version is
     * kept for the rest of the process.
     */
    private static String cacheVersion = "0";
    /**
     * Cleared by the first putFileCache, which starts the cleaner thread.
     */
    private static boolean cleanupPending = true;

    public static String getCache(Context context, String cacheKey, long timeout) {
        // An empty or null key yields null without touching either layer.
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        // The memory entry's age is measured from when it was put in memory; an entry promoted
        // from a file keeps the file's time.
        String cacheValue = getMemoryCache(cacheKey, timeout);
        if (cacheValue != null) {
            return cacheValue;
        }
        // Reached when the key is absent from memory or its entry is older than timeout.
        cacheValue = getFileCache(context, cacheKey, timeout);
        // A decrypt failure returns "", which is not promoted to memory and is returned to the
        // caller as an empty string.
        if (!TextUtils.isEmpty(cacheValue)) {
            putMemoryCache(cacheKey, cacheValue, new File(getVersionedCacheDir(context), cacheKey).lastModified());
        }
        return cacheValue;
    }

    public static boolean putCache(Context context, String cacheKey, String cacheValue) {
        if (TextUtils.isEmpty(cacheKey)) {
            return false;
        }
        // Memory is written first; putCache returns true for any non-empty key, whatever the file
        // write returned.
        putMemoryCache(cacheKey, cacheValue);
        putFileCache(context, cacheKey, cacheValue);
        return true;
    }

    public static String getMemoryCache(String cacheKey) {
        // Long.MAX_VALUE as the timeout means any entry found is returned regardless of its age.
        return getMemoryCache(cacheKey, Long.MAX_VALUE);
    }

    public static String getMemoryCache(String cacheKey, long timeout) {
        CacheBean cacheBean = CacheMemory.getInstance().get(cacheKey);
        if (cacheBean == null) {
            L.debug("Global.CacheUtils", "The memory cache not found, cacheKey: " + cacheKey);
            return null;
        } else {
            long currentTime = System.currentTimeMillis();
            long cacheTime = cacheBean.getTimestamp();
            // Example: with timeout 60000 and an entry stored at t, a read at t + 30000 gives
            // 30000 <= 60000, a hit; a read at t + 90000 returns null but leaves the entry in
            // memory.
            if (currentTime - cacheTime <= timeout) {
                return (String) cacheBean.getValue();
            } else {
                return null;
            }
        }
    }

    public static CacheBean putMemoryCache(String cacheKey, String cacheData) {
        return putMemoryCache(cacheKey, cacheData, System.currentTimeMillis());
    }

    private static CacheBean putMemoryCache(String cacheKey, String cacheData, long timestamp) {
        CacheBean cacheBean = new CacheBean();
        cacheBean.setValue(cacheData);
        cacheBean.setTimestamp(timestamp);
        // LruCache.put returns the value previously stored under the key, or null if there was
        // none.
        return CacheMemory.getInstance().put(cacheKey, cacheBean);
    }

    public static String getFileCache(Context context, final String cacheKey, long timeout) {
        String cacheData = null;
        File cacheDir = CacheUtils.getVersionedCacheDir(context);
        // getVersionedCacheDir tries to create the directory, so this returns null only when that
        // creation failed.
        if (!cacheDir.exists()) {
            return null;
        }
        File cacheFile = null;
        File[] cacheFiles;
        try {
            if (cacheDir.isDirectory()) {
                // Only a file whose name equals cacheKey is accepted.
                cacheFiles = cacheDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String fileName) {
                        return cacheKey != null && cacheKey.equals(fileName);
                    }
                });
            } else {
                cacheFiles = null;
            }
        } catch (Exception e) {
            L.error("Global.CacheUtils", e);
            cacheFiles = null;
        }
        if (cacheFiles == null || cacheFiles.length == 0) {
            return null;
        } else if (cacheFiles.length > 1) {
            for (int i = 0; i < cacheFiles.length; i++) {
                cacheFiles[i].delete();
            }
            return null;
        } else {
            cacheFile = cacheFiles[0];
            long currentTime = System.currentTimeMillis();
            long cacheTime = cacheFile.lastModified();
            // Age is taken from lastModified, which the write-then-rename in putFileCache sets at
            // save time.
            if (currentTime - cacheTime <= timeout) {
                L.debug("Global.CacheUtils", "Hit the local cache, cacheKey: " + cacheKey);
                String filePath = cacheFile.getPath();
                String fileContent = FileUtilsNew.readFile(filePath);
                try {
                    cacheData = AesUtil.decrypt(fileContent, "CACHE_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    L.error("Global.CacheUtils", e);
                    return "";
                }
                return cacheData;
            } else {
                L.debug("Global.CacheUtils", "The local cache timeout, cacheKey: " + cacheKey);
                return null;
            }
        }
    }

    public static boolean putFileCache(Context context, String cacheKey, String cacheValue) {
        boolean success = false;
        String cacheVersion = CacheUtils.getCacheVersion(context);
        // Writes always go to the directory for the current versionCode.
        final File cacheDir = CacheUtils.getCacheDir(context, cacheVersion);
        File cacheFile = new File(cacheDir, cacheKey);

        if (cleanupPending) {
            cleanupPending = false;
            // once per process: keep only the two newest version dirs
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waits three seconds before scanning the sibling directories of the version
                    // directory.
                    SystemClock.sleep(3000);
                    if (cacheDir == null || !cacheDir.exists()) {
                        return;
                    }
                    File[] files = cacheDir.getParentFile().listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            // Only directories whose names are made of digits alone count as
                            // version directories.
                            return file.isDirectory() && isInteger(file.getName());
                        }

                        private boolean isInteger(String str) {
                            Pattern pattern = Pattern.compile("[0-9]+");
                            return pattern.matcher(str).matches();
                        }
                    });
                    // With two or fewer version directories, nothing is removed.
                    if (files != null && files.length > 2) {
                        List<File> fileList = Arrays.asList(files);
                        Collections.sort(fileList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareFiles((File) o1, (File) o2);
                            }

                            public int compareFiles(File f1, File f2) {
                                // Descending by version number, so "10" sorts above "9" and the
                                // two kept directories are the newest.
                                if (f1.getName().length() != f2.getName().length()) {
                                    return f2.getName().length() - f1.getName().length();
                                }
                                return f2.getName().compareTo(f1.getName());
                            }
                        });
                        // After sorting, "120", "119", "98" keeps 120 and 119 and deletes 98; a
                        // failed deletion is logged and the loop goes on.
                        for (int i = 2; i < fileList.size(); i++) {
                            L.debug("Global.CacheUtils", "Remove local cache, cache dir: " + fileList.get(i).getName());
                            try {
                                // Contents go first, then the directory itself.
                                FileUtilsNew.deleteRecursively(fileList.get(i));
                            } catch (Exception e) {
                                L.error("Global.CacheUtils", e);
                            }
                        }
                    }
                }
            }, "Cache-Cleaner").start();
        }

        L.debug("Global.CacheUtils", "The Local cache, cacheVersion: " + cacheVersion
                + ", cacheFilePath: " + cacheFile.getPath());
        L.debug("Global.CacheUtils", "Put cache to file, cacheKey: " + cacheKey);
        try {
            cacheValue = AesUtil.encrypt(cacheValue, "CACHE_KEY_PLACEHOLDER");
        } catch (Exception e) {
            L.error("Global.CacheUtils", e);
        }
        // Writing to a .temp file and then renaming it means a failed write leaves any earlier
        // cache file untouched.
        File tempFile = new File(cacheFile.getPath() + ".temp");
        success = FileUtilsNew.writeFile(tempFile.getPath(), cacheValue);
        if (success) {
            // The old file is removed so the temp file can take its name; the final result is the
            // rename's result.
            FileUtilsNew.deletePath(cacheFile.getPath());
            success = tempFile.renameTo(cacheFile);
            if (success) {
                L.debug("Global.CacheUtils", "Save cache success: " + cacheFile.getPath());
            }
        }
        return success;
    }

    public static File getVersionedCacheDir(Context context) {
        String cacheVersion = getCacheVersion(context);
        return getCacheDir(context, cacheVersion);
    }

    public static File getCacheDir(Context context, String cacheVersion) {
        File rootDir = getCacheRootDir(context);
        File cacheDir = new File(rootDir, cacheVersion);
        // A failed mkdirs is only logged, and the File is returned either way.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            L.error("Global.CacheUtils", "cache dir mkdirs failed: " + cacheDir.getPath());
        }
        return cacheDir;
    }

    public static File getCacheRootDir(Context context) {
        File cacheRootDir = new File(FileUtilsNew.getDataDirPath(context));
        if (!cacheRootDir.exists() && !cacheRootDir.mkdirs()) {
            L.error("Global.CacheUtils", "cache root dir mkdirs failed: " + cacheRootDir.getPath());
        }
        return cacheRootDir;
    }

    public static String getCacheVersion(Context context) {
        // The "0" value triggers a package lookup on each call until one succeeds; on
        // NameNotFoundException the default stays, and the directory is named "0".
        if ("0".equals(cacheVersion)) {
            try {
                PackageManager manager = context.getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo info = manager.getPackageInfo(packageName, 0);
                if (info != null) {
                    // Directory names come from versionCode, so an app update writes into a new
                    // directory and the older ones become candidates for the cleaner.
                    cacheVersion = info.versionCode + "";
                }
            } catch (PackageManager.NameNotFoundException e) {
                L.error("Global.CacheUtils", "Get cache version failed, use default version: " + cacheVersion);
            }
        }
        return cacheVersion;
    }
}
