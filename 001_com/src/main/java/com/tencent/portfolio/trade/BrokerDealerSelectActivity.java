/*
 * Screen that lists the brokers available for trading and opens the one tapped, carrying along the
 * stock passed in the "BaseStockData" extra. onCreate wires the views and list adapter, starts
 * loadData and registers a receiver for the close-list broadcast; onDestroy cancels any pending
 * request and unregisters it. loadData sends an HTTP request through BrokerDealerDataRequest and
 * shows the loading state. The request reports back through onRequestComplete, which fills the
 * adapter from HKTradeDataUtil, or onReqeustFailed, which shows a failure message that can be
 * tapped to retry. onNewIntent swaps in the new stock and reloads.
 */
package com.tencent.portfolio.trade;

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

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.hk.request.BrokerDealerDataRequest;
import com.tencent.portfolio.tradebase.TradeBaseActivity;

/**
 * Implements the request callback so that the BrokerDealerDataRequest built with this can report
 * completion or failure here.
 */
public class BrokerDealerSelectActivity extends TradeBaseActivity implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Non-null only while a load is in flight; both callbacks and onDestroy clear it.
     */
    private BrokerDealerDataRequest dataRequest = null;
    private LinearLayout loadingTipsView = null;
    private TextView loadingTipsWord = null;
    private ProgressBar loadingTipsIcon = null;
    private ImageView warningTipsView = null;
    private ListView listView;
    private BrokerDealerSelectListAdapter adapter;
    /**
     * May be null when the extra is absent; it is forwarded to the adapter so the chosen trader
     * opens with this stock.
     */
    protected BaseStockData stockData;
    
    /**
     * Registered in onCreate and unregistered in onDestroy; receiving the close action finishes
     * this screen.
     */
    private CloseTradeListBroadcastReceiver closeReceiver;
    private IntentFilter intentFilter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        stockData = (BaseStockData) intent.getSerializableExtra("BaseStockData");
        
        setContentView(R.layout.brokerdealer_select_activity);
        ImageView btnCancel = (ImageView) findViewById(R.id.broker_dealer_navi_btn_Cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TPActivityHelper.closeActivity(BrokerDealerSelectActivity.this);
                
            }
        });
        loadingTipsView = (LinearLayout) this.findViewById(R.id.loading_tips_view);
        loadingTipsWord = (TextView) this.findViewById(R.id.loading_tips_word);
        loadingTipsIcon = (ProgressBar) this.findViewById(R.id.loading_tips_icon);
        warningTipsView = (ImageView) this.findViewById(R.id.warning_tips_view);
        // A tap retries only when the spinner is hidden, which showLoadFailed does; during a load
        // showLoading keeps it visible, so repeated taps cannot start a second request.
        if (loadingTipsView != null) {
            loadingTipsView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    if (loadingTipsIcon.getVisibility() != View.VISIBLE) {
                        loadData();
                    }
                }
            });
        }
        
        listView = (ListView) findViewById(R.id.lv_hkaccount);
        adapter = new BrokerDealerSelectListAdapter(this);
        adapter.setStockData(stockData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Guards the adapter call against a position outside the current list, since
                // openTrader does no bounds check of its own.
                if (adapter != null && pos >= 0 && pos < adapter.getCount()) {
                    adapter.openTrader(pos);
                }
            }
        });
        
        loadData();
        
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_LIST_ACTION");
        closeReceiver = new CloseTradeListBroadcastReceiver();
        registerReceiver(closeReceiver,intentFilter);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(this);
            return true;
        }
        
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent call below read the new extras and not those of the intent
        // that first started the activity.
        setIntent(intent);
        
        stockData = (BaseStockData) getIntent().getSerializableExtra("BaseStockData");
        if (adapter != null) {
            adapter.setStockData(stockData);
        }
        
        loadData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TPImageCache.shared().cancelAllAsyncGetImage();
        if (dataRequest != null) {
            // Cancelling stops a load still running when the screen goes away, so no callback
            // reaches a destroyed activity.
            dataRequest.cancelRequest();
            dataRequest = null;
        }
        unregisterReceiver(closeReceiver);
    }
    
    /**
     * 加载券商列表
     */
    protected void loadData() {
        PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // A user who is not logged in is sent as the guest uin; otherwise the account's UIN is
        // used.
        String uin = "10000"; // 默认guest
        if (loginComponent != null && loginComponent.isLogin()) {
            uin = loginComponent.getUserUIN();
        }
        
        String server = DomainManager.INSTANCE.getHKTradePortfolioServer();
        String packageUrl = server + "/ifzqfinance/appstock/app/qslist/get?uin=%s&app=android&version=%d";
        
        // With uin "12345" this gives server +
        // "/ifzqfinance/appstock/app/qslist/get?uin=12345&app=android&version=1".
        String url = String.format(packageUrl, uin, 1);
        
        TPAsyncRequest.AsyncRequestStruct rs = new TPAsyncRequest.AsyncRequestStruct();
        rs.url = PMIGReport.combineUrl(url);
        rs.reqHashCode = 1098;
        
        // Each load creates a fresh request with its own worker thread. The thread is stopped and
        // the reference cleared in both completion callbacks; a request still pending is cancelled
        // here before it is replaced, so its callback cannot arrive.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
        }
        dataRequest = new BrokerDealerDataRequest(this);
        dataRequest.startHttpThread("syncQuanShangReq");
        dataRequest.doRequest(rs);
        
        // Shown after the request is started; making the spinner visible also disables the retry
        // tap.
        this.showLoading();
    }
    
    /**
     * 显示正在加载提示
     */
    protected void showLoading() {
        loadingTipsView.setVisibility(View.VISIBLE);
        loadingTipsIcon.setVisibility(View.VISIBLE);
        loadingTipsWord.setVisibility(View.VISIBLE);
        
        warningTipsView.setVisibility(View.GONE);
        
        loadingTipsWord.setText("数据加载中");
    }
    
    /**
     * 呈现加载失败
     */
    protected void showLoadFailed() {
        loadingTipsView.setVisibility(View.VISIBLE);
        loadingTipsIcon.setVisibility(View.GONE);
        
        warningTipsView.setVisibility(View.VISIBLE);
        loadingTipsWord.setVisibility(View.VISIBLE);
        
        loadingTipsWord.setText("券商列表加载失败，请重试");
    }
    
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct rs) {
        // Stopping the worker thread and clearing the field here pairs with the fresh thread that
        // each loadData starts.
        if (dataRequest != null) {
            dataRequest.stop_working_thread();
            dataRequest = null;
        }

        if (loadingTipsView != null) {
            loadingTipsView.setVisibility(View.GONE);
        }
        
        if (adapter != null) {
            // The rows come from HKTradeDataUtil's traderList, not from rs; the adapter copies
            // that list.
            adapter.setTraders(HKTradeDataUtil.getInstance().traderList);
        }

    }
    
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct rs) {
        if (dataRequest != null) {
            dataRequest.stop_working_thread();
            dataRequest = null;
        }
        
        // showLoadFailed hides the spinner, which turns the tips view into a retry button.
        this.showLoadFailed();
    }
    
    private void closeSelf(){
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Any broadcast matching the filter closes this screen, whatever extras it carries.
     */
    private class CloseTradeListBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            closeSelf();
        }
    }
}
