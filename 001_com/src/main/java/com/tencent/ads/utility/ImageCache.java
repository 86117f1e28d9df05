/*
 * Keeps downloaded images as files in a cache directory under the app's files directory, each
 * named by the MD5 of its URL plus a fixed suffix. loadImage reads the cached file, optionally
 * checks it against an expected MD5, and if no bitmap results it downloads the URL with an HTTP
 * GET and tries once more. validateImageFile deletes a file whose hash does not match, so the
 * following fetch downloads it again instead of skipping it as already present. updateCacheFiles
 * prunes the directory: it first drops files older than seven days, then deletes the oldest files
 * while the cache exceeds 10 MiB or free space on the data partition is below 10 MiB. The
 * directory path is computed once and held in a static field, and every method returns quietly
 * when no context is available.
 */
package com.tencent.ads.utility;

import com.tencent.tads.utility.TadHttpUtils;
import com.tencent.adcore.utility.AdCoreUtils;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.tads.main.SLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageCache {
   
    /**
     * Appended to the MD5 name in getImageFileName; saveBitmapToFile writes PNG-compressed data to
     * such names.
     */
    public static final String PNG_IMAGE_SUFFIX = ".pic";
//    子目录分隔符
    public static final String CHARACTER_DIVIDER = File.separator;

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which still fits in int arithmetic before widening
     * to long.
     */
    private static final long MAX_CACHE_DURATION = 7 * 24 * 60 * 60 * 1000; //缓存有效期为7天
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, used both as the cap on total cache size and as the
     * minimum free space wanted on the data partition.
     */
    private static final long MAX_CACHE_SIZE = 10 * 1024 * 1024; //缓存总大小不超过10M

    private static final String TAG = "ImageCache";
    /**
     * Absolute cache directory path ending in a separator; set by the first successful getCacheDir
     * call and never reset.
     */
    private static String dirStr = null;
    
    public static String getImageFileName(String uri) {
        if (getCacheDir() == null) {
            return null;
        }
        // The same URL always maps to the same file, and because the directory ends in a separator
        // the name lands inside it.
        String imageFileName =  getCacheDir() + AdCoreUtils.toMd5(uri) + PNG_IMAGE_SUFFIX;
        return imageFileName;
    }
        
    public static String getCacheDir() {
        // Nothing is cached when CONTEXT or the files directory is null, so a later call can still
        // succeed.
        if (dirStr == null) {
            if (AdCoreUtils.CONTEXT == null) {
                return null;
            }
            File filesDir = AdCoreUtils.CONTEXT.getFilesDir();
            if (filesDir == null) {
                return null;
            }
            dirStr = filesDir.getAbsolutePath() + CHARACTER_DIVIDER + "ad_cache" + CHARACTER_DIVIDER;
        }
        return dirStr;
    }
    
    /**
     * 图片存储.pic
     * 
     */
    public static void saveBitmapToFile(String imageFileName, Bitmap bitmap) {
        String cacheDirStr = getCacheDir();
        if (cacheDirStr != null) {
            File cacheDir = new File(cacheDirStr);
            if (!cacheDir.exists()) { //不存在该目录则创建
                // Directory is created on demand; the result of mkdirs is not checked.
                cacheDir.mkdirs();
            }
            if (cacheDir != null && bitmap != null && imageFileName != null) {
                File f = new File(imageFileName);
                try {
                    FileOutputStream out = new FileOutputStream(f);
                    // PNG is lossless, so Android ignores the quality value 85 here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    SLog.e(e.getMessage());
                } catch (IOException e) {
                    SLog.e(e.getMessage());
                }
            }
        }
        
    }
    
    /**
     * 数据存储
     * 
     */
    public static void fetchImageToFile(String uri) {
        String cacheDirStr = getCacheDir();
        if (cacheDirStr != null) {
            File cacheDir = new File(cacheDirStr);
            if (!cacheDir.exists()) { //不存在该目录则创建
                cacheDir.mkdirs();
            }
            File f = null;
            String imageFileName = getImageFileName(uri);
            if (imageFileName != null) {
                f = new File(imageFileName);
                // An existing file is never replaced here, so loadImage relies on
                // validateImageFile having deleted a bad file first.
                if (f.exists()) { //图片已经存在，直接退出
                    return;
                }
                
                InputStream is = null;
                HttpClient httpClient = null;
                try {
                    HttpGet get = new HttpGet(uri);
                    httpClient = new DefaultHttpClient();
                    HttpResponse response = httpClient.execute(get);
                    // Only a 200 response yields a body stream; any other status leaves is null
                    // and nothing is written.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        is = response.getEntity().getContent();
                    }
                } catch (Exception e) {
                    SLog.e(e.getMessage());
                }
                if (is != null) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(f);
                        byte[] buf = new byte[1024 * 16];
                        int ch = -1;
                        while ((ch = is.read(buf)) != -1) {
                            fos.write(buf, 0, ch);
                        }
                        fos.flush();
                        fos.close();
                        is.close();
                        SLog.d(TAG, "saveInputStreamToFile for image: " + uri);
                    } catch (Exception e) {
                        SLog.e(e.getMessage());
                        if (f != null) {
                            // Removes a partly written file so the exists check above does not
                            // treat it as cached next time.
                            f.delete();
                        }
                    } finally {
                        // Covers the exception path, where the explicit closes above were skipped.
                        closeQuietly(fos);
                        closeQuietly(is);
                    }
                }
                if (httpClient != null) {
                    // Releases the client's connections whether or not the download succeeded.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
    }
    
    // 清除过期的缓存文件，缓存过大或可用空间不足时按修改时间从旧到新删除文件
    public static void updateCacheFiles() {
        String cacheDirStr = getCacheDir();
        if (cacheDirStr != null) {
            File cacheDir = new File(cacheDirStr);
            if (!cacheDir.exists()) {
                return ;
            }
            File[] files = cacheDir.listFiles();
            long now = System.currentTimeMillis();
            if (files != null) {
                for (File file : files) {
                    if (file != null) {
                        long lastModified = file.lastModified();
                        // Example: a file modified eight days ago has age 691,200,000 ms, above
                        // 604,800,000, and is deleted.
                        if (now - lastModified > MAX_CACHE_DURATION) {
                            file.delete();
                        }
                    }
                }
            }
            
            // Both sizes are measured after the expiry pass, so they reflect only the remaining
            // files.
            long availableSize = getAvailableSize();
            long cacheSize = getCacheSize();
            
            SLog.d(TAG, "availableSize: " + availableSize + " cacheSize: " + cacheSize);
    
            // Free space is read once and then increased by the size of each deleted file.
            if (cacheSize > MAX_CACHE_SIZE || availableSize < MAX_CACHE_SIZE) {
                // Sorted oldest first, so eviction removes the least recently written images
                // first.
                files = getCacheFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file != null) {
                            SLog.d(TAG, "file deleted: " + file.getName());
                            long fileSize = file.length();
                            cacheSize -= fileSize;
                            availableSize += fileSize;
                            file.delete();
                        }
                        // Checked after each deletion. Example: cache 12 MiB and free 50 MiB;
                        // deleting a 3 MiB oldest file leaves 9 MiB, so the loop stops. If free
                        // space stays low, every file may be deleted.
                        if (cacheSize > MAX_CACHE_SIZE || availableSize < MAX_CACHE_SIZE) {
                            continue;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Logs an IOException instead of throwing, so cleanup in a finally block cannot replace the
     * original outcome.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                SLog.e(e.getMessage());
            }
        }
    }

    /**
     * Sums the lengths of the directory's direct entries; 0 when the directory is unknown or
     * missing.
     */
    private static long getCacheSize() {
        long cacheSize = 0L;
        String cacheDirStr = getCacheDir();
        if (cacheDirStr == null) {
            return cacheSize;
        }
        File cacheDir = new File(cacheDirStr);
        if (!cacheDir.exists()) {
            return cacheSize;
        }
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                cacheSize += file.length();
            }
        }
        return cacheSize;
    }
    
    /**
     * Returns null when the directory is unknown or missing, otherwise its entries sorted by
     * ascending modification time.
     */
    private static File[] getCacheFiles() {
        String cacheDirStr = getCacheDir();
        File cacheDir = null;
        File[] files = null;
        if (cacheDirStr == null) {
            return files;
        }
        cacheDir = new File(cacheDirStr);
        if (cacheDir.exists()) {
            files = cacheDir.listFiles();
            if (files != null) {
                Arrays.sort(files, new FileModifyTimeComparator());
            }
        }
        return files;
    }
    
    @SuppressWarnings("deprecation")
    public static long getAvailableSize() {  
        File path = Environment.getDataDirectory();  
        StatFs stat = new StatFs(path.getPath());  
        // Free bytes for the app on the data partition are available blocks × block size,
        // multiplied as longs, e.g. 25,600 × 4096 = 104,857,600.
        long blockSize = stat.getBlockSize();  
        long availableBlocks = stat.getAvailableBlocks();  
        return availableBlocks * blockSize;  
    }
   
    public static Bitmap loadImage(String url) {
        return loadImage(url, null);
    }

    public static Bitmap loadImage(String url, String md5) {
        String imageFileName = null;
        Bitmap bitmap = null;
        imageFileName = getImageFileName(url);
        if (imageFileName != null) {
            // A null md5 skips validation; a mismatch deletes the file, so the bitmap stays null
            // and a fresh download follows.
            if (md5 == null || validateImageFile(imageFileName, md5)) {
                bitmap = TadHttpUtils.fromFileToBitmap(imageFileName);
            }
        }
        
        // Null when there was no cached file, validation failed or decoding failed; the image is
        // fetched and decoded at most once more.
        if (bitmap == null) {
            fetchImageToFile(url);
            if (md5 == null || validateImageFile(imageFileName, md5)) {
                bitmap = TadHttpUtils.fromFileToBitmap(imageFileName);
            }
        }
        
        return bitmap;
    }
    
    /**
     * Compares case-insensitively; on a mismatch, or when no hash could be computed, it deletes
     * the file, so false with a non-null name means deletion was attempted.
     */
    public static boolean validateImageFile(String imageFileName, String md5) {
        File imageFile = null;
        if (imageFileName != null) {
            imageFile =new File(imageFileName);
            String localMD5 = getFileMD5(imageFile);
            boolean validate = false;
            if (md5 != null && localMD5 != null && md5.equalsIgnoreCase(localMD5)) {
                validate = true;
                SLog.d(TAG, "validate image succeed for img: " + imageFileName);
            } else {
                validate = false;
                imageFile.delete();
                SLog.d(TAG, "validate image failed for img: " + imageFileName);
            }
            return validate;
        } else {
            return false;
        }
    }
    
    public static String getFileMD5(File file) {
        String value = null;
        // Returns the lowercase hex MD5 of the file contents, or null when the path is not a
        // regular file or reading fails.
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
                    
                    
                    MessageDigest digest;
                    try {
                        digest = MessageDigest.getInstance("MD5");
                        FileInputStream in = new FileInputStream(file);
                        int len;
                        while ((len = in.read(buffer,  0,  1024)) != -1) {
                            digest.update(buffer,  0,  len);
                        }
                        in.close();
                    } catch (Exception e) {
                        SLog.e(e.getMessage());
                        return value;
                    }
                    byte[] md5_val = digest.digest();
                    value = toHexString(md5_val, "");
        }
        return value;
    }
    
    /**
     * Writes each byte as two lowercase hex digits followed by s; e.g. bytes 0x0A, 0xFF with s ":"
     * give "0a:ff:".
     */
    public static String toHexString(byte[] b, String s) {
        StringBuilder buffer = new StringBuilder();
        for (byte aB : b) {
            // Masking with 0xFF reads the byte as unsigned, and values below 0x10 get a leading
            // zero so each byte yields two digits.
            if ((aB & 0xFF) < 0x10)
                buffer.append("0" + Integer.toHexString(aB & 0xFF)).append(s);
            else
                buffer.append(Integer.toHexString(aB & 0xFF)).append(s);
        }
        return buffer.toString();
    } 
}
