/*
 * Declares a reload request and change notices for all data, a single position, or a range of
 * positions.
 */
package com.tencent.portfolio.stockdetails.interfaces;

public interface IAdapterNotify {

    void refreshData();

    void notifyDataChanged();

    void notifyItemChanged(int position);

    void notifyItemRangeChanged(int positionStart, int itemCount, int position);

    void notifyItemRangeChangedPartial(int positionStart, int itemCount, boolean partial);

}
