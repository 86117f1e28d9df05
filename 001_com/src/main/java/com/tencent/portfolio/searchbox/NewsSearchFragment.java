/*
 * Shows paged news results for a keyword. A sort header switches between "default" and "time"
 * order, and a footer loads further pages as the user scrolls. search and both sort listeners
 * reset paging and call requestNews; scrolling to the end calls loadNextPage. Each request goes
 * through SearchCallCenter with the current offset, session id and sort type. On success,
 * handleNewsResult fills newsList, and then the adapter, footer and sort header are refreshed from
 * it. isLoading, isNewSearch, pageOffset, sessionId and hasMore are shared state that these steps
 * read and update in turn.
 */
package com.tencent.portfolio.searchbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.searchbox.data.SearchNewsItemData;
import com.tencent.portfolio.searchbox.data.SearchNewsListData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.util.ArrayList;

public class NewsSearchFragment extends SearchBaseFragment{
    private RelativeLayout rootView;
    private NewsSearchAdapter adapter;
    private PullToRefreshListView listView = null;
    private ArrayList<SearchNewsItemData> newsList = new ArrayList<>();
    private View noResultTips;
    private SocialListViewFooterView footerView;
    private SearchResultNewsSortHeaderView sortHeader;
    /**
     * Offset of the next page to request: 0 for a new search, otherwise the number of items
     * already loaded.
     */
    private int pageOffset = 0;
    /**
     * Session token from the last response, sent with the next request. An empty string starts a
     * new session.
     */
    private String sessionId = "";
    /**
     * Set from the response's has_next flag; it decides whether the footer marks the end of all
     * items.
     */
    private boolean hasMore;
    private String keyword;
    private boolean isLoading = false;
    /**
     * True while the pending response should replace the list rather than be appended to it.
     */
    private boolean isNewSearch;
    private String sortType = "default";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd("SearchDebug","NewsSearchFragment--> onCreateView");
        rootView = (RelativeLayout) inflater.inflate(R.layout.stock_search_fragment, container, false);
        initViews();
        hideNoResultTips();
        return rootView;
    }

    /**
     * Wires up the list, footer, sort header and xuangu link. It needs rootView to be inflated
     * first and always returns true.
     */
    public boolean initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.searchbox_stock_list_view);
        if (listView != null) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            adapter = new NewsSearchAdapter(getContext());
            listView.getRefreshableView().setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // Hides the keyboard as soon as the user starts dragging the list.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == i) {
                        hideInputMethod();
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                    if (footerView != null) {
                        footerView.setOnScrollParamsMethod(i, i2, i3);
                    }
                    // The footer calls below rely on shouldLoadMore, which already requires
                    // footerView to be non-null.
                    if (shouldLoadMore()) {
                        loadNextPage();
                        footerView.stopShowFooterWording();
                        footerView.startShowFooterLoading();
                    }
                }
            });
        }

        noResultTips = rootView.findViewById(R.id.searchbox_no_stock_tips);
        footerView = new SocialListViewFooterView(getContext(), SocialListViewFooterView.StyleType.FooterBlackInPanda);
        View sortHeaderView = rootView.findViewById(R.id.searchbox_result_sort);
        if (sortHeaderView != null) {
            sortHeader = new SearchResultNewsSortHeaderView(sortHeaderView);
            sortHeader.setDefaultSortListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the sort that is already active does nothing. Switching sorts resets
                    // to the first page and a new session, scrolls to the top, and searches the
                    // same keyword again.
                    if (TextUtils.equals(sortType, "default")) {
                       return;
                    }
                    sortType = "default";
                    isNewSearch = true;
                    pageOffset = 0;
                    sessionId = "";
                    ((ListView)listView.getRefreshableView()).setSelection(0);
                    requestNews(keyword, sortType);
                }
            });
            sortHeader.setTimeSortListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same reset as the default sort, applied with the "time" order.
                    if (TextUtils.equals(sortType, "time")) {
                        return;
                    }
                    sortType = "time";
                    isNewSearch = true;
                    pageOffset = 0;
                    sessionId = "";
                    ((ListView)listView.getRefreshableView()).setSelection(0);
                    requestNews(keyword, sortType);
                }
            });
        }
        rootView.findViewById(R.id.searchbox_goto_xuangu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("open_xuangu_for_more");
                RouterFactory.getInstance().jumpToScheme(getContext(),
                        "qqstock://GotoAppLocation?" +
                                "info=" + RouterUtil.encode("{\"path\":\"hangqing/xuangu\"}"));
            }
        });
        return true;
    }

    /**
     * More is loaded only when the last row is visible, the footer has not marked the end of all
     * items, the list already has rows, and no request is in flight. This allows at most one page
     * request at a time.
     */
    private boolean shouldLoadMore() {
        return (footerView != null
                && footerView.getIsVisiableItemEnd()
                && !footerView.getIsAllItemsEnd())
                && adapter != null && adapter.getCount() > 0
                && !isLoading;
    }

    private void hideNoResultTips() {
        if (noResultTips != null) {
            noResultTips.setVisibility(View.GONE);
        }
    }

    private void showNoResultTips() {
        if (noResultTips != null) {
            noResultTips.setVisibility(View.VISIBLE);
        }
    }

    private void updateNewsList() {
        // Without the list or the no-result view there is nothing to update, and the adapter keeps
        // its old data.
        if (areViewsMissing()) {
            return;
        }
        if (adapter != null) {
            adapter.setData(newsList, keyword);
        }

        // An empty list, or a missing adapter, shows the no-result tip.
        if (newsList == null || newsList.size() <= 0 || adapter == null) {
            showNoResultTips();
        } else {
            hideNoResultTips();
        }
    }

    private boolean areViewsMissing() {
        return rootView == null
                || listView == null
                || noResultTips == null;
    }

    @Override
    public void search(String keyword) {
        // A new keyword always restarts from offset 0 with an empty session and keeps the current
        // sort.
        this.keyword = keyword;
        isNewSearch = true;
        pageOffset = 0;
        sessionId = "";
        requestNews(keyword, sortType);
    }

    private void requestNews(String keyword, String sortType) {
        // Stays true until one of the paths below clears it, which blocks further page loads in
        // the meantime.
        isLoading = true;
        int requestID = SearchCallCenter.getInstance().searchNews(keyword, pageOffset, sessionId, sortType, new SearchCallCenter.NewsSearchResultCallback() {
            @Override
            public void onSucceeded(String reqKey, boolean isDisk, Object retData) {
                isLoading = false;
                handleNewsResult(reqKey, isDisk, retData);
                updateFooter();
                updateSortHeader();
            }

            @Override
            public void onFailed(String requestKey, int requestKind, int errorType) {
                isLoading = false;
            }
        });
        if (requestID != 0) {
            isLoading = false;
            updateFooter();
            updateSortHeader();
        }
    }

    private void loadNextPage() {
        isNewSearch = false;
        // For example, with 20 items loaded, the next request starts at offset 20.
        pageOffset = newsList.size();
        requestNews(keyword, sortType);
    }

    private void handleNewsResult(String reqKey, boolean isDisk, Object retData) {
       // A response for a different keyword is dropped, so a late reply cannot overwrite the
       // current search.
       if (!reqKey.equals(keyword)) {
           return;
       }

        SearchNewsListData newsData = (SearchNewsListData) retData;

        // When paging, only network results are appended; a disk result is ignored.
        if (!isNewSearch) {
            if (!isDisk) {
                if (newsData != null && newsData.items != null) {
                    newsList.addAll(newsData.items);
                }
            }
        } else {
            // For a new search, a disk result is applied only while the list is empty, so it never
            // replaces rows that are already loaded.
            if (isDisk && newsList.size() > 0) {
                return;
            }
            newsList.clear();
            if (newsData != null && newsData.items != null) {
                newsList.addAll(newsData.items);
            }
        }
        updateNewsList();

        if (newsData != null) {
            // has_next is parsed into totalCount, so another page is allowed only when the value
            // is 1. A null response ends paging.
            hasMore = newsData.totalCount == 1;
        } else {
            hasMore = false;
        }
        if (newsData != null) {
            // The returned req_session becomes the session id for the next page request.
            sessionId = newsData.message;
        }
    }

    private void updateFooter() {
        // With no rows the footer is removed; otherwise it is shown with the current end state.
        if (adapter != null && adapter.getCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        if (listView != null && footerView != null) {
            // The footer view is added only while the list has fewer than two footers attached.
            if (listView.getRefreshableView().getFooterViewsCount() < 2) {
                listView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView());
            }
            // With no more pages the footer shows its end wording, and shouldLoadMore then stops
            // requesting.
            boolean isAllItemsEnd = !hasMore;
            footerView.setIsAllItemsEnd(isAllItemsEnd);
            footerView.stopShowFooterLoading();
            footerView.startShowFooterWording(isAllItemsEnd);
        }
    }

    private void hideFooter() {
        if (listView != null) {
            listView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    private void showSortHeader() {
        if (sortHeader != null) {
            sortHeader.setHeaderVisibility(View.VISIBLE);
        }
    }

    private void hideSortHeader() {
        if (sortHeader != null) {
            sortHeader.setHeaderVisibility(View.GONE);
        }
    }

    private void updateSortHeader() {
        // The sort header is hidden while there are no results and shown otherwise.
        if (adapter != null && adapter.getCount() == 0) {
            hideSortHeader();
        } else {
            showSortHeader();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending news search once the views are torn down.
        SearchCallCenter.getInstance().cancelNewsSearch();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        CBossReporter.reportEventName("base.search.result.news");
    }
}
