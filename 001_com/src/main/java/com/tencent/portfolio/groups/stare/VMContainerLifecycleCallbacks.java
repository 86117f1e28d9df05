package com.tencent.portfolio.groups.stare;

/**
 * Base of the watchlist header modules: told when the container holding them resumes, pauses or
 * is destroyed, and when the module itself resumes, pauses or is destroyed. A module overrides
 * only the steps it needs.
 */
public abstract class VMContainerLifecycleCallbacks {

    public void onContainerResume() {
    }

    public void onContainerPause() {
    }

    public void onContainerDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
