/*
 * Plans and describes the on-disk cache of splash-ad images. loadResource turns orders into one
 * download per distinct url, picking a SharpP (type 1) or JPEG (type 2) url, and hands each to a
 * FodderFetcher on the RequestManager together with an ImageCacheCounter that shares the batch's
 * count. The path getters name files by the MD5 of the url, and the validate methods check a
 * cached file against an expected MD5. trimCaches limits the four cache directories, drops SharpP
 * MD5 records that no longer match a file and keeps the external tad folder out of media scans.
 */
package com.tencent.tads.cache2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.request.RequestManager;
import com.tencent.tads.utility.SharpPMd5Database;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;
import com.tencent.tads.utility.AdHttpUtils;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Single process-wide instance; the inherited path, externalPath, fileSuffix and size limits are
 * set once in the constructor and nothing in this class changes them afterwards.
 */
public class ImageCacheManager extends TadFodderManager {

    /**
     * Internal JPEG and SharpP directories under path; they stay null, together with path, when no
     * files directory is available.
     */
    private String filesJpegDir;
    private String filesSharpPDir;
    /**
     * External counterparts under externalPath, plus externalTadDir, the shared tad folder that
     * gets the .nomedia marker; all stay null when external storage cannot be read.
     */
    private String externalJpegDir;
    private String externalSharpPDir;
    private String externalTadDir;

    private ImageCacheManager() {
        fileSuffix = ".pic";
        // 50 MiB (52,428,800 bytes) per internal directory and 100 MiB (104,857,600 bytes) per
        // external one, as passed to trimDirectory.
        internalMaxSize = 50 * 1024 * 1024;
        externalMaxSize = 100 * 1024 * 1024;

        if (TadUtil.CONTEXT != null) {
            File filesDir = TadUtil.CONTEXT.getFilesDir();
            if (filesDir != null) {
                // Resulting layout: <files>/tad_cache/splash_img/ with jpeg/ and sharpp/ below it.
                path = filesDir.getAbsolutePath() + PATH_DIV
                        + "tad_cache" + PATH_DIV + "splash_img" + PATH_DIV;
                filesSharpPDir = path + "sharpp" + PATH_DIV;
                filesJpegDir = path + "jpeg" + PATH_DIV;
            }
        }

        // getExternalStorageDirectory can throw; any Throwable is logged and leaves the external
        // fields null, so getExternalImageFilePath then returns null.
        try {
            String externalPath = Environment.getExternalStorageDirectory().getPath();
            if (!TextUtils.isEmpty(externalPath)) {
                externalTadDir = externalPath + PATH_DIV + "tad" + PATH_DIV;
                // The local externalPath shadows the inherited field, hence this. here; the field
                // becomes <external>/tad/.spi/.
                this.externalPath = externalTadDir + ".spi" + PATH_DIV;
                externalSharpPDir = this.externalPath + "sharpp" + PATH_DIV;
                externalJpegDir = this.externalPath + "jpeg" + PATH_DIV;
            }
        } catch (Throwable t) {
            SLog.e("TadImageManager", "getExternalStorageDirectory error.", t);
        }

        SLog.d("TadImageManager", "TadImageManager: " + path);
    }

    /**
     * Built when the class initializes, so TadUtil.CONTEXT must already be set; otherwise path
     * stays null and every internal path getter returns null.
     */
    private static final ImageCacheManager instance = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return instance;
    }

    @Override
    public void trimCaches() {
        // Each directory is trimmed on its own, internal ones against internalMaxSize and external
        // ones against externalMaxSize.
        trimDirectory(filesJpegDir, internalMaxSize);
        trimDirectory(filesSharpPDir, internalMaxSize);
        trimDirectory(externalJpegDir, externalMaxSize);
        trimDirectory(externalSharpPDir, externalMaxSize);

        // drop md5 records whose file no longer exists
        String[] dirPath = {filesJpegDir, externalJpegDir};
        SLog.d("TadImageManager", "syncMd5Db, dirPath: " + dirPath);
        // Collects the files of the two JPEG directories only; null, missing or non-directory
        // entries are skipped, and the SharpP directories are not consulted.
        if (dirPath.length >= 1) {
            List<File> list = new ArrayList<File>();
            for (String path : dirPath) {
                SLog.d("TadImageManager", "syncMd5Db, dirPath: " + path);
                if (path == null) {
                    continue;
                }
                File d = new File(path);
                if (!d.exists() || !d.isDirectory()) {
                    SLog.d("TadImageManager", "syncMd5Db, dir not exist or not dir, continue.");
                    continue;
                }

                // listFiles gives null on an I/O error, and such a directory then adds no files.
                File[] files = d.listFiles();
                if (files != null) {
                    List<File> tmp = Arrays.asList(files);
                    list.addAll(tmp);
                }
            }

            List<SharpPMd5Database.SharpPMd5Info> infoList = SharpPMd5Database.getInstance()
                    .selectAll();
            // Nothing is deleted when the database has no records or when no file was collected at
            // all.
            if ((infoList != null && infoList.size() > 0)
                    && list.size() > 0) {
                for (SharpPMd5Database.SharpPMd5Info sharpPMd5Info : infoList) {
                    if (sharpPMd5Info == null
                            || TextUtils.isEmpty(sharpPMd5Info.filePathHash)) {
                        continue;
                    }

                    // isContain stays true when no collected file's absolute path hashes to the
                    // record's filePathHash, and such a record is removed. Every record hashes all
                    // files again, so the work is records times files MD5 computations.
                    boolean isContain = true;
                    // 遍历files，查看是否有对应的file
                    for (File file : list) {
                        if (file == null) {
                            continue;
                        }

                        String path = TadUtil.toMd5(file.getAbsolutePath());
                        if (sharpPMd5Info.filePathHash.equals(path)) {
                            isContain = false;
                            break;
                        }
                    }

                    if (isContain) {
                        // 删除
                        SLog.d("TadImageManager", "syncMd5Db, no file match sharpPMd5Info"
                                +".filePathHash, delete: " + sharpPMd5Info.filePathHash);
                        SharpPMd5Database.getInstance().deleteByUrlHash(
                                sharpPMd5Info.filePathHash);
                    }
                }
            }
        }
        // 防止文件夹被图库扫描
        if (externalTadDir != null && new File(externalTadDir).exists()) {
            // Writing .nomedia in externalTadDir, the parent of .spi and of the video cache's .spv
            // folder, hides the whole tad folder from the Android media scanner; a failed create
            // is only logged and is tried again on the next trim.
            String noMediaPath = externalTadDir + ".nomedia";
            File noMediaFile = new File(noMediaPath);
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    SLog.e("TadImageManager", "updateCache, create nomedia file error.", e);
                }
            }
        }
    }

    /**
     * One planned download: the order it came from, the url and the image type, 1 for SharpP and 2
     * for JPEG as the path getters map them.
     */
    private class ImageRequest {
        private TadOrder order;
        private String url;
        private int type;

        private ImageRequest(TadOrder order, String url, int type) {
            this.order = order;
            this.url = url;
            this.type = type;
        }

        /**
         * Equality looks only at the url, so urlList.contains drops later orders that share a url
         * and the first order keeps the request.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof ImageRequest) {
                if (url == null) {
                    return ((ImageRequest) o).url == null;
                }

                return url.equals(((ImageRequest) o).url);
            }
            return false;
        }
    }

    public void loadResource(ArrayList<TadOrder> list) {
        if (TadUtil.isEmpty(list)) {
            SLog.d("TadImageManager", "loadResource, Image, list is empty, return.");
            return;
        }

        ArrayList<ImageRequest> urlList = new ArrayList<ImageRequest>();

        // With SharpP support a valid SharpP url wins and resourceUrl0 is the fallback; without it
        // only resourceUrl0 is used. Orders with neither http url add nothing.
        boolean isSupportSharpP = SplashHighSpeedFileUtils.isUseSharpP();
        SLog.d("TadImageManager", "loadResource, Image, order list size: "
                + list.size() + ", isSupportSharpP: " + isSupportSharpP);
        for (TadOrder order : list) {
            SLog.d("TadImageManager", "loadResource, Image, resourceUrl0: " + order.resourceUrl0
                    + ", sharpPUrl: " + order.sharpPUrl);
            if (isSupportSharpP) {
                if (TadUtil.isHttpUrl(order.sharpPUrl)) {
                    ImageRequest req = new ImageRequest(order, order.sharpPUrl, 1);
                    if (!urlList.contains(req)) {
                        urlList.add(req);
                    }
                } else if (TadUtil.isHttpUrl(order.resourceUrl0)) {
                    ImageRequest req = new ImageRequest(order, order.resourceUrl0, 2);
                    if (!urlList.contains(req)) {
                        urlList.add(req);
                    }
                }
            } else {
                if (TadUtil.isHttpUrl(order.resourceUrl0)) {
                    ImageRequest req = new ImageRequest(order, order.resourceUrl0, 2);
                    if (!urlList.contains(req)) {
                        urlList.add(req);
                    }
                }
            }
        }

        if (TadUtil.isEmpty(urlList)) {
            SLog.d("TadImageManager", "loadResource, Image, urlList is empty, return.");
            return;
        }

        // One-element arrays let every ImageCacheCounter of this batch change the same count and
        // flag; the counters synchronize on remaining.
        final int[] remaining = { urlList.size() };
        // Integer half of the request count: 5 requests give threshold 2, so the listener fires
        // when the third download ends (5 to 4 to 3 to 2); a single request gives 0 and fires on
        // its only download.
        int threshold = remaining[0] / 2;
        final boolean[] notified = { false };

        SLog.d("TadImageManager", "loadResource, Image, url list size: "
                + urlList.size());
        for (ImageRequest request : urlList) {
            if (request == null || !AdCoreUtils.isHttpUrl(request.url)) {
                continue;
            }

            // All three paths come from the url's MD5 and the type; name and tmpName are null when
            // path is null, while a null externalName alone does not stop the download.
            String name = getImageFilePath(request.url, request.type);
            String tmpName = getTempImageFilePath(request.url, request.type);
            String externalName = getExternalImageFilePath(request.url, request.type);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(tmpName)) {
                // Here the fetcher gets 0 where the video manager passes 1; each task reports
                // through its own counter object holding the shared batch arrays.
                FodderFetcher runnableTask = new FodderFetcher(request.order,
                        request.url, name, tmpName, externalName, 0,
                        request.type, new ImageCacheCounter(this, remaining, threshold, notified));
                RequestManager.getInstance().submitRunnable(runnableTask);
                SLog.d("TadImageManager", "loadResource, addRunnableTask Image, "
                        + "name: " + name + ", tmpName: " + tmpName
                        + ", imgType: " + request.type);
            } else {
                SLog.w("TadImageManager", "loadResource, name or tmpName error, "
                        + "name: " + name + ", tmpName: " + tmpName);
            }
        }
    }

    /**
     * A null path gives null; decoding is otherwise left to AdHttpUtils.
     */
    public Bitmap loadBitmap(String path) {
        if (path != null) {
            return AdHttpUtils.loadBitmapFromFile(path);
        }

        return null;
    }

    /**
     * Reads only the image size: with inJustDecodeBounds set, decodeFile fills outWidth, outHeight
     * and outMimeType without allocating pixels. A missing file or a caught OutOfMemoryError or
     * IllegalArgumentException still returns the options, with the out fields left unset.
     */
    public BitmapFactory.Options readImageBounds(File f) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (f.exists()) {
            try {
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                options.inDither = false; // Disable Dithering mode
                BitmapFactory.decodeFile(f.getAbsolutePath(), options);
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return options;
    }

    /**
     * Checks the internal file for the url against the MD5 that getMd5FromUrl derives from the
     * url.
     */
    public int validateImage(String url, int imgType) {
        return validateImageFile(url, null, imgType);
    }

    /**
     * An empty url gives 0 without touching disk; an empty filePath falls back to the internal
     * path for imgType, which may itself be null.
     */
    public int validateImageFile(String url, String filePath, int imgType) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        if (TextUtils.isEmpty(filePath)) {
            filePath = getImageFilePath(url, imgType);
        }
        String md5 = getMd5FromUrl(url);
        return validateFileMd5(filePath, md5);
    }

    /**
     * The expected MD5 comes from the SharpP MD5 record keyed by the MD5 of the url; without a
     * record a null MD5 goes to validateFileMd5.
     */
    public int validateCachedImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        SharpPMd5Database.SharpPMd5Info info = SharpPMd5Database.getInstance().selectByUrlHash(TadUtil.toMd5(url));
        String md5 = info == null ? null : info.md5;
        return validateFileMd5(url, md5);
    }

    /**
     * Type 2 maps to the JPEG directory and 1 to the SharpP directory; any other type, or a
     * missing files directory, gives null. Example: type 2 gives
     * <files>/tad_cache/splash_img/jpeg/<md5 of url>.pic.
     */
    public String getImageFilePath(String url, int imgType) {
        if (path == null) {
            return null;
        }

        String directory;
        if (imgType == 2) {
            directory = filesJpegDir;
        } else if (imgType == 1) {
            directory = filesSharpPDir;
        } else {
            return null;
        }

        String filepath = directory + TadUtil.toMd5(url) + fileSuffix;
        return filepath;
    }

    /**
     * Download target beside the final file, e.g. <md5 of url>.pic.tmp; null when the final path
     * is null.
     */
    public String getTempImageFilePath(String url, int imgType) {
        String filePath = getImageFilePath(url, imgType);
        if (filePath == null) {
            return null;
        }

        String tempFilePath = filePath + ".tmp";
        return tempFilePath;
    }

    /**
     * Same naming as getImageFilePath but under <external>/tad/.spi/; null without external
     * storage or for a type other than 1 or 2.
     */
    public String getExternalImageFilePath(String url, int imgType) {
        if (externalPath == null) {
            return null;
        }

        String directory;
        if (imgType == 2) {
            directory = externalJpegDir;
        } else if (imgType == 1) {
            directory = externalSharpPDir;
        } else {
            return null;
        }

        String filepath = directory + TadUtil.toMd5(url) + fileSuffix;
        return filepath;
    }

    public boolean deleteImageFile(String url, int imgType) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Despite its name, this only reports existence and deletes nothing. A null path gives
        // false.
        String path = getImageFilePath(url, imgType);
        return TadUtil.isFileExist(path);
    }

    /**
     * Like deleteImageFile, this only reports whether the external file exists.
     */
    public boolean deleteExternalImageFile(String url, int imgType) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String path = getExternalImageFilePath(url, imgType);
        return TadUtil.isFileExist(path);
    }
}
