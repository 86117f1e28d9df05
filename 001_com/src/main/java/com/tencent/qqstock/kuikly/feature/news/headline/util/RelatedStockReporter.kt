/*
 * Reports watchlist-related stock events (expose, add, remove, go to detail) through the current
 * pager's report module, each tagged with the channel id. List exposures go through exposeInList.
 * It drops repeats by a news, post and stock key and queues the rest until ten build up or
 * flushExpose is called. The batch is then sent as comma-joined parallel lists. The other methods
 * report one stock at once, and every path ends in report.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.util

import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.qqstock.kuikly.module.TPReportModule

class RelatedStockReporter(
    private val addEvent: String,
    private val removeEvent: String,
    private val exposeEvent: String,
    private val goDetailEvent: String,
    private val channelId: String,
) {
    init {
        println("Orin RelatedStockReporter")
    }

    private data class StockExposeItem(
        val stock: String,
        val hasadd: Boolean,
        val position: Int
    )

    // 待上报的曝光数据队列
    private val unreported = mutableListOf<StockExposeItem>()

    // 防止重复上报：格式为 newsid:postid:stock
    private val recorded = mutableSetOf<String>()

    /**
     * Null ids become empty strings, so stock ABC with no newsid and postid "p" keys as ":p:ABC";
     * the same stock under another news item gets a different key.
     */
    private fun duplicateKey(stock: String, newsid: String?, postid: String?): String {
        return "${newsid ?: ""}:${postid ?: ""}:$stock"
    }

    /**
     * 重置，清除已上报的数据记录
     */
    fun resetExpose() {
        println("Orin RelatedStockReporter reset")
        recorded.clear()
    }

    /**
     * 上报缓存中的曝光事件
     */
    fun flushExpose(){
        println("Orin RelatedStockReporter flush")
        if (unreported.isEmpty()) return
        val stocks = mutableListOf<String>()
        val hasadds = mutableListOf<String>()
        val positions = mutableListOf<String>()
        // Three parallel lists are built in queue order, with hasadd written as "1" or "0", so one
        // event carries the whole batch.
        unreported.forEach {
            stocks.add(it.stock)
            hasadds.add(if (it.hasadd) "1" else "0")
            positions.add(it.position.toString())
        }
        report(exposeEvent, channelId, stocks, hasadds, positions)
        // The queue is cleared after report returns, including when report sent nothing because
        // the event or channel was empty.
        unreported.clear()
    }

    /**
     * 列表中的曝光事件
     * @param stock 股票ID
     * @param hasadd 是否已添加自选
     */
    fun exposeInList(stock: String, hasadd: Boolean, position: Int, newsid: String?, postid: String?) {
        val k = duplicateKey(stock, newsid, postid)
        println("Orin RelatedStockReporter exposeInList $position $k")
        // A key seen before is ignored until resetExpose, so each stock is exposed at most once
        // per news and post pair.
        if (recorded.contains(k)) return
        recorded.add(k)
        // 记录
        unreported.add(StockExposeItem(stock, hasadd, position))
        println("Orin RelatedStockReporter record")
        // 数量达到10个上报
        if (unreported.size >= 10) {
            flushExpose()
        }
    }

    /**
     * 曝光事件
     * @param stock 股票ID
     * @param hasadd 是否已添加自选
     */
    fun expose(stock: String, hasadd: Boolean, position: Int?, newsid: String?, postid: String?) {
        // Unlike exposeInList, this sends at once with no dedupe or batching and attaches newsid
        // and postid.
        println("Orin RelatedStockReporter expose")
        // A null position leaves positionlist out of the report instead of sending an empty value.
        val list = position?.let { listOf(it.toString()) }
        report(
            event = exposeEvent,
            channelid = channelId,
            stocklist = listOf(stock),
            hasaddlist = listOf(if (hasadd) "1" else "0"),
            positionlist = list,
            newsid = newsid,
            postid = postid
        )
    }

    /**
     * 添加自选事件
     * @param stock 股票ID
     */
    fun add(stock: String, position: Int?, newsid: String?, postid: String?) {
        println("Orin RelatedStockReporter add")
        val list = position?.let { listOf(it.toString()) }
        // hasadd is fixed at "0" here and at "1" in remove, not passed in by the caller.
        report(
            event = addEvent,
            channelid = channelId,
            stocklist = listOf(stock),
            hasaddlist = listOf("0"),
            positionlist = list,
            newsid = newsid,
            postid = postid
        )
    }

    /**
     * 删除自选事件
     * @param stock 股票ID
     */
    fun remove(stock: String, position: Int?, newsid: String?, postid: String?) {
        println("Orin RelatedStockReporter remove")
        val list = position?.let { listOf(it.toString()) }
        report(
            event = removeEvent,
            channelid = channelId,
            stocklist = listOf(stock),
            hasaddlist = listOf("1"),
            positionlist = list,
            newsid = newsid,
            postid = postid
        )
    }

    /**
     * 进入股票详情事件
     * @param stock 股票ID
     */
    fun goDetail(stock: String, position: Int?, newsid: String?, postid: String?) {
        println("Orin RelatedStockReporter goDetail")
        val list = position?.let { listOf(it.toString()) }
        // hasaddlist is null, so no hasaddlist key is sent for detail events.
        report(
            event = goDetailEvent,
            channelid = channelId,
            stocklist = listOf(stock),
            hasaddlist = null,
            positionlist = list,
            newsid = newsid,
            postid = postid
        )
    }

    // 上报实现
    private fun report(
        event: String,
        channelid: String,
        stocklist: List<String>?,
        hasaddlist: List<String>?,
        positionlist: List<String>?,
        newsid: String? = null,
        postid: String? = null
    ){
        // An empty event name turns that event off; for example, a reporter built with an empty
        // removeEvent sends nothing from remove.
        if (event.isEmpty() || channelid.isEmpty()) return
        val customParam = HashMap<String, String>()
        customParam["fchannel_id_fm_i"] = channelid  // 上报时的频道
        customParam["foperation_purpose"] = "zixuan"  // 上报时的所属功能
        // stockid is added only when the list holds exactly one stock, which includes a flush of a
        // single queued item.
        stocklist?.let {
            if (it.isNotEmpty()) {
                customParam["stocklist"] = it.joinToString(",")
                if (it.size == 1) {
                    customParam["stockid"] = it[0]
                }
            }
        }
        hasaddlist?.let {
            customParam["hasaddlist"] = it.joinToString(",")
        }
        positionlist?.let {
            customParam["positionlist"] = it.joinToString(",")
        }
        newsid?.let {
            customParam["newsid"] = it
        }
        postid?.let {
            customParam["postid"] = it
        }
        // When there is no current pager or the module is not found, the ?. chain skips the event
        // without error, and the println below still runs.
        PagerManager.currentPager?.acquireModule<TPReportModule>("KuiklyBridgeReportModule")?.trackCustomEvent(event, customParam)
        println("Orin report $event $customParam")
    }
}
