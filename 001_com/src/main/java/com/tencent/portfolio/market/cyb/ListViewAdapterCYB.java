/*
 * Lays out the market page as up to five fixed rows: header, hot list, hot-list footer, fund
 * header and fund list. Each row is a view supplied from outside rather than inflated here. Until
 * every part is set it reports no rows, and if either list is empty it shows only the header.
 */
package com.tencent.portfolio.market.cyb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ListViewAdapterCYB extends BaseAdapter {
    private View headerView, hotBangFooterView, fundHeaderView;
    private CYBHotBangListView hotBangListView;
    private CYBFundListView fundListView;

    public void setHotBangFooterView(View view) {
        this.hotBangFooterView = view;
    }

    public void setHeaderAndHotBang(View header, CYBHotBangListView hotBang) {
        this.headerView = header;
        this.hotBangListView = hotBang;
    }

    public void setFundHeaderAndList(View header, CYBFundListView list) {
        this.fundHeaderView = header;
        this.fundListView = list;
    }

    /**
     * Also refreshes both embedded lists, so their rows redraw along with the outer layout.
     */
    @Override
    public void notifyDataSetChanged() {
        if(hotBangListView != null){
            hotBangListView.refresh();
        }
        if(fundListView != null) {
            fundListView.refresh();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(hotBangListView == null || fundListView == null || headerView == null || fundHeaderView == null || hotBangFooterView == null) {
            return 0;
        }
        // With 3 hot items and 0 funds this returns 1, and only the header row is shown.
        if(hotBangListView.getCount() > 0 && fundListView.getCount() > 0) {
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
     * Each of the five positions is its own view type, so no recycled view is offered for another
     * position; getView ignores convertView and returns the held views.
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
        // In the single-row case the header is returned for any position.
        if(getCount() == 1){
            return this.headerView;
        }
        if(position == 0){
            return this.headerView;
        } else if (position == 1) {
            return hotBangListView;
        } else if (position == 2) {
            return hotBangFooterView;
        } else if (position == 3) {
            return fundHeaderView;
        } else {
            return this.fundListView;
        }
    }
}
