/*
 * Lists the current day's orders in a pull-to-refresh list, loads more pages through a tappable
 * footer, and runs the modify and cancel flows for single orders. Queries, updates, cancels and
 * their confirmations all go through the injected IPlugExecuter with the shared params map, and
 * the callbacks route error codes to logicCallback or a common dialog. A modify goes from the row
 * button to the edit dialog, the update request, the confirm dialog, an optional password screen,
 * the confirm request, and a success dialog that reloads page 0. A cancel takes the same path from
 * its own dialog. setDependencies and setLogicCallback must run before the view is created.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;
import com.tencent.portfolio.trade.hk.TradePasswordManager;
import com.tencent.portfolio.trade.hk.TradePasswordManager.OperateBtnCallBack;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareTodayOrders;
import com.tencent.portfolio.trade.middleware.MidWareTradeConfirm;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Registered with TradePasswordManager as its OperateBtnCallBack from onCreateView until
 * onDestroy, so a password entered in TradePasswordActivity comes back through onResult.
 */
public class TodayCommissionedFragment extends TPBaseFragment implements OperateBtnCallBack {
    private View rootView;
    private IPlugExecuter plugExecuter;
    /**
     * Request parameters passed to every executor call made here. When this map is null,
     * loadOrders, updateOrder, cancelOrder, confirmUpdate and confirmCancel return without doing
     * anything.
     */
    private HashMap<String, Object> params;
    private RelativeLayout footerLayout;
    private ProgressBar footerProgressBar;
    private TextView footerTips;
    private PullToRefreshListView listView;
    private TodayCommissionedAdapter adapter;
    /**
     * Last successful query result. Only its order list, page index and end flag are read, all in
     * the load callback.
     */
    private MidWareTodayOrders todayOrders;

    private ITradeFragmentsRefreshCallback refreshCallback;
    private CustomProgressDialog progressDialog;

    /**
     * Confirmation data from the latest successful update or cancel request.
     * showOrderConfirmDialog displays it, onResult writes the password into it, and confirmUpdate
     * or confirmCancel send it, so it must not be replaced between a request and its confirmation.
     */
    private MidWareTradeConfirm tradeConfirm;
    /**
     * Rows behind the adapter. Page 0 replaces it with the response's own list object, and later
     * pages are appended to that same object. The adapter holds the same reference, so dialogs
     * that index it by row position read what the list shows.
     */
    private ArrayList<MidWareTradeOrder> orders;
    private ITradeLogicCallback logicCallback;
    /**
     * Read from the current trader info in resetState. When true, the cancel button opens the
     * detailed dialog that shows the cancellable quantity; otherwise it opens a plain yes/no
     * confirmation.
     */
    private boolean newCancelDialogEnabled;
    private String lastUpdateText = "";
    //没有数据时刷新的layout
    private RelativeLayout noDataLayout = null;
    private TextView noDataRefresh = null;
    /**
     * Page index last reported by the server rather than the one requested; a footer tap asks for
     * this plus one.
     */
    private int pageIndex = 0;
    /**
     * End-of-list flag from the last successful page. It decides between the tap-for-more and the
     * ended footer states.
     */
    private boolean isEnd;
    /**
     * Set once the footer view is attached to the list, so setFooterState does not attach it a
     * second time.
     */
    private boolean footerAdded = false;
    /**
     * First visible row, saved when a row's modify or cancel button is tapped. initViews restores
     * it, so it only takes effect when the view is created again.
     */
    private int savedScrollPosition = 0;
    /**
     * Largest and smallest text sizes passed to TextViewUtil.setAndShrinkTextSize for dialog
     * values. The adapter keeps its own copies with the same numbers.
     */
    private int maxTextSize = 14;
    private int minTextSize = 8;

    private AlertDialog modifyDialog;
    /**
     * Order that a cancel dialog was opened for. cancelOrder sends this object instead of reading
     * the list again by position.
     */
    private MidWareTradeOrder cancelingOrder;
    /**
     * Kept so the reused modify dialog can remove the watcher added on its previous opening before
     * it adds a new one.
     */
    private TextWatcher priceWatcher;
    private AlertDialog orderConfirmDialog;
    private AlertDialog cancelDialog;
    private AlertDialog messageDialog;
    private CommonAlertDialog cancelConfirmDialog;
    private CommonAlertDialog commonDialog;
    /**
     * setFooterState sets footerState and footerMode to the same status: -1 hidden, 0 tap for
     * more, 1 loading, 2 no more data, 3 no orders today. The footer click reads footerMode, and
     * the error path of loadOrders reads footerState.
     */
    private int footerState = -1;
    private int footerMode = 0;

    public TodayCommissionedFragment() {
        super();
        setFragmentName("TodayCommissionedFragment");
    }

    /**
     * Must be called before onCreateView, because resetState reads the trader info from this
     * callback without a null check.
     */
    void setLogicCallback(ITradeLogicCallback logicCallback) {
        this.logicCallback = logicCallback;
    }

    /**
     * Supplies the executor, the request params and the parent's refresh callback. Without the
     * first two, loadOrders returns at once. The load callback calls the refresh callback without
     * a null check, so it must be set whenever a query can complete.
     */
    public void setDependencies(IPlugExecuter plugExecuter, HashMap<String, Object> params, ITradeFragmentsRefreshCallback refreshCallback) {
        this.plugExecuter = plugExecuter;
        this.params = params;
        this.refreshCallback = refreshCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built first, then paging state is reset, then page 0 is requested with the
        // full-screen spinner. This way the list, footer and no-data layout exist before any
        // callback touches them.
        rootView = super.onCreateView(inflater, container, R.layout.trade_fragment_todaycommissioned, savedInstanceState);
        Log.e("HKTrade", "TodayCommissionedFragment:::onCreateView");

        initViews();
        resetState();
        loadOrders(true, 0);
        // Registers for password results; onDestroy clears the registration.
        TradePasswordManager.getInstance().setCallBack(this);
        super.onCreateViewEnd();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Logs under the HKTrade tag. This and the other plain lifecycle overrides pair the super
        // call with the base class's matching End hook.
        Log.e("HKTrade", "TodayCommissionedFragment:::onAttach");

        super.onAttachEnd();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("HKTrade", "TodayCommissionedFragment:::onStart");

        super.onStartEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("HKTrade", "TodayCommissionedFragment:::onResume");

        super.onResumeEnd();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("HKTrade", "TodayCommissionedFragment:::onPause");

        super.onPauseEnd();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("HKTrade", "TodayCommissionedFragment:::onStop");

        // 取消本页面发起的任务
        if(plugExecuter != null) {
            plugExecuter.cancelExec(8);
            plugExecuter.cancelExec(9);
            plugExecuter.cancelExec(10);
            plugExecuter.cancelExec(12);
            plugExecuter.cancelExec(13);
            plugExecuter.cancelExec(14);
            plugExecuter.cancelExec(15);
            plugExecuter.cancelExec(19);
            // The spinner is hidden here because the request callbacks are where it would
            // otherwise be hidden.
            hideProgress();
        }
        // Also ends the parent's refresh indicator, which the query callback would otherwise end.
        if (refreshCallback != null) {
            refreshCallback.finishRefresh();
        }
        super.onStopEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("HKTrade", "TodayCommissionedFragment:::onDestroy");
        // Unregisters this fragment from TradePasswordManager so password results stop reaching
        // it.
        TradePasswordManager.getInstance().clearCallBack(this);
        super.onDestroyEnd();
    }

    /**
     * Wires up the pull-to-refresh list, the paging footer and the no-data refresh link. Pull-down
     * and the no-data link both reload page 0 without the full-screen spinner.
     */
    private void initViews() {
        adapter = new TodayCommissionedAdapter(getActivity());
        listView = (PullToRefreshListView) rootView.findViewById(R.id.todaycommissioned_listview);
        listView.setCrashTag(listView.getRefreshableView(), "TodayCommissionedFragment");
        listView.setAdapter(adapter);
        // Only pull-down is enabled. The pull-up handler is empty, and further pages come from the
        // footer instead.
        listView.setMode(Mode.PULL_FROM_START);
        // Returns to the row saved when a modify or cancel button was last tapped. It is 0 on the
        // first creation.
        listView.getRefreshableView().setSelection(savedScrollPosition);
        lastUpdateText = formatUpdateTime();
        // Sets the pull header's last-updated label to the current time; finishListRefresh updates
        // it after each query.
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);

        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrders(false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // footerview
        footerLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_history_listview_footer, null);
        footerProgressBar = (ProgressBar) footerLayout.findViewById(R.id.trade_history_footer_progressbar);
        footerTips = (TextView) footerLayout.findViewById(R.id.trade_history_footer_tips);
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states 0 and -1 fall through to a request. State -1 keeps the footer
                // hidden, so a tap can request the next page only from the tap-for-more state.
                if (footerMode == 1 || footerMode == 3 || footerMode == 2) {
                    // 正在加载或加载结束不允许点击
                } else {
                    // The next page is requested without changing pageIndex. A successful response
                    // then overwrites it with the server's own page index.
                    loadOrders(false, pageIndex + 1);
                    // The footer switches to its loading state right after the request is sent,
                    // and the load callback replaces it with the outcome.
                    setFooterState(1);
                }
            }
        });
        // Attached at once but hidden by state -1 until the first successful page sets the real
        // state.
        listView.getRefreshableView().addFooterView(footerLayout);
        footerAdded = true;
        setFooterState(-1);

        // Starts hidden. The load callback shows it only when a query fails while the adapter has
        // no rows, and hides it again on the next success.
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.todaycommissioned_nodata_layout);
        noDataLayout.setVisibility(View.GONE);
        noDataRefresh = ((TextView) rootView.findViewById(R.id.todaycommissioned_nodata_refresh));
        if (noDataRefresh != null) {
            noDataRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadOrders(false, 0);
                }
            });
        }
    }

    /**
     * Clears paging state so the next response is treated as a first page. It is called once, from
     * onCreateView, before the first query.
     */
    private void resetState() {
        todayOrders = null;
        orders = null;
        pageIndex = 0;
        isEnd = false;
        // Read without a null check, so logicCallback and its trader info must be present by this
        // point.
        newCancelDialogEnabled = logicCallback.getCurrentHKTraderInfo().mShowNewCancelDialog;
    }

    /**
     * Requests one page; isFirstLoading only decides whether the full-screen spinner is shown. The
     * pageIndex parameter shadows the field, so inside the callback the requested page is this
     * parameter and the field is reached through TodayCommissionedFragment.this.
     */
    public void loadOrders(boolean isFirstLoading, final int pageIndex) {
        if (plugExecuter == null || params == null) {
            return;
        }
        if (isFirstLoading) {
            showProgress();
        }
        // A false return is treated as a failed start. The spinner is hidden here because the
        // callback is the only other place in this method that hides it.
        if (!plugExecuter.execQueryTodayOrders(params, pageIndex, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult result) {
                // Every outcome first ends the pull indicator, the parent's refresh indicator and
                // the spinner, so none of them stays visible after an error.
                finishListRefresh();
                refreshCallback.finishRefresh();
                hideProgress();
                if (result.mErrCode.equals("0")) {
                    noDataLayout.setVisibility(View.GONE);
                    todayOrders = (MidWareTodayOrders) result.mReqResult;
                    // Page 0 replaces the list and any other page appends to it. Example: page 0
                    // brings 20 orders with mIsEnd false, so the footer offers more. A tap
                    // requests page 1, which brings 5 orders with mIsEnd true, so orders now has
                    // 25 and the footer reads no more data.
                    if (pageIndex == 0) {
                        orders = null;
                        orders = todayOrders.mTodayOrders;
                    } else {
                        orders.addAll(todayOrders.mTodayOrders);
                    }
                    // The server's page index is stored instead of the requested one, so the next
                    // footer tap asks for the page after the one the server actually returned.
                    TodayCommissionedFragment.this.pageIndex = todayOrders.mCurrentPageIndex;
                    isEnd = todayOrders.mIsEnd;
                    refreshAdapter();
                    // State 3 (no orders today) is used only when the server reports the list
                    // ended on page 0 with no rows. Any other ended list gets state 2.
                    if (isEnd) {
                        if(TodayCommissionedFragment.this.pageIndex == 0 && orders.size() == 0) {
                            setFooterState(3);
                        } else {
                            setFooterState(2);
                        }
                    } else {
                        footerLayout.setVisibility(View.VISIBLE);
                        setFooterState(0);
                    }
                } else if (result.mErrCode.equals("-1")) {
                    // A -1 error resets the footer to tap for more so the page can be requested
                    // again, and passes the message to logicCallback instead of the common dialog.
                    setFooterState(0);
                    if (logicCallback != null) {
                        logicCallback.showMessage("警告", result.mErrMsg);
                    }
                } else if (result.mErrCode.equals("-1")) {
                    setFooterState(0);
                    if (logicCallback != null) {
                        logicCallback.showMessage("警告", result.mErrMsg);
                    }
                } else if (result.mErrCode.equals("-103")) {
                    if (logicCallback != null) {
                        logicCallback.showMessage("警告", result.mErrMsg);
                    }
                }else {
                    // With nothing listed, the no-data layout with its refresh link replaces the
                    // footer. Otherwise the footer keeps its state, except that loading goes back
                    // to "tap for more".
                    if (adapter != null && adapter.getCount() <= 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        setFooterState(-1);
                    } else {
                        setFooterState(footerState == 1 ? 0 : footerState);
                    }
                    showCommonDialog("警告", result.mErrMsg);
                }
            }
        })) {
            hideProgress(); //若执行失败，则隐藏进度条
        }
    }

    /**
     * Hands the current orders reference to the adapter and redraws. When orders is null, the
     * adapter reports zero rows.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.setOrders(orders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the footer for one of the states listed at footerState. Each known state sets the
     * footer's visibility, the spinner and the text. An unknown status changes no view but is
     * still stored.
     */
    private void setFooterState(int status) {
        if (!footerAdded) {
            listView.getRefreshableView().addFooterView(footerLayout);
            footerAdded = true;
        }
        footerState = status;
        if (status == -1) {
            if (footerLayout != null) {
                footerLayout.setVisibility(View.GONE);
            }
        } else if (status == 0) {
            if (footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
            if (footerTips != null) {
                footerTips.setText("点击查看更多");
            }
        } else if (status == 2) {
            if (footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
            if (footerTips != null) {
                footerTips.setText("无更多数据");
            }
        } else if (status == 1) {
            if (footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.VISIBLE);
            }
            if (footerTips != null) {
                footerTips.setText("正在加载数据");
            }
        }else if (status == 3) {
            if (footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(View.GONE);
            }
            if (footerTips != null) {
                footerTips.setText("无今日委托数据");
            }
        }
        footerMode = status;
    }

    /**
     * Sends a modification built by showModifyDialog, choosing the buy or the sale request by the
     * order's side. On success the returned confirmation becomes tradeConfirm and is shown for
     * approval before confirmUpdate sends it.
     */
    private void updateOrder(MidWareTradeOrder updateObj) {
        if (plugExecuter == null || params == null || updateObj == null) {
            return;
        }
        showProgress();
        if (updateObj.mIsBuyOrder) {
            if (!plugExecuter.execUpdateBuyOrder(params, updateObj, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult result) {
                    hideProgress();
                    // On this buy path a -103 code is not handled on its own, so it reaches the
                    // last branch and appears in the common dialog. The sale path below passes
                    // -103 to logicCallback instead.
                    if (result.mErrCode.equals("0")) {
                        tradeConfirm = (MidWareTradeConfirm) result.mReqResult;
                        showOrderConfirmDialog();
                    } else if (result.mErrCode.equals("-1")) {
                        if (logicCallback != null) {
                            logicCallback.showMessage("警告", result.mErrMsg);
                        }
                    } else if (result.mErrCode.equals("-2")) {
                        showCommonDialog("警告", result.mErrMsg);
                    } else {
                        showCommonDialog("警告", result.mErrMsg);
                    }
                }
            })) {
                hideProgress(); //若执行失败，则隐藏进度条
            }
        } else {
            if (!plugExecuter.execUpdateSaleOrder(params, updateObj, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult result) {
                    hideProgress();
                    if (result.mErrCode.equals("0")) {
                        tradeConfirm = (MidWareTradeConfirm) result.mReqResult;
                        showOrderConfirmDialog();
                    } else if (result.mErrCode.equals("-1")) {
                        if (logicCallback != null) {
                            logicCallback.showMessage("警告", result.mErrMsg);
                        }
                    }  else if (result.mErrCode.equals("-103")) {
                        if (logicCallback != null) {
                            logicCallback.showMessage("警告", result.mErrMsg);
                        }
                    } else if (result.mErrCode.equals("-2")) {
                        showCommonDialog("警告", result.mErrMsg);
                    } else {
                        showCommonDialog("警告", result.mErrMsg);
                    }
                }
            })) {
                hideProgress(); //若执行失败，则隐藏进度条

            }
        }
    }

    /**
     * Builds a new dialog through logicCallback on each call and keeps only the latest one in
     * commonDialog, so closeCommonDialog can close only that one. Without a logicCallback nothing
     * is shown.
     */
    private void showCommonDialog(String title, String msg) {
        if (logicCallback != null) {
            commonDialog = logicCallback.createAlertDialog(title, msg);
            if (commonDialog != null) {
                commonDialog.showDialog();
            }
        }
    }

    /**
     * Closes the most recent common dialog; the success dialog's OK calls this before reloading
     * the list.
     */
    private void closeCommonDialog() {
        if (commonDialog != null) {
            commonDialog.closeDialog();
        }
    }

    /**
     * Plain yes/no cancel confirmation, used when the detailed cancel dialog is turned off. Any
     * earlier instance is closed first so it is not left open underneath.
     */
    private void showCancelConfirmDialog(String title, String msg, final int pos) {
        if (cancelConfirmDialog != null) {
            cancelConfirmDialog.closeDialog();
            cancelConfirmDialog = null;
        }
        // pos is the adapter position passed from the row's button. The order is captured now,
        // while the list still matches what the user saw.
        cancelingOrder = orders.get(pos);
        // A new dialog is built on every call. Its left button ("确定") cancels the order that was
        // at pos when it opened, and its right button only closes it.
        cancelConfirmDialog = new CommonAlertDialog(getActivity(), title, msg, "确定", "取消");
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
     * Sends the cancel request for cancelingOrder. The orders null check only makes sure a list
     * was loaded; the order itself was captured when its dialog opened.
     */
    private void cancelOrder() {
        if (orders == null || params == null || plugExecuter == null) {
            return;
        }
        showProgress();
        // The order captured when the confirmation opened is used, so a refresh of the list after
        // the dialog opened does not change which order is cancelled.
        if (!plugExecuter.execCancelOrder(params, cancelingOrder, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult result) {
                // Success returns a confirmation that must be sent back. If it needs a password,
                // the spinner is hidden and TradePasswordActivity opens with type 2, which
                // onResult routes to confirmCancel. Otherwise confirmCancel runs at once with the
                // spinner still showing, and its callback hides it.
                if (result.mErrCode.equals("0")) {
                    tradeConfirm = (MidWareTradeConfirm) result.mReqResult;
                    if (tradeConfirm.mNeedInputPassword) {
                        hideProgress();
                        Bundle options = new Bundle();
                        options.putString("type", "2");//输入交易密码;
                        // The cast requires this fragment to be hosted by TradeFragmentActivity,
                        // whose traderInfo is passed to the password screen.
                        options.putSerializable("DealerInfo", ((TradeFragmentActivity)getActivity()).traderInfo); //交易商信息
                        TPActivityHelper.showActivity(getActivity(), TradePasswordActivity.class, options);
                    } else {
                        confirmCancel();
                    }
                } else if (result.mErrCode.equals("-1")) {
                    hideProgress();
                    if (logicCallback != null) {
                        logicCallback.showMessage("警告", result.mErrMsg);
                    }
                }  else if (result.mErrCode.equals("-103")) {
                    hideProgress();
                    if (logicCallback != null) {
                        logicCallback.showMessage("警告", result.mErrMsg);
                    }
                }
                else if (result.mErrCode.equals("-103")) {
                    hideProgress();
                    if (logicCallback != null) {
                        logicCallback.showMessage("警告", result.mErrMsg);
                    }
                } else if (result.mErrCode.equals("-2")) {
                    hideProgress();
                    showCommonDialog("警告", result.mErrMsg);
                } else {
                    hideProgress();
                    showCommonDialog("警告", result.mErrMsg);
                }
            }
        })) {
            // A request that does not start hides the spinner at once, as the other executor calls
            // do.
            hideProgress();
        }


    }

    /**
     * Opens the reused modify dialog for the order at pos, with editable price and quantity. The
     * dialog is built on first use and refilled on each call, so every view and listener is set
     * again here each time.
     */
    private void showModifyDialog(final int pos) {
        if (orders == null) {
            return;
        }
        if (modifyDialog == null) {
            View parent = LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_todaycommissioned_modify_dialog, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle));
            modifyDialog = alert.create();
            // The dialog is shown before its window content is replaced, because an AlertDialog
            // installs its own layout when it is first shown and would cover a view set earlier.
            TPShowDialogHelper.show(modifyDialog);
            modifyDialog.getWindow().setContentView(parent);
            // An AlertDialog blocks the soft keyboard when it finds no text input. Clearing this
            // flag lets the keyboard open for the price and quantity fields in the custom view.
            modifyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        TextView title = ((TextView) modifyDialog.findViewById(R.id.dialog_title));
        final TextView priceText = (TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_price);
        final TextView buyOrSell = (TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_buy);
        final EditText priceEdit = (EditText) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_price_edittext);
        final EditText quantityEdit = (EditText) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity_edittext);
        View orderNumberLayout = modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_order_number_layout);
        TextView quantityText = (TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity);

        title.setText("修改订单");
        buyOrSell.setText(getSideText(orders.get(pos).mIsBuyOrder));
        ((TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_type)).setText(orders.get(pos).mOrderMethodName);

        // The same layout also serves the confirm and cancel dialogs, which hide these parts, so
        // the order number row and the quantity field are switched back on here.
        orderNumberLayout.setVisibility(View.VISIBLE);
        quantityText.setVisibility(View.GONE);
        quantityEdit.setVisibility(View.VISIBLE);

        // Locale.US keeps the digits in ASCII so Integer.valueOf can read them back when OK is
        // pressed. The cursor then moves to the end.
        String orderCount = String.format(Locale.US, "%d", orders.get(pos).mOrderCount);
        quantityEdit.setText(orderCount);
        quantityEdit.setSelection((orderCount != null) ? orderCount.length() : 0);

        // For order method ID 5, the price cannot be edited and shows 不适用 (not applicable). The OK
        // handler skips the price checks for the same ID.
        if (orders.get(pos).mOrderMethodID == 5) {
            priceText.setVisibility(View.VISIBLE);
            priceEdit.setVisibility(View.GONE);
            priceText.setText("不适用");
        } else {
            priceText.setVisibility(View.GONE);
            priceEdit.setVisibility(View.VISIBLE);
        }
        String orderPrice = orders.get(pos).mOrderPrice.toString();
        // A stored price with more than three decimals loses its last character to match the
        // three-decimal limit the watcher enforces. Example: 12.3450 has scale 4 and becomes
        // 12.345, while 12.345 is shown as it is.
        String editText = new BigDecimal(orderPrice).scale() > 3 ? orderPrice.substring(0, orderPrice.length()-1) : orderPrice;
        // The previous watcher is off while setText runs, so the stored price goes in without its
        // checks.
        priceEdit.removeTextChangedListener(priceWatcher);
        priceEdit.setText(editText);
        priceEdit.setSelection((priceEdit.getText() != null) ? priceEdit.getText().length() : 0);
        // Checks each edit as it happens. Changing s inside afterTextChanged calls this watcher
        // again with the new text. The dialog is reused, so the watcher of the previous call is
        // removed above before this one is added.
        priceWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text passes unchecked so the user can clear the field; the OK handler
                // rejects it later.
                if (s != null && s.length() != 0) {
                    try {
                        // Prices above 9995 are replaced by 9995, with a reminder. Example: typing
                        // 10000 parses above the limit, so the text becomes 9995, and the watcher
                        // runs again on that text, which passes.
                        double max = 9995;
                        if (Double.valueOf(priceEdit.getText().toString()) > max) {
                            showCommonDialog("提醒", "请输入有效价格！");
                            s.clear();
                            s.append(String.valueOf((int)max));
                        }

                        // With more than three decimals, the last character is removed: 1.2345 has
                        // scale 4 and becomes 1.234.
                        if (new BigDecimal(s.toString()).scale()>3){
                            s.delete(s.length()-1, s.length());
                        }

                    } catch (Exception e) {
                        // Text that does not parse ends up here. A lone "." is turned into "0." so
                        // the user can keep typing decimals; other text that does not parse is
                        // left as typed.
                        if (s.toString().equals(".")) {
                            priceEdit.setText("0.");
                            s.clear();
                            s.append("0.");
                        }
                    }
                }
                // After any change the cursor moves to the end, so typing continues after the
                // corrected text.
                priceEdit.setSelection((s != null) ? s.length() : 0);
            }
        };
        priceEdit.addTextChangedListener(priceWatcher);

        // The order number and the stock name share one fixed width from dimens. Each is shrunk
        // between the max and min text sizes to fit it.
        int buyOrderValueWidth = getResources().getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_value_width);
        TextViewUtil.setAndShrinkTextSize(((TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_order_number)), buyOrderValueWidth,
                orders.get(pos).mTrackNo, maxTextSize, minTextSize);
        TextViewUtil.setAndShrinkTextSize(((TextView) modifyDialog.findViewById(R.id.todaycommissioned_modify_dialog_stockname)), buyOrderValueWidth,
                orders.get(pos).mStockName + "(" + orders.get(pos).mStockCode + ")", maxTextSize, minTextSize);

        Button okButton = (Button) modifyDialog.findViewById(R.id.alertdialog_button_ok);
        // The tag keeps the order as it was when the dialog opened, and the update object is
        // copied from it. The checks below still read the list by position.
        okButton.setTag(orders.get(pos));
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Except for method ID 5, the price must parse and be non-zero. The quantity must
                // parse as an integer and be non-zero. Any failure shows a reminder and leaves the
                // dialog open.
                if (orders.get(pos).mOrderMethodID != 5) {
                    try {
                        double modify_price = Double.valueOf(priceEdit.getText().toString());
                        if (modify_price == 0) {
                            showCommonDialog("提醒", "请输入有效价格！");
                            return;
                        }
                    } catch (Exception e) {
                        showCommonDialog("提醒", "请输入有效价格！");
                        return;
                    }
                }
                try {
                    int modify_quantity = Integer.valueOf(quantityEdit.getText().toString());
                    if (modify_quantity == 0) {
                        showCommonDialog("提醒", "请输入有效数量！");
                        return;
                    }
                } catch (Exception e) {
                    showCommonDialog("提醒", "请输入有效数量！");
                    return;
                }
                // The keyboard is hidden before the dialog is dismissed so it does not stay up
                // over the list.
                hideKeyboard(modifyDialog);
                modifyDialog.dismiss();
                // The change check runs after the dialog has closed, so a rejected change closes
                // the dialog too, and the user must open it again.
                int oldCount = orders.get(pos).mOrderCount;
                String oldPrice = orders.get(pos).mOrderPrice.toString();
                int newCount = Integer.valueOf(quantityEdit.getText().toString());
                String newPrice = priceEdit.getText().toString();
                if (!checkModifyValid(oldCount, oldPrice, newCount, newPrice)) {        //判断价格和数量的变化，不能为增量
                    return;
                }

                // A new order gets the common data of the tagged order plus the new price, parsed
                // with TPNumber, and the new count. updateOrder sends it.
                MidWareTradeOrder updateObj = new MidWareTradeOrder();
                updateObj.copyCommonData((MidWareTradeOrder) v.getTag());
                updateObj.mOrderPrice = TPNumber.stringToNumber(newPrice);
                updateObj.mOrderCount = newCount;
                updateOrder(updateObj);
            }
        });
        ((Button) modifyDialog.findViewById(R.id.alertdialog_button_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(modifyDialog);
                modifyDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(modifyDialog);
    }

    /**
     * Shows the server's confirmation of a pending update as read-only values. It reuses the
     * modify dialog layout with the edit fields and the order number row hidden. OK either opens
     * the password screen with type 1, which onResult routes to confirmUpdate, or confirms
     * directly.
     */
    private void showOrderConfirmDialog() {
        if (tradeConfirm == null) {
            return;
        }
        if (orderConfirmDialog == null) {
            View parent = LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_todaycommissioned_modify_dialog, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle));
            orderConfirmDialog = alert.create();
            TPShowDialogHelper.show(orderConfirmDialog);
            orderConfirmDialog.getWindow().setContentView(parent);
        }
        TextView title = ((TextView) orderConfirmDialog.findViewById(R.id.dialog_title));
        TextView buyOrSell = (TextView) orderConfirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_buy);
        TextView priceEdit = (TextView) orderConfirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_price);
        TextView quantityEdit = (TextView) orderConfirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity);
        View orderNumberLayout = orderConfirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_order_number_layout);
        TextView priceEditText = (TextView) orderConfirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_price_edittext);
        TextView quantityEditText = (TextView) orderConfirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity_edittext);
        title.setText("确认订单");
        buyOrSell.setText(getSideText(tradeConfirm.mIsBuyOrder));
        ((TextView) orderConfirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_type)).setText(tradeConfirm.mOrderMethodName);
        orderNumberLayout.setVisibility(View.GONE);

        priceEdit.setVisibility(View.VISIBLE);
        quantityEdit.setVisibility(View.VISIBLE);
        priceEditText.setVisibility(View.GONE);
        quantityEditText.setVisibility(View.GONE);
        // Method ID 5 shows 不适用 in place of a price, as the modify dialog does.
        if (tradeConfirm.mOrderMethodID == 5) {
            priceEdit.setText("不适用");
        } else {
            priceEdit.setText(tradeConfirm.mOrderPrice.toString());
        }
        quantityEdit.setText(String.format(Locale.US, "%d", tradeConfirm.mOrderCount));
        String stockValue = tradeConfirm.mStockName + "(" + tradeConfirm.mStockCode + ")";
        int buyOrderValueWidth = getResources().getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_value_width);
        TextViewUtil.setAndShrinkTextSize(
                ((TextView) orderConfirmDialog.findViewById(R.id.todaycommissioned_modify_dialog_stockname)),
                buyOrderValueWidth, stockValue, maxTextSize, minTextSize);

        ((Button) orderConfirmDialog.findViewById(R.id.alertdialog_button_ok)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfirmDialog.dismiss();
                if (tradeConfirm.mNeedInputPassword) {
                    Bundle options = new Bundle();
                    options.putString("type", "1");//输入交易密码;
                    options.putSerializable("DealerInfo", ((TradeFragmentActivity)getActivity()).traderInfo); //交易商信息
                    TPActivityHelper.showActivity(getActivity(), TradePasswordActivity.class, options);
                } else {
                    confirmUpdate();
                }
            }
        });
        ((Button) orderConfirmDialog.findViewById(R.id.alertdialog_button_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfirmDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(orderConfirmDialog);
    }

    /**
     * Sends tradeConfirm back through the buy or the sale confirm call, chosen by its side. When a
     * password was needed, onResult has already filled it in. handleResult reports the outcome.
     */
    private void confirmUpdate() {
        if (tradeConfirm == null || params == null || plugExecuter == null) {
            return;
        }
        showProgress();
        if (tradeConfirm.mIsBuyOrder) {
            if (!plugExecuter.execUpdateBuyConfirm(params, tradeConfirm, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult result) {
                    hideProgress();
                    handleResult(result);
                }
            })) {
                hideProgress(); //若执行失败，则隐藏进度条

            }
        } else {
            if (!plugExecuter.execUpdateSaleConfirm(params, tradeConfirm,new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult result) {
                    hideProgress();
                    handleResult(result);
                }
            })) {
                hideProgress(); //若执行失败，则隐藏进度条
            }
        }
    }

    /**
     * Sends the cancel confirmation without showing the spinner itself. On the direct path the
     * spinner from cancelOrder is still up; after a password entry it was already hidden.
     */
    private void confirmCancel() {
        if (tradeConfirm == null || params == null || plugExecuter == null) {
            return;
        }
        if (!plugExecuter.execCancelOrderConfirm(params, tradeConfirm, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult result) {
                hideProgress();
                handleResult(result);
            }
        })) {
            hideProgress(); //若执行失败，则隐藏进度条
        }
    }

    /**
     * Outcome handling shared by the update and cancel confirm calls. 0 opens the success dialog,
     * whose OK reloads page 0. -1 and -103 go to logicCallback, and every other code goes to the
     * common dialog.
     */
    private void handleResult(PlugExecuterResult result) {
        if (result.mErrCode.equals("0")) {
            showMessageDialog("成功", result.mErrMsg);
        } else if (result.mErrCode.equals("-1")) {
            if (logicCallback != null) {
                logicCallback.showMessage("警告", result.mErrMsg);
            }
        }  else if (result.mErrCode.equals("-103")) {
            if (logicCallback != null) {
                logicCallback.showMessage("警告", result.mErrMsg);
            }
        } else if (result.mErrCode.equals("-2")) {
            showCommonDialog("警告", result.mErrMsg);
        } else {
            showCommonDialog("警告", result.mErrMsg);
        }

    }

    // 更新完成弹窗消息，按“确定”调用刷新接口
    public void showMessageDialog(String title, String msg) {
        // The dialog is built once with the first title and message. Later calls only swap in new
        // ones, and the OK action stays the same reload.
        if (messageDialog == null){
            messageDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeCommonDialog();
                            // loadOrders(true) shows the spinner again, but both calls reach the
                            // same lazily built dialog.
                            showProgress();
                            loadOrders(true, 0);
                        }
                    })
                    .create();
        } else {
            messageDialog.setTitle(title);
            messageDialog.setMessage(msg);
        }
        // Not cancelable, and the search key is swallowed, so only the OK button closes it, and OK
        // always triggers the reload.
        messageDialog.setCancelable(false);
        messageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
     * The spinner dialog is created once and reused. The user cannot cancel it, so it stays until
     * a callback, onStop or releaseProgressDialog hides it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity(), getResources().getString(R.string.data_loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Uses cancel and does nothing when the spinner is not showing, so the repeated calls from
     * several paths have no further effect.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Drops the spinner dialog entirely, so the next showProgress builds a new one from the
     * current activity.
     */
    public void releaseProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = null;
        }
    }

    /**
     * Label for the pull header: 最后更新 (last updated), then month/day and 24-hour time, with a
     * space at each end.
     */
    private String formatUpdateTime() {
        Date date = new Date();
        DateFormat sdf = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * Ends the pull-to-refresh animation and stamps the header with the completion time. It runs
     * before any result is inspected, so failed queries also update the time.
     */
    private void finishListRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
            lastUpdateText = formatUpdateTime();
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
        }

    }

    /**
     * Adapter over the fragment's orders reference. Rows are recycled, so every bind sets the
     * text, colors, visibility and all listeners again for the current position.
     */
    class TodayCommissionedAdapter extends BaseAdapter{
        Context context;
        ArrayList<MidWareTradeOrder> orders;
        private int fieldWidth;
        private int valueWidth;
        private int timeWidth;
        private int trackNoWidth;
        private int buyWordsColor;
        private int sellWordsColor;
        private int buyTextColor;
        private int sellTextColor;
        private int maxTextSize = 14;
        private int minTextSize = 8;

        /**
         * Sizes and colors come from the application context's resources. The context argument is
         * used only to inflate rows.
         */
        public TodayCommissionedAdapter(Context context) {
            super();
            this.context = context;
            Resources res = PConfiguration.sApplicationContext.getResources();
            fieldWidth = res.getDimensionPixelOffset(R.dimen.trade_order_detail_field_width);

            // Horizontal margins on both sides: twice the list margin plus twice the item margin.
            int lly_left = 2 * res.getDimensionPixelOffset(R.dimen.trade_listview_margin_left) + 2 * res.getDimensionPixelOffset(R.dimen.trade_totaycommissioned_margin_left);
            int blank = res.getDimensionPixelOffset(R.dimen.trade_order_detail_blank_width);
            //第一列除始化岁段名称外剩余的宽度
            double valueAndTimeWidth = ((int)JarEnv.sScreenWidth - lly_left - blank) / 2.0;
            // The width left after the margins and the blank gap is split into two columns.
            // Example: a 1080 px screen with margins of 20 and 10 and a 20 px gap gives lly_left
            // 60 and (1080 - 60 - 20) / 2 = 500. With a 150 px field label, valueWidth is 350,
            // timeWidth 500, and trackNoWidth 500 less the order number label width.
            valueWidth = (int) (valueAndTimeWidth - fieldWidth);
            timeWidth = (int)valueAndTimeWidth;
            trackNoWidth = (int)valueAndTimeWidth - res.getDimensionPixelOffset(R.dimen.trade_order_detail_ordernumber_width);
            buyWordsColor = res.getColor(R.color.trade_tradingorder_todaycommissioned_buy_words_corlor);
            sellWordsColor = res.getColor(R.color.trade_tradingorder_todaycommissioned_sell_words_corlor);
            buyTextColor = res.getColor(R.color.trade_tradingorder_todaycommissioned_buytext_color);
            sellTextColor = res.getColor(R.color.trade_tradingorder_todaycommissioned_selltext_color);
        }

        /**
         * Only stores the reference; refreshAdapter follows it with notifyDataSetChanged.
         */
        public void setOrders(ArrayList<MidWareTradeOrder> orders) {
            this.orders = orders;
        }

        /**
         * Zero rows until the first successful page, since orders starts as null.
         */
        @Override
        public int getCount() {
            if (orders == null) {
                return 0;
            }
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
         * Binds one order row: side, time, state and order number, then up to twelve label/value
         * fields, then the modify and cancel buttons, and finally the side colors.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.trade_fragment_todaycommissioned_listview_items, null);
                holder = new ViewHolder();
                initHolderViews(convertView, holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The click listener is replaced on every bind so a recycled row reports its current
            // order to logicCallback.
            holder.itemBackground.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (logicCallback != null) {
                        logicCallback.onOrderUpdated(orders.get(position));
                    }
                }
            });
            holder.buyinText.setText(getSideText(orders.get(position).mIsBuyOrder));
            TextViewUtil.setAndShrinkTextSize(holder.dateText, timeWidth, orders.get(position).mOrderTime, maxTextSize, minTextSize);
            holder.stateText.setText(orders.get(position).mStateDescribe);
            TextViewUtil.setAndShrinkTextSize(holder.trackNoText, trackNoWidth, orders.get(position).mTrackNo, maxTextSize, minTextSize);
            bindFields(holder, position);
            // An action the order does not allow is dimmed to 0.2 alpha. The button row and its
            // divider are hidden only when neither action is allowed.
            if (orders.get(position).mIsCanUpdate) {
                holder.modifyButton.setAlpha(1);
            } else {
                holder.modifyButton.setAlpha((float) 0.2);
            }
            if (orders.get(position).mIsCanCancel) {
                holder.cancelButton.setAlpha(1);
            } else {
                holder.cancelButton.setAlpha((float) 0.2);
            }
            if (orders.get(position).mIsCanUpdate || orders.get(position).mIsCanCancel) {
                holder.modifyCancelLayout.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.VISIBLE);
            } else {
                holder.modifyCancelLayout.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.GONE);
            }
            // 是否允许修改
            if (orders.get(position).mIsCanUpdate) {
                // The first visible row is saved before the dialog opens, so initViews can return
                // to it if the view is rebuilt.
                holder.modifyButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listView != null) {
                            savedScrollPosition = listView.getRefreshableView().getFirstVisiblePosition();      //保存列表位置
                        }
                        showModifyDialog(position);
                    }
                });
                // Switches to the darker pressed drawable on any touch event except up and cancel,
                // and back to the normal one on those two. Returning false lets the click still
                // fire.
                holder.modifyButton.setOnTouchListener(new OnTouchListener() {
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
                                setButtonStyle(v, 0xffb24700, R.drawable.trade_todaycommissioned_modify_buy_d);
                            } else {
                                setButtonStyle(v, 0xff1d508a, R.drawable.trade_todaycommissioned_modify_sell_d);
                            }
                        }
                        return false;
                    }
                });
            } else {
                // Disabled actions get empty listeners. These overwrite any listeners left on a
                // recycled view from a row that allowed the action.
                holder.modifyButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.modifyButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
            // 是否允许取消
            if (orders.get(position).mIsCanCancel) {
                holder.cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listView != null) {
                            savedScrollPosition = listView.getRefreshableView().getFirstVisiblePosition();      //保存列表位置
                        }
                        // newCancelDialogEnabled picks either the detailed dialog with the
                        // cancellable quantity or the plain yes/no confirmation. Both end in
                        // cancelOrder.
                        if (newCancelDialogEnabled) {
                            showCancelDialog(position);
                        } else {
                            showCancelConfirmDialog("提醒", "确定取消订单吗？", position);
                        }
                    }
                });
                // Same pressed-state swap as the modify button, using the cancel drawables.
                holder.cancelButton.setOnTouchListener(new OnTouchListener() {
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
                                setButtonStyle(v, 0xffb24700, R.drawable.trade_todaycommissioned_cancel_buy_d);
                            } else {
                                setButtonStyle(v, 0xff1d508a, R.drawable.trade_todaycommissioned_cancel_sell_d);
                            }
                        }
                        return false;
                    }
                });
            } else {
                holder.cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.cancelButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
            // Colors are set last, so they also clear any pressed style a recycled button still
            // shows.
            bindColors(holder, position);
            return convertView;
        }

        /**
         * Looks up every view of a newly inflated row once; getView stores the holder as the row's
         * tag for reuse.
         */
        private ViewHolder initHolderViews(View convertView, ViewHolder holder) {
            holder.itemBackground = (LinearLayout) convertView.findViewById(R.id.todaycommissioned_item_bg);
            holder.buyinText = (TextView) convertView.findViewById(R.id.todaycommissioned_item_buyin);
            holder.dateText = (TextView) convertView.findViewById(R.id.todaycommissioned_item_date);
            holder.stateText = (TextView) convertView.findViewById(R.id.todaycommissioned_order_state);
            holder.trackNoText = (TextView) convertView.findViewById(R.id.todaycommissioned_order_number_value);
            holder.modifyCancelLayout = convertView.findViewById(R.id.todaycommissioned_modify_cancel_layout);
            holder.modifyButton = (TextView) convertView.findViewById(R.id.todaycommissioned_modify);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.todaycommissioned_cancel);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.trade_todaycommissioned_item_title);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.trade_todaycommissioned_item_content);
            holder.divider1 = convertView.findViewById(R.id.trade_todaycommissioned_divider1);
            holder.divider2 = convertView.findViewById(R.id.trade_todaycommissioned_divider2);
            holder.divider3 = convertView.findViewById(R.id.trade_todaycommissioned_divider3);
            // Six row layouts. setRowVisibility shows one row for every two fields.
            holder.rowLayouts = new ArrayList<View>();
            holder.rowLayouts.add(convertView.findViewById(R.id.todaycommissioned_lly_row1));
            holder.rowLayouts.add(convertView.findViewById(R.id.todaycommissioned_lly_row2));
            holder.rowLayouts.add(convertView.findViewById(R.id.todaycommissioned_lly_row3));
            holder.rowLayouts.add(convertView.findViewById(R.id.todaycommissioned_lly_row4));
            holder.rowLayouts.add(convertView.findViewById(R.id.todaycommissioned_lly_row5));
            holder.rowLayouts.add(convertView.findViewById(R.id.todaycommissioned_lly_row6));
            // Twenty-four views alternating label and value. Field i uses index 2i for its label
            // and 2i + 1 for its value, for up to twelve fields.
            holder.labelViews = new ArrayList<TextView>();
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label1));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label1_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label2));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label2_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label3));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label3_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label4));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label4_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label5));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label5_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label6));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label6_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label7));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label7_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label8));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label8_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label9));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label9_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label10));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label10_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label11));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label11_value));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label12));
            holder.labelViews.add((TextView) convertView.findViewById(R.id.todaycommissioned_label12_value));
            return holder;
        }

        /**
         * Fills label/value pairs from the order's mFields, and drops any field beyond the twelve
         * slots. An order with no field list leaves the row's earlier visibility and text as they
         * were.
         */
        private void bindFields(ViewHolder holder, int position) {
            if (holder == null || orders == null) {
                return;
            }
            ArrayList<MidWareFieldPair> fields = orders.get(position).mFields;
            if (fields == null) {
                return;
            }
            int count = fields.size();
            // Example: 15 fields with 24 views gives min(15, 12), so 12 are shown; 5 fields show
            // 5.
            int fieldCount = count > holder.labelViews.size() / 2 ? holder.labelViews.size() / 2 : count;
            setRowVisibility(fieldCount, holder.rowLayouts, holder.labelViews);
            for (int i =  0; i < fieldCount; i++) {
                TextViewUtil.setAndShrinkTextSize(
                        holder.labelViews.get(i * 2),
                        fieldWidth, fields.get(i).mText, maxTextSize, minTextSize);
                TextViewUtil.setAndShrinkTextSize(
                        holder.labelViews.get(i * 2 + 1),
                        valueWidth, fields.get(i).mValue, maxTextSize, minTextSize);
                // The label's text color follows the side; values keep their layout color.
                if (!orders.get(position).mIsBuyOrder) {
                    holder.labelViews.get(i * 2).setTextColor(buyWordsColor);
                } else {
                    holder.labelViews.get(i * 2).setTextColor(sellWordsColor);
                }
            }
        }

        /**
         * Shows one row for every two fields and exactly the views of the used pairs, hiding the
         * rest.
         */
        private void setRowVisibility(int fieldCount, ArrayList<View> rows, ArrayList<TextView> fields) {
            if (fields == null || rows == null) {
                return;
            }
            // Rounds half up. Five fields give 5 / 2.0 + 0.5 = 3.0, so three rows; four fields
            // give 2.5, truncated to two rows; zero fields show no rows.
            int rowCount = (int)(fieldCount / 2.0 + 0.5);
            int size = rows.size();
            for (int i = 0; i < size; i++) {
                if (i < rowCount) {
                    rows.get(i).setVisibility(View.VISIBLE);
                } else {
                    rows.get(i).setVisibility(View.GONE);
                }
            }

            // Two views per field, so 5 fields keep views 0 to 9 visible and hide views 10 to 23.
            int fieldsCount = fieldCount * 2;
            size = fields.size();
            for (int i = 0; i < size; i++) {
                if (i < fieldsCount) {
                    fields.get(i).setVisibility(View.VISIBLE);
                } else {
                    fields.get(i).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Orders that are not buys take the colors and drawables from the buy resources, and buy
         * orders take the sell ones. The pressed-state handlers in getView use the same pairing.
         */
        private void bindColors(ViewHolder holder, int position) {
            if (holder == null || orders == null || orders.get(position) == null) {
                return;
            }
            if (!orders.get(position).mIsBuyOrder) {
                holder.buyinText.setTextColor(buyTextColor);
                holder.dateText.setTextColor(buyWordsColor);
                holder.trackNoText.setTextColor(buyWordsColor);
                setButtonStyle(holder.modifyButton, buyTextColor, R.drawable.trade_todaycommissioned_modify_buy);
                setButtonStyle(holder.cancelButton, buyTextColor, R.drawable.trade_todaycommissioned_cancel_buy);
            } else {
                holder.buyinText.setTextColor(sellTextColor);
                holder.dateText.setTextColor(sellWordsColor);
                holder.trackNoText.setTextColor(sellWordsColor);
                setButtonStyle(holder.modifyButton, sellTextColor, R.drawable.trade_todaycommissioned_modify_sell);
                setButtonStyle(holder.cancelButton, sellTextColor, R.drawable.trade_todaycommissioned_cancel_sell);
            }
        }

        /**
         * Sets the text color and a left compound drawable. setCompoundDrawables uses the
         * drawable's own bounds, so the bounds are set from its minimum size first; without them
         * it would not be drawn.
         */
        private void setButtonStyle(View v, int color, int drawID) {
            ((TextView) v).setTextColor(color);
            Drawable drawtable = getResources().getDrawable(drawID);
            drawtable.setBounds(0, 0, drawtable.getMinimumWidth(), drawtable.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(drawtable, null, null, null);
        }

    }

    /**
     * Views of one recycled row, filled by initHolderViews.
     */
    class ViewHolder {
        LinearLayout itemBackground;
        TextView buyinText;
        TextView dateText;
        TextView stateText;
        TextView trackNoText;
        View modifyCancelLayout;
        TextView modifyButton;
        TextView cancelButton;
        LinearLayout titleLayout;
        LinearLayout contentLayout;
        View divider1;
        View divider2;
        View divider3;
        ArrayList<View> rowLayouts;
        ArrayList<TextView> labelViews;
    }

    /**
     * Hides the soft keyboard using the window token of the focused view in the dialog. With no
     * focused view, it leaves the keyboard alone.
     */
    private void hideKeyboard(AlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = dialog.getCurrentFocus();
        if(currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 监听密码获取结果
    @Override
    public void onResult(boolean result, String psw, Bundle options) {
        // Acts only on a successful result that has options. The type set when the password screen
        // opened decides the route: 1 comes from the update confirm dialog and 2 from cancelOrder.
        // The password is stored in tradeConfirm before it is sent.
        if (result && options != null) {
            if (options.get("type").equals("1")) {
                tradeConfirm.mPassword = psw;
                confirmUpdate();
            } else if (options.get("type").equals("2")) {
                tradeConfirm.mPassword = psw;
                confirmCancel();
            }
        }
    }

    //判断价格和数量的变化，不能为增量
    private boolean checkModifyValid(int oldCount, String oldPrice, int newCount, String newPrice) {
        // Rejects unchanged and increased edits with a reminder. The price is compared as text, so
        // 12.5 and 12.50 count as different. Examples: 1000 at 12.5 kept as 1000 at 12.5 is
        // rejected as unchanged; raising the count to 2000 is rejected as an increase; 500 at 12.4
        // passes.
        if (oldCount == newCount && oldPrice.equals(newPrice)) {
            showCommonDialog("提醒", "阁下并未对交易作任何更改");
            return false;
        }
        if (newCount > oldCount) {
            showCommonDialog("提醒", "本系统并不接受阁下之增量更改");
            return false;
        }
        return true;
    }

    /**
     * Detailed cancel dialog. It is built once from the modify layout and refilled each time with
     * read-only values.
     */
    private void showCancelDialog(final int pos) {
        if (orders == null) {
            return;
        }

        // Set first, because cancelOrder reads only this field to find the order.
        cancelingOrder = orders.get(pos);
        if (cancelDialog == null) {
            View parent = LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_todaycommissioned_modify_dialog, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle));
            cancelDialog = alert.create();
            TPShowDialogHelper.show(cancelDialog);
            cancelDialog.getWindow().setContentView(parent);
        }

        ((TextView) cancelDialog.findViewById(R.id.dialog_title)).setText("取消订单");

        ((TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_order_number)).setText(orders.get(pos).mTrackNo);

        int buyOrderValueWidth = getResources().getDimensionPixelOffset(R.dimen.trade_todaycommissioned_dialog_value_width);
        String stockValue = orders.get(pos).mStockName + "(" + orders.get(pos).mStockCode + ")";
        TextViewUtil.setAndShrinkTextSize(((TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_stockname)), buyOrderValueWidth,
                stockValue, maxTextSize, minTextSize);

        ((TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_buy)).setText(getSideText(orders.get(pos).mIsBuyOrder));

        ((TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_type)).setText(orders.get(pos).mOrderMethodName);

        TextView price = (TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_price);
        price.setVisibility(View.VISIBLE);
        ((EditText) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_price_edittext)).setVisibility(View.GONE);
        if (orders.get(pos).mOrderMethodID == 5) {
            price.setText("不适用");
        } else {
            String text = orders.get(pos).mOrderPrice.toString().trim();
            price.setText(text);
        }

        // The quantity label 允许撤单数量 (quantity allowed to cancel) is shrunk to its own width from
        // dimens.
        int quantityNameWidth = getResources().getDimensionPixelOffset(R.dimen.trade_today_commission_allow_amend_text_width);
        TextViewUtil.setAndShrinkTextSize(((TextView) cancelDialog.findViewById(R.id.today_commissioned_modify_dialog_quantity_name)),
                quantityNameWidth,"允许撤单数量:",maxTextSize, minTextSize);

        ((EditText) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity_edittext)).setVisibility(View.GONE);
        TextView quantity = (TextView) cancelDialog.findViewById(R.id.todaycommissioned_modify_dialog_quantity);
        quantity.setVisibility(View.VISIBLE);
        // The quantity that can still be cancelled is the ordered count minus the dealt count:
        // 1000 ordered with 300 dealt shows 700.
        int quantityText = orders.get(pos).mOrderCount - orders.get(pos).mDealCount;
        quantity.setText(String.format(Locale.US, "%d", quantityText));

        ((Button) cancelDialog.findViewById(R.id.alertdialog_button_ok)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                cancelOrder();
            }
        });
        ((Button) cancelDialog.findViewById(R.id.alertdialog_button_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(cancelDialog);
    }

    /**
     * 买入 (buy) for buy orders, 卖出 (sell) for all others.
     */
    private String getSideText(boolean isBuyOrder){
        return isBuyOrder ? "买入" : "卖出";
    }

}
