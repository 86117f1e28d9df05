/*
 * Builds one entry for a ConditionView and always shows the item at index 1 of the owning view's
 * items list. A flexible column holds the title and a bordered tag showing markDesc, followed by
 * the formatted datetime. Tapping the entry records an analytics event, passes the item to any
 * onItemClick listener, then opens it through the web browser route.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class VifItemBlock(private val ctx: USEarningsDisclosureView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr(VifItemRootAttr)
            event {
                click {
                    // lastIndex is size minus one, so this needs at least two items; with one item
                    // lastIndex is 0 and the tap does nothing.
                    if (1 <= ctx.attrOf.items.lastIndex) {
                        val item = ctx.attrOf.items[1]
                        ctx.pager.trackEventWithParams("kHangQingGeguYeFinancialClick", "stockCode" to ctx.attrOf.stockCode)
                        // If the listener is null it is skipped, but the page still opens.
                        ctx.eventOf.onItemClick?.invoke(item)
                        val obj = JSONObject()
                        obj.put("p_url", item.slider)
                        obj.put("p_title", item.title)
                        // The JSON carries slider as p_url and title as p_title. It is URL-encoded
                        // so its quotes and braces pass intact as the info query parameter.
                        val url = "qqstock://WebBrowser?info=${ctx.pager.getCryptionModule().urlEncode(obj.toString())}"
                        ctx.pager.getRouterModule().openPage(url)
                    }
                }
            }
            
            View {
                attr {
                    flexDirectionColumn()
                    // flex(1f) lets the title column take the space left over beside the time
                    // text.
                    flex(1f)
                }
                addText {
                    attr {
                        // This uses the same index-1 guard as the click handler. With fewer than
                        // two items, a default model supplies the text instead of the lookup
                        // throwing.
                        val item = if (1 <= ctx.attrOf.items.lastIndex) ctx.attrOf.items[1] else StockNewsEarningsDisclosureModel()
                        text(item.title)
                        fontSize(ctx.scaleForDensity(16f))
                        fontWeight400()
                        color(ctx.theme.heavyGray)
                        lineSpacing(6f)
                    }
                }
                
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        marginTop(4f)
                        borderRadius(2f)
                        // The border uses the primary color at half alpha, and the tag text uses
                        // the same color at full strength.
                        border(Border(0.5f, BorderStyle.SOLID, withAlpha(ctx.theme.primary, 0.5)))
                        // alignSelfFlexStart keeps the tag as wide as its text instead of
                        // stretching it across the column.
                        alignSelfFlexStart()
                    }
                    addText {
                        attr {
                            val item = if (1 <= ctx.attrOf.items.lastIndex) ctx.attrOf.items[1] else StockNewsEarningsDisclosureModel()
                            text(item.markDesc)
                            fontSize(ctx.scaleForDensity(10f))
                            fontWeight400()
                            color(ctx.theme.primary)
                            marginLeft(3f)
                            marginRight(3f)
                            marginTop(1f)
                            marginBottom(1f)
                        }
                    }
                }
            }
            
            addText {
                attr {
                    val item = if (1 <= ctx.attrOf.items.lastIndex) ctx.attrOf.items[1] else StockNewsEarningsDisclosureModel()
                    text(formatDisplayTime(item.datetime))
                    fontSize(ctx.scaleForDensity(12f))
                    fontWeight400()
                    color(ctx.theme.lightGray2)
                    marginLeft(8f)
                    // This places the time at the end of the root's cross axis, and the root's
                    // direction comes from VifItemRootAttr.
                    alignSelfFlexEnd()
                    marginBottom(4f)
                }
            }
        }
    }
}
