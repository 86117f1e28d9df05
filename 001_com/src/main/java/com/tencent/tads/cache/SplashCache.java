/*
 * Stores one splash-ad TadCacheSplash on disk in two forms and reads either form back. cacheSplash
 * first writes the object with Java serialization to tad_cache/splash_cache/tadSplashData under
 * the app's files directory. It then calls encodeSelf on the object, marshals it through an
 * Android Parcel and hands the bytes to SplashHighSpeedFileUtils. Each of the two read methods
 * reads only one of these forms. SplashReporter is notified when both writes fail or when a
 * serialized read throws.
 */
package com.tencent.tads.cache;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadCacheSplash;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;
import com.tencent.tads.utility.TadUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 缓存开屏广告数据
 */
public class SplashCache {

    private static final String PATH_DIV = File.separator;
    /**
     * Null until a context with a files directory is available; once set, it is reused and never
     * recomputed.
     */
    private static String cachePath = null;

    /**
     * Returns "" when no context or files directory exists. readSerializable treats that as no
     * cache, and writeSerializable fails to open it and returns false.
     */
    protected static String getCachePath(String fileName) {
        if (cachePath == null) {
            Context c = TadUtil.CONTEXT;
            if (c != null) {
                File filesDir = c.getFilesDir();
                if (filesDir != null) {
                    cachePath = filesDir.getAbsolutePath() + PATH_DIV + "tad_cache" + PATH_DIV
                            + "splash_cache" + PATH_DIV;
                }
            }
        }
        if (cachePath == null) {
            return "";
        }
        // The directory is created on demand so that writes to the returned path can open the
        // file.
        final File dir = new File(cachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For example, "tadSplashData" becomes "<filesDir>/tad_cache/splash_cache/tadSplashData".
        final String path = cachePath + fileName;
        return path;
    }

    /**
     * 开屏广告缓存，同时按序列化和 Parcelable 两种方式存储
     */
    public static void cacheSplash(TadCacheSplash splash) {
        if (splash == null) {
            return;
        }
        // Order matters: the serialized copy is taken before encodeSelf runs, and the Parcel copy
        // after it.
        boolean serCacheRet = writeSerializable(getCachePath("tadSplashData"), splash);
        splash.encodeSelf();
        boolean parCacheRet = cacheSplashWithParcelable(splash);
        SLog.d("TadCache", "cacheSplashAd, serCacheRet: " + serCacheRet + ", parCacheRet: " + parCacheRet);

        // The failure code is reported only when neither form was stored; one success is enough to
        // skip it.
        if (!serCacheRet && !parCacheRet) {
            SplashReporter.getInstance().fill(1052);
        }
    }


    public static TadCacheSplash readSplashCache() {

        Object o = readSerializable(getCachePath("tadSplashData"));
        SLog.d("readSplashCache:" + o);
        // A missing or unreadable file gives null, as does an object of any other type.
        if (o instanceof TadCacheSplash) {
            return (TadCacheSplash) o;
        }
        return null;
    }

    public static TadCacheSplash readSplashCacheWithParcelable() {
        long start = SplashCostAnalysis.currentTimeMillis();

        byte[] bytes = SplashHighSpeedFileUtils.readSplashData();
        TadCacheSplash splash = null;

        // Null or empty bytes skip decoding, and the method returns null.
        if (bytes != null && bytes.length > 0) {

            SplashCostAnalysis.logCost("[readSplashCacheWithParcelable] readFile", SplashCostAnalysis.currentTimeMillis() - start);

            start = System.currentTimeMillis();
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it must be reset to 0
            // or createFromParcel would read nothing.
            parcel.setDataPosition(0);
            splash = TadCacheSplash.CREATOR.createFromParcel(parcel);
            // The Parcel goes back to the pool only after the object has been fully built from it.
            parcel.recycle();

            SplashCostAnalysis.logCost("[readSplashCacheWithParcelable] createFromParcel", SplashCostAnalysis.currentTimeMillis() - start);
        }

        return splash;

    }

    /**
     * The object is serialized into an in-memory buffer that starts at 4 KB before the file is
     * opened, so a serialization error never creates or truncates the file. It returns true only
     * when every step completes; any exception is logged and gives false. The finally block closes
     * the streams again, which is harmless for streams that are already closed.
     */
    protected static boolean writeSerializable(String path, Object obj) {
        boolean ret = false;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream out = null;
        FileOutputStream fos = null;
        try {
            SLog.d("cacheData:" + obj);
            bos = new ByteArrayOutputStream(1024 * 4);
            out = new ObjectOutputStream(bos);
            out.writeObject(obj);
            out.flush();
            out.close();
            fos = new FileOutputStream(path);
            bos.writeTo(fos);
            bos.flush();
            bos.close();
            fos.close();
            ret = true;
        } catch (FileNotFoundException e) {
            SLog.e("readAd FileNotFoundException", e);
        } catch (IOException e) {
            SLog.e("readAd IOException", e);
        } catch (Throwable er) {
            SLog.e("readAd Throwable", er);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e1) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
            }
        }
        return ret;
    }

    /**
     * 读取序列化缓存对象
     */
    private static Object readSerializable(String path) {

        if (TextUtils.isEmpty(path)) {
            return null;
        }
        final File f = new File(path);
        if (f.exists() && f.isFile()) {
            BufferedInputStream bis = null;
            ObjectInputStream ois = null;
            Object ret = null;
            try {
                // A 64 KB buffer lets the object stream read the file in large chunks.
                bis = new BufferedInputStream(new FileInputStream(path), 64 * 1024);
                ois = new ObjectInputStream(bis);
                ret = ois.readObject();
            } catch (Throwable e) {
                SLog.e("TadCache", "readAdSerializableCache error.", e);
                SplashReporter.getInstance().fillCustom(42, "cache order with Parcelable error and Seializable error.");
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                    }
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                    }
                }
            }
            return ret;
        }
        return null;
    }


    private static boolean cacheSplashWithParcelable(TadCacheSplash splashEntity) {
        SLog.d("TadCache", "cacheDataWithParcelable");
        if (splashEntity != null) {
            Parcel data = Parcel.obtain();
            data.setDataPosition(0);
            splashEntity.writeToParcel(data, 0);
            // marshall captures everything writeToParcel wrote; the Parcel is recycled right
            // after, so it is not touched again.
            byte[] bytes = data.marshall();
            SLog.d("ParcelableUtil", "bytes = " + bytes + "parcel" + data.toString());
            data.recycle();
            // True means only that non-empty bytes were handed to saveSplashData; the outcome of
            // that save is not checked here.
            if (bytes != null && bytes.length > 0) {
                SplashHighSpeedFileUtils.saveSplashData(bytes);
                return true;
            }
        }

        return false;
    }


}
