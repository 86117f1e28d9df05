/*
 * Callback interface that receives the position of a clicked list item.
 */
package com.tencent.portfolio.market;

public interface ListViewItemClickListener {
    void onItemClick(int pos);
}
