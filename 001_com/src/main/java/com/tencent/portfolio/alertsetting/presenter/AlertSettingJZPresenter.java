/*
 * Drives the JZ alert-setting screen through AlertSettingCallCenter, passing true as the boolean
 * argument of the history, submit and confirm calls. Loading chains two requests: the quote result
 * goes to setAlertSettingQtData and then triggers the alert-history request, whose result fills
 * the JZ view and ends the loading dialog. Submitting runs the update, and unless the server
 * answers with check code "102" it asks for the confirm status 500 ms later. That answer records
 * the alert state in StockAlertManager and closes the view. Every callback does nothing when view
 * is null.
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
import com.tencent.portfolio.alertsetting.view.IAlertSettingJZView;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.logic.StockAlertManager;

public class AlertSettingJZPresenter implements IAlertSettingJZPresenter {
    private Activity activity;
    private String stockCode;
    private String stockName;
    private BaseStockData stockData;
    /**
     * Passed to requestQt only; unlike the stock presenter, the code goes to the quote request
     * unchanged.
     */
    private int type;
    private IAlertSettingJZView view;

    public AlertSettingJZPresenter(IAlertSettingJZView view, Activity activity, String stockCode, int stockType, BaseStockData stockData, String stockName) {
        this.view = view;
        this.activity = activity;
        this.stockCode = stockCode;
        this.type = stockType;
        this.stockData = stockData;
        this.stockName = stockName;
    }

    @Override
    public void requestAlertSettingData() {
        AlertSettingCallCenter.getInstance().requestQt(this.stockCode, this.type, this.stockData, this);
    }

    public void requestAlertHistory() {
        AlertSettingCallCenter.getInstance().requestAlertHistory(this.stockName, this.stockCode, true, this);
    }

    @Override
    public void submitAlertSetting(String gbCheckValue, String ssCheckValue, String xhCheckValue, String ggCheckValue, String jzCheckValue) {
        AlertSettingCallCenter.getInstance().submitAlertSetting(this.stockName, this.stockCode, true, gbCheckValue, ssCheckValue, xhCheckValue, ggCheckValue, jzCheckValue, this);
    }

    /**
     * Named as a refresh, but it calls requestConfirmStatus. Its completion stores the alert state
     * and closes the view.
     */
    public void refreshAlertHistory() {
        AlertSettingCallCenter.getInstance().requestConfirmStatus(this.stockName, this.stockCode, true, this);
    }

    @Override
    public void cancelRequest() {
        AlertSettingCallCenter.getInstance().releaseRequests();
    }

    @Override
    public void onAlertSettingQtDataCompleted(AlertSettingTitleGen item) {
        if (this.view != null) {
            this.view.setAlertSettingQtData(item);
            // History is requested only after quote data has been set, and not at all when view is
            // null.
            requestAlertHistory();
        }
    }

    @Override
    public void onAlertSettingQtDataFailed(String errorString, int errorCode, int subErrorCode) {
        if (this.view != null) {
            this.view.dismissLoadingProgressDialog();
            // A non-zero errorCode gets the network-error dialog; zero gets the load-failure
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
            this.view.updateJZView(item);
            // History is the last loading step, so the loading dialog closes here or on a failure
            // callback.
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
        // On check code "102" the toast tells the user the alert limit is reached, and no confirm
        // request follows.
        if ("102".equals(item.getCheckInfoMsg())) {
            this.view.dismissProgressDialog();
            if (this.activity != null) {
                TPToast.showToast((ViewGroup) this.activity.getWindow().getDecorView(), "您设置提醒的股票已达上限，请取消其它股票后继续。", 2.0f, -3);
                return;
            }
            return;
        }
        // new Handler() binds to the looper of the thread delivering this callback; after 500 ms
        // it requests the confirm status, whose callbacks end the flow.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertSettingJZPresenter.this.refreshAlertHistory();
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
                // Only a non-null item updates the shared alert state; the view still closes
                // either way.
                StockAlertManager.Shared.setAlertStocks(this.stockCode, item.isSetAlert());
            }
            this.view.dismissProgressDialog();
            // Marks the reminder as changed before returning, even when item was null.
            this.view.setHasChangeStockReminder(true);
            this.view.returnBack();
        }
    }

    @Override
    public void onAlertSettingConfirmFailed(String errorString, int errorCode, int subErrorCode) {
        if (this.view != null) {
            this.view.dismissProgressDialog();
            if (this.activity != null) {
                // Reached only after a successful submit, so the toast says the parameters were
                // saved but the status update failed.
                TPToast.showToast((ViewGroup) this.activity.getWindow().getDecorView(), "提醒参数提交已成功，提醒状态更新失败!", 2.0f, -3);
            }
        }
    }
}
