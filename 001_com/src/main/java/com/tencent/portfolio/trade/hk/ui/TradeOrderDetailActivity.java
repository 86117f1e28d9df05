/*
 * Shows the details of one trade order in a pull-to-refresh list and re-queries them through a
 * plug executer chosen from the dealer info passed in the intent. onCreate reads the order, dealer
 * and trade instance extras, then either fills in a built-in sample or starts a query whose
 * callback replaces tradeOrder and refreshes the single-row adapter. The adapter lays out the
 * order's field pairs two per row, but gives a whole row to any pair whose label starts with
 * "&Memo;". Failing error codes, plug event 1000 and a foreground broadcast can each lead to
 * returnToLogin, which broadcasts a logout and then opens either the trade tab or the login screen
 * before finishing.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.trade.middleware.PlugEventListener;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.transaction.page.TradeLoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Listens for plug events so that a logout event from the executer can interrupt the page. It is
 * registered in onCreate and removed in onDestroy or when the logout dialog is confirmed.
 */
public class TradeOrderDetailActivity extends TradeBaseActivity implements PlugEventListener {
    /**
     * Intent extra keys read by readIntentExtras. The order extra must be a MidWareTradeOrder, the
     * dealer extra an HKTraderInfo and the instance extra a HashMap, or the casts there throw.
     */
    public static final String PAMA_TRADE_DEALERINFO = "dealerInfo";
    public static final String PAMA_TRADE_INSTANCE = "tradeInstance";
    public static final String PAMA_TRADE_ORDER = "tradeOrder";
    public static final String TAG = "HKTrade";
    /**
     * Four colours loaded once in initDimensions. applyColors picks one label/value pair of them
     * for each order, based on mIsBuyOrder.
     */
    private int buyTextColor;
    private int buyWordsColor;
    private CommonAlertDialog alertDialog;
    private TradeOrderDetailAdapter adapter;
    private HKTraderInfo dealerInfo;
    private IPlugExecuter plugExecuter;
    private HashMap<String, Object> tradeInstance;
    private int sellWordsColor;
    private int sellTextColor;
    /**
     * Pixel widths computed in initDimensions and passed to TextViewUtil.setAndShrinkTextSize.
     * fieldWidth bounds each label, valueWidth each value, totalWidth the order time and
     * orderNumberWidth the track number.
     */
    private int fieldWidth;
    private int valueWidth;
    private int totalWidth;
    private int orderNumberWidth;
    private int itemHeight;
    /**
     * Only ASCII letters are pattern letters in SimpleDateFormat, so the Chinese words here pass
     * through literally and only MM/dd HH:mm:ss are replaced by the current time.
     */
    private final String lastUpdatedPattern = " 最后更新 MM/dd HH:mm:ss ";
    private PullToRefreshListView listView;
    /**
     * Size bounds handed to every setAndShrinkTextSize call, so long text shrinks from 14 down to
     * no less than 8.
     */
    private int maxTextSize = 14; // 最大字体
    private int minTextSize = 8;  // 最小字体
    private CustomProgressDialog progressDialog = null;
    /**
     * Set by each showAlert call and read when that alert's confirm button is pressed, so only the
     * latest alert decides whether to go back to login.
     */
    private boolean shouldReturnToLogin = false;
    private RelativeLayout noDataLayout = null;
    private TextView noDataRefreshView = null;
    private RefreshButton refreshButton = null;
    private String lastUpdatedText = "";
    /**
     * Guards queryOrderDetail so the title button, the pull gesture and the no-data tap cannot
     * start overlapping queries. It is cleared only in onRefreshFinished.
     */
    private boolean isRefreshing = false;
    /**
     * tradeOrder is what the adapter draws and is replaced by each successful query.
     * initialTradeOrder is the order from the intent and is passed unchanged as the key of every
     * query.
     */
    private MidWareTradeOrder tradeOrder = null;
    private MidWareTradeOrder initialTradeOrder = null;
    private TradeGoForegroundReceiver foregroundReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_order_detail_activity);

        initDimensions();
        readIntentExtras();

        // A query needs both the order extra and an executer. Without either, the page shows the
        // built-in sample instead, and later refreshes still return early while plugExecuter is
        // null.
        if (null == initialTradeOrder || null == plugExecuter) {
            buildSampleOrder();
            updateEmptyView();
        } else {
            queryOrderDetail();
        }
        // Registered after the first query has started. onDestroy and the logout dialog's confirm
        // button remove this listener.
        if (null != plugExecuter) {
            plugExecuter.addPlugEventListener(this);
        }
    }

    // 测试用订单生成
    private void buildSampleOrder() {
        // mOrderPrice is left null and the time, track number and fields are fixed, so the list
        // shows this order until a query succeeds. The fields include a repeated validity entry
        // and three "&Memo;" pairs, which drive both the paired and the full-row layouts of
        // bindOrder.
        MidWareTradeOrder sample = new MidWareTradeOrder();
        sample.mOrderMethodID = 2;
        sample.mOrderMethodName = "竞价盘";
        sample.mStockName = "示例公司";
        sample.mStockCode = "00700";
        sample.mOrderTime = "2014.06.15 20:20:20";
        sample.mTrackNo = "20140616000000005";
        sample.mOrderPrice = null;
        sample.mOrderCount = 500;
        sample.mFields = new ArrayList<MidWareFieldPair>();

        sample.mFields.add(new MidWareFieldPair("股票名字", "示例公司dfsdfsdfsdfsdfsdf"));
        sample.mFields.add(new MidWareFieldPair("股票代码dd", "00700"));
        sample.mFields.add(new MidWareFieldPair("委托价格", "103.25"));
        sample.mFields.add(new MidWareFieldPair("&Memo;拒绝理由", "我是单独占用一行的不共用"));
        sample.mFields.add(new MidWareFieldPair("委托数量", "300"));
        sample.mFields.add(new MidWareFieldPair("成交数量", "200"));
        sample.mFields.add(new MidWareFieldPair("未成交量", "100"));
        sample.mFields.add(new MidWareFieldPair("委托方式", "增强限价盘"));
        sample.mFields.add(new MidWareFieldPair("有效期", "2014-05-29"));
        sample.mFields.add(new MidWareFieldPair("有效期", "2014-05-29"));
        sample.mFields.add(new MidWareFieldPair("媒介", "我是只占用半行的需要截断"));
        sample.mFields.add(new MidWareFieldPair("&Memo;拒绝理由", "我是单独占用一行的不共用我是会自动折行的内容"));
        sample.mFields.add(new MidWareFieldPair("&Memo;成交明细", "其中100股的成交价为100元\n其中100股的成交价为102元"));
        tradeOrder = sample;
    }

    private void initDimensions() {
        // Colours and sizes come from the application context's resources, and the views are
        // looked up here. This must therefore run after setContentView and before the first query
        // touches the list.
        Resources resource = PConfiguration.sApplicationContext.getResources();
        buyWordsColor = resource.getColor(R.color.trade_tradingorder_todaycommissioned_buy_words_corlor);
        sellWordsColor = resource.getColor(R.color.trade_tradingorder_todaycommissioned_sell_words_corlor);
        buyTextColor = resource.getColor(R.color.trade_tradingorder_todaycommissioned_buytext_color);
        sellTextColor = resource.getColor(R.color.trade_tradingorder_todaycommissioned_selltext_color);

        fieldWidth = resource.getDimensionPixelOffset(R.dimen.trade_order_detail_field_width);
        int itemMargin = resource.getDimensionPixelOffset(R.dimen.trade_totaycommissioned_margin_left);
        int pairMargin = resource.getDimensionPixelOffset(R.dimen.trade_order_detail_blank_width);
        // Half of the screen width left after both list margins, both item margins and the gap
        // between pairs, so two label/value pairs fit side by side. For example, width 1080 with
        // list margin 20, item margin 30 and gap 20 gives (1080 - 40 - 60 - 20) / 2 = 480; a field
        // width of 150 then leaves valueWidth 330.
        double avaWidth = ((int) JarEnv.sScreenWidth - resource.getDimensionPixelOffset(R.dimen.trade_listview_margin_left) * 2 - itemMargin * 2 - pairMargin) / 2.0;
        valueWidth = (int) (avaWidth - fieldWidth);
        totalWidth = (int) avaWidth;
        // The track number shares its half row with a label, so its width is the half row minus
        // that dimension. With totalWidth 480 and a dimension of 100, it gets 380.
        orderNumberWidth = totalWidth - resource.getDimensionPixelOffset(R.dimen.trade_order_detail_ordernumber_width);
        itemHeight = resource.getDimensionPixelOffset(R.dimen.trade_account_items_height);

        noDataLayout = (RelativeLayout) findViewById(R.id.trade_order_detail_nodata_layout);
        noDataRefreshView = (TextView) findViewById(R.id.order_detail_nodata_refresh);
        // The no-data text, the title refresh button and the pull gesture all call
        // queryOrderDetail, which ignores the call while a query is running.
        if (noDataRefreshView != null) {
            noDataRefreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    queryOrderDetail();
                }
            });
        }

        View back = findViewById(R.id.trade_order_detail_title_close_button);
        if (null != back) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(TradeOrderDetailActivity.this);
                }
            });
        }
        refreshButton = (RefreshButton) findViewById(R.id.trade_order_detail_title_refresh_button);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View v) {
                    queryOrderDetail();
                    return true;
                }
            });
        }
        listView = (PullToRefreshListView) findViewById(R.id.trade_order_detail_listview);
        listView.setCrashTag(listView.getRefreshableView(), "TradeOrderDetailActivity");
        adapter = new TradeOrderDetailAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                queryOrderDetail();
            }
        });
        // Only a pull down from the top refreshes; the over-scroll refresh gesture is turned off.
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The label starts with the time the page was built and afterwards changes only after a
        // successful query.
        lastUpdatedText = formatUpdateTime();
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedText);
    }

    private String formatUpdateTime() {
        Date now = new Date();
        // Builds a new formatter on each call and formats the current time into the label shown by
        // the pull-to-refresh header.
        SimpleDateFormat format = new SimpleDateFormat(lastUpdatedPattern, Locale.CHINA);
        return format.format(now);
    }

    @SuppressWarnings("unchecked")
    private void readIntentExtras() {
        // With no extras, all three fields stay null, which onCreate treats as the sample case.
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }
        if (extras.containsKey(PAMA_TRADE_ORDER)) {
            initialTradeOrder = (MidWareTradeOrder) extras.get(PAMA_TRADE_ORDER);
        }
        if (extras.containsKey(PAMA_TRADE_DEALERINFO)) {
            // The executer comes only from the dealer info. Without this extra, plugExecuter stays
            // null, so no query, event listener or cancel runs.
            dealerInfo = (HKTraderInfo) extras.get(PAMA_TRADE_DEALERINFO);
            plugExecuter = PlugExcuterFactory.getExcuter(dealerInfo);
        }
        if (extras.containsKey(PAMA_TRADE_INSTANCE)) {
            tradeInstance = (HashMap<String, Object>) extras.get(PAMA_TRADE_INSTANCE);
        }
    }

    private void queryOrderDetail() {
        // Returns without touching any indicator when a query is already running or there is no
        // executer.
        if (isRefreshing) {
            return;
        }
        if (null == plugExecuter) {
            return;
        }
        // 查询订单详细信息
        showRefreshing();
        if (!plugExecuter.execQueryOrderDetail(tradeInstance, initialTradeOrder, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult result) {
                // Error code "0" means success, and mReqResult is taken as the new order to draw.
                // Codes "-1" and "-103" show a warning whose confirm button returns to login; any
                // other code only shows the executer's message.
                if ("0".equals(result.mErrCode)) {
                    onRefreshFinished(true);
                    // The order is stored after the indicators stop but before the updateEmptyView
                    // below, whose notifyDataSetChanged makes the list draw the new order.
                    tradeOrder = (MidWareTradeOrder) result.mReqResult;
                } else {
                    onRefreshFinished(false);
                    if ("-1".equals(result.mErrCode)) {
                        showAlert(true, "警告", result.mErrMsg);
                    } else if (result.mErrCode.equals("-103")) {
                        showAlert(true, "警告", result.mErrMsg);
                    } else {
                        showAlert(false, "警告", result.mErrMsg);
                    }
                }
                updateEmptyView();
            }
        })) {
            // A false return is treated as a request that never started, so the indicators and
            // isRefreshing are reset at once.
            onRefreshFinished(false);
        }
    }

    private void showRefreshing() {
        // Marks a query as running and starts the title animation. The blocking dialog appears
        // only when no order is on screen yet.
        isRefreshing = true;
        if (null != refreshButton) {
            refreshButton.startAnimation();
        }
        showProgress();
    }

    private void onRefreshFinished(boolean success) {
        // Runs on every query outcome and from onStop. onRefreshComplete ends the pull header
        // either way, but the last-updated label moves only on success.
        isRefreshing = false;
        if (null != refreshButton) {
            refreshButton.stopRefreshAnimation();
        }
        hideProgress();
        if (null != listView) {
            listView.onRefreshComplete();
            if (success) {
                lastUpdatedText = formatUpdateTime();
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedText);
            }
        }
    }

    private void showProgress() {
        // When the adapter already holds the order row, the pull header and title animation are
        // the only progress shown, so existing data stays visible during a refresh.
        if (null != adapter && adapter.getCount() > 0) return;

        // The dialog is created lazily, made not cancelable and reused until onStop drops it.
        if (null == progressDialog) {
            Resources resource = PConfiguration.sApplicationContext.getResources();
            progressDialog = CustomProgressDialog.createDialog(this, resource.getString(R.string.data_loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        // Cancels only a dialog that is showing; a null dialog after onStop is skipped.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    private void showAlert(boolean goBackToLogin, String title, String content) {
        // Stored in a field rather than captured, so the listener below reads the flag at click
        // time, and a later showAlert overwrites it.
        shouldReturnToLogin = goBackToLogin;
        // Only the left button has text; its click returns to login when the flag is set. The
        // right button's listener does nothing.
        alertDialog = new CommonAlertDialog(this, title, content, "确定", "");
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                if (shouldReturnToLogin) {
                    returnToLogin();
                }
            }

            @Override
            public void dialogRightListener() {
            }
        });
        // Touching outside does not close the alert, so the user must press the button, which is
        // what can trigger the return to login.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.showDialog();
    }

    private void updateEmptyView() {
        // When the order row exists, the empty layout is hidden and the adapter is told to redraw.
        // When there is no adapter or no order, the empty layout is shown.
        if ((null != adapter) && (adapter.getCount() > 0)) {
            noDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        if (null == adapter || adapter.getCount() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes the page through TPActivityHelper, the same call the title close
        // button uses, but only when the base activity's isValidKeyUp accepts it. Otherwise the
        // key is left unhandled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver exists only while the page is resumed, so a foreground broadcast sent while
        // the page is paused or stopped raises no alert here.
        registerForegroundReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterForegroundReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != plugExecuter) {
            // The executer is told to cancel when the page stops. onRefreshFinished then clears
            // isRefreshing so that a later refresh is not blocked.
            plugExecuter.cancelExec(17);
            // The cancelled callback will not run, so the refreshing state is reset here.
            onRefreshFinished(false);
        }
        // Dialogs are closed before the window goes away. The progress dialog is set to null so
        // that showProgress builds a new one on the next query.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.closeDialog();
            alertDialog = null;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = null;
        }
        if (null != refreshButton) {
            // isRefreshing is cleared only when onRefreshFinished runs.
            refreshButton.stopRefreshAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != plugExecuter) {
            // Balances the addPlugEventListener in onCreate. The listener may already be gone if
            // the logout dialog was confirmed.
            plugExecuter.removePlugEventListener(this);
        }
    }

    private void registerForegroundReceiver() {
        // A fresh receiver is made on each resume and unregistered in onPause. The permission
        // argument means only senders holding that permission can deliver this action to it.
        foregroundReceiver = new TradeGoForegroundReceiver();
        IntentFilter intentFilter = new IntentFilter("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_ACTION");
        registerReceiver(foregroundReceiver, intentFilter, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST", null);
    }

    private void unregisterForegroundReceiver() {
        // The null check, together with the reset below, keeps a second call from unregistering
        // twice.
        if (null != foregroundReceiver) {
            unregisterReceiver(foregroundReceiver);
            foregroundReceiver = null;
        }
    }

    /**
     * A one-row adapter: the whole order, header and every field pair, is drawn into a single list
     * item. getCount therefore only tells whether an order exists.
     */
    private class TradeOrderDetailAdapter extends BaseAdapter {

        /**
         * Colours chosen by applyColors for the current order and reused by bindOrder for every
         * field label it inflates.
         */
        int labelColor;
        int valueColor;

        @Override
        public int getCount() {
            if (null == tradeOrder) return 0;

            return 1;
        }

        @Override
        public Object getItem(int position) {
            return tradeOrder;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // The holder keeps the view lookups from the first inflation. A recycled row gets its
            // holder back from the tag and is fully rebound below.
            if (convertView == null) {
                convertView = LayoutInflater.from(TradeOrderDetailActivity.this).inflate(R.layout.trade_order_detail_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.description = (TextView) convertView.findViewById(R.id.order_detail_desc);
                viewHolder.date = (TextView) convertView.findViewById(R.id.order_detail_date);
                viewHolder.orderState = (TextView) convertView.findViewById(R.id.order_detail_order_state);
                viewHolder.orderNumberValue = (TextView) convertView.findViewById(R.id.order_detail_order_number_value);

                viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.trade_order_detail_content_lly);
                viewHolder.descLayout = (LinearLayout) convertView.findViewById(R.id.trade_order_detail_desc_lly);
                viewHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.trade_order_detail_info_lly);
                viewHolder.divider = (ImageView) convertView.findViewById(R.id.trade_order_detail_divider);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Binding runs on every getView, so the field rows are rebuilt each time the list
            // redraws the row.
            bindOrder(viewHolder);

            return convertView;
        }

        private void applyColors(ViewHolder holder) {
            // The colour choice depends only on mIsBuyOrder. The description takes the label
            // colour, and the time and track number take the value colour.
            if (!tradeOrder.mIsBuyOrder) {
                labelColor = buyTextColor;
                valueColor = buyWordsColor;
            } else {
                labelColor = sellTextColor;
                valueColor = sellWordsColor;
            }
            holder.description.setTextColor(labelColor);
            holder.date.setTextColor(valueColor);
            holder.orderNumberValue.setTextColor(valueColor);
        }

        private void bindOrder(ViewHolder holder) {
            applyColors(holder);
            // The order time and track number shrink to fit totalWidth and orderNumberWidth, while
            // the state text is set as is.
            holder.description.setText(tradeOrder.mIsBuyOrder ? "买入" : "卖出");
            TextViewUtil.setAndShrinkTextSize(holder.date, totalWidth, tradeOrder.mOrderTime, maxTextSize, minTextSize);
            holder.orderState.setText(tradeOrder.mStateDescribe);
            TextViewUtil.setAndShrinkTextSize(holder.orderNumberValue, orderNumberWidth, tradeOrder.mTrackNo, maxTextSize, minTextSize);

            // Old field rows are cleared first, because a recycled row still holds the rows added
            // by its previous bind.
            holder.contentLayout.removeAllViews();
            ArrayList<MidWareFieldPair> fieldList = tradeOrder.mFields;
            int itemCount = fieldList.size();
            int pairIndex = 0;
            // Walks the field list, inflating one row per pass. A normal pair takes the left half;
            // if the next pair is also normal, it takes the right half and is consumed. A "&Memo;"
            // pair always gets a row alone. For example, with name, code, price, "&Memo;reason",
            // count: name and code share row one, price sits alone in row two because the reason
            // is a memo, and the reason fills row three.
            while (pairIndex < itemCount) {
                MidWareFieldPair pair = fieldList.get(pairIndex);
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(TradeOrderDetailActivity.this).inflate(R.layout.trade_order_detail_item0, null);
                // 左侧Field
                TextView leftField = (TextView) itemLayout.findViewById(R.id.template_field_01);
                leftField.setTextColor(valueColor);
                // 左侧Value
                TextView leftValue = (TextView) itemLayout.findViewById(R.id.template_value_01);
                // 填充
                TextView blank = (TextView) itemLayout.findViewById(R.id.temlate_blank);
                // 右侧Field
                TextView rightField = (TextView) itemLayout.findViewById(R.id.template_field_02);
                rightField.setTextColor(valueColor);
                // 右侧value
                TextView rightValue = (TextView) itemLayout.findViewById(R.id.template_value_02);
                // The prefix "&Memo;" is six characters, so a label of exactly that length has no
                // visible text and only the value is shown. The value is set as plain text,
                // without the single-line and shrink calls used for paired values.
                if (pair.mText.startsWith("&Memo;")) {
                    // 一行完全展示
                    leftValue.setVisibility(View.VISIBLE);
                    blank.setVisibility(View.GONE);
                    rightField.setVisibility(View.GONE);
                    rightValue.setVisibility(View.GONE);
                    int len = pair.mText.length();
                    if (len == 6) {
                        // 只有前缀时仅显示值
                        leftField.setVisibility(View.GONE);
                        leftValue.setText(pair.mValue);
                    } else {
                        // >6位表示，字符串和值占用一行 格式 如：&Memo;成交明细 其中100股的成交价为100元\n其中100股的成交价为102元
                        leftField.setVisibility(View.VISIBLE);
                        leftField.setSingleLine(true);
                        // substring(6, len) drops the prefix, so "&Memo;成交明细" shows as "成交明细",
                        // limited to fieldWidth.
                        TextViewUtil.setAndShrinkTextSize(leftField, fieldWidth, pair.mText.substring(6, len), maxTextSize, minTextSize);
                        leftValue.setText(pair.mValue);
                    }
                } else {
                    // 展示左侧
                    leftField.setVisibility(View.VISIBLE);
                    leftValue.setVisibility(View.VISIBLE);
                    leftField.setSingleLine(true);
                    TextViewUtil.setAndShrinkTextSize(leftField, fieldWidth, pair.mText, maxTextSize, minTextSize);
                    leftValue.setSingleLine(true);
                    TextViewUtil.setAndShrinkTextSize(leftValue, valueWidth, pair.mValue, maxTextSize, minTextSize);
                    // 检查右侧是否存在输出项目
                    pairIndex++;
                    // pairIndex now points at the following pair. If that pair cannot go on the
                    // right, the index is stepped back so the loop's own increment lands on it
                    // next.
                    if (pairIndex < itemCount) {
                        MidWareFieldPair pairNext = fieldList.get(pairIndex);
                        if (!pairNext.mText.startsWith("&Memo;")) {
                            // 展示右侧
                            rightField.setVisibility(View.VISIBLE);
                            rightValue.setVisibility(View.VISIBLE);
                            rightField.setSingleLine(true);
                            TextViewUtil.setAndShrinkTextSize(rightField, fieldWidth, pairNext.mText, maxTextSize, minTextSize);
                            rightValue.setSingleLine(true);
                            TextViewUtil.setAndShrinkTextSize(rightValue, valueWidth, pairNext.mValue, maxTextSize, minTextSize);
                        } else {
                            blank.setVisibility(View.GONE);
                            rightField.setVisibility(View.GONE);
                            rightValue.setVisibility(View.GONE);
                            // A memo pair must not share a row, so the right half is hidden and
                            // this pair is left for the next pass to draw alone.
                            pairIndex--;
                        }
                    } else {
                        // When no pair follows the last field, that field ends its row alone with
                        // the right half hidden.
                        blank.setVisibility(View.GONE);
                        rightField.setVisibility(View.GONE);
                        rightValue.setVisibility(View.GONE);
                        pairIndex--;
                    }
                }

                // 添加item
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                // Every row, memo rows included, gets the fixed itemHeight from the resources.
                holder.contentLayout.addView(itemLayout, params);

                // Moves past the pair drawn on the left, or past the right one when two were
                // drawn.
                pairIndex++;
            }
        }

        /**
         * Holds the views found once per inflated row so that rebinding a recycled row skips the
         * lookups.
         */
        private class ViewHolder {
            private TextView description = null;
            private TextView date = null;
            private TextView orderState = null;
            private TextView orderNumberValue = null;

            private LinearLayout contentLayout = null;
            private LinearLayout descLayout = null;
            private LinearLayout infoLayout = null;
            private ImageView divider = null;
        }

    }

    // region 下线重登录部分
    private AlertDialog quitLoginDialog;

    @Override
    public void onPlugEvent(int eventId, String msgContent, Object plugInstance) {
        // Only event 1000 opens the logout dialog; any other event is ignored.
        if (eventId == 1000) {
            getQuitLoginDialog("警告", msgContent);
        }
    }

    public void getQuitLoginDialog(String title, String message) {
        // The dialog is built on the first call and then kept. Its title and message are set only
        // here, so later calls show the first event's text again.
        if (quitLoginDialog == null) {
            quitLoginDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm, the listener is removed before navigating, so later
                            // executer events no longer reach this page.
                            quitLoginDialog.dismiss();
                            // 停止监听
                            plugExecuter.removePlugEventListener(TradeOrderDetailActivity.this);
                            returnToLogin();
                        }
                    }).create();
        }
        // Not cancelable, so the back key cannot dismiss it. Only the confirm button closes it,
        // and that button always leads to returnToLogin.
        quitLoginDialog.setCancelable(false);
        TPShowDialogHelper.show(quitLoginDialog);
    }

    private void returnToLogin() {
        // 返回登录动作
        // 从用户状态报中能否看到港股交易tab tradeTabOpen，如果能，则跳转至港股交易登录界面
        boolean isShowHKTrade = false;
        // The trade-tab branch is taken only when HKValidityManager accepts the dealer, the
        // remote-control dynamic data is loaded and its tradeTabOpen flag is set. Otherwise the
        // login screen branch runs.
        if (HKValidityManager.getInstance().isHKTrader(dealerInfo)
                && RemoteControlAgentCenter.getInstance().dynamicData != null) {
            isShowHKTrade = RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen;
        }
        if (isShowHKTrade) {
            // 发送通知广播 要求清除当前登录信息
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_LOGIN_ACTION");
            // This action is sent without a permission, unlike the quit broadcast in the other
            // branch.
            sendBroadcast(intent);

            // 关闭所有界面 跳转到交易页面
            intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
            intent.putExtra("switch_sub_index", 1);
            intent.setClass(this, QQStockActivity.class);
            // CLEAR_TOP brings an existing main activity forward and closes the activities above
            // it. The extras ask it for the trade fragment and sub index 1.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // 发送通知广播 要求清除当前登录信息
            Intent intent = new Intent();
            intent.setAction("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION");
            sendBroadcast(intent, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
            Bundle bundle = new Bundle();
            // The login screen gets the dealer info and position 0 in a bundle. The two trailing
            // numbers are passed to TPActivityHelper unchanged.
            bundle.putSerializable("DealerInfo", dealerInfo);
            bundle.putInt("DealerPos", 0);
            TPActivityHelper.showActivity(this, TradeLoginActivity.class, bundle, 102, 110);
        }
        // Finishes in both branches, so this page never stays beneath the login or trade screen.
        finish();
    }

    // region 退出登录广播接收BroadcastReceiver
    public class TradeGoForegroundReceiver extends BroadcastReceiver {
        /**
         * An app-foreground broadcast shows the expired-login alert, whose confirm button returns
         * to login. The quit broadcast below is sent for any intent delivered here, under the same
         * permission used at registration.
         */
        @Override
        public void onReceive(Context iContext, Intent iIntent) {
            if (iIntent.getAction().equals("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_ACTION")) {
                showAlert(true, "警告", "登录信息过期");
            }
            Intent intent = new Intent();
            intent.setAction("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION");
            iContext.sendBroadcast(intent, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
        }
    }
    // endregion

    // endregion
}
