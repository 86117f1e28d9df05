/*
 * Returns the share panel's view tree as a builder lambda. The root gets attributes and events
 * first. A column follows, holding the first line and, when a check passes, a row of operation
 * items. A divider and the cancel label come last. Styles, events and item builders all come from
 * QSShareView* helpers called with ctx, and most item builders also receive view and the current
 * item.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.widget.basic.Divider
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.views.layout.Row

/**
 * Builds the share panel: the share targets line, an optional line of operations
 * and a cancel button below a divider.
 */
internal class QSShareViewBody(
    private val ctx: QSShareView,
    private val view: QSShareView
) {
    /**
     * The returned lambda builds nothing until the framework invokes it on a receiver, so ctx is
     * read at build time, not at construction.
     */
    fun body(): ViewBuilder {
        return {
            attr {
                this.QSShareViewRootAttr(ctx)
            }
            event {
                QSShareViewRootEvent(ctx, view)
            }
            View {
                attr {
                    this.QSShareViewBodyAttr(ctx)
                }
                Column {
                    attr {
                        this.QSShareViewSectionAttr(ctx)
                    }
                    Row(QSShareViewFirstLine(ctx, view))

                    // The operations row exists only while QSShareViewHasSecondLine(ctx) is true;
                    // otherwise the column holds just the first line.
                    vif(QSShareViewHasSecondLine(ctx)) {
                        Row {
                            attr {
                                this.QSShareViewLineAttr(ctx)
                            }
                            // Iterates the list returned by QSShareViewLineEmpty(ctx) and leaves
                            // the other two lambda parameters unused. Each OperationType value
                            // selects its own column builder, and any other value renders nothing.
                            this.vforIndex(
                                this@QSShareViewBody.QSShareViewLineEmpty(ctx)
                            ) { item, _, _ ->
                                when (item) {
                                    OperationType.COLLECT -> Column(QSShareViewCollectItem(ctx, view, item))
                                    OperationType.UNCOLLECT -> Column(QSShareViewUncollectItem(ctx, view, item))
                                    OperationType.COPYLINK -> Column(QSShareViewCopyLinkItem(ctx, view, item))
                                    OperationType.VIDEOSET -> Column(QSShareViewVideoSetItem(ctx, view, item))
                                    OperationType.SKINSET -> {
                                        Column(QSShareViewSkinSetItem(ctx, view, item))
                                    }
                                    // NONE builds its column inline from a shared attribute, an
                                    // image and a text, rather than through a single item builder.
                                    OperationType.NONE -> {
                                        Column {
                                            attr(QSShareViewNoneAttr)
                                            addImage(QSShareViewNoneImage(ctx))
                                            addText(init = QSShareViewNoneText(ctx))
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }

                // Separates the item lines from the cancel label and takes its color from the
                // theme.
                Divider {
                    attr {
                        backgroundColor(ctx.theme.lightDivider)
                    }
                }
                View {
                    attr {
                        // Padding is scaled with scaleForDensity, while the label's font size uses
                        // scaleForView, so the two follow different scaling helpers.
                        padding(ctx.scaleForDensity(16f))
                        this.allCenter()
                    }
                    addText {
                        attr {
                            this.text("取消")
                            this.fontSize(ctx.scaleForView(18F))
                            // theme.color receives two RGB values, and the theme decides which one
                            // applies.
                            this.color(ctx.theme.color(0x0A1428L, 0xEAEFF5L))
                        }
                    }
                }
            }
        }
    }
}
