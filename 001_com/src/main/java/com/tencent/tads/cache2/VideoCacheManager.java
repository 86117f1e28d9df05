/*
 * Caches splash-ad videos by vid. loadResource works only on a capable device over Wi-Fi: it
 * collects distinct vids from the orders, drops those already complete on disk, asks
 * VideoListFetcher for their download items, reports vids that got none, reconciles each fetched
 * item with its stored TadFodderItem record and submits a FodderFetcher with a shared
 * VideoCacheCounter per item. Files are named by vid under the internal splash_video folder and
 * the external .spv folder, and validateVideoFile checks the stored record and then the file MD5.
 */
package com.tencent.tads.cache2;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.request.RequestManager;
import com.tencent.tads.utility.DeviceLevel;
import com.tencent.tads.utility.SplashPrefsManager;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class VideoCacheManager extends TadFodderManager {

    /**
     * Only the internal <files>/tad_cache/splash_video/ and external <external>/tad/.spv/ folders
     * are set; there are no per-format subfolders as for images.
     */
    private VideoCacheManager() {
        fileSuffix = ".mp4";
        // The same limits as for images: 50 MiB internal and 100 MiB external.
        internalMaxSize = 50 * 1024 * 1024;
        externalMaxSize = 100 * 1024 * 1024;

        if (TadUtil.CONTEXT != null) {
            File filesDir = TadUtil.CONTEXT.getFilesDir();

            if (filesDir != null) {
                path = filesDir.getAbsolutePath() + PATH_DIV
                        + "tad_cache" + PATH_DIV + "splash_video" + PATH_DIV;
            }
        }

        try {
            // A Throwable from the external storage lookup leaves externalPath null, and
            // getExternalVideoFilePath then returns null.
            String externalPath = Environment.getExternalStorageDirectory().getPath();
            if (!TextUtils.isEmpty(externalPath)) {
                this.externalPath = externalPath + PATH_DIV + "tad" + PATH_DIV + ".spv"
                        + PATH_DIV;
            }
        } catch (Throwable t) {
            SLog.e("TadVideoManager", "getExternalStorageDirectory error.", t);
        }

        SLog.d("TadVideoManager", "TadVideoManager: " + path);
    }

    /**
     * Built at class initialization, so a null TadUtil.CONTEXT at that moment leaves path null and
     * loadResource stops at its Wi-Fi and path check.
     */
    private static final VideoCacheManager instance = new VideoCacheManager();

    public static VideoCacheManager getInstance() {
        return instance;
    }

    /**
     * Synchronized on the singleton, so two batches never plan and reconcile records at the same
     * time.
     */
    public synchronized void loadResource(ArrayList<TadOrder> list) {
        // 能拉视频但是list不空才去做缓存
        if (isDeviceSupported() && !TadUtil.isEmpty(list)) {
            // Downloads are planned only on Wi-Fi and with an internal folder; otherwise nothing
            // is fetched or reported.
            if (TadUtil.isWifi() && path != null) {
                // key vid, value order
                HashMap<String, TadOrder> map = new HashMap<String, TadOrder>();
                ArrayList<String> vids = new ArrayList<String>();
                SLog.d("TadVideoManager", "loadResource, Video, order list size: "
                        + list.size());
                for (TadOrder order : list) {
                    SLog.d("TadVideoManager", "loadResource, Video, playVid: "
                            + order.playVid);
                    if (!TextUtils.isEmpty(order.playVid)) {
                        // The first order with a given playVid is the one kept in map, so reports
                        // and downloads for that vid use that order.
                        if (!vids.contains(order.playVid)) {
                            vids.add(order.playVid);
                            map.put(order.playVid, order);
                        }
                    }
                }

                if (TadUtil.isEmpty(vids)) {
                    SLog.d("TadVideoManager", "loadResource, vids is empty, return.");
                    return;
                }

                // The internal folder is created on demand; if mkdirs fails the whole batch is
                // dropped.
                File file = new File(path);
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        SLog.d("TadVideoManager", "loadResource, mkdirs failed, return.");
                        return;
                    }
                }

                // Rebuilds vids in HashSet order; set keeps every vid, so vMind below also names
                // vids that filterDownloadedItems removes.
                HashSet<String> set = new HashSet<String>();
                set.addAll(vids);
                vids.clear();
                vids.addAll(set);

                filterDownloadedItems(vids);
                if (TadUtil.isEmpty(vids)) {
                    SLog.d("TadVideoManager", "loadResource, after filterDownloadedItem, "
                            + "vids is empty, return.");
                    return;
                }

                // Example: vids a and b give "a|b" or "b|a", depending on set order.
                String vMind = TextUtils.join("|", set);
                SLog.d("TadVideoManager", "getvMind: " + vMind);
                // As shown, VideoListFetcher returns an empty list, so every remaining vid is
                // reported below and the method returns at the empty-items check.
                ArrayList<TadFodderItem> items = new VideoListFetcher(vMind).fetchVideoList();
                SLog.d("TadVideoManager", "items: " + items);

                // A vid with no fetched item of the same vid is reported with code 1056 against
                // its first order; the loop still goes on with the other vids.
                for (String vid : vids) {
                    boolean error = true;
                    for (TadFodderItem item : items) {
                        if (!TextUtils.isEmpty(vid)) {
                            if (vid.equals(item.vid)) {
                                error = false;
                                break;
                            }
                        }
                    }

                    if (error) {
                        // 到这里一般就是错误了，这次的vid和order有问题
                        TadOrder order = map.get(vid);
                        SLog.d("TadVideoManager", "loadResource, vid to video error, "
                                + "vid: " + vid + ", order: " + order);
                        if (order != null) {
                            SplashReporter.getInstance().fillResourceCheck(
                                    1056, order);
                        }
                    }
                }

                // Drops fetched items whose vid is not wanted any more, including vids already
                // complete on disk.
                if (!TadUtil.isEmpty(items)) {
                    Iterator<TadFodderItem> it = items.iterator();
                    while (it.hasNext()) {
                        if (vids.contains(it.next().vid)) {
                            continue;
                        }

                        it.remove();
                    }
                }

                if (TadUtil.isEmpty(items)) {
                    SLog.d("TadVideoManager", "loadResource, videos is empty, return.");
                    return;
                }

                // Same shared-counter scheme as the image batch: 4 items give threshold 2, so the
                // listener fires on the second finished download.
                final int[] remaining = { items.size() };
                int threshold = remaining[0] / 2;
                final boolean[] notified = { false };

                SLog.d("TadVideoManager", "loadResource, Video, video list size: "
                        + items.size());
                for (TadFodderItem item : items) {
                    // The stored record decides whether the fetched item replaces it, only
                    // refreshes its url, or is inserted.
                    TadFodderItem videoItem = TadFodderItem.getRecord(item.vid);
                    String name = getVideoFilePath(item.vid);
                    String tmpName = getVideoTempFilePath(item.vid);
                    String externalName = getExternalVideoFilePath(item.vid);
                    if (videoItem != null) {
                        // 部分下载
                        // progress > 0
                        // 下载已经删除
                        // check md5
                        if ((name != null && videoItem.progress > 0)
                                && !new File(name).exists()
                                && !new File(tmpName).exists()) {
                            // A record with progress but neither the final nor the temporary file
                            // on disk is overwritten by the fetched item through update.
                            item.update();
                            videoItem = item;
                        } else {
                            // The same MD5 keeps the stored record and only refreshes its url when
                            // the fetched url differs; a different MD5 makes the fetched item
                            // replace the record.
                            if (TadUtil.isSameIgnoreCase(videoItem.md5, item.md5)) {
                                if (!TadUtil.isSameIgnoreCase(videoItem.url, item.url)) {
                                    videoItem.url = item.url;
                                    videoItem.updateUrl();
                                }
                            } else {
                                item.update();
                                videoItem = item;
                            }
                        }
                    } else {
                        // No record yet: the fetched item is inserted and used.
                        item.insertRecord();
                        videoItem = item;
                    }

                    // The order is looked up by the record's vid; this call passes 1 where the
                    // image manager passes 0.
                    FodderFetcher runnableTask = new FodderFetcher(
                            map.get(videoItem.vid), videoItem, name, tmpName, externalName, 1,
                            new VideoCacheCounter(this, remaining, threshold, notified));
                    RequestManager.getInstance().submitRunnable(runnableTask);
                    SLog.d("TadVideoManager", "loadResource, addRunnableTask Video, "
                            + "name: " + name + ", tmpName: " + tmpName);
                }
            } else {
                SLog.d("TadVideoManager", "loadResource, not wifi or path == null, return.");
            }
        } else {
            SLog.d("TadVideoManager", "loadResource, can not play video or "
                + "list is empty, return.");
        }
    }

    /**
     * Removes from vids those whose record is complete and whose internal file exists, copying
     * each such file once more to the shared external path.
     */
    private void filterDownloadedItems(ArrayList<String> vids) {
        if (TadUtil.isEmpty(vids)) {
            return;
        }

        Iterator<String> it = vids.iterator();
        // Any Throwable ends the scan early: vids removed so far stay removed and unchecked ones
        // remain in the list to be downloaded.
        try {
            while (it.hasNext()) {
                TadFodderItem item = TadFodderItem.getRecord(it.next());
                // 部分下载或者损坏都需要去下载了
                if (item != null && item.isComplete(true)) {
                    // A complete record whose file is gone stays in vids and is downloaded again.
                    String name = getVideoFilePath(item.vid);
                    if (name != null && new File(name).exists()) {
                        it.remove();

                        // 拷贝一次到外部共享路径
                        name = getVideoFilePath(item.vid);
                        String externalName = getExternalVideoFilePath(item.vid);
                        SLog.d("TadVideoManager", "filterDownloadedItem, video file is "
                                + "already downloaded, try copyFileToSharedPath");
                        FodderFetcher.copyFileToSharedPath(item.vid, 1, externalName, name);
                    }
                }
            }
        } catch (Throwable t) {
            SLog.e("TadVideoManager", "filterDownloadedItem error.", t);
        }
    }

    /**
     * The vid is used verbatim as file name, unlike images, which use an MD5; e.g. vid v1 gives
     * <files>/tad_cache/splash_video/v1.mp4.
     */
    public String getVideoFilePath(String vid) {
        if (path == null) {
            return null;
        }

        String filepath = path + vid + fileSuffix;
        return filepath;
    }

    /**
     * Download target beside the final file, e.g. v1.mp4.tmp; null when path is null.
     */
    public String getVideoTempFilePath(String vid) {
        String filePath = getVideoFilePath(vid);
        if (filePath == null) {
            return null;
        }

        String tempFilePath = filePath + ".tmp";
        return tempFilePath;
    }

    /**
     * Null when external storage was unavailable at construction.
     */
    public String getExternalVideoFilePath(String vid) {
        if (externalPath == null) {
            return null;
        }

        String filepath = externalPath + vid + fileSuffix;
        return filepath;
    }

    // 返回实际错误
    public int validateVideoFile(String vid, String filePath) {
        // Checks run in order: no record gives -3, an incomplete record -2, no resolvable path 0,
        // and otherwise the result of validateFileMd5 against the record's MD5.
        TadFodderItem video = TadFodderItem.getRecord(vid);
        SLog.d("TadVideoManager", "validateFileForReason, video: " + video);
        if (video == null) {
            SLog.d("TadVideoManager", "key not found.");
            return -3;
        }

        boolean isComplete = video.isComplete(true);
        if (!isComplete) {
            SLog.d("TadVideoManager", "file not finished.");
            return -2;
        }

        // An empty filePath falls back to the internal path for the vid.
        if (TextUtils.isEmpty(filePath)) {
            filePath = getVideoFilePath(vid);
        }

        if (filePath == null) {
            SLog.d("TadVideoManager", "validate file name error, name: "
                    + filePath);
            return 0;
        }

        return validateFileMd5(filePath, video.md5);
    }

    public int validateVideo(String vid) {
        return validateVideoFile(vid, null);
    }

    /**
     * A stored level of 0 means not yet evaluated: DeviceLevel computes it once and it is saved
     * for later calls. Example: stored 0, evaluated 3 and a configured minimum of 2 give true.
     */
    public boolean isDeviceSupported() {
        int type = SplashPrefsManager.getInstance(TadUtil.CONTEXT).getDeviceLevel();
        SLog.d("TadVideoManager", "getSystemDeviceLevel: " + type);

        if (type == 0) {
            type = DeviceLevel.evaluateDeviceLevel();
            SLog.d("TadVideoManager", "putSystemDeviceLevel: " + type);
            SplashPrefsManager.getInstance(TadUtil.CONTEXT).setDeviceLevel(type);
        }

        return type >= TadConfig.getInstance().getDeviceLevel();
    }

    public boolean deleteVideoFile(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }

        // Only reports existence and deletes nothing. A null path gives false.
        String path = getVideoFilePath(vid);
        return TadUtil.isFileExist(path);
    }

    /**
     * Only reports whether the external copy exists; nothing is removed.
     */
    public boolean deleteExternalVideoFile(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }

        String path = getExternalVideoFilePath(vid);
        return TadUtil.isFileExist(path);
    }


    /**
     * Download addresses of splash videos ("|"-joined vids) from the video-info service. The
     * service is not reached from this build (stand-in): it answers no video.
     */
    static class VideoListFetcher {

        /**
         * The vids joined with "|", as built in loadResource; here they are only logged.
         */
        private final String vids;

        VideoListFetcher(String vids) {
            this.vids = vids;
        }

        ArrayList<TadFodderItem> fetchVideoList() {
            SLog.d("VideoListFetcher", "fetchVideoList, no video-info service, vids: " + vids);
            return new ArrayList<TadFodderItem>();
        }
    }
}
