/*
 * Collects Lottie animation settings from its setters, marks them dirty, and pushes them to a
 * weakly held HippyLottieView when apply() is called. apply() picks the animation source in this
 * order: inline JSON, then a remote zip, then a plain URL, then a bundled asset name. A zip is
 * downloaded to a file named by the MD5 of its URL and unpacked on a background task into a
 * composition with its bitmaps. The composition is cached by URL in LottieCompositionCacheManager
 * and then set on the view. Each view property is sent once and then reset to an 'unset' marker,
 * either directly in apply() or, on the zip path, from onCompositionLoaded after the composition
 * arrives.
 */
package com.tencent.portfolio.shdynamic.widget.lottie;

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
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okio.Okio;

public class LottieAnimationViewPropertyManager implements LottieOnCompositionLoadedListener {
    /**
     * Set when the source or cache mode changes; apply() reloads a source only while this is true,
     * and clears it after a non-zip load.
     */
    private boolean animationChanged;
    /**
     * Every setter raises this flag; apply() clears it before doing its work.
     */
    private boolean dirty = false;
    private Boolean cacheComposition;
    /**
     * The zip-unpack task that is running, if any; a new load cancels it first, and the task sets
     * this back to null when it completes.
     */
    private TPBackgroundTask loadTask;

    /**
     * Held weakly so this manager does not keep the view alive; each use checks for null and then
     * does nothing.
     */
    private final WeakReference<HippyLottieView> viewRef;

    private String imageAssetsFolder;
    /**
     * Pending values use markers for 'nothing to send': -1 for progress and speed, and null for
     * the boxed fields. The initial 0, 1 and false are therefore sent on the first apply.
     */
    private float progress = 0;
    private Boolean repeat = false;
    private boolean playOnAttach = false;
    private float speed = 1;
    private String animationSource;
    private String animationJson;
    private String cacheMode = "none";
    /**
     * True only after setAnimationUrl; this lets apply() tell a zip to download apart from a .zip
     * link given to setAnimation.
     */
    private boolean isZipUrl;
    private Boolean hardwareRender;
    private ImageView.ScaleType scaleType;

    public LottieAnimationViewPropertyManager(HippyLottieView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Linear search over the composition's image assets by exact file name; returns null when
     * nothing matches, for example for a bitmap in the zip that no asset refers to.
     */
    private static LottieImageAsset findImageAsset(LottieComposition composition, String fileName) {
        for (LottieImageAsset asset : composition.getImages().values()) {
            if (asset.getFileName().equals(fileName)) {
                return asset;
            }
        }
        return null;
    }

    /**
     * A plain source is an asset name or a URL that the view loads directly, even one ending in
     * .zip.
     */
    public void setAnimation(String animationSource) {
        this.animationSource = animationSource;
        isZipUrl = false;
        animationChanged = true;
        dirty = true;
    }

    /**
     * Does not touch animationChanged, because apply() uses pending JSON ahead of any source
     * anyway, and only once.
     */
    public void setAnimationJson(String json) {
        animationJson = json;
        dirty = true;
    }

    /**
     * The source is downloaded and unpacked as a zip only when it is an http(s) URL ending in
     * .zip; other URLs still go to setAnimationFromUrl.
     */
    public void setAnimationUrl(String animationUrl) {
        animationSource = animationUrl;
        isZipUrl = true;
        animationChanged = true;
        dirty = true;
    }

    /**
     * Raises animationChanged so that the next apply() loads the current source again.
     */
    public void setCacheMode(String mode) {
        cacheMode = mode;
        animationChanged = true;
        dirty = true;
    }

    /**
     * A negative value is never sent to the view, because applyPendingProperties treats values
     * below 0 as unset.
     */
    public void setProgress(Float value) {
        progress = value;
        dirty = true;
    }

    /**
     * Zero or negative speeds are dropped in the same way, because only values above 0 are
     * applied.
     */
    public void setSpeed(float value) {
        speed = value;
        dirty = true;
    }

    public void setRepeat(boolean value) {
        repeat = value;
        dirty = true;
    }

    /**
     * Unlike the other values, this flag is not cleared once applied. While it stays true, each
     * apply and each zip composition load rewinds the animation and plays it again.
     */
    public void setPlayOnAttach(boolean play) {
        playOnAttach = play;
        dirty = true;
    }

    public void setRenderHardware(boolean hardware) {
        hardwareRender = hardware;
        dirty = true;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        dirty = true;
    }

    public void setImageAssetsFolder(String folderName) {
        imageAssetsFolder = folderName;
        dirty = true;
    }

    public void apply() {
        LottieAnimationView view = viewRef.get();
        if (view == null) {
            return;
        }
        // Skips work only when nothing changed and view.isAnimating() holds; a dirty manager always runs,
        // even on an unchanged view.
        if (!dirty && view.isAnimating()) {
            return;
        }
        // Cleared up front. On the zip path below, the method returns early with the flag already
        // cleared, and the properties arrive later through onCompositionLoaded.
        dirty = false;
        // Inline JSON takes priority over any source and is dropped after one use, so a later
        // apply falls back to the source only if animationChanged is set.
        if (animationJson != null) {
            view.setAnimationFromJson(animationJson);
            animationJson = null;
        } else if (animationChanged && !TextUtils.isEmpty(animationSource)) {
            if (animationSource.startsWith("http://") || animationSource.startsWith("https://")) {
                if (animationSource.endsWith(".zip") && isZipUrl) {
                    loadZipUrl(animationSource);
                    // Returns before applyPendingProperties and leaves animationChanged set; the
                    // pending properties are applied in onCompositionLoaded once the unpacked
                    // composition is on the view.
                    return;
                }
                view.setAnimationFromUrl(animationSource);
            } else {
                // Any source without an http(s) prefix is handed to the view's asset-name loader.
                view.setAnimation(animationSource);
            }
            animationChanged = false;
        }
        //handle view property
        applyPendingProperties(view);
    }

    /**
     * Each pending value is sent once and then reset to its marker, so later calls push only the
     * values set again since then.
     */
    private void applyPendingProperties(LottieAnimationView view) {
        if (view == null) {
            return;
        }
        if (progress >= 0) {
            view.setProgress(progress);
            progress = -1;
        }
        if (speed > 0) {
            view.setSpeed(speed);
            speed = -1;
        }
        if (repeat != null) {
            // -1 repeats forever
            view.setRepeatCount(repeat ? -1 : 0);
            repeat = null;
        }
        if (hardwareRender != null) {
            view.setRenderMode(hardwareRender ? RenderMode.HARDWARE : RenderMode.SOFTWARE);
            hardwareRender = null;
        }
        if (scaleType != null) {
            view.setScaleType(scaleType);
            scaleType = null;
        }
        if (imageAssetsFolder != null) {
            view.setImageAssetsFolder(imageAssetsFolder);
            imageAssetsFolder = null;
        }
        if (cacheComposition != null) {
            view.setCacheComposition(cacheComposition);
            cacheComposition = null;
        }
        if (playOnAttach) {
            playWhenAttached(view);
        }
    }

    /**
     * Plays at once when the view is attached. Otherwise it registers a listener that plays on the
     * next attach and then removes itself.
     */
    private void playWhenAttached(final LottieAnimationView animationView) {
        if (animationView == null) {
            return;
        }
        if (ViewCompat.isAttachedToWindow(animationView)) {
            // Rewinds first so playback starts from the beginning rather than from any progress
            // applied just before.
            animationView.setProgress(0);
            animationView.playAnimation();
        } else {
            animationView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    LottieAnimationView attachedView = (LottieAnimationView) v;
                    attachedView.setProgress(0);
                    attachedView.playAnimation();
                    attachedView.removeOnAttachStateChangeListener(this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    animationView.removeOnAttachStateChangeListener(this);
                }
            });
        }
    }

    private void loadZipUrl(final String animationUrl) {
        if (animationUrl != null && animationUrl.length() > 0) {
            // The download file name is the lowercase MD5 hex of the URL, so the same URL reuses
            // the same zip on disk and skips the download.
            final String cacheKey = TPMD5.md5String(animationUrl).toLowerCase(Locale.US);
            String cacheDir = TPPathUtil.getFullPath("lottie", 8577915);
            final String zipPath = TPPathUtil.combine(cacheDir, cacheKey + ".zip");
            if (TPFileSysUtil.isDirFileExist(zipPath)) {
                // The composition cache is keyed by the URL itself, not by this MD5 name.
                loadZipComposition(zipPath, animationUrl);
            } else {
                TPDDXCFileDownloaderEx downloader = new TPDDXCFileDownloaderEx();
                // Downloads straight to the cache path. Only completion and failure are handled,
                // and a failure is reported to the view with the downloader's message.
                downloader.downloadFile(animationUrl, zipPath, new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
                    @Override
                    public void onDDXCStart(String url) {
                    }

                    @Override
                    public void onDDXCProgress(int currentTotal, int fileTotal) {
                    }

                    @Override
                    public void onReportInfo(String info) {
                    }

                    @Override
                    public void onDDXCCompleted(String url, String filePath) {
                        loadZipComposition(zipPath, animationUrl);
                    }

                    @Override
                    public void onDDXCFailed(String url, String filePath, int code, int subCode, String errorMsg) {
                        reportError(errorMsg);
                    }
                });
            }

        }
    }

    /**
     * Unpacks the zip in one pass. The .json entry becomes the composition, and .png/.jpg entries
     * are decoded into bitmaps keyed by their last path segment, so images/img_0.png becomes
     * img_0.png. Returns null and caches nothing if there is no JSON, if any image asset is left
     * without a bitmap, or on any exception.
     */
    private LottieComposition loadCompositionFromZip(String zipPathname, String cacheKey) {
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPathname)))) {
            LottieComposition composition = null;
            Map<String, Bitmap> imageMap = new HashMap<>();
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                // Skips entries under __MACOSX, whose names could otherwise match the .json or
                // image checks.
                if (ze.getName().contains("__MACOSX")) {
                    zis.closeEntry();
                    continue;
                }
                // Names are matched with contains, not endsWith; if several entries match, the
                // last parsed composition is kept.
                if (ze.getName().contains(".json")) {
                    composition = LottieCompositionFactory.fromJsonStringSync(
                            Okio.buffer(Okio.source(zis)).readUtf8(), cacheKey).getValue();
                    continue;
                }
                if (ze.getName().contains(".png") || ze.getName().contains(".jpg")) {
                    String[] names = ze.getName().split("/");
                    String fileName = names[names.length - 1];
                    Bitmap bm = BitmapFactory.decodeStream(zis);
                    imageMap.put(fileName, bm);
                    continue;
                }
                zis.closeEntry();
            }
            if (null == composition) {
                return null;
            }

            // Bitmaps that match no asset are dropped.
            for (Map.Entry<String, Bitmap> entry : imageMap.entrySet()) {
                LottieImageAsset asset = findImageAsset(composition, entry.getKey());
                if (asset != null) {
                    asset.setBitmap(entry.getValue());
                }
            }

            // Any asset still without a bitmap makes the whole load fail, so this method puts only
            // complete compositions into the cache.
            for (Map.Entry<String, LottieImageAsset> entry : composition.getImages().entrySet()) {
                if (entry.getValue().getBitmap() == null) {
                    return null;
                }
            }

            LottieCompositionCacheManager.putComposition(cacheKey, composition);
            return composition;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A composition with no image assets counts as complete.
     */
    private boolean hasAllImageAssets(LottieComposition composition) {
        if (composition == null || composition.getImages() == null) {
            return false;
        }
        for (Map.Entry<String, LottieImageAsset> entry : composition.getImages().entrySet()) {
            if (entry.getValue().getBitmap() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * cacheKey is the animation URL. A cached complete composition is applied at once on the
     * calling thread. Otherwise any earlier unpack task is cancelled, so only the latest load
     * reaches the view.
     */
    private void loadZipComposition(final String zipPathName, final String cacheKey) {
        LottieComposition composition = LottieCompositionCacheManager.getComposition(cacheKey);
        if (hasAllImageAssets(composition)) {
            applyComposition(composition);
            return;
        }
        if (loadTask != null) {
            TPThreadService.getInst().cancelBackgroundTask(loadTask);
        }
        loadTask = new TPBackgroundTask<LottieComposition>() {
            @Override
            protected LottieComposition doWork() throws Exception {
                return loadCompositionFromZip(zipPathName, cacheKey);
            }

            @Override
            protected void onCompletion(LottieComposition composition, Throwable exception, boolean cancel) {
                // Cleared in every outcome, so cancelLoad and the next load see no task.
                loadTask = null;
                if (cancel) {
                    return;
                }
                if (composition != null) {
                    applyComposition(composition);
                } else {
                    // A null result covers a missing JSON entry, missing image bitmaps and read
                    // errors alike.
                    reportError("decompress fail");
                }
            }
        };
        TPThreadService.getInst().runBackgroundTask(loadTask);
    }

    /**
     * The listener is added before setComposition so that onCompositionLoaded can push the
     * properties that apply() held back on the zip path.
     */
    private void applyComposition(LottieComposition composition) {
        LottieAnimationView lottieAnimationView = viewRef.get();
        if (lottieAnimationView != null) {
            lottieAnimationView.addLottieOnCompositionLoadedListener(this);
            lottieAnimationView.setComposition(composition);
        }
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        HippyLottieView view = viewRef.get();
        if (view != null) {
            applyPendingProperties(view);
        }
    }

    /**
     * Forwards the message to the view's sendError; the message is dropped if the view is gone.
     */
    private void reportError(String msg) {
        HippyLottieView view = viewRef.get();
        if (view != null) {
            view.sendError(msg);
        }
    }

    /**
     * Leaves loadTask set; the task's onCompletion ignores a cancelled result.
     */
    void cancelLoad() {
        if (loadTask != null) {
            TPThreadService.getInst().cancelBackgroundTask(loadTask);
        }
    }
}
