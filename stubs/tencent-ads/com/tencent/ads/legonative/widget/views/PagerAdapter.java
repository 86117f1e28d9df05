// Stand-in for the ad page renderer's pager adapter (com.tencent.ads.legonative.widget.views.PagerAdapter):
// hands a paging view its pages one by one.
package com.tencent.ads.legonative.widget.views;

import android.view.View;

public interface PagerAdapter {
    int getPageCount();

    View getPageView(int position);
}
