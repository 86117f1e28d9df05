/*
 * Shows a paged, nine-column table of shares fetched through USNewStockCallCenter, with this
 * fragment as the callback that receives each page. Each request carries pageIndex, starting at 1;
 * a refresh replaces sharesItems while a load-more appends to it, and the adapter renders that
 * same list. The header row exists twice, once as the list's first header and once as a sticky
 * copy shown after scrolling, and the two scroll views, their title rows and each inflated list
 * row are linked so the columns scroll together. The requesting flag stops scroll-triggered paging
 * while a request is pending, and a shared preference lets the hint animation play only once.
 */
package com.tencent.portfolio.market.us;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialListViewFooterView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.ErrorLayoutManager.Builder;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UsSecondarySharesFragment extends TPBaseFragment implements INewStockInterface, USNewStockCallCenter$SecondarySharesDataCallback {
    /**
     * Width of one column in pixels, set only by the runnable posted in onCreateView when the hint
     * is due; it stays 0 otherwise.
     */
    int columnWidth;
    /**
     * Created with an empty list so getCount works before the first response arrives.
     */
    UsSecondarySharesFragment$UsSecondarySharesListAdapter adapter = new UsSecondarySharesFragment$UsSecondarySharesListAdapter(this, new ArrayList<SecondarySharesItem>());
    private View.OnTouchListener headerTouchListener = new UsSecondarySharesFragment$7(this);
    ObserverLinkageHScrollView fixedScrollView;
    /**
     * Reused for each row tap: buildStockDataList clears and refills it before it is passed to the
     * details screen.
     */
    ArrayList<BaseStockData> stockDataList = new ArrayList<>();
    private ViewGroup rootView;
    private OnUSRefreshListener refreshListener;
    private PullToRefreshListView refreshListView;
    private ErrorLayoutManager errorLayoutManager;
    LinearLayout listHeaderLayout;
    UsIndicatorTitleItemHeader indicatorHeader;
    private UsIndicatorTitleItemHeader fixedIndicatorHeader;
    ObserverLinkageHScrollView headerScrollView;
    LinearLayout stickyHeader;
    /**
     * True until the hint animation has played once.
     */
    private boolean showListHint;
    /**
     * True from requestData until the matching complete or failed callback; while true, scrolling
     * to the end does not start another page.
     */
    boolean requesting = false;
    /**
     * The rows on screen; handed to the adapter by reference, so changes here show once
     * updateItems is called.
     */
    private List<SecondarySharesItem> sharesItems = new ArrayList<>();
    SocialListViewFooterView footerView;
    /**
     * Set by the list scroll listener and false only while the list is idle; the list touch
     * listener reads it.
     */
    boolean verticalScrolling = false;
    /**
     * Page number sent with each request, starting at 1; loadNextPage raises it and
     * onRequestFailed lowers it again if that load fails.
     */
    int pageIndex = 1;
    /**
     * Tells onRequestComplete whether to append the response or replace the list with it.
     */
    private boolean loadingMore = false;
    ListView listView;
    AbsListView.OnScrollListener listScrollListener = new UsSecondarySharesFragment$8(this);
    /**
     * Coordinates of the previous list touch event, used to judge the direction of a drag.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
    boolean horizontalDrag = false;
    private View.OnTouchListener listTouchListener = new UsSecondarySharesFragment$9(this);
    AdapterView.OnItemClickListener itemClickListener = new UsSecondarySharesFragment$10(this);
    OnRetryListener retryListener = new UsSecondarySharesFragment$4(this);

    public UsSecondarySharesFragment() {
        setFragmentName("UsSecondarySharesFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(2130904217, container, false);
        // Read before the hint runnable is posted further down.
        loadPreferences();
        TPCommonErrorView tpCommonErrorView = (TPCommonErrorView) this.rootView.findViewById(2131696596);
        this.errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), tpCommonErrorView).style(10001).onRetryListener(this.retryListener).build();
        this.footerView = new SocialListViewFooterView(getContext(), SocialListViewFooterView.StyleType.FooterBlackInPanda);
        View listHeader = LayoutInflater.from(getContext()).inflate(2130904216, null);
        // rootView must already be set here, since initHeaderViews looks up the sticky header and
        // its scroll view inside it.
        initHeaderViews(listHeader);
        this.listHeaderLayout = (LinearLayout) listHeader.findViewById(2131696590);
        this.refreshListView = (PullToRefreshListView) this.rootView.findViewById(2131696595);
        this.refreshListView.setCrashTag((ListView) this.refreshListView.getRefreshableView(), "UsNewStockList");
        String currentTimeStr = formatLastUpdateTime();
        if (this.refreshListView != null) {
            this.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(currentTimeStr);
            this.refreshListView.setOnRefreshListener(new UsSecondarySharesFragment$1(this));
            this.refreshListView.setPullToRefreshOverScrollEnabled(false);
            this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.listView = (ListView) this.refreshListView.getRefreshableView();
            this.listView.setAdapter(this.adapter);
            this.listView.setDivider(null);
            this.listView.setOnItemClickListener(this.itemClickListener);
            // Added as not selectable, so taps on the header never reach itemClickListener.
            this.listView.addHeaderView(listHeader, null, false);
            this.listView.setOnScrollListener(this.listScrollListener);
            // The two listeners share fields: the scroll listener sets verticalScrolling and the
            // touch listener reads it.
            this.listView.setOnTouchListener(this.listTouchListener);
        }
        if (this.showListHint) {
            // Posted so the header has been measured before columnWidth is derived from its width.
            this.headerScrollView.post(new UsSecondarySharesFragment$2(this));
        }
        return this.rootView;
    }

    @Override
    public void refresh() {
        QLog.dd("UsSecondaryShares", "\u8bf7\u6c42\u7f8e\u6b21\u65b0\u80a1\u5217\u8868\u7684list\u6570\u636e");
        // Cancels any pending request and resets paging, so the response replaces the list; no
        // loading view is shown.
        USNewStockCallCenter.getInstance().cancelSecondarySharesRequest();
        this.loadingMore = false;
        this.pageIndex = 1;
        requestData(false);
    }

    @Override
    public void stopRefresh() {
        USNewStockCallCenter.getInstance().cancelSecondarySharesRequest();
    }

    @Override
    public void setRefreshListener(OnUSRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onRequestComplete(ArrayList<SecondarySharesItem> arrayList) {
        // With a null response nothing in the list changes, but the flags, pull indicator and
        // listener below are still reset.
        if (!(this.sharesItems == null || arrayList == null || this.adapter == null)) {
            // Example: page 2 of a load-more adds its rows after page 1's; a refresh that returns
            // no rows clears the list, and the empty view then replaces it.
            if (this.loadingMore) {
                if (arrayList.size() > 0) {
                    this.sharesItems.addAll(arrayList);
                }
            } else {
                this.sharesItems.clear();
                if (arrayList.size() > 0) {
                    this.sharesItems.addAll(arrayList);
                }
            }
            this.adapter.updateItems(this.sharesItems);
            // The footer is judged on this response's size, not the total, so a short last page
            // ends paging.
            refreshFooter(arrayList);
            if (this.sharesItems.size() > 0) {
                this.errorLayoutManager.hideAllView();
                if (this.refreshListView.getVisibility() == View.GONE) {
                    this.refreshListView.setVisibility(View.VISIBLE);
                }
            } else {
                this.errorLayoutManager.showEmptyData();
                this.refreshListView.setVisibility(View.GONE);
            }
        }
        // Cleared whatever the response was, so the next scroll to the end can request again.
        this.loadingMore = false;
        this.requesting = false;
        if (this.refreshListView != null) {
            this.refreshListView.onRefreshComplete();
            this.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatLastUpdateTime());
        }
        // The first time the list has data, the columns scroll out and back once.
        if (this.showListHint && !(this.adapter == null || this.adapter.getCount() == 0)) {
            Animation animation = new UsSecondarySharesFragment$3(this);
            animation.setDuration(1500);
            this.headerScrollView.startAnimation(animation);
            this.showListHint = false;
            // The preference then holds false, so loadPreferences keeps the hint off when the view
            // is created again.
            PConfiguration.sSharedPreferences.edit().putBoolean("has_show_us_Secondary_shares_list", false).apply();
        }
        notifyLoadFinished();
    }

    @Override
    public void onRequestFailed(int responseCode, int errorCode, int requestType, String errorMsg) {
        TPToast.showErrorToast(this.rootView, 1, -3);
        if (this.refreshListView != null) {
            this.refreshListView.onRefreshComplete();
        }
        if (this.errorLayoutManager != null) {
            this.errorLayoutManager.hideAllView();
        }
        // Rows already shown stay visible; only an empty list is replaced by the network error
        // view.
        if (!(this.sharesItems != null && this.sharesItems.size() != 0 || this.errorLayoutManager == null)) {
            this.errorLayoutManager.showNetWorkError();
            this.refreshListView.setVisibility(View.GONE);
        }
        notifyLoadFinished();
        // A failed load-more rolls pageIndex back, so the next stop at the list end requests the
        // same page again; disabling the footer is what lets onScrollStateChanged start that
        // retry.
        if (this.loadingMore) {
            this.footerView.setEnabled(false);
            this.footerView.hideProgress();
            this.footerView.updateFooterText(false);
            this.pageIndex--;
            this.loadingMore = false;
        }
        this.requesting = false;
    }

    /**
     * Fills one row from an item; a null item or holder leaves the row as it was.
     */
    void bindItem(SecondarySharesItem item, UsSecondarySharesFragment$ViewHolder viewHolder) {
        if (item != null && viewHolder != null) {
            viewHolder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(2130837901));
            viewHolder.nameText.setText(item.getListingDate());
            viewHolder.nameText.setTextColor(SkinResourcesUtils.getColor(2131493141));
            viewHolder.symbolText.setText(item.getOfferPrice());
            viewHolder.symbolText.setTextColor(SkinResourcesUtils.getColor(2131493141));
            viewHolder.sharesText.setText(item.getLatestPrice());
            viewHolder.sharesText.setTextColor(SkinResourcesUtils.getColor(2131493141));
            String change = item.getChangePercent();
            // Color follows the sign of the text: 0 for "0.00" or "--", -100 for a leading minus,
            // otherwise 100. The check below then forces 0 for any text starting with "0.00", so
            // "0.00%" first gets 100 and ends at 0.
            if (change.equals("0.00") || change.equals("--")) {
                TextViewUtil.updateColorByValue(viewHolder.changeRateText, 0.0d);
            } else if (change.startsWith("-")) {
                TextViewUtil.updateColorByValue(viewHolder.changeRateText, -100.0d);
            } else {
                TextViewUtil.updateColorByValue(viewHolder.changeRateText, 100.0d);
            }
            if ("--".equals(change) || change.startsWith("0.00")) {
                TextViewUtil.updateColorByValue(viewHolder.changeRateText, 0.0d);
            }
            viewHolder.changeRateText.setText(change);
            String cumulativeReturn = item.getCumulativeReturn();
            // Here "--" is not in the first test, so it starts with "-" and gets -100, then the
            // check below resets it to 0.
            if (cumulativeReturn.equals("0.00")) {
                TextViewUtil.updateColorByValue(viewHolder.changeText, 0.0d);
            } else if (cumulativeReturn.startsWith("-")) {
                TextViewUtil.updateColorByValue(viewHolder.changeText, -100.0d);
            } else {
                TextViewUtil.updateColorByValue(viewHolder.changeText, 100.0d);
            }
            if ("--".equals(cumulativeReturn) || cumulativeReturn.startsWith("0.00")) {
                TextViewUtil.updateColorByValue(viewHolder.changeText, 0.0d);
            }
            viewHolder.changeText.setText(cumulativeReturn);
            viewHolder.priceText.setText(item.getVolume());
            viewHolder.priceText.setTextColor(SkinResourcesUtils.getColor(2131493141));
            viewHolder.marketCapText.setText(item.getTurnoverRate());
            viewHolder.marketCapText.setTextColor(SkinResourcesUtils.getColor(2131493141));
            viewHolder.turnoverText.setText(item.getPeRatio());
            viewHolder.turnoverText.setTextColor(SkinResourcesUtils.getColor(2131493141));
            viewHolder.volumeText.setText(item.getMarketCap());
            viewHolder.volumeText.setTextColor(SkinResourcesUtils.getColor(2131493141));
            viewHolder.extraText.setText(item.getName());
            viewHolder.fixedNameText.setText(item.getIdentifier());
        }
    }

    /**
     * Current time as month/day and 24-hour time with fixed text around it, using the China
     * locale; shown on the pull-to-refresh header.
     */
    private String formatLastUpdateTime() {
        return new SimpleDateFormat(" \u6700\u540e\u66f4\u65b0 MM/dd HH:mm:ss ", Locale.CHINA).format(new Date());
    }

    /**
     * Shows the loading view only when initialization is true, which only the retry handler
     * passes; every call notifies the refresh listener, marks a request pending and asks for
     * pageIndex, with this fragment receiving the result.
     */
    void requestData(boolean initialization) {
        if (initialization) {
            this.errorLayoutManager.showLoading();
        }
        if (this.refreshListener != null) {
            this.refreshListener.onRefreshStarted();
        }
        this.requesting = true;
        QLog.dd("UsSecondaryShares", "\u7f8e\u80a1\u6b21\u65b0\u80a1\u754c\u9762makeRequestForData: \u8bf7\u6c42\u7b2c" + this.pageIndex + "\u9875\u7684\u6570\u636e");
        USNewStockCallCenter.getInstance().requestSecondaryShares(this.pageIndex, this);
    }

    private void notifyLoadFinished() {
        if (this.refreshListener != null) {
            this.refreshListener.onRefreshFinished();
        }
    }

    /**
     * Wires the two header copies, one inside containerView, the list header, and the sticky one
     * in rootView. Each scroll view and each title row is linked to its twin, and both scroll
     * views share headerTouchListener; both title rows are filled before they are added to their
     * scroll views.
     */
    private void initHeaderViews(View containerView) {
        ((RelativeLayout) containerView.findViewById(2131696591)).setOnClickListener(new UsSecondarySharesFragment$5(this));
        this.stickyHeader = (LinearLayout) this.rootView.findViewById(2131696597);
        ((RelativeLayout) this.stickyHeader.findViewById(2131696591)).setOnClickListener(new UsSecondarySharesFragment$6(this));
        this.fixedScrollView = (ObserverLinkageHScrollView) this.rootView.findViewById(2131696594);
        this.fixedScrollView.setFocusable(true);
        this.fixedScrollView.setClickable(true);
        this.fixedScrollView.setOnTouchListener(this.headerTouchListener);
        this.headerScrollView = (ObserverLinkageHScrollView) containerView.findViewById(2131696594);
        this.headerScrollView.setFocusable(true);
        this.headerScrollView.setClickable(true);
        this.headerScrollView.setOnTouchListener(this.headerTouchListener);
        this.indicatorHeader = new UsIndicatorTitleItemHeader(getContext(), null);
        this.fixedIndicatorHeader = new UsIndicatorTitleItemHeader(getContext(), null);
        this.indicatorHeader.setLinkageView(this.fixedIndicatorHeader);
        this.fixedIndicatorHeader.setLinkageView(this.indicatorHeader);
        initIndicators();
        this.headerScrollView.addView(this.indicatorHeader);
        this.fixedScrollView.addView(this.fixedIndicatorHeader);
        this.headerScrollView.setLinkageView(this.fixedScrollView);
        this.fixedScrollView.setLinkageView(this.headerScrollView);
    }

    /**
     * Defines the nine columns in the order in which bindItem fills a row's cells; the columnWidth
     * runnable divides by the same count, so adding or removing a column means changing both.
     */
    private void initIndicators() {
        if (this.indicatorHeader != null && this.fixedIndicatorHeader != null) {
            List<UsSecondarySharesFragment$IndicatorsItem> indicators = new ArrayList<>();
            indicators.add(new UsSecondarySharesFragment$IndicatorsItem(0, "\u4e0a\u5e02\u65e5\u671f", "shrq"));
            indicators.add(new UsSecondarySharesFragment$IndicatorsItem(1, "\u53d1\u884c\u4ef7", "fxj"));
            indicators.add(new UsSecondarySharesFragment$IndicatorsItem(2, "\u5f53\u524d\u4ef7", "dqj"));
            indicators.add(new UsSecondarySharesFragment$IndicatorsItem(3, "\u6da8\u8dcc\u5e45", "zde"));
            indicators.add(new UsSecondarySharesFragment$IndicatorsItem(4, "\u7d2f\u8ba1\u6da8\u5e45", "ljzf"));
            indicators.add(new UsSecondarySharesFragment$IndicatorsItem(5, "\u6210\u4ea4\u91cf", "cjl"));
            indicators.add(new UsSecondarySharesFragment$IndicatorsItem(6, "\u6362\u624b\u7387", "hsl"));
            indicators.add(new UsSecondarySharesFragment$IndicatorsItem(7, "\u5e02\u76c8\u7387", "syl"));
            indicators.add(new UsSecondarySharesFragment$IndicatorsItem(8, "\u5e02\u503c", "sz"));
            if (indicators.size() > 0) {
                this.indicatorHeader.setIndexNum(indicators.size());
                this.fixedIndicatorHeader.setIndexNum(indicators.size());
                for (int i = 0; i < indicators.size(); i++) {
                    UsSecondarySharesFragment$IndicatorsItem indicatorsItem = indicators.get(i);
                    this.indicatorHeader.updateIndex(i, indicatorsItem.title, indicatorsItem.indicatorKey, false, false);
                    this.fixedIndicatorHeader.updateIndex(i, indicatorsItem.title, indicatorsItem.indicatorKey, false, false);
                }
            }
        }
    }

    /**
     * Cancels any pending request before moving to the next page; onRequestFailed undoes the
     * increment if the load fails.
     */
    final void loadNextPage() {
        USNewStockCallCenter.getInstance().cancelSecondarySharesRequest();
        this.loadingMore = true;
        this.pageIndex++;
        requestData(false);
    }

    /**
     * With no rows the footer is removed instead of updated; a null adapter still takes the update
     * path.
     */
    private void refreshFooter(ArrayList<SecondarySharesItem> data) {
        if (this.adapter == null || this.adapter.getCount() != 0) {
            updateFooterState(data);
        } else {
            removeFooter();
        }
    }

    private void removeFooter() {
        if (this.listView != null) {
            this.listView.removeFooterView(this.footerView.getView());
        }
    }

    // A full page holds 50 items; anything less means there is nothing more to load.
    private void updateFooterState(ArrayList<SecondarySharesItem> data) {
        // Example: a page of 50 disables the footer, which onScrollStateChanged needs before it
        // loads more; a page of 37 leaves it enabled, which ends paging.
        boolean z = false;
        if (data != null && data.size() == 50) {
            z = true;
        }
        // Removed before it is added so repeated responses never attach it twice.
        this.listView.removeFooterView(this.footerView.getView());
        if (this.listView != null) {
            this.listView.addFooterView(this.footerView.getView(), null, false);
        }
        this.footerView.setEnabled(!z);
        this.footerView.hideProgress();
        this.footerView.updateFooterText(!z);
    }

    // Fills the list with up to 10 items on each side of the position and returns the position's index in it.
    int buildStockDataList(ArrayList<BaseStockData> stockDataList, int position) {
        // Example with 30 rows: position 25 gives start 15 and end 29, 15 stocks and a return of
        // 10; position 3 gives start 0 and end 13 and returns 3; position 35 gives start 25 and
        // end 29 and returns 10.
        int startPos = 0;
        // Cleared first because the same list is reused for every tap.
        stockDataList.clear();
        int listDataCount = this.sharesItems.size() - 1;
        if (position - 10 >= 0) {
            startPos = position - 10;
        }
        int endPos = position + 10 > listDataCount ? listDataCount : position + 10;
        int i = startPos;
        while (i <= endPos) {
            try {
                BaseStockData stock = new BaseStockData();
                stock.mStockName = this.sharesItems.get(i).getName();
                stock.mStockCode = new StockCode(this.sharesItems.get(i).getStockCode());
                stockDataList.add(stock);
                i++;
            } catch (Exception e) {
                QLog.de("UsSecondaryShares", "calculateBaseStockDataForHS: cause exception!!!");
                break;
            }
        }
        return position - startPos;
    }

    private void loadPreferences() {
        // Defaults to true when the key is missing, so the hint plays on first use.
        this.showListHint = PConfiguration.sSharedPreferences.getBoolean("has_show_us_Secondary_shares_list", true);
    }
}
