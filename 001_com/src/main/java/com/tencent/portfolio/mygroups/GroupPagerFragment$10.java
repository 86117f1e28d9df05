/*
 * Opens stock detail for a tapped list row by turning the list position into a data index through
 * openStockDetailAt.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class GroupPagerFragment$10 implements AdapterView.OnItemClickListener {
    final GroupPagerFragment this$0;
    final int headerCount;

    GroupPagerFragment$10(GroupPagerFragment this$0) {
        this.this$0 = this$0;
        // Header count is read once, when the listener is built, so headers added later are not
        // subtracted.
        this.headerCount = ((ListView)this$0.pullToRefreshListView.getRefreshableView()).getHeaderViewsCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One extra slot is removed beyond the headers; with two headers, position 3 maps to index
        // 0.
        this.this$0.openStockDetailAt(position - this.headerCount - 1);
    }
}
