/*
 * Renders an ETF's dividend section on the stock detail page. It shows a tappable title row that
 * opens a dividend detail page and logs a click, a summary line with the dividend count and
 * cumulative amount, a three-column header, and one row per dividend record. The dividend data is
 * copied from the attributes into a field once in created(), and body() reads only that field.
 * Dates arrive as compact digit strings and pass through formatDate before display, and missing
 * values show as "--". Browse reporting is left to the caller through reportBrowEvent.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.stockDetail.StockDetailTabTitle
import com.tencent.qqstock.kuikly.pages.stockDetail.tab.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText
class ETFDepthDividendView : QSBaseComposeView<ETFDepthDividendViewAttr, ETFDepthDividendViewEvent>() {
    /**
     * Only created() assigns this, since the setter is private; the layout reads this field rather
     * than attr.dividend.
     */
    var dividend: EtfDepthTabModel.Dividend? by a(ObservableThreadSafetyMode.a(), null)
        private set
    override fun createEvent(): ETFDepthDividendViewEvent = ETFDepthDividendViewEvent()

    override fun createAttr(): ETFDepthDividendViewAttr = ETFDepthDividendViewAttr()
    override fun created() {
        super.created()
        dividend = attr.dividend
    }
    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            StockDetailTabTitle {
                attr {
                    alignSelfStretch()
                    setTitle("基金分红")
                    setShowArrow(true)
                }
                event {
                    click {
                        // The target page receives a relative p_url built from attr.stockId with
                        // dataType=ETF, plus a p_key; the click event is tracked after the jump
                        // call is issued.
                        RouterJumpUtil.jumpTo(pager, "qqstock://SHY", JSONObject().apply {
                            this.put(
                                "p_url",
                                "fhsp?symbol=${attr.stockId}&dataType=ETF"
                            )
                            this.put(
                                "p_key", "com.tencent.shy.stock_profile_detail"
                            )
                        })
                        (acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                            "hq.gegu_xiangqingye.jump_detail_click"
                        )
                    }
                }
            }
            View {
                attr {
                    flexDirectionColumn()
                }
                View {
                    attr {
                        marginTop(4f)
                        flexDirectionRow()
                        marginBottom(4f)
                    }
                    addText {
                        attr {
                            // Three cases apply. If total has a non-empty string form and sum
                            // reports isValid, the line shows the count plus the amount per share,
                            // so total 5 and sum 0.32 give "成立以来累计分红5次，0.32元/份". If only total is
                            // usable, the amount part is dropped. If total is null or empty, no
                            // text is set at all.
                            if (dividend?.total != null && "${dividend?.total}".isNotEmpty() && dividend?.sum != null && dividend!!.sum!!.isValid) {
                                text(
                                    "成立以来累计分红" + (dividend?.total
                                        ?: "--") + "次，" + dividend?.sum + "元/份"
                                )
                            } else if (dividend?.total != null && "${dividend?.total}".isNotEmpty()) {
                                text(
                                    "成立以来累计分红" + (dividend?.total
                                        ?: "--") + "次"
                                )
                            }
                            fontSize(scaleWithGear3(14f))
                            color(theme.heavyGray)
                        }
                    }
                }
                // In this header row each column uses flex(1f), so the three share the width
                // equally. The per-record rows below use the same layout, so the columns line up,
                // and the amount column is right-aligned in both.
                View {
                    attr {
                        marginTop(8f)
                        flexDirectionRow()
                        marginBottom(8f)
                    }
                    addText {
                        attr {
                            flex(1f)
                            text("基金发放日")
                            fontSize(scaleWithGear3(13f))
                            color(theme.lightGray)
                        }
                    }
                    addText {
                        attr {
                            flex(1f)
                            text("登记权益日")
                            fontSize(scaleWithGear3(13f))
                            color(theme.lightGray)
                        }
                    }
                    addText {
                        attr {
                            flex(1f)
                            textAlignRight()
                            text("基金分红(元)")
                            fontSize(scaleWithGear3(13f))
                            color(theme.lightGray)
                        }
                    }
                }
                // A null or empty list renders no record rows, while the header above is still
                // shown.
                if (dividend?.dividenedList != null && dividend!!.dividenedList!!.size > 0) {
                    dividend?.dividenedList?.forEach {
                        View {
                            attr {
                                marginTop(4f)
                                flexDirectionRow()
                                marginBottom(4f)
                                // Each record row has a scaled fixed height, and its texts use
                                // alignSelfCenter to sit vertically centred within it.
                                height(scaleWithGear3(20f))
                            }
                            addText {
                                attr {
                                    alignSelfCenter()
                                    flex(1f)
                                    text(formatDate(it.innerPaymentDate))
                                    fontSize(scaleWithGear3(14f))
                                    color(theme.heavyGray)
                                }
                            }
                            addText {
                                attr {
                                    alignSelfCenter()
                                    flex(1f)
                                    text(formatDate(it.registrationDate))
                                    fontSize(scaleWithGear3(14f))
                                    color(theme.heavyGray)
                                }
                            }
                            addText {
                                attr {
                                    alignSelfCenter()
                                    flex(1f)
                                    textAlignRight()
                                    // A missing money value, or one whose isValid is false, prints
                                    // "--" instead of the amount.
                                    text(if (it.money != null && it.money!!.isValid) "${it.money}" else "--")
                                    fontSize(scaleWithGear3(14f))
                                    color(theme.heavyGray)
                                }
                            }
                        }
                    }
                }
                // This fixed 12f spacer closes the section below the last row, or below the header
                // when there are no records.
                View {
                    attr {
                        height(12f)
                    }
                }
            }
        }
    }

    /**
     * Treats the first eight characters as year, month and day and ignores anything after them, so
     * "20230615093000" becomes "2023-06-15". Null input or input shorter than eight characters
     * gives "--". No digit check is made, so any eight characters are split the same way.
     */
    fun formatDate(date: String?): String {
        if (date != null && date.length >= 8) {
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            val day = date.substring(6, 8)
            // 格式化成 2024-11-01
            return "$year-$month-$day"
        }
        return "--"
    }

    /**
     * Sends the browse event through the same report module key that the title click uses. Nothing
     * in this view calls it, so the owning page decides when the section counts as seen.
     */
    fun reportBrowEvent() {
        (acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
            "hq.gegu_xiangqingye.etf_depth_foundation_brow"
        )
    }
}
