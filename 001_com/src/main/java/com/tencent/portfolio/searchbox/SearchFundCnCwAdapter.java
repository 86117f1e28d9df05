/*
 * Shows fund search results as a single expandable group titled "基金" whose last child is a footer
 * row. setSearchData resets exposure through the base class, then loads the funds into group 0.
 * Each fund row that is bound is passed to reportExposure before it is built, so exposure reports
 * follow scrolling.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchFundManagerData;

import java.util.ArrayList;

public class SearchFundCnCwAdapter extends SearchFundBaseAdapter{

    public SearchFundCnCwAdapter(FundSearchPresenterImpl presenter, Context context, SearchStockItemView.ViewOperationCallBack viewOperationCallBack) {
        super(presenter, context, viewOperationCallBack);
    }

    @Override
    public void setSearchData(ArrayList<BaseStockData> stockDataList, ArrayList<SearchFundManagerData> fundManDataList, String searchText) {
        // super runs first so the exposure maps are cleared and the delayed flush is scheduled
        // before the new groups exist.
        super.setSearchData(stockDataList, fundManDataList, searchText);
        this.groupTitles.clear();
        this.groupItems.clear();
        this.searchText = searchText;
        // With an empty or null list, no group is added and totalCount keeps its previous value.
        if (stockDataList != null && stockDataList.size() > 0) {
            groupTitles.add("基金");
            groupItems.put(0, stockDataList);
            totalCount = stockDataList.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupItems == null || groupPosition >= groupItems.size()) {
            return 0;
        }
        // One extra child is the footer. For example, 3 funds give 4 children, and child 3
        // (isLastChild) is the footer.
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
            // Exposure is recorded before the row is built, so a row counts as visible as soon as
            // the list asks for it.
            reportExposure(groupPosition, childPosition);
            view = getStockItemView(groupPosition, childPosition, convertView, parent);
        }
        return view;
    }
}
