package com.tencent.portfolio.alertsetting.view;

import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryItem;

/**
 * 提醒设置View
 */
public interface IAlertSettingStockView extends IAlertSettingBaseView {
    //更新GGYB页
    void updateGGYBView(AlertSettingHistoryItem model);
    //更新编辑项
    void updateEditView(AlertSettingHistoryItem model);
}
