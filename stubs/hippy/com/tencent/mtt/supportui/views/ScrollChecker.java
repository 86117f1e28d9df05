// Stand-in for the Hippy support library's ScrollChecker: asks views under a touch whether they scroll.
package com.tencent.mtt.supportui.views;

public class ScrollChecker {
    public interface IScrollCheck {
        boolean verticalCanScroll(int direction);

        boolean horizontalCanScroll(int direction);
    }
}
