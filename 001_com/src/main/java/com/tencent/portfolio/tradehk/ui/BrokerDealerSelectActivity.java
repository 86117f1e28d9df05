/*
 * Screen that lists Hong Kong brokers and opens a broker's trade page when its row is tapped. On
 * create and on every new intent it starts a BrokerDealerDataRequest, which stores the parsed
 * brokers in HKTradeDataUtil. When the request completes, the screen reads that shared list into
 * the adapter. The adapter drops the broker whose ID came in the intent's "brokerageID" extra. A
 * failed load shows a retry message, and tapping it reloads. The screen also closes itself when it
 * receives the close-trade-list broadcast action.
 */
package com.tencent.portfolio.tradehk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.tradehk.helper.TradeHKHelper;
import com.tencent.portfolio.tradehk.request.BrokerDealerDataRequest;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.Iterator;
import java.util.List;

public class BrokerDealerSelectActivity extends TradeBaseActivity implements TPAsyncRequest.TPAsyncRequestCallback {
    private BrokerDealerSelectListAdapter adapter;
    private CloseTradeListBroadcastReceiver closeReceiver;
    private IntentFilter filter;
    /**
     * Holds the one in-flight request. It is replaced on each load and nulled when a callback
     * arrives or the activity is destroyed.
     */
    private BrokerDealerDataRequest dataRequest = null;
    private LinearLayout loadingView = null;
    private TextView loadingText = null;
    private ProgressBar loadingIcon = null;
    private ImageView warningIcon = null;
    private ListView listView = null;
    /**
     * Handed to the adapter so the trade page opened for a broker receives this stock.
     */
    protected BaseStockData stockData = null;
    private View privacyView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be absent, in which case stockData stays null.
        this.stockData = (BaseStockData) getIntent().getSerializableExtra("BaseStockData");
        setContentView(R.layout.brokerdealer_select_activity);
        ((ImageView) findViewById(R.id.broker_dealer_navi_btn_Cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(BrokerDealerSelectActivity.this);
            }
        });
        this.loadingView = (LinearLayout) findViewById(R.id.loading_tips_view);
        this.loadingText = (TextView) findViewById(R.id.loading_tips_word);
        this.loadingIcon = (ProgressBar) findViewById(R.id.loading_tips_icon);
        this.warningIcon = (ImageView) findViewById(R.id.warning_tips_view);
        this.privacyView = findViewById(R.id.hk_abroad_privacy);
        // Hidden until a completed load finds broker H014 in the list.
        this.privacyView.setVisibility(View.GONE);
        LinearLayout linearLayout = this.loadingView;
        // The loading view doubles as the retry button. A tap reloads only while the spinner is
        // hidden, which is the failed state, so taps during a load don't start duplicate requests.
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrokerDealerSelectActivity.this.loadingIcon.getVisibility() != View.VISIBLE) {
                        BrokerDealerSelectActivity.this.loadBrokerList();
                    }
                }
            });
        }
        this.listView = (ListView) findViewById(R.id.lv_hkaccount);
        this.adapter = new BrokerDealerSelectListAdapter(this);
        this.adapter.setStockData(this.stockData);
        // Set before any load finishes, so the adapter's filter is in place when setTraders runs.
        String brokerageID = (String) getIntent().getSerializableExtra("brokerageID");
        this.adapter.setBrokerageId(brokerageID);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check protects adapter.onItemClick, which indexes its list without
                // checking.
                if (BrokerDealerSelectActivity.this.adapter != null && position >= 0 && position < BrokerDealerSelectActivity.this.adapter.getCount()) {
                    BrokerDealerSelectActivity.this.adapter.onItemClick(position);
                }
            }
        });
        loadBrokerList();
        this.filter = new IntentFilter();
        this.filter.addAction("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_LIST_ACTION");
        this.closeReceiver = new CloseTradeListBroadcastReceiver();
        // Registered after the first load starts and unregistered in onDestroy.
        TradeBroadcastCompat.registerReceiverWithoutPermission(this, this.closeReceiver, this.filter);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back-key release closes the screen through TPActivityHelper instead of the default back
        // handling, when the base class accepts the key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BossMDUtils.report("open_hk_broker_list_page");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent is needed so the getIntent calls below read the new extras rather than the
        // ones from the original launch.
        setIntent(intent);
        this.stockData = (BaseStockData) getIntent().getSerializableExtra("BaseStockData");
        String brokerageID = (String) getIntent().getSerializableExtra("brokerageID");
        if (this.adapter != null) {
            this.adapter.setStockData(this.stockData);
            this.adapter.setBrokerageId(brokerageID);
        }
        // Each new intent starts a fresh request; loadBrokerList cancels a pending one first.
        loadBrokerList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops logo downloads that adapter rows may still have pending.
        TPImageCache.shared().cancelAllAsyncGetImage();
        // Cancels the outstanding request so it is not left running after the activity is gone.
        if (this.dataRequest != null) {
            this.dataRequest.cancelRequest();
            this.dataRequest = null;
        }
        TradeBroadcastCompat.unregisterReceiver(this, this.closeReceiver);
    }

    protected void loadBrokerList() {
        LoginComponent component = MDMG.getComponent(LoginComponent.class);
        // Logged-out users send the fixed uin "10000", so the list loads without a login.
        String uin = component.isLoggedIn() ? component.getUserId() : "10000";
        String url = String.format(DomainManager.INSTANCE.getHKTradePortfolioServer() + "/ifzqfinance/appstock/app/qslist/get?uin=%s&app=android&version=%d", uin, 1);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // The hash code 1098 differs from HKRequestManager's and no tag is set, since this
        // activity is its own callback.
        request.reqHashCode = 1098;
        // The previous request is cancelled before the field is overwritten, so the activity holds
        // at most one live request.
        if (this.dataRequest != null) {
            this.dataRequest.cancelRequest();
        }
        this.dataRequest = new BrokerDealerDataRequest(this);
        this.dataRequest.startHttpThread("syncQuanShangReq");
        this.dataRequest.doRequest(request);
        showLoading();
    }

    protected void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingIcon.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.VISIBLE);
        this.warningIcon.setVisibility(View.GONE);
        // The text reads "Loading data".
        this.loadingText.setText("数据加载中");
    }

    protected void showLoadFailed() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingIcon.setVisibility(View.GONE);
        this.warningIcon.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.VISIBLE);
        // The text reads "Failed to load the broker list, please retry". Because the spinner is
        // hidden, a tap on the loading view now triggers a reload.
        this.loadingText.setText("券商列表加载失败，请重试");
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct packet) {
        // The packet is not read. The brokers come from HKTradeDataUtil, which the request's parse
        // step updated on its worker thread.
        if (this.dataRequest != null) {
            this.dataRequest.stop_working_thread();
            this.dataRequest = null;
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
        if (this.adapter != null) {
            List<HKTraderInfo> traders = HKTradeDataUtil.getInstance().traderInfos;
            // The adapter copies and filters the shared list and does not keep a reference to it.
            this.adapter.setTraders(traders);
            if (traders != null) {
                // The privacy entry is shown only when broker H014 is in the list
                Iterator<HKTraderInfo> it = traders.iterator();
                while (true) {
                    // With no H014 entry the method returns here, and privacyView keeps its
                    // current visibility. The ID match ignores case.
                    if (!it.hasNext()) {
                        return;
                    }
                    HKTraderInfo info = it.next();
                    if ("H014".equalsIgnoreCase(info.mTraderID)) {
                        break;
                    }
                }
                this.privacyView.setVisibility(View.VISIBLE);
                this.privacyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TradeHKHelper.openProtocolPage(BrokerDealerSelectActivity.this.getContext());
                    }
                });
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct packet) {
        // Stops and drops the request just as the success path does, so a retry starts from a
        // clean state.
        if (this.dataRequest != null) {
            this.dataRequest.stop_working_thread();
            this.dataRequest = null;
        }
        showLoadFailed();
    }

    private void closeActivity() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the close-trade-list action registered in onCreate.
     */
    private class CloseTradeListBroadcastReceiver extends BroadcastReceiver {
        private CloseTradeListBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BrokerDealerSelectActivity.this.closeActivity();
        }
    }
}
