/*
 * Shows stock-pick search results in a list that takes turns with an empty-tips view, so only one
 * of the two is visible at a time. search() records the keyword and asks the shared
 * SearchCallCenter to run the query. Successful answers come back through resultCallback to
 * onSearchResult, which keeps only the answer for the latest keyword and passes its items to
 * showSearchResults. A touch scroll on the list hides the input method, a button opens the
 * stock-picking page through the router, and onDestroyView cancels the pending request.
 */
package com.tencent.portfolio.searchbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.searchbox.data.SearchStockPickData;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;

import java.util.ArrayList;

public class StockPickSearchFragment extends SearchBaseFragment {

    private RelativeLayout rootView;
    private ListView resultListView = null;
    private StockPickSearchAdapter resultAdapter;
    private View emptyTipsView;
    private String searchKeyword;

    /**
     * Successful responses are passed on with the keyword they answer, so onSearchResult can drop
     * answers to older queries.
     */
    private SearchCallCenter.StockPickSearchResultCallback resultCallback = new SearchCallCenter.StockPickSearchResultCallback() {
        @Override
        public void onSucceeded(String keyword, boolean success, Object object) {
            onSearchResult(keyword, object);
        }

        @Override
        public void onFailed(String keyword, int area, int error) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd("StockPickSearchFragment", "StockPickSearchFragment--> onCreateView");

        // Inflated with attachToRoot false because the returned view is attached by the fragment
        // machinery. initViews must run before showResultList, which works on the fields that
        // initViews sets.
        rootView = (RelativeLayout) inflater.inflate(R.layout.search_stock_pick_search_fragment, container, false);
        initViews();
        showResultList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels the outstanding stock-pick request while the views are being torn down.
        SearchCallCenter.getInstance().cancelStockPickSearch();
        super.onDestroyView();
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows that already exist when the fragment comes back. The adapter is null
        // only if the layout had no list view.
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void search(String keyword) {
        // The keyword is stored before the request is sent, so the callback can match the response
        // against it.
        searchKeyword = keyword;
        SearchCallCenter.getInstance().searchStockPick(keyword, resultCallback);
    }

    private void initViews() {
        // 初始化列表
        resultListView = (ListView) rootView.findViewById(R.id.stock_pick_search_list_view);
        // Without a list view no adapter is created, and showSearchResults then returns early
        // through isViewsNull.
        if (resultListView != null) {
            resultAdapter = new StockPickSearchAdapter(getContext());
            resultListView.setAdapter(resultAdapter);
            resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Only a scroll driven by the user's finger hides the keyboard, not a fling or
                    // the idle state.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        hideInputMethod();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }

        emptyTipsView = rootView.findViewById(R.id.searchbox_no_stock_tips);

        // 跳转到选股
        rootView.findViewById(R.id.searchbox_goto_xuangu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("open_xuangu_for_more");
                // The route target is a JSON object, URL-encoded into the info query parameter.
                String xuanguInfo = "{\"path\":\"hangqing/xuangu\"}";
                RouterFactory.getInstance().jumpToScheme(getContext(), "qqstock://GotoAppLocation?info=" + RouterUtil.encode(xuanguInfo));
            }
        });
    }

    /**
     * A single missing view is enough to skip rendering results.
     */
    private boolean isViewsNull() {
        return (rootView == null || resultListView == null || emptyTipsView == null);
    }

    private void showResultList() {
        if (emptyTipsView != null) {
            emptyTipsView.setVisibility(View.GONE);
        }
        if (resultListView != null) {
            resultListView.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyTips() {
        if (emptyTipsView != null) {
            emptyTipsView.setVisibility(View.VISIBLE);
        }
        if (resultListView != null) {
            resultListView.setVisibility(View.GONE);
        }
    }

    private void onSearchResult(String keyword, Object object) {
        // Suppose "a" is searched and then "ab": a late answer for "a" no longer matches and is
        // ignored. Clearing the keyword after a match also drops any repeated answer for the same
        // query.
        if (keyword.equals(searchKeyword) && object != null) {
            SearchStockPickData data = (SearchStockPickData) object;
            showSearchResults(data.items, searchKeyword);
            searchKeyword = null;
        }
    }

    private void showSearchResults(ArrayList<SearchStockPickItemData> datas, String keyword) {
        if (isViewsNull()) {
            return;
        }
        if (resultAdapter != null) {
            // 更新列表数据
            resultAdapter.setData(datas, keyword);
            if (resultAdapter.getCount() > 0) {
                showResultList();
                // The footer is added only on the first non-empty result. Later searches reuse it,
                // because each call to addFooterView would add one more footer.
                if (resultListView.getFooterViewsCount() < 1) { // 避免重复添加
                    View footer = createNoMoreView();
                    resultListView.addFooterView(footer);
                }
            } else {
                // When the adapter holds zero items, the list is hidden and the tips are shown.
                showEmptyTips();
            }
        }
    }
}
