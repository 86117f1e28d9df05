/*
 * Downloads ad images into a local cache and reads them back, through one shared instance whose
 * cache settings are inherited from TadFodderManager. loadResource collects the distinct http
 * resource URLs from a list of orders and queues a TadFodderFetcher on the shared TadHttpService
 * for each image not yet on disk. Every cached file is located through getFileName, and
 * getCacheFile, decodeBitmapBounds and validateFile all look files up that way, while
 * saveInputStreamToFile writes a downloaded stream to such a path.
 */
package com.tencent.tads.fodder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.cache.TadCache;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.http.TadHttpService;
import com.tencent.tads.main.SLog;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.utility.TadHttpUtils;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TadImageManager extends TadFodderManager {
    private static final String TAG = "TadImageManager";
    private static final TadImageManager MGR = new TadImageManager();

    /**
     * Images go under the TadCache directory with a .pic suffix and a 10 MB limit, and the
     * configured expiry is read as days and converted to milliseconds.
     */
    private TadImageManager() {
        suffix = ".pic";
        maxSize = 10 * 1024 * 1024;
        path = TadCache.getCacheDir();
        checkPath = Environment.getDataDirectory();
        expiredTime = TadConfig.getInstance().getCacheExpiredTime();
        // For example a configured 3 becomes 3 × 86,400,000 = 259,200,000 ms, while zero or a
        // negative value falls through to the seven-day default of 604,800,000 ms.
        expiredTime = (long) expiredTime * 24 * 60 * 60 * 1000;
        if (expiredTime <= 0) {
            expiredTime = 7 * 24 * 60 * 60 * 1000l;
        }
    }

    public static TadImageManager get() {
        return MGR;
    }

    public void loadResource(ArrayList<TadOrder> orders) {

        if (TadUtil.isEmpty(orders)) {
            return;
        }

        ArrayList<String> urls = new ArrayList<String>();
        for (TadOrder tadOrder : orders) {

            String imgUrl = tadOrder.resourceUrl0;
            // Non-http URLs and repeats are dropped here, so each distinct image is queued at most
            // once per call.
            if (TadUtil.isHttpUrl(imgUrl) && !urls.contains(imgUrl)) {
                urls.add(imgUrl);
            }
        }

        if (TadUtil.isEmpty(urls)) {
            return;
        }
        for (String url : urls) {
            if (AdCoreUtils.isHttpUrl(url)) {

                String fileName = getFileName(url);
                // An image already on disk is not fetched again, and a null name (no cache path)
                // skips the URL entirely.
                if (!TextUtils.isEmpty(fileName) && !TadUtil.isFileExist(fileName)) {

                    TadFodderFetcher fetcher = new TadFodderFetcher(url, fileName, 0);
                    TadHttpService service = TadHttpService.getInstance();
                    service.addRunnableTask(fetcher);

                }
            }

        }

    }

    /**
     * Returns null when there is no cache path; otherwise decoding the cached file is left to
     * TadHttpUtils.
     */
    public Bitmap getCacheFile(String imageUrl) {
        String fileName = getFileName(imageUrl);
        return (fileName != null) ? TadHttpUtils.fromFileToBitmap(fileName) : null;
    }

    /**
     * Reads only the image's dimensions into the returned Options without allocating pixels; when
     * the file is missing or decoding throws, the Options come back with their output fields
     * unset.
     */
    public BitmapFactory.Options decodeBitmapBounds(String imageUrl) {
        BitmapFactory.Options ret = new BitmapFactory.Options();
        String fileName = getFileName(imageUrl);
        if (fileName != null && new File(fileName).exists()) {
            try {
                ret.inSampleSize = 1;
                ret.inJustDecodeBounds = true;
                ret.inDither = false;
                BitmapFactory.decodeFile(fileName, ret);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * An existing file at fileName is kept and not overwritten. The stream is closed on every
     * path, so callers must not reuse it afterwards.
     */
    public void saveInputStreamToFile(InputStream is, String fileName) {
        if(!TextUtils.isEmpty(fileName)){
            File f = new File(fileName);
            if (!f.exists()) {

                File parent = f.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                FileOutputStream os = null;

                try {
                    os = new FileOutputStream(f);
                    byte[] bytes = new byte[16384];
                    int nRead;

                    while ((nRead = is.read(bytes)) != -1) {
                        os.write(bytes, 0, nRead);
                    }
                    os.flush();

                    SLog.d(TAG, "saveInputStreamToFile for image: " + fileName);
                } catch (Exception e) {
                    if (null != f) {
                        f.delete();
                    }

                } finally {
                    if (null != os) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (null != is) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                TadUtil.close(is);
            }
        } else {
            TadUtil.close(is);
        }

    }

    @Override
    public boolean validateFile(String url) {
        String md5 = getMd5FromUrl(url);
        if(md5 != null){

            // A match refreshes the file's modification time, while a mismatch or unreadable file
            // deletes it, which lets loadResource fetch it again.
            String fileName = getFileName(url);
            File f = new File(fileName);
            String fileMd5 = TadUtil.toMd5(f);

            if (md5 != null && fileMd5 != null && md5.equalsIgnoreCase(fileMd5)) {
                SLog.d(TAG, "validate image succeed for img: " + url);
                f.setLastModified(System.currentTimeMillis());
                return true;
            } else {

                f.delete();
                SLog.d(TAG, "validate image failed for img: " + url);

                return false;
            }

        }

        // A URL carrying no MD5 gives nothing to compare against, so the file is accepted as
        // valid.
        return true;
    }

    @Override
    public String getFileName(String resourceUrl) {
        // Each image is named by the MD5 of its URL, e.g. path + md5(url) + ".pic"; null when
        // there is no cache path.
        return path == null ? null : (path + TadUtil.toMd5(resourceUrl) + suffix);
    }
}
