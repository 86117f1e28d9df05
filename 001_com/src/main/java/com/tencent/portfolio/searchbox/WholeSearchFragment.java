/*
 * Runs the combined search and shows its results as grouped sections (stocks, plates, news, stock
 * picks, funds and an IPO flag) in an expandable list. Every group is kept expanded, and tapping a
 * group header does nothing. search stores the latest key and issues a request through the shared
 * SearchCallCenter. Successful responses come back through resultListener to onSearchResult, which
 * drops any response whose key is not the latest one and then calls updateResults to refill the
 * adapter and switch the empty-result tips. Failed responses are ignored, so the previous results
 * stay on screen.
 */
package com.tencent.portfolio.searchbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchNewsListData;
import com.tencent.portfolio.searchbox.data.SearchStockPickData;

import java.util.ArrayList;

public class WholeSearchFragment extends SearchBaseFragment {
    private RelativeLayout rootView;
    private ExpandableListView listView = null;
    private View noStockTipsView;
    private WholeSearchAdapter adapter;
    private WholeSearchAdapter.MoreTipsViewClickListener moreTipsListener;
    /**
     * Key of the newest request. Responses carrying any other key are dropped, and it is reset to
     * null once a matching response has been applied.
     */
    private String keyword;
    /**
     * Copied from each applied result's isUnsupportedExist flag, and read only when the empty tips
     * are shown to choose their text.
     */
    private boolean notSupported;
    /**
     * A single listener instance is reused for every search. Its failure callback is empty, so a
     * failed search leaves the list and tips exactly as they were.
     */
    private SearchCallCenter.SearchResultListener resultListener = new SearchCallCenter.SearchResultListener() {
        @Override
        public void onSucceeded(String keyword, Object data) {
            onSearchResult(keyword, data);
        }

        @Override
        public void onFailed(String keyword, int errorCode, int errorType) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        QLog.dd("kelly", "WholeSearchFragment--> onCreateView");
        rootView = (RelativeLayout) inflater.inflate(R.layout.search_whole_search_fragment, container, false);
        // initViews needs rootView to be set, so it has to run after the inflate above.
        initViews();
        // Tips start hidden, so nothing appears until the first result arrives.
        hideNoStockTips();
        return rootView;
    }

    /**
     * The adapter takes moreTipsListener at construction time. setMoreTipsListener therefore has
     * to be called before onCreateView, or the adapter keeps a null listener. The method returns
     * true even when the list view is not found.
     */
    public boolean initViews() {
        listView = (ExpandableListView) rootView.findViewById(R.id.whole_search_list_view);
        if (listView != null) {

            adapter = new WholeSearchAdapter(getContext()
                    , moreTipsListener, new SearchStockItemView.ViewOperationCallBack() {
                        @Override
                        public void onAddMessage(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onAddComplete() {
                            // Redraws the rows after an item's add operation completes, so the row
                            // can reflect the new state.
                            adapter.notifyDataSetChanged();
                        }
                    });

            listView.setAdapter(adapter);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Hides the keyboard only when the user starts dragging the list; flings and
                    // programmatic scrolls leave it open.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        hideInputMethod();
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            // 去掉分组的箭头
            listView.setGroupIndicator(null);

            // 设置父节点不能点击
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the header tap, so a group can never be collapsed
                    // once updateResults has expanded it.
                    return true;
                }
            });
        }
        // Looked up even when the list view is missing; updateResults then bails out through
        // isViewsMissing.
        noStockTipsView = rootView.findViewById(R.id.searchbox_no_stock_tips);
        rootView.findViewById(R.id.searchbox_goto_xuangu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("open_xuangu_for_more");
                // 选股跳转
                RouterFactory.getInstance().jumpToScheme(getContext(),
                        "qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/xuangu\"}"));
            }
        });
        return true;
    }

    /**
     * Stores the listener only. It reaches the adapter only if it is set before initViews builds
     * that adapter.
     */
    public void setMoreTipsListener(WholeSearchAdapter.MoreTipsViewClickListener listener) {
        this.moreTipsListener = listener;
    }

    private void updateResults(ArrayList<BaseStockData> stocks, ArrayList<BaseStockData> plates,
                               SearchNewsListData news, SearchStockPickData stockPicks,
                               ArrayList<BaseStockData> funds, boolean ipo, String searchKey) {
        // Does nothing until onCreateView has found the root, the list and the tips view.
        if (isViewsMissing()) return;
        if (adapter != null) {
            if (ipo) {
                // The exposure event is reported once for each applied result that has the IPO
                // flag set.
                CBossReporter.reportEventName("jichu.sousuoye.zonghetab.ipo_btn_expose");
            }
            // After updateData, the adapter's group count decides both which groups to expand and
            // whether to show the tips.
            adapter.updateData(stocks, plates, news, stockPicks, funds, ipo, searchKey);
            int groups = adapter.getGroupCount();
            // 展开所有的组
            for(int i = 0; i < groups; i++){
                if(!listView.isGroupExpanded(i)){
                    listView.expandGroup(i);
                }
            }
            // 没有内容的的时候，显示无相关内容的提醒
            if (groups > 0) {
                hideNoStockTips();
            }else {
                showNoStockTips();
            }
        }
    }

    private boolean isViewsMissing() {
        return rootView == null
                || listView == null
                || noStockTipsView == null;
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
                // notSupported comes from the most recently applied result and picks between the
                // unsupported-key text and the normal no-result text.
                if (notSupported) {
                    emptyTips.setText(R.string.search_not_support_tips);
                } else {
                    emptyTips.setText(R.string.search_normal_tips);
                }
            }
        }
    }

    private void showToast(String text) {
        TPToast.showToast(rootView, text, 2.0F);
    }

    @Override
    public void search(String searchKey) {
        keyword = searchKey;
        // The key is recorded before the request is sent, so the check in onSearchResult compares
        // every response against the newest request.
        SearchCallCenter.getInstance().searchKey(searchKey, 0, 1, 1, 1, resultListener);
    }

    private void onSearchResult(String searchKey, Object data) {
        // Drops stale responses. For example, if the user searches "ab" and then "abc", a late
        // reply for "ab" is ignored. Because keyword is cleared after a match, a second reply for
        // "abc" is also ignored.
        if (!searchKey.equals(keyword)) return;
        // Null data returns before notSupported is touched, so the previous results and flag stay
        // in place.
        if (data == null) return;
        SearchResultData resultData = (SearchResultData) data;
        notSupported = resultData.isUnsupportedExist;
        updateResults(resultData.stockList, resultData.plateList, resultData.newsListData,
                resultData.stockPickList, resultData.fundList, resultData.ipoFlag, keyword);
        // Clearing keyword stops any further response from being applied until the next search
        // call.
        keyword = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending key search when the view goes away.
        SearchCallCenter.getInstance().cancelKeySearch();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Reports the page event on every appearance, not just the first one.
        CBossReporter.reportEventName("base.search.result.all");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the existing rows on resume without issuing a new search.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
