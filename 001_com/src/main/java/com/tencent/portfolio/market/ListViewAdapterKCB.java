/*
 * Shows a KCB page as a list of fixed rows built from supplied views: header, hot list, hot list
 * header, fund header and fund list, in that order. getCount stays 0 until all five views are set.
 * It is 5 once both embedded lists have entries, and 1 otherwise, in which case only the header
 * shows. notifyDataSetChanged refreshes both embedded lists before notifying the outer list, so
 * their counts are current when the outer list reads getCount again.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.market.kcb.KCBFundListView;
import com.tencent.portfolio.market.kcb.KCBHotBangListView;

public class ListViewAdapterKCB extends BaseAdapter {

    private KCBHotBangListView hotBangList;
    private View headerView;

    private View fundHeaderView;
    private KCBFundListView fundList;
    private View hotBangHeaderView;

    public void setHotBangList(View headerView, KCBHotBangListView hotBangList) {
        this.headerView = headerView;
        this.hotBangList = hotBangList;
    }

    public void setFundList(View headerView, KCBFundListView fundList) {
        this.fundHeaderView = headerView;
        this.fundList = fundList;
    }

    public void setHotBangHeader(View headerView) {
        this.hotBangHeaderView = headerView;
    }

    @Override
    public void notifyDataSetChanged() {
        if (hotBangList != null) {
            hotBangList.refreshAdapter();
        }
        if (fundList != null) {
            fundList.refreshAdapter();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if ((hotBangList == null)
                || (fundList == null)
                || (headerView == null)
                || (fundHeaderView == null)
                || (hotBangHeaderView == null)) {
            return 0;
        }
        // For example, an empty fund list with a filled hot list gives 1, which hides both lists
        // and their headers.
        if (hotBangList.getCount() > 0 && fundList.getCount() > 0) {
            return 5;
        }
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position has its own view type, so the list never passes one row's view to another
     * position as convertView.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When only one row exists, the header is returned whatever position is asked for.
        if (getCount() == 1) {
            return headerView;
        }
        if (position == 0) {
            return headerView;
        }
        if (position == 1) {
            return hotBangList;
        }
        if (position == 2) {
            return hotBangHeaderView;
        }
        if (position == 3) {
            return fundHeaderView;
        }
        // Position 4 and any later position get the fund list.
        return fundList;
    }
}
