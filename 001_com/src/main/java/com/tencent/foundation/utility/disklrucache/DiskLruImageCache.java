/*
 * Every public call hashes its key with diskKey and works on value slot 0 of a Glide DiskLruCache
 * entry. When the cache cannot be opened, the field stays null, and every call does nothing or
 * returns null or false. put streams the compressed bitmap into an editor's file and commits only
 * when compress succeeds. The getters decode the entry's file, optionally downsampled. clearCache
 * wipes the directory and reopens it with the same limits.
 */
package com.tencent.foundation.utility.disklrucache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.tencent.foundation.cipher.TPMD5;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps on disk in a size-limited LRU cache under the app's cache folder. Keys are any strings
 * (such as urls); they are stored under their MD5.
 */
public class DiskLruImageCache {
    /**
     * Each entry holds one file, so every read and write uses index 0.
     */
    private static final int VALUE_COUNT = 1;

    /**
     * Not final because clearCache replaces it; null means the cache is unusable.
     */
    private DiskLruCache mDiskCache;
    private final Bitmap.CompressFormat mCompressFormat;
    private final int mCompressQuality;
    private final int mAppVersion;

    /**
     * In DiskLruCache, a journal written under a different appVersion is discarded on open, so
     * bumping appVersion empties the cache.
     */
    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality, int appVersion) {
        mCompressFormat = compressFormat;
        mCompressQuality = quality;
        mAppVersion = appVersion;
        try {
            File dir = new File(context.getCacheDir(), uniqueName);
            mDiskCache = DiskLruCache.open(dir, appVersion, VALUE_COUNT, diskCacheSize);
        } catch (IOException e) {
            // Later calls check for null, so a failed open turns the cache into a no-op rather
            // than a crash.
            mDiskCache = null;
        }
    }

    private static String diskKey(String key) {
        return TPMD5.md5String(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (mDiskCache == null || key == null || bitmap == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            // DiskLruCache returns null while another edit of the same entry is open; the bitmap
            // is then dropped.
            editor = mDiskCache.edit(diskKey(key));
            if (editor == null) {
                return;
            }
            OutputStream out = new BufferedOutputStream(new FileOutputStream(editor.getFile(0)));
            boolean written;
            try {
                written = bitmap.compress(mCompressFormat, mCompressQuality, out);
            } finally {
                // The stream must be closed before commit so the compressed bytes are in the file
                // when the entry becomes readable.
                out.close();
            }
            if (written) {
                editor.commit();
            } else {
                // A failed compress may leave a partial file; abort discards it so readers never
                // see a broken entry.
                editor.abort();
            }
        } catch (IOException e) {
            if (editor != null) {
                // Covers a failure in commit or in opening the stream; nothing is rolled back if
                // the commit already went through.
                editor.abortUnlessCommitted();
            }
        }
    }

    public Bitmap getBitmap(String key) {
        File file = getFile(key);
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** The bitmap decoded at the largest power-of-two sample that still covers reqWidth x reqHeight. */
    public Bitmap getBitmap(String key, int reqWidth, int reqHeight) {
        File file = getFile(key);
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Example: a 4000x3000 file with a request of 1000x700. Sample 2 gives 2000x1500 and
        // sample 4 gives 1000x750, both still covering the request. Sample 8 gives 500 < 1000, so
        // the loop stops at 4. A non-positive size keeps sample 1.
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        // Without this reset, the second decode would again read only bounds and return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public boolean containsKey(String key) {
        return getFile(key) != null;
    }

    public void clearCache() {
        if (mDiskCache == null) {
            return;
        }
        // Read before delete, because delete closes the cache and these values are needed to
        // reopen it.
        File dir = mDiskCache.getDirectory();
        long maxSize = mDiskCache.getMaxSize();
        try {
            mDiskCache.delete();
            mDiskCache = DiskLruCache.open(dir, mAppVersion, VALUE_COUNT, maxSize);
        } catch (IOException e) {
            mDiskCache = null;
        }
    }

    private File getFile(String key) {
        if (mDiskCache == null || key == null) {
            return null;
        }
        try {
            // get returns null when the key has no committed entry.
            DiskLruCache.Value value = mDiskCache.get(diskKey(key));
            return value == null ? null : value.getFile(0);
        } catch (IOException e) {
            return null;
        }
    }
}
