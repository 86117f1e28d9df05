/*
 * Shows the stock popup for a long-pressed row, mapping list position to data index the same way
 * as the tap handler.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class GroupPagerFragment$11 implements AdapterView.OnItemLongClickListener {
    final GroupPagerFragment this$0;
    final int headerCount;

    GroupPagerFragment$11(GroupPagerFragment this$0) {
        this.this$0 = this$0;
        // Read once at construction; headers added afterwards are not counted.
        this.headerCount = ((ListView)this$0.pullToRefreshListView.getRefreshableView()).getHeaderViewsCount();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.this$0.showStockPopupAt(position - this.headerCount - 1);
        // Returning true consumes the long press, so the item click handler does not also fire.
        return true;
    }
}
