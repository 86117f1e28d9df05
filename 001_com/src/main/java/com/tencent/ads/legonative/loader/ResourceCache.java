/*
 * Stores downloaded files on disk under names derived from their URL by Utils.toMd5 and keeps the
 * folder within a size and age limit. put streams data into a timestamped temporary file, swaps it
 * into place and then runs trim; get returns the expected path and refreshes the file's
 * modification time, which trim treats as last use. trim first deletes files untouched for seven
 * days, then deletes oldest first while the cache exceeds 20 MB or free space on the data
 * partition is under 20 MB.
 */
package com.tencent.ads.legonative.loader;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.ads.legonative.LNManager;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

public class ResourceCache {

    private static final String TAG = ResourceCache.class.getSimpleName();

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    private static final long MAX_CACHE_SIZE = 20 * 1024 * 1024;
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, computed in int arithmetic and still below
     * Integer.MAX_VALUE.
     */
    private static final long MAX_CACHE_DURATION = 7 * 24 * 60 * 60 * 1000;

    /**
     * Resolved once by getCacheDir and reused; it ends with a separator so file names can be
     * appended directly.
     */
    private static String dirStr = null;

    /**
     * The path is returned whether or not the file exists, so callers must check existence; the
     * result is null only when no cache directory can be resolved.
     */
    public static String get(String sUrl) {
        String dir = getCacheDir();
        if (dir == null) {
            return null;
        }
        String cacheName = getCacheFileName(sUrl);
        String path = dir + cacheName;

        // Bumping lastModified marks the file as recently used, moving it later in getCacheFiles'
        // order and restarting its seven-day age.
        touch(path);

        return path;
    }

    private static boolean touch(String filePath) {
        boolean flag = false;
        File file = new File(filePath);

        if (file.exists()) {
            flag = file.setLastModified(System.currentTimeMillis());
        }

        return flag;
    }

    /**
     * Always closes inputStream, so the caller gives up the stream; returns true only when the
     * rename into place succeeds.
     */
    public static boolean put(String sUrl, InputStream inputStream) {
        if (TextUtils.isEmpty(sUrl) || inputStream == null) {
            return false;
        }

        String cacheDir = getCacheDir();
        if (cacheDir == null) {
            return false;
        }

        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        String cacheName = getCacheFileName(sUrl);
        if (cacheName == null) {
            return false;
        }

        // Writing under a separate name keeps a half-written download from appearing under the
        // cache name; the millisecond suffix keeps writes for the same URL started in different
        // milliseconds apart.
        File tmpfile = new File(cacheDir + cacheName + "." + System.currentTimeMillis());
        if (tmpfile.exists()) {
            tmpfile.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {

            fileOutputStream = new FileOutputStream(tmpfile);
            byte[] buffer = new byte[1024 * 16];
            int read = 0;
            while ((read = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            Log.d(TAG, "put url:" + sUrl + " success");

            // The old copy is deleted first, as File.renameTo may fail when the target exists.
            File cacheFile = new File(cacheDir + cacheName);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            return tmpfile.renameTo(cacheFile);
        } catch (Exception e) {
            Log.e(TAG, "put url:" + sUrl + " failed", e);
            // The partial temporary file is removed so it does not occupy cache space.
            tmpfile.delete();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            try {
                // Runs on every put, success or failure, and its errors are swallowed so they
                // cannot change put's result.
                trim();
            } catch (Exception e) {
            }
        }
        return false;
    }

    private static String getCacheFileName(String url) {
        return Utils.toMd5(url);
    }

    private static String getCacheDir() {
        Context context = LNManager.getAppContext();

        if (dirStr == null) {
            // Returns null without storing anything until an app context exists, so later calls
            // try again.
            if (context == null) {
                return null;
            }

            // Prefers app-specific external storage (ad/canvas) and falls back to internal files
            // (ad_cache) when external storage is unavailable.
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                dirStr = externalFilesDir.getAbsoluteFile() + File.separator + "ad" + File.separator + "canvas" + File.separator;
            } else {
                File filesDir = context.getFilesDir();
                if (filesDir == null) {
                    return null;
                }
                dirStr = filesDir.getAbsolutePath() + File.separator + "ad_cache" + File.separator;
            }
        }
        return dirStr;
    }

    /**
     * 清理超过7天/超过20MB的缓存
     */
    public static void trim() {
        String cacheDir = getCacheDir();
        if (cacheDir == null) {
            return;
        }

        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            return;
        }

        File[] files = cacheDirFile.listFiles();

        // 1 先清理7天前的数据
        long currentTime = System.currentTimeMillis();
        if (files != null) {
            for (File f : files) {
                if (f != null) {
                    long lastModifiy = currentTime - f.lastModified();
                    if (lastModifiy > MAX_CACHE_DURATION) {
                        f.delete();
                        Log.d(TAG, "trim out of date -> file deleted: " + f.getName());
                    }
                }
            }
        }

        // 2 再清理20MB之外的数据

        long availableSize = getAvailableSize();
        long cacheSize = getCacheSize();

        Log.d(TAG, "availableSize: " + availableSize + " cacheSize: " + cacheSize);

        // Both limits must hold to skip eviction: a 25 MB cache with ample free space deletes the
        // oldest files until the running total is 20 MB or less, while free space under 20 MB can
        // empty the cache entirely.
        if (cacheSize <= MAX_CACHE_SIZE && availableSize >= MAX_CACHE_SIZE) {
            return;
        } else {
            File[] cacheFiles = getCacheFiles();
            if (cacheFiles != null) {
                for (File f : cacheFiles) {
                    if (f != null) {
                        Log.d(TAG, "trim out of size -> file deleted: " + f.getName());

                        long fileSize = f.length();

                        // Totals are updated from each file's length instead of re-reading the
                        // disk after every delete.
                        cacheSize -= fileSize;
                        availableSize += fileSize;

                        f.delete();
                    }

                    if (cacheSize <= MAX_CACHE_SIZE && availableSize >= MAX_CACHE_SIZE) {
                        break;
                    }
                }
            }
        }
    }

    private static long getCacheSize() {
        String cacheDir = getCacheDir();

        long size = 0;
        if (cacheDir == null) {
            return size;
        }

        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            return size;
        }

        File[] files = cacheDirFile.listFiles();

        if (files != null) {
            for (File f : files) {
                // Sums only entries directly in the folder, leftover temporary files included,
                // without descending into subfolders.
                size += f.length();
            }
        }

        return size;
    }

    /**
     * 获取缓存文件,按修改时间进行排序,先修改的排在前面
     */
    private static File[] getCacheFiles() {
        String cacheDir = getCacheDir();

        if (cacheDir == null) {
            return null;
        }

        File cacheDirFile = new File(cacheDir);

        if (!cacheDirFile.exists()) {
            return null;
        }

        File[] files = cacheDirFile.listFiles();

        if (files != null) {
            // Ascending by lastModified, so the least recently written or fetched files come first
            // and are evicted first.
            Arrays.sort(files, new Comparator<Object>() {
                public int compare(Object object1, Object object2) {
                    File file1 = (File) object1;
                    File file2 = (File) object2;

                    long lm1 = file1.lastModified();
                    long lm2 = file2.lastModified();

                    if (lm1 > lm2) {
                        return 1;
                    } else if (file1.lastModified() < file2.lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }

        return files;
    }

    public static long getAvailableSize() {
        // 取得data目录路径
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = stat.getBlockSize();
        // 空闲的数据块的数量
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes usable by the app on the data partition: available blocks times block size.
        return availableBlocks * blockSize;
    }

}
