/*
 * Builds the Level2 summary row: three equal columns for average price, trade count and total
 * volume, each a small light-gray label above a larger heavy-gray value. Everything is read from
 * the page when the returned builder runs, so the page's summary fields and theme must be set
 * first.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Level2 汇总行：均价、成交笔数、成交总量
 */
internal class Level2SummaryView(private val page: FenJiaDaDanPage) {
    fun body(): ViewContainer<*, *>.() -> Unit = {
        View {
            attr { flexDirectionRow(); marginTop(page.scaleForView(12f)) }
            // 第一部分：均价（居左）
            View {
                // Every column passes the same flex_2 argument, so the three share the row equally
                // and differ only in alignment: left, center, right.
                attr { flex_2(39f); flexDirectionColumn(); alignItemsFlexStart() }
                addText { attr { text("均价"); fontSize(page.scaleForView(12f)); color(page.theme.lightGray) } }
                addText { attr { text(page.summaryAvgPrice); fontSize(page.scaleForView(16f)); color(page.theme.heavyGray) } }
            }
            // 第二部分：成交笔数（居中）
            View {
                attr { flex_2(39f); flexDirectionColumn(); alignItemsCenter() }
                addText {
                    attr {
                        // If either board flag is set, this label uses the call-auction wording.
                        // The volume label below uses the same test.
                        text(
                            if (page.isHSGP_A_KCB || page.isHSGP_A_CYB) "竞价成交笔数" else "总成交笔数"
                        );
                        fontSize(page.scaleForView(12f));
                        color(page.theme.lightGray)
                    }
                }
                addText { attr { text(page.formatCount(page.summaryTradeCount, 1)); fontSize(page.scaleForView(16f)); color(page.theme.heavyGray) } }
            }
            // 第三部分：成交总量（居右）
            View {
                attr { flex_2(39f); flexDirectionColumn(); alignItemsFlexEnd() }
                addText {
                    attr {
                        text(
                            if (page.isHSGP_A_KCB || page.isHSGP_A_CYB) "竞价成交总量" else "今日成交总量"
                        );
                        fontSize(page.scaleForView(12f));
                        color(page.theme.lightGray)
                    }
                }
                addText {
                    attr {
                       // The lot unit is appended after formatVolumeHeader runs, so the formatted
                       // value itself carries no unit.
                       text(page.formatVolumeHeader(page.summaryTotalVolume) + "手")
                       fontSize(page.scaleForView(16f)); color(page.theme.heavyGray) }
                }
            }
        }
    }
}
