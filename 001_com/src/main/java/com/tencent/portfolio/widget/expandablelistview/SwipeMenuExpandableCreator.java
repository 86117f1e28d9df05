package com.tencent.portfolio.widget.expandablelistview;

import com.tencent.portfolio.widget.swipemenulistview.SwipeMenu;

/**
 * Fills the swipe menu of a group row or a child row when the row is first built.
 */
public interface SwipeMenuExpandableCreator {

    void createGroup(SwipeMenu menu);

    void createChild(SwipeMenu menu);
}
