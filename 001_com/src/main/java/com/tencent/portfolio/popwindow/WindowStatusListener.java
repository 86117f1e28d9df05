/*
 * Callback for a window status change, with old and new states.
 */
package com.tencent.portfolio.popwindow;

public interface WindowStatusListener {

    void onWindowStatusChange(WindowType type,WindowStatus oldStatus, WindowStatus newStatus);
}
