/*
 * Renders a card for one side of an order queue: a header with the level label, price and total
 * volume, a colour legend row, and a fixed-height body that shows an error placeholder, a
 * scrolling grid of order volumes, or an empty placeholder. The body re-runs syncRowDisplayList
 * inside the List's attr block, splitting the queue's order list into rows of four for the vfor to
 * read. The header colour and texts come from the getDelegateQueue* helpers, which read
 * attr.orderQueue and attr.yesterdayPrice and fall back to "--" or gray when data is missing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.OrderQueue
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.addRatioFlatView
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.abs

/**
 * 委托队列卡片：头部展示档位、价格与总量，下方按行展示委托队列，并处理加载失败与空数据占位。
 */
class Lv2DelegateQueueCardView: QSBaseComposeView<Lv2DelegateQueueCardViewAttr, Lv2DelegateQueueCardViewEvent>() {

    /**
     * 列表滚动上报标志：首次滚动上报后置 true，避免重复上报。
     */
    private var scrollReported: Boolean = false

    /**
     * 每行展示的委托数。
     */
    private val eachLineItemNum = 4

    /**
     * 委托队列按行展示的数据：每行 [eachLineItemNum] 个委托量，不足补 -1。
     */
    internal var rowDisplayList: ObservableList<DelegateQueueRowData> by a(ObservableThreadSafetyMode.a())
        /**
         * Only this class replaces the row contents; other code in the module can read the list
         * but not reassign it.
         */
        private set

    override fun createAttr(): Lv2DelegateQueueCardViewAttr {
        return Lv2DelegateQueueCardViewAttr()
    }

    override fun createEvent(): Lv2DelegateQueueCardViewEvent {
        return Lv2DelegateQueueCardViewEvent()
    }

    /**
     * 同步委托队列数据到响应式列表：
     * - 源数据为空：清空列表
     * - 源数据非空：按 [eachLineItemNum] 分行填充；最后一行不足时补 -1
     */
    private fun syncRowDisplayList(delegateQueue: OrderQueue?) {
        // A null queue and a null or empty order list both end up in the empty branch below.
        val source = delegateQueue?.orderList ?: emptyList<Int>()
        // If the queue gives no threshold, Long.MAX_VALUE is passed to every row instead.
        val bigOrderMinVolume = delegateQueue?.bigOrderMinVolume ?: Long.MAX_VALUE
        if (source.isEmpty()) {
            // The list is cleared only when it has rows, so an already empty list is not mutated
            // again.
            if (rowDisplayList.isNotEmpty()) {
                rowDisplayList.clear()
            }
            return
        }
        // Ceiling division. With 10 orders: 10 % 4 = 2, so totalSize = 10 / 4 + 1 = 3 rows.
        val totalSize = if (source.size % eachLineItemNum == 0) {
            source.size / eachLineItemNum
        } else {
            source.size / eachLineItemNum + 1
        }
        val newList = ArrayList<DelegateQueueRowData>(totalSize)
        for (i in 0 until totalSize) {
            val totalIndex = eachLineItemNum * i
            // Each row holds exactly eachLineItemNum cells, and buildRowView indexes all of them.
            // With 10 orders, row 2 starts at index 8, giving [s[8], s[9], -1, -1].
            val newSubList = IntArray(eachLineItemNum) { index ->
                if (totalIndex + index < source.size) {
                    source[totalIndex + index]
                } else {
                    -1
                }
            }
            newList.add(DelegateQueueRowData(i, newSubList, bigOrderMinVolume))
        }
        // The full replacement is built before the clear, so the observable list is emptied and
        // refilled in two back-to-back calls. Every sync replaces all rows, even when the data has
        // not changed.
        rowDisplayList.clear()
        rowDisplayList.addAll(newList)
    }

    /**
     * 通用埋点：通过 [TPReportModule] 上报，自动携带 stockid。
     */
    private fun reportEvent(eventName: String) {
        val stockId = attr.stockCode
        // The report module is looked up by its registered name on every call. The payload carries
        // only the current stock code.
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            eventName,
            hashMapOf("stockid" to stockId)
        )
    }

    /**
     * 档位标签："买N/卖N"；delegateQueue=null 时退化到 1 档。
     */
    internal fun getDelegateQueuePosText(isDelegateQueueBuy: Boolean, delegateQueue: OrderQueue?): String {
        // position is treated as zero-based: position 0 on the buy side gives "买1", and position 2
        // on the sell side gives "卖3".
        return if (delegateQueue != null) {
            (if (isDelegateQueueBuy) "买" else "卖").plus(delegateQueue.position + 1)
        } else {
            (if (isDelegateQueueBuy) "买1" else "卖1")
        }
    }

    /**
     * 委托队列价格文案：非空且非 0 直接展示，否则降级"--"。
     */
    internal fun getDelegateQueuePriceText(delegateQueue: OrderQueue?): String {
        val price = delegateQueue?.price
        // Values within 1e-6 of zero count as no price and show "--". Other values are printed
        // with their default string form, with no rounding.
        return if (price != null && abs(price) > 1e-6) {
            "$price"
        } else {
            INVALID_STR
        }
    }

    /**
     * 委托队列总量文案：非空时格式化后加"手"，否则降级"--手"。
     */
    internal fun getDelegateQueueVolumeText(delegateQueue: OrderQueue?): String {
        val totalVolume = delegateQueue?.totalVolume
        // The volume is passed as a string to FormatCjlUtil.getWuDangCjl. The unit "手" is appended
        // whether the value is real or the placeholder.
        return if (totalVolume != null) {
            "${FormatCjlUtil.getWuDangCjl(totalVolume.toString())}手"
        } else {
            "${INVALID_STR}手"
        }
    }

    /**
     * 委托队列价格相对昨收的颜色：
     * - 源数据或昨收任一为 null 时降级到灰色（避免误染正负色）
     * - 价格 > 昨收：priceUp；< 昨收：priceDown；等于昨收：priceFlat
     */
    internal fun getDelegateQueuePriceColor(delegateQueue: OrderQueue?): Color {
        val price = delegateQueue?.price
        return if (price == null) {
            theme.heavyGray
        } else {
            // A missing previous close returns gray straight from the function, so the when block
            // below runs only when both prices are known.
            val yesterdayPrice = attr.yesterdayPrice ?: return theme.heavyGray
            // For example, with a previous close of 10.00, a price of 10.01 gives priceUp, 9.99
            // gives priceDown and 10.00 gives priceFlat.
            when {
                price > yesterdayPrice -> theme.priceUp
                price < yesterdayPrice -> theme.priceDown
                else -> theme.priceFlat
            }
        }
    }

    override fun body(): ViewBuilder {
        // ctx keeps a reference to the card, because inside the DSL blocks `this` is the child
        // view being built.
        val ctx = this
        return {
            View {
                attr {
                    alignSelfStretch()
                    flexDirectionColumn()
                }
                ctx.buildHeader(this)
                ctx.buildDetailView(this)
                // 列表区域固定高度，错误 / 空数据占位与列表同高
                val listFixedHeight = 115f
                // The error branch is checked first, so status 2 shows the tap-to-retry view even
                // when an older orderQueue is still present.
                vif({ ctx.attr.status == 2 }) {
                    ctx.buildErrorView(this, listFixedHeight)
                }
                velseif({ ctx.attr.orderQueue?.orderListValid() == true }) {
                    List {
                        attr {
                            // Rows are rebuilt each time this attr block runs, before the vfor
                            // below reads rowDisplayList.
                            ctx.syncRowDisplayList(ctx.attr.orderQueue)
                            alignSelfStretch()
                            height(ctx.scaleForDensity(listFixedHeight))
                            // The scroll indicator is hidden only when pagerData reports isOhOs.
                            showScrollerIndicator(!ctx.pagerData.isOhOs)
                        }
                        event {
                            scroll {
                                // The flag is never reset, so at most one scroll event is reported
                                // per card instance.
                                if (!ctx.scrollReported) {
                                    ctx.scrollReported = true
                                    ctx.reportEvent(HQ_GEGU_XIANGQINGYE_DELEGATE_QUEUE_DETAIL_CONTENT_SCROLLED)
                                }
                            }
                        }
                        vfor({ ctx.rowDisplayList }) { rowData ->
                            ctx.buildRowView(this, rowData)
                        }
                    }
                }
                // This branch covers a non-error status with a missing queue or a queue whose
                // orderListValid() is not true.
                velse {
                    ctx.buildEmptyView(this, listFixedHeight)
                }
            }
        }
    }

    internal fun buildHeader(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr {
                alignSelfStretch()
                flexDirectionRow()
                alignItemsCenter()
            }
            // This small 2×10 bar uses the same colour as the price text, so it also turns gray
            // when either price is missing.
            View {
                attr {
                    size(ctx.scaleForDensity(2f), ctx.scaleForDensity(10f))
                    backgroundColor(ctx.getDelegateQueuePriceColor(ctx.attr.orderQueue))
                }
            }
            addText {
                attr {
                    text(ctx.getDelegateQueuePosText(ctx.attr.isBuy, ctx.attr.orderQueue))
                }
            }
            addText {
                attr {
                    text(ctx.getDelegateQueuePriceText(ctx.attr.orderQueue))
                    color(ctx.getDelegateQueuePriceColor(ctx.attr.orderQueue))
                }
            }
            // The flex(1f) spacer pushes the total volume to the right edge of the header.
            View {
                attr {
                    flex(1f)
                }
            }
            addText {
                attr {
                    text(ctx.getDelegateQueueVolumeText(ctx.attr.orderQueue))
                }
            }
        }
    }

    internal fun buildEmptyView(container: ViewContainer<*, *>, fixedHeight: Float) {
        val ctx = this
        container.View {
            attr {
                alignSelfStretch()
                height(ctx.scaleForDensity(fixedHeight))
                allCenter()
            }
            addText {
                attr {
                    text(INVALID_STR)
                    color(ctx.theme.heavyGray)
                }
            }
        }
    }

    /**
     * Shows the same "--" text as the empty view. The only difference is that tapping it calls
     * onRetryClick, and nothing happens when no handler is set.
     */
    private fun buildErrorView(container: ViewContainer<*, *>, fixedHeight: Float) {
        val ctx = this
        container.View {
            attr {
                alignSelfStretch()
                height(ctx.scaleForDensity(fixedHeight))
                allCenter()
            }
            event {
                click {
                    ctx.event.onRetryClick?.invoke()
                }
            }
            addText {
                attr {
                    text(INVALID_STR)
                    color(ctx.theme.heavyGray)
                }
            }
        }
    }

    /**
     * Adds three 6×6 squares in the theme's up, down and flat colours, then a ratio view whose
     * init block is empty.
     */
    internal fun buildDetailView(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr {
                alignSelfStretch()
                flexDirectionRow()
                alignItemsCenter()
                marginTop(ctx.scaleForDensity(6f))
            }
            View {
                attr {
                    size(ctx.scaleForDensity(6f), ctx.scaleForDensity(6f))
                    backgroundColor(ctx.theme.priceUp)
                }
            }
            View {
                attr {
                    size(ctx.scaleForDensity(6f), ctx.scaleForDensity(6f))
                    backgroundColor(ctx.theme.priceDown)
                }
            }
            View {
                attr {
                    size(ctx.scaleForDensity(6f), ctx.scaleForDensity(6f))
                    backgroundColor(ctx.theme.priceFlat)
                }
            }
            addRatioFlatView {
            }
        }
    }

    internal fun buildRowView(container: ViewContainer<*, *>, rowData: DelegateQueueRowData) {
        val ctx = this
        val rowMarginTop = 6f
        val rowItemHeight = 17f
        container.View {
            attr {
                alignSelfStretch()
                flexDirectionRow()
                marginTop(ctx.scaleForDensity(rowMarginTop))
            }
            // This relies on rowData.items having at least eachLineItemNum entries, which
            // syncRowDisplayList always provides.
            for (index in 0 until eachLineItemNum) {
                val item = rowData.items[index]
                View {
                    attr {
                        flex(1f)
                        height(ctx.scaleForDensity(rowItemHeight))
                        alignItemsCenter()
                    }
                    addText {
                        attr {
                            // -1 为补位的空单元格，不展示文案
                            text(if (item >= 0) item.toString() else "")
                            color(ctx.theme.heavyGray)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val HQ_GEGU_XIANGQINGYE_DELEGATE_QUEUE_DETAIL_CONTENT_SCROLLED = "hq.gegu_xiangqingye.delegate_queue_detail_content_scrolled"
        /**
         * The placeholder is shared by the price text, the volume text and both placeholder views.
         */
        private const val INVALID_STR = "--"
    }
}

/**
 * DSL entry point: each call creates a new card, adds it as a child of this container, and applies
 * init to it.
 */
fun ViewContainer<*, *>.Lv2DelegateQueueCardView(init: Lv2DelegateQueueCardView.() -> Unit) {
    addChild(Lv2DelegateQueueCardView(), init)
}
