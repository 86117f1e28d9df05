/*
 * Shows block search results in a list whose pull-to-refresh is switched off, and shows an
 * empty-state view when nothing matches. search() stores the keyword and asks the shared
 * SearchCallCenter for results. onSearchResult drops any reply whose key no longer matches that
 * keyword, then passes plateList to updateResults. updateResults fills the adapter and switches
 * between the list and the empty tips. A touch scroll hides the soft keyboard, a button in the
 * layout opens a stock-picking screen through the router, and pending key searches are cancelled
 * when the view is destroyed.
 */
package com.tencent.portfolio.searchbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

public class BlockSearchFragment extends SearchBaseFragment{
    private RelativeLayout mRootView;
    private PullToRefreshListView mStockListView = null;
    private View mNoStockTipsView;
    private StockSearchAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd("kelly", "BlockSearchFragment--> onCreateView");
        mRootView = (RelativeLayout) inflater.inflate(R.layout.stock_search_fragment, container, false);
        initViews();
        // The empty tips start hidden, so the message does not appear before any search has
        // answered.
        hideNoStockTips();
        return mRootView;
    }

    public boolean initViews() {
        mStockListView = (PullToRefreshListView) mRootView.findViewById(R.id.searchbox_stock_list_view);
        if (null != mStockListView) {
            mStockListView.setMode(PullToRefreshBase.Mode.DISABLED);
            // Work type 4 is the same value CommentInputSearchAdapter passes for plate rows.
            // onAddComplete redraws the list once an item's add action finishes.
            mAdapter = new StockSearchAdapter(getContext(), 4, new SearchStockItemView.ViewOperationCallBack() {
                @Override
                public void onAddMessage(String msg) {
                    showToast(msg);
                }

                @Override
                public void onAddComplete() {
                    mAdapter.notifyDataSetChanged();
                }
            });
            mStockListView.getRefreshableView().setAdapter(mAdapter);
            mStockListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            //列表滑动时，隐藏软键盘
                            hideInputMethod();
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
        //空界面
        mNoStockTipsView = mRootView.findViewById(R.id.searchbox_no_stock_tips);

        mRootView.findViewById(R.id.searchbox_goto_xuangu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("open_xuangu_for_more");
                // The router receives an encoded JSON path for the stock-picking location inside
                // the app scheme.
                RouterFactory.getInstance().jumpToScheme(getContext(),"qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/xuangu\"}"));
            }
        });
        return true;
    }

    private void hideNoStockTips() {
        if (null != mNoStockTipsView) {
            mNoStockTipsView.setVisibility(View.GONE);
        }
    }

    private void showNoStockTips() {
        if (null != mNoStockTipsView) {
            mNoStockTipsView.setVisibility(View.VISIBLE);
        }
    }

    private void showToast(String msg) {
        if (null != mRootView) {
            TPToast.showToast(mRootView, msg, 2.0F);
        }
    }


    public void updateResults(ArrayList<BaseStockData> blocks, String keywords) {
        // If onCreateView has not built all three views yet, the result is dropped and nothing is
        // shown.
        if (areViewsMissing()) {
            return;
        }
        if (null != mAdapter) {
            mAdapter.setData(blocks, keywords);
        }

        // A null or empty list, or a missing adapter, takes the else branch: the empty tips show
        // and the list hides.
        if (null != blocks && blocks.size() > 0 && null != mAdapter) {
            hideNoStockTips();
            //加入"没有更多"提示
            if (mStockListView.getRefreshableView().getFooterViewsCount() <2 ) {
                mStockListView.getRefreshableView().addFooterView(createNoMoreView());
            }
            mStockListView.setVisibility(View.VISIBLE);
        } else {
            showNoStockTips();
            mStockListView.setVisibility(View.GONE);
        }
    }

    private boolean areViewsMissing() {
        return null == mRootView || null == mStockListView || null == mNoStockTipsView;
    }
    private String searchKeyword;

    @Override
    public void search(String key) {
        searchKeyword = key;
        SearchCallCenter.getInstance().searchKey(key, 0, 0, 1, 0, new SearchCallCenter.SearchResultListener() {
            @Override
            public void onSucceeded(String aKey, Object aObjData) {
                onSearchResult(aKey, aObjData);
            }

            @Override
            public void onFailed(String aKey, int aErrorType, int aErrorCode) {

            }
        });
    }

    private void onSearchResult(String aKey, Object aObjData) {
        // Only the reply for the latest keyword is applied. Clearing searchKeyword afterwards
        // means a later callback for the same key fails the equals check and is ignored.
        if (aKey.equals(searchKeyword) && aObjData != null) {
            SearchResultData cResultData = (SearchResultData)aObjData;
            updateResults(cResultData.plateList, searchKeyword);
            searchKeyword = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending key search on the shared SearchCallCenter as the views are torn
        // down.
        SearchCallCenter.getInstance().cancelKeySearch();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Reports a page-view event each time this result page appears.
        CBossReporter.reportEventName("base.search.result.block");
    }
}
