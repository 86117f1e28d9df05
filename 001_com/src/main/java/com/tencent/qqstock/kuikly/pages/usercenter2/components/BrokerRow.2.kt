/*
 * Builds one clickable broker row from a broker JSON object: a fixed-width block with the title
 * item, info text and an optional market badge, plus a delete image shown while ctx.editing is
 * true. Every size goes through ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 单行：标题区 + 信息区（含市场标识）+ 删除图（编辑模式） */
internal class BrokerRow(
    private val ctx: UserCenterStockBroker,
    private val broker: JSONObject,
) : (DivView) -> Unit {
    /**
     * As a (DivView) -> Unit, an instance can be handed straight to a view builder; invoke only
     * runs body with the row as receiver.
     */
    override fun invoke(row: DivView) = row.body()

    private fun DivView.body() {
        attr {
            flexDirectionRow()
            height(ctx.scaleForDensity(50f))
            paddingLeft(ctx.scaleForDensity(17f))
            paddingRight(ctx.scaleForDensity(17f))
            alignItemsCenter()
        }
        event {
            // The whole row reports the click with this broker object, in edit mode as well.
            click { ctx.onItemClick(broker) }
        }
        View {
            attr {
                flexDirectionRow()
                // The fixed width of 203 before scaling means this block does not size to its
                // content.
                width(ctx.scaleForDensity(203f))
                height(ctx.scaleForDensity(49.33f))
                alignItemsCenter()
            }
            View(BrokerTitleItem(ctx, broker))
            View {
                attr {
                    flexDirectionRow()
                    height(ctx.scaleForDensity(49.33f))
                    alignItemsCenter()
                    marginLeft(ctx.scaleForDensity(6f))
                }
                addText(init = BrokerInfoText(broker, ctx))
                // 按市场显示对应的标识图
                val market = broker.optString("market", "")
                // market is read once when the row is built, so both checks compare that value. A
                // missing key gives the empty default, and then no badge appears; the same happens
                // for any value other than "us" or "hk".
                vif({ market == "us" }) {
                    addImage {
                        attr {
                            width(ctx.scaleForDensity(28f))
                            height(ctx.scaleForDensity(14f))
                            marginLeft(ctx.scaleForDensity(6.5f))
                            marginTop(ctx.scaleForDensity(4f))
                            src(ImageUri.b("stock_us_icon.png"))
                        }
                    }
                }
                vif({ market == "hk" }) {
                    addImage {
                        attr {
                            width(ctx.scaleForDensity(28f))
                            height(ctx.scaleForDensity(14f))
                            marginLeft(ctx.scaleForDensity(6.5f))
                            marginTop(ctx.scaleForDensity(4f))
                            src(ImageUri.b("stock_hk_icon.png"))
                        }
                    }
                }
            }
        }

        // Unlike market, ctx.editing is read each time this condition is evaluated.
        vif({ ctx.editing }) {
            View {
                attr {
                    height(ctx.scaleForDensity(18f))
                    // Absolute positioning at top 0 takes the delete image out of the flex flow,
                    // so it does not shift the other children.
                    positionAbsolute()
                    top(ctx.scaleForDensity(0f))
                    justifyContentCenter()
                    alignItemsCenter()
                }
                addImage {
                    attr {
                        width(ctx.scaleForDensity(18f))
                        height(ctx.scaleForDensity(18f))
                        marginLeft(ctx.scaleForDensity(42.5f))
                        src(ImageUri.b("brokerlist_remove.png"))
                    }
                }
            }
        }
    }
}
