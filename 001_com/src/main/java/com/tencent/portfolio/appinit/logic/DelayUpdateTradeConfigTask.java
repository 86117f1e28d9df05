/*
 * Requests trade-related configuration through TradeWuJiConfig and applies it at start-up. For a
 * non-empty response, each item is matched by configKey. recoverOldTradePage, sensitiveLog and
 * data_report_disable are switches that read as on only when switchX equals 1, while
 * supportTradeEmbedVersion passes its sdkVersion through. The whole response, including items with
 * other keys, is then saved to a local file. A null or empty response, or a failed request,
 * changes nothing stored.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.tradex.hs.dispatch.TradeRecoverManager;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.wuji.tradeConfig.TradeConfigItem;
import com.tencent.portfolio.wuji.tradeConfig.TradeConfigsResponse;
import com.tencent.portfolio.wuji.tradeConfig.TradeWuJiConfig;

/**
 * 归类交易配置任务
 * 1、从无极拉取交易相关配置，存储到本地
 */
public class DelayUpdateTradeConfigTask extends MainTask {

    @Override
    public void run() {
        PLog.log(PLogTag.TRADE_LOG, "延迟初始化任务 DelayUpdateTradeConfigTask 开始执行!");

        TradeWuJiConfig.ConfigCallback<TradeConfigsResponse> callback = new TradeWuJiConfig.ConfigCallback<TradeConfigsResponse>() {
            @Override
            public void onResponse(TradeConfigsResponse tradeConfigsResponse) {
                if (tradeConfigsResponse != null && tradeConfigsResponse.data != null
                        && !tradeConfigsResponse.data.isEmpty()) {
                    PLog.log(PLogTag.TRADE_LOG, "交易配置：" + tradeConfigsResponse.data);
                    for (TradeConfigItem configItem : tradeConfigsResponse.data) {
                        // Null items are skipped without affecting the rest of the list.
                        if (configItem == null) {
                            continue;
                        }
                        if ("recoverOldTradePage".equals(configItem.configKey)) {
                            PLog.log(PLogTag.TRADE_LOG, "无极配置恢复历史二级交易页面标记：" + configItem.switchX);
                            // Any switchX other than 1, such as 0 or 2, turns the flag off.
                            TradeRecoverManager.INSTANCE.setIsRecoverOldTradePageActivity(configItem.switchX == 1);
                        } else if ("supportTradeEmbedVersion".equals(configItem.configKey)) {
                            PLog.log(PLogTag.TRADE_LOG, "无极配置半屏最低支持版本标记：" + configItem.sdkVersion);
                            TradeRecoverManager.INSTANCE.setSupportTradeEmbedVersion(configItem.sdkVersion);
                        } else if ("sensitiveLog".equals(configItem.configKey)) {
                            PLog.log(PLogTag.TRADE_LOG, "无极配置开启敏感日志标记：" + configItem.switchX);
                            // The sensitive-log and data-report switches are persisted through
                            // TPMmkvUtil, unlike the two values above, which go to
                            // TradeRecoverManager.
                            TPMmkvUtil.putBoolean(
                                    "trade_open_sensitive_log_key",
                                    configItem.switchX == 1
                            );
                        } else if ("data_report_disable".equals(configItem.configKey)) {
                            TPMmkvUtil.putBoolean(
                                    "disable_data_report",
                                    configItem.switchX == 1
                            );
                        }
                    }
                    // Saving happens only after every item is applied and only inside the
                    // non-empty branch, so the previous file stays when nothing usable arrives.
                    String fullPath = TPPathUtil.getFullPath("tradex_configs.d", 8577914);
                    TPFileHandle.writeObjectToFilePath(tradeConfigsResponse, fullPath);
                }
            }

            @Override
            public void onFailed() {
                PLog.log(PLogTag.TRADE_LOG, "拉取交易配置失败接口请求异常");
            }
        };
        TradeWuJiConfig.INSTANCE.requestConfig(callback);
    }
}
