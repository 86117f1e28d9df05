/*
 * Process-wide registry that groups scroll views by sync key and moves every other member of a
 * group when one of them scrolls. Views are held through weak references, so cleared entries are
 * skipped while scrolling and purged when a view unregisters. Views call registerView once they
 * have a key, call scrollOthers from onScrollChanged, and call unregisterView on destroy.
 * getSyncScrollX lets a new view start at the group's offset.
 */
package com.tencent.portfolio.shdynamic.widget.scrollView;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SdSyncScrollViewUtils {
    /**
     * Created lazily on the first registration; until then every lookup returns early.
     */
    private HashMap<String, List<WeakReference>> syncViews;

    private static SdSyncScrollViewUtils instance;

    private SdSyncScrollViewUtils() {
    }

    /**
     * Only this accessor is synchronized. The map and its lists have no locking of their own.
     */
    public static synchronized SdSyncScrollViewUtils getInstance() {
        if (instance == null) {
            instance = new SdSyncScrollViewUtils();
        }
        return instance;
    }

    public void registerView(String syncKey, View view) {
        if (syncViews == null) {
            syncViews = new HashMap<String, List<WeakReference>>();
        }
        List<WeakReference> list = syncViews.get(syncKey);
        if (list == null) {
            list = new ArrayList<WeakReference>();
        }
        WeakReference newWeakReference = new WeakReference(view);
        // There is no duplicate check, so registering the same view twice adds two entries.
        // unregisterView removes both together.
        list.add(newWeakReference);
        syncViews.put(syncKey, list);
    }

    public void unregisterView(String syncKey, View view) {
        if (syncViews == null) return;
        List<WeakReference> list = syncViews.get(syncKey);
        if (list == null) return;
        Iterator<WeakReference> itor = list.iterator();
        while (itor.hasNext()) {
            WeakReference weakReference = itor.next();
            // Removes every entry for this view, as well as entries whose view has been collected.
            if (weakReference.get() == null || weakReference.get() == view) {
                itor.remove();
            }
        }
        if (list.size() < 1) {
            syncViews.remove(syncKey);
        }
    }

    public void scrollOthers(String syncKey, View view, int l, int t) {
        if (syncViews == null) return;
        List<WeakReference> list = syncViews.get(syncKey);
        if (list == null) list = new ArrayList<WeakReference>();
        for (WeakReference weakReference : list) {
            // The scrolling view itself is skipped. When a moved view reports its own scroll
            // change and calls back here, it sets the others to the offset they already hold, and
            // View.scrollTo reports no change for an unchanged position, so the echo stops.
            if (weakReference.get() == null || weakReference.get() == view) {
                continue;
            }
            View otherView = (View) weakReference.get();
            if (otherView instanceof HorizontalScrollView) {
                ((HorizontalScrollView) otherView).scrollTo(l, t);
            } else if (otherView instanceof ScrollView) {
                ((ScrollView) otherView).scrollTo(l, t);
            }
        }
    }

    public int getSyncScrollX(String syncKey) {
        int ret = 0;
        if (syncViews == null) return ret;
        List<WeakReference> list = syncViews.get(syncKey);
        // Reads only the first entry. If that view has been collected, the result is 0 even when
        // later views are alive.
        if (list != null && list.size() > 0 && list.get(0).get() != null) {
            View view = (View) list.get(0).get();
            if (view instanceof HorizontalScrollView) {
                ret = ((HorizontalScrollView) view).getScrollX();
            } else if (view instanceof ScrollView) {
                ret = ((ScrollView) view).getScrollX();
            }
        }
        return ret;
    }
}
