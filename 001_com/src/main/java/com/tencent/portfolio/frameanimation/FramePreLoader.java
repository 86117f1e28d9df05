/*
 * Fetches and decodes an animation described by an AppAnimateConfig, then reports it to the
 * registered LoaderCallbacks. For a "frame" config it downloads a zip named from the MD5 of the
 * asset URL and unzips it into a sibling folder on a HandlerThread. It then parses the JSON layer
 * description with Gson and binds the decoded PNG/JPG frames to each layer, posting the result
 * back to the main looper. A "lottie" config skips all of that and just wraps the URL. Callers
 * call setConfig, then requestLoad; the status field decides whether a request starts work,
 * resumes parsing or answers at once.
 */
package com.tencent.portfolio.frameanimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.frameanimation.data.AnimationBean;
import com.tencent.portfolio.frameanimation.data.AppAnimateConfig;
import com.tencent.portfolio.frameanimation.data.LayerBean;
import com.tencent.portfolio.utils.IOUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;

import okio.Okio;

public class FramePreLoader {
    /**
     * Read by requestLoad; while it is null, requestLoad only notifies callbacks and starts no
     * work.
     */
    private AppAnimateConfig config;
    /**
     * For frame configs this moves INIT → DOWNLOAD → IMAGE_LOADING → IMAGE_LOAD or LOAD_FAILED;
     * lottie configs jump from INIT straight to IMAGE_LOAD.
     */
    private PreloadStatus status = PreloadStatus.INIT;
    /**
     * Callbacks are never dropped after a notification, so each later notifyCallbacks call reaches
     * all of them again.
     */
    private ArrayList<LoaderCallback> callbacks = new ArrayList<>();
    private AnimationBean animationBean;
    private HandlerThread workThread;
    private Handler workHandler;
    /**
     * Receives the worker's parse result on the main thread, so animationBean and status are
     * updated there.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A null result does not clear animationBean, so an earlier loaded bean still yields
            // IMAGE_LOAD and onLoaded.
            if (msg != null && msg.obj instanceof AnimationBean)
                animationBean = (AnimationBean) msg.obj;
            if (animationBean != null) {
                status = PreloadStatus.IMAGE_LOAD;
            } else {
                status = PreloadStatus.LOAD_FAILED;
                // On failure the extracted animation data is deleted, so the next attempt does not
                // reuse it.
                TPFileSysUtil.deleteDirectory(TPPathUtil.getAnimationFolder());
            }
            notifyCallbacks();
        }
    };

    /**
     * Creates the thread and handler lazily and reuses them afterwards; clearing queued messages
     * means only the most recently posted parse runs.
     */
    private void startWorker() {
        if (workThread == null) {
            workThread = new HandlerThread("frame_thread");
            workThread.start();
        }
        if (workHandler == null) {
            workHandler = new Handler(workThread.getLooper());
        } else {
            workHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only a finished load is reset. Downloaded files stay on disk, so the next requestLoad
     * reaches prepareAssets, finds the zip and goes straight to parsing.
     */
    public void reset() {
        if (status == PreloadStatus.IMAGE_LOAD) {
            animationBean = null;
            status = PreloadStatus.INIT;
        }
    }

    public void setConfig(AppAnimateConfig config) {
        this.config = config;
    }

    private void dispatchLoad() {

        // With no config, empty assets or an unknown type, callbacks are told the current
        // animationBean (usually null, so onLoadFailed) and status stays INIT.
        if (config != null &&
                !TextUtils.isEmpty(config.assets)) {

            if ("frame".equals(config.type)) {

                prepareAssets(config);

            } else if ("lottie".equals(config.type)) {

                animationBean = new AnimationBean();
                animationBean.mLottieUrl = config.assets;
                animationBean.mType = config.type;
                status = PreloadStatus.IMAGE_LOAD;
                notifyCallbacks();

            } else {
                notifyCallbacks();
            }
        } else {
            notifyCallbacks();
        }
    }

    private static String getZipPath(AppAnimateConfig config) {
        if (config != null && !TextUtils.isEmpty(config.assets)) {

            // Any asset URL maps to 32 lowercase hex MD5 characters plus ".zip". The same URL
            // therefore always maps to the same file, which acts as the download cache key.
            return TPPathUtil.getFullPath(TPMD5.md5String(config.assets).toLowerCase(Locale.US) + ".zip", 8577928);

        }
        return "";
    }

    private static String getFolderPath(AppAnimateConfig config) {
        if (config != null && !TextUtils.isEmpty(config.assets)) {

            // Uses the same hash as the zip with "folder" appended directly, so the zip and its
            // extraction folder sit side by side.
            return TPPathUtil.getFullPath(TPMD5.md5String(config.assets).toLowerCase(Locale.US) + "folder", 8577928);

        }
        return "";
    }

    private void prepareAssets(final AppAnimateConfig config) {

        String zipPath = getZipPath(config);

        if (TextUtils.isEmpty(zipPath)) {

            status = PreloadStatus.LOAD_FAILED;
            return;
        }

        // A zip already on disk is parsed without downloading it again.
        if (TPFileSysUtil.isDirFileExist(zipPath)) {

            status = PreloadStatus.DOWNLOAD;
            parseInBackground(zipPath, config);

        } else {

            TPDDXCFileDownloaderEx fileDownloader = new TPDDXCFileDownloaderEx();
            fileDownloader.downloadFile(config.assets, zipPath, new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
                @Override
                public void onDDXCStart(String src) {

                }

                @Override
                public void onDDXCProgress(int current, int total) {

                }

                @Override
                public void onReportInfo(String jsonString) {

                }

                @Override
                public void onDDXCCompleted(String src, String savePath) {

                    // DOWNLOAD is set before parsing, so if no callbacks are registered yet,
                    // requestLoad can resume from here.
                    status = PreloadStatus.DOWNLOAD;
                    parseInBackground(zipPath, config);
                }

                @Override
                public void onDDXCFailed(String src, String savePath, int errCode, int sysErrCode, String strMsg) {

                    // Failure is reported through notifyCallbacks, which calls onLoadFailed unless
                    // a bean from an earlier load is still held.
                    status = PreloadStatus.LOAD_FAILED;
                    notifyCallbacks();
                }
            });

        }

    }

    private void parseInBackground(final String path, final AppAnimateConfig config) {
        if (TextUtils.isEmpty(path))
            return;
        // With no callbacks nothing is queued and status stays DOWNLOAD; the DOWNLOAD branch of
        // requestLoad starts the parse later.
        if (hasCallbacks()) {
            startWorker();
            status = PreloadStatus.IMAGE_LOADING;

            //unzip and parseInBackground
            workHandler.post(new Runnable() {
                @Override
                public void run() {

                    AnimationBean result = null;

                    // Paths are recomputed from config inside the task, so the path argument only
                    // gates whether the task is posted.
                    String zipPath = getZipPath(config);
                    String folderPath = getFolderPath(config);

                    if (unzipIfNeeded(zipPath, folderPath)) {
                        result = loadAnimationBean(folderPath, config);
                    }

                    // result may be null; mainHandler turns that into LOAD_FAILED.
                    Message msg = mainHandler.obtainMessage();
                    msg.obj = result;
                    mainHandler.sendMessage(msg);
                }
            });

        }
    }

    private boolean unzipIfNeeded(String zipPath, String folderPath) {

        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(folderPath))
            return false;

        // An existing folder counts as already extracted, and unzipping is skipped.
        if (TPFileSysUtil.isDirFileExist(folderPath))
            return true;

        return unzip(zipPath, folderPath);
    }

    private static boolean unzip(String zipPath, String folderPath) {
        // Ensures folderPath + name forms a path inside the folder.
        if (!folderPath.endsWith("/"))
            folderPath += "/";
        int buffSize = 4096;
        byte[] buffer = new byte[buffSize];
        java.util.zip.ZipInputStream zis = null;
        FileOutputStream fout = null;
        try {
            zis = new java.util.zip.ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String name = ze.getName();
                // Skips empty names, any name containing "..", and macOS metadata entries.
                if (name == null
                        || name.length() == 0
                        || name.contains("..")
                        || name.contains("../")
                        || name.contains("__MACOSX"))
                    continue;

                File fileOut = new File(folderPath + name);
                if (ze.isDirectory()) {
                    fileOut.mkdirs();
                    continue;
                }
                // Parents are created here because a file entry can appear without its directory
                // entry.
                File parentFolder = fileOut.getParentFile();
                if (!parentFolder.exists()) {
                    parentFolder.mkdirs();
                }
                fout = new FileOutputStream(fileOut);
                int rc;
                // Copies the entry in 4096-byte chunks, reusing the same buffer for every entry.
                while ((rc = zis.read(buffer)) > 0) {
                    fout.write(buffer, 0, rc);
                }
                fout.close();
            }
            zis.closeEntry();
            zis.close();
            // Returns true only if every entry was read and written without an exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            IOUtil.closeQuietly(fout);
            IOUtil.closeQuietly(zis);
        }
        return false;
    }

    private static AnimationBean loadAnimationBean(String folderPath, AppAnimateConfig config) {
        File dir = new File(folderPath);
        File[] files = null;
        // Only the folder's top-level files are examined; subdirectories are skipped.
        if (dir.exists()) {
            files = dir.listFiles();
        }
        FileInputStream fis = null;
        AnimationBean result = null;
        Map<String, Bitmap> imagesMap = new HashMap<>();

        try {
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory() || file.getName().contains("__MACOSX"))
                        continue;
                    // Each JSON file is parsed into a fresh bean, so a later JSON file replaces an
                    // earlier one.
                    if (file.getName().contains(".json")) {
                        fis = new FileInputStream(file);
                        result = new GsonBuilder().create()
                                .fromJson(Okio.buffer(Okio.source(fis))
                                        .readString(StandardCharsets.UTF_8), AnimationBean.class);
                        if (result == null || result.mLayers == null || result.mLayers.isEmpty())
                            return null;
                        result.mType = config.type;
                        result.mLayerMap = new HashMap<>();
                        for (LayerBean layerBean : result.mLayers) {
                            // A total of 0 is treated as a one-image layer.
                            if (layerBean.total == 0)
                                layerBean.total = 1;
                            // A layer without fps or index makes the whole animation invalid.
                            if (layerBean.fps == 0 || TextUtils.isEmpty(layerBean.index))
                                return null;
                            result.mLayerMap.put(layerBean.index, layerBean);
                        }
                        // Sorts layers numerically by index, so "2" comes before "10"; a
                        // non-numeric index throws, and the catch below makes the result null.
                        Collections.sort(result.mLayers, new Comparator() {
                            @Override
                            public int compare(Object object1, Object object2) {

                                return compareByIndex((LayerBean) object1, (LayerBean) object2);
                            }

                            public int compareByIndex(LayerBean layer1, LayerBean layer2) {
                                return Integer.parseInt(layer1.index) - Integer.parseInt(layer2.index);
                            }
                        });
                        fis.close();
                        continue;
                    } else if (file.getName().contains(".png") || file.getName().contains(".jpg")) {
                        fis = new FileInputStream(file);
                        String[] realName = file.getName().split("/");
                        // The map key is the bare file name with its extension, such as
                        // "2_05.png".
                        imagesMap.put(realName[realName.length - 1], BitmapFactory.decodeStream(fis));
                        fis.close();
                    }
                }
                // Binding happens after the loop because listFiles order is not fixed and the JSON
                // file may come after the images.
                if (result != null && bindBitmaps(result, imagesMap)) {
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(fis);
        }
        return null;
    }

    /**
     * Attaches each decoded image to its layer by file name, then checks that every layer has
     * exactly total non-null bitmaps.
     */
    private static boolean bindBitmaps(AnimationBean bean, Map<String, Bitmap> bitmaps) {

        if (bean.mLayers == null || bean.mLayers.isEmpty() || bitmaps.isEmpty())
            return false;

        for (Map.Entry<String, Bitmap> stringBitmapEntry : bitmaps.entrySet()) {
            String name = stripExtension(stringBitmapEntry.getKey());

            // For "2_05.png", stripExtension gives "2_05" and the split gives ["2","05"], meaning
            // layer "2", frame 5.
            String[] indices = name.split("_");
            if (indices == null || stringBitmapEntry.getValue() == null)
                return false;
            switch (indices.length) {
                case 1:
                    // A one-part name such as "3.png" gives layer "3" a single-slot array, so the
                    // final check passes only when that layer's total is 1.
                    LayerBean layerBean = bean.mLayerMap.get(indices[0]);
                    if (layerBean == null)
                        return false;
                    layerBean.bitmaps = new Bitmap[1];
                    layerBean.bitmaps[0] = stringBitmapEntry.getValue();
                    break;
                case 2:
                    LayerBean layerBean1 = bean.mLayerMap.get(indices[0]);

                    if (layerBean1 == null)
                        return false;
                    if (layerBean1.bitmaps == null)
                        layerBean1.bitmaps = new Bitmap[layerBean1.total];

                    // A single-slot layer takes any frame number in slot 0, and a later image
                    // overwrites an earlier one.
                    if (layerBean1.bitmaps.length == 1) {
                        layerBean1.bitmaps[0] = stringBitmapEntry.getValue();
                    } else {
                        int in = Integer.parseInt(indices[1]);
                        // A frame number ≥ total, or a slot already filled, fails the whole bind.
                        if (in < layerBean1.total && layerBean1.bitmaps[in] == null) {
                            layerBean1.bitmaps[in] = stringBitmapEntry.getValue();
                        } else
                            return false;
                    }
                    break;
                // Names with three or more underscore parts are ignored.
                default:
                    break;
            }
        }
        // A layer missing any frame, or with an array length other than total, rejects the
        // animation.
        for (LayerBean layerBean : bean.mLayers) {
            if (layerBean.bitmaps == null || layerBean.bitmaps.length != layerBean.total)
                return false;
            else {
                for (Bitmap bitmap : layerBean.bitmaps) {
                    if (bitmap == null)
                        return false;
                }
            }
        }
        return true;
    }

    private static String stripExtension(String str) {
        // Cuts at the first dot, so "1_02.v2.png" becomes "1_02".
        if (str.contains("."))
            return str.substring(0, str.indexOf("."));
        return str;
    }

    public void requestLoad(LoaderCallback loaderCallback) {

        addCallback(loaderCallback);

        // A finished or failed load, or a missing config, is answered at once, and every
        // registered callback is notified again.
        if (status == PreloadStatus.IMAGE_LOAD || status == PreloadStatus.LOAD_FAILED || config == null) {
            notifyCallbacks();
            return;
        }

        switch (status) {

            case INIT:

                //dispatchLoad
                dispatchLoad();

                break;
            // The zip exists but no parse was queued, because there were no callbacks when the
            // download finished; now there is one, so parsing starts.
            case DOWNLOAD:

                //parseInBackground
                if (config != null) {
                    String zipPath = getZipPath(config);
                    if (TPFileSysUtil.isDirFileExist(zipPath)) {
                        parseInBackground(zipPath, config);
                    }
                }

                break;
            // While IMAGE_LOADING, the added callback is notified when the worker's result reaches
            // mainHandler.
            default:
                break;
        }
    }

    private void notifyCallbacks() {
        if (hasCallbacks()) {
            for (LoaderCallback callback : callbacks) {
                // Every callback gets the same bean; a null bean means onLoadFailed for all of
                // them.
                if (animationBean != null) {
                    callback.onLoaded(animationBean);
                } else {
                    callback.onLoadFailed();
                }
            }

        }
    }

    public void addCallback(LoaderCallback callback) {
        if (callback == null)
            return;
        // Duplicates are ignored, so one callback gets a single notification per notifyCallbacks
        // call.
        if (callbacks.contains(callback))
            return;
        callbacks.add(callback);
    }

    public boolean removeCallback(LoaderCallback callback) {
        return callbacks.remove(callback);
    }

    private boolean hasCallbacks() {
        return !callbacks.isEmpty();
    }


    /**
     * Either method may be called more than once, since notifications repeat for every registered
     * callback on each later request.
     */
    public interface LoaderCallback {
        void onLoaded(AnimationBean bean);

        void onLoadFailed();
    }
}
