// Stand-in for the ad page renderer's paging view interface (com.tencent.ads.legonative.widget.views.PageScrollView),
// which the vertical and horizontal page scroll views implement.
package com.tencent.ads.legonative.widget.views;

import android.view.View;

public interface PageScrollView {
    void setAdapter(PagerAdapter adapter);

    void setOnPageChangeListenr(OnPageChangeListener listener);

    void setCurrentPage(int page);

    /** The view that holds the pages is child 0. */
    View getChildAt(int index);
}
