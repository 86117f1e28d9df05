/*
 * Runs a stock's news list screen (news, announcements or financial reports, chosen by type 0, 1
 * or 2). It wires the navigation buttons, fits the title, and asks the call-center singleton for
 * pages of news, acting as that request's delegate. requestNews and refreshNews fetch page 1, and
 * loadMore works out the next page from the size of the CNews2Column shared list. The callbacks
 * merge the results into that shared list and reset the loading flags, which then decide the
 * footer state. bindView must run before setNewsSource, because every view lookup goes through
 * rootView.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CStockDetailNews2CallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CStockDetailNewsViewController implements RefreshButton.CRefreshButtonOnClickListener, CStockDetailNews2CallCenter.CStockNews2Delegate {
    private ViewGroup rootView;

    public int totalCount = 0;
    /**
     * Points at the CNews2Column shared list after each successful load, so the footer logic and
     * loadMore count the same items; it stays null until the first load arrives.
     */
    public ArrayList<CEachNews2ListItem> newsList = null;
    long lastRequestTime = 0L;
    private String stockName = null;
    private String stockCodeString = null;
    private int newsType = 0;

    /**
     * Passed unchanged into every requestNews call, whether it fetches page 1 or a later page.
     */
    private boolean needSync = false;
    private CStockDetailNewsView newsView = null;
    private boolean loading = false;
    private boolean loadingMore = false;
    private boolean noMoreData = false;
    private boolean loadFailed = false;
    private int screenWidth = 0;
    private int paddingPx = 0;

    /**
     * A value of -1 means no request is pending. Any non-negative id is a live request, which is
     * cancelled before a new id overwrites it so that at most one refresh and one page request run
     * at once.
     */
    private int refreshRequestId = -1;
    private int moreRequestId = -1;

    /**
     * Returns null until bindView has stored the root view, so the null checks on looked-up views
     * also cover the unbound case.
     */
    protected View findViewById(int resid) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(resid);
    }

    protected Context getContext() {
        if (rootView == null) {
            return null;
        }
        return rootView.getContext();
    }

    /**
     * Must run first: setNewsSource, the refresh button and closePage all depend on rootView. The
     * back button is cast and used without a null check, so the layout must contain it.
     */
    public void bindView(ViewGroup view) {
        this.rootView = view;

        View tmpView = rootView.findViewById(R.id.News_stock_NaviBtn_Back);
        ImageView backButton = (ImageView) tmpView;
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pending requests are cancelled before the activity closes, so neither stored
                // request is left running.
                cancelRequests();
                closePage();
            }
        });

        RefreshButton refreshButton = (RefreshButton) findViewById(R.id.News_stock_NaviBtn_Refresh);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }
    }

    /**
     * After a failure it shows the network error tips, otherwise the loading tips, then recomputes
     * the footer from the current flags.
     */
    protected void updateNewsView() {
        if (newsView != null) {
            if (loadFailed) {
                newsView.showNetworkErrorTips();
            } else {
                newsView.showLoadingTips();
            }
            refreshFooter();
        }
    }

    /**
     * Clearing newsView makes the later null-guarded view updates in the callbacks do nothing.
     */
    public void release() {
        cancelRequests();
        stockName = null;
        newsView = null;
    }

    public void closePage() {
        // The cast requires the root view's context to be a CStockDetailNewsActivity.
        TPActivityHelper.closeActivity((CStockDetailNewsActivity) getContext());
    }

    private void showRefreshAnimation() {
        RefreshButton refreshButton = (RefreshButton) findViewById(R.id.News_stock_NaviBtn_Refresh);
        if (refreshButton != null) {
            refreshButton.startAnimation();
        }
    }

    /**
     * When bUpdateTime is true, the current time is formatted as month/day hour:minute:second
     * under the China locale. It is shown and also kept in the call center's searchText, so a
     * later setNewsSource can show the same stamp at once. Error paths pass false, which keeps the
     * previous stamp.
     */
    private void stopRefresh(boolean bUpdateTime) {
        RefreshButton refreshButton = (RefreshButton) findViewById(R.id.News_stock_NaviBtn_Refresh);
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        if (bUpdateTime) {
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
            String currentTime = formatter.format(date);

            if (newsView != null) {
                newsView.setLastUpdateTime(currentTime);
            }
            CStockDetailNews2CallCenter.getInstance().searchText = currentTime;
        }
        if (newsView != null) {
            newsView.completeRefresh();
        }
    }

    public void cancelRequests() {
        if (refreshRequestId >= 0) {
            CStockDetailNews2CallCenter.getInstance().cancelRequest(refreshRequestId);
            refreshRequestId = -1;
        }
        if (moreRequestId >= 0) {
            CStockDetailNews2CallCenter.getInstance().cancelRequest(moreRequestId);
            moreRequestId = -1;
        }
    }

    protected int getNewsType() {
        return newsType;
    }

    /**
     * Unlike requestNews, this neither sets loading nor updates the footer before sending the
     * request; it only swaps the pending page-1 request.
     */
    public void refreshNews() {
        // A refresh replaces the list, so an in-flight page request no longer counts as loading
        // more. The flag is cleared and the page request is cancelled.
        if (loadingMore) {
            if (moreRequestId >= 0) {
                CStockDetailNews2CallCenter.getInstance().cancelRequest(moreRequestId);
                moreRequestId = -1;
            }
            loadingMore = false;
        }
        loadFailed = false;

        if (refreshRequestId >= 0) {
            CStockDetailNews2CallCenter.getInstance().cancelRequest(refreshRequestId);
            refreshRequestId = -1;
        }
        refreshRequestId = CStockDetailNews2CallCenter.getInstance().requestNews(
                needSync, stockCodeString, newsType, 1, this
        );
        // A negative id means no request was issued, so the spinner is not started and nothing
        // would ever stop it.
        if (refreshRequestId < 0) {
            return;
        }

        showRefreshAnimation();
    }

    public void refreshFooter() {
        if (newsView == null) {
            return;
        }

        updateFooterStatus();
    }

    /**
     * The checks run in priority order: loading more first, then initial loading, then empty or
     * missing lists, then a short last page. For example, 45 items gives 45 % 20 = 5, so the end
     * status 2 is set. A list of exactly 40 items falls through to the per-type page-count field,
     * which gives status 2 when it equals 1 and otherwise leaves loading more open (0).
     */
    private void updateFooterStatus() {
        ArrayList<CEachNews2ListItem> theNewsList = null;
        theNewsList = newsList;

        if (newsView != null) {
            if (loadingMore) {
                newsView.setFooterStatus(1);
            } else if (loading) {
                newsView.setFooterStatus(4);
            } else if (noMoreData && theNewsList != null && theNewsList.size() > 0) {
                newsView.setFooterStatus(2);
            } else if (theNewsList == null) {
                newsView.setFooterStatus(4);
            } else if (theNewsList.size() == 0) {
                newsView.setFooterStatus(4);
            } else if ((theNewsList.size() % 20) > 0) {
                newsView.setFooterStatus(2);
            } else if ((newsType == 0) && (CStockDetailNews2CallCenter.getInstance().ptNewsExtra == 1)) {
                newsView.setFooterStatus(2);
            } else if ((newsType == 1) && (CStockDetailNews2CallCenter.getInstance().ptNewsHint == 1)) {
                newsView.setFooterStatus(2);
            } else if ((newsType == 2) && (CStockDetailNews2CallCenter.getInstance().ptNewsSort == 1)) {
                newsView.setFooterStatus(2);
            } else {
                newsView.setFooterStatus(0); // 可加载更多
            }
        }
    }

    /**
     * Shortens the stock name to fit the title, using the width of one wide character as a unit.
     * For example, with screenWidth 1080, paddingPx 210 and fitPx 45, maxWidth is 1080 − 420 − 135
     * = 525 and fitCount is 11. A name measuring over 525 px with more than 11 characters becomes
     * its first 11 characters plus "...".
     */
    public void setNewsSource(boolean sync, int type, String name, StockCode stockCode) {
        TextView titleView = (TextView) findViewById(R.id.News_stock_Column_Navigation_Title);
        stockName = name;

        paddingPx = JarEnv.dip2pix(70);
        TextPaint paint = titleView.getPaint();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        String fitString = "陈";
        int fitPx = (int) (paint.measureText(fitString));
        final int textPx = (int) paint.measureText(stockName);
        final int maxWidth = screenWidth - paddingPx * 2 - fitPx * 3;
        final int fitCount = maxWidth / fitPx;
        if (textPx > maxWidth && fitCount > 0 && stockName.length() > fitCount) {
            stockName = stockName.substring(0, fitCount) + "...";
        }

        if (titleView != null) {
            // A type other than 0, 1 or 2 leaves the suffix empty, so the title ends in a bare
            // "-".
            String str = "";
            if (type == 2) str = "财报";
            else if (type == 1) str = "公告";
            else if (type == 0) str = "新闻";
            titleView.setText(stockName + "-" + str);
        }

        this.newsView = (CStockDetailNewsView) findViewById(R.id.StockDetailNewsView);
        String stockCodeString = stockCode.toString(1);
        if (this.newsView != null) {
            this.newsView.setupList(this, stockCodeString, name, stockCode);
            this.newsView.setLastUpdateTime(CStockDetailNews2CallCenter.getInstance().searchText);
        }
        // The code, type and sync flag are stored before requestNews, which returns at once while
        // stockCodeString is still null.
        this.stockCodeString = stockCodeString;
        this.newsType = type;
        this.needSync = sync;
        requestNews();
    }

    /**
     * Used for the first load and for the refresh button. It cancels any page request, marks
     * loading and updates the footer before sending, so the footer shows loading even while the
     * request is in flight.
     */
    public void requestNews() {
        if (stockCodeString == null) {
            return;
        }
        if (loadingMore) {
            if (moreRequestId >= 0) {
                CStockDetailNews2CallCenter.getInstance().cancelRequest(moreRequestId);
                moreRequestId = -1;
            }
            loadingMore = false;
        }
        loadFailed = false;
        loading = true;
        updateFooterStatus();

        if (refreshRequestId >= 0) {
            CStockDetailNews2CallCenter.getInstance().cancelRequest(refreshRequestId);
            refreshRequestId = -1;
        }
        refreshRequestId = CStockDetailNews2CallCenter.getInstance().requestNews(
                needSync, stockCodeString, newsType, 1, this
        );
        if (refreshRequestId < 0) {
            return;
        }

        showRefreshAnimation();
    }

    /**
     * Returns -2 if a page request is already running, -1 if the call center has no total for this
     * type (any type outside 0–2 lands here too), 1 when everything is loaded, and 2 once a
     * next-page request has been attempted. Type 0 reads ptNewsTotal/ptNewsExtra, type 1
     * ptNewsFlag/ptNewsHint, and type 2 ptNewsOffset/ptNewsSort as total and page count.
     */
    public int loadMore() {
        if (loadingMore) {
            return -2;
        }
        int totalCount = 0;
        if (newsType == 0) {
            totalCount = CStockDetailNews2CallCenter.getInstance().ptNewsTotal;
        }
        if (newsType == 1) {
            totalCount = CStockDetailNews2CallCenter.getInstance().ptNewsFlag;
        }
        if (newsType == 2) {
            totalCount = CStockDetailNews2CallCenter.getInstance().ptNewsOffset;
        }
        if (totalCount == 0) {
            return -1;
        } else {
            // The shared list size is compared with the reported total; an exact match means every
            // item is already held.
            if (CNews2Column.shared().mStockNewsList.size() == totalCount) {
                if (newsView != null) {
                    // 全部加载完毕
                    noMoreData = true;
                    refreshFooter();
                }
                return 1;
            } else {
                int pageCount = 0;
                if (newsType == 0) {
                    pageCount = CStockDetailNews2CallCenter.getInstance().ptNewsExtra;
                }
                if (newsType == 1) {
                    pageCount = CStockDetailNews2CallCenter.getInstance().ptNewsHint;
                }
                if (newsType == 2) {
                    pageCount = CStockDetailNews2CallCenter.getInstance().ptNewsSort;
                }
                // Pages hold 20 items, so 40 items gives page 40/20 + 1 = 3 and 45 items also
                // gives 3. If pageCount is 2, that page is past the end and loading stops.
                int nextPage = CNews2Column.shared().mStockNewsList.size() / 20 + 1;
                if (nextPage > pageCount) {
                    if (newsView != null) {
                        // 全部加载完毕
                        noMoreData = true;
                        refreshFooter();
                    }
                    return 1;
                }
                if (nextPage <= pageCount) {
                    if (moreRequestId >= 0) {
                        CStockDetailNews2CallCenter.getInstance().cancelRequest(moreRequestId);
                        moreRequestId = -1;
                    }
                    moreRequestId = CStockDetailNews2CallCenter.getInstance().requestNews(
                            needSync, stockCodeString, newsType, nextPage, this
                    );
                }
                // The flag is set only if requestNews returned a live id, so the footer stays
                // in its loading state until a callback arrives.
                loadingMore = moreRequestId >= 0;
                if (newsView != null) {
                    refreshFooter();
                }
                return 2;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // CStockDetailNews2CallCenter.CStockNews2Delegate
    @Override
    public void onNewsLoaded(int tag, int newsType, String stockcode, ArrayList<CEachNews2ListItem> newsList, Object extarObj) {

        // An empty result sets noMoreData, which by itself changes the footer only when the merged
        // list still holds items. Tag 1 is handled as a refresh: it stamps the time, shows a toast
        // and calls updateStockNewsData with true. Every other tag calls it with false.
        if (newsList.size() == 0) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }
        if (tag == 1) {
            // 这是刷新
            stopRefresh(true);
            TPToast.showToast(newsView, stockName + "更新成功", 2f);
            CNews2Column.shared().mStockNewsList = CNews2Column.shared().updateStockNewsData(newsList, true);
        } else {
            //这是加加更多
            CNews2Column.shared().mStockNewsList = CNews2Column.shared().updateStockNewsData(newsList, false);
        }
        // This rebinds to the shared list each time, because updateStockNewsData may return a
        // different list object.
        this.newsList = CNews2Column.shared().mStockNewsList;

        if (newsView != null && newsView.refreshListView != null) {
            newsView.refreshListView.setVisibility(ImageView.VISIBLE);
            newsView.completeRefresh();
        }

        // Both loading flags are cleared before refreshFooter, otherwise the footer would stay in
        // a loading state.
        loading = false;
        loadingMore = false;
        if (newsView != null) {
            newsView.showLoadingTips();
            refreshFooter();
        }
    }

    @Override
    public void onNewsError(int tag, int newsType, String stockCode, int networkError, int loadError) {
        // The network and load-error toasts are checked separately, so both can appear for one
        // failure. Setting loadFailed makes later updateNewsView calls show error tips, and only
        // tag 1 stops the refresh spinner, keeping the old update time.
        if (networkError != 0) {
            DesignSpecificationToast.INSTANCE.showToast((Activity) getContext(), "网络错误，请检查网络设置");
        }
        if (loadError != 0) {
            if (tag == 1) {
                // 这是刷新
                TPToast.showToast(newsView, stockName + "更新失败", 2f);
            } else {
                //这是加加更多
                TPToast.showToast(newsView, stockName + "加载更多失败", 2f);
            }
        }
        loading = false;
        loadingMore = false;
        noMoreData = false;
        loadFailed = true;
        if (newsView != null) {
            newsView.showNetworkErrorTips();
            refreshFooter();
        }

        if (tag == 1) {
            stopRefresh(false);
        }
    }

    /**
     * The overview-data callbacks have empty bodies, so overview results or errors change nothing
     * on this screen.
     */
    @Override
    public void onJiankuangLoaded(String stockCode, ArrayList<CNews2Column.CJJJiankuang> jjList) {

    }

    @Override
    public void onJiankuangError(String stockCode, int networkError, int loadError) {

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // RefreshButton.CRefreshButtonOnClickListener
    @Override
    public boolean onRefreshButtonClick(View view) {
        // Clicks do nothing until setNewsSource has stored a code. Each click goes through
        // requestNews, so the footer switches to loading and any page request is cancelled.
        if (stockCodeString != null) {
            requestNews();
        }
        return false;
    }
}
