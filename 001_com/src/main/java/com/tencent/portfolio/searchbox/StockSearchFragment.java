/*
 * Shows the stock results tab of the search screen: a pull-to-refresh list with pulling disabled,
 * backed by StockSearchAdapter, plus an empty-result tip and a link to the stock-picking page.
 * search stores the keyword as pending and asks SearchCallCenter for results. A success is applied
 * only while its request key still equals the pending keyword, after which the keyword is cleared.
 * onStockListLoaded fills the adapter, switches between the list and the tip, and adds a jump
 * footer. The adapter is given this fragment as its listener, so row taps come back to
 * onListItemClicked, which returns or opens the stock depending on the working style.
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
 * 搜索模块，个股tab的View
 */
public class StockSearchFragment extends SearchBaseFragment implements SearchBoxViewEventListener {


    private PullToRefreshListView listView = null;
    private StockSearchAdapter searchAdapter;
    private View emptyTipsView;
    private String pendingKeyword; //当前等待结果的搜索词
    /**
     * Set from each accepted result and read by showEmptyTips to choose between the unsupported
     * and the normal tip text.
     */
    private boolean unsupportedExist;
    private RelativeLayout rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd("dev_trace", "StockSearchFragment--> onCreateView");

        // rootView must be assigned before initListView runs, because every child view is looked
        // up inside it.
        rootView = (RelativeLayout) inflater.inflate(R.layout.stock_search_fragment, container, false);
        initListView();
        hideEmptyTips();//先隐藏空结果提示

        return rootView;
    }

    /**
     * Returns true on every path. If the list view id is missing, searchAdapter stays null, and
     * isViewReleased then makes onStockListLoaded ignore results.
     */
    public boolean initListView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.searchbox_stock_list_view);
        if(listView!=null) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            // Scene type 1 matches none of the adapter's sector, winner or skip cases, so click
            // reports use the stock scene and module. onAddComplete redraws the rows once an add
            // finishes.
            searchAdapter = new StockSearchAdapter(getContext(), 1, new SearchStockItemView.ViewOperationCallBack() {
                @Override
                public void onAddMessage(String message) {
                    showToast(message);
                }

                @Override
                public void onAddComplete() {
                    searchAdapter.notifyDataSetChanged();
                }
            });

            searchAdapter.setListener(this);
            listView.getRefreshableView().setAdapter(searchAdapter);

            //设置滑动监听,意指滑动时关闭键盘
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Only a scroll started by a finger drag closes the keyboard; fling and idle
                    // states do not.
                    if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        hideInputMethod();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }

        emptyTipsView = rootView.findViewById(R.id.searchbox_no_stock_tips);
        View gotoXuangu = rootView.findViewById(R.id.searchbox_goto_xuangu);
        gotoXuangu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("open_xuangu_for_more");
                RouterFactory.getInstance().jumpToScheme(getContext(), "qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/xuangu\"}"));
            }
        });

        return true;
    }

    private void hideEmptyTips() {
        if(emptyTipsView!=null) {
            emptyTipsView.setVisibility(View.GONE);
        }
    }

    private void showEmptyTips() {
        if(emptyTipsView!=null) {
            emptyTipsView.setVisibility(View.VISIBLE);
            TextView textView = ((TextView) emptyTipsView.findViewById(R.id.search_empty_tis));
            if(textView!=null) {
                if (unsupportedExist) {
                    textView.setText(R.string.search_not_support_tips);
                } else {
                    textView.setText(R.string.search_normal_tips);
                }
            }
        }
    }

    private void showToast(String message) {
        TPToast.showToast(rootView, message, 2.0F);
    }

    public void onStockListLoaded(ArrayList<BaseStockData> datas, String searchText) {
        // Returns without any change if the root, list or tip view was not found.
        if(isViewReleased()) return;
        if (searchAdapter != null) {
            searchAdapter.setData(datas, searchText);
        }
        // A null or empty list shows the tip and hides the list. The adapter has already received
        // the data, so its row count is already 0.
        if (datas != null && datas.size() > 0 && searchAdapter!=null) {
            hideEmptyTips();
            //footer数量少于2时才添加跳转footer
            if (listView.getRefreshableView().getFooterViewsCount() < 2 && getActivity() != null) {
                // Footer text and jump target come from remote config when it provides them, and
                // otherwise from the built-in defaults below.
                SearchBaseFragmentFooterViewInfo info = new SearchBaseFragmentFooterViewInfo();
                info.setShowJumpInfo(true);
                info.setNoMoreDataStr("没有更多了");
                info.setJumpInfoStr(getFooterText());
                info.setJumpInfoUrl(getFooterJumpUrl());
                info.setJumpInfoClickEvent("jichu.sousuoye.stocktab.bottom_click_to_hangqingtab");
                listView.getRefreshableView().addFooterView(createFooterView(getActivity(), info));
            }
            listView.setVisibility(View.VISIBLE);
        } else {
            showEmptyTips();
            listView.setVisibility(View.GONE);
        }
    }

    private boolean isViewReleased(){
        return rootView==null||listView==null||emptyTipsView==null;
    }

    @Override
    public void search(String keyword) {
        pendingKeyword = keyword;
        // The search type comes from the working style, and the remaining arguments are fixed. The
        // failure callback does nothing, so pendingKeyword stays set and the previous list stays
        // on screen.
        SearchCallCenter.getInstance().searchKey(keyword, getSearchType() ,1 ,0 ,0 , new SearchCallCenter.SearchResultListener() {
            @Override
            public void onSucceeded(String requestKey,Object result) {
                onSearchResult(requestKey,result);
            }

            @Override
            public void onFailed(String requestKey, int errCode, int httpCode) {

            }
        });
    }

    //根据工作模式返回搜索类型0、1或2
    private int getSearchType(){
        // Working styles 2 and 3 map to type 1, styles 4 and 5 to type 2, and any other style to
        // 0. For example, style 3 searches with type 1.
        int mWorkStyle = getWorkingStyle2();
        int type = 0;
        if( 2 == mWorkStyle ||
            3 == mWorkStyle){
            type = 1;
        }else if(4 == mWorkStyle ||
                5 == mWorkStyle){
            type = 2;
        }else{
            type = 0;
        }
        return type;
    }

    /**
     * 接收搜索结果
     */
    private void onSearchResult(String requestKey,Object result){
        // A result whose key differs from the pending keyword belongs to an older search and is
        // dropped. After a match the keyword is cleared, so a later answer for the same key is
        // dropped too. The result is cast to SearchResultData.
        if(requestKey.equals(this.pendingKeyword)) {
            SearchResultData data = (SearchResultData) result;
            unsupportedExist = data.isUnsupportedExist;
            onStockListLoaded(data.stockList, pendingKeyword);
            pendingKeyword = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the key search when the view is torn down.
        SearchCallCenter.getInstance().cancelKeySearch();
    }

    @Override
    public void onListItemClicked(BaseStockData stockData) {
        // Styles 2 to 5 hand the chosen stock back through returnStockData. Style 0 opens it and
        // adds it to history unless it is an HK or US plate type. Any other style does nothing.
        int mWorkingStyle = getWorkingStyle2();
        if (mWorkingStyle == 2 ||
                mWorkingStyle == 3 ||
                mWorkingStyle == 4 ||
                mWorkingStyle == 5) {
            returnStockData(stockData);
        } else if (mWorkingStyle == 0) {
            //打开股票详情页面
            openStock(stockData);
            //加入查询记录,港股、美股的PT类型不加入
            if (!(stockData.isHKPT() || stockData.isUSPT())) {
                SearchBoxData.getInstance().addSearchHistory(stockData);
            }
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        CBossReporter.reportEventName("base.search.result.stock");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchAdapter != null) {
            // Redraws the rows whenever the fragment resumes, so they are rebuilt from current
            // data.
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListViewFooterClicked() {
    }

    /**
     * Both footer values fall back to built-in defaults when the remote config object is missing
     * or its field is empty.
     */
    private String getFooterText() {
        if (RemoteControlAgentCenter.getInstance().dynamicData == null
                || TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpStockDes)) {
            return "去看大盘，发现更多热门股票";
        } else {
            return RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpStockDes;
        }
    }

    private String getFooterJumpUrl() {
        if (RemoteControlAgentCenter.getInstance().dynamicData == null
                || TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpStockJump)) {
            return "qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/hs\"}");
        } else {
            return RemoteControlAgentCenter.getInstance().dynamicData.fundSearchJumpStockJump;
        }
    }
}
