/*
 * Drives the stock alert-setting screen through AlertSettingCallCenter with the same load, submit
 * and confirm chain as the JZ presenter, but forwards the alertOn value it was built with instead
 * of a fixed true. Loading sends a quote request with a reformatted code, then asks for the alert
 * history and fills the edit, GGYB and JZ views from it. A submit answered with check code "102"
 * stops at a limit toast. Any other answer triggers a confirm-status request 500 ms later, which
 * updates StockAlertManager and closes the view.
 */
package com.tencent.portfolio.alertsetting.presenter;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.alertsetting.request.AlertSettingCallCenter;
import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryItem;
import com.tencent.portfolio.alertsetting.request.AlertSettingTitleGen;
import com.tencent.portfolio.alertsetting.request.AlertSettingUpdateInfoItem;
import com.tencent.portfolio.alertsetting.request.AlettingSettingConfirmInfoItem;
import com.tencent.portfolio.alertsetting.view.IAlertSettingStockView;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.logic.StockAlertManager;

public class AlertSettingStockPresenter implements IAlertSettingStockPresenter {
    private Activity activity;
    /**
     * Fixed at construction and passed unchanged to the history, submit and confirm requests.
     */
    private boolean alertOn;
    private String stockCode;
    private String stockName;
    private BaseStockData stockData;
    private int type;
    private IAlertSettingStockView view;

    public AlertSettingStockPresenter(IAlertSettingStockView view, Activity activity, String stockCode, int stockType, BaseStockData stockData, boolean alertOn, String stockName) {
        this.view = view;
        this.activity = activity;
        this.stockCode = stockCode;
        this.type = stockType;
        this.stockData = stockData;
        this.alertOn = alertOn;
        this.stockName = stockName;
    }

    @Override
    public void requestAlertSettingData() {
        // Only the quote request uses the reformatted code; history, submit and confirm send the
        // original stockCode.
        String requestStockCode = this.stockCode;
        // strip the exchange suffix and turn remaining dots into "__" for the request
        if (this.type == 6) {
            // Example for type 6: "BRK.A.N" drops ".N" to "BRK.A" and becomes "BRK__A", and
            // "AAPL.OQ" drops ".OQ" to "AAPL"; a type 6 code with none of these suffixes is sent
            // unchanged, dots included.
            if (this.stockCode.endsWith(".N")) {
                requestStockCode = this.stockCode.substring(0, this.stockCode.length() - 2);
                if (requestStockCode.contains(".")) {
                    requestStockCode = requestStockCode.replace(".", "__");
                }
            } else if (this.stockCode.endsWith(".OQ") || this.stockCode.endsWith(".AM") || this.stockCode.endsWith(".PS")) {
                requestStockCode = this.stockCode.substring(0, this.stockCode.length() - 3);
                if (requestStockCode.contains(".")) {
                    requestStockCode = requestStockCode.replace(".", "__");
                }
            }
        } else if (this.type == 7 && requestStockCode.contains(".")) {
            requestStockCode = requestStockCode.replace(".", "__");
        }
        AlertSettingCallCenter.getInstance().requestQt(requestStockCode, this.type, this.stockData, this);
    }

    public void requestAlertHistory() {
        AlertSettingCallCenter.getInstance().requestAlertHistory(this.stockName, this.stockCode, this.alertOn, this);
    }

    public void refreshAlertHistory() {
        AlertSettingCallCenter.getInstance().requestConfirmStatus(this.stockName, this.stockCode, this.alertOn, this);
    }

    @Override
    public void submitAlertSetting(String gbCheckValue, String ssCheckValue, String xhCheckValue, String ggCheckValue, String jzCheckValue) {
        AlertSettingCallCenter.getInstance().submitAlertSetting(this.stockName, this.stockCode, this.alertOn, gbCheckValue, ssCheckValue, xhCheckValue, ggCheckValue, jzCheckValue, this);
    }

    @Override
    public void cancelRequest() {
        AlertSettingCallCenter.getInstance().releaseRequests();
    }

    @Override
    public void onAlertSettingQtDataCompleted(AlertSettingTitleGen item) {
        if (this.view != null) {
            this.view.setAlertSettingQtData(item);
        }
        // Unlike the view update above, the history request is made even when view is null.
        requestAlertHistory();
    }

    @Override
    public void onAlertSettingQtDataFailed(String errorString, int errorCode, int subErrorCode) {
        if (this.view != null) {
            this.view.dismissLoadingProgressDialog();
            // A non-zero errorCode shows the network-error dialog; zero shows the load-failure
            // dialog.
            if (errorCode != 0) {
                this.view.showDialogYes("网络请求错误！");
            } else {
                this.view.showDialogYes("提醒加载失败！");
            }
        }
    }

    @Override
    public void onAlertSettingAlertHistoryDataCompleted(AlertSettingHistoryItem item) {
        if (this.view != null) {
            // A null item skips all three view updates but still ends the loading dialog.
            if (item != null) {
                this.view.updateEditView(item);
                this.view.updateGGYBView(item);
                this.view.updateJZView(item);
            }
            this.view.dismissLoadingProgressDialog();
        }
    }

    @Override
    public void onAlertSettingAlertHistoryDataFailed(String errorString, int errorCode, int subErrorCode) {
        if (this.view != null) {
            this.view.dismissLoadingProgressDialog();
            if (errorCode != 0) {
                this.view.showDialogYes("网络请求错误！");
            } else {
                this.view.showDialogYes("提醒加载失败！");
            }
        }
    }

    @Override
    public void onAlertSettingSubmitComplete(AlertSettingUpdateInfoItem item) {
        if (item == null || this.view == null) {
            return;
        }
        // On check code "102" the user is told the alert limit is reached, and no confirm request
        // is made.
        if ("102".equals(item.getCheckInfoMsg())) {
            this.view.dismissProgressDialog();
            if (this.activity != null) {
                TPToast.showToast((ViewGroup) this.activity.getWindow().getDecorView(), "您设置提醒的股票已达上限，请取消其它股票后继续。", 2.0f, -3);
                return;
            }
            return;
        }
        // The Handler uses the looper of the calling thread; 500 ms later the confirm-status
        // request runs, and its callbacks finish the flow.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertSettingStockPresenter.this.refreshAlertHistory();
            }
        }, 500);
    }

    @Override
    public void onAlertSettingSubmitFailed(String errorString, int errorCode, int subErrorCode) {
        if (this.view != null) {
            this.view.dismissProgressDialog();
            if (this.activity != null) {
                TPToast.showToast((ViewGroup) this.activity.getWindow().getDecorView(), "更新失败!", 2.0f, -3);
            }
        }
    }

    @Override
    public void onAlertSettingConfirmComplete(AlettingSettingConfirmInfoItem item) {
        if (this.view != null) {
            if (item != null) {
                // StockAlertManager is keyed by the original stockCode, not the reformatted code
                // sent to requestQt.
                StockAlertManager.Shared.setAlertStocks(this.stockCode, item.isSetAlert());
            }
            this.view.dismissProgressDialog();
            // The change flag is set and the screen closed even if item was null.
            this.view.setHasChangeStockReminder(true);
            this.view.returnBack();
        }
    }

    @Override
    public void onAlertSettingConfirmFailed(String errorString, int errorCode, int subErrorCode) {
        if (this.view != null) {
            this.view.dismissProgressDialog();
            if (this.activity != null) {
                // Reachable only after a successful submit, so the message says the parameters
                // were saved but the status update failed.
                TPToast.showToast((ViewGroup) this.activity.getWindow().getDecorView(), "提醒参数提交已成功，提醒状态更新失败!", 2.0f, -3);
            }
        }
    }
}
