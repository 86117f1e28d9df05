/*
 * Keeps a process-wide list of weakly held listeners that are told when a guide should be
 * dismissed. Adding skips a listener already present, and removing also drops entries whose
 * listener has been collected. notifyGuideDissmiss calls each live listener once and then empties
 * the list, so a listener must register again to hear the next dismissal.
 */
package com.tencent.portfolio.widget.guideview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class TPGuideManager {

    private static volatile TPGuideManager ourInstance = null;

    private ArrayList<WeakReference<OnGuideDismissListener>> mPopWindowListeners = new ArrayList<>();

    /**
     * Double-checked lazy creation; the volatile field lets other threads see the instance only
     * once it is fully built.
     */
    public static TPGuideManager getInstance() {
        if (ourInstance == null) {
            synchronized (TPGuideManager.class) {
                if (ourInstance == null) {
                    ourInstance = new TPGuideManager();
                }
            }
        }
        return ourInstance;
    }

    public void addGuideDissmissListener(OnGuideDismissListener guideDismissListener) {
        /*判断是否已经存在这个listener*/
        boolean isAdded = false;
        for (WeakReference weakPopWindowListener : mPopWindowListeners) {
            if (weakPopWindowListener != null && weakPopWindowListener.get() == guideDismissListener) {
                isAdded = true;
                break;
            }
        }
        if (!isAdded) {
            mPopWindowListeners.add(new WeakReference<>(guideDismissListener));
        }
    }

    public void removeGuideDissmissListener(OnGuideDismissListener myPopWindowListener) {
        // 将无效的监听也删掉
        for (int i = mPopWindowListeners.size() - 1; i >= 0; i--) {
            WeakReference listener = mPopWindowListeners.get(i);
            if (listener == null || listener.get() == null || listener.get() == myPopWindowListener) {
                mPopWindowListeners.remove(i);
            }
        }
    }

    public void notifyGuideDissmiss() {
        // Iterates over a copy, so a listener that adds or removes itself inside dismissGuide
        // cannot disturb the loop.
        ArrayList<WeakReference<OnGuideDismissListener>> cache = new ArrayList<>(mPopWindowListeners);
        for (WeakReference<OnGuideDismissListener> weakToolTipClosers : cache) {
            if (weakToolTipClosers != null && weakToolTipClosers.get() != null) {
                weakToolTipClosers.get().dismissGuide();
            }
        }
        mPopWindowListeners.clear();
    }


    public interface OnGuideDismissListener {
        void dismissGuide();
    }

}
