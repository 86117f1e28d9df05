// Stand-in for the Hippy UI framework's HippyScrollView: what the scroll views of a page can do.
package com.tencent.mtt.hippy.views.scroll;

public interface HippyScrollView {
    void callSmoothScrollTo(int x, int y, int duration);
}
