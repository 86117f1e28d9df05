/*
 * Builds the share panel body as a DivView builder: it applies the body attributes, adds a row
 * from ShareBodyRow and, only while ShareBodyCondition holds, a second row of operation cells.
 * Both ctx and shareView are QSShareView. ctx supplies density scaling and theme colors, and
 * shareView goes to the item builders and click handlers. Each entry of ShareOperationList becomes
 * one column chosen by its OperationType, and types with no branch add nothing.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.shared.widget.column
import com.tencent.qqstock.kuikly.shared.widget.image
import com.tencent.qqstock.kuikly.shared.widget.row
import com.tencent.qqstock.kuikly.shared.widget.text

class ShareBodyColumn(
    private val ctx: QSShareView,
    private val shareView: QSShareView,
): ((DivView) -> Unit) {

    override fun invoke(body: DivView) {
        body.attr(ShareBodyColumnAttr(ctx))

        body.row(ShareBodyRow(ctx, shareView))

        // The operation row exists only while ShareBodyCondition is true, and none of its cells
        // are built when it is false.
        body.vif(ShareBodyCondition(ctx)) {
            row {
                attr(ShareBodyRowAttr(ctx))
                // vfor creates one child per list element, in list order, and passes the element
                // in as it.
                vfor(ShareOperationList(ctx)) {
                    when(it) {
                        OperationType.COLLECT -> {
                            column(ShareItemCollect(ctx, shareView, it))
                        }
                        OperationType.UNCOLLECT -> {
                            column(ShareItemUncollect(ctx, shareView, it))
                        }
                        OperationType.COPYLINK -> {
                            column(ShareItemCopyLink(ctx, shareView, it))
                        }
                        OperationType.VIDEOSET -> {
                            column(ShareItemVideoSet(ctx, shareView, it))
                        }
                        // SKINSET is assembled inline from the shared centering attr, image and
                        // text builders, and its click hands the operation to ShareItemClick.
                        OperationType.SKINSET -> {
                            column {
                                attr(ShareItemAllCenterAttr)
                                image(ShareItemImage(ctx))
                                text(ShareItemText(ctx))

                                event {
                                    click(ShareItemClick(shareView, it))
                                }
                            }
                        }
                        OperationType.NONE -> {
                            // Blank placeholder cell without click handling
                            column {
                                attr {
                                    allCenter()
                                }

                                // The image has no source, only a 45 by 45 size and an 8 bottom
                                // margin, all density-scaled, so the cell keeps the space of an
                                // icon.
                                image {
                                    attr {
                                        size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
                                        marginBottom(ctx.scaleForDensity(8f))
                                    }
                                }

                                text {
                                    attr {
                                        // A single space instead of empty text still gives the
                                        // label a line of 12-size text.
                                        text(" ")
                                        fontSize(ctx.scaleForDensity(12f))
                                        color(ctx.theme.color(9804193L, 15790581L))
                                    }
                                }
                            }

                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
