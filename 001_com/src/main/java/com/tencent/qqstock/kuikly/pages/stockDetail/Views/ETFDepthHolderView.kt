/*
 * Renders a "持有人" (holders) section for a stock detail page. A tappable title opens an owner-list
 * page for `attr.stockId`, with a click tracking event. A two-column header follows, then up to
 * MAX_HOLDER_LIST_COUNT holder rows from `attr.list`, each showing the name, the share count
 * formatted by formatVolume and the holding ratio. formatVolume and reportBrowEvent are public,
 * and reportBrowEvent sends a browse event through the same report module the title click uses.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.ChartPage
import com.tencent.qqstock.kuikly.pages.stockDetail.StockDetailTabTitle
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.min

/**
 * Compose view whose attr supplies `stockId` for the jump URL and `list` of holder items with
 * nullable `name`, `volume` and `ratio` strings.
 */
internal class ETFDepthHolderView : QSBaseComposeView<ETFDepthHolderViewAttr, ETFDepthHolderViewEvent>() {

    companion object {
        /**
         * Upper bound on rendered holder rows; longer lists are cut in body rather than scrolled
         * or paged.
         */
        const val MAX_HOLDER_LIST_COUNT = 5
    }

    override fun createEvent(): ETFDepthHolderViewEvent {
        return ETFDepthHolderViewEvent()
    }

    override fun createAttr(): ETFDepthHolderViewAttr {
        return ETFDepthHolderViewAttr()
    }

    override fun body(): ViewBuilder {
        return {
            StockDetailTabTitle {
                attr {
                    this.alignSelfStretch()
                    title = "持有人"
                    showArrow = true
                }
                event {
                    // A tap first routes to the owner-list page, then records a click event; the
                    // symbol in `p_url` comes from the attr at click time, not at build time.
                    click {
                        val jumpUrl = "ownerlist?symbol=${ this@ETFDepthHolderView.attr.stockId }"
                        val extraData = JSONObject()
                        extraData.put("p_url", jumpUrl)
                        extraData.put("p_key", "com.tencent.shy.stock_profile_detail")
                        RouterJumpUtil.jumpTo(pager, "qqstock://SHY", extraData)
                        (this@ETFDepthHolderView.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("hq.gegu_xiangqingye.jump_detail_click")
                    }
                }
            }
            // The header row uses space-between, so its two labels sit at the left and right
            // edges, matching the name column and the right-aligned figures below.
            View {
                attr {
                    marginTop(4f)
                    marginBottom(4f)
                    height(20f)
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                }
                addText {
                    attr {
                        alignSelfCenter()
                        fontSize(this@ETFDepthHolderView.scaleWithGear3(13f))
                        color(this@ETFDepthHolderView.theme.lightGray)
                        text("股东名称")
                    }
                }
                addText {
                    attr {
                        alignSelfCenter()
                        fontSize(this@ETFDepthHolderView.scaleWithGear3(13f))
                        color(this@ETFDepthHolderView.theme.lightGray)
                        text("持有份额/占比")
                    }
                }
            }
            View {
                attr {
                    height(4f)
                }
            }
            // Takes the first min(5, size) items: 8 holders render 5 rows, 3 render all 3, and an
            // empty list renders none while the title and header still show.
            this@ETFDepthHolderView.attr.list.subList(0, min(MAX_HOLDER_LIST_COUNT, this@ETFDepthHolderView.attr.list.size)).forEach { item ->
                View {
                    attr {
                        marginTop(6f)
                        marginBottom(6f)
                        flexDirectionRow()
                    }
                    View {
                        attr {
                            flex(4f)
                        }
                        addText {
                            attr {
                                lines(2)
                                text(item.name ?: "--")
                                fontSize(this@ETFDepthHolderView.scaleWithGear3(14f))
                                color(this@ETFDepthHolderView.theme.heavyGray)
                            }
                        }
                    }
                    // Fixed 24-unit gap; with flex 4 versus flex 1, the name column gets four
                    // fifths of the width left after this gap.
                    View {
                        attr {
                            width(24f)
                        }
                    }
                    // Right column stacks the volume above the ratio, both right-aligned against
                    // the row's end.
                    View {
                        attr {
                            flex(1f)
                            flexDirectionColumn()
                            justifyContentSpaceBetween()
                            alignItemsFlexEnd()
                        }
                        addText {
                            attr {
                                text(this@ETFDepthHolderView.formatVolume(item.volume))
                                flex(1f)
                                textAlignRight()
                                fontSize(this@ETFDepthHolderView.scaleWithGear3(14f))
                                color(this@ETFDepthHolderView.theme.heavyGray)
                            }
                        }
                        addText {
                            attr {
                                val ratio = item.ratio
                                // The ratio is shown with a "%" appended, so it is expected
                                // without one; a null or empty ratio shows "--" instead.
                                if (ratio != null && ratio.length > 0) {
                                    text("$ratio%")
                                } else {
                                    text("--")
                                }
                                flex(1f)
                                textAlignRight()
                                fontSize(this@ETFDepthHolderView.scaleWithGear3(14f))
                                color(this@ETFDepthHolderView.theme.lightGray)
                            }
                        }
                    }
                }
            }
            // Bottom spacing after the last row, present even when no rows render.
            View {
                attr {
                    height(12f)
                }
            }
        }
    }

    // Formats a share count with 亿/万 units; smaller values are returned unchanged
    fun formatVolume(volume: String?): String {
        // Null or empty input shows "--" before any parsing is attempted.
        if (volume.isNullOrEmpty()) {
            return "--"
        }
        val share = volume.toFloat()
        // Example: "123456789" gives 1.23456789, passed to ChartPage.formatNumber with 2 and
        // suffixed "亿"; "56000" gives 5.6 with "万"; "9999" falls through and is returned as the
        // original string, not re-formatted.
        return if (share >= 1_0000_0000) {
            ChartPage.formatNumber(share / 1_0000_0000, 2) + "亿"
        } else if (share >= 1_0000) {
            ChartPage.formatNumber(share / 1_0000, 2) + "万"
        } else {
            volume
        }
    }

    /**
     * Sends the ETF depth holder browse event through the KuiklyBridgeReportModule; when it is
     * called is up to the caller.
     */
    fun reportBrowEvent() {
        (acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("hq.gegu_xiangqingye.etf_depth_holder_brow")
    }

}
