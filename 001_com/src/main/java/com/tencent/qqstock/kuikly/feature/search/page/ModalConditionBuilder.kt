/*
 * Builds a modal inside a condition view. The modal holds a mask, then a content box, then a row
 * of two button cells, and each part is styled by attribute objects built from the page. Clicking
 * the second cell sets the dialog and history-deleting flags to false, clears the history list and
 * reports a custom event.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ModalConditionBuilder(private val page: CSearchPage) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.Modal(true) {
            attr(MaskContainerAttr(page))

            View {
                attr(ContentDivAttr(page))

                View(ConfirmContainerView(page))

                View {
                    attr(ButtonRowAttr(page))

                    View(ButtonCellView(page))

                    View {
                        attr(ButtonCellAttr)
                        event {
                            click {
                                // Confirming closes the dialog and clears the search history
                                page.showDialog = false
                                // Both flags are reset before the list is cleared, so the page
                                // leaves deletion mode and hides the dialog in the same click.
                                page.historyDeletingState = false
                                page.historyStockList.clear()
                                // The event is sent through the module acquired by this name, and
                                // only after the local state has changed.
                                page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("base.base.history.delete.confirm.click")
                            }
                        }

                        addText {
                            attr {
                                // The label uses the theme's primary color at size 18, passed
                                // through the page's view scaling.
                                text("确定")
                                color(page.theme.primary)
                                fontSize(page.scaleForView(18f))
                                fontWeight500()
                            }
                        }
                    }
                }
            }
        }
    }
}
