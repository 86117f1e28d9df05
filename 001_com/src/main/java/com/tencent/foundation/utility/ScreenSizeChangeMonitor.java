/*
 * Singleton that hooks the application's component callbacks. On every configuration change it
 * first recomputes the shared screen parameters and then notifies the registered listeners.
 * Listeners are held by weak reference, so registering does not keep them alive, and cleared
 * entries are pruned only in unregister. Register and unregister are synchronized on the instance.
 */
package com.tencent.foundation.utility;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPJarEnv;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 监听屏幕尺寸大小变化，屏幕尺寸大小变化时需要同时根据list维护的listener节点分别调用其onScreenSizeChangedListener接口
 */
public class ScreenSizeChangeMonitor implements ComponentCallbacks {

    /**
     * WeakReference does not override equals, so the set cannot drop duplicates by listener on its
     * own; register does that by scanning for the same instance.
     */
    private final Set<WeakReference<ScreenSizeChangedListener>> mListeners;

    /**
     * Runs on the first getInstance through the holder class, so PConfigurationCore.application
     * must already be set by then.
     */
    private ScreenSizeChangeMonitor() {
        mListeners = new HashSet<>();
        PConfigurationCore.application.registerComponentCallbacks(this);
    }

    public static ScreenSizeChangeMonitor getInstance() {
        return SingleTonHolder.instance;
    }

    public synchronized void register(ScreenSizeChangedListener listener) {
        boolean unique = true;
        for (WeakReference<ScreenSizeChangedListener> weakListener : mListeners) {
            if (weakListener != null && weakListener.get() != null) {
                if (weakListener.get() == listener) {
                    unique = false;
                    break;
                }
            }
        }

        if (unique) {
            WeakReference<ScreenSizeChangedListener> listenerReference = new WeakReference<>(listener);
            mListeners.add(listenerReference);
        }
    }

    public synchronized void unregister(ScreenSizeChangedListener listener) {
        Iterator<WeakReference<ScreenSizeChangedListener>> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<ScreenSizeChangedListener> listenerReference = iterator.next();
            if (listenerReference == null || listenerReference.get() == null) {
                iterator.remove();
                continue;
            }

            if (listenerReference.get() == listener) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Screen parameters are recomputed before any listener runs, so listeners read the new
        // values.
        JarEnv.computeCurrentScreenParams();
        TPJarEnv.a();

        // Listeners are called outside the lock on a copy, so one can register or unregister
        // during its callback without a ConcurrentModificationException.
        Set<WeakReference<ScreenSizeChangedListener>> snapshot;
        synchronized (this) {
            snapshot = new HashSet<>(mListeners);
        }
        for (WeakReference<ScreenSizeChangedListener> listenerReference : snapshot) {
            if (listenerReference != null && listenerReference.get() != null) {
                listenerReference.get().onScreenSizeChangedListener();
            }
        }
    }

    /**
     * Nothing is released on low memory.
     */
    @Override
    public void onLowMemory() {

    }

    public interface ScreenSizeChangedListener {
        void onScreenSizeChangedListener();
    }

    private static class SingleTonHolder {
        private static final ScreenSizeChangeMonitor instance = new ScreenSizeChangeMonitor();
    }
}
