/*
 * Represents one installed plugin inside the current process. prepare() reads the jar's package
 * info and resources into a Loader and caches both weakly by plugin name. load(true) then builds a
 * DexClassLoader and calls the jar's static Entry.create, keeping the returned binder as mEntry.
 * Binder and module lookups go through that entry. attach() must run before prepare(), since
 * prepare() uses the attached context.
 */
package com.tencent.portfolio.pf.loader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.portfolio.pf.i.IModule;

import dalvik.system.DexClassLoader;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One installed plugin in this process: its jar's package info and resources (prepare) and, once
 * loaded, its class loader and the binder its entry class ("com.tencent.portfolio.pf.plugin.Entry",
 * create(Context, ClassLoader)) hands out. Binders and modules are asked of that binder by name.
 */
class Plugin {
    private static final String TAG = "Plugin";
    private static final String ENTRY_CLASS = "com.tencent.portfolio.pf.plugin.Entry";

    /**
     * Shared by every Plugin in the process and guarded by synchronizing on the map itself; weak
     * values let the resources be collected, after which lookups return null.
     */
    private static final HashMap<String, WeakReference<Resources>> sResources = new HashMap<>();
    private static final HashMap<String, WeakReference<PackageInfo>> sPackageInfos = new HashMap<>();

    PluginInfo mInfo;
    boolean mLoaded;
    private Context mContext;
    /**
     * Parent loader for the plugin's DexClassLoader, also handed to the entry's create method.
     */
    private ClassLoader mParent;
    private Loader mLoader;
    /**
     * Set only by a successful load(true); null until then, so the query methods return null.
     */
    private IPlugin mEntry;

    /** what the plugin's jar gives: package info, resources, context, class loader */
    static class Loader {
        PackageInfo mPackageInfo;
        Resources mPkgResources;
        Context mPkgContext;
        ClassLoader mClassLoader;

        /** the base context of a plugin activity: the host's, with the plugin's resources and classes */
        Context createBaseContext(Context base) {
            return new PluginContext(base, this);
        }
    }

    private static class PluginContext extends ContextWrapper {
        private final Loader mLoader;

        PluginContext(Context base, Loader loader) {
            super(base);
            mLoader = loader;
        }

        @Override
        public Resources getResources() {
            return mLoader.mPkgResources;
        }

        @Override
        public AssetManager getAssets() {
            return mLoader.mPkgResources.getAssets();
        }

        /**
         * Before load(true) the loader has no class loader, so the base context's loader is used.
         */
        @Override
        public ClassLoader getClassLoader() {
            return mLoader.mClassLoader != null ? mLoader.mClassLoader : super.getClassLoader();
        }
    }

    private Plugin(PluginInfo info) {
        mInfo = info;
    }

    static Plugin build(PluginInfo info) {
        return new Plugin(info);
    }

    /**
     * The key is the plugin name alone, so two versions of one plugin share a cache slot and the
     * last prepare() wins.
     */
    static String cacheKey(String pluginName) {
        return pluginName;
    }

    static Resources queryCachedResources(String key) {
        synchronized (sResources) {
            WeakReference<Resources> ref = sResources.get(key);
            return ref == null ? null : ref.get();
        }
    }

    static PackageInfo queryCachedPackageInfo(String key) {
        synchronized (sPackageInfos) {
            WeakReference<PackageInfo> ref = sPackageInfos.get(key);
            return ref == null ? null : ref.get();
        }
    }

    void attach(Context context, ClassLoader parent, PluginManager manager) {
        mContext = context;
        mParent = parent;
    }

    void updateInfo(PluginInfo info) {
        mInfo = info;
    }

    Loader getLoader() {
        return mLoader;
    }

    /** reads the jar's package info and resources; false when the jar can't be read */
    boolean prepare() {
        // Idempotent: once a Loader exists, the jar is not parsed again.
        if (mLoader != null) {
            return true;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(mInfo.mPath, 0);
            if (info == null || info.applicationInfo == null) {
                Log.e(TAG, "prepare: not a package: " + mInfo);
                return false;
            }
            ApplicationInfo app = info.applicationInfo;
            // Archive info lacks the source paths; setting them lets getResourcesForApplication
            // read the jar's own resources.
            app.sourceDir = mInfo.mPath;
            app.publicSourceDir = mInfo.mPath;
            Loader loader = new Loader();
            loader.mPackageInfo = info;
            loader.mPkgResources = pm.getResourcesForApplication(app);
            // Created after mPkgResources is set, because PluginContext returns those resources
            // directly.
            loader.mPkgContext = new PluginContext(mContext, loader);
            mLoader = loader;
            String key = cacheKey(mInfo.mPluginName);
            synchronized (sResources) {
                sResources.put(key, new WeakReference<>(loader.mPkgResources));
            }
            synchronized (sPackageInfos) {
                sPackageInfos.put(key, new WeakReference<>(info));
            }
            return true;
        } catch (Exception e) {
            // On failure mLoader stays null, so a later prepare() retries from scratch.
            Log.e(TAG, "prepare: " + mInfo + ": " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * load: with load false only whether the plugin is there; with true its classes are loaded and
     * its entry created, once
     */
    boolean load(boolean load) {
        if (mLoaded) {
            return true;
        }
        if (!prepare()) {
            return false;
        }
        // With load false only prepare() runs; mLoaded stays false, so a later load(true) still
        // loads the classes.
        if (!load) {
            return true;
        }
        try {
            // Creates the "oat" folder beside the jar, e.g. /d/quote-3.jar gives
            // /d/oat/quote-3.dex, with native libraries in /d/quote_lib.
            mInfo.getDexFile().getParentFile().mkdirs();
            ClassLoader cl = new DexClassLoader(mInfo.mPath, mInfo.getDexFile().getParent(),
                    mInfo.getNativeLibDir().getAbsolutePath(), mParent);
            mLoader.mClassLoader = cl;
            // The entry class must declare a public static create(Context, ClassLoader) returning
            // an IBinder.
            Method create = cl.loadClass(ENTRY_CLASS).getMethod("create", Context.class, ClassLoader.class);
            // Invoked on null because create is static; it receives the plugin's own context and
            // the host's parent loader.
            IBinder binder = (IBinder) create.invoke(null, mLoader.mPkgContext, mParent);
            mEntry = IPlugin.Stub.asInterface(binder);
            // mLoaded becomes true only when the binder converts to IPlugin; otherwise the next
            // load(true) tries again with a new class loader.
            mLoaded = mEntry != null;
        } catch (Throwable e) {
            Log.e(TAG, "load: " + mInfo + ": " + e.getMessage(), e);
        }
        return mLoaded;
    }

    IBinder queryBinder(String name) {
        if (mEntry == null) {
            return null;
        }
        try {
            return mEntry.query(name);
        } catch (RemoteException e) {
            Log.e(TAG, "query " + name + ": " + e.getMessage());
            return null;
        }
    }

    /** the module the plugin serves under the module interface's name, when it runs in this process */
    IModule queryModule(Class<? extends IModule> moduleClass) {
        IBinder binder = queryBinder(moduleClass.getName());
        // The isInstance check makes a binder that is not a local instance of the module class
        // give null rather than a ClassCastException.
        return moduleClass.isInstance(binder) ? moduleClass.cast(binder) : null;
    }
}
