/*
 * Adds a header row of three gray labels to a ConditionView: 日期 (date), 金额 (amount) and 均价
 * (average price). Height and top margin go through scaleForDensity, the side padding stays a
 * fixed 15, and the font goes through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class BuyBackElseBranch(private val view: HKBriefBuyBackView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                // The 28 height and 15 side padding are the same values BuyBackRowAttr gives data
                // rows, so the header lines up with the rows below it.
                height(this@BuyBackElseBranch.view.scaleForDensity(28f))
                marginTop(this@BuyBackElseBranch.view.scaleForDensity(12f))
                paddingLeft(15f)
                paddingRight(15f)
            }
            addText {
                attr {
                    text("日期")
                    fontSize(this@BuyBackElseBranch.view.scaleLimitedGear5(13f))
                    color(this@BuyBackElseBranch.view.theme.lightGray)
                    flex(1f)
                }
            }
            addText {
                attr {
                    text("金额")
                    fontSize(this@BuyBackElseBranch.view.scaleLimitedGear5(13f))
                    color(this@BuyBackElseBranch.view.theme.lightGray)
                    // The flex weights 1 : 1.2 : 1 split the free width, so 320 of width becomes
                    // 100 : 120 : 100, giving the amount column the most room.
                    flex(1.2f)
                    textAlignRight()
                }
            }
            addText {
                attr {
                    text("均价")
                    fontSize(this@BuyBackElseBranch.view.scaleLimitedGear5(13f))
                    color(this@BuyBackElseBranch.view.theme.lightGray)
                    flex(1f)
                    textAlignRight()
                }
            }
        }
    }
}
