/*
 * Builds the holding-ratio info alert for the fund holding tab. Its visibility follows the page's
 * showHoldInfoAlert flag. Its scrollable body stacks subtitles, spacers and paragraphs. Its single
 * button clears that flag and records a tracking event.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.base.trackEvent
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonConfig
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonStyle
import com.tencent.qqstock.kuikly.widget.dialog.QSUIAlertView
import com.tencent.qqstock.kuikly.widget.dialog.addNormalText
import com.tencent.qqstock.kuikly.widget.dialog.addSpacer
import com.tencent.qqstock.kuikly.widget.dialog.addSubTitle

/**
 * Alert explaining the realtime and quarterly holding ratios.
 */
internal class FundHoldingAlertBlock(private val page: QSStockDetailFundHoldingTabPage) : (QSUIAlertView) -> Unit {
    override fun invoke(alert: QSUIAlertView) {
        alert.attr {
            // Scrolling is enabled so the body can scroll if it is taller than the alert.
            scrollEnable = true
            // Visibility is tied to page.showHoldInfoAlert, which the button handler below resets
            // to dismiss the alert.
            visible(page.showHoldInfoAlert)
            title("持仓占比")
            scrollableContent {
                addSubTitle("实时持仓：")
                addSpacer(8F)
                addNormalText("根据交易所每日公布的申赎清单估算，结合ETF成分股和对应股票价格，推算出最新的ETF成分股市值占比数据(外币计价股票需要进行汇率转换)。申赎清单的数据不代表ETF真实持仓情况，仅供参考。")

                addSpacer(16F)
                addNormalText("部分跨境ETF因为无海外市场的股票行情数据，实时持仓股票不展示海外成分股，重仓股持股占比数据实时持仓会低于季度持仓。")

                addSpacer(24F)

                addSubTitle("季度持仓：")
                addSpacer(8F)
                addNormalText("ETF定期报告披露，显示股票公允价值占基金净值比例，一般为季度更新。")

                addSpacer(16F)
            }

            buttons(QSAlertButtonConfig("我知道了", QSAlertButtonStyle.RECOMMEND))
        }
        alert.event {
            clickButton {
                // Resetting the flag hides the alert through the visible() binding above. The
                // click is tracked afterwards.
                page.showHoldInfoAlert = false
                page.trackEvent("hq.stockdetails_jj_chicang_tab.realtime_tab_tip_dlg_ok_clicked")
            }
        }
    }
}
