// Stand-in for the Bugly/RMonitor frame core (the maker's): a listener that FrameManager hands each
// Choreographer frame to while it is open.
package com.tencent.bugly.common.looper;

public interface IFrame {
    void doFrame(long frameTimeNanos);

    /** Whether it wants frames now; a closed listener is skipped. */
    boolean isOpen();
}
