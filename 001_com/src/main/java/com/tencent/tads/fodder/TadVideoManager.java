/*
 * Prefetches splash ad videos for the vids named in ad orders and keeps download records in step
 * with the files on disk, through one shared instance. loadResource runs only on Wi-Fi on a
 * capable device, drops vids already downloaded, resolves the rest to TadFodderItem entries via
 * getvMind, reconciles each with its stored record through getRecord, update, insert and
 * updateUrl, and queues a TadFodderFetcher for it. Files live under the app's files directory in
 * tad_cache/splash_video, named by vid, and validateFile checks a finished download against the
 * MD5 in its record.
 */
package com.tencent.tads.fodder;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.ads.view.AdRequest;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.http.TadHttpService;
import com.tencent.tads.main.SLog;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.utility.TadUtil;
import com.tencent.tads.utility.DeviceLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class TadVideoManager extends TadFodderManager {
    private static final String TAG = "TadVideoManager";
    private static final TadVideoManager MGR = new TadVideoManager();

    /**
     * Videos use a .mp4 suffix, a 50 MB limit and external storage as checkPath; expiry is
     * converted from days to milliseconds as for images, defaulting to seven days.
     */
    private TadVideoManager() {
        suffix = ".mp4";
        maxSize = 50 * 1024 * 1024;
        expiredTime = TadConfig.getInstance().getCacheExpiredTime();
        checkPath = Environment.getExternalStorageDirectory();
        expiredTime = (long) expiredTime * 24 * 60 * 60 * 1000;
        if (expiredTime <= 0) {
            expiredTime = 7 * 24 * 60 * 60 * 1000l;
        }
        // path stays null when no context or files directory is available, which makes
        // loadResource return early and getFileName return null.
        if (null != TadUtil.CONTEXT) {
            File f = TadUtil.CONTEXT.getFilesDir();
            if (null != f) {
                path = f.getAbsolutePath()+PATH_DIV+"tad_cache"+PATH_DIV+"splash_video"+PATH_DIV;
            }
        }

        SLog.d(TAG, "TadVideoManager: "+path);
    }

    public static TadVideoManager get() {
        return MGR;
    }

    /**
     * Builds an AdRequest with the configured definition format and returns the items TadVidInfo
     * resolves for it; loadResource passes several vids joined with "|".
     */
    private ArrayList<TadFodderItem> getvMind(String vid) {
        SLog.d(TAG, "getvMind: "+vid);
        AdRequest request = new AdRequest(vid, null, 0);
        String fmt = TadConfig.getInstance().getDefn();
        request.setFmt(fmt);
        TadVidInfo info = new TadVidInfo(request, vid);
        ArrayList<TadFodderItem> items = info.getVideos();
        SLog.d(TAG, "items: "+items);
        return items;
    }

    /**
     * Synchronized so two overlapping calls cannot both find no record for a vid and queue
     * duplicate records and fetchers. Nothing happens unless the device level is high enough, the
     * network is Wi-Fi and a cache path exists.
     */
    public synchronized void loadResource(ArrayList<TadOrder> orders) {
        if (!this.canPlayVideo()) {
            return;
        }

        if (TadUtil.isEmpty(orders)) {
            return;
        }
        if (!TadUtil.isWifi() || null == path) {
            return;
        }
        ArrayList<String> vids = new ArrayList<String>();
        for (TadOrder tadOrder : orders) {
            if (!TextUtils.isEmpty(tadOrder.playVid) && !vids.contains(tadOrder.playVid)) {
                vids.add(tadOrder.playVid);
            }
        }
        if (TadUtil.isEmpty(vids)) {
            return;
        }
        // Without the directory no file could be written, so a failed mkdirs abandons the whole
        // batch.
        File f = new File(path);
        if (!f.exists()) {
            if (!f.mkdirs())
                return;
        }
        HashSet<String> temp = new HashSet<String>();
        temp.addAll(vids);
        vids.clear();
        vids.addAll(temp);
        // After this only vids lacking a finished, on-disk download remain in vids.
        this.filterDownloadedItem(vids);
        if (TadUtil.isEmpty(vids)) {
            return;
        }

        // The request covers every distinct vid in temp, including those filtered out above; the
        // loop below discards returned items whose vid no longer appears in vids.
        ArrayList<TadFodderItem> items = this.getvMind(TextUtils.join("|", temp));
        if (!TadUtil.isEmpty(items)) {

            Iterator<TadFodderItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                TadFodderItem item = iterator.next();
                String vid = item.vid;
                if (!vids.contains(vid)) {
                    iterator.remove();
                    continue;
                }
            }
        }
        if (TadUtil.isEmpty(items)) {
            return;
        }
        for (TadFodderItem item : items) {

            // A stored record with progress but no file, or with a different MD5 (compared
            // ignoring case, so "abc" matches "ABC"), is overwritten by the new item; a different
            // URL alone only swaps the URL and keeps the record's other fields; otherwise the
            // record is used as it stands.
            TadFodderItem recordItem = TadFodderItem.getRecord(item.vid);

            String fileName = getFileName(item.vid);
            if (recordItem != null) {
                if ( (fileName != null) && (recordItem.progress > 0) && !(new File(fileName).exists()) ) {
                    item.update();
                    recordItem = item;
                } else if(!TadUtil.isSameIgnoreCase(recordItem.md5, item.md5)){
                    item.update();
                    recordItem = item;
                } else if(!TadUtil.isSameIgnoreCase(recordItem.url, item.url)){
                    recordItem.url = item.url;
                    recordItem.updateUrl();
                }
            } else {
                // With no record yet, the new item is stored before its fetch is queued.
                item.insert();
                recordItem = item;
            }

            TadFodderFetcher fetcher = new TadFodderFetcher(recordItem, fileName, 1);
            TadHttpService service = TadHttpService.getInstance();
            service.addRunnableTask(fetcher);
        }
    }

    /**
     * Removes in place each vid whose record reports finished and whose file exists; a finished
     * record whose file was deleted stays in the list and is downloaded again.
     */
    private void filterDownloadedItem(ArrayList<String> ids) {
        if (!TadUtil.isEmpty(ids)) {
            Iterator<String> iterator = ids.iterator();
            while (iterator.hasNext()) {
                String vid = iterator.next();
                TadFodderItem recordItem = TadFodderItem.getRecord(vid);
                if (recordItem != null && recordItem.isFinished(true)) {
                    String fileName = getFileName(recordItem.vid);
                    if (fileName != null && (new File(fileName).exists())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public String getFileName(String vid) {
        // Video files are named by vid directly, e.g. path + "abc" + ".mp4"; null when there is no
        // path.
        return path == null ? null : (path + vid + suffix);
    }

    @Override
    public boolean validateFile(String vid) {
        TadFodderItem recordItem = TadFodderItem.getRecord(vid);
        if (recordItem != null && recordItem.isFinished(true)) {

            String fileName = getFileName(vid);
            if (fileName != null) {
                File f = new File(fileName);
                if(f.exists()){
                    String md5 = TadUtil.toMd5(f);

                    if (TadUtil.isSameIgnoreCase(md5, recordItem.md5)) {
                        f.setLastModified(System.currentTimeMillis());
                        return true;
                    } else {
                        f.delete();
                    }
                }

            }
        }

        return false;
    }

    /**
     * True when the measured device level is at least the configured minimum, e.g. level 2 against
     * a threshold of 3 gives false and loadResource does nothing.
     */
    public boolean canPlayVideo(){
        int level = DeviceLevel.getDeviceLevel();
        int deviceLevel = TadConfig.getInstance().getDeviceLevel();
        return level >= deviceLevel;
    }
}
