/*
 * Holds splash settings and state in static fields, cached in memory and mirrored to small files
 * under the app's files directory: flags and the SPC config go in tad_cache/splash/YG, and the
 * round, the OCD bytes and the play times go in tad_cache/splash/DATA. Getters load lazily: a null
 * field (or a negative number) means not yet loaded, so the first call reads the file and keeps
 * the result. If there is no context or the read fails, a getter falls back to SplashConfig,
 * AdCoreConfig or a random value. Setters update the field at once and give the file write to the
 * ThreadManager executor, so the file can lag behind memory. Boolean flags are stored only as
 * whether a file exists.
 */
package com.tencent.tads.utility;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.service.SplashConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class SplashHighSpeedFileUtils {
    /**
     * Folder for the flag files and the SPC config string. clearYGConfiguration empties it.
     */
    static final String SPLASH_YG_DIR = "tad_cache" + File.separator + "splash" + File.separator + "YG";
    /**
     * Folder for OCD, SPR, SLNEOPT and SLEOPT. clearYGConfiguration does not touch it.
     */
    static final String SPLASH_DATA_DIR = "tad_cache" + File.separator + "splash" + File.separator + "DATA";

    /**
     * -1 means not loaded. getSplashRound treats any negative value this way, so a negative round
     * passed to setSplashRound is read again from the file on the next get.
     */
    private static int splashRound = -1;
    /**
     * -1 means not loaded. While the file is missing or unreadable the value stays -1, so each
     * getter call tries the file again.
     */
    private static long lastNoneEmptyOrderPlayTime = -1;
    private static long lastEmptyOrderPlayTime = -1;
    /**
     * For this and the Boolean fields below, null means not resolved yet. The getter fills the
     * field on its first call and keeps it until a setter or clearYGConfiguration changes it.
     */
    private static Boolean splashClose = null;
    private static volatile Boolean useSharedCreativeFolder = null;
    /**
     * The three parts accepted by parseSplashConfig. They are the shared source of the three
     * cached fields below, which are taken from indexes 0, 1 and 2.
     */
    private static String[] splashConfig = null;
    private static String splashPlayStrategy = null;
    private static String splashPlayInterval = null;
    private static volatile Boolean checkSplashMd5 = null;
    private static Boolean useX5 = null;
    private static Boolean useTextureVideoView = null;
    private static Boolean useSharpP = null;
    private static volatile Boolean useSharpPToJpeg = null;

    /**
     * Resets every YG-backed cache and deletes the YG files, so later getters fall back to the
     * values that apply when no file exists. For example, isSplashClose then returns false,
     * isUseSharedCreativeFolder returns true, and the config getters fall back to SplashConfig.
     * The round and the play-time fields are kept.
     */
    public static void clearYGConfiguration() {
        SLog.d("SplashHighSpeedFileUtils", "removeAllYGConfiguration");
        splashConfig = null;
        splashClose = null;
        splashPlayStrategy = null;
        splashPlayInterval = null;
        checkSplashMd5 = null;
        useSharedCreativeFolder = null;
        useX5 = null;
        useTextureVideoView = null;
        useSharpP = null;
        useSharpPToJpeg = null;
        Context context = TadUtil.CONTEXT;
        if (context != null) {
            String classPath = context.getFilesDir().getPath() + File.separator + SPLASH_YG_DIR + File.separator;
            // listFiles returns null when the folder does not exist, and the null check covers
            // that case.
            File[] files = new File(classPath).listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Only regular files are deleted. Any subfolder is left in place.
                    if (file != null && file.exists() && file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * The cached value is set before the write is queued, so isSplashClose sees the new value at
     * once even if ISC has not been created or removed yet.
     */
    public static void setSplashClose(boolean isSplashClose) {
        splashClose = isSplashClose;
        writeFlagFile(isSplashClose, "ISC", true);
    }

    public static boolean isSplashClose() {
        if (splashClose == null) {
            Context context = TadUtil.CONTEXT;
            // With no files directory the file cannot be checked, so SplashConfig supplies the
            // value.
            if (context == null || context.getFilesDir() == null) {
                SLog.d("SplashHighSpeedFileUtils", "isSplashClose, context is null, read from YG config file.");
                splashClose = Boolean.valueOf(SplashConfig.getInstance().isSplashClose());
            } else {
                // Only whether ISC exists matters. Its contents are never read.
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_YG_DIR, "ISC");
                if (file.exists() && file.isFile()) {
                    splashClose = true;
                } else {
                    splashClose = false;
                }
                SLog.d("SplashHighSpeedFileUtils", "isSplashClose, judge by file, " + splashClose);
            }
        }
        try {
            // If unboxing throws, the catch below returns SplashConfig's value instead of failing.
            return splashClose.booleanValue();
        } catch (Throwable e) {
            SLog.e("SplashHighSpeedFileUtils", "isSplashClose error, ret from SplashConfig.", e);
            return SplashConfig.getInstance().isSplashClose();
        }
    }

    public static void saveSplashData(byte[] data) {
        Context context = TadUtil.CONTEXT;
        // Null or empty data is ignored, so an OCD file written earlier stays as it is. Because
        // the write is queued, a readSplashData call made right afterwards can still return the
        // old bytes.
        if (context != null && data != null && data.length > 0) {
            ThreadManager.getInstance().getExecutor().execute(new SplashDataWriter(context, data));
        }
    }

    /**
     * Returns null when there is no context or files directory, or when OCD cannot be opened or
     * read; each failure is logged inside this method.
     */
    public static byte[] readSplashData() {
        Context context = TadUtil.CONTEXT;
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        String tadDataDir = context.getFilesDir().getPath() + File.separator + SPLASH_DATA_DIR + File.separator;
        String path = tadDataDir + "OCD";
        byte[] data = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            // The buffer is sized from available() and filled by one read call.
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            data = buffer;
        } catch (Exception e) {
            SLog.e("SplashHighSpeedFileUtils", "readTadCacheSplashByte error.", e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return data;
    }

    /**
     * Returns the cached round once it is zero or more. Otherwise it parses the first line of SPR
     * as an int, and when there is no context, the file is missing, or parsing fails it uses a
     * random value from 0 to 9999. For example, Math.random() giving 0.12345 becomes 1234.5 and is
     * cast to 1234. A random round is cached in memory but is not written to SPR.
     */
    public static int getSplashRound() {
        if (splashRound < 0) {
            Context context = TadUtil.CONTEXT;
            if (context == null || context.getFilesDir() == null) {
                SLog.d("SplashHighSpeedFileUtils", "readSplashRound context is null.");
                splashRound = (int) (Math.random() * 10000.0d);
            } else {
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_DATA_DIR, "SPR");
                if (!file.exists() || !file.isFile()) {
                    SLog.d("SplashHighSpeedFileUtils", "readSplashRound file not exist.");
                    splashRound = (int) (Math.random() * 10000.0d);
                } else {
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        // An empty file makes readLine return null, and Integer.valueOf(null)
                        // throws NumberFormatException, so that case also ends in a random round.
                        splashRound = Integer.valueOf(bufferedReader.readLine()).intValue();
                        SLog.d("SplashHighSpeedFileUtils", "readSplashRound from file, splashRound: " + splashRound);
                    } catch (Exception e) {
                        SLog.e("SplashHighSpeedFileUtils", "readSplashRound error.", e);
                        splashRound = (int) (Math.random() * 10000.0d);
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            }
        }
        SLog.d("SplashHighSpeedFileUtils", "readSplashRound, splashRound: " + splashRound);
        return splashRound;
    }

    /**
     * Without a context the round is kept only in memory and is lost when the process ends.
     */
    public static void setSplashRound(int round) {
        splashRound = round;
        Context context = TadUtil.CONTEXT;
        if (context != null) {
            ThreadManager.getInstance().getExecutor().execute(new SplashRoundWriter(context, round));
        }
    }

    /**
     * Returns null when there is no context or SPC is missing; otherwise it returns the parse of
     * the first line. A read error leaves configStr null, so the parse returns null as well.
     */
    private static String[] readSplashConfig() {
        Context context = TadUtil.CONTEXT;
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_YG_DIR, "SPC");
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        String configStr = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            configStr = bufferedReader.readLine();
            SLog.d("SplashHighSpeedFileUtils", "readSplashConfig from file, configStr: " + configStr);
        } catch (Exception e) {
            SLog.e("SplashHighSpeedFileUtils", "readSplashConfig read error.", e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return parseSplashConfig(configStr);
    }

    // Config format: playStrategy#playInterval#checkMd5 ("1" or "0")
    private static String[] parseSplashConfig(String configStr) {
        // A string must split on "#" into exactly three parts, for example "2#600#1" gives
        // ["2","600","1"]. String.split drops trailing empty parts, so "2#600#" yields only two
        // and is rejected, while "#600#1" yields ["","600","1"] and is accepted.
        if (!TextUtils.isEmpty(configStr)) {
            String[] split = configStr.split("#");
            if (split != null && split.length == 3) {
                return split;
            }
            return null;
        }
        return null;
    }

    public static void saveSplashConfig(String playStrategy, String playInterval, boolean checkMd5) {
        StringBuffer stringBuffer = new StringBuffer();
        // StringBuffer appends a null argument as the text "null", so null inputs still produce
        // three parts.
        stringBuffer.append(playStrategy).append("#").append(playInterval).append("#");
        stringBuffer.append(checkMd5 ? "1" : "0");
        String configStr = stringBuffer.toString();
        splashConfig = parseSplashConfig(configStr);
        // Clearing the three cached values makes the next getters take them again from the new
        // splashConfig.
        splashPlayStrategy = null;
        splashPlayInterval = null;
        checkSplashMd5 = null;
        // A value containing "#" gives more than three parts and the parse fails. In that case
        // nothing is written and splashConfig is null, so the next getter reads the old SPC file
        // again.
        if (splashConfig == null) {
            return;
        }
        Context context = TadUtil.CONTEXT;
        if (context == null || configStr == null) {
            return;
        }
        // The queued write stores the same string that was just parsed, so SPC and memory agree
        // once it finishes.
        ThreadManager.getInstance().getExecutor().execute(new SplashConfigWriter(context, configStr));
    }

    /**
     * Loads splashConfig only when it is null, so one read of SPC serves all three getters. The
     * interval is part 1, with SplashConfig as the fallback when no config is available.
     */
    public static String getSplashPlayInterval() {
        if (splashPlayInterval == null) {
            if (splashConfig == null) {
                splashConfig = readSplashConfig();
            }
            String[] config = splashConfig;
            if (config == null) {
                splashPlayInterval = SplashConfig.getInstance().getSplashPlayInterval();
            } else {
                try {
                    splashPlayInterval = config[1];
                    SLog.d("SplashHighSpeedFileUtils", "getSplashPlayInterval, read from fast file success.");
                } catch (Throwable ignored) {
                    splashPlayInterval = SplashConfig.getInstance().getSplashPlayInterval();
                }
            }
        }
        SLog.d("SplashHighSpeedFileUtils", "getSplashPlayInterval, mSplashPlayInterval: " + splashPlayInterval);
        return splashPlayInterval;
    }

    /**
     * Same lazy path as getSplashPlayInterval, using part 0 of the config.
     */
    public static String getSplashPlayStrategy() {
        if (splashPlayStrategy == null) {
            if (splashConfig == null) {
                splashConfig = readSplashConfig();
            }
            String[] config = splashConfig;
            if (config == null) {
                splashPlayStrategy = SplashConfig.getInstance().getSplashPlayStrategy();
            } else {
                try {
                    splashPlayStrategy = config[0];
                    SLog.d("SplashHighSpeedFileUtils", "getSplashPlayStrategy, read from fast file success.");
                } catch (Throwable ignored) {
                    splashPlayStrategy = SplashConfig.getInstance().getSplashPlayStrategy();
                }
            }
        }
        SLog.d("SplashHighSpeedFileUtils", "getSplashPlayStrategy, mSplashPlayStrategy: " + splashPlayStrategy);
        return splashPlayStrategy;
    }

    /**
     * Same lazy path, using part 2. Only the exact string "1" means true; "0", "true" or anything
     * else means false.
     */
    public static boolean needCheckSplashMd5() {
        if (checkSplashMd5 == null) {
            if (splashConfig == null) {
                splashConfig = readSplashConfig();
            }
            String[] config = splashConfig;
            if (config == null) {
                checkSplashMd5 = Boolean.valueOf(SplashConfig.getInstance().isCheckSplashMd5());
            } else {
                try {
                    checkSplashMd5 = Boolean.valueOf("1".equals(config[2]));
                    SLog.d("SplashHighSpeedFileUtils", "needCheckSplashMd5, read from fast file success.");
                } catch (Throwable ignored) {
                    checkSplashMd5 = Boolean.valueOf(SplashConfig.getInstance().isCheckSplashMd5());
                }
            }
        }
        SLog.d("SplashHighSpeedFileUtils", "needCheckSplashMd5, needCheckSplashMd5: " + checkSplashMd5);
        // If unboxing throws, the result comes from SplashConfig instead.
        try {
            return checkSplashMd5.booleanValue();
        } catch (Throwable e) {
            SLog.e("SplashHighSpeedFileUtils", "needCheckSplashMd5 error, ret from SplashConfig.", e);
            return SplashConfig.getInstance().isCheckSplashMd5();
        }
    }

    /**
     * Times of zero or less are ignored. The isEmptyOrder flag chooses both the cached field and
     * the file, SLEOPT or SLNEOPT, and the memory value is set before the write is queued.
     */
    public static void saveLastOrderPlayTime(boolean isEmptyOrder, long playTime) {
        if (playTime <= 0) {
            return;
        }
        String fileName;
        if (isEmptyOrder) {
            fileName = "SLEOPT";
            lastEmptyOrderPlayTime = playTime;
        } else {
            fileName = "SLNEOPT";
            lastNoneEmptyOrderPlayTime = playTime;
        }
        final Context context = TadUtil.CONTEXT;
        if (context != null) {
            final String finalFileName = fileName;
            final long finalPlayTime = playTime;
            ThreadManager.getInstance().getExecutor().execute(new LastOrderPlayTimeWriter(context, finalFileName, finalPlayTime));
        }
    }

    /**
     * Parses the first line of SLNEOPT as a long only while the cache is negative. If the file is
     * missing, empty or not numeric, the value stays -1, the error is logged, and the caller
     * receives -1.
     */
    public static long getLastNoneEmptyOrderPlayTime() {
        if (lastNoneEmptyOrderPlayTime < 0) {
            Context context = TadUtil.CONTEXT;
            if (context != null) {
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_DATA_DIR, "SLNEOPT");
                if (file.exists() && file.isFile()) {
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        lastNoneEmptyOrderPlayTime = Long.valueOf(bufferedReader.readLine()).longValue();
                        SLog.d("SplashHighSpeedFileUtils", "getLastNoneEmptyOrderPlayTime from file, mLastNoneEmptyOrderPlayTime: " + lastNoneEmptyOrderPlayTime);
                    } catch (Exception e) {
                        SLog.e("SplashHighSpeedFileUtils", "getLastNoneEmptyOrderPlayTime error.", e);
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getLastNoneEmptyOrderPlayTime, mLastNoneEmptyOrderPlayTime: ");
        stringBuilder.append(lastNoneEmptyOrderPlayTime);
        SLog.d("SplashHighSpeedFileUtils", stringBuilder.toString());
        return lastNoneEmptyOrderPlayTime;
    }

    /**
     * Mirror of getLastNoneEmptyOrderPlayTime, reading SLEOPT into lastEmptyOrderPlayTime.
     */
    public static long getLastEmptyOrderPlayTime() {
        if (lastEmptyOrderPlayTime < 0) {
            Context context = TadUtil.CONTEXT;
            if (context != null) {
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_DATA_DIR, "SLEOPT");
                if (file.exists() && file.isFile()) {
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        lastEmptyOrderPlayTime = Long.valueOf(bufferedReader.readLine()).longValue();
                        SLog.d("SplashHighSpeedFileUtils", "getLastEmptyOrderPlayTime from file, mLastEmptyOrderPlayTime: " + lastEmptyOrderPlayTime);
                    } catch (Exception e) {
                        SLog.e("SplashHighSpeedFileUtils", "getLastEmptyOrderPlayTime error.", e);
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getLastEmptyOrderPlayTime, mLastEmptyOrderPlayTime: ");
        stringBuilder.append(lastEmptyOrderPlayTime);
        SLog.d("SplashHighSpeedFileUtils", stringBuilder.toString());
        return lastEmptyOrderPlayTime;
    }

    public static void setUseSharedCreativeFolder(boolean value) {
        useSharedCreativeFolder = Boolean.valueOf(value);
        // fileMeansTrue is false here, which matches isUseSharedCreativeFolder: when USF exists
        // the getter returns false.
        writeFlagFile(value, "USF", false);
    }

    /**
     * Defaults to true when USF is absent. This is the reverse of the other flags, so
     * clearYGConfiguration turns this one on.
     */
    public static boolean isUseSharedCreativeFolder() {
        if (useSharedCreativeFolder == null) {
            Context context = TadUtil.CONTEXT;
            if (context != null) {
                // The flag file marks the disabled state here.
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_YG_DIR, "USF");
                if (file.exists() && file.isFile()) {
                    useSharedCreativeFolder = false;
                } else {
                    useSharedCreativeFolder = true;
                }
                SLog.d("SplashHighSpeedFileUtils", "useSharedCreativeFolder, judge by file, " + useSharedCreativeFolder);
            } else {
                SLog.d("SplashHighSpeedFileUtils", "useSharedCreativeFolder, context is null, read from YG config file.");
                useSharedCreativeFolder = Boolean.valueOf(SplashConfig.getInstance().isUseSharedCreativeFolder());
            }
        }
        try {
            return useSharedCreativeFolder.booleanValue();
        } catch (Throwable e) {
            SLog.e("SplashHighSpeedFileUtils", "useSharedCreativeFolder error, ret from SplashConfig.", e);
            return SplashConfig.getInstance().isUseSharedCreativeFolder();
        }
    }

    /**
     * UXWV present means true. Unlike the other flags, the fallback source is AdCoreConfig, not
     * SplashConfig.
     */
    public static void setUseX5(boolean value) {
        useX5 = Boolean.valueOf(value);
        writeFlagFile(value, "UXWV", true);
    }

    public static boolean isUseX5() {
        if (useX5 == null) {
            Context context = TadUtil.CONTEXT;
            if (context != null) {
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_YG_DIR, "UXWV");
                if (file.exists() && file.isFile()) {
                    useX5 = true;
                } else {
                    useX5 = false;
                }
                SLog.d("SplashHighSpeedFileUtils", "useX5, judge by file, " + useX5);
            } else {
                SLog.d("SplashHighSpeedFileUtils", "useX5, context is null, read from YG config file.");
                useX5 = Boolean.valueOf(AdCoreConfig.getInstance().isUseX5());
            }
        }
        try {
            return useX5.booleanValue();
        } catch (Throwable e) {
            SLog.e("SplashHighSpeedFileUtils", "useX5 error, ret from AdCoreConfig.", e);
            return AdCoreConfig.getInstance().isUseX5();
        }
    }

    public static void setUseTextureVideoView(boolean value) {
        useTextureVideoView = Boolean.valueOf(value);
        writeFlagFile(value, "UTVV", true);
    }

    /**
     * UTVV present means true, with SplashConfig as the fallback when there is no context.
     */
    public static boolean isUseTextureVideoView() {
        if (useTextureVideoView == null) {
            Context context = TadUtil.CONTEXT;
            if (context != null) {
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_YG_DIR, "UTVV");
                if (file.exists() && file.isFile()) {
                    useTextureVideoView = true;
                } else {
                    useTextureVideoView = false;
                }
                SLog.d("SplashHighSpeedFileUtils", "useTextureVideoView, judge by file, " + useTextureVideoView);
            } else {
                SLog.d("SplashHighSpeedFileUtils", "useTextureVideoView, context is null, read from YG config file.");
                useTextureVideoView = Boolean.valueOf(SplashConfig.getInstance().isUseTextureVideoView());
            }
        }
        try {
            return useTextureVideoView.booleanValue();
        } catch (Throwable e) {
            SLog.e("SplashHighSpeedFileUtils", "useTextureVideoView error, ret from SplashConfig.", e);
            return SplashConfig.getInstance().isUseTextureVideoView();
        }
    }

    public static void setUseSharpP(boolean value) {
        useSharpP = Boolean.valueOf(value);
        writeFlagFile(value, "NSRP", true);
    }

    /**
     * NSRP present means true, with SplashConfig.isSupportSharpP as the fallback.
     */
    public static boolean isUseSharpP() {
        if (useSharpP == null) {
            Context context = TadUtil.CONTEXT;
            if (context != null) {
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_YG_DIR, "NSRP");
                if (file.exists() && file.isFile()) {
                    useSharpP = true;
                } else {
                    useSharpP = false;
                }
                SLog.d("SplashHighSpeedFileUtils", "useSharpP, judge by file, " + useSharpP);
            } else {
                SLog.d("SplashHighSpeedFileUtils", "useSharpP, context is null, read from YG config file.");
                useSharpP = Boolean.valueOf(SplashConfig.getInstance().isSupportSharpP());
            }
        }
        try {
            return useSharpP.booleanValue();
        } catch (Throwable e) {
            SLog.e("SplashHighSpeedFileUtils", "useSharpP error, ret from SplashConfig.", e);
            return SplashConfig.getInstance().isSupportSharpP();
        }
    }

    // Persists a boolean flag as the presence of a file in the YG directory, in the background.
    private static void writeFlagFile(boolean value, String fileName, boolean fileMeansTrue) {
        // fileMeansTrue tells the writer whether a present file stands for true or false, and the
        // matching getter must read it by the same rule. Without a context nothing is queued, so
        // the value set by the caller lives only in memory.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        Context context = TadUtil.CONTEXT;
        if (context != null) {
            ThreadManager.getInstance().getExecutor().execute(new SplashFlagFileWriter(context, fileName, fileMeansTrue, value));
        }
    }

    public static void setUseSharpPToJpeg(boolean value) {
        useSharpPToJpeg = Boolean.valueOf(value);
        writeFlagFile(value, "NSTJ", true);
    }

    /**
     * NSTJ present means true. Without a context the value is true only when SplashConfig's JPEG
     * quality is above zero, so a quality of 0 gives false.
     */
    public static boolean isUseSharpPToJpeg() {
        if (useSharpPToJpeg == null) {
            Context context = TadUtil.CONTEXT;
            if (context != null) {
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_YG_DIR, "NSTJ");
                if (file.exists() && file.isFile()) {
                    useSharpPToJpeg = true;
                } else {
                    useSharpPToJpeg = false;
                }
                SLog.d("SplashHighSpeedFileUtils", "useSharpPToJpeg, judge by file, " + useSharpPToJpeg);
            } else {
                SLog.d("SplashHighSpeedFileUtils", "useSharpPToJpeg, context is null, read from YG config file.");
                useSharpPToJpeg = Boolean.valueOf(SplashConfig.getInstance().getSharpPToJpegQuality() > 0);
            }
        }
        try {
            return useSharpPToJpeg.booleanValue();
        } catch (Throwable e) {
            SLog.e("SplashHighSpeedFileUtils", "useSharpPToJpeg error, ret from SplashConfig.", e);
            return SplashConfig.getInstance().getSharpPToJpegQuality() > 0;
        }
    }
}
