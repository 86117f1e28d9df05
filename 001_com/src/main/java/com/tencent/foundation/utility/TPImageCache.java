/*
 * Caches images by url in a memory LRU and in disk files, loading missing ones asynchronously
 * through TPFileDownloadManager. asyncGetImageByUrl tries the memory cache first; on a miss it
 * records an ImageTask in mWorkingTask under the url and starts a download into that url's disk
 * path, with this object as the callback. The download callbacks find the task by key, set its
 * state and post it through handleTask to a main-thread Handler. That Handler decodes the file,
 * optionally adds the bitmap to memory, and calls the task's delegate. The other overloads adapt
 * other listener types to ImageCacheDelegate, and the cancel methods drop tasks from both
 * mWorkingTask and the download manager.
 */
package com.tencent.foundation.utility;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.LruCache;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPFileDownloadManager;
import com.tencent.foundation.connection.TPFileDownloadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TPImageCache implements TPFileDownloadManager.FileDownloadCallback {
    public static final String kFolderName = "imagecache";
    private static final String kCachedFileExt = ".cache";
    /**
     * Counted in kilobytes because sizeOf divides byte counts by 1024, so the cache holds about 1
     * MB of bitmap data; a 100x100 ARGB_8888 bitmap (40000 bytes) takes 39 units.
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024;
    /**
     * Instance returned by shared(); the public constructor still allows separate caches, each
     * with its own memory cache and task map.
     */
    private static TPImageCache sImageCache = new TPImageCache();
    private LruCache<String, BitmapDrawable> mMemoryCache;
    /**
     * Pending requests keyed by url. A second request for the same url replaces the earlier entry,
     * so download callbacks reach only the newer task and its delegate.
     */
    private HashMap<String, ImageTask> mWorkingTask = null;
    /**
     * Bound to the main looper, so every delegate call made by this class runs on the main thread,
     * whichever thread the download callbacks arrive on.
     */
    private Handler mMainHandler = null;

    public interface ImageCacheDelegate {
        void imageLoaded(Bitmap image, String key);
        void imageFailed(String key);
    }

    /** The delegate under the names some pages use. */
    public interface ImageCacheCallback {
        void imageReady(Bitmap bitmap, String url);
        void imageError(String url);
    }

    /** Told the bitmap of a url; null when it could not be had. */
    public interface TPImageCacheResultListner {
        void processImageAtUrl(String url, Bitmap bitmap);
    }

    /**
     * One request. mState doubles as the Message.what that handleTask posts, and mCached decides
     * whether a decoded download also goes into the memory cache. mMemBmp is set only on a memory
     * hit.
     */
    public class ImageTask {
        public static final int STATE_INIT              = 0;
        public static final int STATE_COMPLETE          = 1;
        public static final int STATE_FAILED            = 2;
        public static final int STATE_MEMCACHE_COMPLETE = 3;
        public ImageCacheDelegate mDelegate;
        public String mUrl;
        public String mSaveTo;
        public TPFileDownloadTask mDldTask;
        public boolean mCached = false;
        public int mState = STATE_INIT;
        public Bitmap mMemBmp;
    }

    public TPImageCache() {
        mWorkingTask = new HashMap<String, ImageTask>();

        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ImageTask task = (ImageTask)msg.obj;
                ImageCacheDelegate delegate = task.mDelegate;

                switch(msg.what) {
                    case ImageTask.STATE_COMPLETE: {
                        // With no delegate the file is neither decoded nor cached, even if mCached
                        // is set.
                        if (delegate != null) {
                            Bitmap image = null;

                            // Up to three decode attempts, sleeping 50 ms on the main thread after
                            // each null result, including the last, so a bad file blocks for about
                            // 150 ms.
                            for (int i = 0; i < 3; i++) {
                                try {
                                    image = TPBitmapFactory.decodeFile(task.mSaveTo, "TPImageCache_1#");
                                    if (image != null) break;
                                    Thread.sleep(50);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            if (image == null) {
                                // Deleting the undecodable file stops getCacheBitmapByUrl and
                                // later requests from finding and reusing it.
                                TPFileSysUtil.deleteFile(task.mSaveTo);
                                delegate.imageFailed(task.mUrl);
                                // A null delegate marks the task as delivered;
                                // cancelAsyncGetImageByDelegate removes such tasks whatever
                                // delegate it is given.
                                task.mDelegate = null;
                            } else {
                                if (task.mCached) {
                                    mMemoryCache.put(task.mUrl, new BitmapDrawable(JarConfig.sApplicationContext.getResources(), image));
                                }

                                delegate.imageLoaded(image, task.mUrl);
                                task.mDelegate = null;
                            }
                        }
                        break;
                    }

                    case ImageTask.STATE_FAILED: {
                        if (delegate != null) {
                            delegate.imageFailed(task.mUrl);
                        }
                        task.mDelegate = null;
                        break;
                    }

                    // Memory hits still go through the handler, so the delegate is called later
                    // even when the request was made on the main thread.
                    case ImageTask.STATE_MEMCACHE_COMPLETE: {
                        if (delegate != null) {
                            delegate.imageLoaded(task.mMemBmp, task.mUrl);
                        }
                        task.mDelegate = null;
                        break;
                    }

                    default: {
                        super.handleMessage(msg);
                        break;
                    }
                }
            }
        };


        mMemoryCache = new LruCache<String, BitmapDrawable>(DEFAULT_MEM_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // The cache size will be measured kilobytes
                int size = getBitmapSize(value) / 1024;
                // Bitmaps under 1 KB round down to 0 and are charged 1 unit, so each entry counts.
                // A 30x8 ARGB_8888 bitmap is 960 bytes, 960/1024 is 0, and it is charged 1.
                return size == 0 ? 1 : size;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                // The removed entry is a recycling drawable, so notify it
                // that it has been removed from the memory cache
                if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
                    ((RecyclingBitmapDrawable) oldValue).setIsCached(false);
                }
            }
        };
    }

    public static TPImageCache shared() { return sImageCache; }
    /**
     * Bitmap memory in bytes; before API 12, where getByteCount is missing, it is row bytes times
     * height.
     */
    public static int getBitmapSize(BitmapDrawable value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return value.getBitmap().getByteCount();
        }

        return value.getBitmap().getRowBytes() * value.getBitmap().getHeight();
    }

    public void addBitmapToCache(String key, Bitmap image) {
        if (key != null && image != null && mMemoryCache != null) {
            // Wraps the bitmap with the application's resources, so JarConfig.sApplicationContext
            // must be set before anything is cached.
            mMemoryCache.put(key, new BitmapDrawable(JarConfig.sApplicationContext.getResources(), image));
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        if (mMemoryCache != null && mMemoryCache.get(key) != null) {
            return mMemoryCache.get(key).getBitmap();
        }

        return null;
    }

    public void clearMemoryCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
        }
    }

    private void handleTask(ImageTask task) {
        // The task's current state becomes Message.what, which selects the branch in
        // handleMessage.
        mMainHandler.obtainMessage(task.mState, task).sendToTarget();
    }

    public Bitmap getBitmapByResID(int resID) {
        // Memory lookup under keys like "key=2130837505"; Locale.US keeps the digits ASCII. A
        // decoded resource is not stored back, so a hit needs a caller to have used
        // addBitmapToCache with the same key.
        Bitmap img = getBitmapFromMemCache(String.format(Locale.US, "key=%d", resID));

        if (img != null) {
            return img;
        }

        return TPBitmapFactory.decodeResource(JarConfig.sApplicationContext.getResources(), resID, "TPImageCache_2#");
    }

    public String getFilePathByUrl(String url) {
        if (url == null) return null;
        // The disk name is the MD5 of the url plus ".cache", so each url maps to one stable file.
        // Each call also creates the folder as a side effect.
        String path = TPPathUtil.getFullPath(kFolderName + "/" + TPMD5.md5String(url) + kCachedFileExt, 8577915);
        TPFileSysUtil.createDir(TPPathUtil.getFullPath(kFolderName, 8577915));

        return path;
    }

    /**
     * Memory first, then a synchronous decode of the disk file on the caller's thread; a disk hit
     * is not added to the memory cache.
     */
    public Bitmap getCacheBitmapByUrl(String url) {
        if (url == null || url.length() == 0) return null;
        Bitmap image = getBitmapFromMemCache(url);
        if (image != null) return image;

        String path = getFilePathByUrl(url);
        if (TPFileSysUtil.isDirFileExist(path)) {
            return TPBitmapFactory.decodeFile(path, "TPImageCache_3#");
        }

        return null;
    }

    /**
     * Returns false only for a null or empty url; true means a request was posted or started, not
     * that the image will load. On a memory hit the cached flag is ignored.
     */
    public boolean asyncGetImageByUrl(String url, boolean cached, ImageCacheDelegate delegate) {
        if (url == null || url.length() == 0) return false;

        ImageTask task = new ImageTask();
        task.mUrl = url;
        task.mSaveTo = getFilePathByUrl(url);
        task.mState  = ImageTask.STATE_INIT;
        task.mDelegate = delegate;
        Bitmap memBitmap = getBitmapFromMemCache(url);

        if (memBitmap != null) {
            task.mState = ImageTask.STATE_MEMCACHE_COMPLETE;
            task.mMemBmp = memBitmap;
            handleTask(task);
            return true;
        }

        task.mCached = cached;
        // The task is registered before startDownload so that callbacks keyed by this url can find
        // it.
        mWorkingTask.put(url, task);
        task.mDldTask = TPFileDownloadManager.startDownload(task.mUrl, task.mSaveTo, false, this);

        return true;
    }

    /**
     * Adapts ImageCacheCallback: loaded maps to imageReady, failed to imageError, with the url as
     * key.
     */
    public boolean asyncGetImageByUrl(String url, boolean cached, final ImageCacheCallback callback) {
        return asyncGetImageByUrl(url, cached, new ImageCacheDelegate() {
            @Override
            public void imageLoaded(Bitmap image, String key) {
                callback.imageReady(image, key);
            }

            @Override
            public void imageFailed(String key) {
                callback.imageError(key);
            }
        });
    }

    /**
     * A failure reaches the listener as a null bitmap, so listeners cannot tell failure apart from
     * other null cases.
     */
    public boolean asyncGetImageByUrl(String url, boolean cached, final TPImageCacheResultListner listener) {
        return asyncGetImageByUrl(url, cached, new ImageCacheDelegate() {
            @Override
            public void imageLoaded(Bitmap image, String key) {
                listener.processImageAtUrl(key, image);
            }

            @Override
            public void imageFailed(String key) {
                listener.processImageAtUrl(key, null);
            }
        });
    }

    /** A failed load is reported as an expired (unusable) result with no bitmap. */
    public boolean asyncGetImageByUrl(String url, boolean cached, final TPImageCacheFetchedCallback callback) {
        return asyncGetImageByUrl(url, cached, new ImageCacheDelegate() {
            @Override
            public void imageLoaded(Bitmap image, String key) {
                // false is the flag for a successful load.
                callback.callback(key, image, false);
            }

            @Override
            public void imageFailed(String key) {
                callback.callback(key, null, true);
            }
        });
    }

    private void removeTasks(ArrayList<String> removeList) {
        // Urls with no pending task are skipped, so stale or duplicate entries in the list do
        // nothing.
        for (String url: removeList) {
            ImageTask task = mWorkingTask.get(url);
            if (task == null) continue;
            TPFileDownloadManager.removeDownload(task.mDldTask, url);
            mWorkingTask.remove(task.mUrl);
        }
    }

    public void cancelAsyncGetImageByUrl(String url) {
        if (url == null || url.length() == 0) return;
        ImageTask task = mWorkingTask.get(url);

        if (task != null) {
            TPFileDownloadManager.removeDownload(task.mDldTask, url);
            mWorkingTask.remove(task.mUrl);
        }
    }

    public void cancelAsyncGetImageByDelegate(ImageCacheDelegate delegate) {
        if (delegate == null) return;

        // Urls are collected first and removed afterwards, because removing inside the loop over
        // values() would break the iteration.
        ArrayList<String> removeList = new ArrayList<String>();

        for (ImageTask task: mWorkingTask.values()) {
            if(task.mDelegate == null) {
                removeList.add(task.mUrl);
            } else if (task.mDelegate == delegate) {
                removeList.add(task.mUrl);
            }
        }

        removeTasks(removeList);
    }

    public void cancelAllAsyncGetImage() {
        ArrayList<String> removeList = new ArrayList<String>();

        for (ImageTask task: mWorkingTask.values()) {
            removeList.add(task.mUrl);
        }

        removeTasks(removeList);
    }

    @Override
    public void onDownloadStart(final String key) {

    }

    @Override
    public void onDownloadComplete(final String key, final String downloadFile) {
        // Callbacks for keys with no task, such as cancelled requests, are ignored.
        ImageTask task = mWorkingTask.get(key);
        if (task != null) {
            task.mState = ImageTask.STATE_COMPLETE;
            handleTask(task);
        }
    }

    @Override
    public void onDownloadFailed(final String key, int downloadedSize, int totalSize) {
        // The byte counts are unused; any failure posts STATE_FAILED, so the delegate's
        // imageFailed runs on the main thread.
        ImageTask task = mWorkingTask.get(key);
        if (task != null) {
            task.mState = ImageTask.STATE_FAILED;
            handleTask(task);
        }
    }
}
