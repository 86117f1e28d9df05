/*
 * Lays out fund search results in an expandable list with up to three groups: stocks, then
 * SearchFundManagerData entries, then a hint group with no children, added when either of the
 * first two exists. The group titles in groupTitles decide which row views are built, and
 * groupItems holds the children by group index. When managers also exist, more than 8 stocks show
 * 8 plus a fold row that reveals the rest in place. More than 3 managers show 3 plus a row that
 * calls viewOperation.onShowMore. setSearchData must run before the list asks for views.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchFundManagerData;

import java.util.ArrayList;

public class SearchFundAllAdapter extends SearchFundBaseAdapter {

    /**
     * True while the stock group is cut to 8 rows plus a fold row; it also switches the hint
     * group's header to the search-header style.
     */
    private boolean folded = false;


    public SearchFundAllAdapter(FundSearchPresenterImpl presenter, Context context, SearchStockItemView.ViewOperationCallBack callBack) {
        super(presenter, context, callBack);
    }

    /**
     * Rebuilds every group from scratch. folded is set only when there are more than 8 stocks and
     * at least one manager entry, and isExpanded when there are more than 3 manager entries.
     * Titles are added in group order, so the manager group sits at index 0 when there are no
     * stocks.
     */
    @Override
    public void setSearchData(ArrayList<BaseStockData> stocks, ArrayList<SearchFundManagerData> fundInfoData, String searchText) {
        super.setSearchData(stocks, fundInfoData, searchText);
        groupTitles.clear();
        groupItems.clear();
        notifyDataSetChanged();
        //是否是收起的
        folded = false;
        this.searchText = searchText;
        int groupPosition = 0;
        if (stocks != null && stocks.size() > 0) {
            groupTitles.add("\u57fa\u91d1");
            groupItems.put(groupPosition, stocks);
            folded = stocks.size() > 8;
            totalCount = stocks.size();
            groupPosition++;
        }
        if (fundInfoData != null && fundInfoData.size() > 0) {
            groupTitles.add("\u57fa\u91d1 ");
            groupItems.put(groupPosition, fundInfoData);
            isExpanded = fundInfoData.size() > 3;
            managerTotalCount = fundInfoData.size();

        } else {
            //没有基金经理是不收起的
            folded = false;
        }
        // The hint title gets no groupItems entry, so getChildrenCount gives it no children.
        if (groupTitles.size() != 0) {
            groupTitles.add("\u57fa\u91d1\u7684\u6570\u91cf\u63d0\u793a");
        }
        notifyDataSetChanged();
    }


    /**
     * Example: with both stocks and managers, groupItems has keys 0 and 1, so the hint group at
     * index 2 fails the size check and returns 0. A folded stock group returns 9, eight rows plus
     * the fold row; more than 3 managers return 4, three rows plus the more row.
     */
    @Override
    public int getChildrenCount(int groupPostion) {
        if (groupItems == null || groupPostion >= groupItems.size()) {
            return 0;
        }
        String title = groupTitles.get(groupPostion);
        if ("\u57fa\u91d1".equals(title)) {
            return folded ? 9 : groupItems.get(groupPostion).size();
        } else if ("\u57fa\u91d1 ".equals(title)) {
            return isExpanded ? 4 : groupItems.get(groupPostion).size();
        }
        // 默认不展示内容
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String titleStr = groupTitles.get(groupPosition);
        View view = convertView;
        if ("\u57fa\u91d1".equals(titleStr)) {
            view = getSearchHeaderView(groupPosition, convertView, parent);
        } else if ("\u57fa\u91d1 ".equals(titleStr)) {
            if (groupPosition == 0) {
                //没有基金数据时，基金经理是第一个分组，展示跟基金一样的标题
                view = getSearchHeaderView(groupPosition, convertView, parent);
            } else {
                //基金经理排在基金之后
                view = getGroupHeaderView(groupPosition, convertView, parent);
            }
        } else if ("\u57fa\u91d1\u7684\u6570\u91cf\u63d0\u793a".equals(titleStr)) {
            //如果收起的，展示跟基金一样的标题
            if (folded) {
                view = getSearchHeaderView(groupPosition, convertView, parent);
            } else {
                view = getFundNumberView(groupPosition, convertView, parent);
            }
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View itemView;
        String title = groupTitles.get(groupPosition);
        // The last child becomes an action row only when its group was cut short, matching the
        // extra row counted in getChildrenCount; only real stock rows go through reportExposure.
        if ("\u57fa\u91d1".equals(title)) {
            //基金结果
            //折叠，最后一个是显示更多按钮
            if (isLastChild && folded) {
                itemView = createFoldItemView(parent, title, groupPosition);
            } else {
                reportExposure(groupPosition, childPosition);
                itemView = getStockItemView(groupPosition, childPosition, convertView, parent);
            }

        } else if (isLastChild && isExpanded) {
            //基金经理超过子项目，最后一个为更多按钮
            itemView = getMoreView(parent, title, groupPosition);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    viewOperation.onShowMore();
                    MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.fundtab.fundmanager_more_click");
                }
            });
        } else {
            //基金经理
            itemView = getFundManagerView(groupPosition, childPosition, convertView, parent);
        }
        return itemView;
    }

    /**
     * 折叠项视图，点击后展开全部基金
     */
    private View createFoldItemView(ViewGroup parent, String title, final int position) {
        View foldItemView = LayoutInflater.from(context).inflate(com.tencent.portfolio.R.layout.searchboox_item_fold, parent, false);
        foldItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Clearing folded makes getChildrenCount return the full stock count, and after
                // the refresh the hint group shows getFundNumberView.
                folded = false;
                notifyDataSetChanged();
                MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.fundtab.fund_fold_click");
            }
        });
        return foldItemView;
    }


}
