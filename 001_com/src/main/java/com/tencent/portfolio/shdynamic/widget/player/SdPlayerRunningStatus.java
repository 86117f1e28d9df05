/*
 * A lazily created single instance forwards suspend, resume, pause and stop to a video player
 * view's controller and, when the caller passes tracked, keeps a set of weak references to
 * suspended views. Suspending with tracked adds the view, while resuming, pausing or stopping with
 * tracked removes it, so with consistent flags the set holds views suspended and not yet handed
 * back. hasActivePlayer asks whether any tracked view is still reachable, and pauseAllPlayers
 * calls pauseVideo on each one. Every exit path closes the AppMethodBeat.i marker with
 * AppMethodBeat.o using the same id, and new early returns need the same pairing.
 */
package com.tencent.portfolio.shdynamic.widget.player;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.shdynamic.widget.player.video.SdVideoPlayerView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SdPlayerRunningStatus {
    private static SdPlayerRunningStatus instance;
    // Players tracked by suspendPlayer; held weakly so released views can be collected
    private Set<WeakReference<SdVideoPlayerView>> playerViews;

    /**
     * Creates the instance on first call and returns that same object afterwards, with no locking.
     */
    public static SdPlayerRunningStatus getInstance() {
        AppMethodBeat.i(25365);
        if (instance == null) {
            instance = new SdPlayerRunningStatus();
        }
        SdPlayerRunningStatus sdPlayerRunningStatus = instance;
        AppMethodBeat.o(25365);
        return sdPlayerRunningStatus;
    }

    public void suspendPlayer(SdVideoPlayerView playerView, boolean tracked) {
        AppMethodBeat.i(25366);
        // A null view, or one without a controller, is ignored and nothing is tracked.
        if (playerView == null || playerView.playerController == null) {
            AppMethodBeat.o(25366);
            return;
        }
        playerView.playerController.suspend();
        if (tracked) {
            addTrackedPlayer(playerView);
        }
        AppMethodBeat.o(25366);
    }

    public void resumePlayer(SdVideoPlayerView playerView, boolean tracked) {
        AppMethodBeat.i(25367);
        if (playerView == null || playerView.playerController == null) {
            AppMethodBeat.o(25367);
            return;
        }
        playerView.playerController.resume();
        if (tracked) {
            removeTrackedPlayer(playerView);
        }
        AppMethodBeat.o(25367);
    }

    public void pausePlayer(SdVideoPlayerView playerView, boolean tracked) {
        AppMethodBeat.i(25368);
        if (playerView == null || playerView.playerController == null) {
            AppMethodBeat.o(25368);
            return;
        }
        playerView.playerController.pause();
        if (tracked) {
            removeTrackedPlayer(playerView);
        }
        AppMethodBeat.o(25368);
    }

    public void stopPlayer(SdVideoPlayerView playerView, boolean tracked) {
        AppMethodBeat.i(25369);
        if (playerView == null || playerView.playerController == null) {
            AppMethodBeat.o(25369);
            return;
        }
        playerView.playerController.stop();
        if (tracked) {
            removeTrackedPlayer(playerView);
        }
        AppMethodBeat.o(25369);
    }

    /**
     * Entries are compared by the view they refer to, because two WeakReference objects to one
     * view are distinct set members, so a plain add would let one view be stored twice.
     */
    private void addTrackedPlayer(SdVideoPlayerView playerView) {
        AppMethodBeat.i(25370);
        Set<WeakReference<SdVideoPlayerView>> set = this.playerViews;
        if (set != null) {
            boolean contains = false;
            Iterator<WeakReference<SdVideoPlayerView>> it = set.iterator();
            while (it.hasNext()) {
                WeakReference<SdVideoPlayerView> weakRef = it.next();
                if (weakRef != null && weakRef.get() == playerView) {
                    contains = true;
                    break;
                }
            }
            // Cleared references are not pruned here, so they stay in the set.
            if (!contains) {
                this.playerViews.add(new WeakReference<>(playerView));
            }
            AppMethodBeat.o(25370);
            return;
        }
        // The set exists only after the first tracked suspend, which is why the other methods
        // check it for null.
        Set<WeakReference<SdVideoPlayerView>> set2 = new HashSet<>();
        this.playerViews = set2;
        set2.add(new WeakReference<>(playerView));
        AppMethodBeat.o(25370);
    }

    /**
     * At most one entry matches, since adding never stores the same view twice.
     */
    private void removeTrackedPlayer(SdVideoPlayerView playerView) {
        AppMethodBeat.i(25371);
        Set<WeakReference<SdVideoPlayerView>> set = this.playerViews;
        if (set != null) {
            Iterator<WeakReference<SdVideoPlayerView>> it = set.iterator();
            while (it.hasNext()) {
                WeakReference<SdVideoPlayerView> weakRef = it.next();
                if (weakRef != null && weakRef.get() == playerView) {
                    // Returning right after remove means the iterator is not advanced again after
                    // the set has changed.
                    this.playerViews.remove(weakRef);
                    AppMethodBeat.o(25371);
                    return;
                }
            }
        }
        AppMethodBeat.o(25371);
    }

    /**
     * Entries whose views have been collected are skipped, so a set of two cleared references
     * returns false.
     */
    public boolean hasActivePlayer() {
        AppMethodBeat.i(25372);
        Set<WeakReference<SdVideoPlayerView>> set = this.playerViews;
        if (set == null || set.size() <= 0) {
            AppMethodBeat.o(25372);
            return false;
        }
        Iterator<WeakReference<SdVideoPlayerView>> it = this.playerViews.iterator();
        while (it.hasNext()) {
            WeakReference<SdVideoPlayerView> weakRef = it.next();
            if (!(weakRef == null || weakRef.get() == null)) {
                AppMethodBeat.o(25372);
                return true;
            }
        }
        AppMethodBeat.o(25372);
        return false;
    }

    /**
     * Calls the view's pauseVideo rather than the controller and removes nothing, so
     * hasActivePlayer can still return true after this runs.
     */
    public void pauseAllPlayers() {
        AppMethodBeat.i(25373);
        Set<WeakReference<SdVideoPlayerView>> set = this.playerViews;
        if (set == null) {
            AppMethodBeat.o(25373);
            return;
        }
        Iterator<WeakReference<SdVideoPlayerView>> it = set.iterator();
        while (it.hasNext()) {
            WeakReference<SdVideoPlayerView> weakRef = it.next();
            if (!(weakRef == null || weakRef.get() == null)) {
                weakRef.get().pauseVideo();
            }
        }
        AppMethodBeat.o(25373);
    }
}
