/*
 * Shows the user's stock reminder list and lets them cancel a reminder. On each start or
 * pull-to-refresh, requestAlertStocks cancels any pending requests and asks StockAlertManager for
 * the codes that have reminders. onReqGetAlertStockCodeComplete saves those codes and asks
 * DataRequestCallCenter for their quote data. onReqRefreshStockDataComplete then orders that data
 * by the saved codes and hands it to the adapter. The adapter's delete dialog calls
 * makeRequestForSettingReminder, whose success callback reloads the list, while a failed request
 * or an empty code list clears the rows and shows a failure layout.
 */
package com.tencent.portfolio.find.personalcenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.request.AlertSettingCallCenter;
import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryItem;
import com.tencent.portfolio.alertsetting.request.AlertSettingTitleGen;
import com.tencent.portfolio.alertsetting.request.AlertSettingUpdateInfoItem;
import com.tencent.portfolio.alertsetting.request.AlettingSettingConfirmInfoItem;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqGetAlertStocksCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

public class StockMessageReminderActivity extends TPBaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AlertSettingCallCenter.AlertSettingDelegate, IReqGetAlertStocksCallBack, IReqRefreshStockDataCommonCallBack {
    private RelativeLayout listFailedLayout;
    private RelativeLayout rootLayout;
    private ImageView failedImage;
    private TextView failedText;
    private PullToRefreshListView listView;
    private View footerView;
    private StockMessageReminderAdapter adapter;

    /**
     * Rows shown, in the order of alertStockCodes. The same list object is given to the adapter
     * after a successful load, so filterStockData refilling it changes the adapter's data
     * directly.
     */
    private ArrayList<PortfolioStockData> stockDataList;
    /**
     * Codes from the latest alert-code response. It is null until the first response arrives, and
     * filterStockData does nothing while it is null.
     */
    private ArrayList<String> alertStockCodes;

    /**
     * Stays null when no user is logged in at creation; it is sent as the account in reminder
     * updates.
     */
    private String userAccount;
    /**
     * Ids of the pending code request and quote request, kept so a refresh or exit can cancel
     * them; both are 0 before any request.
     */
    private int alertStocksRequestId = 0;
    private int stockDataRequestId = 0;
    private View pushStatusView;
    private View divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_reminder);
        // initData must run before initViews, because initViews attaches the adapter that initData
        // creates and skips that step when it is null.
        initData();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QLog.d("StockMessageReminderActivity", "onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        QLog.d("StockMessageReminderActivity", "onResume()");
        // The push banner state is re-read on every resume, and the exposure event is reported
        // only when the banner ends up visible.
        updatePushTipVisibility();
        if (pushStatusView.getVisibility() == View.VISIBLE) {
            CBossReporter.reportEventName("jichu.xtsz_gupiaotixingshezhi.push_tips_baoguang");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        QLog.d("StockMessageReminderActivity", "onStop()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        QLog.d("StockMessageReminderActivity", "onStart()");
        // Reloading in onStart refreshes the list each time the page comes back to the foreground,
        // for example after returning from the stock details page.
        requestAlertStocks();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key that isValidKeyUp accepts is consumed and closes the page; every other
        // key returns false, reporting it as not handled.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
                handled = true;
                exitPage();
            }
        }
        return handled;
    }

    private void initData() {
        adapter = new StockMessageReminderAdapter(this);
        stockDataList = new ArrayList<>();

        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null && portfolioLogin.isLoggedIn()) {
            userAccount = portfolioLogin.getUserUIN();
        }
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_message_reminder);
        ImageView btnClose = (ImageView) findViewById(R.id.stock_message_reminder_close_button);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.stock_message_reminder_list_view);
        if (listView != null) {
            listView.setOnRefreshListener(this);
            // Only pull-down from the top is enabled, and it triggers onRefresh, which reloads the
            // codes.
            listView.setPullToRefreshOverScrollEnabled(false);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            ListView theListView = listView.getRefreshableView();
            theListView.setDivider(null);
            theListView.setOnItemClickListener(onItemClickListener);

            // The footer stays hidden until a successful load yields at least one row.
            footerView = LayoutInflater.from(this).inflate(R.layout.message_reminder_footer, null);
            footerView.setVisibility(View.GONE);
            theListView.addFooterView(footerView);

            if (adapter != null) {
                theListView.setAdapter(adapter);
            }
        }

        listFailedLayout = (RelativeLayout) findViewById(R.id.stock_message_reminder_list_failed_layout);
        failedImage = (ImageView) findViewById(R.id.stock_message_reminder_failed_img);
        failedText = (TextView) findViewById(R.id.stock_message_reminder_failed_txt);
        initPushTipViews();
    }

    private void initPushTipViews() {
        pushStatusView = findViewById(R.id.message_box_push_status_view);
        divider = findViewById(R.id.divider);
        // Closing the banner hides it for this visit and records the click time with the push
        // settings manager; whether it shows again on the next resume is decided by isCanShowTips.
        findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushStatusView.setVisibility(View.GONE);
                CPushSettingManager.INSTANCE.recordClickTime();
                CBossReporter.reportEventName("jichu.xtsz_gupiaotixingshezhi.push_tips_close_click");
            }
        });
        pushStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CPushSettingManager.INSTANCE.openSettingActivity(StockMessageReminderActivity.this);
                CBossReporter.reportEventName("jichu.xtsz_gupiaotixingshezhi.push_tips_open_click");
            }
        });
    }

    private void updatePushTipVisibility() {
        // Exactly one of the banner and the divider is visible at a time.
        if (CPushSettingManager.INSTANCE.isCanShowTips()) {
            pushStatusView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            pushStatusView.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }


    private void requestAlertStocks() {
        // Both pending requests are cancelled first, so only the new chain of requests delivers
        // results to this page.
        PortfolioDataRequestManager.Shared.cancelRequest(alertStocksRequestId);
        DataRequestCallCenter.Shared.cancelStockDataRequest(stockDataRequestId);
        alertStocksRequestId = StockAlertManager.Shared.getAlertStocks(this);
    }

    //  取消提醒设置
    public void makeRequestForSettingReminder(PortfolioStockData stockData) {
        // Pending alert-setting requests are released before submitting, so only this submission's
        // callback is expected.
        AlertSettingCallCenter.getInstance().releaseRequests();
        boolean jj = stockData.isJJ();
        // Three US index codes are compared case-insensitively and rewritten. For example,
        // "US.DJI" becomes "usDJI", and any other code is sent unchanged.
        String codeStr = stockData.mStockCode.toString(12);
        if (codeStr.equalsIgnoreCase("us.dji")) {
            codeStr = "usDJI";
        } else if (codeStr.equalsIgnoreCase("us.ixic")) {
            codeStr = "usIXIC";
        } else if (codeStr.equalsIgnoreCase("us.inx")) {
            codeStr = "usINX";
        }

        // Funds (isJJ) are submitted with true and "close", and other stocks with false and
        // "open"; the four middle arguments are always empty strings.
        if (jj) {
            AlertSettingCallCenter.getInstance().submitAlertSetting(userAccount, codeStr, true, "", "", "", "", "close", this);
        } else {
            AlertSettingCallCenter.getInstance().submitAlertSetting(userAccount, codeStr, false, "", "", "", "", "open", this);
        }
    }

    private void exitPage() {
        // All three kinds of pending requests are cancelled before closing, so none of them calls
        // back into the closed page.
        PortfolioDataRequestManager.Shared.cancelRequest(alertStocksRequestId);
        DataRequestCallCenter.Shared.cancelStockDataRequest(stockDataRequestId);
        AlertSettingCallCenter.getInstance().releaseRequests();
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Stops the refresh spinner, then hides the footer and empties the rows before showing the
     * failure layout. Code 1001 also sets the network-error image, text and toast, and 1002 sets
     * the no-reminders image and text. Any other value shows the layout with whatever image and
     * text it last had.
     */
    private void showLoadFailure(int errorno) {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        footerView.setVisibility(View.GONE);

        ArrayList<PortfolioStockData> stockList = new ArrayList<>();
        // A new empty list replaces the adapter's data, so the adapter stops sharing stockDataList
        // until the next successful load.
        adapter.setStockDataList(stockList);

        listFailedLayout.setVisibility(View.VISIBLE);
        if (errorno == 1001) {// 网络错误
            failedImage.setImageResource(R.drawable.news_hottopics_error);
            failedText.setText("网络错误，请下拉重试");
            DesignSpecificationToast.INSTANCE.showToast(this,"网络错误，请检查网络设置");
        } else if (errorno == 1002) {// 还未设置股票提醒数据
            failedImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_tip_view_nodata_for_setting));
            failedText.setText("您还未设置股票提醒数据");
        }
    }

    private void hideFailedLayout() {
        listFailedLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReqGetAlertStockCodeComplete(ArrayList<String> stockList) {
        hideFailedLayout();

        // A null or empty code list is shown as the 1002 state, and no quote request is made.
        if (stockList == null || stockList.size() == 0) {
            showLoadFailure(1002);
            return;
        }
        alertStockCodes = stockList;

        // The returned id is stored so the next refresh or exit can cancel this quote request.
        stockDataRequestId = DataRequestCallCenter.Shared.refreshStockDataCommon(stockList, false, this);
    }

    @Override
    public void onReqGetAlertStockCodeFailed(int errorno, int errorid) {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        // Both failure callbacks show the 1001 state whatever errorno they receive.
        showLoadFailure(1001);
    }

    @Override
    public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> stockList) {
        hideFailedLayout();

        if (listView != null) {
            listView.onRefreshComplete();
        }

        // The rows are filtered and reordered before the adapter update, so the adapter only ever
        // sees the final order.
        filterStockData(stockList);

        if (adapter != null) {
            adapter.setStockDataList(stockDataList);
            if (stockDataList != null && stockDataList.size() > 0) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds stockDataList in the order of alertStockCodes, taking for each code the first quote
     * whose code string equals it. Example: codes [A, B, C] with quotes [C, A] give [A, C], and B
     * is dropped. A code listed twice adds its quote twice. If either list is null, stockDataList
     * keeps its previous contents.
     */
    private void filterStockData(ArrayList<PortfolioStockData> stockList) {
        if (stockList != null && alertStockCodes != null) {
            stockDataList.clear();

            for (String stockCode : alertStockCodes) {
                for (PortfolioStockData data : stockList) {
                    if (data.getStockCodeStr() != null && data.getStockCodeStr().equals(stockCode)) {
                        stockDataList.add(data);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onReqRefreshStockDataFailed(int errorno, int errorid) {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        showLoadFailure(1001);
    }

    /**
     * Passes the full row list and index i - 1 to the stock details page, so list position 1 opens
     * row 0. Nothing happens when the list is empty or i is greater than the row count.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (stockDataList != null && stockDataList.size() > 0) {
                if (i > stockDataList.size())
                    return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("simpledatalist", stockDataList);
                bundle.putInt("current", i - 1);
                TPActivityHelper.showActivity(StockMessageReminderActivity.this, StockDetailsActivity.class, bundle, 102, 101);
            }
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestAlertStocks();
    }

    /**
     * The remaining AlertSettingDelegate callbacks are not used by this page and do nothing.
     */
    @Override
    public void onAlertSettingQtDataCompleted(AlertSettingTitleGen qtTitle) {
    }

    @Override
    public void onAlertSettingQtDataFailed(String desc, int error, int errorid) {
    }

    @Override
    public void onAlertSettingSubmitComplete(AlertSettingUpdateInfoItem updateInfo) {
        // On success a toast confirms and the list is reloaded from the server, so it reflects the
        // change.
        TPToast.showToast(rootLayout, "成功取消提醒设置");
        requestAlertStocks();
    }

    @Override
    public void onAlertSettingSubmitFailed(String desc, int error, int errorid) {
        TPToast.showToast(rootLayout, "取消失败，请重试");
    }

    @Override
    public void onAlertSettingConfirmComplete(AlettingSettingConfirmInfoItem confirmInfo) {
    }

    @Override
    public void onAlertSettingConfirmFailed(String desc, int error, int errorid) {
    }

    @Override
    public void onAlertSettingAlertHistoryDataCompleted(AlertSettingHistoryItem alertHistoryInfo) {
    }

    @Override
    public void onAlertSettingAlertHistoryDataFailed(String desc, int error, int errorid) {
    }
}
