/*
 * Declares the view contract that alert-setting screens implement, so calling code can push loaded
 * history and title data into a screen, report results back to the user and close its progress
 * dialogs without knowing the concrete view class.
 */
package com.tencent.portfolio.alertsetting.view;

import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryItem;
import com.tencent.portfolio.alertsetting.request.AlertSettingTitleGen;

/**
 * 提醒设置基础View
 */
public interface IAlertSettingBaseView {
    //更新JZ页
    void updateJZView(AlertSettingHistoryItem model);

    void setAlertSettingQtData(AlertSettingTitleGen alertSettingTitleGen);

    void returnBack();

    void showDialogYes(String message);

    void setHasChangeStockReminder(boolean hasChangeStockReminder);

    void dismissLoadingProgressDialog();
    void dismissProgressDialog();
}
