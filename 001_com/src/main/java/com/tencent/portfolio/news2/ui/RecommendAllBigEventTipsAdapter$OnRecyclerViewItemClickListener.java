/*
 * Callback for a tapped big-event row, receiving the row view and the item stored as its tag.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

public interface RecommendAllBigEventTipsAdapter$OnRecyclerViewItemClickListener {
    void onItemClick(View v, Object data);
}
