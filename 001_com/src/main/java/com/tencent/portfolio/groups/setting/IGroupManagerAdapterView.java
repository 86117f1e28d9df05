package com.tencent.portfolio.groups.setting;

/**
 * Adapter-side notifications for rows moved out of and into the displayed block.
 */
interface IGroupManagerAdapterView {
    void notifyItemMoved(int fromPosition, int toPosition, int count);

    void notifyItemAdded(int fromPosition, int toPosition);
}
