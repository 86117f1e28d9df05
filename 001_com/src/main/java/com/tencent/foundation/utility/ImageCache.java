/*
 * Two-level bitmap cache reached through one shared instance: an in-memory LruCache sized from the
 * device's memory class, backed by a disk LRU cache capped at 200 MB. Lookups try memory first and
 * fall back to disk; addBitmap writes to both but keeps bitmaps of 1 MB or more out of memory. One
 * read-write lock guards both levels, so reads run in parallel while adds and clears are
 * exclusive. Because the lock is reentrant, the combined methods can call the single-level ones
 * while already holding it. Exceptions inside cache calls are caught and surface as false or null
 * results.
 */
package com.tencent.foundation.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.utility.disklrucache.DiskLruImageCache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ImageCache {


    //内存中缓存最大图片尺寸为1M，1M以上图片不缓存在内存中，只缓存文件在disk中
    private  static final int MAX_MEMORY_CACHE_VALUE = 1024;

    //关于内存缓存跟文件缓存，具备同一资源互斥锁属性，即：
    //写-写互斥，假设已进入写状态，则其他写状态无法写入，被阻塞
    //读-读不互斥
    //写-读互斥，假设已进入读状态，则其他写状态无法写入，被阻塞，（写状态同理）
    private final ReentrantReadWriteLock mOperationSeqReadWriteLock = new ReentrantReadWriteLock();

    private final Lock mReadSeqLock = mOperationSeqReadWriteLock.readLock();

    private final Lock mWriteSeqLock = mOperationSeqReadWriteLock.writeLock();

    // 单例
    private static ImageCache sInstance;
    static {
        sInstance = new ImageCache();
    }

    // 内部控制开关
    private boolean mUseMemoryCache = true;
    private boolean mUseDiskCache = true;

    // 内存缓存对象
    private LruCache<String, Bitmap> mMemoryCache;

    // DiskLRU缓存对象
    private DiskLruImageCache mDiskCache;

    private ImageCache(){
        // The LruCache capacity and sizeOf both count kilobytes, so the limit from getMemCacheSize
        // compares directly with the summed bitmap sizes.
        final int cacheSize = getMemCacheSize();
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // 按照实际占用字节数计算缓存大小，单位KB
                return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
            }
        };

        // 磁盘缓存最大200M
        mDiskCache = new DiskLruImageCache(JarConfig.sApplicationContext,"PortfolioImageDiskCache",200 * 1024 *1024,Bitmap.CompressFormat.PNG,100,66);
    }

    public static ImageCache shared(){
        return sInstance;
    }

    //根据应用可用内存计算内存缓存大小，单位KB
    public int getMemCacheSize()
    {
        // getMemoryClass gives the app's heap limit in MB; the cache's share grows with it: 1/8
        // above 128, 1/16 from 65 to 128, 1/32 from 33 to 64 and 1/64 at 32 or below.
        ActivityManager activityMgr = (ActivityManager) JarConfig.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityMgr.getMemoryClass();

        // 可用内存越大，缓存所占比例越大
        int cacheSize = 1024 * memClass / 32;
        // For example, memClass 256 gives 1024*256/8 = 32768 KB (32 MB), 96 gives 6144 KB, 48
        // gives 1536 KB and 32 gives 512 KB.
        if (memClass > 128) {
            cacheSize = 1024 * memClass / 8;
        }else if(memClass > 64){
            cacheSize = 1024 * memClass / 16;
        }else if(memClass <= 32){
            cacheSize = 1024 * memClass / 64;
        }

        return cacheSize;
    }

    // 添加图片到缓存
    public void addBitmap(String key, Bitmap bitmap) {
        // The write lock is taken here and again inside the two add helpers; reentrancy lets the
        // same thread re-acquire it, and holding it across both adds keeps readers from seeing
        // only one level updated.
        mWriteSeqLock.lock();

        try {
            int size = bitmap.getRowBytes() * bitmap.getHeight();
            // size is in bytes and the check is in KB: a 512x512 ARGB_8888 bitmap has 2048 row
            // bytes * 512 = 1,048,576 bytes = 1024 KB, which fails the < 1024 test and is stored
            // on disk only.
            if(mUseMemoryCache && size/1024 < MAX_MEMORY_CACHE_VALUE) {     //KB
                addBitmapToMemoryCache(key, bitmap);
            }

            if(mUseDiskCache) {
                addBitmapToDiskCache(key, bitmap);
            }
        } catch(Exception e) {

        } finally {
            mWriteSeqLock.unlock();
        }
    }

    /**
     * Returns true on a memory hit; otherwise the disk answer decides, and false comes back when
     * disk is disabled or a call throws.
     */
    public boolean containsBitmap(String key){
        mReadSeqLock.lock();

        try {
            if(mUseMemoryCache && getBitmapFromMemCache(key) != null) {
                return true;
            }

            if(mUseDiskCache) {
                return mDiskCache.containsKey(key);
            }
        } catch(Exception e) {

        } finally {
            mReadSeqLock.unlock();
        }

        return false;
    }

    // 从cache中获取图片
    public Bitmap getBitmap(String key) {
        mReadSeqLock.lock();
        Bitmap bitmap = null;
        try {
            // A disk hit is returned without being copied into the memory cache, so repeated reads
            // of a disk-only bitmap keep going to disk.
            if(mUseMemoryCache) {
                bitmap = getBitmapFromMemCache(key);

                if(bitmap != null) {
                    return bitmap;
                }
            }

            if(mUseDiskCache) {
                bitmap = getBitmapFromDiskCache(key);
            }
        } catch(Exception e) {

        } finally {
            mReadSeqLock.unlock();
        }

        return bitmap;
    }

    // 查询图片是否已经存在于内存cache中
    public boolean containsBitmapInMemoryCache(String key) {
        if(null == key) {
            return false;
        }
        boolean bRet = false;

        mReadSeqLock.lock();
        try {
            // LruCache.get also marks the entry as most recently used, so even this existence
            // check changes eviction order.
            Bitmap bm = mMemoryCache.get(key);
            if (bm != null) {
                bRet = true;
            }
        } catch(Exception e) {
            Log.e("QQStockException", "containsBitmapInMemoryCache cause exception:" + e.toString());
        } finally {
            mReadSeqLock.unlock();
        }

        return bRet;
    }

    // 查询图片是否已经存在于磁盘cache中
    public boolean containsBitmapInDiskCache(String key) {
        if(null == key) {
            return false;
        }
        boolean bRet = false;

        mReadSeqLock.lock();
        try {
            bRet = mDiskCache.containsKey(key);
        } catch(Exception e) {
            Log.e("QQStockException", "containsBitmapInDiskCache cause exception:" + e.toString());
        } finally {
            mReadSeqLock.unlock();
        }

        return bRet;
    }

    // 添加图片到内存cache中
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if(null == key || null == bitmap) {
            return;
        }

        mWriteSeqLock.lock();
        try {
            mMemoryCache.remove(key);
            mMemoryCache.put(key, bitmap);
        } catch(Exception e) {

        } finally {
            mWriteSeqLock.unlock();
        }
    }

    // 从内存cache中获取图片
    public Bitmap getBitmapFromMemCache(String key) {

        if(null == key) {
            return null;
        }
        mReadSeqLock.lock();

        try {
            return mMemoryCache.get(key);
        } catch(Exception e) {
            Log.e("QQStockException", "getBitmapFromMemCache cause exception:" + e.toString());
        } finally {
            mReadSeqLock.unlock();
        }
        return null;
    }

    // 添加图片到磁盘cache中
    public void addBitmapToDiskCache(String key, Bitmap bitmap) {
        if(null == key || null == bitmap) {
            return;
        }

        mWriteSeqLock.lock();
        try {
            // Unlike the memory cache, an existing disk entry is kept: a second add with the same
            // key does not overwrite what is stored.
            if(!mDiskCache.containsKey(key)) {
                mDiskCache.put(key, bitmap);
            }
        } catch(Exception e) {

        } finally {
            mWriteSeqLock.unlock();
        }
    }

    // 从磁盘cache中获取图片
    public Bitmap getBitmapFromDiskCache(String key) {
        if(null == key) {
            return null;
        }

        Bitmap bm = null;

        mReadSeqLock.lock();
        try {
            bm = mDiskCache.getBitmap(key);
        } catch(Exception e) {
            Log.e("QQStockException", "getBitmapFromDiskCache cause exception:" + e.toString());
        } finally {
            mReadSeqLock.unlock();
        }

        return bm;
    }

    // 从磁盘cache中获取图片
    public Bitmap getBitmapFromDiskCache(String key, int reqWidth, int reqHeight) {
        if(null == key) {
            return null;
        }
        mReadSeqLock.lock();
        Bitmap bm = null;
        try {
            // Width and height are handed to the disk cache's getBitmap as given; the result is
            // not placed in the memory cache.
            bm = mDiskCache.getBitmap(key, reqWidth, reqHeight);
        } catch(Exception e) {
            Log.e("QQStockException", "getBitmapFromDiskCache cause exception:" + e.toString());
        } finally {
            mReadSeqLock.unlock();
        }

        return bm;
    }

    public void clearMemoryCache() {
        mWriteSeqLock.lock();
        try {
            // evictAll empties only the memory level; disk entries stay, so later getBitmap calls
            // can still find them on disk.
            mMemoryCache.evictAll();
        } catch(Exception e) {

        } finally {
            mWriteSeqLock.unlock();
        }
    }

    public void clearFileCache() {
        mWriteSeqLock.lock();
        try {
            // clearCache runs under the write lock, so no read or add overlaps with the disk cache
            // being emptied.
            mDiskCache.clearCache();
        } catch(Exception e) {

        } finally {
            mWriteSeqLock.unlock();
        }
    }

}
