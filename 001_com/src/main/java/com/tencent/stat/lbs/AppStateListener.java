/*
 * Forwards the app's foreground and background transitions from the stat action callbacks to the
 * shared StatGpsMonitor, one call per event.
 */
package com.tencent.stat.lbs;

import com.tencent.stat.StatActionListener;

class AppStateListener implements StatActionListener {
    final StatGpsMonitor monitor;

    AppStateListener(StatGpsMonitor statGpsMonitor) {
        this.monitor = statGpsMonitor;
    }

    @Override
    public void onBecameForeground() {
        this.monitor.onForeground();
    }

    @Override
    public void onBecameBackground() {
        this.monitor.onBackground();
    }
}
