/*
 * Builds a padded horizontal header row: a clickable header that sets ctx.showInfoDialog, a
 * flexible spacer, and a legend row. The two highlight entries in the legend read ctx.showShare in
 * opposite senses and pass clicks to ctx handlers, so the highlight follows whatever those
 * handlers do to showShare.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class FeneSizeViewBody11(
    private val ctx: FeneSizeView
) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr {
            margin(top = 16f, bottom = 16f, left = 16f, right = 16f)
            flexDirectionRow()
            alignItemsCenter()
        }
        it.indicatorHeader {
            attr {
                width(24f)
                title = ctx.headerTitle
                icon = ctx.headerIcon
                titleColor = ctx.headerTitleColor
                arrowColor = ctx.headerArrowColor
            }
            event {
                // This only raises the flag. The modal click handler in FeneSizeViewBody1312
                // clears it again.
                onClick = {
                    ctx.showInfoDialog = true
                }
            }
        }
        // flexGrow(1f) takes all leftover width, so it pushes the views after it to the right edge
        // of the row.
        it.View {
            attr {
                flexGrow(1f)
            }
        }
        it.View {
            attr {
                width(8f)
            }
        }
        it.View {
        }
        it.View {
        }
        it.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
            }
            highlightIndicator {
                attr {
                    message = "基金份额(亿份)"
                    lineColor = ctx.theme.orange
                    // Share is highlighted when showShare is true and size when it is false, so
                    // exactly one of the two is highlighted at any time.
                    highlight = ctx.showShare
                }
                event {
                    onClick = { ctx.onShareIndicatorClick() }
                }
            }
            View {
                attr { width(16f) }
            }
            highlightIndicator {
                attr {
                    message = "基金规模(亿元)"
                    lineColor = ctx.theme.red
                    highlight = !ctx.showShare
                }
                event {
                    onClick = { ctx.onSizeIndicatorClick() }
                }
            }
            View {
                attr { width(16f) }
            }
            colorIndicator {
                attr {
                    message = "收盘价(元)"
                    lineColor = ctx.theme.primary
                }
            }
        }
    }
}
