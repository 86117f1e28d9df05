/*
 * Shows a pull-to-refresh list of hot topics that is filled page by page through CNews2CallCenter.
 * loadData(true) clears topicsData and requests the first page with a fresh state string from
 * PortfolioLruStates. loadData(false) runs when the user scrolls to the footer; it derives the
 * next page's state from cachedState and the title of the last response. Responses replace or
 * extend topicsData and are pushed into the adapter. When no topics are available, the list shows
 * either a news header or a tip header, both of which reload on tap. Each load cancels the
 * previous requestId, and onDestroy cancels it too.
 */
package com.tencent.portfolio.news2.ui;

import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.HotTopicsData;
import com.tencent.portfolio.news2.data.HotTopicsSubject;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.news2.request.CNews2CallCenter.GetHotTopicsDelegate;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.common.SocialListViewFooterView;
import com.tencent.portfolio.social.common.SocialListViewFooterView.StyleType;
import com.tencent.portfolio.stockdetails.PortfolioLruStates;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HotNewsListFragment extends TPBaseFragment {

    RelativeLayout rootView;

    private PullToRefreshListView listView = null;
    HotNewsListAdapter adapter;
    private View tipHeaderView;
    private View newsHeaderView;
    private TPTips tips;
    SocialListViewFooterView footerView;

    HotTopicsData topicsData;
    /**
     * Full state string captured at the last refresh; paging splits it on the latest title to find
     * the part that comes after that title.
     */
    private String cachedState;
    /**
     * Stays -1 until a request is sent, and becomes -1 again when requestHotTopics declines to
     * send; it is passed to cancelRequest before each new load and in onDestroy.
     */
    private int requestId = -1;

    public HotNewsListFragment(){
        super();
        setFragmentName("focusNewsListFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.hot_news_list_fragment, group, false);
        initViews();
        // The tips are shown before the first load, and every callback path in loadData dismisses
        // them.
        tips.show(rootView);
        loadData(true);
        return rootView;
    }

    @Override
    public void onAppear() {
        CBossReporter.reportTickInfo("stock_xintie");
        super.onAppear();
    }

    @Override
    public void onDisappear() {
        dismissTips();
        super.onDisappear();
    }

    private void initViews() {
        if (rootView != null) {
            newsHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_topic_news_header, null);
            newsHeaderView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //点击标题刷新所有
                    loadData(true);
                }
            });
            tipHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_topic_tip_header, null);
            tipHeaderView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //点击标题刷新所有
                    loadData(true);
                }
            });
            tips = new TPTips(getActivity(), 2130969113);

            listView = (PullToRefreshListView) rootView.findViewById(R.id.hot_news_listview);
            adapter = new HotNewsListAdapter();
            listView.setAdapter(adapter);

            listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData(true);
                }
            });

            //footerview
            footerView = new SocialListViewFooterView(getActivity(), StyleType.FooterBaseSkin);
            footerView.getView().setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.communitybgcolor));
            footerView.setTextColor(0xFFFFFFFF);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // 增加到底部的监听过程
                    if (adapter != null && adapter.getCount() != 0 && footerView.isAtEnd() && !footerView.isLoading()) {
                        footerView.showProgress();
                        loadData(false);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // Feeds scroll positions to the footer so that isAtEnd can report when the
                    // bottom has been reached.
                    footerView.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);

                }
            });

        }
    }

    private void loadData(final boolean refresh) {
        String state;
        if (refresh) {
            // Clearing topicsData here makes the empty-list checks in the callbacks treat the list
            // as empty until the new response arrives.
            topicsData = null;
            state = PortfolioLruStates.getInstance().getLruStates(7);
            cachedState = state;
        } else {
            if (topicsData != null && topicsData.title != null) {
                // Example: cachedState "a,b,c,d" with title "b" splits into ["a", ",c,d"], so
                // state becomes ",c,d" and then "c,d" after the leading comma is stripped.
                String[] states = cachedState.split(topicsData.title);
                if (states.length > 1) {
                    state = states[1];
                    if (state.startsWith(",")) {
                        state = state.substring(1);
                    }
                } else {
                    // If the title is last or missing, split returns one element, because trailing
                    // empty strings are dropped. For example, "a,b" split on "b" gives ["a,"], so
                    // paging falls back to a fresh state.
                    state = PortfolioLruStates.getInstance().getLruStates(7);
                }
            } else {
                state = PortfolioLruStates.getInstance().getLruStates(7);
            }
        }
        // Cancels the previous request so only the latest load's callback updates the list; on the
        // first load requestId is still -1.
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        requestId = CNews2CallCenter.getInstance().requestHotTopics(new GetHotTopicsDelegate() {
            @Override
            public void onFailed(int errCode, int msg, boolean displayMsg) {
                //结束刷新
                onRefreshComplete();
                //关闭加载提示
                dismissTips();
                //显示footerView
                refreshFooter();
                // A nonzero errCode shows a generic error toast, while the failure text appears
                // only for refreshes, so a failed page load shows no text toast.
                if (errCode != 0) {
                    TPToast.showErrorToast(rootView, 1);
                }
                if (msg != 0 && refresh) {
                    TPToast.showToast(rootView, "热帖更新失败", 2.0F);
                }
                //显示标题
                if (topicsData == null || topicsData.subjects == null || topicsData.subjects.size() == 0) {
                    removeTipHeader();
                    addNewsHeader();
                    updateAdapterData(null);
                    hideFooter();
                }
            }

            @Override
            public void onComplete(HotTopicsData rspData, boolean fromCache, long lastUpdateTime) {
                //结束刷新
                onRefreshComplete();
                //关闭加载提示
                dismissTips();
                // The last-update time is written to the pull header and to preferences even when
                // the response is empty.
                updateLastUpdateTime(lastUpdateTime);
                if (rspData != null && rspData.subjects != null && rspData.subjects.size() != 0) {
                    removeTipHeader();
                    removeNewsHeader();
                    if (adapter != null) {
                        // A refresh replaces the data, while paging appends to it through
                        // mergeTopicsData.
                        if (refresh) {
                            topicsData = rspData;
                        } else {
                            topicsData = mergeTopicsData(rspData);
                        }
                        updateAdapterData(topicsData.subjects);
                    }
                } else {
                    //服务器返回空
                    if (!fromCache && (refresh || topicsData == null || topicsData.subjects == null || topicsData.subjects.size() == 0)) {
                        removeNewsHeader();
                        addTipHeader();
                        updateAdapterData(null);
                        hideFooter();
                    }
                }
                //显示footerView
                refreshFooter();

                // The success toast appears only for network refreshes, not for cached or paged
                // results.
                if (!fromCache && refresh) {
                    TPToast.showToast(rootView, "热帖更新成功", 2.0F);
                }
            }
        }, state, refresh);

        // When requestId is -1 no request was sent, so no callback will arrive and this block
        // finishes the refresh and the tips itself.
        if (requestId == -1) {
            //未发送请求
            //结束刷新
            scheduleRefreshComplete();
            //关闭加载提示
            dismissTips();
            PortfolioLogin loginInst = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            // A missing login component is treated like a logged-in user and gets the news header;
            // a logged-out user gets the tip header instead.
            if (loginInst == null || loginInst.isLogin()) {
                if (topicsData == null || topicsData.subjects == null || topicsData.subjects.size() == 0) {
                    //显示标题
                    removeTipHeader();
                    addNewsHeader();
                    updateAdapterData(null);
                    hideFooter();
                }
            } else {
                if (topicsData == null || topicsData.subjects == null || topicsData.subjects.size() == 0) {
                    //显示提示
                    removeNewsHeader();
                    addTipHeader();
                    updateAdapterData(null);
                    hideFooter();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels any outstanding hot-topics request before the tips are released.
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        releaseTips();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private HotTopicsData mergeTopicsData(HotTopicsData rspData) {
        // Returns rspData itself when nothing is loaded yet. Otherwise it appends the new subjects
        // to the existing list in place and takes the new title and hasMore, so the next page
        // splits on the newest title.
        if (rspData == null) return null;
        if (topicsData == null) return rspData;
        topicsData.subjects.addAll(rspData.subjects);
        topicsData.title = rspData.title;
        topicsData.hasMore = rspData.hasMore;
        return topicsData;
    }

    final void onRefreshComplete() {
        if (listView != null) listView.onRefreshComplete();
    }

    private void scheduleRefreshComplete() {
        new Handler().post(new Runnable() {
            public void run() {
                onRefreshComplete();
            }
        });
    }

    private void updateLastUpdateTime(final long time) {
        if (listView != null) {
            Date date = new Date();
            date.setTime(time);
            // The label keeps its leading and trailing spaces and is formatted with Locale.CHINA,
            // for example " 最后更新 03/05 14:07:09 ".
            SimpleDateFormat timeformat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
            String label = timeformat.format(date);
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            Editor editor = PConfiguration.sSharedPreferences.edit();
            editor.putLong("HotNewsLastUpdateTime", time);
            // commit writes the preference synchronously on the calling thread.
            editor.commit();
        }
    }

    final void dismissTips() {
        if (tips != null) tips.dismiss();
    }

    private void releaseTips() {
        if (tips != null) {
            tips.dismiss();
            tips.recycle();
        }
    }

    final void refreshFooter() {
        // An empty adapter hides the footer, so no load-more control appears under an empty list.
        if (adapter != null && adapter.getCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        // The count check caps footers at two, so repeated showFooter calls do not stack copies of
        // the footer view.
        if (listView != null && ((ListView) listView.a_4()).getFooterViewsCount() < 2)
            ((ListView) listView.a_4()).addFooterView(footerView.getView());

        // Despite its name, hasMoreData is true when no further page exists: !hasMore, or true if
        // nothing is loaded. For example, hasMore=true gives false, which enables the footer and
        // passes true to updateFooterText.
        boolean hasMoreData = true;
        if (topicsData != null) hasMoreData = !topicsData.hasMore;

        footerView.setEnabled(!hasMoreData);
        footerView.hideProgress();
        footerView.updateFooterText(!hasMoreData);
    }

    final void hideFooter() {
        if (listView != null) ((ListView) listView.a_4()).removeFooterView(footerView.getView());
    }

    final void addTipHeader() {
        // Every call site removes the other header first, so only one of the tip and news headers
        // is shown at a time.
        if (listView != null && ((ListView) listView.a_4()).getHeaderViewsCount() < 2)
            ((ListView) listView.a_4()).addHeaderView(tipHeaderView);
    }

    final void removeTipHeader() {
        if (listView != null) ((ListView) listView.a_4()).removeHeaderView(tipHeaderView);
    }

    final void addNewsHeader() {
        if (listView != null && ((ListView) listView.a_4()).getHeaderViewsCount() < 2)
            ((ListView) listView.a_4()).addHeaderView(newsHeaderView);
    }

    final void removeNewsHeader() {
        if (listView != null) ((ListView) listView.a_4()).removeHeaderView(newsHeaderView);
    }

    /**
     * Passing null is how the callers clear the list before showing a header.
     */
    private void updateAdapterData(ArrayList<HotTopicsSubject> datas) {
        if (adapter != null) {
            adapter.setData(datas, getActivity());
            adapter.notifyDataSetChanged();
        }
    }
}
