/*
 * Buffers Lottie view settings from setters and applies them to a weakly held LottieAnimationView
 * when commitChanges is called. commitChanges picks the source: inline JSON, a remote URL, a zip
 * of JSON plus images, or an asset name. It then pushes the pending play settings through
 * updatePlayConfig, which consumes most of them so each is applied once. Zip sources are
 * downloaded to a local file, unpacked on a background task, cached in
 * LottieViewCompostionCacheManager and then set as the composition. With preload on, the prepared
 * listener hears when a composition finishes loading or when loading, downloading or unpacking
 * fails.
 */
package com.tencent.portfolio.widget.lottie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okio.Okio;

public class LottieViewPropertyManager implements LottieOnCompositionLoadedListener {

    /**
     * Set by every setter except setPreload and setLottieAnimationPreparedListener; while it is
     * false and the view is animating, commitChanges does nothing.
     */
    private boolean dataHasChanged = false;
    private String animationName;
    private String animationJson;
    /**
     * Set only by setAnimationJsonSource and never cleared; together with an http(s) name ending
     * in .zip it routes loading to the zip path.
     */
    private boolean jsonUrl;
    /**
     * Pending values: updatePlayConfig applies progress only when it is 0 or more and speed only
     * when it is above 0, then stores -1 in each to mark nothing pending.
     */
    private float progress = 0;
    /**
     * This field and the other boxed or object settings below use null for nothing pending; loop
     * starts as false, so the first commit sets a repeat count of 0.
     */
    private Boolean loop = false;
    private boolean autoPlay = false;
    private float speed = 1;
    private Boolean useHardwareAcceleration;
    private String imageAssetsFolder;
    private ImageView.ScaleType scaleType;
    private Boolean enableMergePaths;
    private String cacheStrategy="none";

    /**
     * Set when the name, JSON source or cache strategy changes; commitChanges loads the named
     * source only while it is set, and clears it after handing a plain URL or asset name to the
     * view.
     */
    private  boolean animationNameDirty;

    private static final String TAG = "lottieView";

    /**
     * Told when a preloaded animation is ready to show, or could not be loaded.
     */
    public interface LottieAnimationPreparedListener {
        /**
         * Called from onCompositionLoaded, and only while preload is on.
         */
        void onLottieAnimationPrepard();

        /**
         * Called, only while preload is on, on a failure reported by the view, a zip download
         * failure or a null unzip result.
         */
        void onLottieLoadFailed();
    }

    /**
     * One entry of the property-animator data a TPLottieComposition carries (its frameControlList);
     * nothing in the tree fills or reads its contents yet.
     */
    public static class FrameControl {
    }

    private boolean preload = false;
    private LottieAnimationPreparedListener preparedListener;

    /**
     * Held weakly so this manager does not keep the view alive; each entry point does nothing once
     * the view is gone.
     */
    private final WeakReference<LottieAnimationView> viewWeakReference;
    /**
     * The unzip task in flight; a new load cancels it, and its completion clears the field.
     */
    private TPBackgroundTask mLoadZipAnimationFileTask;

    public LottieViewPropertyManager(LottieAnimationView animationView) {
        viewWeakReference = new WeakReference<>(animationView);
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
        animationNameDirty = true;
        dataHasChanged = true;
    }

    public void setAnimationJson(String json) {
        animationJson = json;
        dataHasChanged = true;
    }

    /**
     * Stores the value as the animation name, so commitChanges treats it as a URL or asset name;
     * jsonUrl additionally lets a .zip URL be unpacked here.
     */
    public void setAnimationJsonSource(String animationJson) {
        animationName = animationJson;
        jsonUrl = true;
        animationNameDirty = true;
        dataHasChanged = true;
    }

    /** Load the animation before its view is shown; the prepared listener hears when it is ready. */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setLottieAnimationPreparedListener(LottieAnimationPreparedListener listener) {
        this.preparedListener = listener;
    }

    private void notifyLoadFailed() {
        if (preload && preparedListener != null) {
            preparedListener.onLottieLoadFailed();
        }
    }

    /**
     * Marks the name dirty so the next commit loads the source again.
     */
    public void setCacheStrategy(String cacheStrategy){
        this.cacheStrategy = cacheStrategy;
        animationNameDirty = true;
        dataHasChanged = true;
    }

    /**
     * The argument must not be null, because it is unboxed into the float field.
     */
    public void setProgress(Float progress) {
        this.progress = progress;
        dataHasChanged = true;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        dataHasChanged = true;
    }

    /**
     * updatePlayConfig turns true into repeat count -1, which repeats without end in Lottie, and
     * false into 0.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        dataHasChanged = true;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        dataHasChanged = true;
    }

    public void setUseHardwareAcceleration(boolean useHardwareAcceleration) {
        this.useHardwareAcceleration = useHardwareAcceleration;
        dataHasChanged = true;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        dataHasChanged = true;
    }

    public void setImageAssetsFolder(String imageAssetsFolder) {
        this.imageAssetsFolder = imageAssetsFolder;
        dataHasChanged = true;
    }

    public void setEnableMergePaths(boolean enableMergePaths) {
        this.enableMergePaths = enableMergePaths;
        dataHasChanged = true;
    }

    public void commitChanges() {
        final LottieAnimationView view = viewWeakReference.get();
        if (view == null) {
            return;
        }

        // Skips work only when nothing changed and the view is already animating; otherwise settings are
        // reapplied.
        if (!dataHasChanged && view.isAnimating()) {
            return;
        }
        dataHasChanged = false;
        // With preload on, onCompositionLoaded reapplies play config and reports ready, and a
        // failure from the view is passed on as onLottieLoadFailed.
        if (preload) {
            view.addLottieOnCompositionLoadedListener(this);
            view.setFailureListener(new com.airbnb.lottie.LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    notifyLoadFailed();
                }
            });
        }
        // Inline JSON takes priority over a name and is consumed, so it loads once; a dirty name
        // stays dirty for a later commit.
        if (animationJson != null) {
            view.setAnimationFromJson(animationJson);
            animationJson = null;
        } else if(animationNameDirty&&!TextUtils.isEmpty(animationName)){
            if (animationName.startsWith("http://")||animationName.startsWith("https://")){
                if(animationName.endsWith(".zip") && jsonUrl == true) {
                    downloadJsonFromZipUrl(animationName);
                    return;
                }
                view.setAnimationFromUrl(animationName);
            }else{
                view.setAnimation(animationName);
            }
            animationNameDirty = false;
        }

        updatePlayConfig(view);
    }

    /**
     * Applies each pending setting and resets it to its nothing-pending marker, so a second call
     * changes nothing except restarting playback when autoPlay is set.
     */
    private void updatePlayConfig(LottieAnimationView lottieView) {
        if (lottieView == null) {
            return;
        }

        // Example: setProgress(0.5f) followed by a commit moves the view halfway and stores -1, so
        // the next call skips this step.
        if (progress >= 0) {
            lottieView.setProgress(progress);
            progress = -1;
        }
        // A speed of 0 or below is never applied, so the view keeps its previous speed.
        if (speed > 0) {
            lottieView.setSpeed(speed);
            speed = -1;
        }
        if (loop != null) {
            lottieView.setRepeatCount(loop ? -1 : 0);
            loop = null;
        }
        if (useHardwareAcceleration != null) {
            lottieView.setRenderMode(useHardwareAcceleration ? RenderMode.HARDWARE : RenderMode.SOFTWARE);
            useHardwareAcceleration = null;
        }
        if (scaleType != null) {
            lottieView.setScaleType(scaleType);
            scaleType = null;
        }
        if (imageAssetsFolder != null) {
            lottieView.setImageAssetsFolder(imageAssetsFolder);
            imageAssetsFolder = null;
        }
        if (enableMergePaths != null) {
            lottieView.enableMergePathsForKitKatAndAbove(enableMergePaths);
            enableMergePaths = null;
        }

        // autoPlay is not consumed, so while it is true every call restarts playback from frame 0.
        if (autoPlay) {
            startPlayAnimation(lottieView);
        }
    }

    /**
     * Plays from the start at once if the view is attached; otherwise playback waits for the first
     * attach.
     */
    private void startPlayAnimation(final LottieAnimationView lottieView) {
        if (lottieView == null) {
            return;
        }

        if (ViewCompat.isAttachedToWindow(lottieView)) {
            lottieView.setProgress(0);
            lottieView.playAnimation();
            return;
        }

        // Not attached yet: start playing once the view gets attached
        lottieView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                LottieAnimationView view = (LottieAnimationView) v;
                view.setProgress(0);
                view.playAnimation();
                view.removeOnAttachStateChangeListener(this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /**
     * The zip is stored under a local lottie folder as the lowercase MD5 of the URL plus .zip, so
     * a given URL is downloaded only once and later loads reuse the file. A null or empty URL does
     * nothing and reports no failure.
     */
    private void downloadJsonFromZipUrl(final String url){
        if(url!=null&&url.length()>0){
            String name = TPMD5.md5String(url).toLowerCase(Locale.US);
            final String path = TPPathUtil.getFullPath("lottie", 8577915);
            final String zipPathName = TPPathUtil.combine(path, name + ".zip");

            if (TPFileSysUtil.isDirFileExist(zipPathName)) {
                loadZipAnimationFile(zipPathName, url);
            } else {
                TPDDXCFileDownloaderEx downloader = new TPDDXCFileDownloaderEx();
                downloader.downloadFile(url, zipPathName, new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
                    @Override
                    public void onDDXCStart(String url) {
                    }

                    @Override
                    public void onDDXCCompleted(String downloadUrl, String filePath) {
                        loadZipAnimationFile(zipPathName, url);
                    }

                    @Override
                    public void onDDXCProgress(int current, int total) {
                    }

                    @Override
                    public void onDDXCFailed(String url, String path, int errorCode, int httpStatusCode, String errorMsg) {
                        QLog.d(TAG, errorMsg);
                        notifyLoadFailed();
                    }

                    @Override
                    public void onReportInfo(String report) {
                    }
                });
            }
        }
    }

    /**
     * Linear search of the composition's image assets for an exact file-name match; returns null
     * when none matches.
     */
    private static LottieImageAsset findImageAssetForFileName(LottieComposition composition, String fileName) {
        for (LottieImageAsset asset : composition.getImages().values()) {
            if (asset.getFileName().equals(fileName)) {
                return asset;
            }
        }
        return null;
    }

    /**
     * Runs on the background task. One pass over the zip: entries with __MACOSX in the name are
     * skipped, a .json entry is parsed as the composition (a later one replaces an earlier), .png
     * or .jpg entries are decoded into bitmaps keyed by their last path segment, and anything else
     * is skipped.
     */
    private LottieComposition loadZipAnimationFileSync(String zipPathName, String url){
        try (ZipInputStream inputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPathName)))) {
            LottieComposition targetComposition = null;

            Map<String, Bitmap> imageAssets = new HashMap<>();
            ZipEntry entry = inputStream.getNextEntry();
            while (entry != null) {
                if (entry.getName().contains("__MACOSX")) {
                    inputStream.closeEntry();
                } else if (entry.getName().contains(".json")) {
                    // Reads to the end of the current entry only; the URL is passed as the
                    // composition cache key, and getValue() is null when parsing fails.
                    targetComposition = LottieCompositionFactory.fromJsonStringSync(Okio.buffer(Okio.source(inputStream)).readUtf8(), url).getValue();
                } else if (entry.getName().contains(".png")||entry.getName().contains(".jpg")) {
                    String[] parts = entry.getName().split("/");
                    String imageUrl =  parts[parts.length - 1];
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    imageAssets.put(imageUrl, bitmap);
                } else {
                    inputStream.closeEntry();
                }
                entry = inputStream.getNextEntry();
            }
            if (targetComposition == null) {
                return null;
            }
            // Bitmaps are matched to assets by file name; a bitmap with no matching asset is
            // ignored.
            for (Map.Entry<String, Bitmap> bitmapEntry : imageAssets.entrySet()) {
                LottieImageAsset asset = findImageAssetForFileName(targetComposition, bitmapEntry.getKey());
                if (asset != null) {
                    asset.setBitmap(bitmapEntry.getValue());
                }
            }

            // Returns null unless every image asset received a bitmap, so a partial composition is
            // neither shown nor cached. Example: JSON that names two images in a zip holding only
            // one yields null and onLottieLoadFailed.
            for (Map.Entry<String, LottieImageAsset> entry1 : targetComposition.getImages().entrySet()) {
                if (entry1.getValue().getBitmap() == null) {
                    return null;
                }
            }
            // Cached under the URL so the next load of this URL skips unzipping.
            LottieViewCompostionCacheManager.putLottieCompositionCache(url,targetComposition);
            return targetComposition;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Applies the same rule as loading: a null composition or image map fails, and every image
     * asset must hold a bitmap. An empty image map passes.
     */
    private boolean composionValid(LottieComposition composition){

        if(composition == null || composition.getImages() == null){
            return false;
        }
        for (Map.Entry<String, LottieImageAsset> entry1 : composition.getImages().entrySet()) {
            if (entry1.getValue().getBitmap() == null) {
                return false;
            }
        }

        return  true;
    }

    /**
     * Reuses a cached composition on the calling thread when it passes composionValid. Otherwise
     * it cancels the previous unzip task and starts a new one whose onCompletion returns early
     * when cancelled.
     */
    private void loadZipAnimationFile(final String zipPathName, final String url){

        LottieComposition composition = LottieViewCompostionCacheManager.getLottieCompositionCache(url);
        if(composionValid(composition)){
            setLottieComposition(composition);
            return;
        }

        if (mLoadZipAnimationFileTask != null){
            TPThreadService.getInst().cancelBackgroundTask(mLoadZipAnimationFileTask);
        }

        TPBackgroundTask<LottieComposition> task = new TPBackgroundTask<LottieComposition>() {
            @Override
            protected LottieComposition doWork() throws Exception {
                return  loadZipAnimationFileSync(zipPathName,url);
            }

            @Override
            protected void onCompletion(LottieComposition lottieComposition, Throwable throwable, boolean cancelled) {
                mLoadZipAnimationFileTask = null;
                if (cancelled){
                    return;
                }
                if (lottieComposition != null) {
                    setLottieComposition(lottieComposition);
                } else {
                    QLog.d(TAG, "decompress fail");
                    notifyLoadFailed();
                }
            }
        };

        mLoadZipAnimationFileTask = task;
        TPThreadService inst = TPThreadService.getInst();
        inst.runBackgroundTask(task);
    }

    /**
     * Registers this manager before setting the composition, so onCompositionLoaded runs
     * updatePlayConfig for zip loads, which return from commitChanges before reaching it.
     */
    private void setLottieComposition(LottieComposition composition) {
        LottieAnimationView lottieView = viewWeakReference.get();
        if (lottieView != null) {
            lottieView.addLottieOnCompositionLoadedListener(this);
            lottieView.setComposition(composition);
        }
    }


    /**
     * Runs for each composition the view loads once this manager is registered. It reapplies
     * pending play settings, and with preload on it tells the prepared listener.
     */
    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        LottieAnimationView lottieView = viewWeakReference.get();
        if (lottieView != null) {
            updatePlayConfig(lottieView);
        }
        if (preload && preparedListener != null) {
            preparedListener.onLottieAnimationPrepard();
        }
    }
}
