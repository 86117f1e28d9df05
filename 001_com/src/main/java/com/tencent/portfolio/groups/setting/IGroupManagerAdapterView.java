package com.tencent.portfolio.groups.setting;

/**
 * Adapter-side notifications for row moves and range updates.
 */
interface IGroupManagerAdapterView {
    void notifyItemMoved(int fromPosition, int toPosition, int count);

    void notifyItemRangeChanged(int position, int count);
}
