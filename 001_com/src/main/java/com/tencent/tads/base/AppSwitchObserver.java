/*
 * Keeps a process-wide set of weakly held listeners and forwards front and background switch
 * events to them. It also offers a check of whether this package is in the foreground. register
 * clears out collected references and adds a listener only once, compared by identity. The two
 * dispatch methods send each event to every listener still alive, and they fire only when some
 * other code calls them.
 */
package com.tencent.tads.base;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.tencent.tads.main.SLog;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AppSwitchObserver {

    /**
     * Each WeakReference is created with this queue, so the collector puts cleared references here
     * for register to purge.
     */
    protected static ReferenceQueue<IFrontBackgroundSwitchListener> mListenerReferenceQueue = new ReferenceQueue<IFrontBackgroundSwitchListener>();
    /**
     * Iteration here is weakly consistent, so listeners can be removed while another thread is
     * dispatching.
     */
    protected static ConcurrentLinkedQueue<WeakReference<IFrontBackgroundSwitchListener>> mWeakListenerArrayList = new ConcurrentLinkedQueue<WeakReference<IFrontBackgroundSwitchListener>>();

    public interface IFrontBackgroundSwitchListener {
        void onSwitchFront(Context context);

        void onSwitchBackground(Context context);
    }

    public static void register(IFrontBackgroundSwitchListener listener) {
        if (listener == null) {
            return;
        }
        // Drains the whole queue. remove works because the polled object is the same WeakReference
        // instance that was added.
        while (true) {
            Reference ref = mListenerReferenceQueue.poll();
            if (ref == null) {
                break;
            }
            mWeakListenerArrayList.remove(ref);
        }
        boolean isExisting = false;
        for (WeakReference<IFrontBackgroundSwitchListener> weakListener : mWeakListenerArrayList) {
            IFrontBackgroundSwitchListener existingListener = weakListener.get();
            // Identity check. A cleared reference returns null and never matches, because null
            // listeners are rejected above.
            if (existingListener == listener) {
                isExisting = true;
                break;
            }
        }
        if (!isExisting) {
            WeakReference<IFrontBackgroundSwitchListener> weakListener = new WeakReference<IFrontBackgroundSwitchListener>(
                    listener, mListenerReferenceQueue);
            mWeakListenerArrayList.add(weakListener);
        }
    }

    /**
     * Removes only the first match, which is enough because register never adds duplicates.
     * Cleared references are left for the next register to purge.
     */
    public static void unregister(IFrontBackgroundSwitchListener listener) {
        if (listener == null) {
            return;
        }
        for (WeakReference<IFrontBackgroundSwitchListener> weakListener : mWeakListenerArrayList) {
            IFrontBackgroundSwitchListener existingListener = weakListener.get();
            if (existingListener == listener) {
                mWeakListenerArrayList.remove(weakListener);
                return;
            }
        }
    }

    public static void onSwitchFront(Context context) {
        // References cleared by the collector are skipped, not removed.
        for (WeakReference<IFrontBackgroundSwitchListener> weakListener : mWeakListenerArrayList) {
            IFrontBackgroundSwitchListener listener = weakListener.get();
            if (listener != null) {
                listener.onSwitchFront(context);
            }
        }
    }

    public static void onSwitchBackground(Context context) {
        for (WeakReference<IFrontBackgroundSwitchListener> weakListener : mWeakListenerArrayList) {
            IFrontBackgroundSwitchListener listener = weakListener.get();
            if (listener != null) {
                listener.onSwitchBackground(context);
            }
        }
    }

    /**
     * Returns true only when the first running task's top activity belongs to this package and a
     * process named after the package has foreground importance.
     */
    public static boolean isAppOnForeground(Context context) {
        try {
            if (context != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (null != activityManager) {
                    String packageName = context.getPackageName();
                    // Only the first of the up to 10 tasks returned is checked.
                    List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(10);
                    if (null != tasksInfo && tasksInfo.size() > 0) {
                        if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
                            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                            if (null != appProcesses) {
                                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                                    if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any exception, such as a missing topActivity, is logged and the method returns
            // false.
            SLog.v("AppSwitchObserver", Log.getStackTraceString(e));
        }
        return false;
    }
}
