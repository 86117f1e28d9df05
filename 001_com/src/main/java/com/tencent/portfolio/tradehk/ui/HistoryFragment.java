/*
 * Shows a paged list of past trade deals fetched through an IPlugExecuter. The list header holds
 * either a spinner of query methods (query way 0) or a begin/end date range (query way 1).
 * Refreshes, spinner changes, valid date picks and footer taps all go through queryHistory, which
 * sends command 11. Its callback clears or appends rows in HistoryDealsAdapter, sets the footer
 * state and stops the refresh animations and the progress dialog. A single queryInProgress flag
 * lets only one query run at a time, and setTradeLogicCallback and setup must both run before
 * onCreateView reads trader settings and starts the first query.
 */
package com.tencent.portfolio.tradehk.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.TPSpinner;
import com.tencent.portfolio.common.control.TPSpinnerArrayAdapter;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareHistoryDeals;
import com.tencent.portfolio.trade.middleware.MidWareTradeDeal;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.widget.widget.MyDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 香港交易-历史记录Fragment
 */
public class HistoryFragment extends TPBaseFragment {

    // ===查询历史记录方式===//
    private int queryWay;
    // 查询方式为按时间段时，两个日期的时间间隔
    private int dateInterval;
    // 支持查询的最久远时间
    private int longestDate;

    /**
     * Runs and cancels the history query; it is set by setup, which also reads the supported
     * method names from it into queryMethodNames.
     */
    private IPlugExecuter planExecuter;

    private View rootView;
    /**
     * Index into queryMethodNames of the chosen method; in query way 1 it stays 0 and is passed
     * along but never used to pick a method.
     */
    private int spinnerIndex = 0;
    /**
     * Spinner labels and, by index, the method string sent for query way 0.
     */
    private ArrayList<String> queryMethodNames;

    private PullToRefreshListView listView;
    private HistoryDealsAdapter dealsAdapter;
    /**
     * Told to finishRefresh after each command 11 result, on stop, and when refreshData finds the
     * dates invalid, so the host can stop its own refresh indicator.
     */
    private ITradeFragmentsRefreshCallback refreshCallback;
    /**
     * Supplies the trader settings read in onCreateView, message boxes and alert dialogs;
     * onCreateView dereferences it, so it must be set before the view is built.
     */
    private ITradeLogicCallback tradeLogicCallback;
    /**
     * Built lazily by showProgressDialog and reused until dismissProgressDialog drops it.
     */
    private CustomProgressDialog progressDialog;
    // 当历史记录为空时，显示的布局
    private RelativeLayout noDataLayout = null;
    private TextView noDataRefreshView = null;

    /**
     * List header, either the spinner layout or the date-range layout, chosen by queryWay.
     */
    private LinearLayout headerView;
    /**
     * List footer; tapping it loads the next page, and its look follows footerState.
     */
    private RelativeLayout footerView;
    private ProgressBar footerProgressBar;
    private TextView footerTips;
    /**
     * Last non-loading state passed to updateFooterState. The error path restores it so the footer
     * does not stick on "loading".
     */
    private int lastFooterState = -1;

    private TextView beginDateText = null;
    private TextView endDateText = null;
    // 为true 表示当前正在选择开始日期，否则为结束日期
    private boolean selectingBeginDate = true;
    //用来判断加载数据之前是否显示加载提示框
    private boolean showLoading = true;

    private RelativeLayout beginDateLayout;
    private RelativeLayout endDateLayout;

    // 开始日期
    private ArrayList<Integer> beginDate = new ArrayList<>();
    // 结束日期
    private ArrayList<Integer> endDate = new ArrayList<>();

    // 开始日期
    private String beginDateString = null;
    // 结束日期
    private String endDateString = null;

    // 查询数据时需要的参数
    private HashMap<String, Object> queryParams;

    /**
     * One dialog shared by both date fields; selectingBeginDate tells dateSetListener which date
     * it is editing.
     */
    private MyDatePickerDialog datePickerDialog;

    /**
     * Current footer state: -1 hidden, 0 tap for more, 1 loading, 2 no more data, 3 no history at
     * all.
     */
    private int footerState = 0;
    /**
     * Whether footerView is in the list; updateFooterState adds it when this is false.
     */
    private boolean footerAttached = false;

    // 为true 表示目前查询正在进行
    private boolean queryInProgress = false;

    public HistoryFragment() {
        setFragmentName("HistoryFragment");
    }

    public void setTradeLogicCallback(ITradeLogicCallback callback) {
        tradeLogicCallback = callback;
    }

    /**
     * Must run before onCreateView, because the spinner labels and every query read these fields;
     * it also re-arms showLoading so the next date-range query shows the progress dialog.
     */
    public void setup(IPlugExecuter planExecuter, HashMap<String, Object> params, ITradeFragmentsRefreshCallback callback) {
        this.planExecuter = planExecuter;
        this.queryMethodNames = this.planExecuter.getSupportHistoryQueryMethod();
        queryParams = params;
        refreshCallback = callback;

        showLoading = true;
    }

    /**
     * Reads trader settings, builds the header for the query way, then the footer and list, and
     * finally starts the first page-0 query.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("HKTrade", "HistoryFragment:::onCreateView");

        showLoading = true;
        // The current trader's settings decide the header style and the date limits used by every
        // date check below.
        queryWay = tradeLogicCallback.getCurrentHKTraderInfo().mQueryHistoryWay;
        dateInterval = tradeLogicCallback.getCurrentHKTraderInfo().mDateInterval;
        longestDate = tradeLogicCallback.getCurrentHKTraderInfo().mLongestDate;

        QLog.de("HKTrade", "查询历史记录方式的值为：" + queryWay);
        QLog.de("HKTrade", "两个日期之间的时间间隔为：" + dateInterval);
        QLog.de("HKTrade", "支持查询的最久时间为为：" + longestDate);

        // Query way 0 builds the spinner header, way 1 the date-range header; any other value
        // skips both.
        if (queryWay == 0) {
            spinnerIndex = 0;
            // 初始化头部
            headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_history_listview_header, null);

            // 获取spinner并设置属性
            TPSpinner spinner = (TPSpinner) headerView.findViewById(R.id.history_deals_spinner);
            TPSpinnerArrayAdapter adapter = new TPSpinnerArrayAdapter(getActivity(), R.layout.common_spinner_item, queryMethodNames, 0, spinner);
            spinner.setAdapter(adapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only a change of index reloads; a repeat event for the index already held (0
                    // at first) is ignored. Rows are cleared at once and page 0 is asked for;
                    // because the new method name differs from the one the old rows came from,
                    // queryHistory shows the progress dialog.
                    if (spinnerIndex != position) {
                        spinnerIndex = position;
                        dealsAdapter.clearDeals();
                        dealsAdapter.notifyDataSetChanged();
                        queryHistory(spinnerIndex, 0, queryWay);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else if (queryWay == 1) {
            // 初始化头部
            headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_history_listview_date_picker_header, null);

            beginDateLayout = (RelativeLayout) headerView.findViewById(R.id.history_record_begin_date_relative);
            endDateLayout = (RelativeLayout) headerView.findViewById(R.id.history_record_end_date_relative);

            beginDateText = (TextView) headerView.findViewById(R.id.history_record_begin_date_text);
            endDateText = (TextView) headerView.findViewById(R.id.history_record_end_date_text);

            // beginDate holds year, 0-based month and day. It defaults to dateInterval-1 days
            // before today, so with dateInterval 30 the default range covers 30 calendar days
            // ending today.
            beginDate = getDateRange(dateInterval);
            beginDateText.setText(formatDateOffset(dateInterval));
            beginDateString = formatDateOffset(dateInterval);

            if (beginDateLayout != null) {
                beginDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View beginDateLayout) {
                        selectingBeginDate = true;

                        // The picker opens only when beginDate holds year, month and day; the
                        // dialog is created once and afterwards only moved to the date being
                        // edited.
                        if (beginDate != null && beginDate.size() >= 3) {
                            if (datePickerDialog == null) {
                                datePickerDialog = new MyDatePickerDialog(beginDateLayout.getContext(),R.style.DatePickerThemeDialog, dateSetListener, beginDate.get(0), beginDate.get(1), beginDate.get(2));
                            } else {
                                datePickerDialog.updateDate(beginDate.get(0), beginDate.get(1), beginDate.get(2));
                            }

                            datePickerDialog.setCancelable(true);
                            datePickerDialog.setTitle("起始日期");
                            TPShowDialogHelper.show(datePickerDialog);
                        }
                    }
                });
            }

            // The end date defaults to today.
            endDate = getDateRange(0);
            endDateText.setText(formatDateOffset(0));
            endDateString = formatDateOffset(0);
            if (endDateLayout != null) {
                endDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View endDateLayout) {
                        selectingBeginDate = false;
                        // Same flow as the begin field, but it starts from endDate and is titled
                        // for the end date.
                        if (endDate != null && endDate.size() >= 3) {
                            if (datePickerDialog == null) {
                                datePickerDialog = new MyDatePickerDialog(endDateLayout.getContext(),R.style.DatePickerThemeDialog, dateSetListener, endDate.get(0), endDate.get(1), endDate.get(2));
                            } else {
                                datePickerDialog.updateDate(endDate.get(0), endDate.get(1), endDate.get(2));
                            }

                            datePickerDialog.setCancelable(true);
                            datePickerDialog.setTitle("截止日期");
                            TPShowDialogHelper.show(datePickerDialog);
                        }
                    }
                });
            }
        }

        // 初始化尾部
        footerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_history_listview_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.trade_history_footer_progressbar);
        footerTips = (TextView) footerView.findViewById(R.id.trade_history_footer_tips);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //避免在加载中、无更多数据或无历史记录时继续点击底部
                if (footerState != 1 && footerState != 3 && footerState != 2) {
                    // Asks for the page after the last one the adapter kept; appendDeals explains
                    // how an empty page keeps that index.
                    queryHistory(spinnerIndex, dealsAdapter.getNextPageIndex(), queryWay);

                    // 点击后，立即显示等待加载的状态
                    if (dealsAdapter.getCount() > 0) {
                        updateFooterState(1);
                    } else {
                        updateFooterState(-1);
                    }
                }
            }
        });

        // The base class inflates the fragment layout; headerView and footerView were built above
        // because they are added to the list next.
        rootView = super.onCreateView(inflater, container, R.layout.trade_fragment_history, savedInstanceState);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.history_deals_listview);
        listView.setCrashTag(listView.getRefreshableView(), "HistoryFragment");

        dealsAdapter = new HistoryDealsAdapter(getActivity());
        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.getRefreshableView().addFooterView(footerView);
        footerAttached = true;
        // The footer stays hidden until the first result sets its state.
        updateFooterState(-1);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (queryWay == 0) {
                    queryHistory(spinnerIndex, 0, queryWay);
                } else if (queryWay == 1) {
                    // Invalid dates stop the pull animation and show the matching alert instead of
                    // querying.
                    int result = checkDateRange();
                    if (result == 100) {
                        QLog.d("HKTrade", "下拉刷新时选择的日期合法");
                        queryHistory(spinnerIndex, 0, queryWay);
                    } else {
                        QLog.d("HKTrade", "下拉刷新时选择的日期不合法，停止刷新的动画效果");
                        // Posted so onRefreshComplete runs after this pull listener returns, not
                        // inside it.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 停止下拉的动画
                                completeRefresh();
                            }
                        });
                        showDateRangeError(result);
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listView.setAdapter(dealsAdapter);

        // clearDeals resets the page index to -1, so this first query asks for page 0.
        if (dealsAdapter != null) {
            dealsAdapter.clearDeals();
            queryHistory(spinnerIndex, dealsAdapter.getNextPageIndex(), queryWay);
        }

        // noDataLayout
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.history_nodata_layout);
        noDataLayout.setVisibility(View.GONE);

        // Tapping the empty-state text runs refreshData, including its date checks.
        noDataRefreshView = (TextView) rootView.findViewById(R.id.history_nodata_refresh);
        if (noDataRefreshView != null) {
            noDataRefreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshData();
                }
            });
        }

        super.onCreateViewEnd();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        QLog.e("HKTrade", "HistoryFragment:::onAttach");

        super.onAttachEnd();
    }

    @Override
    public void onStart() {
        super.onStart();

        QLog.e("HKTrade", "HistoryFragment:::onStart");

        super.onStartEnd();
    }

    @Override
    public void onResume() {
        super.onResume();

        QLog.e("HKTrade", "HistoryFragment:::onResume");

        super.onResumeEnd();
    }

    @Override
    public void onPause() {
        super.onPause();

        QLog.e("HKTrade", "HistoryFragment:::onPause");

        super.onPauseEnd();
    }

    @Override
    public void onStop() {
        super.onStop();

        QLog.e("HKTrade", "HistoryFragment:::onStop");

        // Cancels the pending command 11 request and tells the host to stop its refresh indicator.
        if (planExecuter != null) {
            // 11: 查询历史记录的命令
            planExecuter.cancelExec(11);
        }

        if (refreshCallback != null) {
            refreshCallback.finishRefresh();
        }

        super.onStopEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        QLog.e("HKTrade", "HistoryFragment:::onDestroy");
        // The shared date picker is closed and dropped so it does not outlive the fragment; the
        // next view creates a new one.
        if (datePickerDialog != null) {
            datePickerDialog.cancel();
            datePickerDialog.dismiss();
            datePickerDialog = null;
        }
        super.onDestroyEnd();
    }

    /**
     * Shows the footer text and spinner for a state code (see footerState); an unknown code
     * changes no views but is still stored. Every state except 1 is saved in lastFooterState, so
     * error handling can return to it.
     */
    private void updateFooterState(int state) {
        if (!footerAttached) {
            listView.getRefreshableView().addFooterView(footerView);
            footerAttached = true;
        }

        if (state != 1) {
            lastFooterState = state;
        }
        if (state == -1) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        } else if (state == 2) {
            // 底部显示无更多数据
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }

            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }

            if (footerTips != null) {
                footerTips.setText("无更多数据");
            }
        } else if (state == 0) {
            // 底部显示点击查看更多历史记录
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }

            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }

            if (footerTips != null) {
                footerTips.setText("点击查看更多");
            }
        } else if (state == 1) {
            //显示正在加载数据提示
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }

            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.VISIBLE);
            }

            if (footerTips != null) {
                footerTips.setText("正在加载数据");
            }
        } else if (state == 3) {
            //显示无历史记录
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }

            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }

            if (footerTips != null) {
                footerTips.setText("无历史记录");
            }
        }
        footerState = state;
    }

    /**
     * The dialog is built on first use with the app's loading text and made non-cancelable, so the
     * back key cannot close it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity(), PConfigurationCore.sApplicationContext.getResources().getString(R.string.data_loading));
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

    /**
     * Besides closing the dialog, it clears showLoading, so later date-range queries (pulls,
     * footer taps) run without the dialog until a date pick or setup sets the flag again.
     */
    private void hideLoading() {
        showLoading = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Unlike hideLoading, this drops the instance, so the next showProgressDialog builds a new one
     * for the current activity; showLoading is left as it is.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = null;
        }
    }

    /**
     * Public refresh entry: reloads page 0, checking the date range first in query way 1; on
     * invalid dates it ends the host's refresh and shows the alert.
     */
    public void refreshData() {
        if (queryWay == 0) {
            queryHistory(spinnerIndex, 0, queryWay);
        } else if (queryWay == 1) {
            //在主动刷新前判断选择的两个日期是否合法，合法执行刷新逻辑，不合法直接显示提示
            int result = checkDateRange();
            if (result == 100) {
                QLog.e("HKTrade", "主动刷新时选择的日期合法");
                queryHistory(spinnerIndex, 0, queryWay);
            } else {
                QLog.e("HKTrade", "主动刷新时选择的日期不合法，停止刷新的动画效果");
                if (refreshCallback != null) {
                    refreshCallback.finishRefresh();
                }
                showDateRangeError(result);
            }
        }
    }

    /**
     * 查询历史记录
     * 根据查询方式、索引和加载的页码查询历史记录
     *
     * @param spinnerIndex 选择的查询方法索引
     * @param pageIndex    页码
     * @param queryWay     查询历史记录方式
     */
    private void queryHistory(int spinnerIndex, int pageIndex, int queryWay) {
        // Calls made while a query is pending are dropped, not queued. The flag is set once
        // execQueryHistory accepts a request and cleared in the command 11 callback.
        if (queryInProgress == true) {
            return;
        }

        String queryMethod = "";
        if (queryWay == 0) {
            queryMethod = queryMethodNames.get(spinnerIndex);
            // In query way 0 the dialog appears only when the requested method differs from the
            // one the current rows came from, e.g. on a spinner change, but not on a pull refresh
            // of the same method.
            if (!dealsAdapter.getQueryMethodName().equals(queryMethod)) {
                showProgressDialog();
            }
        } else if (queryWay == 1) {
            // Query way 1 sends both dates, each as yyyy-MM-dd text, joined by "&&" as the method
            // string.
            queryMethod = beginDateString + "&&" + endDateString;
            if (showLoading) {
                showProgressDialog();
            }
        }

        // pageIndex is captured by the callback so it can tell whether the result starts a fresh
        // list.
        boolean isAllowed = planExecuter.execQueryHistory(queryParams, getActivity(), queryMethod, pageIndex, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult result) {
                // Only command 11 results are handled, and the cleanup at the end of this block
                // runs only for them.
                if (result.mCmd == 11) {
                    if (result.mErrCode.equals("0")) {
                        noDataLayout.setVisibility(View.GONE);

                        MidWareHistoryDeals deals = (MidWareHistoryDeals) result.mReqResult;

                        // 当pageIndex为0时，说明是刷新第一页数据，因此在此进行清除
                        if (pageIndex == 0) {
                            dealsAdapter.clearDeals();
                        }

                        // An end response whose page 0 is empty means no history at all (state 3);
                        // any other end means no more pages (state 2); otherwise the footer
                        // invites another tap (state 0). A null result also gets state 0 and
                        // appends nothing.
                        if (deals != null && deals.mIsEnd) {
                            if (deals.mCurrentPageIndex == 0 && deals.mHistoryDeals != null && deals.mHistoryDeals.size() == 0) {
                                updateFooterState(3);
                            } else {
                                updateFooterState(2);
                            }
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                            updateFooterState(0);
                        }

                        // 追加数据
                        dealsAdapter.appendDeals(deals);
                        dealsAdapter.notifyDataSetChanged();
                    } else if (result.mErrCode.equals("-1")) {
                        if (tradeLogicCallback != null) {
                            tradeLogicCallback.showMessage("警告", result.mErrMsg);
                        }
                    } else if (result.mErrCode.equals("-103")) {
                        if (tradeLogicCallback != null) {
                            tradeLogicCallback.showMessage("警告", result.mErrMsg);
                        }
                    } else {
                        // Any other error shows an alert. With no rows, the empty-state layout
                        // replaces the list; otherwise the footer returns to its last non-loading
                        // state, e.g. back to 0 after a failed next-page tap.
                        showAlert("警告", result.mErrMsg);

                        if (dealsAdapter != null && dealsAdapter.getCount() <= 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            updateFooterState(-1);
                        } else {
                            updateFooterState(lastFooterState);
                        }

                        dealsAdapter.notifyDataSetChanged();
                    }

                    // Shared ending for every command 11 result: stop the host and pull
                    // indicators, close the dialog and allow the next query.
                    if (refreshCallback != null) {
                        refreshCallback.finishRefresh();
                    }

                    if (listView != null) {
                        completeRefresh();
                    }

                    hideLoading();
                    queryInProgress = false;
                }
            }
        });

        // A refused request leaves queryInProgress false so the next call can retry, and it closes
        // any dialog opened above.
        if (isAllowed == true) {
            queryInProgress = true;
        } else {
            hideLoading();
        }
    }

    /**
     * Builds the pull-to-refresh "last updated" label from the current time as month/day and
     * 24-hour time.
     */
    private String formatUpdateTime() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return dateFormat.format(date);
    }

    /**
     * Ends the pull animation and stamps the refresh header with the current time.
     */
    private void completeRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
            String text = formatUpdateTime();
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
        }
    }

    /**
     * Does nothing when no tradeLogicCallback is set or when it returns no dialog.
     */
    private void showAlert(String title, String text) {
        if (tradeLogicCallback == null) {
            return;
        }
        CommonAlertDialog commandAlert = tradeLogicCallback.createAlertDialog(title, text);
        if (commandAlert != null) {
            commandAlert.showDialog();
        }
    }

    /**
     * Finds the 12 title/value pairs and 6 blank views of a row layout once, so recycled rows skip
     * findViewById.
     */
    private HistoryFragment.ViewHolder createViewHolder(View cellView) {
        HistoryFragment.ViewHolder holder = new HistoryFragment.ViewHolder();
        holder.leftTitle = (TextView) cellView.findViewById(R.id.deal_left_title);
        holder.rightTitle = (TextView) cellView.findViewById(R.id.deal_right_title);

        holder.fieldTitles[0] = (TextView) cellView.findViewById(R.id.template_field_01);
        holder.fieldTitles[1] = (TextView) cellView.findViewById(R.id.template_field_02);
        holder.fieldTitles[2] = (TextView) cellView.findViewById(R.id.template_field_03);
        holder.fieldTitles[3] = (TextView) cellView.findViewById(R.id.template_field_04);
        holder.fieldTitles[4] = (TextView) cellView.findViewById(R.id.template_field_05);
        holder.fieldTitles[5] = (TextView) cellView.findViewById(R.id.template_field_06);
        holder.fieldTitles[6] = (TextView) cellView.findViewById(R.id.template_field_07);
        holder.fieldTitles[7] = (TextView) cellView.findViewById(R.id.template_field_08);
        holder.fieldTitles[8] = (TextView) cellView.findViewById(R.id.template_field_09);
        holder.fieldTitles[9] = (TextView) cellView.findViewById(R.id.template_field_10);
        holder.fieldTitles[10] = (TextView) cellView.findViewById(R.id.template_field_11);
        holder.fieldTitles[11] = (TextView) cellView.findViewById(R.id.template_field_12);

        holder.fieldValues[0] = (TextView) cellView.findViewById(R.id.template_value_01);
        holder.fieldValues[1] = (TextView) cellView.findViewById(R.id.template_value_02);
        holder.fieldValues[2] = (TextView) cellView.findViewById(R.id.template_value_03);
        holder.fieldValues[3] = (TextView) cellView.findViewById(R.id.template_value_04);
        holder.fieldValues[4] = (TextView) cellView.findViewById(R.id.template_value_05);
        holder.fieldValues[5] = (TextView) cellView.findViewById(R.id.template_value_06);
        holder.fieldValues[6] = (TextView) cellView.findViewById(R.id.template_value_07);
        holder.fieldValues[7] = (TextView) cellView.findViewById(R.id.template_value_08);
        holder.fieldValues[8] = (TextView) cellView.findViewById(R.id.template_value_09);
        holder.fieldValues[9] = (TextView) cellView.findViewById(R.id.template_value_10);
        holder.fieldValues[10] = (TextView) cellView.findViewById(R.id.template_value_11);
        holder.fieldValues[11] = (TextView) cellView.findViewById(R.id.template_value_12);

        holder.blankViews[0] = cellView.findViewById(R.id.template_blank_01);
        holder.blankViews[1] = cellView.findViewById(R.id.template_blank_02);
        holder.blankViews[2] = cellView.findViewById(R.id.template_blank_03);
        holder.blankViews[3] = cellView.findViewById(R.id.template_blank_04);
        holder.blankViews[4] = cellView.findViewById(R.id.template_blank_05);
        holder.blankViews[5] = cellView.findViewById(R.id.template_blank_06);

        return holder;
    }

    /**
     * The 12 slots form six rows of two: even indexes are the left column and odd indexes the
     * right, and blankViews[i / 2] is hidden together with an even slot i.
     */
    private class ViewHolder {
        TextView leftTitle;
        TextView rightTitle;
        TextView[] fieldTitles = new TextView[12];
        TextView[] fieldValues = new TextView[12];
        View[] blankViews = new View[6];
    }

    /**
     * Holds the loaded deals and the index of the last page it kept; queryHistory reads
     * getNextPageIndex and getQueryMethodName from it.
     */
    private class HistoryDealsAdapter extends BaseAdapter {
        public ArrayList<MidWareTradeDeal> deals = new ArrayList<>();
        private Context context;
        private String queryMethodName = "";
        /**
         * -1 means nothing is loaded, so getNextPageIndex gives 0.
         */
        private int currentPageIndex = -1;

        private int textSize = 14;
        private int minTextSize = 8;
        private int fieldWidth;
        private int leftValueWidth;
        private int rightValueWidth;

        public HistoryDealsAdapter(Context context) {
            this.context = context;

            Resources resources = PConfigurationCore.sApplicationContext.getResources();
            fieldWidth = resources.getDimensionPixelOffset(R.dimen.trade_order_detail_field_width);
            int margin = resources.getDimensionPixelOffset(R.dimen.trade_totaycommissioned_margin_left);
            int blankWidth = resources.getDimensionPixelOffset(R.dimen.trade_order_detail_blank_width);
            // Usable row width is the screen width minus both list margins and both item margins,
            // e.g. 1080 - 2*20 - 2*30 = 980 px.
            int listviewWidth = (int) JarEnv.sScreenWidth - resources.getDimensionPixelOffset(R.dimen.trade_listview_margin_left) * 2 - margin * 2;

            // A normal value fills half the row minus the blank gap and its title, while a memo
            // value spans the whole row minus one title. With 980, blank 20 and field 200 this
            // gives (960 / 2) - 200 = 280 and 780.
            leftValueWidth = (int) ((listviewWidth - blankWidth) / 2.0 - fieldWidth);
            rightValueWidth = listviewWidth - fieldWidth;
        }

        /**
         * Appends one page, keeping the method name only when the response carries one. An empty
         * page moves currentPageIndex back one so the next tap asks for the same page again: page
         * 3 with no deals leaves the index at 2, and getNextPageIndex returns 3.
         */
        public void appendDeals(MidWareHistoryDeals historyDeals) {
            if (historyDeals == null) {
                return;
            }

            if (historyDeals.mQueryMethodName != null) {
                queryMethodName = historyDeals.mQueryMethodName;
            }

            currentPageIndex = historyDeals.mCurrentPageIndex;
            if (historyDeals.mHistoryDeals != null) {
                deals.addAll(historyDeals.mHistoryDeals);
            }
            if (historyDeals.mHistoryDeals != null && historyDeals.mHistoryDeals.size() == 0) {
                --currentPageIndex;
            }
        }

        public int getNextPageIndex() {
            return currentPageIndex + 1;
        }

        public String getQueryMethodName() {
            return queryMethodName;
        }

        /**
         * Resets the page index but keeps queryMethodName, which is how queryHistory tells a
         * method change apart from a refresh.
         */
        public void clearDeals() {
            currentPageIndex = -1;
            deals.clear();
        }

        @Override
        public int getCount() {
            if (deals == null) {
                return 0;
            }
            return deals.size();
        }

        @Override
        public Object getItem(int position) {
            return deals.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell and its tagged holder when one is passed in; otherwise it
            // inflates a row and tags it.
            View cellView = convertView;
            HistoryFragment.ViewHolder holder;
            if (cellView == null) {
                cellView = LayoutInflater.from(context).inflate(R.layout.trade_fragment_history_listview_item, null);
                holder = createViewHolder(cellView);
                cellView.setTag(holder);
            } else {
                holder = (HistoryFragment.ViewHolder) cellView.getTag();
            }

            bindDeal(holder, deals.get(position));
            return cellView;
        }

        /**
         * Fills the 12 slots from the deal's fields. valuePos steps through mFields once per loop
         * pass, while i can jump ahead for memo fields, so slots and fields drift apart after a
         * memo; fields that do not fit are not shown.
         */
        private void bindDeal(HistoryFragment.ViewHolder holder, MidWareTradeDeal val) {
            holder.leftTitle.setText(val.mDealDescribe);
            holder.rightTitle.setText(val.mDealDate);

            String fieldTitle;
            boolean isValue;
            int size = val.mFields.size();
            int valuePos = -1;

            // 重置空白栏的状态
            for (int i = 0; i < 6; ++i) {
                holder.blankViews[i].setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < 12; ++i) {
                fieldTitle = "";
                isValue = false;

                // Text starting with "&Memo;" marks a memo: the prefix is stripped from the title
                // and the field takes a full row.
                if (++valuePos < size) {
                    if (val.mFields.get(valuePos).mText.startsWith("&Memo;")) {
                        fieldTitle = val.mFields.get(valuePos).mText.substring("&Memo;".length());
                        isValue = true;
                    } else {
                        fieldTitle = val.mFields.get(valuePos).mText;
                    }
                }

                // A memo that would land in the right column leaves that slot INVISIBLE, which
                // keeps the row's left cell in place, and moves to the next row's left slot with
                // the same field.
                if (i % 2 == 1 && isValue) {
                    holder.fieldTitles[i].setVisibility(View.INVISIBLE);
                    holder.fieldValues[i].setVisibility(View.INVISIBLE);
                    ++i;
                }

                // A memo pushed past slot 11 is dropped.
                if (i >= 12) {
                    break;
                }

                if (valuePos < size) {
                    holder.fieldTitles[i].setVisibility(View.VISIBLE);
                    holder.fieldValues[i].setVisibility(View.VISIBLE);

                    // 适配显示字段内容
                    TextViewUtil.setAndShrinkTextSize(holder.fieldTitles[i], fieldWidth, fieldTitle, textSize, minTextSize);

                    // A memo value uses the wider rightValueWidth, and the neighbouring slot is
                    // removed with GONE so the value can span the row.
                    if (isValue) {
                        // 适配显示内容，占满整行
                        TextViewUtil.setAndShrinkTextSize(holder.fieldValues[i], rightValueWidth, val.mFields.get(valuePos).mValue, textSize, minTextSize);

                        // 备注占满整行，跳过相邻的一栏
                        ++i;
                        holder.fieldTitles[i].setVisibility(View.GONE);
                        holder.fieldValues[i].setVisibility(View.GONE);

                        if (i % 2 == 0) {
                            holder.blankViews[i / 2].setVisibility(View.GONE);
                        }
                    } else {
                        // 适配显示内容
                        TextViewUtil.setAndShrinkTextSize(holder.fieldValues[i], leftValueWidth, val.mFields.get(valuePos).mValue, textSize, minTextSize);
                    }
                } else {
                    // Past the last field: if the very next slot is a right column, it turns
                    // INVISIBLE so that row keeps two columns. Every later slot is GONE, and each
                    // row's blank goes with its left slot. With 3 fields, slots 0–2 are filled,
                    // slot 3 is INVISIBLE, and slots 4–11 are GONE along with blankViews[2]
                    // through blankViews[5].
                    if (i == size && i % 2 == 1) {
                        holder.fieldTitles[i].setVisibility(View.INVISIBLE);
                        holder.fieldValues[i].setVisibility(View.INVISIBLE);
                    } else {
                        holder.fieldTitles[i].setVisibility(View.GONE);
                        holder.fieldValues[i].setVisibility(View.GONE);
                        if (i % 2 == 0) {
                            holder.blankViews[i / 2].setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the picked date against today, the other date, longestDate and dateInterval, and
     * alerts on the first rule broken. The date is stored, shown and saved as text even when an
     * alert fires; only a valid pick re-arms showLoading and reloads page 0.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            boolean result = false;

            if (selectingBeginDate == true) {
                // For the begin date, the earliest allowed day is today minus longestDate-1 days
                // (held in maxDate), and the latest is the current end date (held in minDate).
                ArrayList<Integer> maxDate = getDateRange(longestDate);
                ArrayList<Integer> minDate = endDate;
                if (maxDate == null || minDate == null) {
                    return;
                }

                // Compares year, then month, then day; the picker and Calendar both use 0-based
                // months, so the values line up.
                if (year < maxDate.get(0) || (year == maxDate.get(0) && month < maxDate.get(1)) || (year == maxDate.get(0) && month == maxDate.get(1) && day < maxDate.get(2))) {
                    showAlert("日期选择不合法", "起始时间应是距今" + longestDate + "天以内");
                    result = false;
                } else if (year > minDate.get(0) || (year == minDate.get(0) && month > minDate.get(1)) || (year == minDate.get(0) && month == minDate.get(1) && day > minDate.get(2))) {
                    showAlert("日期选择不合法", "开始时间须早于结束时间");
                    result = false;
                } else if (isBeyondInterval(minDate, year, month, day)) {
                    showAlert("日期选择不合法", "每次查询时间间隔应该在" + dateInterval + "天以内");
                    result = false;
                } else {
                    result = true;
                }
                beginDate.set(0, year);
                beginDate.set(1, month);
                beginDate.set(2, day);
                setDateText(beginDateText, year, month, day);
                saveSelectedDate(year, month, day);
            } else {
                // For the end date, the bounds are the begin date (maxDate) and today (minDate).
                ArrayList<Integer> maxDate = beginDate;
                ArrayList<Integer> minDate = getDateRange(0);
                if (maxDate == null || minDate == null) {
                    return;
                }

                if (year < maxDate.get(0) || (year == maxDate.get(0) && month < maxDate.get(1)) || (year == maxDate.get(0) && month == maxDate.get(1) && day < maxDate.get(2))) {
                    showAlert("日期选择不合法", "结束时间须晚于开始时间");
                    result = false;
                } else if (year > minDate.get(0) || (year == minDate.get(0) && month > minDate.get(1)) || (year == minDate.get(0) && month == minDate.get(1) && day > minDate.get(2))) {
                    showAlert("日期选择不合法", "结束时间必须早于今日");
                    result = false;
                } else if (isBeyondInterval(maxDate, year, month, day)) {
                    showAlert("日期选择不合法", "每次查询时间间隔应该在" + dateInterval + "天以内");
                    result = false;
                } else {
                    result = true;
                }
                endDate.set(0, year);
                endDate.set(1, month);
                endDate.set(2, day);
                setDateText(endDateText, year, month, day);
                saveSelectedDate(year, month, day);
            }

            if (result) {
                showLoading = true;
                queryHistory(spinnerIndex, 0, queryWay);
            }
        }
    };

    /**
     * Formats a picked date as yyyy-MM-dd; the month arrives 0-based, as DatePicker and Calendar
     * use it.
     */
    private void setDateText(TextView dateText, int year, int month, int day) {
        if (dateText == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateText.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Writes the same text into beginDateString or endDateString, whichever selectingBeginDate
     * points at; queryHistory sends these strings.
     */
    private void saveSelectedDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = dateFormat.format(calendar.getTime());
        if (selectingBeginDate == true) {
            beginDateString = date;
        } else {
            endDateString = date;
        }
    }

    /**
     * Returns year, 0-based month and day for the date n-1 days before today (n of 0 or 1 both
     * give today). With n of 7 the date is 6 days ago, so the window from it to today spans 7
     * calendar days.
     */
    private ArrayList<Integer> getDateRange(int dateInterval) {
        ArrayList<Integer> result = new ArrayList<>();

        int dateOffset = 0;
        if (dateInterval == 0) {
            dateOffset = dateInterval;
        } else {
            dateOffset = dateInterval - 1;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -dateOffset);

        result.add(calendar.get(Calendar.YEAR));
        result.add(calendar.get(Calendar.MONTH));
        result.add(calendar.get(Calendar.DAY_OF_MONTH));
        return result;
    }

    /**
     * Uses the same offset rule as getDateRange but returns yyyy-MM-dd text, so the default labels
     * match the default stored dates.
     */
    private String formatDateOffset(int dateOffset) {
        int offset = 0;
        if (dateOffset == 0) {
            offset = dateOffset;
        } else {
            offset = dateOffset - 1;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -offset);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(calendar.getTime());
    }

    // 判断两个日期是否超过时间间隔
    private boolean isBeyondInterval(ArrayList<Integer> data, int year, int month, int day) {
        // Both Calendars keep the current time of day from getInstance, so their gap is close to
        // whole days and truncating division gives the day count. With dateInterval 30, dates 29
        // days apart pass and dates 30 apart fail, which matches the 30-day default window.
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(year, month, day);

        Calendar dateData = Calendar.getInstance();
        dateData.set(data.get(0), data.get(1), data.get(2));

        int intervalNum = Math.abs((int) ((currentDate.getTimeInMillis() - dateData.getTimeInMillis()) / (24 * 60 * 60 * 1000)));
        return intervalNum >= dateInterval;
    }

    // 检测当下选择的日期是否合法
    private int checkDateRange() {
        ArrayList<Integer> maxDate = getDateRange(longestDate);
        ArrayList<Integer> minDate = endDate;

        // 起始日期不合法
        if (beginDate.get(0) < maxDate.get(0) || (beginDate.get(0).equals(maxDate.get(0)) && beginDate.get(1) < maxDate.get(1)) || (beginDate.get(0).equals(maxDate.get(0)) && beginDate.get(1).equals(maxDate.get(1)) && beginDate.get(2) < maxDate.get(2))) {
            return 101;
        } else if (beginDate.get(0) > minDate.get(0) || (beginDate.get(0).equals(minDate.get(0)) && beginDate.get(1) > minDate.get(1)) || (beginDate.get(0).equals(minDate.get(0)) && beginDate.get(1).equals(minDate.get(1)) && beginDate.get(2) > minDate.get(2))) {
            return 102;
        } else if (isBeyondInterval(minDate, beginDate.get(0), beginDate.get(1), beginDate.get(2))) {
            return 103;
        }

        //结束日期不合法
        maxDate = beginDate;
        minDate = getDateRange(0);
        if (endDate.get(0) < maxDate.get(0) || (endDate.get(0).equals(maxDate.get(0)) && endDate.get(1) < maxDate.get(1)) || (endDate.get(0).equals(maxDate.get(0)) && endDate.get(1).equals(maxDate.get(1)) && endDate.get(2) < maxDate.get(2))) {
            return 104;
        } else if (endDate.get(0) > minDate.get(0) || (endDate.get(0).equals(minDate.get(0)) && endDate.get(1) > minDate.get(1)) || (endDate.get(0).equals(minDate.get(0)) && endDate.get(1).equals(minDate.get(1)) && endDate.get(2) > minDate.get(2))) {
            return 105;
        } else if (isBeyondInterval(maxDate, endDate.get(0), endDate.get(1), endDate.get(2))) {
            return 106;
        }

        return 100;
    }

    // 查询的日期时间段不合法时，显示相应的提示
    private void showDateRangeError(int errorCode) {
        // Maps checkDateRange codes to the same alerts onDateSet shows; 100 and unknown codes show
        // nothing.
        switch (errorCode) {
            case 101:
                showAlert("日期选择不合法", "起始时间应是距今" + longestDate + "天以内");
                break;
            case 102:
                showAlert("日期选择不合法", "开始时间须早于结束时间");
                break;
            case 103:
                showAlert("日期选择不合法", "每次查询时间间隔应该在" + dateInterval + "天以内");
                break;
            case 104:
                showAlert("日期选择不合法", "结束时间须晚于开始时间");
                break;
            case 105:
                showAlert("日期选择不合法", "结束时间必须早于今日");
                break;
            case 106:
                showAlert("日期选择不合法", "每次查询时间间隔应该在" + dateInterval + "天以内");
                break;
            default:
                break;
        }
    }
}
