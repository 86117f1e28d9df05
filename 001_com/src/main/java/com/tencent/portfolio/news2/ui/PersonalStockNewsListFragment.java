/*
 * Shows a pull-to-refresh list of news for the stock codes from PortfolioLruStates. A short-quote
 * map is fed into the list adapter, and an optional calendar header row opens a browser page.
 * onCreateView wires the views and starts the first news and calendar loads. Pull-to-refresh,
 * onAppear after a stock-list version change, the error page and the load-more footer all re-enter
 * loadNewsList. Each loader cancels its previous request by stored id before sending a new one,
 * and the callbacks switch the screen between loading tips, empty text, error layout and list.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.qt.CQtCallCenter;
import com.tencent.portfolio.common.qt.QtData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.CCaiBaoCalendarData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.stockdetails.PortfolioLruStates;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * Holds the view references, the current news list and quote map, and the ids of the three
 * in-flight requests; the anonymous listeners reach all of them through the outer instance.
 */
public class PersonalStockNewsListFragment extends TPBaseFragment {
    ListView listView;
    private LinearLayout errorLayout;
    public PullToRefreshListView refreshListView = null;
    private TextView emptyTextView;
    private NewsListViewGetMoreFooter loadMoreFooter = null;


    private ProgressBar footerProgressBar;
    private int pageSize = 20;
    private TPTips tips;
    private RelativeLayout tipsContainer;
    /**
     * Last version read by stockListChanged; starting at 0 means the first onAppear reloads unless
     * the stored version is also 0.
     */
    private int lastStockListVersion = 0;
    /**
     * Id of the latest news request; this and the quote and calendar ids below start at distinct
     * negative values, which onDestroy cancels if no request was ever sent.
     */
    private int newsRequestId = -1;
    PersonalStockNewsListAdapter adapter;
    /**
     * Replaced whole by a first-page result and appended to by later pages; its size drives both
     * the next page number and the footer state.
     */
    ArrayList<CEachNews2ListItem> newsList;
    /**
     * Latest quote map, kept so that an adapter created after the quotes arrive can be built with
     * them.
     */
    HashMap<String, QtData> qtDataMap;
    private int qtRequestId = -2;
    private int calendarRequestId = -3;
    View contentView;
    private TextView calendarTitleView;
    private View headerView;
    boolean hasCachedData;
    public PersonalStockNewsListFragment() {
        setFragmentName("PersonalStockNewsListFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_personal_stock_news_list, container, false);
        this.refreshListView = (PullToRefreshListView) this.contentView.findViewById(R.id.custom_list_view);
        this.listView = (ListView) this.refreshListView.getRefreshableView();
        this.emptyTextView = (TextView) this.contentView.findViewById(R.id.empty_text);
        this.errorLayout = (LinearLayout) this.contentView.findViewById(R.id.error_layout);
        // The footer is added before the loads below, so the callbacks that set its state find it
        // in place.
        initFooter();
        // The loading tips stay up until onRefreshComplete, showEmptyState or showErrorState
        // dismisses them.
        showLoadingTips();
        loadNewsList(false, false);
        loadCalendar(false);
        this.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // An offline pull still sends both requests after the toast; the news failure
                // callback then ends the pull animation.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    TPToast.showErrorToast((ViewGroup) PersonalStockNewsListFragment.this.contentView, 1);
                }
                PersonalStockNewsListFragment.this.loadNewsList(true, false);
                PersonalStockNewsListFragment.this.loadCalendar(true);
            }
        });
        this.refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows can yield null here, which the check below skips.
                CEachNews2ListItem item = (CEachNews2ListItem) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                if (item != null) {
                    // The column id is overwritten before the item is marked read, passed to the
                    // details screen and reported.
                    item.columnID = "stock_zixuan_v2";
                    CNews2Column.shared().setNewsReaded(item.newsID);
                    CNews2Column.shared().saveReadedNewsData();
                    // The origin chosen from newsType is replaced with 4 in both branches below
                    // before the details screen starts.
                    if (item.newsType == 0) {
                        bundle.putInt("origin", 6);
                    } else if (1 == item.newsType) {
                        bundle.putInt("origin", 7);
                    } else {
                        bundle.putInt("origin", 4);
                    }
                    // links outside the portal are opened as external articles
                    boolean bReturn = false;
                    // Example: a contentUrl of 10 characters or fewer, or one containing the
                    // portal path, takes the plain path; any longer URL without that path is
                    // marked articletype 6 first.
                    if (item.contentUrl.contains("portfolio.example/") || item.contentUrl.length() <= 10) {
                        bReturn = false;
                    } else {
                        bReturn = true;
                        item.articletype = "6";
                        bundle.putSerializable("NewsItem", item);
                        bundle.putInt("origin", 4);
                        TPActivityHelper.showActivity(PersonalStockNewsListFragment.this.getActivity(), News2DetailsActivity.class, bundle, 102, 101);
                    }
                    if (!bReturn) {
                        bundle.putSerializable("NewsItem", item);
                        bundle.putInt("origin", 4);
                        TPActivityHelper.showActivity(PersonalStockNewsListFragment.this.getActivity(), News2DetailsActivity.class, bundle, 102, 101);
                    }
                    // Null ids are reported as empty strings.
                    CBossReporter.reportTickProperty("news_content_click", "columnid", item.columnID != null ? item.columnID : "", "newsid", item.newsID != null ? item.newsID : "");
                }
            }
        });
        return this.contentView;
    }

    final void showLoadingTips() {
        // A new TPTips is created on each call, replacing the reference that dismissTips and
        // releaseTips act on.
        this.tipsContainer = (RelativeLayout) this.contentView.findViewById(R.id.tips_container);
        this.tips = new TPTips(getActivity(), R.layout.portfolio_common_loading_bar);
        if (this.tips != null && this.tipsContainer != null) {
            this.tips.show(this.tipsContainer);
        }
    }

    @Override
    public void onAppear() {
        // stockListChanged also stores the new version, so this branch reloads once per change;
        // otherwise the existing rows are just redrawn.
        if (stockListChanged()) {
            loadNewsList(true, false);
            loadCalendar(true);
        } else if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        // Rebuilt on every appearance so a header click uses the current stock codes.
        buildCalendarUrl();
        super.onAppear();
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
    }

    @Override
    public void onDestroy() {
        // All three outstanding requests are cancelled by their stored ids, and hasCachedData is
        // reset so a later failure can show the error page again.
        CNews2CallCenter.getInstance().cancelRequest(this.newsRequestId);
        CNews2CallCenter.getInstance().cancelRequest(this.calendarRequestId);
        CQtCallCenter.shared().cancelQtDataRequest(this.qtRequestId);
        this.hasCachedData = false;
        releaseTips();
        super.onDestroy();
    }

    private void addCalendarHeader(CCaiBaoCalendarData caiBaoCalendarData) {
        if (getActivity() != null) {
            // Inflated with no parent so the ListView can take it as a header; without a name in
            // the data the layout's own text stays.
            this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.portfolio_column_header_item, (ViewGroup) null);
            this.calendarTitleView = (TextView) this.headerView.findViewById(R.id.caibao_calendar);
            if (caiBaoCalendarData != null && !TextUtils.isEmpty(caiBaoCalendarData.name)) {
                this.calendarTitleView.setText(caiBaoCalendarData.name);
            }
            // This makes the header count 2, which loadCalendar uses to update rather than add,
            // and to remove the header when the feature is off.
            this.listView.addHeaderView(this.headerView);
            buildCalendarUrl();
            this.headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "财报日历");
                    bundle.putString("url", PersonalStockNewsListFragment.this.calendarUrl);
                    bundle.putBoolean("refresh_shown", false);
                    TPActivityHelper.showActivity(PersonalStockNewsListFragment.this.getActivity(), CustomBrowserActivity.class, bundle, 102, 101);
                }
            });
        }
    }

    final void updateCalendarHeader(CCaiBaoCalendarData calendarData) {
        // Missing data clears the title instead of leaving the previous name in place.
        if (this.calendarTitleView == null || calendarData == null || TextUtils.isEmpty(calendarData.name)) {
            if (this.calendarTitleView != null) {
                this.calendarTitleView.setText("");
            }
        } else {
            this.calendarTitleView.setText(calendarData.name);
        }
    }

    private void removeCalendarHeader() {
        // The null checks let this run before the header was ever added.
        if (this.headerView != null && this.listView != null) {
            this.listView.removeHeaderView(this.headerView);
        }
    }

    String calendarUrl;

    private void buildCalendarUrl() {
        // Example: with codes X and show mode 1 the result is this base URL, then X, then
        // &prefercolor=g; any other mode leaves off the colour parameter.
        this.calendarUrl = "http://finance.portfolio.example/products/portfolio/calendar_zixuangu.htm?s=b&stockcodes=";
        String codes = PortfolioLruStates.getInstance().getStockCodes(7);
        StringBuilder sb = new StringBuilder(this.calendarUrl);
        sb.append(codes);
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 1) {
            sb.append("&prefercolor=g");
        }
        this.calendarUrl = sb.toString();
    }

    private void initFooter() {
        this.loadMoreFooter = (NewsListViewGetMoreFooter) LayoutInflater.from(getActivity()).inflate(R.layout.news_list_view_bottom, (ViewGroup) null);
        this.loadMoreFooter.initViews();
        this.footerProgressBar = (ProgressBar) this.loadMoreFooter.findViewById(R.id.more_loading);
        this.footerProgressBar.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.progress_cycle));
        this.listView.addFooterView(this.loadMoreFooter);
        this.loadMoreFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 5 starts a load; the footer is first set to 1, so further clicks do
                // nothing until a callback sets it again.
                if (((NewsListViewGetMoreFooter) v).getGetMoreStatus() == 5) {
                    PersonalStockNewsListFragment.this.setFooterState(1);
                    PersonalStockNewsListFragment.this.loadNewsList(false, true);
                }
            }
        });
    }

    private void updateFooterState(CNews2Column news2Column) {
        // An empty or missing list gives state 4, which setFooterState pairs with hidden footer
        // dividers.
        if (this.newsList == null || this.newsList.size() == 0) {
            setFooterState(4);
            return;
        }
        // A column whose common list is empty means no more items, so state 2. Otherwise the page
        // size decides: 40 items is a whole number of 20-item pages, so state 5 allows another
        // load, while 45 means the last page was short, so state 2.
        if (news2Column == null || news2Column.mCommonNewsList == null || news2Column.mCommonNewsList.size() != 0) {
            if (this.newsList == null || this.newsList.size() % 20 != 0) {
                setFooterState(2);
            } else {
                setFooterState(5);
            }
        } else {
            setFooterState(2);
        }
    }

    public void setFooterState(int state) {
        // Does nothing before initFooter has created the footer.
        if (this.loadMoreFooter != null) {
            this.loadMoreFooter.setGetMoreStatus(state);
            if (state == 4) {
                this.listView.setFooterDividersEnabled(false);
            } else {
                this.listView.setFooterDividersEnabled(true);
            }
        }
    }

    private boolean stockListChanged() {
        boolean changed = false;
        // Returns true when the reported version differs from the stored one, and stores the new
        // version in either case.
        int newVersion = PortfolioLruStates.getInstance().getVersion();
        if (newVersion != this.lastStockListVersion) {
            changed = true;
            this.lastStockListVersion = newVersion;
        } else {
            this.lastStockListVersion = newVersion;
        }
        return changed;
    }

    public void loadNewsList(boolean needRefresh, boolean loadMore) {
        // Pages are 1-based and 20 items long: with 40 items loaded, a load-more asks for page 3
        // (40/20+1), and every other call asks for page 1.
        int pageNo = 1;
        if (loadMore && this.newsList != null) {
            pageNo = (this.newsList.size() / 20) + 1;
        }
        String codes = PortfolioLruStates.getInstance().getStockCodes(7);
        // Empty codes show the empty text and send no request, but only when both views exist;
        // without them the request still goes out.
        if (this.emptyTextView != null && this.refreshListView != null) {
            if (TextUtils.isEmpty(codes)) {
                showEmptyState();
                return;
            } else {
                // Quotes are requested alongside the news, and only when the network is up.
                if (TPNetworkMonitor.isNetworkAvailable()) {
                    loadQtData(codes);
                }
                showContentState();
            }
        }
        // The previous news request is cancelled so that only the newest request's id is held.
        CNews2CallCenter.getInstance().cancelRequest(this.newsRequestId);
        this.newsRequestId = CNews2CallCenter.getInstance().requestStockNewsListItems(pageNo, codes, needRefresh, new CNews2CallCenter.CStockNews2ListItemsDelegate() {
            @Override
            public void onFailed(int refreshType, int networkError, int serverError) {
                // A network error shows the error page only on a non-load-more call with nothing
                // shown since hasCachedData was last reset; otherwise the current list stays and
                // only the toast appears.
                if (networkError != 0) {
                    TPToast.showErrorToast((ViewGroup) PersonalStockNewsListFragment.this.contentView, 1);
                    if (!loadMore && !PersonalStockNewsListFragment.this.hasCachedData) {
                        PersonalStockNewsListFragment.this.showErrorState();
                    }
                }
                // Only refreshType 1 gets the update-failed message; every other type gets the
                // load-more message.
                if (refreshType == 1) {
                    if (serverError != 0) {
                        TPToast.showToast((ViewGroup) PersonalStockNewsListFragment.this.contentView, "自选新闻更新失败", 2.0f);
                    }
                } else if (serverError != 0) {
                    TPToast.showToast((ViewGroup) PersonalStockNewsListFragment.this.contentView, "自选新闻加载更多失败", 2.0f);
                }
                // Passing 0 ends the pull animation without changing the last-updated label, and
                // footer state 5 lets the user retry by clicking.
                PersonalStockNewsListFragment.this.onRefreshComplete(0L);
                PersonalStockNewsListFragment.this.setFooterState(5);
            }

            @Override
            public void onComplete(int refreshType, boolean localData, long lastRefreshTime, ArrayList<CEachNews2ListItem> news2ListItems, CNews2Column news2Column) {
                // Records that a result has been shown. A later network failure uses it to decide
                // whether the error page is needed.
                PersonalStockNewsListFragment.this.hasCachedData = true;
                PersonalStockNewsListFragment.this.hideErrorState();
                // Any type but 1 appends the page to the current list and redraws through the
                // existing adapter.
                if (refreshType != 1) {
                    PersonalStockNewsListFragment.this.newsList.addAll(news2ListItems);
                    if (PersonalStockNewsListFragment.this.adapter != null) {
                        PersonalStockNewsListFragment.this.adapter.notifyDataSetChanged();
                    }
                } else {
                    if (!localData) {
                        TPToast.showToast((ViewGroup) PersonalStockNewsListFragment.this.contentView, "自选新闻更新成功", 2.0f);
                    }
                    // An empty first page switches to the empty text. A non-empty one replaces the
                    // list and builds a new adapter, with quotes if they have already arrived;
                    // otherwise the quote callback hands them over later.
                    if (news2ListItems.size() == 0) {
                        PersonalStockNewsListFragment.this.showEmptyState();
                    } else {
                        PersonalStockNewsListFragment.this.newsList = news2ListItems;
                        if (PersonalStockNewsListFragment.this.qtDataMap != null && PersonalStockNewsListFragment.this.getActivity() != null) {
                            PersonalStockNewsListFragment.this.adapter = new PersonalStockNewsListAdapter(PersonalStockNewsListFragment.this.getActivity(), PersonalStockNewsListFragment.this.newsList, PersonalStockNewsListFragment.this.qtDataMap);
                        } else if (PersonalStockNewsListFragment.this.getActivity() != null) {
                            PersonalStockNewsListFragment.this.adapter = new PersonalStockNewsListAdapter(PersonalStockNewsListFragment.this.getActivity(), PersonalStockNewsListFragment.this.newsList);
                        }
                        if (PersonalStockNewsListFragment.this.refreshListView != null && PersonalStockNewsListFragment.this.adapter != null) {
                            PersonalStockNewsListFragment.this.refreshListView.setAdapter(PersonalStockNewsListFragment.this.adapter);
                        }
                    }
                }
                // On a refresh, a local-data answer leaves the pull animation running until the
                // network result arrives; loads without refresh end it on any result.
                if (!needRefresh) {
                    PersonalStockNewsListFragment.this.onRefreshComplete(lastRefreshTime);
                } else if (needRefresh && !localData) {
                    PersonalStockNewsListFragment.this.onRefreshComplete(lastRefreshTime);
                }
                // The footer state follows the column returned with this page.
                PersonalStockNewsListFragment.this.updateFooterState(news2Column);
            }
        });
    }

    private void loadQtData(String codes) {
        CQtCallCenter.shared().cancelQtDataRequest(this.qtRequestId);
        // Example: codes containing us.DJI are sent with usDJI instead; the other two listed codes
        // are rewritten the same way, and all other codes pass through unchanged.
        if (codes.contains("us.INX") || codes.contains("us.DJI") || codes.contains("us.IXIC")) {
            codes = codes.replace("us.INX", "usINX").replace("us.DJI", "usDJI").replace("us.IXIC", "usIXIC");
        }
        this.qtRequestId = CQtCallCenter.shared().sendQtDataReq(codes, new CQtCallCenter.QtDataDelegate() {
            @Override
            public void onQtDataCompleted(HashMap<String, QtData> stockMap) {
                // A quote result also shows the list again, and an existing adapter gets the new
                // map and redraws.
                PersonalStockNewsListFragment.this.showContentState();
                PersonalStockNewsListFragment.this.qtDataMap = stockMap;
                if (PersonalStockNewsListFragment.this.adapter != null) {
                    PersonalStockNewsListFragment.this.adapter.setQuoteMap(stockMap);
                    PersonalStockNewsListFragment.this.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onQtDataFailed(int access_s_return, int server_error_code) {
                // Failures only raise toasts; any quote map already held is kept.
                if (access_s_return != 0) {
                    TPToast.showErrorToast((ViewGroup) PersonalStockNewsListFragment.this.contentView, 1);
                }
                if (server_error_code != 0) {
                    TPToast.showToast((ViewGroup) PersonalStockNewsListFragment.this.contentView, "短行情获取失败", 2.0f);
                }
            }
        });
    }

    /**
     * True when the last calendar result came from local data; a later failure then leaves the
     * header as it is.
     */
    boolean calendarCached = false;

    private void loadCalendar(boolean needRefresh) {
        // The remote flag gates the whole calendar. With the flag on and empty codes nothing
        // happens; with it off or absent, a present header (two header views) is removed below.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mFinancialReportCalendar) {
            String codes = PortfolioLruStates.getInstance().getStockCodes(7);
            if (!TextUtils.isEmpty(codes)) {
                CNews2CallCenter.getInstance().cancelRequest(this.calendarRequestId);
                this.calendarRequestId = CNews2CallCenter.getInstance().requestCaiBaoCalendarList(codes, needRefresh, new CNews2CallCenter.CCaiBaoCalendarListDelegate() {
                    @Override
                    public void onComplete(boolean isLocalData, CCaiBaoCalendarData caiBaoCalendarList) {
                        PersonalStockNewsListFragment.this.calendarCached = isLocalData;
                        // One header view means the calendar header is not added yet; any other
                        // count updates the title in place.
                        if (PersonalStockNewsListFragment.this.listView.getHeaderViewsCount() == 1) {
                            PersonalStockNewsListFragment.this.addCalendarHeader(caiBaoCalendarList);
                        } else {
                            PersonalStockNewsListFragment.this.updateCalendarHeader(caiBaoCalendarList);
                        }
                    }

                    @Override
                    public void onFailed(int networkErrorCode, int serverErrorCode) {
                        if (networkErrorCode != 0) {
                            TPToast.showErrorToast((ViewGroup) PersonalStockNewsListFragment.this.contentView, 1);
                        }
                        // Without a local result the header still appears: it is added with its
                        // layout text, or its title is cleared.
                        if (!PersonalStockNewsListFragment.this.calendarCached) {
                            if (PersonalStockNewsListFragment.this.listView.getHeaderViewsCount() == 1) {
                                PersonalStockNewsListFragment.this.addCalendarHeader(null);
                            } else {
                                PersonalStockNewsListFragment.this.updateCalendarHeader(null);
                            }
                        }
                    }
                });
                return;
            }
            return;
        }
        if (this.listView.getHeaderViewsCount() == 2) {
            removeCalendarHeader();
        }
    }

    /**
     * Hides the list behind the empty text and dismisses the loading tips.
     */
    final void showEmptyState() {
        dismissTips();
        if (this.emptyTextView != null) {
            this.emptyTextView.setVisibility(View.VISIBLE);
        }
        if (this.refreshListView != null) {
            this.refreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from loadNewsList and the quote callback so the list shows again after an empty
     * state.
     */
    final void showContentState() {
        if (this.emptyTextView != null) {
            this.emptyTextView.setVisibility(View.GONE);
        }
        if (this.refreshListView != null) {
            this.refreshListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the list and dismisses the tips; a click on the error layout retries a first-page
     * refresh and shows the loading tips again.
     */
    final void showErrorState() {
        dismissTips();
        if (this.refreshListView != null) {
            this.refreshListView.setVisibility(View.GONE);
        }
        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(View.VISIBLE);
            this.errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalStockNewsListFragment.this.loadNewsList(true, false);
                    PersonalStockNewsListFragment.this.showLoadingTips();
                }
            });
        }
    }

    /**
     * Called on every successful news result, so the list returns even after an error page.
     */
    final void hideErrorState() {
        if (this.refreshListView != null) {
            this.refreshListView.setVisibility(View.VISIBLE);
        }
        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(View.GONE);
        }
    }

    private void dismissTips() {
        if (this.tips != null) {
            this.tips.dismiss();
        }
    }

    /**
     * Unlike dismissTips this also recycles the tips, and only onDestroy calls it.
     */
    private void releaseTips() {
        if (this.tips != null) {
            this.tips.dismiss();
            this.tips.recycle();
        }
    }

    /**
     * Ends the pull animation and always dismisses the tips. A nonzero time is shown as the
     * last-updated label: the fixed prefix, then the time in MM/dd HH:mm:ss form under
     * Locale.CHINA. A time of 0 leaves the label unchanged.
     */
    public void onRefreshComplete(long lastRefreshTime) {
        if (this.refreshListView != null) {
            this.refreshListView.onRefreshComplete();
            if (lastRefreshTime != 0) {
                Date date = new Date();
                date.setTime(lastRefreshTime);
                String pullToRefreshText = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA).format(date);
                this.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(pullToRefreshText);
            }
        }
        dismissTips();
    }
}
