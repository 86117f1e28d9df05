/*
 * Launch task whose run requests the trade-time status config, passing null, and then requests
 * holiday data from the holiday manager.
 */
package com.tencent.portfolio.appinit.logic

import com.tencent.portfolio.holiday.HolidayManager
import com.tencent.portfolio.module.launchtask.task.MainTask
import com.tencent.portfolio.wuji.tradetimestatus.TradeTimeStatusWuJiConfig

class InitHalfScreenTradeTimeStatusConfigTask : MainTask() {
    override fun run() {
        TradeTimeStatusWuJiConfig.instance.requestConfig(null)
        HolidayManager.instance.requestHoliday()
    }
}
