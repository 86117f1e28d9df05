/*
 * Renders one horizontal row of an asset allocation list: a small coloured bar, a name and a
 * percentage, each read from AssetItemCellAttr when body builds. Height and font sizes go through
 * the gear-3 scaling helpers, while the bar size and margins stay fixed. formatRatio checks the
 * percentage so that non-numeric input shows a placeholder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class AssetItemCell : QSBaseComposeView<AssetItemCellAttr, ComposeEvent>() {

    override fun createAttr(): AssetItemCellAttr = AssetItemCellAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewBuilder {
        // Kept as ctx because inside the attr blocks this refers to the child view, so the cell's
        // attr, theme and helpers are reached through it.
        val ctx = this
        return {
            View {
                attr {
                    // 高度为缩放后 110 的 1/5
                    height(ctx.scaleLimitedGear3(110f) / 5f)
                    flexDirectionRow()
                    alignItemsCenter()
                }

                // 竖线指示器 (3 宽, 12 高) 带对应颜色
                View {
                    attr {
                        width(3f)
                        height(12f)
                        backgroundColor(ctx.attr.indicatorColor)
                    }
                }

                // 名称
                addText {
                    attr {
                        marginLeft(10f)
                        text(ctx.attr.name.ifEmpty { "--" })
                        fontSize(ctx.scaleWithGear3(14f))
                        color(ctx.theme.heavyGray)
                    }
                }

                // 百分比
                addText {
                    attr {
                        marginLeft(2f)
                        text(ctx.formatRatio(ctx.attr.ratio))
                        fontSize(ctx.scaleWithGear3(14f))
                        color(ctx.theme.heavyGray)
                    }
                }
            }
        }
    }

    /**
     * 格式化百分比显示
     * 如果字符串非空且可以转换为数字，则添加 % 后缀，否则返回 "--"
     */
    private fun formatRatio(ratio: String): String {
        // For "12.5" this returns "12.5%"; for "" or "abc" it returns "--". A numeric input is
        // never rounded or reformatted.
        return if (ratio.isNotEmpty() && ratio.toDoubleOrNull() != null) {
            "${ratio}%"
        } else {
            "--"
        }
    }
}
