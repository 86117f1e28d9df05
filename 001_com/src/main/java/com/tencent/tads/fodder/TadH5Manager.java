/*
 * Provides a singleton cache of H5 zip packages under the app's files directory, in
 * tad_cache/splash_h5. loadResource collects distinct http urls from the orders' resourceUrl1 and
 * drops those already downloaded and present on disk. It then reconciles each remaining url's
 * database record and queues a type-2 TadFodderFetcher on TadHttpService. Each file is named by
 * the md5 of its url plus .zip, and that md5 is also the record's vid. validateFile checks a
 * finished record's file against the md5 carried in its url, refreshing the file's modify time on
 * a match and deleting the file on a mismatch.
 */
package com.tencent.tads.fodder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.tads.data.TadOrder;
import com.tencent.tads.http.TadHttpService;
import com.tencent.tads.main.SLog;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class TadH5Manager extends TadFodderManager
{
  private static final String TAG = "TadH5Manager";
  private static final TadH5Manager MGR = new TadH5Manager();

  private TadH5Manager() {
    this.suffix = ".zip";
    // A 50 MB cap that updateCache enforces.
    this.maxSize = 52428800L;
    this.expiredTime = TadConfig.getInstance().getCacheExpiredTime();

    this.checkPath = Environment.getExternalStorageDirectory();

    // configured in days
    this.expiredTime *= 86400000L;
    // A configured value of zero or below falls back to seven days.
    if (this.expiredTime <= 0L) {
      this.expiredTime = 604800000L;
    }
    Context ctx = TadUtil.CONTEXT;
    if (ctx != null) {
      File bpath = ctx.getFilesDir();
      if (bpath != null) {
        // Without a context, path stays null, so loadResource returns early and getFileName gives
        // null.
        this.path = (bpath.getAbsolutePath() + PATH_DIV + "tad_cache" + PATH_DIV + "splash_h5" + PATH_DIV);
      }

    }

    SLog.d(TAG, "TadH5Manager: " + this.path);
  }

  public static TadH5Manager get() {
    return MGR;
  }

  @Override
  public synchronized void loadResource(ArrayList<TadOrder> ads) {
    // H5 packages load only on API level 11 (Honeycomb) or later.
    if (!(canPlayH5())) return;
    if (TadUtil.isEmpty(ads)) return;

    if (this.path == null) return;

    ArrayList urls = new ArrayList();
    for (TadOrder ad : ads) {
      if ((TadUtil.isHttpUrl(ad.resourceUrl1)) && (!(urls.contains(ad.resourceUrl1)))) {
        urls.add(ad.resourceUrl1);
      }
    }

    if (!TadUtil.isEmpty(urls)) {
      File dir = new File(this.path);
      if ((!(dir.exists())) && (!(dir.mkdirs()))) {
        return;
      }
      // Passing the urls through a HashSet keeps them unique but in no fixed order, so the
      // downloads are not queued in ad order.
      HashSet set = new HashSet();
      set.addAll(urls);
      urls.clear();
      urls.addAll(set);

      filterDownloadedItem(urls);

      Iterator itr = urls.iterator();
      while (itr.hasNext()) {
        String url = (String)itr.next();
        TadFodderItem item = new TadFodderItem(TadUtil.toMd5(url), getMd5FromUrl(url), url);
        TadFodderItem insert = TadFodderItem.getRecord(item.vid);
        String fileName = getFileName(item.vid);
        if (insert != null) {
          // A record that shows progress but has no file on disk is replaced by the fresh item,
          // with size 0 and progress 0, so the fetch restarts from byte 0.
          if ((fileName != null) && (insert.progress > 0) && (!(new File(fileName).exists()))) {
            insert = item;
            insert.update();
          } else if (!(TadUtil.isSameIgnoreCase(insert.md5, item.md5)))
          {
            insert = item;
            insert.update();
          }
        } else {
          insert = item;
          insert.insert();
        }

        // The fetch is queued even for an unchanged existing record, and it resumes from that
        // record's stored progress.
        TadFodderFetcher runnable = new TadFodderFetcher(insert, fileName, 2);
        TadHttpService.getInstance().addRunnableTask(runnable);
      }
    }
  }

  private void filterDownloadedItem(ArrayList<String> urls) {
    if (!TadUtil.isEmpty(urls)) {
      Iterator itr = urls.iterator();
      while (itr.hasNext()) {
        String url = (String)itr.next();
        TadFodderItem item = TadFodderItem.getRecord(TadUtil.toMd5(url));
        if ((item != null) && (item.isFinished(false))) {
          String fileName = getFileName(item.vid);
          // Only finished records whose file also exists are dropped here, and md5 is not required
          // for this check.
          if ((fileName != null) && (new File(fileName).exists()))
            itr.remove();
        }
      }
    }
  }

  @Override
  public String getFileName(String vid)
  {
    return this.path == null ? null : this.path + vid + this.suffix;
  }

  @Override
  public boolean validateFile(String vid) {
    TadFodderItem item = TadFodderItem.getRecord(vid);
    if ((item != null) && (item.isFinished(false))) {
      String fileName = getFileName(vid);
      if (fileName != null) {
        File file = new File(fileName);
        if (file.exists()) {
          // When the url carried no md5, a finished file that exists is accepted without checking
          // its content.
          if (TextUtils.isEmpty(item.md5)) return true;
          if (TadUtil.isSameIgnoreCase(TadUtil.toMd5(file), item.md5)) {
            file.setLastModified(System.currentTimeMillis());
            return true;
          }
          file.delete();
        }
      }
    }
    return false;
  }

  public boolean canPlayH5() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }
}
