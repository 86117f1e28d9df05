/*
 * Two-level image cache, held as a single instance: an LruCache of bitmaps sized in kilobytes, and
 * a DiskCache on app storage. Every get, put and contains call takes one shared read/write lock,
 * with reads under the read lock and puts and clears under the write lock. Exceptions are
 * swallowed, so callers see false, null or a no-op instead of a failure. Memory and disk are
 * independent, so a caller that wants both must call putInMemory and putOnDisk itself.
 */
package com.tencent.foundation.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.tencent.foundation.FoundationConfig;
import com.tencent.foundation.utility.cache.DiskCache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ImageCache2 {

   //////////////////////////////////////////////////////////
   // Singleton pattern: a singleton instance.

   private static ImageCache2 instance = new ImageCache2();
   private boolean memoryEnabled = true;
   private boolean diskEnabled = true;

   /**
    * Its limit and every entry's size are both counted in kilobytes, so they must stay in the same
    * unit.
    */
   private LruCache<String, Bitmap> memoryCache;
   private DiskCache diskCache;

   /**
    * One lock guards both caches, so a disk write also blocks memory reads.
    */
   private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
   private final Lock readLock = lock.readLock();
   private final Lock writeLock = lock.writeLock();


   //////////////////////////////////////////////////////////
   // A private constructor to conform the singleton pattern.

   private ImageCache2() {
      // Initialize memory cache.
      int cacheSize = memoryCacheSize();
      memoryCache = new LruCache<String, Bitmap>(cacheSize) {
         @Override
         protected int sizeOf(String key, Bitmap bitmap) {
            return bitmapSize(key, bitmap);
         }

         // Integer division: a 100x100 ARGB_8888 bitmap (400 row bytes) counts as 40000/1024 = 39
         // KB, and a bitmap under 1 KB counts as 0.
         protected int bitmapSize(String key, Bitmap bitmap) {
            // The cache size will be measured in kilobytes rather than number of items.
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
         }
      };

      // Initialize disk cache.
      diskCache = new DiskCache(FoundationConfig.AppContext,
              "PortfolioImageDiskCache",
              200 * 1024 * 1024,
              Bitmap.CompressFormat.PNG,
              100,
              66
      );
   }


   ////////////////////////////////////////////////////////////////////////////////
   // Helper methods

   public int memoryCacheSize() {
      // getMemoryClass is in megabytes, so 1024 times it is kilobytes, matching sizeOf.
      ActivityManager activityManager = (ActivityManager)FoundationConfig.AppContext.getSystemService(Context.ACTIVITY_SERVICE);
      int maxMemory = activityManager.getMemoryClass();

      // Use between 1/64 and 1/8 of the memory class for memory caching, depending on its size.
      return 1024 * maxMemory / (maxMemory > 128 ? 8 : maxMemory > 64 ? 16 : maxMemory > 32 ? 32 : 64);
   }


   ////////////////////////////////////////////////////////////////////////////////
   // Methods to conform singleton pattern

   /**
    * 获得类唯一的单例对象
    *
    * @return 唯一的ImageCache实例
    */
   public static ImageCache2 getInstance() {
      // Built when the class loads, so AppContext must already be set by then.
      return instance;
   }


   ////////////////////////////////////////////////////////////////////////////////
   // Memory caching methods

   // Enquiry operations
   public boolean hasInMemory(String key) {
      boolean result = false;
      if (key != null) {
         try {
            readLock.lock();
            // LruCache.get also moves the entry to most recently used, so this check refreshes it.
            result = memoryCache.get(key) != null;
         } catch(Exception e) {
            return result;
         } finally {
            readLock.unlock();
         }
      }
      return result;
   }


   // Cache operations
   public void putInMemory(String key, Bitmap b) {
      if (key != null && b != null) {
         try {
            writeLock.lock();
            // Removing first leaves only the new bitmap under the key, at the most recently used
            // position.
            memoryCache.remove(key);
            memoryCache.put(key, b);
         } catch(Exception e) {
            return;
         } finally {
            writeLock.unlock();
         }
      }
   }

   public Bitmap getFromMemory(String key) {
      Bitmap b = null;
      if (key != null) {
         try {
            readLock.lock();
            b = memoryCache.get(key);
         } catch(Exception e) {
            b = null;
         } finally {
            readLock.unlock();
         }
      }
      return b;
   }


   ////////////////////////////////////////////////////////////////////////////////
   // Disk caching methods

   // Enquiry operations
   public boolean hasOnDisk(String key) {
      boolean result = false;
      if (key != null) {
         try {
            readLock.lock();
            result = diskCache.containsKey(key);
         } catch(Exception e) {
            return result;
         } finally {
            readLock.unlock();
         }
      }
      return result;
   }

   // Cache operations
   public void putOnDisk(String key, Bitmap b) {
      if (key != null && b != null) {
         try {
            writeLock.lock();
            // An existing disk entry is kept; a new bitmap under the same key is not written.
            if (!diskCache.containsKey(key)) {
               diskCache.put(key, b);
            }
         } catch(Exception e) {
            return;
         } finally {
            writeLock.unlock();
         }
      }
   }

   public Bitmap getFromDisk(String key, int reqWidth, int reqHeight) {
      Bitmap b = null;
      if (key != null) {
         try {
            readLock.lock();
            // The required width and height are passed through to DiskCache; null means a miss or
            // an error.
            b = diskCache.get(key, reqWidth, reqHeight);
         } catch(Exception e) {
            return b;
         } finally {
            readLock.unlock();
         }
      }
      return b;
   }


   ////////////////////////////////////////////////////////////////////////////////
   // Removal methods

   // Removal operations
   public void clearMemory() {
      try {
         writeLock.lock();
         // Clears the memory cache only; the disk cache is untouched.
         memoryCache.evictAll();
      } catch(Exception e) {
         return;
      } finally {
         writeLock.unlock();
      }
   }
}
