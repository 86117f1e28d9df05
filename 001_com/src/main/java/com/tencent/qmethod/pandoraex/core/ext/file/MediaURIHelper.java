/*
 * Relays content-change callbacks to registered ContentObservers through four shared monitors
 * built when the class loads, one for each combination of descendant notification and
 * self-notification delivery. Each monitor forwards a change only to entries in observerFlags
 * whose stored value equals its own computeFlags value. It reads each target's private mHandler by
 * reflection: when a handler is found the call is posted to it, otherwise the target is called on
 * the current thread. Every onChange overload returns early outside its API-level range, and all
 * forwarding runs while holding LOCK.
 */
package com.tencent.qmethod.pandoraex.core.ext.file;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.tencent.qmethod.pandoraex.core.PLog;
import com.tencent.qmethod.pandoraex.core.ext.ComparableWeakRef;
import com.tencent.qmethod.pandoraex.core.ext.IExtReport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MediaURIHelper {

    private static final String TAG = "MediaURIHelper";

    /**
     * Shared by all four monitors, so that only one of them walks observerFlags and dispatches at
     * a time.
     */
    private static final Object LOCK = new Object();

    /**
     * Maps a weak reference to each target observer to its computeFlags value (0 to 3); targets
     * whose referent has been cleared are skipped during forwarding.
     */
    private static final Map<ComparableWeakRef<ContentObserver>, Integer> observerFlags = new ConcurrentHashMap<>(16);
    /**
     * Filled with exactly four monitors in the static block, one for each possible flag value.
     */
    private static final ArrayList<MonitorContentObserver> monitors = new ArrayList<>();
    private static final AtomicBoolean installed = new AtomicBoolean(false);

    private static IExtReport reporter = null;

    /**
     * Reflective handle to ContentObserver.mHandler; it stays null if the field is not found,
     * which makes getHandler return null so every target is called directly.
     */
    private static Field handlerField;

    static {
        try {
            handlerField = ContentObserver.class.getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "getField mHandler fail", e);
        }
        // The monitors are added for flag values 0, 1, 2 and 3 in that order; for example, (true,
        // false) gives 1 because the first argument sets bit 0.
        monitors.add(new MonitorContentObserver(false, false));
        monitors.add(new MonitorContentObserver(true, false));
        monitors.add(new MonitorContentObserver(false, true));
        monitors.add(new MonitorContentObserver(true, true));
    }

    /**
     * Returns null if the field could not be resolved or if reading it throws
     * IllegalAccessException; callers treat null as meaning the target should be called on the
     * current thread.
     */
    private static Handler getHandler(ContentObserver observer) {
        if (handlerField == null) {
            return null;
        }
        Handler result = null;
        try {
            result = (Handler) handlerField.get(observer);
        } catch (IllegalAccessException e) {
            PLog.c(TAG, "getHandler error", e);
        }
        return result;
    }

    // Bit 0: notify for descendants, bit 1: deliver self notifications.
    private static int computeFlags(boolean notifyForDescendants, boolean selfChange) {
        // Worked example: notifyForDescendants=true and selfChange=true gives 1 | 2 = 3, while
        // false and true gives 2.
        int flags = (notifyForDescendants ? 1 : 0) | (selfChange ? 2 : 0);
        return flags;
    }

    private static class MonitorContentObserver extends ContentObserver {

        private boolean pending = false;

        private final boolean notifyDescendants;

        private final boolean deliverSelf;

        public MonitorContentObserver(boolean notifyDescendants, boolean selfChange) {
            // Passing a null Handler means the platform calls this monitor's onChange directly
            // instead of posting it to a looper.
            super(null);
            this.notifyDescendants = notifyDescendants;
            this.deliverSelf = selfChange;
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Reports the self-notification option this monitor was built with; it is encoded as
            // bit 1 of the monitor's flag value.
            return deliverSelf;
        }

        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            // On Jelly Bean and later this overload does nothing; relaying there happens in the
            // overloads that take a Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return;
            }
            synchronized (LOCK) {
                // Only targets stored with this monitor's exact flag value get the change, so each
                // target is reached through at most one of the four monitors.
                int flags = computeFlags(this.notifyDescendants, this.deliverSelf);
                for (Map.Entry<ComparableWeakRef<ContentObserver>, Integer> entry : observerFlags.entrySet()) {
                    if (flags != entry.getValue()) {
                        continue;
                    }
                    // The referent may already have been garbage-collected; such entries are
                    // skipped and left in the map.
                    final ContentObserver contentObserver = entry.getKey().get();
                    if (contentObserver != null) {
                        Handler handler = getHandler(contentObserver);
                        // Without a handler the target runs synchronously, still inside LOCK.
                        if (handler == null) {
                            contentObserver.onChange(selfChange);
                            continue;
                        }
                        // Posting keeps the target's callback on its own handler thread; the
                        // captured selfChange is read when the Runnable runs.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                contentObserver.onChange(selfChange);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onChange(final boolean selfChange, final Uri uri) {
            // This overload handles only API levels from Jelly Bean up to, but not including, R:
            // from R on the flags overloads relay changes, and below Jelly Bean the
            // single-argument overload does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return;
            }
            synchronized (LOCK) {
                int flags = computeFlags(this.notifyDescendants, this.deliverSelf);
                for (Map.Entry<ComparableWeakRef<ContentObserver>, Integer> entry : observerFlags.entrySet()) {
                    if (flags != entry.getValue()) {
                        continue;
                    }
                    final ContentObserver contentObserver = entry.getKey().get();
                    if (contentObserver != null) {

                        Handler handler = getHandler(contentObserver);
                        if (handler == null) {
                            contentObserver.onChange(selfChange, uri);
                            continue;
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                contentObserver.onChange(selfChange, uri);
                            }
                        });
                    }
                }

            }
        }

        @Override
        public void onChange(final boolean selfChange, final Uri uri, final int flags) {
            // Active only on R and later, where the platform supplies the extra int flags; the
            // value is passed through unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return;
            }
            synchronized (LOCK) {
                // Named _flags so it does not hide the flags parameter, which is still needed for
                // the forwarded call.
                int _flags = computeFlags(this.notifyDescendants, this.deliverSelf);
                for (Map.Entry<ComparableWeakRef<ContentObserver>, Integer> entry : observerFlags.entrySet()) {
                    if (_flags != entry.getValue()) {
                        continue;
                    }
                    final ContentObserver contentObserver = entry.getKey().get();
                    if (contentObserver != null) {
                        Handler handler = getHandler(contentObserver);
                        if (handler == null) {
                            contentObserver.onChange(selfChange, uri, flags);
                            continue;
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                contentObserver.onChange(selfChange, uri, flags);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onChange(final boolean selfChange, final Collection<Uri> uris, final int flags) {
            // Also active only on R and later; the same uris collection is handed to every
            // matching target and is not copied.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return;
            }
            synchronized (LOCK) {
                int _flags = computeFlags(this.notifyDescendants, this.deliverSelf);
                for (Map.Entry<ComparableWeakRef<ContentObserver>, Integer> entry : observerFlags.entrySet()) {
                    if (_flags != entry.getValue()) {
                        continue;
                    }
                    final ContentObserver contentObserver = entry.getKey().get();
                    if (contentObserver != null) {
                        Handler handler = getHandler(contentObserver);
                        if (handler == null) {
                            contentObserver.onChange(selfChange, uris, flags);
                            continue;
                        }

                        // The posted Runnable keeps references to uris and flags until the
                        // target's handler runs it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                contentObserver.onChange(selfChange, uris, flags);
                            }
                        });
                    }
                }
            }
        }

    }

}
