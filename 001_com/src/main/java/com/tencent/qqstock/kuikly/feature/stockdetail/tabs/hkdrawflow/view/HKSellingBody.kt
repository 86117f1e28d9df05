/*
 * Fills a container view with a section's content when applied to a DivView. It sets the container
 * attributes from bodyAttr, then adds three child sections built by body2, body3 and body4, a
 * centered legend row, and an alert dialog. Every piece reads sizes, colors and the showInfoDialog
 * flag from the shared HKSellingView it was given. The dialog's visibility follows that flag, and
 * both dismiss paths here only clear it, so it must be set true elsewhere to show the dialog.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonConfig
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonStyle
import com.tencent.qqstock.kuikly.widget.dialog.QSUIAlert

/**
 * 摘要：港卖空Body
 */
internal class HKSellingBody(private val ctx: HKSellingView) : (DivView) -> Unit {

    override fun invoke(p1: DivView) {
        p1.apply {

            attr(bodyAttr(ctx))
            // Children are added in call order: the three sections, then the legend row, then the
            // dialog.
            View(body2(ctx))
            View(body3(ctx))
            View(body4(ctx))

            // 底部图例
            View {
                attr {
                    flexDirectionRow()
                    justifyContentCenter()
                    alignItemsCenter()
                    paddingTop(ctx.scaleForDensity(10f))
                    paddingBottom(ctx.scaleForDensity(10f))
                    // Horizontal padding takes gridHMargin from ctx and scales it the same way as
                    // the fixed 10f top and bottom padding.
                    paddingLeft(ctx.scaleForDensity(ctx.gridHMargin))
                    paddingRight(ctx.scaleForDensity(ctx.gridHMargin))
                }

                // The legend shows two line markers and then one square marker, left to right,
                // each labelled and colored from ctx.
                ctx.buildIndicatorLine(this, "卖空比例", ctx.sellingLineColor)
                ctx.buildIndicatorLine(this, "收盘价", ctx.klineLineColor)
                ctx.buildIndicatorSquare(this, "卖空股数", ctx.barColor)
            }

            QSUIAlert {

                attr {
                    visible(ctx.showInfoDialog)
                    title("卖空比例")
                    message("卖空比例 = 当天卖空股数/股票总成交股数。" +
                            "港交所分别于上午收盘以及下午收盘分别公布一次数据。" +
                            "越高的卖空比例反应投资者对后市股价持看跌观点。")       // 提示文案
                    buttons(                       // 按钮定义
                        QSAlertButtonConfig(
                            title = "我知道了",
                            style = QSAlertButtonStyle.RECOMMEND,
                        ),
                    )
                }

                event {
                    clickButton {
                        // The button click and the mask click both clear the flag that visible
                        // reads.
                        ctx.showInfoDialog = false
                    }
                    clickMask {
                        ctx.showInfoDialog = false
                    }
                }
            }
        }
    }

}
