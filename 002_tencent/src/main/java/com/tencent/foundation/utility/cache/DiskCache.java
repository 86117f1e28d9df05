/*
 * Keeps bitmaps in a DiskLruCache with one file per entry, opened in the constructor. If opening
 * fails, the cache stays null: containsKey then answers false, put does nothing and get answers
 * null, so callers see an empty cache rather than an error. put compresses the bitmap straight
 * into the entry's file and commits it. get reads the image size first and decodes with a
 * power-of-two sample size.
 */
package com.tencent.foundation.utility.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.tencent.foundation.cipher.TPMD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps on disk under the app's cache folder, at most maxBytes in all (least recently used go
 * first); keys are hashed to file names. Used by ImageCache2 under its read/write lock.
 */
public class DiskCache {
   private final Bitmap.CompressFormat compressFormat;
   private final int quality;
   private DiskLruCache cache;

   public DiskCache(Context context, String dirName, long maxBytes, Bitmap.CompressFormat compressFormat,
                    int quality, int appVersion) {
      this.compressFormat = compressFormat;
      this.quality = quality;
      File dir = new File(context.getCacheDir(), dirName);
      try {
         // One value per entry. If the stored cache has a different appVersion, the library
         // discards its existing entries on open.
         cache = DiskLruCache.open(dir, appVersion, 1, maxBytes);
      } catch (IOException e) {
         cache = null;
      }
   }

   private static String fileKey(String key) {
      return TPMD5.md5String(key).toLowerCase();
   }

   public boolean containsKey(String key) throws IOException {
      return cache != null && cache.get(fileKey(key)) != null;
   }

   public void put(String key, Bitmap bitmap) throws IOException {
      if (cache == null) {
         return;
      }
      // edit answers null while another edit of the same entry is open, and then the bitmap is not
      // written.
      DiskLruCache.Editor editor = cache.edit(fileKey(key));
      if (editor == null) {
         return;
      }
      try {
         OutputStream out = new FileOutputStream(editor.getFile(0));
         try {
            bitmap.compress(compressFormat, quality, out);
         } finally {
            out.close();
         }
         editor.commit();
      } finally {
         // If compress, close or commit throws, the entry stays uncommitted, and this drops the
         // partial file so a half-written image is never read later.
         editor.abortUnlessCommitted();
      }
   }

   /** The stored bitmap, sampled down to about reqWidth x reqHeight (0 keeps full size); null when absent. */
   public Bitmap get(String key, int reqWidth, int reqHeight) throws IOException {
      if (cache == null) {
         return null;
      }
      DiskLruCache.Value value = cache.get(fileKey(key));
      if (value == null) {
         return null;
      }
      String path = value.getFile(0).getAbsolutePath();
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Reads only the width and height into options, with no pixel memory, to pick the sample
      // size.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      int sampleSize = 1;
      if (reqWidth > 0 && reqHeight > 0) {
         // Doubles the sample size while halving again still covers the request. A 1000x800 image
         // asked for at 200x200 goes from 1 to 2 (500x400) to 4 (250x200) and stops before 8
         // (125x100), so it decodes at about 250x200, never below the requested size.
         while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
         }
      }
      options.inJustDecodeBounds = false;
      options.inSampleSize = sampleSize;
      return BitmapFactory.decodeFile(path, options);
   }
}
