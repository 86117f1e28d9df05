/*
 * Renders a market index card as a centered vertical column with a faint red background. The
 * column holds the index name, the current price, a row with the absolute change and percent
 * change, and a thin HsjZdp bar. All four texts come from IndexItemViewAttr. The event type adds
 * no callbacks.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

class IndexItemView: ComposeView<IndexItemViewAttr, IndexItemViewEvent>() {

    override fun createAttr(): IndexItemViewAttr {
        return IndexItemViewAttr()
    }

    override fun createEvent(): IndexItemViewEvent {
        return IndexItemViewEvent()
    }

    override fun body(): ViewBuilder {
        // Nested attr blocks have their own receivers, so ctx keeps hold of this component and
        // lets them read its attr fields.
        val ctx = this
        return {
            attr {
                alignItemsCenter()
                flexDirectionColumn()
                // This is an ARGB value with the same RGB as the price texts but an alpha of 0x0A,
                // so it gives only a light tint.
                backgroundColor(0x0AE63535)
            }
            addText {
                attr {
                    text(ctx.attr.indexName)
                    fontSize(15f)
                    lineHeight(20f)
                    fontWeight600()
                    marginTop(6f)
                }
            }
            addText {
                attr {
                    text(ctx.attr.curPrice)
                    fontSize(17f)
                    lineHeight(22f)
                    fontWeight600()
                    // The color is fixed here and does not depend on the sign shown in the text.
                    color(0xFFE63535)
                }
            }
            View {
                attr {
                    flexDirectionRow()
                    justifyContentSpaceAround()
                }
                addText {
                    attr {
                        text(ctx.attr.priceChange)
                        fontSize(12.5f)
                        lineHeight(17f)
                        color(0xFFE63535)
                    }
                }
                // This empty 6-wide View serves as a spacer between the change and percent texts.
                View {
                    attr {
                        width(6f)
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.pricePercent)
                        fontSize(12.5f)
                        lineHeight(17f)
                        color(0xFFE63535)
                    }
                }
            }
            HsjZdp {
                attr {
                    barHeight = 3f
                    // alignSelfStretch overrides the parent's centered alignment, so the bar spans
                    // the card's full width.
                    alignSelfStretch()
                    marginTop(4f)
                }
            }
        }
    }
}
