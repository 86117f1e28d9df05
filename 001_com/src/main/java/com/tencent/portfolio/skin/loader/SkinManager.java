/*
 * Process-wide holder of the active skin. The skin is either the app's own resources, when
 * skinResources is null, or a Resources object built from a skin APK in the skin directory. init
 * copies skin APKs from assets when needed and loads the one named by the saved state.
 * loadSkinPackage builds the Resources through a reflective addAssetPath call, swaps it in, and
 * notifies listeners. getColor, getColorStateList and getDrawable map an app resource id to the
 * skin resource with the same entry name, remember that mapping, and fall back to the app's
 * resource when the skin lacks one. Most methods read context, so init has to run first.
 */
package com.tencent.portfolio.skin.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.SkinLoaderListener;
import com.tencent.portfolio.skin.utils.ResourcesCompat;
import com.tencent.portfolio.skin.utils.SkinFileUtils;
import com.tencent.portfolio.skin.utils.SkinLog;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkinManager {
    /**
     * volatile lets the double-checked locking in getInstance hand out only a fully constructed
     * instance.
     */
    private static volatile SkinManager instance;
    private Context context;
    private String skinPackageName;
    /**
     * Null means the app's own resources are used. isSkinLoaded and every resource getter branch
     * on this field.
     */
    private Resources skinResources;
    private List<ISkinUpdate> updateListeners = null;
    // Index 0 caches color ids, index 1 caches drawable ids (app id -> skin id, 0 if missing)
    private ArrayList<HashMap<Integer, Integer>> resourceIdCaches = new ArrayList<>(2);

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /**
     * The order matters. context must be set before the skin files are checked, and the files must
     * be on disk before the saved skin is loaded. A null listener means no callbacks are made.
     */
    public void init(Context context) {
        this.context = context;
        loadSkinIfNeeded();
        loadSavedSkin(null);
    }

    /**
     * With useSystemSkin set, the assets are always copied again. Otherwise they are copied only
     * when the white or the panda skin file is missing from the skin directory.
     */
    private void loadSkinIfNeeded() {
        if (SkinConfig.useSystemSkin) {
            copySkinFromAssets();
            return;
        }
        String whiteSkinFileName = SkinFileUtils.getWhiteSkinName();
        SkinLog.debug("SkinManager", "fileName: " + whiteSkinFileName);
        File whiteSkinFile = new File(SkinFileUtils.getSkinDir(this.context), whiteSkinFileName);
        whiteSkinFileName = SkinFileUtils.getPandaSkinName();
        SkinLog.debug("SkinManager", "fileName: " + whiteSkinFileName);
        File secondSkinFile = new File(SkinFileUtils.getSkinDir(this.context), whiteSkinFileName);
        if (!whiteSkinFile.exists() || !secondSkinFile.exists()) {
            copySkinFromAssets();
        }
    }

    /**
     * When the current skin is not the default, the saved path is first reset to "skin_default"
     * and the state to white. Then the skin directory is wiped, and each asset under "skin" whose
     * name starts with "skin_res" is copied into it. An IOException is printed and ends the
     * copying.
     */
    private void copySkinFromAssets() {
        if (!SkinConfig.isDefaultSkin(this.context)) {
            SkinConfig.setCustomPath(this.context, "skin_default");
            SkinConfig.setSkinState(this.context, "skin_state_white", true);
        }
        try {
            String[] list = this.context.getAssets().list("skin");
            // The whole directory, itself included, is removed first, so only the packages copied
            // below remain.
            deleteRecursively(new File(SkinFileUtils.getSkinDir(this.context)));
            Long valueOf = Long.valueOf(System.currentTimeMillis());
            for (String str : list) {
                if (str.startsWith("skin_res")) {
                    SkinFileUtils.copyAssetSkin(this.context, str, SkinFileUtils.getSkinDir(this.context));
                }
            }
            // Logs the time the copy took, in milliseconds.
            SkinLog.info("SkinManager", "load skin apk use " + (Long.valueOf(System.currentTimeMillis()) - valueOf.longValue()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete fails on a
     * non-empty directory. Returns false at the first failure and leaves the remaining files in
     * place.
     */
    private boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] list = file.list();
            for (String file2 : list) {
                if (!deleteRecursively(new File(file, file2))) {
                    return false;
                }
            }
        }
        SkinLog.info("SkinManager", "delete " + file.getName());
        return file.delete();
    }

    /**
     * Switches back to the app's own resources, saves that state, and then tells the listeners.
     */
    public void refreshTheme() {
        resetBlackTheme();
        notifySkinUpdate();
    }

    private void resetBlackTheme() {
        this.skinPackageName = this.context.getPackageName();
        SkinConfig.setSkinState(this.context, "skin_state_black", !SkinConfig.isUsingSystemSkin());
        // The id caches are kept. They are read only while skinResources is non-null, and the next
        // package load replaces them.
        this.skinResources = null;
        SkinLog.info("SkinManager", "setBlackThemeParams mResources: null");
    }

    /**
     * Duplicates, as judged by equals, are ignored. The list is created on the first add.
     */
    public void addUpdateListener(ISkinUpdate iSkinUpdate) {
        if (this.updateListeners == null) {
            this.updateListeners = new ArrayList<>();
        }
        if (!this.updateListeners.contains(iSkinUpdate)) {
            this.updateListeners.add(iSkinUpdate);
        }
    }

    public void removeUpdateListener(ISkinUpdate iSkinUpdate) {
        if (this.updateListeners != null && this.updateListeners.contains(iSkinUpdate)) {
            this.updateListeners.remove(iSkinUpdate);
        }
    }

    /** Package the resources come from: the app's own package for the built-in skin. */
    public String getCurrentSkinPackage() {
        // Falls back to the app's package before any state has been set. Returns null if init has
        // never run.
        if (this.skinPackageName == null && this.context != null) {
            return this.context.getPackageName();
        }
        return this.skinPackageName;
    }

    /** Name of the skin in use (black, blue, panda). */
    public String getSkinName() {
        return SkinConfig.getSkinName();
    }

    /**
     * Listeners are called synchronously, in the order they were registered.
     */
    public void notifySkinUpdate() {
        SkinLog.info("SkinManager", "notifySkinUpdate begin ");
        if (this.updateListeners != null) {
            for (ISkinUpdate onThemeUpdate : this.updateListeners) {
                onThemeUpdate.onThemeUpdate();
            }
        }
        SkinLog.info("SkinManager", "notifySkinUpdate end ");
    }

    /**
     * The black state uses the app's resources and makes no listener call. The white and panda
     * states load their package file. Any other state does nothing, and the listener is not
     * called.
     */
    public void loadSavedSkin(SkinLoaderListener skinLoaderListener) {
        String skinState = SkinConfig.getSkinState(this.context);
        SkinLog.info("SkinManager", "skinState: " + skinState);
        if ("skin_state_black".equals(skinState)) {
            this.skinPackageName = this.context.getPackageName();
            this.skinResources = null;
            SkinLog.info("SkinManager", "黑皮肤 mResources: null");
            return;
        }
        if ("skin_state_white".equals(skinState)) {
            loadSkinPackage(SkinFileUtils.getWhiteSkinName(), skinLoaderListener);
        } else if ("skin_state_panda".equals(skinState)) {
            loadSkinPackage(SkinFileUtils.getPandaSkinName(), skinLoaderListener);
        }
    }

    /**
     * Loads a skin package by its file name or by its path in the skin directory.
     */
    public void loadSkin(String skin, SkinLoaderListener skinLoaderListener) {
        // For a path such as "/a/b/skin_res_x.apk", only "skin_res_x.apk" is kept and looked up in
        // the skin directory. An empty or null value is passed through, so loadSkinPackage reports
        // the failure.
        loadSkinPackage(TextUtils.isEmpty(skin) ? skin : new File(skin).getName(), skinLoaderListener);
    }

    /**
     * Loads the APK at skinDirectory/skinName into a separate Resources. Listener calls: onFailed for an
     * empty name or a missing file, onStart as soon as the file exists, and onSuccess once the
     * skin's resources are in place. Other exceptions are printed and reported through onFailed.
     */
    public void loadSkinPackage(String skinName, SkinLoaderListener skinLoaderListener) {
        // An empty name leaves the current skin unchanged. onFailed is called only if a listener
        // was given.
        if (TextUtils.isEmpty(skinName)) {
            SkinLog.info("SkinManager", "资源包名称为空");
            if (skinLoaderListener != null) {
                skinLoaderListener.onFailed("资源包名称为空");
                return;
            }
            return;
        }
        try {
            String skinPackagePath = SkinFileUtils.getSkinDir(this.context) + File.separator + skinName;
            SkinLog.info("SkinManager", "skinPackagePath:" + skinPackagePath);
            File file = new File(skinPackagePath);
            if (file.exists()) {
                SkinLog.info("SkinManager", skinPackagePath + " size: " + file.getTotalSpace());
                if (skinLoaderListener != null) {
                    skinLoaderListener.onStart();
                }
                // A fresh AssetManager is created by reflection and pointed at the APK through its
                // addAssetPath method, looked up by name. Any reflective failure ends up in the
                // catch block below.
                AssetManager assetManager = AssetManager.class.newInstance();
                ReflectMonitor.invoke(assetManager.getClass().getMethod("addAssetPath", new Class[]{String.class}), assetManager, new Object[]{skinPackagePath});
                Resources currentResources = this.context.getResources();
                // The skin's Resources share the app's display metrics and configuration, so
                // density and locale qualifiers resolve the same way in both.
                currentResources = ResourcesCompat.createResources(assetManager, currentResources.getDisplayMetrics(), currentResources.getConfiguration());
                if (currentResources != null) {
                    // Only packageName is read from the result. That name is the package
                    // getIdentifier searches.
                    this.skinPackageName = this.context.getPackageManager().getPackageArchiveInfo(skinPackagePath, PackageManager.GET_ACTIVITIES).packageName;
                    this.skinResources = currentResources;
                    // A new package means new ids, so both maps are replaced and no mapping from
                    // an earlier skin survives.
                    this.resourceIdCaches.clear();
                    this.resourceIdCaches.add(new HashMap<>());
                    this.resourceIdCaches.add(new HashMap<>());
                    // onSuccess runs before the update listeners are notified.
                    if (skinLoaderListener != null) {
                        skinLoaderListener.onSuccess();
                    }
                    notifySkinUpdate();
                    SkinLog.info("SkinManager", "成功创建resource");
                    return;
                }
                // If no Resources could be built, the manager reverts to the app's resources
                // before reporting the failure.
                resetBlackTheme();
                if (skinLoaderListener != null) {
                    skinLoaderListener.onFailed("没有获取到资源");
                }
                SkinLog.info("SkinManager", "没有获取到资源");
                return;
            }
            SkinLog.info("SkinManager", "资源文件不存在");
            if (skinLoaderListener != null) {
                skinLoaderListener.onFailed("资源文件不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (skinLoaderListener != null) {
                skinLoaderListener.onFailed(e.toString());
            }
        }
    }

    /**
     * A cached id above 0 reads the color from the skin. A cached 0 reads the app's own color. On
     * a cache miss, the app id's entry name is looked up as a "color" in the skin package, and the
     * id found, or 0, is cached. Example: "text_main" has app id A. If the skin defines it as id
     * S, S is cached and later calls read the skin directly. If the skin lacks it, 0 is cached and
     * later calls skip getIdentifier.
     */
    public int getColor(int i) {
        if (this.skinResources == null) {
            // The one-argument getColor resolves the color without a theme.
            return this.context.getResources().getColor(i);
        }
        Integer num = this.resourceIdCaches.get(0).get(i);
        if (num != null) {
            if (num.intValue() > 0) {
                return this.skinResources.getColor(num.intValue());
            }
            return this.context.getResources().getColor(i);
        }
        int identifier = this.skinResources.getIdentifier(this.context.getResources().getResourceEntryName(i), "color", this.skinPackageName);
        int color = identifier == 0 ? this.context.getResources().getColor(i) : this.skinResources.getColor(identifier);
        // Storing 0 records the miss, so the name lookup is not repeated for this id.
        this.resourceIdCaches.get(0).put(i, identifier);
        return color;
    }

    /**
     * Same lookup as getColor and shares its color cache at index 0.
     */
    public ColorStateList getColorStateList(int i) {
        // Shares the cache at index 0 with getColor, so a color lookup cached by either method
        // serves the other.
        if (this.skinResources == null) {
            return this.context.getResources().getColorStateList(i);
        }
        Integer num = this.resourceIdCaches.get(0).get(i);
        if (num != null) {
            if (num.intValue() > 0) {
                return this.skinResources.getColorStateList(num.intValue());
            }
            return this.context.getResources().getColorStateList(i);
        }
        int identifier = this.skinResources.getIdentifier(this.context.getResources().getResourceEntryName(i), "color", this.skinPackageName);
        ColorStateList colorStateList = identifier == 0 ? this.context.getResources().getColorStateList(i) : this.skinResources.getColorStateList(identifier);
        this.resourceIdCaches.get(0).put(i, identifier);
        return colorStateList;
    }

    /**
     * Same scheme as getColor, using cache index 1. The entry name is tried as a "drawable" first
     * and then as a "mipmap" in the skin package. The app's drawable is used when both are
     * missing.
     */
    public Drawable getDrawable(int i) {
        if (this.skinResources == null) {
            return ContextCompat.getDrawable(this.context, i);
        }
        Drawable drawable;
        Integer num = this.resourceIdCaches.get(1).get(i);
        if (num != null) {
            if (num.intValue() > 0) {
                // Below API 22 the one-argument getDrawable is called. From API 22 on, the
                // two-argument form is called with a null theme.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    return this.skinResources.getDrawable(num.intValue());
                }
                return this.skinResources.getDrawable(num.intValue(), null);
            }
            // A cached 0 means the skin has neither resource, so the app's drawable is loaded with
            // the context's theme through ContextCompat.
            drawable = ContextCompat.getDrawable(this.context, i);
        } else {
            String resourceEntryName = this.context.getResources().getResourceEntryName(i);
            int identifier = this.skinResources.getIdentifier(resourceEntryName, "drawable", this.skinPackageName);
            if (identifier == 0) {
                identifier = this.skinResources.getIdentifier(resourceEntryName, "mipmap", this.skinPackageName);
            }
            if (identifier == 0) {
                drawable = ContextCompat.getDrawable(this.context, i);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                drawable = this.skinResources.getDrawable(identifier);
            } else {
                drawable = this.skinResources.getDrawable(identifier, null);
            }
            // Caches whichever id was found, drawable or mipmap, or 0 when neither exists.
            this.resourceIdCaches.get(1).put(i, identifier);
        }
        return drawable;
    }

    public boolean isSkinLoaded() {
        return this.skinResources != null;
    }

    /**
     * Unlike getCurrentSkinPackage, this has no fallback and can return null.
     */
    public String getSkinPackageName() {
        return this.skinPackageName;
    }

    /**
     * Returns null only when init has never set a context.
     */
    public Resources getCurrentResources() {
        if (this.skinResources != null) {
            return this.skinResources;
        }
        if (this.context != null) {
            return this.context.getResources();
        }
        return null;
    }
}
