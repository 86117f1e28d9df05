/*
 * Renders the ETF holder section of a stock detail tab. It shows a tappable title that opens the
 * full owner list and logs the click, a two-column header, at most five holder rows from
 * attr.list, and spacers. Each row puts the holder name on the left at flex 4. A right-aligned
 * flex-1 column holds the formatted share volume above the ratio with a percent sign. All data
 * comes from attr.stockId and attr.list. formatVolume shapes the volume text. reportBrowEvent is a
 * separate browse log that body() does not call, and the ETFDepthHolder extension adds the view to
 * any container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.min
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatFloat

class ETFDepthHolderView : QSBaseComposeView<ETFDepthHolderViewAttr, ETFDepthHolderViewEvent>() {

    companion object {
        /**
         * Row cap used by body(), which renders the first min(5, list.size) holders. A list of 8
         * shows 5, and an empty list shows only the title, header and spacers.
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
                    alignSelfStretch()
                    title = "持有人"
                    showArrow = true
                }

                event {
                    click {
                        val pager: IPager = this@event.pager
                        val data = JSONObject()
                        // stockId is interpolated as-is, so a stockId of X yields p_url
                        // "ownerlist?symbol=X".
                        data.put("p_url", "ownerlist?symbol=${ this@ETFDepthHolderView.attr.stockId }")
                        data.put("p_key", "com.tencent.shy.stock_profile_detail")
                        RouterJumpUtil.jumpTo(pager, "qqstock://SHY", data)

                        // The report module is looked up by its bridge name on every click rather
                        // than held in a field.
                        val shyReportModule = this@ETFDepthHolderView.acquireModule<TPReportModule>(
                            "KuiklyBridgeReportModule"
                        )
                        val map = JSONObject()
                        map.put("stockid", this@ETFDepthHolderView.attr.stockId)
                        shyReportModule.trackCustomEvent("hq.gegu_xiangqingye.jump_detail_click", map)
                    }
                }
            }

            // 标题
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
                        color(theme.lightGray)
                        text("股东名称")
                    }
                }

                addText {
                    attr {
                        alignSelfCenter()
                        fontSize(this@ETFDepthHolderView.scaleWithGear3(13f))
                        color(theme.lightGray)
                        text("持有份额/占比")
                    }
                }
            }

            // 占位
            View {
                attr {
                    height(4f)
                }
            }

            // Content
            for (item in this@ETFDepthHolderView.attr.list.subList(0, min(MAX_HOLDER_LIST_COUNT, this@ETFDepthHolderView.attr.list.size))) {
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
                                // A null name falls back to "--", and lines(2) limits long names
                                // to two lines so rows stay compact.
                                text(item.name ?: "--")
                                fontSize(this@ETFDepthHolderView.scaleWithGear3(14f))
                                color(theme.heavyGray)
                            }
                        }
                    }
                    // Fixed 24-unit gap between the name column and the numeric column.
                    View {
                        attr {
                            width(24.0f)
                        }
                    }
                    View {
                        attr {
                            flex(1f)
                            flexDirectionColumn()
                            justifyContentSpaceBetween()
                            alignItemsFlexEnd()
                        }
                        addText {
                            attr {
                                val volumeStr = item.volume
                                text(formatVolume(volumeStr))
                                flex(1f)
                                textAlignRight()
                                fontSize(this@ETFDepthHolderView.scaleWithGear3(14f))
                                color(theme.heavyGray)
                            }
                        }
                        addText {
                            attr {
                                val displayStr = item.ratio
                                // A null or empty ratio shows "--". Otherwise "%" is appended to
                                // the raw string, so "12.5" displays as "12.5%" with no rescaling.
                                if (displayStr.isNullOrEmpty()) {
                                    text("--")
                                } else {
                                    text("${displayStr}%")
                                }
                                flex(1f)
                                textAlignRight()
                                fontSize(this@ETFDepthHolderView.scaleWithGear3(14f))
                                color(theme.lightGray)
                            }
                        }
                    }
                }
            }

            // 底部占位
            View {
                attr {
                    height(12f)
                }
            }
        }
    }

    /**
     * Turns a numeric string into compact Chinese units. Values of at least 100000000 are divided
     * by 100000000 and get 亿, and values of at least 10000 are divided by 10000 and get 万, each
     * formatted with formatFloat(2). For example "250000" becomes 25 formatted to two places plus
     * 万. Smaller values return the original string unchanged, and null or empty input returns
     * "--".
     */
    fun formatVolume(volume: String?): String {
        if (volume.isNullOrEmpty()) {
            return "--"
        }
        // Parsing uses toFloat, so text that is not a number throws NumberFormatException here
        // instead of returning a placeholder.
        val value = volume.toFloat()

        if (value >= 100000000) {
            return (value / 100000000).formatFloat(2) + "亿"
        } else if (value >= 10000) {
            return (value / 10000).formatFloat(2) + "万"
        }
        return volume
    }

    /**
     * Sends a browse event for this holder section, tagged with attr.stockId under the
     * etf_depth_holder_brow key, through the same bridge report module as the click.
     */
    fun reportBrowEvent() {
        val shyReportModule = acquireModule<TPReportModule>(
            "KuiklyBridgeReportModule"
        )
        val map = JSONObject()
        map.put("stockid", attr.stockId)
        shyReportModule.trackCustomEvent("hq.gegu_xiangqingye.etf_depth_holder_brow", map)
    }
}

/**
 * DSL entry point that constructs an ETFDepthHolderView, adds it as a child and applies init so
 * callers can set attr and event.
 */
fun ViewContainer<*, *>.ETFDepthHolder(init: ETFDepthHolderView.() -> Unit) {
    addChild(ETFDepthHolderView(), init)
}
