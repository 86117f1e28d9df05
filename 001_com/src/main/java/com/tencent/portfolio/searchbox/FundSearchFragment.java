/*
 * Shows fund search results in a list and lets the user narrow them to all funds, funds tradable
 * like stocks, or funds only subscribed off-exchange. A keyword reaches search, which hands it to
 * the presenter created in onCreateView. The presenter calls back showFundResults with the
 * filtered list, which fills the StockSearchAdapter and then either adds or updates the list
 * footer or shows the empty-result tip. The floating sort bar and the adapter each report tab
 * changes to the presenter through their own listener. The empty-tip link and the footer link both
 * lead to strategy fund picking when the remote config reports a trade entry, and to the fund list
 * otherwise.
 */
package com.tencent.portfolio.searchbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.util.ArrayList;

/**
 * 基金搜索结果的frag
 */
public class FundSearchFragment extends SearchBaseFragment implements IFundSearchView {

    /**
     * Inflated root; the source of every child view looked up in initViews and the anchor for
     * toasts.
     */
    private RelativeLayout rootLayout;
    private PullToRefreshListView listView = null;
    private StockSearchAdapter adapter;
    private View noStockTipsView;
    private IFundSearchPresenter presenter;
    /**
     * Footer added by the first non-empty result; kept so that later results can rewrite its text
     * instead of adding another footer.
     */
    private View footerView;
    /**
     * Sort bar laid over the list and also handed to the adapter; the scroll listener shows it
     * only once the list's first row has scrolled away.
     */
    private FundSortItemView sortItemView;

    /**
     * Tab changes from the adapter and from the floating bar both end in presenter.setSortType,
     * which ignores an index equal to the current one, so a change echoed between linked bars
     * filters only once.
     */
    private FundSortItemView.IFundSelectChange adapterSelectListener = new FundSortItemView.IFundSelectChange() {
        @Override
        public void onSelectIndexChange(int index) {
            QLog.d("FundSearchFragment", "myAdapterFirstItemListener onSelectIndexChange:" + index);
            if (presenter != null) {
                presenter.setSortType(index);
            }
        }
    };

    /**
     * Listener for the floating bar; it has the same effect as adapterSelectListener, and only the
     * log tag differs.
     */
    private FundSortItemView.IFundSelectChange titleSelectListener = new FundSortItemView.IFundSelectChange() {
        @Override
        public void onSelectIndexChange(int index) {
            QLog.d("FundSearchFragment", "myTitleItemListener onSelectIndexChange:" + index);
            if (presenter != null) {
                presenter.setSortType(index);
            }
        }
    };

    /**
     * Does nothing until onCreateView has created the presenter; results arrive later through
     * showFundResults.
     */
    @Override
    public void search(String keyword) {
        // 调用搜索接口进行搜索
        if (presenter != null) {
            presenter.search(keyword);
        }
    }

    @Override
    public void showFundResults(ArrayList<BaseStockData> list, String keyword) {
        // Results can arrive after the views are gone or before initViews has found them; such
        // calls are dropped.
        if (isViewNotReady()) {
            return;
        }
        if (adapter != null) {
            adapter.setData(list, keyword);
        }
        // hasResults checks the list passed in only under the "all" filter; under another filter
        // it checks the presenter's unfiltered results, so 3 hits with 0 funds of the chosen kind
        // still keep the list visible rather than showing the empty tip.
        if (presenter != null && presenter.hasResults(list) && adapter != null) {
            hideNoStockTips();
            // 添加footerView
            if (listView.getRefreshableView().getFooterViewsCount() < 2) {
                // With fewer than two footers attached, one is built and added; otherwise the kept
                // footer's text is rewritten. Either way the text follows the adapter's count
                // after the setData call above.
                footerView = buildFooterView();
                if (footerView != null) {
                    listView.getRefreshableView().addFooterView(footerView);
                }
            } else {
                // 已有footer时更新其文字
                if (footerView != null) {
                    TextView footerText = footerView.findViewById(R.id.footer_search_no_more_stock_text);
                    footerText.setText(getFooterText(adapter));
                }
            }
            listView.setVisibility(View.VISIBLE);
        } else {
            // With no results, the empty tip takes the list's place.
            showNoStockTips();
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd("FundSearchFragment", "FundSearchFragment--> onCreateView");
        // A new presenter is made for each view, so the sort type and results start over whenever
        // the view is recreated.
        presenter = new FundSearchPresenterImpl(this);
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.stock_search_fragment, container, false);
        initViews();
        hideNoStockTips();
        return rootLayout;
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.cancelSearch();
        }
        super.onDestroyView();
    }

    private void initViews() {
        // This lookup has no null check, so the layout must contain this bar.
        sortItemView = rootLayout.findViewById(R.id.hs_fund_search_sort_invisible_item);
        sortItemView.setFundSelectChange(titleSelectListener);
        listView = rootLayout.findViewById(R.id.searchbox_stock_list_view);
        if (listView != null) {
            // Pull-to-refresh is turned off, so the widget works as a plain list.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            adapter = new StockSearchAdapter(getContext(), 1, true, sortItemView, adapterSelectListener,
                    new SearchStockItemView.ViewOperationCallBack() {
                        @Override
                        public void onAddMessage(String addMessage) {
                            showToast(addMessage);
                        }

                        @Override
                        public void onAddComplete() {
                            CBossReporter.reportEventName("jichu.sousuoye.fundtab.add_fund_to_group");
                            adapter.notifyDataSetChanged();
                        }
                    });
            listView.getRefreshableView().setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The keyboard is hidden as soon as the user starts dragging the list.
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        hideInputMethod();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Until initViews has found the bar, scroll events are ignored.
                    if (sortItemView == null) {
                        return;
                    }
                    // 外挂标题栏和列表的滑动联动
                    if (firstVisibleItem >= 1) {
                        // The bar's visibility is changed only when the top row index crosses 1,
                        // so repeated scroll callbacks don't reset it.
                        if (sortItemView.getVisibility() == View.GONE) {
                            sortItemView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (sortItemView.getVisibility() == View.VISIBLE) {
                            sortItemView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        noStockTipsView = rootLayout.findViewById(R.id.searchbox_no_stock_tips);
        TextView goToFundBtn = rootLayout.findViewById(R.id.searchbox_goto_xuangu);
        String str;
        String url;
        String clickEvent;
        // The empty-tip button's text, target and report event are chosen once here; a later
        // change of the trade-entry flag reaches it only when the view is rebuilt.
        if (RemoteControlAgentCenter.getInstance().hasTradeEntry()) {
            str = getXuanjiDescription();
            url = getXuanjiJumpUrl();
            clickEvent = "jichu.sousuoye.fundtab.empty_click_to_xuanjitab";
        } else {
            str = getFundDescription();
            url = getFundJumpUrl();
            clickEvent = "jichu.sousuoye.fundtab.empty_click_to_fundtab";
        }
        // The click handler uses the url and event captured above.
        goToFundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName(clickEvent);
                RouterFactory.getInstance().jumpToScheme(getContext(), url);
            }
        });
        goToFundBtn.setText(str);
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

    private boolean isViewNotReady() {
        // All three views are found in initViews; if the list view is missing, the adapter is
        // never created either.
        return rootLayout == null || listView == null || noStockTipsView == null;
    }

    private void showToast(String msg) {
        if (rootLayout != null) {
            // A toast needs the root view as its anchor, so before onCreateView the message is
            // dropped.
            TPToast.showToast(rootLayout, msg, 2.0f);
        }
    }

    private View buildFooterView() {
        // With no attached activity, no footer is built and the caller adds nothing.
        if (getActivity() != null) {
            SearchBaseFragmentFooterViewInfo info = new SearchBaseFragmentFooterViewInfo();
            info.setNoMoreDataStr(getFooterText(adapter));
            info.setShowJumpInfo(true);
            if (RemoteControlAgentCenter.getInstance().hasTradeEntry()) {
                info.setJumpInfoStr(getXuanjiDescription());
                info.setJumpInfoUrl(getXuanjiJumpUrl());
                info.setJumpInfoClickEvent("jichu.sousuoye.fundtab.bottom_click_to_xuanjitab");
            } else {
                info.setJumpInfoStr(getFundDescription());
                info.setJumpInfoUrl(getFundJumpUrl());
                info.setJumpInfoClickEvent("jichu.sousuoye.fundtab.bottom_click_to_fundtab");
            }
            return createFooterView(getActivity(), info);
        }
        return null;
    }

    private String getFooterText(StockSearchAdapter adapter) {
        // A count of 50 or more, for example 50, gives the only-50-shown text; a count of 49 gives
        // the no-more text.
        if (adapter != null && adapter.getCount() >= 50) {
            return "仅展示50条搜索结果";
        }
        return "没有更多了";
    }

    /**
     * The footer link's text and address: strategy fund picking when the trade entry is on, the
     * fund list otherwise (buildFooterView's choice; the stock-related fund page uses it too).
     */
    static String getFooterLinkText() {
        return RemoteControlAgentCenter.getInstance().hasTradeEntry() ? getXuanjiDescription() : getFundDescription();
    }

    /**
     * Makes the same trade-entry choice as getFooterLinkText, but returns the link address.
     */
    static String getFooterLinkUrl() {
        return RemoteControlAgentCenter.getInstance().hasTradeEntry() ? getXuanjiJumpUrl() : getFundJumpUrl();
    }

    private static String getXuanjiDescription() {
        // Remote dynamic data may override the text. A null data object or an empty value falls
        // back to the built-in default, and the three getters below follow the same pattern.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpFundDesInwhite)) {
            return RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpFundDesInwhite;
        } else {
            return "去策略选基查看更多内容";
        }
    }

    private static String getXuanjiJumpUrl() {
        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpFundJumpUrlInwhite)) {
            return RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpFundJumpUrlInwhite;
        } else {
            // The default is an app-scheme link whose info parameter carries an encoded JSON path.
            return "qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/xuanji\"}");
        }
    }

    private static String getFundDescription() {
        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpFundDes)) {
            return RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpFundDes;
        } else {
            return "去基金榜单查看更多内容";
        }
    }

    private static String getFundJumpUrl() {
        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpFundJumpUrl)) {
            return RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpFundJumpUrl;
        } else {
            return "qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/fund\"}");
        }
    }
}
