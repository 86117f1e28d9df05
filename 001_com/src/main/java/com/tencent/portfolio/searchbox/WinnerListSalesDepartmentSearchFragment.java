/*
 * Searches sales departments by keyword and lists the matches in a pull-to-refresh list with
 * pulling turned off. search records the key and calls SearchCallCenter.searchSalesDepartment.
 * Both success and failure go through onSearchResult, and a failure is passed on as null data.
 * updateList then either fills the list and adds a footer, or hides the list and shows the
 * no-result tips. onDestroyView cancels any pending sales-department search.
 */
package com.tencent.portfolio.searchbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.searchbox.data.SearchWInnerListYybData;

import java.util.ArrayList;

/**
 * 龙虎榜营业部搜索界面
 */
public class WinnerListSalesDepartmentSearchFragment extends SearchBaseFragment {

    private RelativeLayout rootView;
    private PullToRefreshListView listView = null;
    private View noStockTipsView;
    private SalesDepartmentSearchAdapter adapter;
    /**
     * Newest requested key. It is cleared after a matching response, so later replies are ignored
     * until the next search.
     */
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        QLog.dd("SalesDepartmentSearch", "营业部搜索：WinnerListSalesDepartmentSearchFragment--> onCreateView");
        rootView = (RelativeLayout) inflater.inflate(R.layout.winner_list_search_fragment, container, false);
        initViews();
        // Tips stay hidden until a response has been applied.
        hideNoStockTips();
        return rootView;
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending sales-department request when the view is torn down.
        SearchCallCenter.getInstance().cancelSalesDepartmentSearch();
    }

    @Override
    public void search(final String searchKey) {
        keyword = searchKey;
        SearchCallCenter.getInstance().searchSalesDepartment(searchKey, new SearchCallCenter.SalesDepartmentSearchResultCallback() {

            @Override
            public void onSucceeded(String keyword, boolean addAll, Object data) {
                // The addAll flag is not used; every success replaces the whole list.
                onSearchResult(keyword, data);
            }

            @Override
            public void onFailed(String keyword, int errorCode, int errorType) {
                // A failure is turned into null data, so updateList shows the no-result tips and
                // hides the list.
                onSearchResult(keyword, null);
            }
        });
    }

    public boolean initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.winnerlist_stock_list_view);
        if (listView != null) {
            // Turns off pull-to-refresh, so the widget acts as a plain scrolling list.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);

            adapter = new SalesDepartmentSearchAdapter(getContext());

            // The adapter is set on the inner ListView that the pull-to-refresh wrapper holds.
            listView.getRefreshableView().setAdapter(adapter);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Hides the keyboard only when the user starts a touch drag.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        hideInputMethod();
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }

        // The tips view is found independently of the list; isViewsMissing checks both.
        noStockTipsView = rootView.findViewById(R.id.winner_list_no_stock_tips);
        return true;
    }

    private void hideNoStockTips() {
        if (noStockTipsView != null) {
            noStockTipsView.setVisibility(View.GONE);
        }
    }

    private void showNoStockTips() {
        if (noStockTipsView != null) {
            noStockTipsView.setVisibility(View.VISIBLE);
        }
    }


    private void onSearchResult(String searchKey, Object data) {
        // Ignores replies for any key other than the newest request, and all replies once keyword
        // has been cleared.
        if (!searchKey.equals(keyword)) return;
        // Unchecked cast. A null from the failure path stays null and is handled in updateList.
        ArrayList<SearchWInnerListYybData> salesDepartmentList = (ArrayList<SearchWInnerListYybData>) data;
        updateList(salesDepartmentList, keyword);
        keyword = null;
    }

    private void updateList(ArrayList<SearchWInnerListYybData> dataList, String searchKey) {
        if (isViewsMissing()) return;
        if (adapter != null) {
            // The adapter receives the data even when it is empty or null, so old rows are
            // replaced.
            adapter.setData(dataList, searchKey);
        }

        // 搜索的数据为空时，要显示无相关内容的提醒
        if (dataList != null && dataList.size() > 0 && adapter != null) {
            hideNoStockTips();
            // Adds the no-more footer only while the inner list has fewer than two footers, so
            // repeated results don't stack them. For example, with one footer present a new one is
            // added, and with two present none is added.
            if (listView.getRefreshableView().getFooterViewsCount() < 2) {
                listView.getRefreshableView().addFooterView(createNoMoreView());
            }
            listView.setVisibility(View.VISIBLE);
        } else {
            showNoStockTips();
            // An empty or null result hides the list entirely and leaves only the tips visible.
            listView.setVisibility(View.GONE);
        }
    }

    private boolean isViewsMissing() {
        return rootView == null
                || listView == null
                || noStockTipsView == null;
    }

}
