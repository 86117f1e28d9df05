/*
 * Saves a channel ad object and a splash ad object with Java serialization, each in its own fixed
 * file. The files live under the app's files directory, in tad_cache followed by the SDK version.
 * Reading deserializes the file and returns it only if it has the expected type, and null
 * otherwise. Failures are logged and never thrown. The directory path needs TadUtil.CONTEXT to be
 * set. Until it is, paths are null and nothing is stored.
 */
package com.tencent.tads.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tads.data.TadCacheChannel;
import com.tencent.tads.data.TadCacheSplash;
import com.tencent.tads.main.SLog;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TadCache {
    /**
     * Memoized once computed. It is never reset, so a later SDK version change in the same process
     * keeps the old directory.
     */
    private static String dirStr = null;
    private static final String TAD_CHANNEL_FILE = "tadChannelData";
    private static final String TAD_SPLASH_FILE = "tadSplashData";
    private static final String PATH_DIV = File.separator;

    /**
     * Creates the directory on demand and ignores the result of mkdirs. A failure then shows up as
     * a logged exception when the file is opened.
     */
    private static String getAdCacheFile(String name) {
        File dirFile = null;

        String dir = getCacheDir();
        if (null == dir) {
            return null;
        }

        dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // dirStr always ends with a separator, so plain concatenation yields a file inside it.
        String file = dir + name;
        return file;
    }

    public static String getCacheDir() {
        if (null == dirStr) {
            Context context = TadUtil.CONTEXT;
            if (null == context) {
                // A null result is not memoized, so later calls try again once the context is set.
                return null;
            }

            File parentFile = context.getFilesDir();
            if (null == parentFile) {
                return null;
            }

            String parentStr = parentFile.getAbsolutePath();
            dirStr = parentStr + PATH_DIV + "tad_cache" + PATH_DIV + TadUtil.getSdkVersion() + PATH_DIV;
        }
        return dirStr;
    }

    /**
     * A null directory reaches cacheData as a null path. The stream constructor then throws, and
     * the Throwable catch logs it.
     */
    public static void cacheChannelAd(TadCacheChannel ad) {
        if (null != ad) {
            String dir = getAdCacheFile(TAD_CHANNEL_FILE);
            cacheData(dir, ad);
        }
    }

    public static void cacheSplashAd(TadCacheSplash ad) {
        if (null != ad) {
            String dir = getAdCacheFile(TAD_SPLASH_FILE);
            cacheData(dir, ad);
        }
    }

    /**
     * Null covers a missing file, a read failure, or an object of another type.
     */
    public static TadCacheChannel readChannelCache() {
        Object obj = readAd(getAdCacheFile(TAD_CHANNEL_FILE));

        if (obj instanceof TadCacheChannel) {
            return (TadCacheChannel) obj;
        }

        return null;
    }

    public static TadCacheSplash readSplashCache() {
        Object obj = readAd(getAdCacheFile(TAD_SPLASH_FILE));

        if (obj instanceof TadCacheSplash) {
            return (TadCacheSplash) obj;
        }

        return null;
    }

    private static void cacheData(String file, Object data) {
        FileOutputStream fos = null;
        try {
            // Opens without append, so each save replaces the previous contents.
            fos = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(data);

            oos.flush();
            oos.close();
        } catch (FileNotFoundException e) {
            SLog.e("readAd FileNotFoundException");
        } catch (IOException e) {
            SLog.e("readAd IOException");
        } catch (Throwable e) {
            SLog.e("readAd Throwable");
        } finally {
            // A non-null return from TadUtil.close is logged as a close failure.
            if (TadUtil.close(fos) != null) {
                SLog.e("readAd IOException");
            }
        }
    }

    public static Object readAd(String file) {
        Object object = null;

        // The empty check also covers the null path returned when there is no context.
        if (!TextUtils.isEmpty(file)) {
            File f = new File(file);
            if (f.exists() && f.isFile()) {
                FileInputStream fis = null;
                try {

                    fis = new FileInputStream(file);
                    ObjectInputStream oistream = new ObjectInputStream(fis);
                    object = oistream.readObject();
                    fis.close();
                    oistream.close();

                } catch (FileNotFoundException e) {
                    SLog.e("readAd FileNotFoundException");
                } catch (IOException e) {
                    SLog.e("readAd IOException");
                } catch (ClassNotFoundException e) {
                    SLog.e("readAd ClassNotFoundException");
                } catch (Throwable e) {
                    SLog.e("readAd Throwable");
                } finally {
                    if (TadUtil.close(fis) != null) {
                        SLog.e("readAd IOException");
                    }
                }
            }
        }

        return object;
    }
}
