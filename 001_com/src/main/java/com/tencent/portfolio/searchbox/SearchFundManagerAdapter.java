/*
 * Shows fund manager search results as a single group titled "基金 ", with a trailing space, and a
 * footer as the last child. getMoreView uses that title to tell this group apart from the fund
 * group. Manager rows are built by getFundManagerView and are not passed to reportExposure, so
 * exposure reports send nothing for this list.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchFundManagerData;

import java.util.ArrayList;

public class SearchFundManagerAdapter extends SearchFundBaseAdapter {
    public SearchFundManagerAdapter(FundSearchPresenterImpl presenter, Context context, SearchStockItemView.ViewOperationCallBack viewOperationCallBack) {
        super(presenter, context, viewOperationCallBack);
    }

    @Override
    public void setSearchData(ArrayList<BaseStockData> stockDataList, ArrayList<SearchFundManagerData> fundManDataList, String searchText) {
        super.setSearchData(stockDataList, fundManDataList, searchText);
        this.groupTitles.clear();
        this.groupItems.clear();
        // The list is notified once after clearing and again after loading, so an empty result
        // still refreshes the view.
        notifyDataSetChanged();
        this.searchText = searchText;

        if (fundManDataList != null && fundManDataList.size() > 0) {
            groupTitles.add("基金 ");
            groupItems.put(0, fundManDataList);
            // managerTotalCount changes only when there are results; an empty search keeps the old
            // count.
            managerTotalCount = fundManDataList.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupItems == null || groupPosition >= groupItems.size()) {
            return 0;
        }
        // Manager count plus one footer row; the footer is the child where isLastChild is true.
        return groupItems.get(groupPosition).size() + 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getSearchHeaderView(groupPosition, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        if (isLastChild) {
            view = getFundNumberView(groupPosition, convertView, parent);
        } else {
            view = getFundManagerView(groupPosition, childPosition, convertView, parent);
        }
        return view;
    }
}
