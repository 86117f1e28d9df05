package com.tencent.portfolio.groups.stare;

/**
 * Base of the watchlist header modules: told when the container holding them resumes, pauses or
 * is destroyed, and when the module itself starts, resumes or is shown, pauses or is hidden, stops
 * or is destroyed (the onHost steps are the page host's), when it appears, and when its receivers
 * are to be registered or unregistered. A module overrides only the steps it needs.
 */
public abstract class VMContainerLifecycleCallbacks {

    public void onContainerResume() {
    }

    public void onContainerPause() {
    }

    public void onContainerDestroy() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onStop() {
    }

    public void onHostStart() {
    }

    public void onHostStop() {
    }

    public void onHostDestroy() {
    }

    public void onAppear() {
    }

    public void registerReceiver() {
    }

    public void unregisterReceiver() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
