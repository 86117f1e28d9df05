/*
 * Fills the stake view's body in order: its attributes, three child sections from bodyChild1 to
 * bodyChild3, a centered legend row, and an alert dialog. The dialog is shown while
 * stakeView.showInfoDialog is true. Its title and message come from getViewAttr(). Both the button
 * click and the mask click set that flag back to false, and these two handlers are the only places
 * here that close it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.layout.FlexWrap
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonConfig
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonStyle
import com.tencent.qqstock.kuikly.widget.dialog.QSUIAlert

internal class HKStakeViewBodyContent(
    private val stakeView: HKStakeView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr { bodyAttr(stakeView) }
        view.View({ bodyChild1(stakeView) })
        view.View({ bodyChild2(stakeView) })
        view.View({ bodyChild3(stakeView) })
        view.View {
            this.attr {
                this.flexDirectionRow()
                this.justifyContentCenter()
                this.alignItemsCenter()
                // Wrapping moves legend entries onto another line when the width cannot fit all
                // four.
                this.flexWrap(FlexWrap.WRAP)
                this.paddingTop(stakeView.scaleForDensity(8f))
                this.paddingBottom(stakeView.scaleForDensity(12f))
                this.paddingLeft(stakeView.scaleForDensity(stakeView.gridHMargin))
                this.paddingRight(stakeView.scaleForDensity(stakeView.gridHMargin))
            }
            // Two line markers, for shareholding ratio and closing price, are followed by two
            // squares for net shares bought (priceUp color) and net shares sold (priceDown color).
            stakeView.buildIndicatorLine(this, "持股比例", stakeView.stakeLineColor)
            stakeView.buildIndicatorLine(this, "收盘价", stakeView.klineLineColor)
            stakeView.buildIndicatorSquare(this, "净买入股数", stakeView.theme.priceUp)
            stakeView.buildIndicatorSquare(this, "净卖出股数", stakeView.theme.priceDown)
        }
        view.QSUIAlert {
            attr {
                visible(stakeView.showInfoDialog)
                title(stakeView.getViewAttr().title)
                message(stakeView.getViewAttr().desc)
                buttons(QSAlertButtonConfig("我知道了", QSAlertButtonStyle.RECOMMEND))
            }
            event {
                clickButton {
                    stakeView.showInfoDialog = false
                }
                clickMask {
                    stakeView.showInfoDialog = false
                }
            }
        }
    }
}
