/*
 * Shows a paged list of past deals for a date range the user picks, with a start date of 8 days
 * ago and an end date of yesterday by default. On start and on Search it asks MatchCallCenter for
 * the first page, reading the two date labels as the range. Scrolling to the list end asks for the
 * next page, keyed by the position of the last loaded deal. The two callbacks either replace
 * historyData (first page) or append to it (later pages), then refresh the adapter, the empty-list
 * mask and the paging footer. One date dialog serves both date views, and isStartPicking tells its
 * listener which bound to check and store.
 */
package com.tencent.portfolio.match.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.HistoryDealData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.widget.MyDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class HistoryDealActivity extends MatchBaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>, MatchCallCenter.GetHistoryDealDelegate {

    /**
     * Log tag passed to QLog by both request callbacks.
     */
    public static final String TAG = "TodayDealActivity";

    /**
     * Request code handed to showRequestFail when a history request fails.
     */
    public static final int CODE_REQUEST_HISTORYDATA = 2;

    private ViewGroup container;

    /*历史成交列表UI*/
    private PullToRefreshListView pullListView;
    private HistoryDealAdapter adapter;
    private SocialListViewFooterView footerView;

    /*历史成交数据*/
    private HistoryDealData historyData;

    /*时间选取器*/
    private TextView startDateView;
    private TextView endDateView;
    /**
     * Set by whichever date view was clicked and read by dateSetListener to pick which date to
     * check and update; needed because both views share one dialog and one listener.
     */
    private boolean  isStartPicking = true;

    private Button searchButton;
    /**
     * Built on the first click of either date view and reused afterwards; later clicks only move
     * its date and change its title.
     */
    private MyDatePickerDialog datePickerDialog;

    /**
     * Both lists hold year, zero-based month (as Calendar.MONTH) and day of month at indexes 0 to
     * 2; dateSetListener overwrites these indexes in place, so all three must exist.
     */
    private ArrayList<Integer> startDate = new ArrayList<Integer> ();
    private ArrayList<Integer> endDate = new ArrayList<Integer> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_historydeal_activity);

        initViews();
    }

    private void initViews() {

        container = (ViewGroup) findViewById(R.id.historydeal_activity);

        /*返回 */
        View back = findViewById(R.id.transaction_historydeal_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(HistoryDealActivity.this);
            }
        });

        /*设置初始化日期*/
        startDateView = (TextView) findViewById(R.id.transaction_historydeal_date_start);
        endDateView = (TextView) findViewById (R.id.transaction_historydeal_date_end);

        // The stored parts and the label come from the same day offset, so the dialog opens on the
        // date the label shows.
        startDate = getDateParts (8);
        startDateView.setText(formatDaysAgo (8));
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartPicking = true;
                if (startDate != null && startDate.size () >= 3) {
                    if (datePickerDialog == null) {
                        datePickerDialog = new MyDatePickerDialog (v.getContext(),
                                R.style.DatePickerThemeDialog,
                                dateSetListener,
                                startDate.get(0),
                                startDate.get(1),
                                startDate.get(2));
                    }
                    else {
                        // The reused dialog is moved to the stored start date; its listener is
                        // unchanged, so isStartPicking set above is what marks this pick as the
                        // start.
                        datePickerDialog.updateDate(startDate.get(0), startDate.get(1),
                                startDate.get(2));
                    }
                    datePickerDialog.setCancelable(true);
                    datePickerDialog.setTitle("起始日期");
                    TPShowDialogHelper.show (datePickerDialog);
                }
            }
        });

        // End date defaults to yesterday, which is also the latest end date dateSetListener
        // accepts.
        endDate = getDateParts (1);
        endDateView.setText(formatDaysAgo (1));

        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartPicking = false;
                if (endDate != null && endDate.size () >= 3) {
                    if (datePickerDialog == null) {
                        datePickerDialog = new MyDatePickerDialog (v.getContext(),
                                R.style.DatePickerThemeDialog,
                                dateSetListener,
                                endDate.get(0),
                                endDate.get(1),
                                endDate.get(2));
                    }
                    else {
                        // Same reuse as for the start view, moved to the stored end date.
                        datePickerDialog.updateDate(endDate.get(0), endDate.get(1),
                                endDate.get(2));
                    }
                    datePickerDialog.setCancelable(true);
                    datePickerDialog.setTitle("结束日期");
                    TPShowDialogHelper.show (datePickerDialog);
                }
            }
        });

        /*搜索 */
        searchButton = (Button) findViewById(R.id.transaction_historydeal_date_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search sends a first-page request for the dates now shown; changing a date alone
                // does not send one.
                showTransactionProgressDialog(0);
                loadDeals (true);

                // Scrolls back to the first row so the newly loaded first page is seen from its
                // top.
                if (pullListView != null && pullListView.getRefreshableView() != null) {
                    ((ListView)pullListView.getRefreshableView()).setSelection(0);
                }
            }
        });

        /*FooterView*/
        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterWhiteInPanda);

        /*历史成交列表*/
        pullListView = (PullToRefreshListView) findViewById(R.id.transaction_historydeal_listview);
        pullListView.setCrashTag(pullListView.getRefreshableView(), "HistoryDealActivity");
        pullListView.setOnRefreshListener(this);
        pullListView.setPullToRefreshOverScrollEnabled(false);
        // Pull-to-refresh is off and onRefresh is empty; paging is driven only by the scroll
        // listener below.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);

        ListView listView = pullListView.getRefreshableView();
        adapter = new HistoryDealAdapter (this);
        listView.setAdapter(adapter);
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener () {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With nothing listed there is no last page to continue from, so no next-page
                // request is made.
                if (adapter == null || adapter.getCount() == 0) {
                    return;
                }

                // The footer tracks the last visible item through onScroll; when that item is
                // visible and more pages are expected, the end wording is swapped for the loading
                // spinner and the next page is requested.
                if (footerView.getIsVisiableItemEnd() && !footerView.getIsAllItemsEnd()) {
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();

                    loadDeals (false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                footerView.setOnScrollParamsMethod(firstVisibleItem,visibleItemCount,totalItemCount);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (adapter != null) {
            // Clears the shown rows; historyData itself is left as it is.
            adapter.setItems(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each onStart sends a fresh first-page request, so coming back to the screen reloads the
        // list.
        showTransactionProgressDialog(0);
        loadDeals(true);
    }

    /*发出历史成交请求*/
    private void loadDeals(boolean isRefresh) {
        // The labels use the yyyy/MM/dd pattern, so removing the slashes gives yyyyMMdd strings
        // for the request.
        String tempDateStart = startDateView.getText().toString();
        if (tempDateStart != null) {
            tempDateStart = tempDateStart.replaceAll("/", "");
        }

        String tempDateEnd = endDateView.getText().toString();
        if (tempDateEnd != null) {
            tempDateEnd = tempDateEnd.replaceAll("/", "");
        }

        /*是否首页*/
        String lastReportID = null;
        // Clearing historyData makes onGetHistoryDealComplete treat the answer as a new first page
        // that replaces the list rather than being appended.
        if (isRefresh == true) {
            lastReportID = null;
            historyData = null;
        }
        else if (historyData != null && historyData.deals != null) {
            // A next page continues from the position of the last deal already held.
            lastReportID = historyData.deals.get(historyData.deals.size()-1).position;
        }

        MatchCallCenter.GetHistoryDealParams params = new MatchCallCenter.GetHistoryDealParams();
        params.startDate = tempDateStart;
        params.endDate = tempDateEnd;
        // Page size, sent as a string.
        params.number = "10";
        params.pos = lastReportID;

        /*中断之前的请求，请求新的网络请求*/
        MatchCallCenter.getInstance().abortHistoryDeal();

        // A false return means no request was sent; the progress dialog is closed, and the login
        // dialog is shown when the login model reports no logged-in user.
        boolean isReqTrue = MatchCallCenter.getInstance().requestHistoryDeal(params, this);
        if (!isReqTrue) {
            dismissTransactionProgressDialog();

            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginModel.isLoggedIn()) {
                showPortfolioLoginDialog ();
            }
        }
    }

    /*刷新历史成交列表*/
    private void updateList() {
        // The adapter gets the whole accumulated list, so appended pages show below the earlier
        // ones.
        if (historyData != null && historyData.deals != null) {
            adapter.setItems(historyData.deals);
        }
        else if (adapter != null){
            adapter.setItems(null);
        }
    }

    /*Toast*/
    private void showToast(String text) {
        if (container != null) {
            TPToast.showToast(container, text, 2.0F, -3);
        }
    }

    /*设置时间*/
    private void setDateText(TextView textView, int year, int month, int day) {

        if (textView != null) {
            Calendar calendar= Calendar.getInstance();
            calendar.set(year, month, day);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            String label = simpleDateFormat.format(calendar.getTime());

            textView.setText(label);
        }
    }

    /*日期*/
    private String formatDaysAgo(int days) {
        // Counts back whole days from now; for example days = 1 gives yesterday's label.
        Calendar calendar= Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String label = simpleDateFormat.format(calendar.getTime());

        return label;
    }

    /**
     * Returns three items in the same order and month base as DatePicker gives, so dateSetListener
     * can compare them index by index.
     */
    private ArrayList<Integer> getDateParts(int days) {
        ArrayList<Integer> dateParts = new ArrayList<Integer> ();

        Calendar calendar= Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);

        dateParts.add(calendar.get(Calendar.YEAR));
        dateParts.add(calendar.get(Calendar.MONTH));
        dateParts.add(calendar.get(Calendar.DAY_OF_MONTH));

        return dateParts;
    }

    /*没有数据时的提示*/
    private void setMaskVisible(boolean visible) {
        // The mask is the "no data" notice; it is shown when there are no deals to list.
        View mask = findViewById(R.id.transaction_historydeal_mask);
        if (visible) {
            mask.setVisibility(View.VISIBLE);
        }
        else {
            mask.setVisibility(View.GONE);
        }
    }

    /*FooterView*/
    private void updateFooter() {
        // The paging footer is added only while the list has fewer than two footers, so repeated
        // results do not stack copies of it.
        if (pullListView != null && pullListView.getRefreshableView().getFooterViewsCount() < 2) {
            pullListView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView());
        }

        /*是否终点*/
        boolean isEnd = true;
        // With no data at all, isEnd stays true and the footer shows its end state; otherwise it
        // follows hasMore from the latest page.
        if (historyData != null) {
            if (historyData.hasMore == false) {
                isEnd = true;
            }
            else {
                isEnd = false;
            }
        }

        /*设置到底状态*/
        footerView.setIsAllItemsEnd(isEnd);

        /*停止Loading动画*/
        footerView.stopShowFooterLoading();

        /*显示结束语*/
        footerView.startShowFooterWording(isEnd);
        // Taking the footer away at the end keeps the scroll listener from asking for more; a
        // later successful result puts it back through the check above.
        if (isEnd && pullListView != null) {
            pullListView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    /**
     * Used after a failed request: the list is marked as ended and the footer removed, so
     * scrolling does not keep sending requests until Search or onStart reloads.
     */
    private void showFooterEnd() {
        /*设置到底状态*/
        footerView.setIsAllItemsEnd(true);

        /*停止Loading动画*/
        footerView.stopShowFooterLoading();

        /*显示结束语*/
        footerView.startShowFooterWording(true);
        if (pullListView != null) {
            pullListView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /*历史成交请求回调*/
    @Override
    public void onGetHistoryDealComplete(HistoryDealData historyDeal, boolean isCache, long expiretime) {
        QLog.d(TAG, "onGetHistoryDealComplete");

        pullListView.onRefreshComplete();
        dismissTransactionProgressDialog();
        setMaskVisible(false);

        // historyData is null only after loadDeals cleared it for a first page, so the answer
        // replaces the list and the mask shows when it holds no deals; otherwise a non-empty page
        // is appended.
        if (historyData == null) {
            historyData = historyDeal;

            if (historyData != null && historyData.deals != null && historyData.deals.size() != 0) {
                setMaskVisible(false);
            }
            else {
                setMaskVisible(true);
            }
        }
        else if (historyDeal != null && historyDeal.deals != null && historyDeal.deals.size () > 0) {
            historyData.deals.addAll(historyDeal.deals);
        }

        // hasMore always follows the latest page, so a short last page ends paging.
        if (historyDeal != null) {
            historyData.hasMore = historyDeal.hasMore;
        }

        updateList ();
        updateFooter ();
    }

    @Override
    public void onGetHistoryDealFailed(int errorType, int errorCode, int paramInt1, String paramString) {
        QLog.d(TAG, "onGetHistoryDealFailed");

        pullListView.onRefreshComplete();
        dismissTransactionProgressDialog();

        // Deals already loaded stay visible after a failure; the mask appears only when nothing
        // has been loaded.
        if (historyData == null || historyData.deals == null || historyData.deals.size() == 0) {
            setMaskVisible(true);
        }
        else {
            setMaskVisible(false);
        }

        showFooterEnd();

        showRequestFail(errorType, errorCode, paramInt1, paramString, HistoryDealActivity.CODE_REQUEST_HISTORYDATA, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any pending history request when the screen goes away.
        MatchCallCenter.getInstance().abortHistoryDeal();

        if (datePickerDialog != null) {
            // The dialog is cancelled, dismissed and dropped.
            datePickerDialog.cancel();
            datePickerDialog.dismiss();
            datePickerDialog = null;
        }
    }

    /*DatePicker*/
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener () {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Start pick: the lower bound is 90 days ago and the upper bound is the current end
            // date. For example, if 90 days ago is month 2 day 10 of the same year, picking month
            // 2 day 9 fails the day check, while month 3 day 1 passes.
            if (isStartPicking == true) {
                /*左区间验证, 不早于 90 天前 */
                ArrayList<Integer> startTempDate = getDateParts(90);
                ArrayList<Integer> endTempDate = endDate;
                if (startTempDate == null || endTempDate == null) {
                    return;
                }

                if (year >= startTempDate.get(0)) {
                    if (year == startTempDate.get(0) && monthOfYear < startTempDate.get(1)) {
                        showToast("最长支持昨日之前90天内");
                    }
                    else if (year == startTempDate.get(0) && monthOfYear == startTempDate.get(1) && dayOfMonth < startTempDate.get(2)) {
                        showToast("最长支持昨日之前90天内");
                    }
                    else {
                        // Only a later year, a later month in the same year, or a later day in the
                        // same month is rejected, so a start equal to the end date is accepted.
                        if (year <= endTempDate.get(0)) {
                            if (year == endTempDate.get(0) && monthOfYear > endTempDate.get(1)) {
                                showToast("开始时间须早于结束时间");
                            }
                            else if (year == endTempDate.get(0) && monthOfYear == endTempDate.get(1) && dayOfMonth > endTempDate.get(2)) {
                                showToast("开始时间须早于结束时间");
                            }
                            else {
                                // The list is changed in place, and the label is what loadDeals
                                // sends; nothing is requested until Search is pressed.
                                startDate.set(0, year);
                                startDate.set(1, monthOfYear);
                                startDate.set(2, dayOfMonth);

                                setDateText(startDateView, year, monthOfYear, dayOfMonth);
                            }
                        }
                        else {
                            showToast("开始时间须早于结束时间");
                        }
                    }
                }
                else {
                    showToast("最长支持昨日之前90天内");
                }
            }
            else {
                /*右区间验证，不晚于昨日*/
                ArrayList<Integer> startTempDate = startDate;
                ArrayList<Integer> endTempDate = getDateParts(1);
                if (startTempDate == null || endTempDate == null) {
                    return;
                }

                if (year >= startTempDate.get(0)) {
                    if (year == startTempDate.get(0) && monthOfYear < startTempDate.get(1)) {
                        showToast("结束时间须晚于开始时间");
                    }
                    else if (year == startTempDate.get(0) && monthOfYear == startTempDate.get(1) && dayOfMonth < startTempDate.get(2)) {
                        showToast("结束时间须晚于开始时间");
                    }
                    else {
                        if (year <= endTempDate.get(0)) {
                            if (year == endTempDate.get(0) && monthOfYear > endTempDate.get(1)) {
                                showToast("结束时间必须早于今日");
                            }
                            else if (year == endTempDate.get(0) && monthOfYear == endTempDate.get(1) && dayOfMonth > endTempDate.get(2)) {
                                showToast("结束时间必须早于今日");
                            }
                            else {
                                // Same in-place update as for the start date, followed by the
                                // label that loadDeals will read.
                                endDate.set(0, year);
                                endDate.set(1, monthOfYear);
                                endDate.set(2, dayOfMonth);

                                setDateText(endDateView, year, monthOfYear, dayOfMonth);
                            }
                        }
                        else {
                            showToast("结束时间必须早于今日");
                        }
                    }
                }
                else {
                    showToast("结束时间须晚于开始时间");
                }
            }
        }
    };
}
