/*
 * Renders the expandable label row for the other-items entry. It is a flexible horizontal
 * container holding the item name and an icon-font arrow. Clicking the container calls the list
 * view's toggleExpand. The arrow glyph is chosen from the view's isExpanded flag, so the list view
 * owns the expanded state and this row only reads it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 其他项子项标签行（可点击展开/收起）
 */
private class RevenueItemRow(
    private val ctx: HKBriefRevenueListView,
    private val item: HKBriefZYSRItemModel,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View {
            attr {
                flex(1f)
                flexDirectionRow()
                alignItemsCenter()
            }
            event {
                // The click is on the whole container, so tapping either the name or the arrow
                // toggles.
                click {
                    ctx.toggleExpand()
                }
            }
            addText {
                attr {
                    // A null name renders as empty text rather than failing.
                    text(item.itemsName ?: "")
                    fontSize(ctx.scaleLimitedGear5(13f))
                    color(ctx.revenueOtherTextColor())
                    // Long names wrap to at most two lines.
                    lines(2)
                }
            }
            addText {
                attr {
                    fontFamily(iconFontFamily)
                    // isExpanded is read each time this attr block runs, choosing between the two
                    // glyphs.
                    text(if (ctx.isExpanded) "\ue63a" else "\ue639")
                    fontSize(ctx.scaleLimitedGear5(10f))
                    color(ctx.revenueOtherTextColor())
                    marginLeft(4f)
                }
            }
        }
    }
}
