/*
 * Shows the current trader's orders for today in a pull-to-refresh list and lets the user change
 * or withdraw an order through dialogs. queryOrders fetches a page through IPlugExecuter, and its
 * reply fills the shared orders list that the inner adapter draws. The reply also sets pageIndex,
 * isEnd and the footer state that drives paging. A change or withdrawal is two steps: the first
 * request returns a MidWareTradeConfirm kept in tradeConfirm, and a password screen may then be
 * shown, whose answer comes back through onResult. The submit step's reply ends in a message
 * dialog whose button reloads page 0. setDependencies and setTradeLogicCallback must be called
 * before onCreateView, because creating the view reads the trader info and starts the first query
 * at once.
 */
package com.tencent.portfolio.tradehk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;
import com.tencent.portfolio.trade.hk.TradePasswordManager;
import com.tencent.portfolio.trade.hk.ui.TradePasswordActivity;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareTodayOrders;
import com.tencent.portfolio.trade.middleware.MidWareTradeConfirm;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.tradehk.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 交易--今日委托
 */
public class TodayCommissionedFragment extends TPBaseFragment implements TradePasswordManager.OperateBtnCallBack {
    /**
     * Caches the views of one list row so getView does not repeat findViewById on recycled rows;
     * findItemViews fills it and it is stored as the row view's tag.
     */
    class ViewHolder {
        LinearLayout itemBg;
        // 买、卖
        TextView buyInView;
        // 委托日期、时间
        TextView dateView;
        // 委托单号
        TextView numberView;
        // 状态
        TextView stateView;
        // 改单、撤单容器
        View modifyCancelLayout;
        // 修改按钮
        TextView modifyView;
        // 撤单按钮
        TextView cancelView;

        // 标题和内容
        LinearLayout titleLayout;
        LinearLayout contentLayout;

        // 分割线
        View divider1, divider2, divider3;

        /**
         * rowLayouts holds six row containers. labelViews holds 24 text views in label/value
         * pairs, with the label of field i at index 2*i and its value at 2*i+1; bindFieldRows and
         * setRowVisibility depend on that order.
         */
        ArrayList<View> rowLayouts;
        ArrayList<TextView> labelViews;
    }

    /**
     * Tapping this view inside the no-data layout reloads page 0.
     */
    private TextView noDataRefreshView = null;
    private RelativeLayout noDataLayout = null;
    private PullToRefreshListView listView;
    private ITradeLogicCallback tradeLogicCallback;
    private TodayCommissionedAdapter adapter;

    /**
     * plugExecuter and execParams are set only through setDependencies; every request method
     * returns early while either is null.
     */
    private IPlugExecuter plugExecuter;
    private HashMap<String, Object> execParams;
    /**
     * Told to finish its refresh after each query reply and in onStop; the query callback calls it
     * without a null check.
     */
    private ITradeFragmentsRefreshCallback refreshCallback;

    /**
     * Reply of the last change or withdrawal request; the confirm dialog, the submit methods and
     * onResult (which writes the password into it) all read this one object, so a newer request
     * replaces it.
     */
    private MidWareTradeConfirm tradeConfirm;
    private CustomProgressDialog progressDialog;
    /**
     * Each dialog is built on first use and then reused, so each show rebinds all of its texts and
     * buttons.
     */
    private AlertDialog modifyDialog, confirmDialog, cancelDialog;
    private View rootView;
    private AlertDialog messageDialog;
    /**
     * The warning dialog shown last, kept so closeWarningDialog can close it.
     */
    private CommonAlertDialog warningDialog;

    private CommonAlertDialog cancelConfirmDialog;

    /**
     * Text of the "last updated" label of the pull-to-refresh header, renewed after every query
     * reply.
     */
    private String lastUpdateText = "";

    /**
     * orders is the list the adapter draws: a page 0 reply replaces it with the server's list, and
     * later pages are appended to it.
     */
    private MidWareTodayOrders todayOrders;
    private ArrayList<MidWareTradeOrder> orders;
    /**
     * Page index last reported by the server; the footer asks for the page after it.
     */
    private int pageIndex = 0;
    /**
     * First visible row saved when a change or withdraw button is tapped; only initViews applies
     * it to the list.
     */
    private int scrollPosition = 0;
    private boolean isEnd; // 数据加载完成标志
    /**
     * Largest and smallest text sizes passed to TextViewUtil.setAndShrinkTextSize for values shown
     * in the dialogs.
     */
    private int maxTextSize = 14;
    private int minTextSize = 8;
    private int previousFooterState = -1; // 前一刻Footer状态
    /**
     * Footer states used by setFooterState: -1 hidden, 0 tap for more, 1 loading, 2 no more data,
     * 3 no orders today.
     */
    private int footerState = 0; // 当前Footer状态
    /**
     * Set once the footer view has been added to the list, so setFooterState does not add it a
     * second time.
     */
    private boolean footerAttached = false;
    private RelativeLayout footerView;
    private ProgressBar footerProgressBar;
    private TextView footerTipsView;
    /**
     * Read from the trader info in resetState; true makes the withdraw button open the detailed
     * showCancelDialog, false opens the plain confirmation.
     */
    private boolean showNewCancelDialog;
    /**
     * Order picked for withdrawal when a confirmation dialog opens; cancelOrder sends this one.
     */
    private MidWareTradeOrder cancelingOrder;
    /**
     * Watcher currently attached to the price box of the reused change dialog, kept so the next
     * showModifyDialog can remove it.
     */
    private TextWatcher priceWatcher;

    public TodayCommissionedFragment() {
        super();
        setFragmentName("TodayCommissionedFragment");
    }

    public void setTradeLogicCallback(ITradeLogicCallback tradeLogicCallback) {
        this.tradeLogicCallback = tradeLogicCallback;
    }

    /**
     * Must run before the view is created, because onCreateView sends the first query right away.
     */
    public void setDependencies(IPlugExecuter plugExecuter, HashMap<String, Object> execParams, ITradeFragmentsRefreshCallback refreshCallback) {
        this.plugExecuter = plugExecuter;
        this.execParams = execParams;
        this.refreshCallback = refreshCallback;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tencent.foundation.framework.TPBaseFragment#onCreateView(android.
     * view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before queryOrders, because the reply callback uses the adapter,
        // footer and no-data layout. The fragment registers with TradePasswordManager so the
        // password result reaches onResult.
        rootView = super.onCreateView(inflater, container, R.layout.trade_fragment_todaycommissioned, savedInstanceState);
        Log.e("HKTrade", "TodayCommissionedFragment:::onCreateView");

        initViews();
        resetState();
        queryOrders(true, 0);
        TradePasswordManager.getInstance().setCallBack(this);

        super.onCreateViewEnd();
        return rootView;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.tencent.foundation.framework.TPBaseFragment#onAttach(android.app.Activity
     * )
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("HKTrade", "TodayCommissionedFragment:::onAttach");
        super.onAttachEnd();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tencent.foundation.framework.TPBaseFragment#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e("HKTrade", "TodayCommissionedFragment:::onStart");
        super.onStartEnd();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tencent.foundation.framework.TPBaseFragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("HKTrade", "TodayCommissionedFragment:::onResume");
        super.onResumeEnd();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tencent.foundation.framework.TPBaseFragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("HKTrade", "TodayCommissionedFragment:::onPause");
        super.onPauseEnd();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tencent.foundation.framework.TPBaseFragment#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e("HKTrade", "TodayCommissionedFragment:::onStop");
        // Drops the executor's pending jobs for these ids and hides the progress dialog, so no
        // spinner stays up once the fragment stops.
        if (plugExecuter != null) {
            plugExecuter.cancelExec(8);
            plugExecuter.cancelExec(9);
            plugExecuter.cancelExec(10);
            plugExecuter.cancelExec(12);
            plugExecuter.cancelExec(13);
            plugExecuter.cancelExec(14);
            plugExecuter.cancelExec(15);
            plugExecuter.cancelExec(19);
            hideProgress();
        }
        // Lets the host stop its own refresh indicator, even if a query reply never arrives.
        if (refreshCallback != null)
            refreshCallback.finishRefresh();
        super.onStopEnd();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tencent.foundation.framework.TPBaseFragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("HKTrade", "TodayCommissionedFragment:::onDestroy");

        // Unregisters this fragment from the shared TradePasswordManager so it gets no password
        // results after it is destroyed.
        TradePasswordManager.getInstance().clearCallBack(this);
        super.onDestroyEnd();
    }

    private void initViews() {
        // The adapter starts with no list, so the list shows no rows until the first reply.
        this.adapter = new TodayCommissionedAdapter(getActivity());
        this.listView = (PullToRefreshListView) rootView.findViewById(R.id.todaycommissioned_listview);
        this.listView.setCrashTag(this.listView.getRefreshableView(), "TodayCommissionedFragment");
        this.listView.setAdapter(adapter);
        // Only pull-down is enabled; further pages come through the footer, not a pull-up.
        this.listView.setMode(Mode.PULL_FROM_START); // 下拉刷新
        // Puts back the row saved in scrollPosition when the view is rebuilt.
        this.listView.getRefreshableView().setSelection(scrollPosition);

        this.lastUpdateText = this.currentTimeText();
        this.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
        this.listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 0 without the blocking progress dialog; the page 0 reply
                // replaces the list rather than appending.
                queryOrders(false, 0);
            }

            // Never called, since the mode allows only pull-from-start.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // Inflated with no parent; the list adds it as a footer below.
        footerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_history_listview_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.trade_history_footer_progressbar);
        footerTipsView = (TextView) footerView.findViewById(R.id.trade_history_footer_tips);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The tap is ignored while loading (1), after the last page (2) or when there are
                // no orders (3), so only state 0 starts a load.
                if (footerState == 1 || footerState == 3 || footerState == 2)
                    return;
                // The next page is requested without advancing the page index; a successful reply
                // then overwrites it with the server's current page.
                queryOrders(false, pageIndex + 1);
                setFooterState(1);
            }
        });

        // The footer is attached but hidden (-1) until the first reply decides which state to
        // show.
        this.listView.getRefreshableView().addFooterView(footerView);
        footerAttached = true;
        setFooterState(-1);

        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.todaycommissioned_nodata_layout);
        // Shown only after a failed query that leaves the adapter empty.
        noDataLayout.setVisibility(View.GONE);

        noDataRefreshView = (TextView) rootView.findViewById(R.id.todaycommissioned_nodata_refresh);
        if (null != noDataRefreshView) {
            noDataRefreshView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryOrders(false, 0);
                }
            });
        }
    }

    /**
     * Clears the paged data before the first query and reads showNewCancelDialog; it dereferences
     * tradeLogicCallback and its trader info without a null check.
     */
    private void resetState() {
        todayOrders = null;
        orders = null;
        pageIndex = 0;
        isEnd = false;
        showNewCancelDialog = tradeLogicCallback.getCurrentHKTraderInfo().mShowNewCancelDialog;
    }

    /**
     * The pageIndex parameter hides the field of the same name; inside the callback the field is
     * reached through TodayCommissionedFragment.this. isFirstPage only decides whether the
     * blocking progress dialog is shown.
     */
    public void queryOrders(boolean isFirstPage, final int pageIndex) {
        if (plugExecuter == null || execParams == null)
            return;
        if (isFirstPage)
            showProgress();
        // A false return from the executor means no request was started and no callback will come,
        // so the progress dialog is hidden right away at the end.
        if (!plugExecuter.execQueryTodayOrders(execParams, pageIndex, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult result) {
                // Every reply, successful or not, first ends the list's pull refresh, the host's
                // refresh and the progress dialog.
                finishListRefresh();
                refreshCallback.finishRefresh();
                hideProgress();
                // The error codes are compared with equals(), so a code built at runtime matches
                // its literal.
                if (result.mErrCode.equals("0")) {
                    noDataLayout.setVisibility(View.GONE);
                    // On success mReqResult holds a MidWareTodayOrders; its list and paging fields
                    // drive everything below.
                    todayOrders = (MidWareTodayOrders) result.mReqResult;
                    // A page 0 reply makes the server's list the shown list; the adapter is then
                    // pointed at that same list by refreshAdapter.
                    if (pageIndex == 0) {
                        orders = null;
                        orders = todayOrders.mTodayOrders;
                    } else {
                        // Appending needs orders to be non-null, which holds once a page 0 reply
                        // has arrived earlier.
                        orders.addAll(todayOrders.mTodayOrders);
                    }
                    // The server's page index becomes the base for the next footer tap: a tap
                    // while the field is 0 asks for page 1, and a reply reporting page 1 makes the
                    // next tap ask for page 2.
                    TodayCommissionedFragment.this.pageIndex = todayOrders.mCurrentPageIndex;
                    isEnd = todayOrders.mIsEnd;
                    refreshAdapter();

                    // If the server marks the last page and page 0 came back empty, the footer
                    // shows state 3. If it is the last page but has rows, the footer shows state
                    // 2. If more pages remain, the footer shows state 0 and can be tapped again.
                    if (isEnd) {
                        if (TodayCommissionedFragment.this.pageIndex == 0 && orders.size() == 0) {
                            setFooterState(3);
                        } else
                            setFooterState(2);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                        setFooterState(0);
                    }
                } else if (result.mErrCode.equals("-1")) {
                    // The footer returns to "tap for more" so the user can retry a failed page.
                    setFooterState(0);
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.showMessage("警告", result.mErrMsg);
                    }
                } else if (result.mErrCode.equals("-1")) {
                    setFooterState(0);
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.showMessage("警告", result.mErrMsg);
                    }
                } else if (result.mErrCode.equals("-103")) {
                    // Only the message is shown; the footer and list are left as they were.
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.showMessage("警告", result.mErrMsg);
                    }
                } else {
                    // With no rows loaded, the no-data layout with its refresh link replaces the
                    // footer; with rows, the footer returns to its last state other than loading.
                    if (adapter != null && adapter.getCount() <= 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        setFooterState(-1);
                    } else {
                        // previousFooterState is the last footer state other than loading.
                        setFooterState(previousFooterState);
                    }

                    showWarning("警告", result.mErrMsg);
                }

            }
        })) {
            // Reached only when the executor refused to start the request.
            hideProgress();
        }
    }

    /**
     * Hands the adapter the current list reference and redraws; orders may be null, which the
     * adapter treats as zero rows.
     */
    private void refreshAdapter() {
        if (adapter == null)
            return;
        adapter.setOrders(orders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the footer back if it is not attached, then shows the view matching the state: -1 hides
     * the footer, 0 shows the "tap for more" text, 1 shows the progress bar with the loading text,
     * 2 shows the end-of-data text and 3 shows the no-orders text.
     */
    private void setFooterState(int state) {
        if (!footerAttached) {
            listView.getRefreshableView().addFooterView(footerView);
            footerAttached = true;
        }
        // previousFooterState keeps the last state other than loading (1), so the error path
        // never restores "loading".
        if (state != 1) {
            this.previousFooterState = state;// 记录前一刻footer状态
        }
        if (state == -1) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        } else if (state == 0) {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
            if (footerTipsView != null) {
                footerTipsView.setText("点击查看更多");
            }
        } else if (state == 2) {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
            if (footerTipsView != null) {
                footerTipsView.setText("无更多数据");
            }
        } else if (state == 1) {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.VISIBLE);
            }
            if (footerTipsView != null) {
                footerTipsView.setText("正在加载数据");
            }
        } else if (state == 3) {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
            if (footerTipsView != null) {
                footerTipsView.setText("无今日委托数据");
            }

        }
        // footerState keeps every state, loading included, so the footer tap handler can refuse
        // taps while a page is loading.
        footerState = state;
    }

    /**
     * 改单
     *
     * @param updateOrder
     */
    private void updateOrder(MidWareTradeOrder updateOrder) {
        // First step of a change: the server checks the edited order, and a successful reply is
        // stored in tradeConfirm and shown in the confirm dialog; nothing more is sent until the
        // user confirms there.
        if (plugExecuter == null || execParams == null || updateOrder == null)
            return;

        showProgress();
        // Buy and sell orders go to different executor calls with the same reply handling, except
        // that the sell branch also routes "-103" to tradeLogicCallback while the buy branch shows
        // it as a warning.
        if (updateOrder.mIsBuyOrder) {// 根据买卖类型调用不同接口
            if (!plugExecuter.execUpdateBuyOrder(execParams, updateOrder, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult result) {
                    hideProgress();
                    if (result.mErrCode.equals("0")) {
                        tradeConfirm = (MidWareTradeConfirm) result.mReqResult;
                        showConfirmOrderDialog();
                    } else if (result.mErrCode.equals("-1")) {
                        if (tradeLogicCallback != null) {
                            tradeLogicCallback.showMessage("警告", result.mErrMsg);
                        }
                    } else if (result.mErrCode.equals("-2")) {
                        showWarning("警告", result.mErrMsg);
                    } else {
                        showWarning("警告", result.mErrMsg);
                    }
                }
            })) {
                hideProgress();
            }
        } else {
            if (!plugExecuter.execUpdateSaleOrder(execParams, updateOrder, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult result) {
                    hideProgress();
                    if (result.mErrCode.equals("0")) {
                        tradeConfirm = (MidWareTradeConfirm) result.mReqResult;
                        showConfirmOrderDialog();
                    } else if (result.mErrCode.equals("-1")) {
                        if (tradeLogicCallback != null) {
                            tradeLogicCallback.showMessage("警告", result.mErrMsg);
                        }
                    } else if (result.mErrCode.equals("-103")) {
                        if (tradeLogicCallback != null) {
                            tradeLogicCallback.showMessage("警告", result.mErrMsg);
                        }
                    } else if (result.mErrCode.equals("-2")) {
                        showWarning("警告", result.mErrMsg);
                    } else {
                        showWarning("警告", result.mErrMsg);
                    }
                }
            })) {
                hideProgress();
            }
        }
    }

    /**
     * The dialog comes from tradeLogicCallback; nothing is shown when the callback or the dialog
     * it returns is null.
     */
    private void showWarning(String title, String message) {
        if (tradeLogicCallback != null) {
            warningDialog = tradeLogicCallback.createAlertDialog(title, message);
            if (warningDialog != null)
                warningDialog.showDialog();
        }
    }

    /**
     * Closes only the warning shown last; earlier ones are no longer referenced.
     */
    private void closeWarningDialog() {
        if (warningDialog != null) {
            warningDialog.closeDialog();
        }
    }

    /**
     * 显示撤单确认框
     */
    private void showCancelConfirm(String title, String message, final int position) {
        // A new dialog is built each time; the order at position is kept in cancelingOrder.
        if (cancelConfirmDialog != null) {
            cancelConfirmDialog.closeDialog();
            cancelConfirmDialog = null;
        }
        // Assumes orders is non-null and position is within it, which holds when called from a
        // row's withdraw button.
        cancelingOrder = orders.get(position);

        cancelConfirmDialog = new CommonAlertDialog(getActivity(), title, message, "确定", "取消");
        // The left button confirms: it starts cancelOrder and then closes the dialog; the right
        // button only closes it.
        cancelConfirmDialog.setOnDiaLogClickListener(new OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                cancelOrder();
                cancelConfirmDialog.closeDialog();
            }

            @Override
            public void dialogRightListener() {
                cancelConfirmDialog.closeDialog();
            }
        });
        cancelConfirmDialog.showDialog();
    }

    /**
     * 撤单
     */
    private void cancelOrder() {
        if (orders == null || execParams == null || plugExecuter == null)
            return;

        showProgress();
        // The order captured when the confirmation opened is used, so a refresh of the list after
        // the dialog opened does not change which order is cancelled.
        if (!plugExecuter.execCancelOrder(execParams, cancelingOrder, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult result) {
                if (result.mErrCode.equals("0")) {
                    tradeConfirm = (MidWareTradeConfirm) result.mReqResult;
                    if (tradeConfirm.mNeedInputPassword) { // 判断是否需要输入密码
                        hideProgress();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        // The host activity is cast to TradeFragmentActivity to pass its trader
                        // info, so this fragment must live in that activity.
                        bundle.putSerializable("DealerInfo", ((TradeFragmentActivity) getActivity()).traderInfo);
                        TPActivityHelper.showActivity(getActivity(), TradePasswordActivity.class, bundle);
                    } else
                        submitCancelConfirm();
                } else if (result.mErrCode.equals("-1")) {
                    hideProgress();
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.showMessage("警告", result.mErrMsg);
                    }
                } else if (result.mErrCode.equals("-103")) {
                    hideProgress();
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.showMessage("警告", result.mErrMsg);
                    }
                } else if (result.mErrCode.equals("-103")) {
                    hideProgress();
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.showMessage("警告", result.mErrMsg);
                    }
                } else if (result.mErrCode.equals("-2")) {
                    hideProgress();
                    showWarning("警告", result.mErrMsg);
                } else {
                    hideProgress();
                    showWarning("警告", result.mErrMsg);
                }
            }
        }))

            hideProgress();
    }

    /**
     * 修改
     */
    private void showModifyDialog(final int position) {
        if (orders == null)
            return;

        if (modifyDialog == null) {
            View modifyDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_todaycommissioned_modify_dialog, null);
            modifyDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
            TPShowDialogHelper.show(modifyDialog);
            modifyDialog.getWindow().setContentView(modifyDialogView);
            // Without clearing this flag a dialog window does not bring up the soft keyboard for
            // its edit boxes.
            modifyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        TextView titleTextView = (TextView) modifyDialog.findViewById(R.id.dialog_title);
        final TextView dialog_buy = (TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_buy);
        final TextView dialog_type = (TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_type);
        final TextView dialog_price = (TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_price);
        final EditText dialog_price_edittext = (EditText) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_price_edittext);
        final EditText dialog_quantity_edittext = (EditText) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity_edittext);
        titleTextView.setText("修改订单");
        dialog_buy.setText(getBuySellText(orders.get(position).mIsBuyOrder));
        dialog_type.setText(orders.get(position).mOrderMethodName);
        modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_order_number_layout).setVisibility(View.VISIBLE);
        modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity).setVisibility(View.GONE);
        dialog_quantity_edittext.setVisibility(View.VISIBLE);
        // The quantity box starts with the current order count and the cursor at its end.
        String numberStr = String.format(Locale.US, "%d", orders.get(position).mOrderCount);
        dialog_quantity_edittext.setText(numberStr);
        dialog_quantity_edittext.setSelection(numberStr != null ? numberStr.length() : 0);
        // For method ID 5 the price is shown as fixed text and cannot be edited, and the OK button
        // skips the price check; all other methods get the edit box.
        if (orders.get(position).mOrderMethodID == 5) {
            dialog_price.setVisibility(View.VISIBLE);
            dialog_price_edittext.setVisibility(View.GONE);
            dialog_price.setText("不适用");
        } else {
            dialog_price.setVisibility(View.GONE);
            dialog_price_edittext.setVisibility(View.VISIBLE);
        }
        // A stored price with more than three decimals loses its last character before it is
        // shown, e.g. "12.3450" (scale 4) becomes "12.345".
        String priceString = orders.get(position).mOrderPrice.toString();
        if (new BigDecimal(priceString).scale() > 3) {
            priceString = priceString.substring(0, priceString.length() - 1);
        }
        // Removing the old watcher before setText also keeps the prefilled price from running the
        // previous watcher's checks.
        dialog_price_edittext.removeTextChangedListener(priceWatcher);
        dialog_price_edittext.setText(priceString);
        dialog_price_edittext.setSelection(dialog_price_edittext.getText() != null ? dialog_price_edittext.getText().length() : 0);
        // The dialog is reused, so the watcher added by the previous call is removed above before
        // this one is added.
        priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Values above 9995 raise a warning and are replaced by "9995". A fourth decimal
                // is dropped, so "1.2345" becomes "1.234". Changing s here starts the watcher
                // again on the corrected text. Text that does not parse is left as it is, except a
                // lone "." which becomes "0.". The cursor is then moved to the end.
                if (s != null && s.length() != 0) {
                    try {
                        // 不能大于9995
                        if (Double.valueOf(dialog_price_edittext.getText().toString()) > 9995) {
                            showWarning("提醒", "请输入有效价格！");
                            s.clear();
                            int max = 9995;
                            s.append(String.valueOf(max));
                        }
                        // 不能大于三位小数
                        if (new BigDecimal(s.toString()).scale() > 3) {
                            s.delete(s.length() - 1, s.length());
                        }
                    } catch (Exception e) {
                        if (s.toString().equals(".")) {
                            dialog_price_edittext.setText("0.");
                            s.clear();
                            s.append("0.");
                        }
                    }
                }
                dialog_price_edittext.setSelection(s == null ? 0 : s.length());
            }
        };
        dialog_price_edittext.addTextChangedListener(priceWatcher);

        // Order number and stock "name(code)" are drawn at the largest size between maxTextSize
        // and minTextSize that fits the value width.
        int valueWidth = getResources().getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_value_width);
        TextView orderCodeView = ((TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_order_number));
        TextViewUtil.setAndShrinkTextSize(orderCodeView, valueWidth, orders.get(position).mTrackNo, maxTextSize, minTextSize);
        TextView stockView = ((TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_stockname));
        String fullCode = orders.get(position).mStockName + "(" + orders.get(position).mStockCode + ")";
        TextViewUtil.setAndShrinkTextSize(stockView, valueWidth, fullCode, maxTextSize, minTextSize);

        Button dialog_Ok_button = (Button) modifyDialog.findViewById(R.id.alertdialog_button_ok);
        // The tag holds the order as it was when the dialog opened; the new order is copied from
        // it, not from the list, when OK is pressed.
        dialog_Ok_button.setTag(orders.get(position));
        dialog_Ok_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单类型不为5时校验价格
                if (orders.get(position).mOrderMethodID != 5) {
                    try {
                        // 不能等于0
                        if (Double.valueOf(dialog_price_edittext.getText().toString()) == 0) {
                            showWarning("提醒", "请输入有效价格！");
                            return;
                        }
                    } catch (Exception e) {
                        showWarning("提醒", "请输入有效价格！");
                        return;
                    }
                }
                // 不能等于0
                try {
                    // The same check for the quantity: zero or unparsable text keeps the dialog
                    // open with a warning.
                    if (Integer.valueOf(dialog_quantity_edittext.getText().toString()) == 0) {
                        showWarning("提醒", "请输入有效数量！");
                        return;
                    }
                } catch (Exception e) {
                    showWarning("提醒", "请输入有效数量！");
                    return;
                }
                // The keyboard is hidden before dismiss because hideKeyboard needs the dialog's
                // focused view.
                hideKeyboard(modifyDialog);
                modifyDialog.dismiss();

                int oldAmount = orders.get(position).mOrderCount;
                String oldPrice = orders.get(position).mOrderPrice.toString();
                int newAmount = Integer.valueOf(dialog_quantity_edittext.getText().toString());
                // The new price is taken as typed, so its text is compared with the stored price's
                // string form in isOrderChanged.
                String newPrice = dialog_price_edittext.getText().toString();

                // When nothing changed or the quantity grew, isOrderChanged has already shown the
                // reason and no request is sent.
                if (isOrderChanged(oldAmount, oldPrice, newAmount, newPrice)) {
                    MidWareTradeOrder updateOrder = new MidWareTradeOrder();
                    // Only price and count are replaced; all other order data is copied from the
                    // tagged order by copyCommonData.
                    updateOrder.copyCommonData((MidWareTradeOrder) v.getTag());
                    updateOrder.mOrderPrice = TPNumber.stringToNumber(newPrice);
                    updateOrder.mOrderCount = newAmount;
                    updateOrder(updateOrder);
                }
            }
        });

        Button dialog_Cancel_button = (Button) modifyDialog.findViewById(R.id.alertdialog_button_cancel);
        dialog_Cancel_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(modifyDialog);
                modifyDialog.dismiss();
            }
        });

        TPShowDialogHelper.show(modifyDialog);

    }

    /**
     * 确认更新订单
     */
    private void showConfirmOrderDialog() {
        if (tradeConfirm == null)
            return;

        if (confirmDialog == null) {
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_todaycommissioned_modify_dialog, null);
            confirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
            TPShowDialogHelper.show(confirmDialog);
            confirmDialog.getWindow().setContentView(dialogView);
        }

        TextView titleTextView = (TextView) confirmDialog.findViewById(R.id.dialog_title);
        final TextView dialog_buy = (TextView) confirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_buy);
        final TextView dialog_type = (TextView) confirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_type);
        titleTextView.setText("确认订单");
        dialog_buy.setText(getBuySellText(tradeConfirm.mIsBuyOrder));
        dialog_type.setText(tradeConfirm.mOrderMethodName);
        confirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_order_number_layout).setVisibility(View.GONE);
        final TextView dialog_price = (TextView) confirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_price);
        dialog_price.setVisibility(View.VISIBLE);
        final TextView dialog_quantity = (TextView) confirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity);
        dialog_quantity.setVisibility(View.VISIBLE);
        final EditText dialog_price_edittext = (EditText) confirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_price_edittext);
        final EditText dialog_quantity_edittext = (EditText) confirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity_edittext);
        dialog_price_edittext.setVisibility(View.GONE);
        dialog_quantity_edittext.setVisibility(View.GONE);
        // For method ID 5 no price is shown, matching the change dialog.
        if (tradeConfirm.mOrderMethodID == 5) {
            dialog_price.setText("不适用");
        } else {
            dialog_price.setText(tradeConfirm.mOrderPrice.toString());
        }
        dialog_quantity.setText(String.format(Locale.US, "%d", tradeConfirm.mOrderCount));
        // 获取名称和代码字符串
        String fullCodeString = tradeConfirm.mStockName + "(" + tradeConfirm.mStockCode + ")";
        // 获取显示区域宽度
        int maxWidth = getResources().getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_value_width);
        // 获取显示控件
        TextView stockNameTextView = ((TextView) confirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_stockname));
        // 设置并自适应内容
        TextViewUtil.setAndShrinkTextSize(stockNameTextView, maxWidth, fullCodeString, maxTextSize, minTextSize);

        Button dialog_Ok_button = (Button) confirmDialog.findViewById(R.id.alertdialog_button_ok);
        dialog_Ok_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the server asks for a password, TradePasswordActivity opens with type "1" and
                // onResult later calls submitUpdateConfirm; otherwise it is called here directly.
                confirmDialog.dismiss();
                if (tradeConfirm.mNeedInputPassword) { // 判断是否需要输入密码
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putSerializable("DealerInfo", ((TradeFragmentActivity) getActivity()).traderInfo);
                    TPActivityHelper.showActivity(getActivity(), TradePasswordActivity.class, bundle);
                } else
                    submitUpdateConfirm();
            }
        });

        Button dialog_Cancel_button = (Button) confirmDialog.findViewById(R.id.alertdialog_button_cancel);
        dialog_Cancel_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(confirmDialog);
    }

    /**
     * 确定更新订单
     */
    private void submitUpdateConfirm() {
        if (tradeConfirm == null || execParams == null || plugExecuter == null)
            return;

        showProgress();
        if (tradeConfirm.mIsBuyOrder) {// 根据买卖类型调用不同接口
            if (!plugExecuter.execUpdateBuyConfirm(execParams, tradeConfirm, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult result) {
                    hideProgress();
                    handleExecResult(result);
                }
            }))
                hideProgress();
        } else {
            if (!plugExecuter.execUpdateSaleConfirm(execParams, tradeConfirm, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult result) {
                    hideProgress();
                    handleExecResult(result);
                }
            }))
                hideProgress();
        }
    }

    /**
     * 提交撤单
     */
    private void submitCancelConfirm() {
        if (tradeConfirm == null || execParams == null || plugExecuter == null)
            return;

        if (!plugExecuter.execCancelOrderConfirm(execParams, tradeConfirm, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult result) {
                hideProgress();
                handleExecResult(result);
            }
        }))
            hideProgress();
    }

    /**
     * A successful submit opens the message dialog, whose button reloads page 0. "-1" and "-103"
     * go to tradeLogicCallback.showMessage, and every other code becomes a warning.
     */
    private void handleExecResult(PlugExecuterResult result) {
        if (result.mErrCode.equals("0")) {
            showMessage("成功", result.mErrMsg);
        } else if (result.mErrCode.equals("-1")) {
            if (tradeLogicCallback != null) {
                tradeLogicCallback.showMessage("警告", result.mErrMsg);
            }
        } else if (result.mErrCode.equals("-103")) {
            if (tradeLogicCallback != null) {
                tradeLogicCallback.showMessage("警告", result.mErrMsg);
            }
        } else if (result.mErrCode.equals("-2")) {
            showWarning("警告", result.mErrMsg);
        } else
            showWarning("警告", result.mErrMsg);
    }

    /**
     * The dialog is built once; later calls only change its title and message and keep the first
     * button listener. Its button closes any open warning and reloads page 0 with the progress
     * dialog.
     */
    public void showMessage(String title, String message) {
        if (messageDialog == null) {
            messageDialog = new Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    closeWarningDialog();
                    // 刷新页面
                    showProgress();
                    queryOrders(true, 0);
                }
            }).create();
        } else {
            messageDialog.setTitle(title);
            messageDialog.setMessage(message);
        }
        // It cannot be cancelled with back, and the search key is consumed, so only the button
        // closes it.
        messageDialog.setCancelable(false);
        messageDialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        TPShowDialogHelper.show(messageDialog);
    }

    /**
     * Draws one row per order from the list passed to setOrders. It reads the outer fragment's
     * listView, scrollPosition and tradeLogicCallback, and calls its dialog methods from the row
     * buttons.
     */
    class TodayCommissionedAdapter extends BaseAdapter {
        ArrayList<MidWareTradeOrder> orders;
        Context context;
        private int labelMaxTextSize = 14;
        private int labelMinTextSize = 8;

        private int fieldValueWidth;
        private int fieldLabelWidth;
        private int orderNumberWidth;
        private int dateWidth;
        private int buyWordsColor;
        private int sellWordsColor;
        private int buyTextColor;
        private int sellTextColor;

        /**
         * Widths are worked out once from the screen width. Each half of a row gets (screen -
         * 2*listview margin - 2*list margin - middle blank) / 2. For example, with a 1080 screen,
         * margins 20 and 30 and a blank of 40, that gives (1080-40-60-40)/2 = 470. Value cells get
         * 470 minus the label width, the date gets 470, and the order number gets 470 minus its
         * own dimen.
         */
        public TodayCommissionedAdapter(Context con) {
            super();
            this.context = con;

            // Resources come from the application context in PConfigurationCore, not from the
            // context passed in.
            Resources resource = PConfigurationCore.sApplicationContext.getResources();
            // 获取文字标签占的宽度
            fieldLabelWidth = resource.getDimensionPixelOffset(R.dimen.trade_order_detail_field_width);
            // 今日委托左右留白
            int listMarginPixel = resource.getDimensionPixelOffset(R.dimen.trade_totaycommissioned_margin_left);
            // 中间留白
            int listBlankWidth = resource.getDimensionPixelOffset(R.dimen.trade_order_detail_blank_width);
            // 获取显示控件宽度
            double valueWidthAverage = ((int) (JarEnv.sScreenWidth) - resource.getDimensionPixelOffset(R.dimen.trade_listview_margin_left) * 2 - listMarginPixel
                    * 2 - listBlankWidth)
                    / 2.0;

            fieldValueWidth = (int) (valueWidthAverage - fieldLabelWidth);

            // 委托时间
            dateWidth = (int) valueWidthAverage;
            // 委托单号
            orderNumberWidth = dateWidth - resource.getDimensionPixelOffset(R.dimen.trade_order_detail_ordernumber_width);

            buyWordsColor = resource.getColor(R.color.trade_tradingorder_todaycommissioned_buy_words_corlor);

            sellWordsColor = resource.getColor(R.color.trade_tradingorder_todaycommissioned_sell_words_corlor);
            buyTextColor = resource.getColor(R.color.trade_tradingorder_todaycommissioned_buytext_color);
            sellTextColor = resource.getColor(R.color.trade_tradingorder_todaycommissioned_selltext_color);
        }

        public void setOrders(ArrayList<MidWareTradeOrder> orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            // No list yet means zero rows, which the query error path reads to decide whether to
            // show the no-data layout.
            if (orders == null)
                return 0;
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Every listener is set again on each call, because a recycled row still carries the
         * listeners bound for its previous position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.trade_fragment_todaycommissioned_listview_items, null);
                holder = findItemViews(convertView, new ViewHolder());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 点击Item通知回调
            holder.itemBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.onOrderSubmitted(orders.get(position));
                    }
                }
            });

            // 设置买卖
            holder.buyInView.setText(getBuySellText(orders.get(position).mIsBuyOrder));

            // 委托时间
            TextViewUtil.setAndShrinkTextSize(holder.dateView, dateWidth, orders.get(position).mOrderTime, labelMaxTextSize, labelMinTextSize);

            // 委托状态
            holder.stateView.setText(orders.get(position).mStateDescribe);

            // 委托编号
            TextViewUtil.setAndShrinkTextSize(holder.numberView, orderNumberWidth, orders.get(position).mTrackNo, labelMaxTextSize, labelMinTextSize);

            // 设置详情字段
            bindFieldRows(holder, position);

            // Buttons for actions the order does not allow are dimmed to 0.2 alpha, and the whole
            // button bar and its divider are hidden when neither action is allowed.
            if (orders.get(position).mIsCanUpdate) {
                holder.modifyView.setAlpha(1.0f);
            } else {
                holder.modifyView.setAlpha(0.2f);
            }
            if (orders.get(position).mIsCanCancel) {
                holder.cancelView.setAlpha(1.0f);
            } else {
                holder.cancelView.setAlpha(0.2f);
            }
            if (orders.get(position).mIsCanUpdate || orders.get(position).mIsCanCancel) {
                holder.modifyCancelLayout.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.VISIBLE);
            } else {
                holder.modifyCancelLayout.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.GONE);
            }
            // An enabled change button saves the scroll position before opening the dialog; a
            // disabled one gets empty listeners so a recycled row cannot fire the previous order's
            // action.
            if (orders.get(position).mIsCanUpdate) {
                holder.modifyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listView != null) {
                            scrollPosition = ((ListView) listView.getRefreshableView()).getFirstVisiblePosition();
                        }
                        showModifyDialog(position);
                    }
                });
                // While pressed the button shows its darker text and drawable, and on release or
                // cancel it goes back to the normal style; returning false lets the click still be
                // delivered.
                holder.modifyView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (!orders.get(position).mIsBuyOrder) {
                                setButtonStyle(v, buyTextColor, R.drawable.trade_todaycommissioned_modify_buy);
                            } else {
                                setButtonStyle(v, sellTextColor, R.drawable.trade_todaycommissioned_modify_sell);
                            }
                        } else {
                            if (!orders.get(position).mIsBuyOrder) {
                                setButtonStyle(v, 0xFFB24700, R.drawable.trade_todaycommissioned_modify_buy_d);
                            } else {
                                setButtonStyle(v, 0xFF1D508A, R.drawable.trade_todaycommissioned_modify_sell_d);
                            }
                        }
                        return false;
                    }
                });
            } else {
                holder.modifyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.modifyView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
            // The withdraw button follows the same pattern, with showNewCancelDialog picking which
            // confirmation is shown.
            if (orders.get(position).mIsCanCancel) {
                holder.cancelView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listView != null) {
                            scrollPosition = ((ListView) listView.getRefreshableView()).getFirstVisiblePosition();
                        }
                        // 是否显示新样式的撤单提醒
                        if (showNewCancelDialog)
                            showCancelDialog(position);
                        else
                            showCancelConfirm("提醒", "确定取消订单吗？", position);
                    }
                });
                holder.cancelView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (!orders.get(position).mIsBuyOrder) {
                                setButtonStyle(v, buyTextColor, R.drawable.trade_todaycommissioned_cancel_buy);
                            } else {
                                setButtonStyle(v, sellTextColor, R.drawable.trade_todaycommissioned_cancel_sell);
                            }
                        } else {
                            if (!orders.get(position).mIsBuyOrder) {
                                setButtonStyle(v, 0xFFB24700, R.drawable.trade_todaycommissioned_cancel_buy_d);
                            } else {
                                setButtonStyle(v, 0xFF1D508A, R.drawable.trade_todaycommissioned_cancel_sell_d);
                            }
                        }
                        return false;
                    }
                });
            } else {
                holder.cancelView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.cancelView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            // Runs last so the base colors and button styles replace any pressed style left on a
            // recycled row.
            applyBuySellColors(holder, position);

            return convertView;
        }

        /**
         * The order in which labelViews is filled defines the label/value pairing that
         * bindFieldRows indexes by 2*i and 2*i+1.
         */
        private ViewHolder findItemViews(View itemView, ViewHolder holder) {
            holder.itemBg = (LinearLayout) itemView.findViewById(R.id.todaycommissioned_item_bg);
            holder.buyInView = (TextView) itemView.findViewById(R.id.todaycommissioned_item_buyin);
            holder.dateView = (TextView) itemView.findViewById(R.id.todaycommissioned_item_date);
            holder.stateView = (TextView) itemView.findViewById(R.id.todaycommissioned_order_state);
            holder.numberView = (TextView) itemView.findViewById(R.id.todaycommissioned_order_number_value);
            holder.modifyCancelLayout = itemView.findViewById(R.id.todaycommissioned_modify_cancel_layout);
            holder.modifyView = (TextView) itemView.findViewById(R.id.todaycommissioned_modify);
            holder.cancelView = (TextView) itemView.findViewById(R.id.todaycommissioned_cancel);

            holder.titleLayout = (LinearLayout) itemView.findViewById(R.id.trade_todaycommissioned_item_title);
            holder.contentLayout = (LinearLayout) itemView.findViewById(R.id.trade_todaycommissioned_item_content);

            holder.divider1 = itemView.findViewById(R.id.trade_todaycommissioned_divider1);
            holder.divider2 = itemView.findViewById(R.id.trade_todaycommissioned_divider2);
            holder.divider3 = itemView.findViewById(R.id.trade_todaycommissioned_divider3);

            holder.rowLayouts = new ArrayList<View>();
            holder.rowLayouts.add(itemView.findViewById(R.id.todaycommissioned_lly_row1));
            holder.rowLayouts.add(itemView.findViewById(R.id.todaycommissioned_lly_row2));
            holder.rowLayouts.add(itemView.findViewById(R.id.todaycommissioned_lly_row3));
            holder.rowLayouts.add(itemView.findViewById(R.id.todaycommissioned_lly_row4));
            holder.rowLayouts.add(itemView.findViewById(R.id.todaycommissioned_lly_row5));
            holder.rowLayouts.add(itemView.findViewById(R.id.todaycommissioned_lly_row6));

            holder.labelViews = new ArrayList<>();
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label1));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label1_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label2));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label2_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label3));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label3_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label4));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label4_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label5));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label5_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label6));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label6_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label7));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label7_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label8));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label8_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label9));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label9_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label10));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label10_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label11));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label11_value));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label12));
            holder.labelViews.add((TextView) itemView.findViewById(R.id.todaycommissioned_label12_value));

            return holder;
        }

        /**
         * Writes each field's text and value into its label/value pair, shrinking text to the
         * label and value widths; label colors follow the buy/sell flag.
         */
        private void bindFieldRows(ViewHolder holder, int position) {
            if (holder == null || orders == null)
                return;

            ArrayList<MidWareFieldPair> fields = orders.get(position).mFields;
            if (fields == null)
                return;

            int fieldSize = fields.size();
            int displaySize = holder.labelViews.size();
            // The holder has 24 label views, two per field, so fieldSize is capped at half of
            // labelViews.size(); more fields than that are not shown.
            if (fieldSize > displaySize / 2) {
                fieldSize = displaySize / 2;
            }
            setRowVisibility(fieldSize, holder.rowLayouts, holder.labelViews);

            for (int index = 0; index < fieldSize; index++) {
                // For field i the label text goes to view 2*i and the value to view 2*i+1; for
                // example field 2 uses views 4 and 5.
                TextViewUtil.setAndShrinkTextSize(holder.labelViews.get(index * 2), fieldLabelWidth, fields.get(index).mText, labelMaxTextSize,
                        labelMinTextSize);
                TextViewUtil.setAndShrinkTextSize(holder.labelViews.get(index * 2 + 1), fieldValueWidth, fields.get(index).mValue, labelMaxTextSize,
                        labelMinTextSize);

                // 设置文字
                if (!orders.get(position).mIsBuyOrder) {
                    holder.labelViews.get(index * 2).setTextColor(buyWordsColor);
                } else {
                    holder.labelViews.get(index * 2).setTextColor(sellWordsColor);
                }
            }
        }

        /**
         * 根据字段数目设置显示控件
         *
         * @param fieldCount
         * @param rowList
         * @param labels
         */
        private void setRowVisibility(int fieldCount, ArrayList<View> rowList, ArrayList<TextView> labels) {
            // Two fields share a row, so the visible row count is fieldCount/2 rounded up by
            // adding 0.5 and truncating: 5 fields give 3 rows and 10 visible label views, and 0
            // fields hide everything.
            if (labels == null || rowList == null)
                return;
            int count = (int) (fieldCount / 2.0 + 0.5);
            for (int index = 0, size = rowList.size(); index < size; index++) {
                if (index < count)
                    rowList.get(index).setVisibility(View.VISIBLE);
                else
                    rowList.get(index).setVisibility(View.GONE);
            }
            count = fieldCount * 2;
            for (int index = 0, size = labels.size(); index < size; index++) {
                if (index < count)
                    labels.get(index).setVisibility(View.VISIBLE);
                else
                    labels.get(index).setVisibility(View.GONE);
            }
        }

        /**
         * Sets the side, date and order number colors and both button styles from the order's
         * buy/sell flag.
         */
        private void applyBuySellColors(ViewHolder holder, int position) {
            if (holder == null || orders == null || orders.get(position) == null)
                return;

            // 根据买卖类型改变文字样式
            if (!orders.get(position).mIsBuyOrder) {
                // 改变样式为买入
                holder.buyInView.setTextColor(buyTextColor);
                holder.dateView.setTextColor(buyWordsColor);
                holder.numberView.setTextColor(buyWordsColor);
                setButtonStyle(holder.modifyView, buyTextColor, R.drawable.trade_todaycommissioned_modify_buy);
                setButtonStyle(holder.cancelView, buyTextColor, R.drawable.trade_todaycommissioned_cancel_buy);
            } else {
                // 改变样式为卖出
                holder.buyInView.setTextColor(sellTextColor);
                holder.dateView.setTextColor(sellWordsColor);
                holder.numberView.setTextColor(sellWordsColor);
                setButtonStyle(holder.modifyView, sellTextColor, R.drawable.trade_todaycommissioned_modify_sell);
                setButtonStyle(holder.cancelView, sellTextColor, R.drawable.trade_todaycommissioned_cancel_sell);
            }
        }

        /**
         * setCompoundDrawables draws nothing unless bounds are set, so the drawable is given its
         * minimum size first; it is placed at the left of the text.
         */
        private void setButtonStyle(View v, int color, int drawable) {
            TextView textView = (TextView) v;
            textView.setTextColor(color);
            Drawable topDrawable = getResources().getDrawable(drawable);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            textView.setCompoundDrawables(topDrawable, null, null, null);
        }

    }

    /**
     * Price is compared as text, so old "10.5" and new "10.50" count as a change even though the
     * value is equal. A higher quantity, such as 1000 to 1200, is refused with a warning. A lower
     * quantity or a new price passes.
     */
    private boolean isOrderChanged(int oldAmount, String oldPric, int newAmount, String newPric) {
        // 没有修改任何内容
        if (oldAmount == newAmount && oldPric.equals(newPric)) {
            showWarning("提醒", "阁下并未对交易作任何更改");
            return false;
        }

        // 不接受"增量"
        if (newAmount > oldAmount) {
            showWarning("提醒", "本系统并不接受阁下之增量更改");
            return false;
        }
        return true;
    }

    /**
     * Detailed withdraw confirmation built from the change dialog's layout in read-only form. It
     * records cancelingOrder and shows the amount that can still be withdrawn, e.g. order count
     * 1000 minus dealt 400 gives 600.
     */
    private void showCancelDialog(final int position) {
        if (orders == null)
            return;

        cancelingOrder = orders.get(position);
        if (cancelDialog == null) {
            View modifyDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_todaycommissioned_modify_dialog, null);
            cancelDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
            TPShowDialogHelper.show(cancelDialog);
            cancelDialog.getWindow().setContentView(modifyDialogView);
        }

        TextView titleTextView = (TextView) cancelDialog.findViewById(R.id.dialog_title);
        titleTextView.setText("取消订单");

        TextView orderCodeView = ((TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_order_number));
        orderCodeView.setText(orders.get(position).mTrackNo);
        int valueWidth = getResources().getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_value_width);
        TextView stockView = ((TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_stockname));
        String fullCode = orders.get(position).mStockName + "(" + orders.get(position).mStockCode + ")";
        TextViewUtil.setAndShrinkTextSize(stockView, valueWidth, fullCode, maxTextSize, minTextSize);

        final TextView dialog_buy = (TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_buy);
        dialog_buy.setText(getBuySellText(orders.get(position).mIsBuyOrder));

        final TextView dialog_type = (TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_type);
        dialog_type.setText(orders.get(position).mOrderMethodName);

        final TextView dialog_price = (TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_price);
        dialog_price.setVisibility(View.VISIBLE);
        final EditText dialog_price_edittext = (EditText) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_price_edittext);
        dialog_price_edittext.setVisibility(View.GONE);
        if (orders.get(position).mOrderMethodID == 5) {
            dialog_price.setText("不适用");
        } else {
            dialog_price.setText(orders.get(position).mOrderPrice.toString().trim());
        }

        // The label of the withdrawable quantity is shrunk to its own width.
        int fieldWith = getResources().getDimensionPixelOffset(R.dimen.trade_today_commission_allow_amend_text_width);
        TextView amendTextView = (TextView) cancelDialog.findViewById(R.id.today_commissioned_modify_dialog_quantity_name);
        TextViewUtil.setAndShrinkTextSize(amendTextView, fieldWith, "允许撤单数量:", maxTextSize, minTextSize);

        final EditText dialog_quantity_edittext = (EditText) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity_edittext);
        dialog_quantity_edittext.setVisibility(View.GONE);
        final TextView dialog_quantity = (TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity);
        dialog_quantity.setVisibility(View.VISIBLE);
        int currentOrderAmount = orders.get(position).mOrderCount - orders.get(position).mDealCount;
        dialog_quantity.setText(String.format(Locale.US, "%d", currentOrderAmount));

        Button dialog_Ok_button = (Button) cancelDialog.findViewById(R.id.alertdialog_button_ok);
        dialog_Ok_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before cancelOrder, which shows the progress dialog and
                // sends the withdrawal for cancelingOrder.
                cancelDialog.dismiss();
                cancelOrder();
            }
        });

        Button dialog_Cancel_button = (Button) cancelDialog.findViewById(R.id.alertdialog_button_cancel);
        dialog_Cancel_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });

        TPShowDialogHelper.show(cancelDialog);
    }

    private String getBuySellText(boolean isBuy) {
        return isBuy ? "买入" : "卖出";
    }

    /**
     * Built on first use with the loading text and shown non-cancelable, so the user cannot
     * dismiss it while a request runs.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity(), getResources().getString(R.string.data_loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Only hides the dialog and keeps it for reuse; dismissProgress also drops it so the next
     * showProgress builds a new one.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = null;
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    private String currentTimeText() {
        // Builds the "last updated" text from the current time in month/day and 24-hour time, with
        // a leading and a trailing space.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);

        return format.format(date);
    }

    /**
     * 完成列表刷新
     */
    private void finishListRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
            lastUpdateText = currentTimeText();
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(AlertDialog dialog) {
        // Does nothing when the dialog has no focused view, as the keyboard is then tied to no
        // window token here.
        if (dialog == null)
            return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View localView = dialog.getCurrentFocus();
        if (localView != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 2);
        }
    }

    /**
     * Password result from TradePasswordManager. A failure or a null bundle stops the flow.
     * Otherwise the "type" values "1" and "2", which this fragment passes to TradePasswordActivity
     * for a change and a withdrawal, pick which confirm step gets the password in tradeConfirm.
     */
    @Override
    public void onResult(boolean isSuccess, String password, Bundle bundle) {
        if (!isSuccess || bundle == null)
            return;
        if (bundle.get("type").equals("1")) {
            tradeConfirm.mPassword = password;
            submitUpdateConfirm();
        } else if (bundle.get("type").equals("2")) {
            tradeConfirm.mPassword = password;
            submitCancelConfirm();
        }
    }

}
