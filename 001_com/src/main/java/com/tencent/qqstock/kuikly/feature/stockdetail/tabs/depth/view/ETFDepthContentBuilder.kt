/*
 * Fills the section's header row, in order, with the row attributes, a title text, a spacer view
 * and a selector anchor. The selector shows the title of the entry at selectorCurIndex in
 * selectorItems, followed by an icon-font glyph. Both of its texts use the theme's heavyGray. The
 * selector's ref setter and click handler each receive the depth view, so its reference and taps
 * are routed through that view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

/**
 * ETF 深度评估 section 的标题栏：标题 + 空白 View + 选择器。
 */
internal class ETFDepthContentBuilder(
    private val depthView: ETFDepthEvaluationView,
) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(ETFDepthRowAttr(depthView))

        // 标题
        container.addText(
            init = ETFDepthPercentTextBlock(depthView),
        )

        // The empty view sits between the title and the selector; its layout comes from
        // DepthPerformanceSpacer.
        container.View(DepthPerformanceSpacer)

        // 选择器
        container.addChild(QSSelectorAnchorView()) {
            ref(ETFDepthSelectorRefSetter(depthView))
            attr(DepthPerformanceSelectorAttr)
            event {
                click(ETFDepthSelectorClickHandler(depthView))
            }

            // 选择器文案
            addText {
                attr {
                    alignSelfCenter()
                    // Indexes the list directly, so an empty selectorItems or an out-of-range
                    // selectorCurIndex throws here.
                    text(depthView.selectorItems[depthView.selectorCurIndex].title)
                    color(depthView.theme.heavyGray)
                    fontSize(depthView.scaleWithGear3(13f))
                    fontWeight600()
                }
            }
            // 图标
            addText {
                attr {
                    alignSelfCenter()
                    fontFamily(iconFontFamily)
                    // Design sizes go through scaleWithGear3, so the label (13) and icon (6) scale
                    // together.
                    fontSize(depthView.scaleWithGear3(6f))
                    text("\uE601")
                    color(depthView.theme.heavyGray)
                }
            }
        }
    }
}
