/*
 * Shows a pull-to-refresh news list. The first page comes from
 * CNews2CallCenter.requestColumnListAndItems, and further pages come from
 * requestFocusNewsListItems when the footer is tapped. onCreateView inflates the layout, then
 * initViews builds the adapter, and initFooter adds the footer to that adapter, before loadNews
 * starts the first request. Both loaders share requestId, moreRequestId, pageIndex, column and the
 * footer's status, and each cancels the other's pending request where needed so stale callbacks do
 * not overwrite newer state. A tap opens a live room, a special list, a hybrid page or native
 * details, and a registered broadcast receiver removes stream ads from the adapter.
 */
package com.tencent.portfolio.news2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.portfolio.hybrid.utils.SHYUrlConstant;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tads.ADUtil;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment for one news feed whose list, footer and error view are driven by the request delegates
 * created in loadNews and loadMore.
 */
public class YaoWenNewsListFragment extends TPBaseFragment {
    CNews2Column column;
    View rootView;
    /**
     * Set by each completed column request and read by onFailed, so the error view only replaces
     * the list when no cached data was shown.
     */
    boolean hasCache = false;
    YaoWenNewsListRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private View errorView;
    private CommonPtrFrameLayout refreshLayout;
    private ProgressBar loadingBar;
    RelativeLayout tipsContainer;
    private TPTips tips;
    /**
     * Ids of the pending first-page and next-page requests, or -1 before any request; used to
     * cancel them on reload and in onDestroy.
     */
    private int requestId = -1;
    private int moreRequestId = -1;
    private NewsListViewGetMoreFooter footer = null;
    /**
     * pageIndex and pageSize together decide the next page requested and whether more remain (see
     * updateLoadState).
     */
    private int pageSize = 20;
    int pageIndex  = 0;            // 已经呈现出来的子新闻列表页数
    private boolean loadingMore = false;
    private AdConsumedReceiver adReceiver;

    public YaoWenNewsListFragment() {
        this.setFragmentName("YaoWenNewsListFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure to register is swallowed, which leaves adReceiver null; onDestroy passes it
        // to ADUtil.safetyUnregisterBroadcast either way.
        try {
            IntentFilter intentFilter = new IntentFilter("com.tencent.stock.stream.ad.remove");
            adReceiver = new AdConsumedReceiver();
            getContext().registerReceiver(adReceiver, intentFilter);
        }catch (Throwable tr){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yaowen_news_list_fragment, container, false);
        initViews();
        // Starts a non-forced load; its delegate may report cached data as well as fresh data.
        loadNews(false);
        showTips();
        return rootView;
    }

    private void initViews() {
        if (rootView != null) {
            recyclerView = (RecyclerView)rootView.findViewById(R.id.news_list);
            tipsContainer = (RelativeLayout) rootView.findViewById(R.id.news_relative_layout);
            errorView = rootView.findViewById(R.id.news_load_lost);
            tips = new TPTips(getActivity(), R.layout.news2_tips_layout);
            refreshLayout = (CommonPtrFrameLayout) rootView.findViewById(R.id.news_list_refresh_header);
            // A pull always calls loadNews(true), even when offline; the toast only tells the user
            // that the network is down.
            refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PtrFrameLayout frame) {
                    if (!TPNetworkMonitor.isNetworkAvailable()) {
                        TPToast.showErrorToast((ViewGroup)rootView, 1);
                    }
                    loadNews(true);
                }
            });

            CommonRefreshHeader mContentHeader = new CommonRefreshHeader(getActivity());
            mContentHeader.setLastUpdateTimeRelateObject(this);
            refreshLayout.setHeaderView((View) mContentHeader);
            refreshLayout.addPtrUIHandler((PtrUIHandler) mContentHeader);

            adapter = new YaoWenNewsListRecyclerViewAdapter(this);
            adapter.setViewPager(viewPager);

            // Must run after the adapter exists, because initFooter adds the footer view to it.
            initFooter();

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Marks the item read and persists that before routing, so the read state is
                    // saved whichever screen opens.
                    CEachNews2ListItem newsItem = (CEachNews2ListItem) adapter.getItem(position);
                    if (newsItem == null) {
                        return;
                    }

                    CNews2Column.shared().setNewsReaded(newsItem.newsID);
                    CNews2Column.shared().saveReadedNewsData();

                    Bundle bundle = new Bundle();
                    if (newsItem != null) {
                        // 判断是否是直播
                        if (!TextUtils.isEmpty(newsItem.contentUrl) && newsItem.contentUrl.contains("live_id=")) {
                            String contentUrl = newsItem.contentUrl;
                            int positionStartId = contentUrl.indexOf("live_id=");
                            // The search for "&" starts at the parameter itself. For
                            // "...?a=1&live_id=55&b=2" the room id is "55"; when no "&" follows,
                            // as in "...?live_id=55", the id runs to the end of the URL.
                            int positionEndId = contentUrl.indexOf("&", positionStartId);
                            if (positionEndId < 0) {
                                positionEndId = contentUrl.length();
                            }
                            String roomId = contentUrl.substring(positionStartId + "live_id=".length(), positionEndId);
                            bundle.putString("RoomId",roomId);
                            TPActivityHelper.showActivity(getActivity(),
                                    LiveActivity.class,
                                    bundle,
                                    102,
                                    101);
                            // Live rooms report their own event here, so the news_content_click
                            // report below covers only special and article items.
                            CBossReporter.reportTickProperty("zbj_from_yaowenfeed", "zbjid", roomId);
                        } else {
                            // 判断是否是专题
                            if ("100".equals(newsItem.articletype)) {
                                // 打开专题活动页
                                bundle.putString("specialId", newsItem.newsID);
                                bundle.putString("columnID", newsItem.columnID);
                                TPActivityHelper.showActivity(getActivity(),
                                        CNews2SpecialListActivity.class,
                                        bundle,
                                        102,
                                        101);
                            } else {
                                CNews2Column.shared().setNewsReaded(newsItem.newsID);
                                CNews2Column.shared().saveReadedNewsData();
                                bundle.putInt("origin",13);
                                bundle.putSerializable("NewsItem", newsItem);
                                // Items flagged "1010" also carry the logged-in user's openid from
                                // the login component.
                                if ("1010".equals(newsItem.flag)){
                                    PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                                    bundle.putString("openid",login.getOpenId());
                                }

                                // A configuration switch picks the hybrid page, loaded from the
                                // stored package path with a router URL built from newsID, over
                                // the native details activity.
                                if (PConfiguration.__open_news_hybrid_swtich) {
                                    String shyZixuangupath = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu");

                                    bundle.putSerializable("NewsItem", newsItem);
                                    bundle.putString("shyPageFrameUrl", shyZixuangupath);
                                    bundle.putString("shyRouterUrl", SHYUrlConstant.buildNewsUrl(newsItem.newsID));
                                    bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                                    TPActivityHelper.showActivity(getActivity(), SHYActivity.class, bundle, 102, 110);
                                } else {
                                    TPActivityHelper.showActivity(getActivity(),
                                            News2DetailsActivity.class,
                                            bundle,
                                            102,
                                            101);

                                }
                            }
                            CBossReporter.reportTickProperty("news_content_click",
                                    "columnid", newsItem.columnID != null? newsItem.columnID : "",
                                    "newsid", newsItem.newsID != null? newsItem.newsID : "");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onAppear() {
        // Pauses the adapter, refreshes if the last fresh load is older than ten minutes, then
        // starts the visible-time event.
        pauseAdapter();
        refreshIfStale();
        QLog.dw("lx", "要闻——onAppear");
        trackVisibleTime(true, "onAppear");
        super.onAppear();
    }

    public void clearList() {
        if (adapter != null) {
            adapter.refreshCurrentChannel();
        }
    }

    public void loadNews(final boolean refresh) {
        // Resets paging so the next loadMore asks for page 1 again after a reload.
        pageIndex = 0;

        // Cancel the previous requests so only the newest delegate updates column, hasCache and the
        // list. A cancelled page load leaves the footer idle, as its failure would have.
        CNews2CallCenter.getInstance().cancelRequest(moreRequestId);
        // A cancelled page load would never call back, so a footer stuck in the loading state 1 is
        // set back to 0, which is the only state a tap acts on.
        if (footer != null && footer.getGetMoreStatus() == 1) {
            setFooterState(0);
        }
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        requestId = CNews2CallCenter.getInstance().requestColumnListAndItems(refresh, new CNews2CallCenter.CColumnListAndItemsDelegate() {
            @Override
            public void onComplete(CNews2Column news2Column, boolean isCache, long updateTime) {
                column = news2Column;
                hasCache = isCache;
                showContentView();

                // && binds tighter than ||, so this reads (online and refresh differs from
                // isCache) or offline. Online, a non-forced cached result or a forced fresh result
                // sets the ad refresh flag; a forced cached result does not.
                if (TPNetworkMonitor.isNetworkAvailable() && refresh == !isCache || !TPNetworkMonitor.isNetworkAvailable() ) {
                    // 刷新ad
                    ADUtil.INSTANCE.setNeedRefresh("stock_msg_top", true);
                }

                // 主动拉取以及从缓存加载，都需要刷新UI
                if (adapter != null) {
                    // Copies only the first mFristPageNewsCount items of the column, which must
                    // not exceed the list size or subList throws; later pages come from loadMore.
                    ArrayList<CEachNews2ListItem> newsList = new ArrayList<CEachNews2ListItem> (news2Column.mCommonNewsList.subList(0, news2Column.mFristPageNewsCount));
                    adapter.setData(newsList, false);
                }
                if (!isCache) {
                    TPToast.showToast(tipsContainer, "要闻更新成功", 2.0F);

                    // Only fresh data updates the timestamp that refreshIfStale compares against.
                    PConfiguration.sSharedPreferences.edit().putLong("YaoWenNewsLastUpdateTime", updateTime).commit();
                }

                // A forced refresh that first returns cache keeps the pull header spinning until
                // the fresh result or a failure arrives.
                if (!refresh) {
                    finishRefreshing();
                } else {
                    if (refresh && !isCache) {
                        finishRefreshing();
                    }
                }

                // After the first page the footer returns to 0 so a tap can fetch page 1.
                setFooterState(0);
            }

            @Override
            public void onFailed(int columnCode, int newsCode) {
                // A nonzero columnCode means the column itself failed. The list is replaced by the
                // error view only when no cached column was delivered earlier.
                if (columnCode != 0) {
                    TPToast.showErrorToast(tipsContainer, 1);

                    if (!hasCache) {
                        showErrorView();
                    }
                }

                if (newsCode != 0) {
                    TPToast.showToast(tipsContainer, "正文数据加载失败", 2.0F);
                }
                finishRefreshing();
            }
        });
    }

    final void loadMore() {
        // pageIndex is raised before the request and lowered again in onFailed, so a retry asks
        // for the same page.
        pageIndex++;
        setFooterState(1);

        CNews2CallCenter.getInstance().cancelRequest(moreRequestId);
        moreRequestId = CNews2CallCenter.getInstance().requestFocusNewsListItems(column, pageIndex, pageSize, new CNews2CallCenter.CFocusNewsListItemsDelegate() {
            @Override
            public void onComplete(ArrayList<CEachNews2ListItem> newsData, boolean hasNextPage, int nextPageIndex, int timelinePageIndex, long updateTime) {
                // Appends the page, passing true where the first page passes false, then pauses
                // the adapter as onAppear does.
                adapter.setData(newsData, true);
                adapter.pause();

                finishRefreshing();

                // Chooses the footer state from the page just received.
                updateLoadState(newsData);
            }

            @Override
            public void onFailed(int columnCode, int timelineCode, int newsCode) {
                pageIndex--;
                if (timelineCode != 0) {
                    TPToast.showErrorToast(tipsContainer, 1);
                }

                if (newsCode != 0) {
                    TPToast.showToast(tipsContainer, "要闻加载更多失败", 2.0F);
                }

                finishRefreshing();

                // Returns the footer to 0 so the user can tap again to retry.
                setFooterState(0);
            }
        });
    }

    public void pauseAdapter() {
        if (adapter != null) {
            adapter.pause();
        }
    }

    public void refreshIfStale() {
        Date date = new Date();
        // The default of 0 makes the first check after install always stale.
        long lastTime = PConfiguration.sSharedPreferences.getLong("YaoWenNewsLastUpdateTime", 0);

        // 600000 ms is ten minutes: with lastTime at 1,000,000 and now at 1,700,000 the gap is
        // 700,000, so a forced reload starts.
        if (date.getTime() - lastTime > 600000) {
            loadNews(true);
        }
    }

    private void initFooter() {
        // The footer is inflated without a parent because the adapter hosts it as a footer view.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.news_list_foot_bar,null);
        footer = (NewsListViewGetMoreFooter) footerView.findViewById(R.id.footer);
        footer.reset();
        loadingBar = (ProgressBar)footerView.findViewById(R.id.news_list_footbar_progress);
        loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.custom_small_progress_theme2));
        // Starts in state 4, which the click handler ignores, so no page can load before the first
        // page completes and sets 0.
        setFooterState(4);

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsListViewGetMoreFooter getMoreInfo = (NewsListViewGetMoreFooter) v;
                // Taps while loading (1) or in states 2 and 4 are ignored, so only one loadMore
                // runs at a time from the footer.
                if (getMoreInfo.getGetMoreStatus() == 0) {
                    loadMore();
                }
            }
        });
        adapter.addFooterView(footerView);
    }

    private void updateLoadState(ArrayList<CEachNews2ListItem> data) {
        if (data != null) {
            // An empty page gives state 4; otherwise the total needed for one more page is
            // compared to the column's full list. With pageIndex 1 and pageSize 20 the threshold
            // is 41: a list of 40 gives state 2, and a list of 41 or more gives 0.
            if (data.size() == 0) {
                setFooterState(4);
            } else if ((pageIndex+1)*pageSize + 1 > column.mCommonNewsList.size()) {
                setFooterState(2);
            } else if ((pageIndex+1)*pageSize + 1 <= column.mCommonNewsList.size()) {
                setFooterState(0);
            }
        } else {
            setFooterState(4);
        }
    }

    public void setFooterState(int state) {

        // Calls made before initFooter are dropped.
        if (footer != null) {
            footer.setGetMoreStatus(state);
        }
    }

    final void showTips() {
        if (tips != null) {
            tips.show(tipsContainer);
        }
    }

    final void showErrorView() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            // Tapping the error view forces a reload and shows the tips again until
            // finishRefreshing dismisses them.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNews(true);
                    showTips();
                }
            });
        }
    }

    final void showContentView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Ends the pull header animation and hides the tips shown by showTips; called on every
     * completion and failure path.
     */
    public void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (tips != null) {
            tips.dismiss();
        }
    }

    @Override
    public void onDisappear() {
        trackVisibleTime(false, "onDisappear");
        super.onDisappear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        trackVisibleTime(isVisibleToUser, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Begin and end events use the same keys, so onAppear, onDisappear and setUserVisibleHint pair
     * up in one timed event; repeated calls can send more than one begin before an end.
     */
    public void trackVisibleTime(boolean isVisibleToUser, String tag) {
        QLog.de("lx", "推荐_trackCustomBeginEventisVisibleToUser:" + isVisibleToUser + " from:" + tag);
        if (isVisibleToUser) {
            CBossReporter.trackCustomBeginEvent(getActivity(), "news_list_time", "tuijian_list_time");
        } else {
            CBossReporter.trackCustomEndEvent(getActivity(), "news_list_time", "tuijian_list_time");
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both pending requests so neither delegate runs after the fragment is destroyed.
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        CNews2CallCenter.getInstance().cancelRequest(moreRequestId);
        ADUtil.safetyUnregisterBroadcast(getContext(), adReceiver);
        super.onDestroy();
    }



    /**
     * Handles the ad-removal broadcast registered in onCreate by removing the matching stream ad
     * from this list.
     */
    public class AdConsumedReceiver extends BroadcastReceiver {
        protected AdConsumedReceiver() {
            super();

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.tencent.stock.stream.ad.remove".equals(intent.getAction())) {
                    String channel = intent.getStringExtra("channel");
                    if (!TextUtils.isEmpty(channel)) {
                        // 置顶频道的广告不在此列表中处理
                        if (!channel.equalsIgnoreCase("stock_msg_top")) {
                            boolean remove = ADUtil.isSame("remove_dislike", intent.getStringExtra("remove"));
                            String oid = intent.getStringExtra("oid");
                            if (adapter != null) {
                                adapter.removeStreamAd(remove, oid);
                            }
                        }
                    }
                }
            }
        }

    }
}
