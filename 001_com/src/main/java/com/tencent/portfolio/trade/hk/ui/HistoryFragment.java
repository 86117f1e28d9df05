/*
 * Shows a paged list of historical deals fetched through an IPlugExecuter, with pull-to-refresh
 * and a "more" footer. The trader info's query way selects the list header: a spinner of query
 * method names, or a begin/end date pair checked against a maximum span and a furthest allowed
 * start day. Every fetch goes through queryHistory, which uses the querying flag to block
 * overlapping requests. Its callback fills HistoryDealsAdapter, sets the footer state, stops
 * refresh animations and closes the loading dialog. setLogicCallback and setup must both run
 * before onCreateView, because it reads trader settings and the method names they supply.
 */
package com.tencent.portfolio.trade.hk.ui;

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
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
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
import com.tencent.portfolio.widget.widget.MyDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class HistoryFragment extends TPBaseFragment {
    /**
     * Runs history queries and supplies the method names; onStop cancels command 11, the same
     * command id the query callback waits for.
     */
    private IPlugExecuter plugExecuter;
    /**
     * Spinner entries; in method mode queryHistory sends the one at selectedQueryIndex as the
     * query method.
     */
    private ArrayList<String> queryMethods;
    /**
     * Passed unchanged to every execQueryHistory call.
     */
    private HashMap<String, Object> queryParams;

    /**
     * Told to finish its refresh after each command-11 reply, in onStop, and when a manual refresh
     * is refused for bad dates.
     */
    private ITradeFragmentsRefreshCallback refreshCallback;
    /**
     * Supplies the trader settings read in onCreateView, the message boxes for errors -1 and -103,
     * and the dialogs behind showAlert; must be set before onCreateView.
     */
    private ITradeLogicCallback logicCallback;
    /**
     * Spinner position of the active method; an onItemSelected at this same position is ignored,
     * so only a real change refetches.
     */
    private int selectedQueryIndex = 0;

    /**
     * queryWay value that selects the method spinner and queries by method name.
     */
    private static final int QUERY_WAY_FOR_METHOD = 0;
    /**
     * queryWay value that selects the date-range header; the query method string is then the two
     * dates joined by "&&".
     */
    private static final int QUERY_WAY_FOR_DAYS = 1;
    private int queryWay;
    /**
     * Largest allowed gap in days between begin and end; it also sets the default begin date,
     * dateInterval - 1 days before today.
     */
    private int dateInterval;
    /**
     * Furthest back, in days, a begin date may lie; buildDateParts(longestDate) gives the earliest
     * allowed day.
     */
    private int longestDate;

    private LinearLayout headerView;
    private RelativeLayout footerView;
    private View rootView;
    private PullToRefreshListView listView;
    private HistoryDealsAdapter dealsAdapter;
    private CustomProgressDialog loadingDialog;
    private RelativeLayout noDataLayout = null;
    private TextView noDataRefreshView = null;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    /**
     * Footer state last passed to updateFooter; an error reply re-applies it, so a list that
     * already has rows keeps its footer text.
     */
    private int lastFooterState = -1;

    private RelativeLayout beginDateLayout;
    private RelativeLayout endDateLayout;
    private TextView beginDateText = null;
    private TextView endDateText = null;
    /**
     * Tells the shared dateSetListener whether the dialog is editing the begin date or the end
     * date; each header click sets it before the dialog opens.
     */
    private boolean settingBeginDate = true;
    /**
     * Whether a date-mode query shows the loading dialog. hideLoadingDialog clears it, so only the
     * first load and a valid date pick show the dialog; pull-down, footer paging and manual
     * refresh do not.
     */
    private boolean showLoadingFlag = true;


    public HistoryFragment(){
        setFragmentName("HistoryFragment");
    }

    void setLogicCallback(ITradeLogicCallback callback){
        logicCallback = callback;
    }

    /**
     * Reads the method name list from exec right away, so exec must be non-null; it also re-arms
     * the loading dialog for the next load.
     */
    public void setup(IPlugExecuter exec, HashMap<String, Object> params, ITradeFragmentsRefreshCallback cb) {
        this.plugExecuter = exec;
        this.queryMethods = plugExecuter.getSupportHistoryQueryMethod();
        this.queryParams = params;
        this.refreshCallback = cb;
        this.showLoadingFlag = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.e("HKTrade", "HistoryFragment:::onCreateView");

        showLoadingFlag = true;

        //取得后台配置信息，获得查询历史记录的方式，值为0表示查询历史的方式为框架内提供的方式，值为1时表示调用一段时间来查询
        queryWay = logicCallback.getCurrentHKTraderInfo().mQueryHistoryWay;
        //取得后台配置信息，获得查询历史记录方式为时间查询时，查询的两个日期之间最大间隔
        dateInterval = logicCallback.getCurrentHKTraderInfo().mDateInterval;
        //取得后台配置信息，获得查询历史记录方式为时间查询时，支持查询的最久时间
        longestDate = logicCallback.getCurrentHKTraderInfo().mLongestDate;

        QLog.de("HKTrade", "查询历史记录方式的值为：" + queryWay);
        QLog.de("HKTrade", "两个日期之间的时间间隔为：" + dateInterval);
        QLog.de("HKTrade", "支持查询的最久时间为为：" + longestDate);

        //构建ListView中的headerView
        if (queryWay == QUERY_WAY_FOR_METHOD) {
            // Starts on the first method so the first load uses the entry the spinner shows at
            // index 0.
            selectedQueryIndex = 0;
            //使用下拉列表选择查询的方式
            headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_history_listview_header, null);
            TPSpinner queryMethodSpinner = (TPSpinner) headerView.findViewById(R.id.history_deals_spinner);
            TPSpinnerArrayAdapter queryMethodAdapter = new TPSpinnerArrayAdapter(getActivity(), R.layout.common_spinner_item, queryMethods, 0,queryMethodSpinner);
            queryMethodSpinner.setAdapter(queryMethodAdapter);
            queryMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                    // The list is emptied before page 0 of the new method is requested, so rows
                    // from the previous method never mix with the new ones.
                    if (selectedQueryIndex != position) {
                        selectedQueryIndex = position;
                        dealsAdapter.clearDeals();
                        dealsAdapter.notifyDataSetChanged();
                        queryHistory(selectedQueryIndex, 0, queryWay);
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                    return;
                }
            });
        } else if (queryWay == QUERY_WAY_FOR_DAYS) {
            //使用日期选择的方式
            headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_history_listview_date_picker_header, null);
            beginDateLayout = (RelativeLayout) headerView.findViewById(R.id.history_record_begin_date_relative);
            endDateLayout = (RelativeLayout) headerView.findViewById(R.id.history_record_end_date_relative);
            beginDateText = (TextView) headerView.findViewById(R.id.history_record_begin_date_text);
            endDateText = (TextView) headerView.findViewById(R.id.history_record_end_date_text);

            //初始化起始日期的值
            beginDateParts = buildDateParts(dateInterval);
            // Default begin date is dateInterval - 1 days before today; for example, 30 gives
            // today minus 29 days, so the default range covers dateInterval days counting today.
            beginDateText.setText(buildDateString(dateInterval));
            beginDateString = buildDateString(dateInterval);
            if (beginDateLayout != null) {
                beginDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before anything else so the shared listener writes the begin date
                        // even if the dialog was last used for the end date.
                        settingBeginDate = true;

                        // Needs year, month and day; the month is Calendar's 0 to 11 value, the
                        // same convention DatePickerDialog uses.
                        if (beginDateParts == null || beginDateParts.size() < 3) {
                            return;
                        }

                        // One dialog serves both dates: it is built on first use with this date
                        // and later only moved to it.
                        if (datePickerDialog == null) {
                            datePickerDialog = new MyDatePickerDialog(v.getContext(),
                                    R.style.DatePickerThemeDialog, dateSetListener, beginDateParts.get(0), beginDateParts.get(1), beginDateParts.get(2));
                        } else {
                            datePickerDialog.updateDate(beginDateParts.get(0), beginDateParts.get(1), beginDateParts.get(2));
                        }
                        datePickerDialog.setCancelable(true);
                        datePickerDialog.setTitle("起始日期");
                        TPShowDialogHelper.show(datePickerDialog);
                    }
                });
            }

            //初始化截止日期的值
            endDateParts = buildDateParts(0);
            // Default end date is today, because buildDateString(0) subtracts no days.
            endDateText.setText(buildDateString(0));
            endDateString = buildDateString(0);
            if (endDateLayout != null) {
                endDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes the shared listener to the end date.
                        settingBeginDate = false;

                        if (endDateParts == null || endDateParts.size() < 3) {
                            return;
                        }

                        if (datePickerDialog == null) {
                            datePickerDialog = new MyDatePickerDialog(v.getContext(),
                                    R.style.DatePickerThemeDialog, dateSetListener, endDateParts.get(0), endDateParts.get(1), endDateParts.get(2));
                        } else {
                            datePickerDialog.updateDate(endDateParts.get(0), endDateParts.get(1), endDateParts.get(2));
                        }
                        datePickerDialog.setCancelable(true);
                        datePickerDialog.setTitle("截止日期");
                        TPShowDialogHelper.show(datePickerDialog);
                    }
                });
            }
        }

        //构建ListView中的FooterView
        footerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_history_listview_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.trade_history_footer_progressbar);
        footerTextView = (TextView) footerView.findViewById(R.id.trade_history_footer_tips);
        footerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicks act only in the CLEAR and CLICK_LOAD states, so no page is requested
                // while one is loading or after the last page.
                if (footerState == FOOTER_STATE_LOADING || footerState == FOOTER_STATE_NO_RECORD || footerState == FOOTER_STATE_NO_MORE_DATA) {
                    return;
                }

                //如果查询都已经完成了，就开始查询下一页
                queryHistory(selectedQueryIndex, dealsAdapter.getNextPageIndex(), queryWay);
                // With no rows the footer stays hidden rather than showing "loading" under an
                // empty list.
                if (dealsAdapter.getCount() > 0) {
                    updateFooter(FOOTER_STATE_LOADING);
                } else {
                    updateFooter(FOOTER_STATE_CLEAR);
                }
            }
        });

        rootView = super.onCreateView(inflater, container, R.layout.trade_fragment_history, savedInstanceState);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.history_deals_listview);
        listView.setCrashTag(listView.getRefreshableView(), "HistoryFragment");

        //创建ListView的适配器
        dealsAdapter = new HistoryDealsAdapter(getActivity());

        //为ListView添加headerView与footerView
        listView.getRefreshableView().addHeaderView(headerView);
        listView.getRefreshableView().addFooterView(footerView);
        // Marks the footer as added so updateFooter does not add it a second time.
        footerAttached = true;
        // The footer stays hidden until the first reply sets a real state.
        updateFooter(FOOTER_STATE_CLEAR);

        //设置ListView的下拉刷新监听器，下拉刷新时，会调用queryHistory()函数
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Method mode always refetches page 0 of the current method.
                if (queryWay == QUERY_WAY_FOR_METHOD) {
                    queryHistory(selectedQueryIndex, 0, queryWay);
                } else if (queryWay == QUERY_WAY_FOR_DAYS) {
                    // The dates are checked again here because the picker stores invalid choices
                    // in beginDateParts and endDateParts as well.
                    int dateState = validateDateRange();
                    if (dateState == DATE_STATE_OK) {
                        QLog.d("HKTrade", "下拉刷新时选择的日期合法");
                        queryHistory(selectedQueryIndex, 0, queryWay);
                    } else {
                        QLog.d("HKTrade", "下拉刷新时选择的日期不合法，停止刷新的动画效果");
                        // Stopping is posted to the list's queue rather than run inline, so it
                        // happens after this refresh callback has returned.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                completeRefresh();
                            }
                        });
                        showDateErrorFor(dateState);
                    }
                }
            }

            // Pulling up does nothing; further pages come only from footer clicks.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        listView.setAdapter(dealsAdapter);

        //首次加载数据
        if (dealsAdapter != null) {
            // Resets pageIndex to -1 so getNextPageIndex() asks for page 0.
            dealsAdapter.clearDeals();
            queryHistory(selectedQueryIndex, dealsAdapter.getNextPageIndex(), queryWay);
        }

        //设置下拉刷新后出现的"查询历史记录为空"时显示的布局
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.history_nodata_layout);
        // Stays hidden until an error reply arrives while the list has no rows.
        noDataLayout.setVisibility(View.GONE);
        noDataRefreshView = (TextView) rootView.findViewById(R.id.history_nodata_refresh);
        if (noDataRefreshView != null) {
            noDataRefreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry from the empty-state view takes the same path as an external manual
                    // refresh.
                    onManualRefresh();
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

        // Cancels the pending command 11 and stops any refresh animation still running.
        if (plugExecuter != null) {
            plugExecuter.cancelExec(11);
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

        // Closed and dropped so no dialog outlives the fragment; the next header click builds a
        // new one.
        if (datePickerDialog != null) {
            datePickerDialog.cancel();
            datePickerDialog.dismiss();
            datePickerDialog = null;
        }
        super.onDestroyEnd();
    }

    /**
     * Whether footerView has been added to the list; updateFooter adds it when this is false.
     */
    private boolean footerAttached = false;
    private static final int FOOTER_STATE_CLEAR = -1;	//隐藏整个Footer
    private static final int FOOTER_STATE_CLICK_LOAD = 0;	//点击查看更多
    private static final int FOOTER_STATE_LOADING = 1;          //正在拉取数据
    private static final int FOOTER_STATE_NO_MORE_DATA = 2;	//没有更多数据可拉取
    private static final int FOOTER_STATE_NO_RECORD = 3;        //没有查询到任何的记录
    /**
     * Current footer state, one of the FOOTER_STATE_ values; the footer click handler and the
     * query callback read it.
     */
    private int footerState = 0;

    /**
     * Applies one footer state by setting the footer's visibility, its progress bar and its text,
     * then records the state in both lastFooterState and footerState; an unknown value is only
     * recorded.
     */
    private void updateFooter(int footerState) {
        if (!footerAttached) {
            listView.getRefreshableView().addFooterView(footerView);
            footerAttached = true;
        }
        lastFooterState = footerState;

        if (footerState == FOOTER_STATE_CLEAR) {
            //隐藏脚布局
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        } else if (footerState == FOOTER_STATE_NO_MORE_DATA) {
            //显示没有更多的数据
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
            if (footerTextView != null) {
                footerTextView.setText("无更多数据");
            }
        } else if (footerState == FOOTER_STATE_CLICK_LOAD) {
            //显示点击加载更多
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
            if (footerTextView != null) {
                footerTextView.setText("点击查看更多");
            }
        } else if (footerState == FOOTER_STATE_LOADING) {
            //显示正在加载数据
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.VISIBLE);
            }
            if (footerTextView != null) {
                footerTextView.setText("正在加载数据");
            }
        } else if (footerState == FOOTER_STATE_NO_RECORD) {
            //显示没有查询到任何数据
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
            if (footerTextView != null) {
                footerTextView.setText("无历史记录");
            }
        }
        this.footerState = footerState;
    }


    /**
     * Built once and reused; the user cannot cancel it, so it stays until hideLoadingDialog or
     * releaseLoadingDialog closes it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = CustomProgressDialog.createDialog(getActivity(), PConfiguration.sApplicationContext.getResources().getString(com.tencent.portfolio.R.string.data_loading));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        // Clearing the flag means later date-mode queries run without the dialog until something
        // sets it again.
        this.showLoadingFlag = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Unlike hideLoadingDialog, it drops the dialog, so the next showLoadingDialog builds a new
     * one from getActivity().
     */
    public void releaseLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
    }

    /**
     * Refresh entry for callers outside the list. In date mode a bad range stops the refresh
     * through refreshCallback and shows the matching alert instead of querying.
     */
    public void onManualRefresh() {
        if (queryWay == QUERY_WAY_FOR_METHOD) {
            queryHistory(selectedQueryIndex, 0, queryWay);
        } else if (queryWay == QUERY_WAY_FOR_DAYS) {
            int dateState = validateDateRange();
            if (dateState == DATE_STATE_OK) {
                QLog.e("HKTrade", "主动刷新时选择的日期合法");
                queryHistory(selectedQueryIndex, 0, queryWay);
            } else {
                QLog.e("HKTrade", "主动刷新时选择的日期不合法，停止刷新的动画效果");
                if (refreshCallback != null) {
                    refreshCallback.finishRefresh();
                }
                showDateErrorFor(dateState);
            }
        }
    }

    /**
     * True from a started execQueryHistory call until its command-11 reply; while it is true,
     * every queryHistory call returns at once.
     */
    private boolean querying = false;
    /**
     * Requests one page: pageIndex 0 replaces the list and any higher page appends to it.
     */
    private void queryHistory(int queryIndex, final int pageIndex, int queryWay) {
        if (querying) {
            return;
        }
        //如果用户正在切换查询的方式，显示loadingDialog，如果用户只是在滑动，没必要显示
        String queryMethod = "";
        if (queryWay == QUERY_WAY_FOR_METHOD) {
            queryMethod = queryMethods.get(queryIndex);
            // The dialog shows only when the method differs from the one on the last appended
            // page, so paging or refreshing the same method stays silent.
            if (!dealsAdapter.getQueryMethodName().equals(queryMethod)) {
                showLoadingDialog();
            }
        } else if (queryWay == QUERY_WAY_FOR_DAYS) {
            // Both dates are yyyy-MM-dd strings kept current by saveSelectedDate.
            queryMethod = beginDateString + "&&" + endDateString;
            if (showLoadingFlag) {
                showLoadingDialog();
            }
        }
        //调用接口查询历史记录
        Boolean isOk = plugExecuter.execQueryHistory(queryParams, getActivity(), queryMethod, pageIndex, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult paramPlugExecuterResult) {
                // Replies for any other command are ignored and leave querying unchanged.
                if (paramPlugExecuterResult.mCmd == 11) {
                    if ("0".equals(paramPlugExecuterResult.mErrCode)) {
                        noDataLayout.setVisibility(View.GONE);

                        //向dealsAdapter中添加数据
                        MidWareHistoryDeals deals = (MidWareHistoryDeals) paramPlugExecuterResult.mReqResult;
                        // Page 0 is a fresh query, so earlier rows are dropped before this page is
                        // appended.
                        if (pageIndex == 0) {
                            dealsAdapter.clearDeals();
                        }
                        // A final page 0 with an empty list means there are no records at all; any
                        // other final page means there is no more data.
                        if (deals != null && deals.mIsEnd) {
                            //显示没有更多数据
                            if (deals.mCurrentPageIndex == 0 && deals.mHistoryDeals != null && deals.mHistoryDeals.size() == 0) {
                                updateFooter(FOOTER_STATE_NO_RECORD);
                            } else {
                                updateFooter(FOOTER_STATE_NO_MORE_DATA);
                            }
                        } else {
                            // Not the last page, or no deal object at all: the footer offers
                            // another page.
                            footerView.setVisibility(View.VISIBLE);
                            //显示查询更多
                            updateFooter(FOOTER_STATE_CLICK_LOAD);
                        }

                        //更新列表
                        dealsAdapter.appendDeals(deals);
                        // Redraws after appendDeals, which skips a null page and updates the
                        // method name and page index used by the next request.
                        dealsAdapter.notifyDataSetChanged();

                    } else if (paramPlugExecuterResult.mErrCode.equals("-1")) {
                        // Errors -1 and -103 are reported through logicCallback's message, and the
                        // list and footer are left as they were.
                        if (logicCallback != null) {
                            logicCallback.showMessage("警告", paramPlugExecuterResult.mErrMsg);
                        }
                    } else if (paramPlugExecuterResult.mErrCode.equals("-103")) {
                        if (logicCallback != null) {
                            logicCallback.showMessage("警告", paramPlugExecuterResult.mErrMsg);
                        }
                    } else {
                        // Other errors show an alert. An empty list then shows the no-data layout
                        // with a hidden footer, while a list with rows re-applies its last footer
                        // state.
                        showAlert("警告", paramPlugExecuterResult.mErrMsg);

                        //若adapter没有任何数据，则显示无数据布局并隐藏footer
                        if (dealsAdapter != null && dealsAdapter.getCount() <= 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            updateFooter(FOOTER_STATE_CLEAR);
                        } else {
                            updateFooter(lastFooterState);
                        }
                        dealsAdapter.notifyDataSetChanged();
                    }

                    // A footer still showing "loading" after any reply becomes a clickable "more"
                    // again, so the page can be retried.
                    if (footerState == FOOTER_STATE_LOADING) {
                        updateFooter(FOOTER_STATE_CLICK_LOAD);
                    }

                    // Every command-11 reply, success or error, ends both refresh animations,
                    // closes the dialog and clears querying so the next query can start.
                    if (refreshCallback != null) {
                        refreshCallback.finishRefresh();
                    }
                    if (listView != null) {
                        completeRefresh();
                    }
                    hideLoadingDialog();
                    querying = false;
                }
            }
        });
        if (isOk) {
            querying = true;
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * Label text for the refresh header: the current month/day and time after a fixed prefix.
     */
    private String formatLastUpdateTime() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return formatter.format(date);
    }

    //停止下拉刷新
    private void completeRefresh() {
        // Also stamps the refresh header with the time the refresh ended.
        if (listView != null) {
            listView.onRefreshComplete();
            String lastUpdatedLabel = formatLastUpdateTime();
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
        }
    }

    /**
     * Shows nothing when logicCallback is unset or returns no dialog.
     */
    private void showAlert(String title, String message) {
        if (logicCallback != null) {
            CommonAlertDialog aDlg = logicCallback.createAlertDialog(title, message);
            if (aDlg != null) {
                aDlg.showDialog();
            }
        }
    }

    /**
     * Looks up one row's views: 12 label/value slots arranged two per line, plus 6 spacers, one
     * per line. bindDeal depends on these counts.
     */
    private ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.leftTitle = (TextView) view.findViewById(R.id.deal_left_title);
        holder.rightTitle = (TextView) view.findViewById(R.id.deal_right_title);
        holder.fieldViews[0] = (TextView) view.findViewById(R.id.template_field_01);
        holder.fieldViews[1] = (TextView) view.findViewById(R.id.template_field_02);
        holder.fieldViews[2] = (TextView) view.findViewById(R.id.template_field_03);
        holder.fieldViews[3] = (TextView) view.findViewById(R.id.template_field_04);
        holder.fieldViews[4] = (TextView) view.findViewById(R.id.template_field_05);
        holder.fieldViews[5] = (TextView) view.findViewById(R.id.template_field_06);
        holder.fieldViews[6] = (TextView) view.findViewById(R.id.template_field_07);
        holder.fieldViews[7] = (TextView) view.findViewById(R.id.template_field_08);
        holder.fieldViews[8] = (TextView) view.findViewById(R.id.template_field_09);
        holder.fieldViews[9] = (TextView) view.findViewById(R.id.template_field_10);
        holder.fieldViews[10] = (TextView) view.findViewById(R.id.template_field_11);
        holder.fieldViews[11] = (TextView) view.findViewById(R.id.template_field_12);

        holder.valueViews[0] = (TextView) view.findViewById(R.id.template_value_01);
        holder.valueViews[1] = (TextView) view.findViewById(R.id.template_value_02);
        holder.valueViews[2] = (TextView) view.findViewById(R.id.template_value_03);
        holder.valueViews[3] = (TextView) view.findViewById(R.id.template_value_04);
        holder.valueViews[4] = (TextView) view.findViewById(R.id.template_value_05);
        holder.valueViews[5] = (TextView) view.findViewById(R.id.template_value_06);
        holder.valueViews[6] = (TextView) view.findViewById(R.id.template_value_07);
        holder.valueViews[7] = (TextView) view.findViewById(R.id.template_value_08);
        holder.valueViews[8] = (TextView) view.findViewById(R.id.template_value_09);
        holder.valueViews[9] = (TextView) view.findViewById(R.id.template_value_10);
        holder.valueViews[10] = (TextView) view.findViewById(R.id.template_value_11);
        holder.valueViews[11] = (TextView) view.findViewById(R.id.template_value_12);

        holder.blankViews[0] = view.findViewById(R.id.template_blank_01);
        holder.blankViews[1] = view.findViewById(R.id.template_blank_02);
        holder.blankViews[2] = view.findViewById(R.id.template_blank_03);
        holder.blankViews[3] = view.findViewById(R.id.template_blank_04);
        holder.blankViews[4] = view.findViewById(R.id.template_blank_05);
        holder.blankViews[5] = view.findViewById(R.id.template_blank_06);

        return holder;
    }

    /**
     * Stored as the row view's tag so recycled rows skip the view lookups.
     */
    private class ViewHolder {
        TextView leftTitle;
        TextView rightTitle;
        TextView[] fieldViews = new TextView[12];
        TextView[] valueViews = new TextView[12];
        View[] blankViews = new View[6];
    }

    /**
     * Holds the current query's deals in page order and lays each deal's fields out in the row
     * template.
     */
    private class HistoryDealsAdapter extends BaseAdapter {
        public ArrayList<MidWareTradeDeal> deals = new ArrayList<MidWareTradeDeal>();
        private Context context;
        /**
         * Method name of the last page appended; clearDeals keeps it, so queryHistory can still
         * detect a change of method.
         */
        private String queryMethodName = "";
        /**
         * Index of the last page appended, or -1 when empty; the next request asks for pageIndex +
         * 1.
         */
        private int pageIndex = -1;

        private int fieldWidth;
        private int valueWidth;
        private int fullValueWidth;
        /**
         * Text size bounds passed to TextViewUtil.setAndShrinkTextSize together with the width
         * each text may fill.
         */
        private int maxTextSize = 14;
        private int minTextSize = 8;

        public HistoryDealsAdapter(Context context) {
            this.context = context;

            //计算模板各位置的宽度，在绑定数据时使用，设置其中的Value在一行或两行时的宽度
            Resources res = PConfiguration.sApplicationContext.getResources();
            fieldWidth = res.getDimensionPixelOffset(R.dimen.trade_order_detail_field_width);
            int left_right_margin = res.getDimensionPixelOffset(R.dimen.trade_totaycommissioned_margin_left);
            int blank_width = res.getDimensionPixelOffset(R.dimen.trade_order_detail_blank_width);
            // valueWidth is half of the line left after both list margins, both item margins and
            // the spacer, minus one label. fullValueWidth is the whole line minus one label. For
            // example, screen 1080, margins 20 and 30, spacer 40 and label 200 give
            // (1080-40-60-40)/2-200 = 270 and 1080-40-60-200 = 780.
            valueWidth = (int)(((int)JarEnv.sScreenWidth - res.getDimensionPixelOffset(R.dimen.trade_listview_margin_left) * 2 - left_right_margin * 2 - blank_width) / 2.0 - fieldWidth);
            fullValueWidth = (int)JarEnv.sScreenWidth - res.getDimensionPixelOffset(R.dimen.trade_listview_margin_left) * 2 - left_right_margin * 2 - fieldWidth;
        }

        /**
         * Ignores a null page; otherwise it records the page's method name when present, sets
         * pageIndex from the page and appends its deals.
         */
        public void appendDeals(MidWareHistoryDeals deals) {
            if (deals == null) {
                return;
            }

            if (deals.mQueryMethodName != null) {
                queryMethodName = deals.mQueryMethodName;
            }
            pageIndex = deals.mCurrentPageIndex;
            // A page whose mHistoryDeals is null adds no rows, matching the null check below.
            if (deals.mHistoryDeals != null) {
                this.deals.addAll(deals.mHistoryDeals);
            }

            //当查询无数据时，重新赋值，能够重新访问同一页的数据
            if (deals.mHistoryDeals != null && deals.mHistoryDeals.size() == 0) {
                // For example, page 3 arriving empty leaves pageIndex at 2, so getNextPageIndex()
                // asks for page 3 again.
                pageIndex--;
            }
        }

        public int getNextPageIndex() {
            return pageIndex + 1;
        }

        public String getQueryMethodName() {
            return queryMethodName;
        }

        public void clearDeals() {
            // -1 makes the next requested page 0.
            this.pageIndex = -1;
            this.deals.clear();
        }

        public int getCount() {
            if (deals == null) {
                return 0;
            }
            return deals.size();
        }

        public Object getItem(int position) {
            return deals.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Views are inflated and looked up only for new rows; recycled rows reuse the tagged
            // holder.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.trade_fragment_history_listview_item, null);
                holder = createViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindDeal(holder, deals.get(position));
            return convertView;
        }

        /**
         * Fills both titles and walks the 12 slots, consuming one field per pass. Each slot is set
         * VISIBLE, INVISIBLE or GONE explicitly, because recycled rows carry the previous deal's
         * visibility.
         */
        private void bindDeal(ViewHolder holder, MidWareTradeDeal deal) {
            holder.leftTitle.setText(deal.mDealDescribe);
            holder.rightTitle.setText(deal.mDealDate);
            int dealsCount = deal.mFields.size();
            // All six spacers start visible because a recycled row may have hidden some; the loop
            // hides them again where needed.
            for (int i = 0; i < 6; i++) {
                holder.blankViews[i].setVisibility(View.VISIBLE);
            }

            String fieldText = "";
            String valueText = "";
            int dealIndex = -1;
            // i is the slot (0 to 11) and dealIndex the field. They drift apart because a memo
            // field takes two slots and moves i forward inside the loop body.
            for (int i = 0; i < 12; i++) {
                boolean shouldFullDisplay = false;
                // Exactly one field is consumed per pass, so fields beyond what 12 slots hold are
                // never shown.
                dealIndex = dealIndex + 1;

                //获得fieldText和valueText
                if (dealIndex < dealsCount) {
                    // A 6-character "&Memo;" prefix marks a field shown across a whole line; the
                    // prefix is cut off before display.
                    if (deal.mFields.get(dealIndex).mText.startsWith("&Memo;")) {
                        shouldFullDisplay = true;
                        fieldText = deal.mFields.get(dealIndex).mText.substring(6);
                    } else {
                        fieldText = deal.mFields.get(dealIndex).mText;
                    }
                }

                //检查是否应该需要全格显示
                if (i % 2 == 1 && shouldFullDisplay) {
                    holder.fieldViews[i].setVisibility(View.INVISIBLE);
                    holder.valueViews[i].setVisibility(View.INVISIBLE);
                    i = i + 1;
                }

                // The shift above can push i to 12 when a memo falls at slot 11; nothing is drawn
                // in that case.
                if (i < 12) {
                    if (dealIndex < dealsCount) {
                        holder.fieldViews[i].setVisibility(View.VISIBLE);
                        holder.valueViews[i].setVisibility(View.VISIBLE);
                        TextViewUtil.setAndShrinkTextSize(holder.fieldViews[i], fieldWidth, fieldText, maxTextSize, minTextSize);
                        // A full-line value gets the wider fullValueWidth, and its right-hand
                        // partner slot is removed with GONE.
                        if (shouldFullDisplay) {
                            valueText = deal.mFields.get(dealIndex).mValue;
                            TextViewUtil.setAndShrinkTextSize(holder.valueViews[i], fullValueWidth, valueText, maxTextSize, minTextSize);
                            i = i + 1;
                            holder.fieldViews[i].setVisibility(View.GONE);
                            holder.valueViews[i].setVisibility(View.GONE);
                            if (i % 2 == 0) {
                                holder.blankViews[i / 2].setVisibility(View.GONE);
                            }
                        } else {
                            valueText = deal.mFields.get(dealIndex).mValue;
                            TextViewUtil.setAndShrinkTextSize(holder.valueViews[i], valueWidth, valueText, maxTextSize, minTextSize);
                        }
                    } else if (i == dealsCount && i % 2 == 1) {
                        holder.fieldViews[i].setVisibility(View.INVISIBLE);
                        holder.valueViews[i].setVisibility(View.INVISIBLE);
                    } else {
                        // Remaining slots are removed, and an empty left slot also hides that
                        // line's spacer, so unused lines take no space.
                        holder.fieldViews[i].setVisibility(View.GONE);
                        holder.valueViews[i].setVisibility(View.GONE);
                        if (i % 2 == 0) {
                            holder.blankViews[i / 2].setVisibility(View.GONE);
                        }
                    }
                }

            }

        }
    }

    /**
     * yyyy-MM-dd strings sent in date mode; saveSelectedDate updates them.
     */
    private String beginDateString = null;
    private String endDateString = null;
    /**
     * Year, 0-based Calendar month and day of each selected date. onCreateView fills them, and
     * later edits use set, so each list must keep exactly three elements.
     */
    private ArrayList<Integer> beginDateParts = new ArrayList<Integer>();
    private ArrayList<Integer> endDateParts = new ArrayList<Integer>();
    /**
     * Single dialog shared by both header fields; settingBeginDate decides which date a pick
     * updates.
     */
    private MyDatePickerDialog datePickerDialog = null;

    /**
     * Checks the picked date against the other date and the limits, stores it whatever the result,
     * and queries only when every check passes; stored bad dates are caught again by
     * validateDateRange on refresh.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            boolean isOK = false;
            if (settingBeginDate) {
                //首先对选取的日期进行合乎常理的判断，然后再进行两个日期之间是否在dateInterval天内的判断
                ArrayList<Integer> minDateParts = buildDateParts(longestDate);
                ArrayList<Integer> theOtherDateParts = endDateParts;
                if (minDateParts == null || theOtherDateParts == null) {
                    return;
                }

                // Year, then month, then day: a begin day before the earliest allowed day fails.
                if (year < minDateParts.get(0) || (year == minDateParts.get(0) && monthOfYear < minDateParts.get(1)) ||
                        (year == minDateParts.get(0) && monthOfYear == minDateParts.get(1) && dayOfMonth < minDateParts.get(2))) {
                    //日期选择不合法，支持查询的最久时间为：longestDate天
                    isOK = false;
                    showAlert("日期选择不合法", "起始时间应是距今" + longestDate + "天以内");
                } else if (year > theOtherDateParts.get(0) || (year == theOtherDateParts.get(0) && monthOfYear > theOtherDateParts.get(1)) ||
                        (year == theOtherDateParts.get(0) && monthOfYear == theOtherDateParts.get(1) && dayOfMonth > theOtherDateParts.get(2))) {
                    //日期选择不合法，起始日期应早于截止日期
                    isOK = false;
                    showAlert("日期选择不合法", "开始时间须早于结束时间");
                } else if (isDateOutOfRange(theOtherDateParts, year, monthOfYear, dayOfMonth)) {
                    //日期选择不合法，每次查询历史记录的最长间隔为：dateInterval天
                    isOK = false;
                    showAlert("日期选择不合法", "每次查询时间间隔应该在" + dateInterval + "天以内");
                } else {
                    //已经把所有的特殊情况都排除，做上标记
                    isOK = true;
                }

                // Saved even when invalid, so the header shows what was picked.
                beginDateParts.set(0, year);
                beginDateParts.set(1, monthOfYear);
                beginDateParts.set(2, dayOfMonth);
                setDateText(beginDateText, year, monthOfYear, dayOfMonth);
                saveSelectedDate(year, monthOfYear, dayOfMonth);
            } else {
                ArrayList<Integer> theOtherDateParts = beginDateParts;
                // Today, the latest allowed end day.
                ArrayList<Integer> maxDateParts = buildDateParts(0);
                if (theOtherDateParts == null || maxDateParts == null) {
                    return;
                }

                if (year < theOtherDateParts.get(0) || (year == theOtherDateParts.get(0) && monthOfYear < theOtherDateParts.get(1)) ||
                        (year == theOtherDateParts.get(0) && monthOfYear == theOtherDateParts.get(1) && dayOfMonth < theOtherDateParts.get(2))) {
                    isOK = false;
                    showAlert("日期选择不合法", "结束时间须晚于开始时间");
                } else if (year > maxDateParts.get(0) || (year == maxDateParts.get(0) && monthOfYear > maxDateParts.get(1)) ||
                        (year == maxDateParts.get(0) && monthOfYear == maxDateParts.get(1) && dayOfMonth > maxDateParts.get(2))) {
                    isOK = false;
                    showAlert("日期选择不合法", "结束时间必须早于今日");
                } else if (isDateOutOfRange(theOtherDateParts, year, monthOfYear, dayOfMonth)) {
                    isOK = false;
                    showAlert("日期选择不合法", "每次查询时间间隔应该在" + dateInterval + "天以内");
                } else {
                    isOK = true;
                }

                endDateParts.set(0, year);
                endDateParts.set(1, monthOfYear);
                endDateParts.set(2, dayOfMonth);
                setDateText(endDateText, year, monthOfYear, dayOfMonth);
                saveSelectedDate(year, monthOfYear, dayOfMonth);
            }
            if (isOK) {
                // A valid pick re-arms the loading dialog and restarts at page 0.
                showLoadingFlag = true;
                queryHistory(selectedQueryIndex, 0, queryWay);
            }
        }
    };

    /**
     * Calendar takes the 0-based month and the formatter prints it 1-based, so month 0 appears as
     * 01.
     */
    private void setDateText(TextView dateText, int year, int monthOfYear, int dayOfMonth) {
        if (dateText == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateText.setText(formatter.format(c.getTime()));
    }

    /**
     * Writes the begin or end query string according to settingBeginDate, so it must run while
     * that flag still names the date just picked.
     */
    private void saveSelectedDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateString = formatter.format(c.getTime());
        if (settingBeginDate) {
            beginDateString = dateString;
        } else {
            endDateString = dateString;
        }
    }

    /**
     * Returns [year, 0-based month, day] for distantDays - 1 days before today, or for today when
     * given 0. For example, 30 gives today minus 29 days, so the span counts today as its first
     * day.
     */
    private ArrayList<Integer> buildDateParts(int distantDays) {
        int realDays = distantDays;
        if (distantDays != 0) {
            realDays = distantDays - 1;
        }
        ArrayList<Integer> parts = new ArrayList<Integer>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -realDays);
        parts.add(c.get(Calendar.YEAR));
        parts.add(c.get(Calendar.MONTH));
        parts.add(c.get(Calendar.DAY_OF_MONTH));
        return parts;
    }

    /**
     * Same day as buildDateParts(distantDays), formatted as yyyy-MM-dd.
     */
    private String buildDateString(int distantDays) {
        int realDays = distantDays;
        if (distantDays != 0) {
            realDays = distantDays - 1;
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -realDays);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(c.getTime());

    }

    /**
     * Takes the millisecond difference between the two dates, truncates it to whole days, and
     * fails once the absolute count reaches dateInterval; with dateInterval 30, a 29-day gap
     * passes and a 31-day gap fails.
     */
    private boolean isDateOutOfRange(ArrayList<Integer> theDateParts, int year, int monthOfYear, int dayOfMonth) {
        //判断两个日期之间相差的天数是否达到查询间隔上限
        Calendar currentC = Calendar.getInstance();
        currentC.set(year, monthOfYear, dayOfMonth);

        Calendar calc = Calendar.getInstance();
        calc.set(theDateParts.get(0), theDateParts.get(1), theDateParts.get(2));
        long diff = currentC.getTimeInMillis() - calc.getTimeInMillis();
        long dayCount = (long) (diff / (1000 * 60 * 60 * 24));
        return Math.abs((int) dayCount) >= dateInterval;
    }


    /**
     * Results of validateDateRange; showDateErrorFor maps each non-OK value to one alert.
     */
    private static final int DATE_STATE_OK			= 100;	//日期合法，可以进行查询
    private static final int DATE_STATE_START_ERROR		= 101;	//起始日期早于支持查询的最久时间
    private static final int DATE_STATE_ORDER_ERROR		= 102;	//截止日期早于起始日期
    private static final int DATE_STATE_SPAN_ERROR		= 103;	//每次查询的日期间隔跨度大于最长的可查询跨度
    private static final int DATE_STATE_OUT_START_ERROR	= 104;	//截止日期早于起始日期
    private static final int DATE_STATE_OUT_NOW_ERROR	= 105;	//截止日期晚于今日
    private static final int DATE_STATE_OUT_ERROR		= 106;	//每次查询的日期间隔跨度大于最长的可查询跨度

    /**
     * Returns the first failing check in order, or DATE_STATE_OK. Equality between boxed Integer
     * parts uses equals, because == on Integer objects compares references.
     */
    private int validateDateRange() {
        /*
        1. 对用户发起查询时，根据传递的起始时间与截止时间进行判断，是否： 起始日期与查询当天之间时间间隔<=支持查询的最长的时间； 终止时间不晚于今天；
         开始时间不晚于终止时间；日期间隔跨度不大于最长的可查询跨度。
        2. 如果以上合法性校验失败，返回对应的错误状态
        */
        //判断起始时间与截止时间范围是否在限制之内
        ArrayList<Integer> maxStartDateParts = buildDateParts(longestDate);
        ArrayList<Integer> maxEndDateParts = buildDateParts(0);

        if (beginDateParts.get(0) < maxStartDateParts.get(0) || (beginDateParts.get(0).equals(maxStartDateParts.get(0)) && beginDateParts.get(1) < maxStartDateParts.get(1)) ||
                (beginDateParts.get(0).equals(maxStartDateParts.get(0)) && beginDateParts.get(1).equals(maxStartDateParts.get(1)) && beginDateParts.get(2) < maxStartDateParts.get(2))) {
            // Begin day earlier than longestDate allows.
            return DATE_STATE_START_ERROR;
        } else if (beginDateParts.get(0) > endDateParts.get(0) || (beginDateParts.get(0).equals(endDateParts.get(0)) && beginDateParts.get(1) > endDateParts.get(1)) ||
                (beginDateParts.get(0).equals(endDateParts.get(0)) && beginDateParts.get(1).equals(endDateParts.get(1)) && beginDateParts.get(2) > endDateParts.get(2))) {
            // Begin day after the end day.
            return DATE_STATE_ORDER_ERROR;
        } else if (isDateOutOfRange(endDateParts, beginDateParts.get(0), beginDateParts.get(1), beginDateParts.get(2))) {
            // Gap from begin to end reaches dateInterval.
            return DATE_STATE_SPAN_ERROR;
        } else if (endDateParts.get(0) < beginDateParts.get(0) || (endDateParts.get(0).equals(beginDateParts.get(0)) && endDateParts.get(1) < beginDateParts.get(1)) ||
                (endDateParts.get(0).equals(beginDateParts.get(0)) && endDateParts.get(1).equals(beginDateParts.get(1)) && endDateParts.get(2) < beginDateParts.get(2))) {
            return DATE_STATE_OUT_START_ERROR;
        } else if (endDateParts.get(0) > maxEndDateParts.get(0) || (endDateParts.get(0).equals(maxEndDateParts.get(0)) && endDateParts.get(1) > maxEndDateParts.get(1))
                || (endDateParts.get(0).equals(maxEndDateParts.get(0)) && endDateParts.get(1).equals(maxEndDateParts.get(1)) && endDateParts.get(2) > maxEndDateParts.get(2))){
            // End day later than today.
            return DATE_STATE_OUT_NOW_ERROR;
        } else if (isDateOutOfRange(beginDateParts, endDateParts.get(0), endDateParts.get(1), endDateParts.get(2))) {
            // Same span check with the two dates swapped.
            return DATE_STATE_OUT_ERROR;
        } else {
            return DATE_STATE_OK;
        }
    }

    /**
     * Unknown states, including DATE_STATE_OK, show nothing.
     */
    private void showDateErrorFor(int dateState) {
        switch (dateState) {
            case DATE_STATE_START_ERROR:
                showAlert("日期选择不合法", "起始时间应是距今" + longestDate + "天以内");
                break;
            case DATE_STATE_ORDER_ERROR:
                showAlert("日期选择不合法", "开始时间须早于结束时间");
                break;
            case DATE_STATE_SPAN_ERROR:
                showAlert("日期选择不合法", "每次查询时间间隔应该在" + dateInterval + "天以内");
                break;
            case DATE_STATE_OUT_START_ERROR:
                showAlert("日期选择不合法", "结束时间须晚于开始时间");
                break;
            case DATE_STATE_OUT_NOW_ERROR:
                showAlert("日期选择不合法", "结束时间必须早于今日");
                break;
            case DATE_STATE_OUT_ERROR:
                showAlert("日期选择不合法", "每次查询时间间隔应该在" + dateInterval + "天以内");
                break;
            default:
                break;
        }
    }
}
