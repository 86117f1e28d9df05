/*
 * Builds one horizontal row inside the given ConditionView, holding four fixed text labels.
 * Height, top margin and font sizes are scaled through the owning HKBriefBuyBackView, and all
 * labels share that view's lightGray theme color. Column widths come from flex weights, not fixed
 * sizes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** Column header row shown when market data is present. */
internal class HKBriefBuyBackConditionBuilder(
    private val view: HKBriefBuyBackView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                height(view.scaleForDensity(28f))
                marginTop(view.scaleForDensity(12f))
                // Horizontal padding is passed unscaled, unlike the height and margin above, which
                // go through scaleForDensity.
                paddingLeft(15f)
                paddingRight(15f)
            }
            addText {
                attr {
                    text("日期")
                    fontSize(view.scaleLimitedGear5(13f))
                    color(view.theme.lightGray)
                    // Weights are 1, 0.5, 1 and 1, so free width splits 2:1:2:2. For example, 350
                    // units of width give 100, 50, 100 and 100.
                    flex(1f)
                }
            }
            addText {
                attr {
                    text("市场")
                    fontSize(view.scaleLimitedGear5(13f))
                    color(view.theme.lightGray)
                    flex(0.5f)
                    // Every column after the first is right-aligned; the first keeps the default
                    // alignment.
                    textAlignRight()
                }
            }
            addText {
                attr {
                    text("金额")
                    fontSize(view.scaleLimitedGear5(13f))
                    color(view.theme.lightGray)
                    flex(1f)
                    textAlignRight()
                }
            }
            addText {
                attr {
                    text("均价")
                    fontSize(view.scaleLimitedGear5(13f))
                    color(view.theme.lightGray)
                    flex(1f)
                    textAlignRight()
                }
            }
        }
    }
}
