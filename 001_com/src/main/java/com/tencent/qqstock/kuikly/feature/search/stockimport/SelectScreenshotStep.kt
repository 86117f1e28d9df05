/*
 * Renders the screenshot-selection step into a DivView: a heading, then a row pairing a
 * requirement hint with a link to an example page. Sizes go through the page's scaleLimitedGear5
 * and colors through its theme.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SelectScreenshotStep(
    private val page: ImporterHomePage,
) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        // Unlike the other steps, which set a height inline, this container's attributes come from
        // selectStepAttr with the page.
        root.attr { selectStepAttr(page) }
        root.addText {
            attr {
                fontSize(page.scaleLimitedGear5(16f))
                color(page.theme.heavyGray)
                text("一、选择截图")
            }
        }
        root.View {
            attr {
                flexDirectionRow()
                // The hint sits at the left end of the row and the link at the right end.
                justifyContentSpaceBetween()
            }
            addText {
                attr {
                    fontSize(page.scaleLimitedGear5(14f))
                    color(page.theme.lightGray2)
                    text("要含股票代码列表才能识别哦!")
                }
            }
            addText {
                attr {
                    fontSize(page.scaleLimitedGear5(14f))
                    color(page.theme.lightGray2)
                    text("查看示意图 >")
                }
                // The click handler sits on the link text alone, so a tap elsewhere in the row
                // does nothing.
                event {
                    click {
                        page.openKuiklyPage("StockImporterExampleImportPage", "示例图片")
                    }
                }
            }
        }
    }
}
