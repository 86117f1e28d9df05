// Stand-in for the MTA statistics SDK's app-state listener (com.tencent.stat.StatActionListener).
package com.tencent.stat;

public interface StatActionListener {
    void onBecameForeground();

    void onBecameBackground();
}
