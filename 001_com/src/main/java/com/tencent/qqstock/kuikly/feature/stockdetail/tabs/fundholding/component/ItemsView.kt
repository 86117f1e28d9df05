/*
 * Renders a card on the theme's content-layer background: a title row, a two-text footer row, a
 * header row flagged as a title, and then one fund row for each entry in attr.items, in that
 * order. Every text is read from attr, and each row click goes out through event.onItemClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

/**
 * 列表卡片。
 * 通过 `title`、`headerLeftText/headerRightText/footerLeftText/footerRightText` 和 `items` 渲染。
 */
class ItemsView : QSBaseComposeView<ItemsViewAttr, ItemsViewEvent>() {

    override fun createAttr() = ItemsViewAttr()
    override fun createEvent() = ItemsViewEvent()

    override fun body(): ViewBuilder {
        // The view is kept as ctx because inside the nested attr and event blocks, this refers to
        // the child being built, not to ItemsView.
        val ctx = this
        return {
            View {
                attr {
                    backgroundColor(ctx.theme.contentLayer)
                }
                BriefTitleView {
                    attr {
                        title = ctx.attr.title
                        hiddenArrowImage = true
                    }
                }
                StocksFooterView {
                    attr {
                        leftText = ctx.attr.footerLeftText
                        rightText = ctx.attr.footerRightText
                    }
                }
                IndustriesCellView {
                    attr {
                        leftText = ctx.attr.headerLeftText
                        rightText = ctx.attr.headerRightText
                        isTitle = true
                    }
                }
                // vfor re-reads attr.items through the lambda, so rows are added or removed as
                // that observable list changes; an empty list leaves only the title, footer and
                // header rows.
                vfor({ ctx.attr.items }) { item ->
                    FundItemCell {
                        attr {
                            name = item.name
                            code = item.code
                            ratio = item.ratio
                        }
                        // Each row hands its own FundItem to onItemClick; when no handler is set,
                        // the safe call makes the click do nothing.
                        event {
                            onClick = {
                                ctx.event.onItemClick?.invoke(item)
                            }
                        }
                    }
                }
            }
        }
    }
}
