/*
 * Callback that receives the previous and the new MID when it changes.
 */
package com.example.libinterfacemodule.modules.bossreport;

public interface MidChangedListener {
    void onMidChanged(String oldMid, String newMid);
}
