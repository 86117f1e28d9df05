/*
 * Runs the winner-list stock search, using search type 4, and shows the stocks in a
 * pull-to-refresh list with pulling disabled. search records the key and calls
 * SearchCallCenter.searchKey. A success is applied through onSearchResult. A failure for the
 * newest key resets notSupported and applies an empty list, which shows the tips. The fragment is
 * the adapter's SearchBoxViewEventListener, so a tapped row arrives in onListItemClicked, which
 * opens the winner-list detail page and records history when working style 2 is 6.
 */
package com.tencent.portfolio.searchbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;

public class WinnerListSearchFragment extends SearchBaseFragment implements SearchBoxViewEventListener {

    private RelativeLayout rootView;
    private PullToRefreshListView listView = null;
    private View noStockTipsView;
    private StockSearchAdapter adapter;
    /**
     * Newest requested key. Both the success and failure paths compare against it and then clear
     * it.
     */
    private String keyword;
    /**
     * Taken from the last applied success and reset to false on failure. It chooses the text of
     * the empty tips.
     */
    private boolean notSupported;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        QLog.dd("WinnerListSearch", "龙虎榜搜索：WinnerListSearchFragment--> onCreateView");
        rootView = (RelativeLayout) inflater.inflate(R.layout.winner_list_search_fragment, container, false);
        initViews();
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
        // Cancels the pending key search when the view is destroyed.
        SearchCallCenter.getInstance().cancelKeySearch();
    }

    @Override
    public void search(final String searchKey) {
        keyword = searchKey;
        // The type comes from getSearchType, which returns 4. The remaining arguments are fixed
        // values passed with every request.
        SearchCallCenter.getInstance().searchKey(searchKey, getSearchType(), 1, 0, 0, new SearchCallCenter.SearchResultListener() {
            @Override
            public void onSucceeded(String keyword, Object data) {
                onSearchResult(keyword, data);
            }

            @Override
            public void onFailed(String keyword, int errorCode, int errorType) {
                // Unlike the success path, this also guards against a null key before comparing it
                // with the newest request.
                if (keyword == null || !keyword.equals(WinnerListSearchFragment.this.keyword)) return;
                // Resets the flag so the tips show the normal no-result text rather than the
                // unsupported text.
                notSupported = false;
                // An empty list makes updateList hide the list and show the tips.
                updateList(new ArrayList<BaseStockData>(), keyword);
                WinnerListSearchFragment.this.keyword = null;
            }
        });
    }

    @Override
    public void onListItemClicked(BaseStockData stockData) {
        // Opens the page only when working style 2 equals 6; otherwise the tap does nothing.
        if (getWorkingStyle2() == 6) {
            // 跳转个股页
            openStockDetail(stockData);

            //添加到本地缓存中
            if (!stockData.isZS()) {
                SearchBoxData.getInstance().addWinnerListHistory(stockData);
            }
        }
    }

    @Override
    public void onListViewFooterClicked() {

    }

    public boolean initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.winnerlist_stock_list_view);
        if (listView != null) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);

            // The adapter is created with style 6, and this fragment is then registered as its
            // click listener.
            adapter = new StockSearchAdapter(getContext(), 6, new SearchStockItemView.ViewOperationCallBack() {
                @Override
                public void onAddMessage(String s) {

                }

                @Override
                public void onAddComplete() {
                    // Redraws the rows once an add operation completes; the add message itself is
                    // dropped.
                    adapter.notifyDataSetChanged();
                }
            });
            adapter.setListener(this);

            // Sets the adapter on the inner ListView held by the wrapper.
            listView.getRefreshableView().setAdapter(adapter);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Starting a touch drag on the list hides the keyboard.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        hideInputMethod();
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }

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
            TextView emptyTips = (TextView) noStockTipsView.findViewById(R.id.search_empty_tis);
            if (emptyTips != null) {
                if (notSupported) {
                    emptyTips.setText(R.string.search_not_support_tips);
                } else {
                    emptyTips.setText(R.string.search_normal_tips);
                }
            }
        }
    }

    private void onSearchResult(String searchKey, Object data) {
        // Drops stale replies, e.g. a reply for "60" that arrives after a search for "600".
        if (!searchKey.equals(keyword)) return;

        SearchResultData resultData = (SearchResultData) data;
        // The flag is stored before updateList runs, so an empty result shows the matching tip
        // text.
        notSupported = resultData.isUnsupportedExist;
        updateList(resultData.stockList, keyword);
        // Clearing the key means duplicate replies for the same search are ignored.
        keyword = null;
    }

    private void updateList(ArrayList<BaseStockData> dataList, String searchKey) {
        if (isViewsMissing()) return;
        if (adapter != null) {
            adapter.setData(dataList, searchKey);
        }

        // 搜索的数据为空时，要显示无相关内容的提醒
        if (dataList != null && dataList.size() > 0 && adapter != null) {
            hideNoStockTips();
            // A footer is added only while fewer than two exist, so repeated results do not stack
            // footers.
            if (listView.getRefreshableView().getFooterViewsCount() < 2) {
                listView.getRefreshableView().addFooterView(createNoMoreView());
            }
            listView.setVisibility(View.VISIBLE);
        } else {
            showNoStockTips();
            // An empty or null list leaves only the tips visible.
            listView.setVisibility(View.GONE);
        }
    }

    private boolean isViewsMissing() {
        return rootView == null
                || listView == null
                || noStockTipsView == null;
    }

    private void openStockDetail(BaseStockData stockParam){
        // A null stock is ignored. Otherwise the stock code and name are passed as page parameters
        // to the winner-list detail page.
        if (stockParam != null) {
            WebPageBean pageBean = new WebPageBean();
            pageBean.p_key = "winnersliststockdetail";
            pageBean.p_title = "个股龙虎榜";
            pageBean.p_showNav = true;
            pageBean.p_param = new HashMap<>();
            pageBean.p_param.put("stockCode",stockParam.mStockCode.toString(12));
            pageBean.p_param.put("stockName",stockParam.mStockName);

            RouterFactory.getInstance().jumpToScheme(getContext(), "qqstock://Hippy?info=" + RouterUtil.encode(pageBean.toJson()));
        }
    }

    private int getSearchType() {
        // Sent as the search type in every request this fragment makes.
        return 4;
    }
}
