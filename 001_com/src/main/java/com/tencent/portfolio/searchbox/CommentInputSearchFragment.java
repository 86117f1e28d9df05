/*
 * Shows combined stock, fund and plate results for comment input in an expandable list whose
 * groups stay fully open. search() stores the keyword and asks SearchCallCenter for results
 * through searchResultListener, and a reply is applied only if its key equals that keyword.
 * updateResults keeps only plates whose isHSPT() is true, hands all the lists to
 * CommentInputSearchAdapter, then expands every group. The adapter calls back onListItemClicked,
 * which, depending on getWorkingStyle2(), either returns the item to the caller or opens it and
 * records it in search history.
 */
package com.tencent.portfolio.searchbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.data.SearchNewsItemData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CommentInputSearchFragment extends SearchBaseFragment implements SearchBoxViewEventListener{
    private RelativeLayout mRootView;
    private CommentInputSearchAdapter mAdapter;
    private ExpandableListView mResultListView = null;
    private View mNoStockTipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd("kelly", "CommentInputSearchFragment--> onCreateView");
        mRootView = (RelativeLayout) inflater.inflate(R.layout.search_whole_search_fragment, container, false);
        initViews();
        return mRootView;
    }

    public boolean initViews() {
        mResultListView = (ExpandableListView) mRootView.findViewById(R.id.whole_search_list_view);
        if (null != mResultListView) {
            // This fragment is passed in as the event listener, so a row tap in the adapter lands
            // in onListItemClicked.
            mAdapter = new CommentInputSearchAdapter(getContext(), new SearchStockItemView.ViewOperationCallBack() {
                @Override
                public void onAddMessage(String msg) {
                    showToast(msg);
                }

                @Override
                public void onAddComplete() {
                    mAdapter.notifyDataSetChanged();
                }
            }, this);
            mResultListView.setAdapter(mAdapter);
            mResultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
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
            // The group indicator is removed, and returning true from the group click handler
            // consumes the click, so headers never collapse their group.
            mResultListView.setGroupIndicator(null);
            mResultListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;// 设置不可点击伸缩
                }
            });
        }
        //空界面
        mNoStockTipsView = mRootView.findViewById(R.id.searchbox_no_stock_tips);
        return true;
    }

    // 搜索结果
    private void updateResults(ArrayList<BaseStockData> stocks, ArrayList<BaseStockData> funds, ArrayList<BaseStockData> blocks, ArrayList<SearchNewsItemData> news, String keyword) {
        if (mAdapter != null) {
            // Plates are filtered to those whose isHSPT() is true. For example, three plates with
            // one match pass a one-item list; with no match, null is passed and the adapter adds
            // no plate group.
            ArrayList<BaseStockData> hsTiming = new ArrayList();
            if (null != blocks) {
                Iterator<BaseStockData> iter = blocks.iterator();
                while (iter.hasNext()) {
                    BaseStockData data = iter.next();
                    if (data != null && data.isHSPT()) {
                        hsTiming.add(data);
                    }
                }
            }
            mAdapter.updateData(stocks, funds, hsTiming.size() > 0 ? hsTiming : null, news, keyword);

            // The empty tips are hidden on every result, even when every list is null.
            hideNoStockTips();

            // 展开所有group
            int count = mAdapter.getGroupCount();
            // Groups not already open are expanded, so every row shows without a tap, which is
            // needed because group clicks are blocked.
            for (int i = 0; i < count; i++) {
                if (!mResultListView.isGroupExpanded(i)) {
                    mResultListView.expandGroup(i);
                }
            }
        }
    }

    private void hideNoStockTips() {
        mNoStockTipsView.setVisibility(View.GONE);
    }

    private void showToast(String msg) {
        TPToast.showToast(mRootView, msg, 2.0F);
    }

    private String searchKeyword;

    @Override
    public void search(String key) {
        searchKeyword = key;
        SearchCallCenter.getInstance().searchKey(key, 0, 1, 1, 0, searchResultListener);
    }

    private void onSearchResult(String aKey, Object aObjData) {
        // Replies for an older keyword are ignored. Clearing searchKeyword after use drops any
        // further reply.
        if (aKey.equals(searchKeyword) && aObjData != null) {
            SearchResultData cResultData = (SearchResultData) aObjData;
            updateResults(cResultData.stockList, cResultData.fundList, cResultData.plateList, null, searchKeyword);
            searchKeyword = null;
        }
    }

    /**
     * One shared listener object is passed to every search, rather than a new one per call.
     */
    private SearchCallCenter.SearchResultListener searchResultListener = new SearchCallCenter.SearchResultListener() {
        @Override
        public void onSucceeded(String aKey, Object aObjData) {
            onSearchResult(aKey, aObjData);
        }

        @Override
        public void onFailed(String aKey, int aErrorType, int aErrorCode) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending key search on the shared SearchCallCenter as the views go away.
        SearchCallCenter.getInstance().cancelKeySearch();
    }

    @Override
    public void onListItemClicked(BaseStockData data) {
        // Styles 1 to 5 hand the item back to the caller and style 0 opens it; any other style
        // does nothing.
        List<Integer> cSearchStyle = Arrays.asList(1, 2, 3, 4, 5);

        int style = getWorkingStyle2();
        if (cSearchStyle.contains(style)) {
            returnStockData(data);
        } else if (0 == style) {
            openStock(data);

            // 设置搜索历史
            // 港股通、美股通不需要添加到自选历史中
            if (!data.isHKPT() && !data.isUSPT()) {
                SearchBoxData.getInstance().addSearchHistory(data);// 存储搜索结果
            }
        }
    }

    @Override
    public void onListViewFooterClicked() {
    }
}
