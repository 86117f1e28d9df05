/*
 * Builds a header row that holds a title text from HeaderTitleText, then a nested date row whose
 * attributes and events come from DateRowAttr and DateRowEvent. The date row shows the jgcc date
 * with an update suffix, followed by a light-gray icon-font glyph placed 3 to its right.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun ViewContainer<*, *>.InstitutionHeaderRow(holder: HKBriefStockHolderView) {
    View {
        attr(HeaderRowAttr)
        addText {
            attr(HeaderTitleText(holder))
        }
        View {
            attr(DateRowAttr)
            event(DateRowEvent(holder))
            addText {
                attr {
                    val date = holder.attr.gudong?.jgcc?.date
                    // A null or empty date falls back to "--", so the suffix still renders.
                    text(if (date.isNullOrEmpty()) "-- 更新" else "$date 更新")
                    fontSize(holder.scaleLimitedGear5(12f))
                    color(holder.theme.lightGray)
                }
            }
            addText {
                attr {
                    text("\uE603")
                    fontFamily(iconFontFamily)
                    fontSize(holder.scaleLimitedGear5(12f))
                    color(holder.theme.lightGray)
                    marginLeft(3f)
                }
            }
        }
    }
}
