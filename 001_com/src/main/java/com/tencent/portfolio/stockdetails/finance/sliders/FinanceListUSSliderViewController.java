/*
 * Drives a paged list of US-stock finance report slides. bindView wires the back and refresh
 * buttons inside a root view, and setStockInfo then fits the title, sets up the slider view and
 * starts the first refresh. Pages of 20 items are requested through a finance call center. Its
 * success and failure callbacks replace the list on a refresh or append on a load-more. They also
 * update the refreshing, loadingMore, noMoreData and loadFailed flags, which decide the footer
 * status the slider view shows.
 */
package com.tencent.portfolio.stockdetails.finance.sliders;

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
import com.tencent.portfolio.stockdetails.finance.bean.FinanceSlideListItem;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceCallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FinanceListUSSliderViewController implements
        RefreshButton.CRefreshButtonOnClickListener, CPortfolioFinanceCallCenter.CPortfolioSlideFinanceDelegate {

    public FinanceListUSSliderViewController() {
    }

    /**
     * Must run before setStockInfo, because every later view lookup goes through the stored root
     * view. The back button cancels pending requests before closing the hosting activity.
     */
    public void bindView(ViewGroup rootView) {
        this.rootView = rootView;

        ImageView back_btn = (ImageView) findViewById(R.id.News_stock_NaviBtn_Back);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelRequest();
                finishActivity();
            }
        });

        RefreshButton refresh_btn = (RefreshButton) findViewById(R.id.News_stock_NaviBtn_Refresh);
        if (refresh_btn != null)
            refresh_btn.setRefreshButtonOnClickListener(this);
    }

    /**
     * Returns null until bindView has stored a root view.
     */
    protected View findViewById(int id) {
        if (rootView == null) {
            return null;
        } else {
            return rootView.findViewById(id);
        }
    }

    protected Context getContext() {
        if (rootView == null) {
            return null;
        } else {
            return rootView.getContext();
        }
    }

    /**
     * Chooses the error or normal list redraw from loadFailed, then refreshes the footer; does
     * nothing once release has cleared the slider view.
     */
    protected void showLoadResult() {
        if (this.sliderView != null) {
            if (this.loadFailed)
                this.sliderView.refreshListWithError();
            else
                this.sliderView.refreshList();

            updateFooter();
        }
    }


    /**
     * After this, the null checks on sliderView skip list, footer and refresh-completion updates.
     */
    public void release() {
        this.cancelRequest();
        title = null;
        this.sliderView = null;
    }

    public void finishActivity() {
        // The root view's context is cast to FinanceListUSSliderActivity, so the views must belong
        // to that activity.
        TPActivityHelper.closeActivity((FinanceListUSSliderActivity) getContext());
    }

    /**
     * Also used to detect the last page (a page shorter than this) and to compute the next page
     * number.
     */
    private final int PAGE_SIZE = 20;

    public int pageIndex = 0;
    public ArrayList<FinanceSlideListItem> listItems = null;
    long lastLoadTime = 0;
    /**
     * Kept so a newly set-up slider view can show the previous update time in setStockInfo.
     */
    private String lastUpdateText;

    private ViewGroup rootView;
    private String title = null;
    private StockCode stockCode = null;

    private FinanceListUSSliderView sliderView = null;

    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean noMoreData = false;
    private boolean loadFailed = false;
    private int screenWidth = 0;
    private int titleMargin = 0;

    /**
     * -1 means no request is tracked; otherwise the id returned by the call center.
     */
    private int refreshRequestId = -1;
    private int loadMoreRequestId = -1;

    private CPortfolioFinanceCallCenter callCenter = new CPortfolioFinanceCallCenter();

    private void startRefreshAnimation() {
        RefreshButton refresh_btn = (RefreshButton) findViewById(R.id.News_stock_NaviBtn_Refresh);
        if (refresh_btn != null)
            refresh_btn.startAnimation();
    }

    /**
     * Stops the refresh button animation. With updateTime, it stamps the slider view with the
     * current month/day and time, formatted with the Chinese "最后更新" prefix.
     */
    private void finishRefresh(boolean updateTime) {
        RefreshButton btn = (RefreshButton) findViewById(R.id.News_stock_NaviBtn_Refresh);
        if (btn != null)btn.stopRefreshAnimation();

        if (updateTime) {

            Date dt = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
            String str = dateFormat.format(dt);

            if (this.sliderView != null) {
                this.sliderView.setLastUpdateTime(str);
            }

            lastUpdateText = str;
        }

        if (this.sliderView != null) {
            this.sliderView.completeRefresh();
        }
    }

    public void cancelRequest() {
        // Cancels every request of the call center, so cancelling a refresh also drops a pending
        // load-more and the reverse.
        callCenter.cancelAll();
    }

    /**
     * Unlike refresh, this neither sets refreshing nor redraws the footer.
     */
    public void requestFirstPage() {

        if (loadingMore)
            loadingMore = false;

        loadFailed = false;

        // refreshRequestId is never reset in the callbacks, so after any earlier refresh this
        // cancels whatever is currently pending.
        if (refreshRequestId >= 0) {
            cancelRequest();
            refreshRequestId = -1;
        }

        noMoreData = false;
        refreshRequestId = callCenter.requestUsFinanceSlides(1, PAGE_SIZE, formatShortCode(stockCode), this);

        // The animation starts only when the call center accepted the request with a non-negative
        // id.
        if (refreshRequestId >= 0) {
            startRefreshAnimation();
            return;
        }
    }

    public void updateFooter() {

        if (this.sliderView == null)
            return;

        refreshFooterStatus();
    }

    /**
     * Footer codes: 1 while loading more, 4 during a refresh or with no items, 2 when the end is
     * reached, and 0 when another page may exist. For example, 45 items gives 45 % 20 = 5, so 2;
     * 40 items with noMoreData false gives 0.
     */
    private void refreshFooterStatus() {

        ArrayList<FinanceSlideListItem> list = listItems;

        if (this.sliderView != null) {
            if (loadingMore) {
                this.sliderView.setFooterStatus(1);
            } else if (refreshing) {
                this.sliderView.setFooterStatus(4);
            } else {
                if (noMoreData && list != null && list.size() > 0) {
                    this.sliderView.setFooterStatus(2);
                } else if (list == null) {
                    this.sliderView.setFooterStatus(4);
                } else if (list.size() == 0) {
                    this.sliderView.setFooterStatus(4);
                } else if (list.size() % PAGE_SIZE > 0) {
                    this.sliderView.setFooterStatus(2);
                } else {
                    if (noMoreData) {
                        this.sliderView.setFooterStatus(2);
                    } else {
                        this.sliderView.setFooterStatus(0);
                    }
                }
            }
        }
    }


    /**
     * Empty string for a null code; the 12-form goes to the slider view setup and the 5-form to
     * requests.
     */
    private String formatFullCode(final StockCode code) {
        if (code == null)
            return "";

        return code.toString(12);
    }

    private String formatShortCode(final StockCode code) {
        if (code == null)
            return "";

        return code.toString(5);
    }

    public void setStockInfo(String stockName, StockCode stockCode) {

        final TextView title_view = (TextView) findViewById(R.id.News_stock_Column_Navigation_Title);

        title = stockName;
        titleMargin = JarEnv.dip2pix(70.0f);

        TextPaint tp = title_view.getPaint();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        // Estimates how many characters fit using the width of one CJK glyph. With a 1080 px
        // screen, a 210 px margin and a 45 px glyph: 1080 - 420 - 135 = 525 px, and 525 / 45 = 11
        // characters.
        int w1 = (int) tp.measureText("陈"); //一个汉字的宽度
        int tw = (int) tp.measureText(title);
        int maxTitleWidth = screenWidth - titleMargin * 2 - w1 * 3;

        int maxTitleCount = maxTitleWidth / w1;

        // Truncates only when the measured text is too wide and longer than the estimate, keeping
        // the first maxTitleCount characters plus "...".
        if (tw > maxTitleWidth) {

            if (title.length() > maxTitleCount) {
                title = title.substring(0, maxTitleCount) + "...";
            }
        }

        if (title_view != null)
            title_view.setText(title + "-财报披露");

        this.sliderView = (FinanceListUSSliderView) findViewById(R.id.StockDetailFinanceSlidersView);
        if (this.sliderView != null) {
            this.sliderView.setupView(this, stockName, formatFullCode(stockCode));
            this.sliderView.setLastUpdateTime(lastUpdateText);
        }

        // Assigned before refresh, which returns early while stockCode is null.
        this.stockCode = stockCode;

        refresh();

    }

    /**
     * Aborts any load-more and sets refreshing first, so the footer shows code 4 while page 1 is
     * fetched.
     */
    public void refresh() {

        if (stockCode == null)
            return;

        if (loadingMore) {
            if (loadMoreRequestId >= 0) {
                cancelRequest();
                loadMoreRequestId = -1;
            }
            loadingMore = false;
        }

        loadFailed = false;
        refreshing = true;
        refreshFooterStatus();
        refreshRequestId = callCenter.requestUsFinanceSlides(1, PAGE_SIZE, formatShortCode(stockCode), this);

        if (refreshRequestId >= 0) {
            startRefreshAnimation();
            return;
        }
    }

    /**
     * Returns -2 if a load-more is already running, 1 if no more data, or 2 after issuing a
     * request.
     */
    public int loadNextPage() {

        if (loadingMore)
            return -2;

        int pageIndex = 1;

        if (listItems == null)
            pageIndex = 1;
        else {
            // Next page = full pages + 1: 40 items gives page 3, and 45 items also gives page 3.
            pageIndex = (listItems.size() / PAGE_SIZE) + 1;
        }

        if (noMoreData) {

            if (this.sliderView != null)
                updateFooter();

            return 1;
        }

        if (loadMoreRequestId >= 0) {
            cancelRequest();
            loadMoreRequestId = -1;
        }

        loadMoreRequestId = callCenter.requestUsFinanceSlides(pageIndex, PAGE_SIZE, formatShortCode(stockCode), this);
        loadingMore = true;

        if (this.sliderView != null) {
            updateFooter();
        }

        return 2;
    }

    @Override
    public boolean onRefreshButtonClick(View refreshBtn) {

        if (stockCode != null)
            refresh();

        return false;
    }

    public void mergeListItems(ArrayList<FinanceSlideListItem> source, boolean clear) {

        if (source == null)
            return;

        if (clear) {
            listItems = source;
        } else {
            listItems.addAll(source);
        }
    }

    // 访问成功的回调
    // session : 请求的session
    // arrayItems ： 请求返回的数据
    @Override
    public void onSlideRequestSuccess(String session, ArrayList<FinanceSlideListItem> arrayItems, int isRefresh) {
        // A null or short result marks the last page; isRefresh 1 means a page-1 refresh, whose
        // items replace the list.
        if (arrayItems == null || arrayItems.size() < PAGE_SIZE) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }
        if (isRefresh == 1) {
            finishRefresh(true);
            TPToast.showToast(this.sliderView, "更新成功", 2.0f);
            mergeListItems(arrayItems, true);
        } else {
            mergeListItems(arrayItems, false);
        }

        if (this.sliderView != null) {
            if (this.sliderView.listView != null) {
                this.sliderView.listView.setVisibility(View.VISIBLE);
                this.sliderView.completeRefresh();
            }
        }

        // Flags are cleared before the list and footer redraw so the footer reflects the settled
        // state.
        refreshing = false;
        loadingMore = false;
        loadMoreRequestId = -1;

        if (this.sliderView != null) {
            this.sliderView.refreshList();
            updateFooter();
        }
    }

    // 访问失败的回调
    @Override
    public void onSlideRequestFailed(String session, int is_refresh, int portfolioIsNull, int isFailed) {

        // A non-zero portfolioIsNull shows a network-error toast through the context cast to an
        // Activity.
        if (portfolioIsNull != 0)
            DesignSpecificationToast.INSTANCE.showToast((Activity) getContext(), "网络错误，请检查网络设置");

        if (isFailed != 0) {
            if (is_refresh == 1)
                TPToast.showToast(this.sliderView, "更新失败", 2.0f);
            else
                TPToast.showToast(this.sliderView, "加载更多失败", 2.0f);
        }

        refreshing = false;
        loadingMore = false;
        loadMoreRequestId = -1;
        // Cleared so that a later loadNextPage retries instead of returning 1.
        noMoreData = false;
        loadFailed = true;

        if (this.sliderView != null) {
            this.sliderView.refreshListWithError();
            updateFooter();
        }

        // Only refresh failures stop the animation, and the last-update time is left unchanged.
        if (is_refresh == 1)
            finishRefresh(false);
    }
}
