/*
 * Builds the section head and applies its attributes first. It then adds a title text and a header
 * row of three labels: a date header, 方案 and 除权除息日. The 方案 and 除权除息日 labels use the same flex,
 * margin, width and alignment settings as the plan and xdrdate row cells, so the columns line up.
 * Headers use lightGray where row cells use heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.widthOf
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 分红 section 头部：标题 + 一行表头。
 */
internal class BjFenhongSectionContent(private val page: QSStockDetailBJBriefTabPage) : (DivView) -> Unit {
    override fun invoke(section: DivView) {
        section.attr(BjFenhongSectionAttr(page))
        section.addText(init = BjFenhongSectionTitle(page))
        // 表头：首列 · 方案 · 除权除息日
        section.View {
            // Unlike the page-bound builders, BjFenhongSectionViewAttr is passed as an object and
            // takes no page.
            attr(BjFenhongSectionViewAttr)
            addText(true, BjFenhongSectionDateHeader(page))
            // This label needs flex(1f) and the 5 left margin so it spans the same leftover width
            // as BjFenhongPlanCell. Changing one without the other misaligns the column.
            addText(true) {
                attr {
                    text("方案")
                    fontSize(page.scaleLimitedGear5(14f))
                    color(page.theme.lightGray)
                    flex(1f)
                    marginLeft(page.scaleForDensity(5f))
                    lines(1)
                }
            }
            // This label uses fixed width 90 with right alignment to match BjFenhongExDateCell.
            addText(true) {
                attr {
                    text("除权除息日")
                    fontSize(page.scaleLimitedGear5(14f))
                    color(page.theme.lightGray)
                    width(widthOf(page, 90f))
                    textAlignRight()
                    lines(1)
                }
            }
        }
    }
}
