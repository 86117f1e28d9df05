/*
 * Base for search-page fragments that show a hot-search header above a list of search history,
 * with the data supplied by subclass hooks. onCreateView inflates the layout and builds the header
 * and history adapter, then in order shows the header data, calls setupAdapter and refreshData,
 * and loads the history. onAppear reloads the data and history; onResume reloads the history and
 * shows the header's bubble. Taps on history rows go to onStockClicked, and a tap on the list
 * footer asks for confirmation before onConfirmClear or onCancelClear runs.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.searchbox.hotstock.data.HotSearchData;

import java.util.ArrayList;

/**
 * 热门搜索列表Fragment的基类
 */
public abstract class HotSearchBaseFragment extends TPBaseFragment implements SearchBoxViewEventListener {

    private RelativeLayout rootLayout;
    /**
     * A pinned-header list whose header holds headerView's view and whose rows come from
     * historyAdapter.
     */
    private PullToRefreshPinnedListView listView = null;
    private HotSearchHeaderView headerView;
    private View noStockTipsView;
    private SearchBoxHistoryAdapter historyAdapter = null;

    /**
     * Ignored until initViews has found the list and tip views and built the header.
     */
    protected void showHotSearchData(HotSearchData data) {
        if (isViewNotReady()) {
            return;
        }
        headerView.updateData(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd("HotSearchBaseFragment", "HotSearchFragment--> onCreateView");
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.search_hotsearch_fragment, container, false);
        // initViews must run first, because the calls below use the header and history adapter it
        // creates.
        initViews();
        showHotSearchData(getHotSearchData());
        setupAdapter();
        refreshData();
        refreshHistory();
        return rootLayout;
    }

    private void initViews() {
        listView = rootLayout.findViewById(R.id.searchbox_stock_list_view);
        if (listView != null) {
            headerView = new HotSearchHeaderView(getContext());
            headerView.setEventListener(this);
            // The subclass decides whether the hot list part of the header is shown.
            headerView.setHotBangVisible(isHeaderVisible());
            listView.getRefreshableView().addHeaderView(headerView.getHeaderView());
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            // The adapter gets this fragment as its event listener, along with the subclass's
            // search type.
            historyAdapter = new SearchBoxHistoryAdapter(getContext(), this,
                            new SearchStockItemView.ViewOperationCallBack() {
                        @Override
                        public void onAddMessage(String addMessage) {
                            showToast(addMessage);
                        }

                        @Override
                        public void onAddComplete() {
                            historyAdapter.notifyDataSetChanged();
                        }
                    }, getSearchType());
            listView.getRefreshableView().setAdapter(historyAdapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        // Dragging the list hides the keyboard.
                        hideKeyboard();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
        noStockTipsView = rootLayout.findViewById(R.id.searchbox_no_stock_tips);
    }

    private void showToast(String msg) {
        TPToast.showToast(rootLayout, msg, 2.0f);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Casts the context to SearchBoxActivity, so the fragment must be hosted by that activity;
        // with no focused view nothing is hidden.
        View view = ((SearchBoxActivity) getContext()).getCurrentFocus();

        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        QLog.dd("HotSearchBaseFragment", "HotSearchFragment -> onAppear");
        refreshData();
        refreshHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.dd("HotSearchBaseFragment", "HotSearchFragment -> onResume");
        refreshHistory();
        // headerView is used without a null check, so onCreateView must have found the list view.
        headerView.showMoreHotListBubble();
    }

    @Override
    public void onDestroyView() {
        // Subclass cleanup runs before the base class tears down the view.
        release();
        super.onDestroyView();
    }

    private boolean isViewNotReady() {
        return headerView == null || listView == null || noStockTipsView == null;
    }

    private void refreshHistory() {
        showHistory(getHistoryData());
    }

    public void showHistory(ArrayList<BaseStockData> list) {
        // Needs historyAdapter, which exists only when the list view was found; the empty tip is
        // hidden even for an empty list.
        historyAdapter.setItems(list);
        historyAdapter.notifyDataSetChanged();
        hideNoStockTips();
    }

    private void hideNoStockTips() {
        if (noStockTipsView != null) {
            noStockTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListItemClicked(BaseStockData stockData) {
        onStockClicked(stockData);
    }

    @Override
    public void onListViewFooterClicked() {
        // The left button confirms and runs onConfirmClear, and the right one cancels and runs
        // onCancelClear.
        CommonAlertDialog mDialog = new CommonAlertDialog(getContext(), getDialogMessage(),
                null, "确认", "取消");
        // A touch outside the dialog does not dismiss it, so one of the two buttons must be
        // chosen.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                onConfirmClear();
            }

            @Override
            public void dialogRightListener() {
                onCancelClear();
            }
        });
        mDialog.showDialog();
    }

    public int getActivityWorkingStyle() {
        // Returns -1 when the fragment is not hosted by SearchBoxActivity.
        if (getContext() instanceof SearchBoxActivity) {
            return ((SearchBoxActivity)getContext()).getWorkingStyle();
        }
        return -1;
    }

    /**
     * 获取历史搜索的结果集合
     */
    abstract ArrayList<BaseStockData> getHistoryData();

    /**
     * 获取热门搜索列表的Header数据
     */
    abstract HotSearchData getHotSearchData();

    /**
     * 点击列表footer时确认对话框的提示文字
     */
    abstract String getDialogMessage();

    /**
     * 点击确认清空搜索历史的时候, 进行ui展示的修改
     */
    abstract void onConfirmClear();

    /**
     * 点击取消清空搜索历史的时候, 进行ui展示的修改
     */
    abstract void onCancelClear();

    /**
     * 刷新获取Fragment相关的数据
     */
    abstract void refreshData();

    /**
     * 创建视图后的初始化
     */
    abstract void setupAdapter();

    /**
     * 是否显示Header中的热门榜单
     */
    abstract boolean isHeaderVisible();

    /**
     * 点击了列表中某只股票后如何处理
     * @param item
     */
    abstract void onStockClicked(BaseStockData item);

    /**
     * 传给历史记录adapter的搜索类型
     */
    abstract int getSearchType();

    /**
     * 释放相关的环境用具
     */
    abstract void release();
}
