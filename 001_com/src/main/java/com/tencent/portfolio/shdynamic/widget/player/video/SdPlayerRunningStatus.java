/*
 * Keeps a process-wide set of presenters that were paused with tracking on, which hasActivePlayers
 * and releaseAllPlayers work over. Each control method acts only on a non-null presenter whose
 * isActive is true: it calls the matching presenter action, then adds the presenter to the set or
 * removes it when the flag asks for that. Presenters are held by WeakReference, so tracking does
 * not keep them alive. Entries whose referent has been collected are ignored by hasActivePlayers
 * and releaseAllPlayers but stay in the set.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SdPlayerRunningStatus {
    /**
     * Created on the first getInstance call.
     */
    private static SdPlayerRunningStatus instance;

    /**
     * Null until the first tracked pause. WeakReference keeps Object's equals, so the HashSet
     * tells entries apart only by identity; addTracked's scan is what prevents two entries for one
     * presenter.
     */
    private Set<WeakReference<ISdVideoPlayerPresenter>> trackedPresenters;

    public static SdPlayerRunningStatus getInstance() {
        if (instance == null) {
            instance = new SdPlayerRunningStatus();
        }
        return instance;
    }

    /**
     * An inactive presenter is neither paused nor tracked.
     */
    public void pauseAndTrack(ISdVideoPlayerPresenter videoPresenter, boolean track) {
        if (videoPresenter != null && videoPresenter.isActive()) {
            videoPresenter.pauseVideo();
            if (track) {
                addTracked(videoPresenter);
            }
        }
    }

    /**
     * Untracking happens only while the presenter is still active, so an inactive presenter stays
     * in the set until its reference is cleared; stopAndUntrack and releaseAndUntrack follow the
     * same rule.
     */
    public void resumeAndUntrack(ISdVideoPlayerPresenter videoPresenter, boolean untrack) {
        if (videoPresenter != null && videoPresenter.isActive()) {
            videoPresenter.resumeVideo();
            if (untrack) {
                removeTracked(videoPresenter);
            }
        }
    }

    public void stopAndUntrack(ISdVideoPlayerPresenter videoPresenter, boolean untrack) {
        if (videoPresenter != null && videoPresenter.isActive()) {
            videoPresenter.stopVideo();
            if (untrack) {
                removeTracked(videoPresenter);
            }
        }
    }

    public void releaseAndUntrack(ISdVideoPlayerPresenter videoPresenter, boolean untrack) {
        if (videoPresenter != null && videoPresenter.isActive()) {
            videoPresenter.releaseVideo();
            if (untrack) {
                removeTracked(videoPresenter);
            }
        }
    }

    /**
     * Compares referents with ==; for example, pausing the same presenter twice with tracking on
     * leaves a single entry.
     */
    private void addTracked(ISdVideoPlayerPresenter videoPresenter) {
        if (trackedPresenters != null) {
            boolean isTracked = false;
            for (WeakReference<ISdVideoPlayerPresenter> trackedPresenter : trackedPresenters) {
                if (trackedPresenter != null && trackedPresenter.get() == videoPresenter) {
                    isTracked = true;
                    break;
                }
            }
            if (!isTracked) {
                trackedPresenters.add(new WeakReference<>(videoPresenter));
            }
        } else {
            // The first tracked presenter creates the set.
            trackedPresenters = new HashSet<>();
            trackedPresenters.add(new WeakReference<>(videoPresenter));
        }
    }

    private void removeTracked(ISdVideoPlayerPresenter videoPresenter) {
        if (trackedPresenters != null) {
            Iterator<WeakReference<ISdVideoPlayerPresenter>> iterator = trackedPresenters.iterator();
            while (iterator.hasNext()) {
                WeakReference<ISdVideoPlayerPresenter> trackedPresenter = iterator.next();
                if (trackedPresenter != null && trackedPresenter.get() == videoPresenter) {
                    // The break right after removing the entry keeps the iterator from advancing
                    // over a changed set, which would throw ConcurrentModificationException.
                    trackedPresenters.remove(trackedPresenter);
                    break;
                }
            }
        }
    }

    /**
     * Counts any entry whose presenter is still reachable, without calling isActive, so a tracked
     * presenter counts even after it stops playing.
     */
    public boolean hasActivePlayers() {
        if (trackedPresenters != null && trackedPresenters.size() > 0) {
            for (WeakReference<ISdVideoPlayerPresenter> trackedPresenter : trackedPresenters) {
                if (trackedPresenter != null && trackedPresenter.get() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls releaseOnExit on each reachable tracked presenter but leaves the set unchanged, so
     * hasActivePlayers can still return true afterwards.
     */
    public void releaseAllPlayers() {
        if (trackedPresenters == null) {
            return;
        }
        for (WeakReference<ISdVideoPlayerPresenter> trackedPresenter : trackedPresenters) {
            if (trackedPresenter != null && trackedPresenter.get() != null) {
                trackedPresenter.get().releaseOnExit();
            }
        }
    }
}
