/*
 * Downloads one splash creative (image, video or H5 package) on a prioritized worker thread,
 * checks it, moves it into its cache path and may mirror it into a shared folder. run picks a
 * fetcher by type and calls it up to three times while it asks for a retry, reporting a download
 * error once all three do. Data lands in tmpPath and is renamed onto path only after the matching
 * cache manager validates it. Video and H5 downloads resume from the byte count kept in the shared
 * TadFodderItem, which saveStream advances as bytes arrive.
 */
package com.tencent.tads.cache2;

import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.request.ResourceRequestListener;
import com.tencent.tads.utility.SharpPJpegConverter;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

/**
 * Instances are single-use: startOffset and the resource's progress change as run proceeds.
 * fetchFodder reads resource fields, so video and H5 fetchers need the constructor that takes a
 * TadFodderItem.
 */
public class FodderFetcher extends ThreadManager.PriorityRunnable {

    /**
     * Address fetched over HTTP; also the key for image validation and the value handed to the
     * listener.
     */
    private String url;
    /**
     * Progress record for resumable video and H5 downloads; null when built from a bare URL.
     */
    private TadFodderItem resource;
    /**
     * Final cache location; an image already present here is not downloaded again.
     */
    private String path;
    /**
     * Bytes are written here before validation; the file is renamed onto path on success and
     * deleted on failure.
     */
    private String tmpPath;
    /**
     * Destination of the copy made by copyFileToSharedPath; an empty value makes that copy report
     * failure.
     */
    private String sharedPath;
    private int type;  // 0: image, 1: video, 2: H5
    /**
     * Start of the Range request and the seek position in tmpPath; after every attempt it is reset
     * to resource.progress so the next attempt resumes where the last one stopped.
     */
    private int startOffset;
    private TadOrder order;
    private FetchCallback listener;
    /**
     * Passed to the image converter and to image validation; stays 0 unless the eight-argument
     * constructor sets it.
     */
    private int cacheType;

    /**
     * Resumable constructor: the download restarts at the saved progress, e.g. progress 4096 sends
     * Range bytes=4096-. Priority comes from the vid for video and from the URL for H5; for images
     * the inherited priority is left as it is.
     */
    public FodderFetcher(TadOrder order, TadFodderItem resource, String path, String tmpPath, String sharedPath, int type, FetchCallback listener) {
        this.order = order;
        this.resource = resource;
        this.url = resource.url;
        this.startOffset = resource.progress;
        this.path = path;
        this.tmpPath = tmpPath;
        this.sharedPath = sharedPath;
        this.type = type;
        this.listener = listener;
        if (type == 1) {
            this.priority = TadFodderManager.getPriorityById(resource.vid);
        } else if (type == 2) {
            this.priority = TadFodderManager.getPriorityById(resource.url);
        }
    }

    /**
     * URL-only constructor: resource stays null and startOffset 0, which suits image fetches
     * because fetchImage never reads resource.
     */
    public FodderFetcher(TadOrder order, String url, String path, String tmpPath, String sharedPath, int type, FetchCallback listener) {
        this.order = order;
        this.url = url;
        this.path = path;
        this.tmpPath = tmpPath;
        this.sharedPath = sharedPath;
        this.type = type;
        this.listener = listener;
        this.priority = TadFodderManager.getPriorityById(url);
    }

    /**
     * Same as the URL-only constructor but also sets cacheType, which changes how the image is
     * converted and validated.
     */
    public FodderFetcher(TadOrder order, String url, String path, String tmpPath, String sharedPath, int type, int cacheType, FetchCallback listener) {
        this(order, url, path, tmpPath, sharedPath, type, listener);
        this.cacheType = cacheType;
    }

    @Override
    public void run() {
        SLog.d("TadFodderFetcher", "run, type: " + type + ", priority: " + priority);
        int h5Attempt = 0;
        int attempt;
        switch (type) {
            case 0:
                // The loop body is empty; fetchImage runs as the condition and the counter grows
                // only when it asks for a retry. A first-call success leaves attempt at 0, and
                // three retry requests leave it at 3 without a fourth call.
                for (attempt = 0; attempt < 3 && fetchImage(); attempt++) {

                }
                // Reached only when every attempt asked for a retry; a stop below 3 means success
                // or a failure that retrying cannot change, such as a malformed URL.
                if (attempt == 3) {
                    SLog.d("TadFodderFetcher", "run, image download error, retryCount : " + attempt);
                    SplashReporter.getInstance().fillDownloadResourceError(1055, order, "2");
                    return;
                }
                return;
            case 1:
                // Each pass sends a new Range request from startOffset, which fetchFodder moves
                // forward after every try.
                for (attempt = 0; attempt < 3 && fetchFodder("vi"); attempt++) {

                }
                if (attempt == 3) {
                    SLog.d("TadFodderFetcher", "run, video download error, retryCount : " + attempt);
                    SplashReporter.getInstance().fillDownloadResourceError(1057, order, "2");
                    return;
                }
                return;
            case 2:
                // Same 3-attempt loop as above, using its own counter.
                for (h5Attempt = 0; h5Attempt < 3 && fetchFodder("h5"); h5Attempt++) {
                }
                if (h5Attempt == 3) {
                    SLog.d("TadFodderFetcher", "run, h5 download error, retryCount : " + h5Attempt);
                    SplashReporter.getInstance().fillDownloadResourceError(1058, order, "2");
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * @return true if the download should be retried
     */
    private boolean fetchImage() {
        SLog.d("TadFodderFetcher", "fetchImage, path: " + path);
        // An existing final file skips the network: only the shared copy and the conversion are
        // redone. A failure of either counts as a retry, so three such failures end in the 1055
        // report.
        if (TadUtil.isFileExist(path)) {
            boolean copyRet = copyFile(this.url, 0);
            boolean convertRet = SharpPJpegConverter.convertIfNeeded(this.url, this.path, this.sharedPath, cacheType);
            SLog.d("TadFodderFetcher", "fetchImage, image file is exist, try copyFileToSharedPath, copyRet: "
                    + copyRet + ", convertRet: " + convertRet);
            return !copyRet || !convertRet;
        }
        URL url;
        try {
            // A malformed URL will not improve on retry, so false ends the loop without an error
            // report.
            url = new URL(this.url);
        } catch (Exception e2) {
            SLog.e("TadFodderFetcher", "image download error.", e2);
            return false;
        }
        ResourceRequestListener resourceRequestListener = new ResourceRequestListener("im");
        resourceRequestListener.onStart();
        // Starts true so that an error response, or any exception before the stream is handled,
        // leads to another attempt.
        boolean needRetry = true;
        HttpURLConnection httpConnection = null;
        InputStream inputStream = null;
        try {
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setInstanceFollowRedirects(true);
            httpConnection.setRequestMethod("GET");
            httpConnection.setConnectTimeout(30000);
            httpConnection.connect();
            int responseCode = httpConnection.getResponseCode();
            SLog.d("TadFodderFetcher", "fetchImage, download start, responseCode: " + responseCode + ", url: " + this.url);
            // getResponseCode returns -1 when no valid code can be read; that and any 4xx or 5xx
            // code count as failures and are retried.
            if (responseCode < 0 || responseCode >= 400) {
                resourceRequestListener.onError();
            } else {
                inputStream = httpConnection.getInputStream();
                if (inputStream != null) {
                    resourceRequestListener.recordTimeCost();
                    saveToFile(inputStream, this.url, order, resourceRequestListener);
                    SharpPJpegConverter.convertIfNeeded(this.url, this.path, this.sharedPath, cacheType);
                } else {
                    resourceRequestListener.onError();
                }
                // Any non-error response makes this attempt final, even if the stream was null or
                // saveToFile rejected and deleted the image; saveToFile reports its own outcome.
                needRetry = false;
            }
        } catch (Exception e3) {
            SLog.e("TadFodderFetcher", "image download error.", e3);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                }
            }
        }
        // The listener hears about every final network attempt, valid or not, but not about the
        // existing-file or malformed-URL returns above.
        if (listener != null && !needRetry) {
            listener.onDownloaded(this.url);
        }
        return needRetry;
    }

    /**
     * @return true if the download should be retried
     */
    private boolean fetchFodder(String str) {
        URL url;
        String toMd5;
        SLog.d("TadFodderFetcher", "fetchFodder, tag: " + str + ", oid: " + (this.order == null ? "" : this.order.oid) + ", start: " + this.startOffset);
        // Runs only while the download is incomplete and startOffset is not negative; fileSize 0
        // or less means the size is not known yet. E.g. fileSize 1000 with progress 1000 returns
        // false at once, with no listener call.
        if ((this.resource.fileSize <= 0 || this.resource.fileSize != this.resource.progress) && this.startOffset >= 0) {
            try {
                url = new URL(this.url);
            } catch (Throwable th) {
                SLog.e("TadFodderFetcher", "fetchFodder, new RUL error.", th);
                return false;
            }
            ResourceRequestListener resourceRequestListener = new ResourceRequestListener(str);
            boolean z = true;
            HttpURLConnection httpConnection = null;
            InputStream inputStream = null;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setInstanceFollowRedirects(true);
                httpConnection.setRequestMethod("GET");
                httpConnection.setConnectTimeout(30000);
                // Asks only for the bytes from startOffset onward; a server that honours the range
                // answers 206 with just the missing part.
                httpConnection.addRequestProperty("Range", "bytes=" + this.startOffset + "-");
                httpConnection.setRequestProperty("Connection", "Keep-Alive");
                httpConnection.connect();
                int responseCode = httpConnection.getResponseCode();
                SLog.d("TadFodderFetcher", "fetchFodder, download start, responseCode: " + responseCode);
                if (responseCode < 0 || responseCode >= 400) {
                    resourceRequestListener.onError();
                } else {
                    // A 200 ignored the Range and resends from byte 0, so the file is rewritten
                    // from the start.
                    if (responseCode == HttpURLConnection.HTTP_OK && this.startOffset > 0) {
                        this.startOffset = 0;
                        this.resource.progress = 0;
                    }
                    inputStream = httpConnection.getInputStream();
                    // saveStream swallows its own errors, so a broken stream shows up only as
                    // progress falling short of fileSize below.
                    saveStream(inputStream);
                    this.resource.addTime(System.currentTimeMillis() - currentTimeMillis);
                    // Equal counts mean every byte arrived; the file is then validated, and the
                    // attempt ends without a retry whatever validation returns.
                    if (this.resource.progress == this.resource.fileSize) {
                        if ("vi".equals(str)) {
                            // The vid names the video for validation: 1 means valid, -1 is
                            // reported as a checksum error, and any other value drops the record
                            // without a report.
                            int validateVideoFile = VideoCacheManager.getInstance().validateVideoFile(this.resource.vid, this.tmpPath);
                            SLog.d("TadFodderFetcher", "resource download, video, oid: " +
                                    (this.order == null ? "" : this.order.oid) +
                                    ", validate ret: " + validateVideoFile);
                            if (validateVideoFile == 1) {
                                boolean renamed = renameTmpToReal();
                                if (!renamed) {
                                    SplashReporter.getInstance().fillCustom(6, "video preload rename file error.");
                                    // The record keyed by vid is removed whenever the downloaded
                                    // file cannot be kept.
                                    TadFodderItem.deleteRecord(this.resource.vid);
                                } else {
                                    String netStatus = resourceRequestListener.getNetStatus();
                                    SplashReporter.getInstance().fillCreativeDownloadSuccess(this.order, 1, this.resource.time, netStatus);
                                    // Copies the final file to the shared folder; the copy is
                                    // validated by vid.
                                    copyFile(this.resource.vid, 1);
                                }
                                SLog.d("TadFodderFetcher", "resource download, video, oid: " +
                                        (this.order == null ? "" : this.order.oid) +
                                        ", download success, isRenameSuccess: " + renamed);
                                resourceRequestListener.setTimeCost(this.resource.time);
                            } else {
                                if (validateVideoFile == -1) {
                                    SLog.d("TadFodderFetcher", "resource download, video, oid: " +
                                            (this.order == null ? "" : this.order.oid) + ", md5 check error.");
                                    SplashReporter.getInstance().fillDownloadResourceError(1057, this.order, "1");
                                }
                                TadFodderItem.deleteRecord(this.resource.vid);
                            }
                        } else if ("h5".equals(str)) {
                            // H5 files are keyed by the MD5 of their URL, both for validation and
                            // for the stored record.
                            toMd5 = TadUtil.toMd5(this.resource.url);
                            int validateFileForReason = TadH5Manager.getInstance().validateFileForReason(toMd5, this.tmpPath);
                            SLog.d("TadFodderFetcher", "resource download, H5, oid: " + (this.order == null ? "" : this.order.oid) + ", validate ret: " + validateFileForReason);
                            if (validateFileForReason == 1) {
                                boolean renamed = renameTmpToReal();
                                if (renamed) {
                                    String netStatus = resourceRequestListener.getNetStatus();
                                    SplashReporter.getInstance().fillCreativeDownloadSuccess(this.order, 2, this.resource.time, netStatus);
                                    copyFile(toMd5, 2);
                                } else {
                                    SplashReporter.getInstance().fillCustom(7, "H5 preload rename file error.");
                                    TadFodderItem.deleteRecord(toMd5);
                                }
                                SLog.d("TadFodderFetcher", "resource download, H5, oid: " + (this.order == null ? "" : this.order.oid) + ", download success, isRenameSuccess: " + renamed);
                                resourceRequestListener.setTimeCost(this.resource.time);
                            } else {
                                if (validateFileForReason == -1) {
                                    SLog.d("TadFodderFetcher", "resource download, H5, oid: " + (this.order == null ? "" : this.order.oid) + ", md5 check error.");
                                    SplashReporter.getInstance().fillDownloadResourceError(1058, this.order, "1");
                                }
                                TadFodderItem.deleteRecord(toMd5);
                            }
                        } else {
                            resourceRequestListener.setTimeCost(this.resource.time);
                        }
                        z = false;
                    } else {
                        // The body ended short of fileSize: the attempt is retried and, through
                        // the finally block, resumes after the bytes already written.
                        resourceRequestListener.onError();
                    }
                }
            } catch (Exception e) {
                SLog.e("TadFodderFetcher", "fetchFodder, download error.", e);
            } finally {
                // Runs on every outcome, exceptions included, so the next Range starts after the
                // last byte saved; e.g. 3000 of 5000 bytes written gives bytes=3000-.
                this.startOffset = this.resource.progress;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th2) {
                    }
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            }
            if (this.listener != null && !z) {
                this.listener.onDownloaded(this.url);
            }
            return z;
        } else {
            SLog.d("TadFodderFetcher", "fetchFodder, file is completed or start < 0.");
            return false;
        }
    }

    /**
     * Writes the response body into tmpPath from startOffset and adds each chunk to
     * resource.progress, persisting it through updateProgress. An interruption therefore leaves a
     * record of how much was written. Read and write errors are logged and swallowed; the caller
     * learns of them only by comparing progress with fileSize.
     */
    private void saveStream(InputStream inputStream) {
        SLog.d("TadFodderFetcher", "saveFile, inStream: " + inputStream);
        byte[] bArr = new byte[1024];
        try {
            // Mode rwd writes every change to file content synchronously to the device before
            // progress is raised for that chunk.
            RandomAccessFile randomAccessFile = new RandomAccessFile(this.tmpPath, "rwd");
            try {
                // Bytes before startOffset are kept; after a 200 reset startOffset is 0 and the
                // old contents are overwritten from the start.
                randomAccessFile.seek((long) this.startOffset);
                int read;
                while (true) {
                    read = inputStream.read(bArr, 0, bArr.length);
                    if (read == -1) {
                        break;
                    }
                    randomAccessFile.write(bArr, 0, read);
                    this.resource.progress += read;
                    this.resource.updateProgress();
                    SLog.d("TadFodderFetcher", "download, oid: " + (this.order == null ? "" : this.order.oid) + ", progress: " + this.resource.progress + ", offset: " + read);
                }
                // When the size was unknown (fileSize 0), the bytes received become the size; e.g.
                // a finished 5000-byte stream sets fileSize to 5000, and the caller then treats
                // the file as complete.
                if (read == -1 && this.resource.fileSize == 0) {
                    this.resource.fileSize = this.resource.progress;
                    this.resource.update();
                }
                SLog.d("TadFodderFetcher", "download finished, oid: " + (this.order == null ? "" : this.order.oid) +
                        ", progress: " + this.resource.progress + ", fileSize: " + this.resource.fileSize + ", offset: " + read);
                try {
                    randomAccessFile.close();
                } catch (IOException e1) {
                }
            } catch (Throwable th) {
                try {
                    SLog.e("TadFodderFetcher", "download error.", th);
                } finally {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e2) {
                    }
                }
            }
        } catch (FileNotFoundException e3) {
            SLog.e("TadFodderFetcher", "saveFile error.", e3);
        }
    }

    /**
     * Streams a whole image into tmpPath, validates it with cacheType and renames it onto path,
     * reporting either success or a checksum error. An empty body, a rejected file or any
     * exception removes both the temp and the final file. Nothing is returned, so fetchImage
     * cannot tell these outcomes apart.
     */
    private void saveToFile(InputStream inputStream, String str, TadOrder tadOrder, ResourceRequestListener resourceRequestListener) {
        if (TextUtils.isEmpty(this.path)) {
            return;
        }
        File file = new File(this.path);
        // An existing final file is left as it is and the stream is not read.
        if (file.exists()) {
            SLog.d("TadFodderFetcher", "saveInputStreamToFile, absPath file not exists, return.");
            return;
        }
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // FileOutputStream truncates any earlier partial image in tmpPath, so image downloads
        // restart from byte 0 every time.
        File file2 = new File(tmpPath);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            byte[] bArr = new byte[16384];
            int j = 0;
            int read;
            do {
                read = inputStream.read(bArr);
                if (read != -1) {
                    fileOutputStream.write(bArr, 0, read);
                    j += read;
                }
            } while (read != -1);
            fileOutputStream.flush();
            // Validation runs only when at least one byte arrived; a zero-length body falls
            // through to the cleanup below.
            if (read < 0 && j > 0) {
                int validateImageFile = ImageCacheManager.getInstance().validateImageFile(str, tmpPath, cacheType);
                SLog.d("TadFodderFetcher", "resource download, Image, oid: " + (tadOrder == null ? "" : tadOrder.oid) + ", validate ret: " + validateImageFile);
                if (validateImageFile == 1) {
                    boolean ret = renameTmpToReal();
                    if (!ret) {
                        SplashReporter.getInstance().fillCustom(8, "image preload rename file error.");
                    } else {
                        long t = resourceRequestListener == null ? 0L : resourceRequestListener.getTimeCost();
                        String netStatus = resourceRequestListener == null ? "" : resourceRequestListener.getNetStatus();
                        SplashReporter.getInstance().fillCreativeDownloadSuccess(tadOrder, 0, t, netStatus);
                        copyFile(str, 0);
                    }
                    SLog.d("TadFodderFetcher", "resource download, image, oid: " + (tadOrder == null ? "" : tadOrder.oid) + ", download success, isRenameSuccess: " + ret);
                    return;
                }
                // Only -1 is reported, as a checksum error; any other result other than 1 is just
                // cleaned up.
                if (validateImageFile == -1) {
                    SLog.d("TadFodderFetcher", "resource download, image, oid: " + (tadOrder == null ? "" : tadOrder.oid) + ", md5 check error.");
                    SplashReporter.getInstance().fillDownloadResourceError(1055, tadOrder, "1");
                }
            }
            // Removing both files keeps a rejected image from being taken for a cached one by the
            // existing-file check in fetchImage.
            if (file2.exists()) {
                file2.delete();
            }
            if (file.exists()) {
                file.delete();
            }
            SLog.d("TadFodderFetcher", "saveInputStreamToFile error, delete tmpFile and realFile, realFilePath: " + path + ", tmpFilePath: " + tmpPath);
        } catch (Throwable th3) {
            if (file2.exists()) {
                file2.delete();
            }
            if (file.exists()) {
                file.delete();
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves file onto file2 and returns what File.renameTo reported. With deleteOrigin the source
     * is deleted afterwards whatever happened, so a failed rename loses the temporary data.
     */
    private boolean renameFile(File file, File file2, boolean deleteOrigin) {
        boolean ret = false;
        if (file == null || !file.exists()) {
            SLog.d("TadFodderFetcher", "renameFile, origin file is null or origin file not exists.");
        } else if (file2 == null) {
            SLog.d("TadFodderFetcher", "renameFile, file rename error, dest is null.");
        } else {
            try {
                ret = file.renameTo(file2);
                SLog.d("TadFodderFetcher", "renameFile, file rename ret: " + ret);
            } catch (Exception e) {
                SLog.e("TadFodderFetcher", "renameFile, file rename error.", e);
                SplashReporter.getInstance().reportException(e, "renameFile, "
                        + "file rename error.");
            } finally {
                if (deleteOrigin) {
                    file.delete();
                    SLog.d("TadFodderFetcher", "renameFile, finally delete origin file.");
                }
            }
        }
        return ret;
    }

    private boolean renameTmpToReal() {
        File file = new File(this.tmpPath);
        File file2 = new File(this.path);
        SLog.d("TadFodderFetcher", "renameTmpToReal, tmpFile: " + file + ", dest: " + file2);
        return renameFile(file, file2, true);
    }

    /**
     * Copies the final file at path into sharedPath; the first argument is the key that the cache
     * manager for type validates with: the URL, the vid or the URL's MD5.
     */
    private boolean copyFile(String url, int type) {
        String str = this.sharedPath;
        return copyFileToSharedPath(url, type, str, this.path);
    }

    /**
     * Copies absPath to path. Returns true when path ends up holding a valid copy, or when sharing
     * is switched off or external storage permission is missing, which callers treat as nothing to
     * do. Bad arguments, a missing source, a failed directory creation or copy, or a copy that
     * fails validation all return false, and a rejected copy is deleted.
     */
    public static boolean copyFileToSharedPath(String url, int type, String path, String absPath) {
        if (TextUtils.isEmpty(path)) {
            SLog.d("TadFodderFetcher", "copyFileToSharedPath, fileSharedPath is empty, return.");
            return false;
        } else if (TextUtils.isEmpty(absPath)) {
            SLog.d("TadFodderFetcher", "copyFileToSharedPath, filePath is empty, return.");
            return false;
        } else if (TextUtils.isEmpty(url) || type < 0) {
            SLog.d("TadFodderFetcher", "copyFileToSharedPath, url or creativeType is error, return.");
            return false;
        } else if (!SplashHighSpeedFileUtils.isUseSharedCreativeFolder()) {
            SLog.d("TadFodderFetcher", "copyFileToSharedPath, useSharedCreativeFolder is false, return.");
            return true;
        } else if (!TadUtil.checkHasWriteExternalStoragePermission(TadUtil.CONTEXT)) {
            SLog.d("TadFodderFetcher", "copyFileToSharedPath, no external storage permission, return.");
            return true;
        } else {
            File file = new File(path);
            int validateImageFile;
            // A shared copy that already validates is kept without copying; one that fails
            // validation is overwritten below.
            if (file.exists()) {
                if (type == 0) {
                    // Shared image copies are validated with cacheType -1, not with the fetcher's
                    // own cacheType.
                    validateImageFile = ImageCacheManager.getInstance().validateImageFile(url, path, -1);
                } else if (type == 1) {
                    validateImageFile = VideoCacheManager.getInstance().validateVideoFile(url, path);
                } else if (type == 2) {
                    validateImageFile = TadH5Manager.getInstance().validateFileForReason(url, path);
                } else {
                    SLog.d("TadFodderFetcher", "copyFileToSharedPath, creativeType error, return.");
                    return false;
                }
                SLog.d("TadFodderFetcher", "copyFileToSharedPath, file already exist, ret: " + validateImageFile + ", createType: " + type);
                if (validateImageFile == 1) {
                    return true;
                }
            }
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                    SLog.d("TadFodderFetcher", "copyFileToSharedPath, mkdir error.");
                    return false;
                }
            }
            boolean ret = false;
            File file2 = new File(absPath);
            if (file2.exists()) {
                FileChannel inputChannel = null;
                FileChannel outputChannel = null;
                try {
                    inputChannel = new FileInputStream(file2).getChannel();
                    outputChannel = new FileOutputStream(file).getChannel();
                    // Copies the whole source in one transfer from position 0; FileOutputStream
                    // has already truncated the destination.
                    outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
                    ret = true;
                } catch (Throwable th) {
                    ret = false;
                } finally {
                    if (inputChannel != null) {
                        try {
                            inputChannel.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputChannel != null) {
                        try {
                            outputChannel.close();
                        } catch (IOException e2) {
                        }
                    }
                }
            }

            // The copy is checked with the same type-specific validation, so a short or corrupt
            // transfer is caught here and the file removed.
            if (ret) {
                // validate the copied file
                if (type == 0) {
                    validateImageFile = ImageCacheManager.getInstance().validateImageFile(url, path, -1);
                } else if (type == 1) {
                    validateImageFile = VideoCacheManager.getInstance().validateVideoFile(url, path);
                } else if (type == 2) {
                    validateImageFile = TadH5Manager.getInstance().validateFileForReason(url, path);
                } else {
                    SLog.d("TadFodderFetcher", "copyFileToSharedPath, after copy, creativeType error, return.");
                    return false;
                }
                SLog.d("TadFodderFetcher", "copyFileToSharedPath, ret: " + validateImageFile);
                if (validateImageFile == 1) {
                    ret = true;
                } else {
                    ret = false;
                }
                if (!ret) {
                    try {
                        file.delete();
                    } catch (Throwable th2) {
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Receives the URL after a fetch attempt that will not be retried, whether or not the file
     * passed validation.
     */
    public interface FetchCallback {
        void onDownloaded(String str);
    }
}
