/*
 * Turns the JSON payload of an ETF depth tab into a tree of mutable holder classes that the tab
 * reads field by field. parseEtfDepthTab walks the "data" object one section at a time. Each
 * section becomes its own small class, which is set on Data only when its JSON object or array is
 * present, so absent sections stay null. DiscountRatioData is filled by its own parser from a
 * separate "etf_discount_ratio_data" object and is not linked from Data, so callers fetch and keep
 * it on their own. Neither parser keeps state between calls, and each call builds fresh objects.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.util.TNumber

/**
 * Root result of parseEtfDepthTab; data is assigned only after the whole "data" object has been
 * walked.
 */
class EtfDepthTabModel {
    var data: Data? = null

    /**
     * Each field maps to one section of the "data" JSON object and stays null when that section is
     * missing from the payload.
     */
    class Data {
        var name: String? = null
        var info: Info? = null
        var tradeInfo: TradeInfo? = null
        var trackingIndex: TradeIndex? = null
        var runningInterval: RunningInterval? = null
        var dividend: Dividend? = null
        /**
         * Null means the "holder" array was absent, while an empty list means it was present but
         * held no objects.
         */
        var holder: List<HolderItem>? = null
        var tenHolder: TenHolder? = null
    }

    /**
     * Built only by parseDiscountRatioData; no field of Data points to it.
     */
    class DiscountRatioData {
        var curLineSpecMaxDiscountRatio: Double = 0.0
        var quantile: DiscountRatioQuantile? = null
        var items: List<DiscountRatioItem>? = null

        companion object {
            /**
             * Returns null both for a null argument and for a payload without the
             * "etf_discount_ratio_data" object, so callers cannot tell these two cases apart.
             */
            fun parseDiscountRatioData(json: JSONObject?): DiscountRatioData? {
                if (json == null) {
                    return null
                }
                val wrapper = json.optJSONObject("etf_discount_ratio_data") ?: return null
                val data = DiscountRatioData()
                // Read with optDouble, so a missing key leaves the default that call yields
                // instead of failing the parse.
                data.curLineSpecMaxDiscountRatio = wrapper.optDouble("cur_line_spec_max_discount_ratio")
                wrapper.optJSONObject("quantile")?.let {
                    val quantile = DiscountRatioQuantile()
                    quantile.pct30 = it.optDouble("pct30")
                    quantile.pct70 = it.optDouble("pct70")
                    quantile.curPercentile = it.optDouble("cur_percentile")
                    quantile.interpretation = it.optString("interpretation")
                    data.quantile = quantile
                }
                // Array elements that are not objects are skipped, so items can be shorter than
                // the JSON array; for example, three entries where one is a plain string yield two
                // items.
                wrapper.optJSONArray("etf_discount_ratio_items")?.let { array ->
                    val list = mutableListOf<DiscountRatioItem>()
                    for (i in 0 until array.length()) {
                        array.optJSONObject(i)?.let {
                            val item = DiscountRatioItem()
                            item.securityCode = it.optString("security_code")
                            item.tradeDay = it.optString("trade_day")
                            item.discountRatio = it.optDouble("discount_ratio")
                            item.avgDiscountRatio = it.optDouble("avg_discount_ratio")
                            list.add(item)
                        }
                    }
                    // Set even when the loop added nothing, so an empty JSON array gives an empty
                    // list rather than null.
                    data.items = list
                }
                return data
            }
        }
    }

    /**
     * pct30, pct70 and curPercentile are copied as given from the "quantile" object; no range
     * check is made here.
     */
    class DiscountRatioQuantile {
        var pct30: Double = 0.0
        var pct70: Double = 0.0
        var curPercentile: Double = 0.0
        var interpretation: String? = null
    }

    class DiscountRatioItem {
        var securityCode: String? = null
        var tradeDay: String? = null
        var discountRatio: Double = 0.0
        var avgDiscountRatio: Double = 0.0
    }

    class Info {
        var name: String? = null
        var code: String? = null
        var type: String? = null
        var establishment: String? = null
        var dimensions: String? = null
        var manager: String? = null
        var administrator: String? = null
        var custodian: String? = null
    }

    /**
     * Filled from "trade_info"; redeem is read from the key "redeeming".
     */
    class TradeInfo {
        var t_0 = false // 是否支持t+0交易
        var applying: String? = null // 申购
        var redeem: String? = null // 赎回
        var subscribeFee: String? = null // 申购费
        var ratioLimit: String? = null // 申购限额
    }

    class TradeIndex {
        var name: String? = null // 跟踪指数名称
        var jumpCode: String? = null // 跟踪指数jumpcode
        var peTTM: String? = null // 滚动市盈率
    }

    class RunningInterval {
        var trust: String? = null // 托管
        var manage: String? = null // 管理
        var service: String? = null // 客服
    }

    class Dividend {
        var total: String? = null // 历史上分红次数
        var sum: TNumber? = null // 累计分红(元)
        var dividenedList: List<DividendItem>? = null // 分红记录
    }

    class DividendItem {
        var registrationDate: String? = null // 收益分配基准日
        var money: TNumber? = null // 收益分配金额
        var paymentDate: String? = null // 派息日
        var innerPaymentDate: String? = null // 除息日
    }

    class HolderItem {
        var date: String? = null // 数据日期
        var holderCount = 0 // 持有人户数
        /**
         * Starts as TNumber(false), so individual and institution are never null, even before the
         * parser replaces them with TNumber.parse results.
         */
        var individual: TNumber = TNumber(false) // 个人
        var institution: TNumber = TNumber(false) // 单位
    }

    /**
     * dateList, holder and sum are read independently, so any one of them can be null while the
     * others are set.
     */
    class TenHolder {
        var dateList: List<String>? = null // 持股市值的日期轴
        var nowDate: String? = null // 前10大持仓和液晶显示的日期
        var holder: ArrayList<TenHolderItem>? = null // 前10大持仓标的

        class TenHolderItem {
            var name: String? = null // 持仓股票的名称
            var volume: String? = null // 当前持仓数量
            var ratio: String? = null // 持仓占比
        }

        var sum: Sum? = null // 合计前10大持仓的总数量和占比

        class Sum {
            var volume: String? = null //总持仓量
            var ratio: String? = null //总占比
        }
    }

    companion object {
        /**
         * Returns null when json is null or has no "data" object; otherwise it returns a model
         * whose data is non-null, even if every section is missing.
         */
        fun parseEtfDepthTab(json: JSONObject?): EtfDepthTabModel? {
            if (json == null) {
                return null
            }
            val model = EtfDepthTabModel()
            // The model created above is dropped when "data" is absent.
            val databean = json.optJSONObject("data") ?: return null
            val data = Data()
            // This top-level name is read separately from info.name, which comes from the nested
            // "info" object.
            data.name = databean.optString("name")

            // 基本资讯
            databean.optJSONObject("info")?.let {
                val info = Info()
                info.name = it.optString("name")
                info.code = it.optString("code")
                info.type = it.optString("type")
                info.establishment = it.optString("establishment")
                info.dimensions = it.optString("dimensions")
                info.manager = it.optString("manager")
                info.administrator = it.optString("administrator")
                info.custodian = it.optString("custodian")
                data.info = info
            }

            // 交易资讯
            databean.optJSONObject("trade_info")?.let {
                val tradeInfo = TradeInfo()
                // Read with optBoolean, so a missing "t_0" key leaves whatever default that call
                // yields.
                tradeInfo.t_0 = it.optBoolean("t_0")
                tradeInfo.applying = it.optString("applying")
                tradeInfo.redeem = it.optString("redeeming")
                tradeInfo.subscribeFee = it.optString("subscribe_fee")
                tradeInfo.ratioLimit = it.optString("ratio_limit")
                data.tradeInfo = tradeInfo
            }

            // 跟踪指数
            databean.optJSONObject("tracking_index")?.let {
                val index = TradeIndex()
                index.name = it.optString("name")
                index.jumpCode = it.optString("jump_code")
                index.peTTM = it.optString("peTTM")
                data.trackingIndex = index
            }

            // 运作区间
            databean.optJSONObject("running_interval")?.let {
                val runningInterval = RunningInterval()
                runningInterval.trust = it.optString("trust")
                runningInterval.manage = it.optString("manage")
                runningInterval.service = it.optString("service")
                data.runningInterval = runningInterval
            }

            // 分红 dividend 1.total 2.sum 3.dividened_list
            databean.optJSONObject("dividend")?.let { dividendJson ->
                val dividend = Dividend()
                // Dividend records come from an array also keyed "dividend" inside the dividend
                // object. When that array is missing, dividenedList stays null, but total and sum
                // are still read below.
                dividendJson.optJSONArray("dividend")?.let { dividendArray ->
                    val dividendList = mutableListOf<DividendItem>()
                    for (i in 0 until dividendArray.length()) {
                        dividendArray.optJSONObject(i)?.let {
                            val dividendItem = DividendItem()
                            dividendItem.registrationDate = it.optString("registration_date")
                            // money and sum both go through TNumber.parseWithScale with scale 3,
                            // while the holder shares further down use TNumber.parse with no
                            // scale.
                            dividendItem.money = TNumber.parseWithScale(it.optString("money"), 3)
                            dividendItem.paymentDate = it.optString("payment_date")
                            dividendItem.innerPaymentDate = it.optString("inner_payment_date")
                            dividendList.add(dividendItem)
                        }
                    }
                    dividend.dividenedList = dividendList
                }
                dividend.total = dividendJson.optString("total")
                dividend.sum = TNumber.parseWithScale(dividendJson.optString("sum"), 3)
                data.dividend = dividend
            }

            // 持有人结构
            databean.optJSONArray("holder")?.let { holderArray ->
                val holderList = mutableListOf<HolderItem>()
                for (i in 0 until holderArray.length()) {
                    holderArray.optJSONObject(i)?.let {
                        val holder = HolderItem()
                        holder.date = it.optString("date")
                        // Read with optInt, so a missing count cannot be told apart from the
                        // default that call returns.
                        holder.holderCount = it.optInt("holder_count")
                        holder.individual = TNumber.parse(it.optString("individual"))
                        holder.institution = TNumber.parse(it.optString("institution"))
                        holderList.add(holder)
                    }
                }
                data.holder = holderList
            }

            // 前十大持有人
            databean.optJSONObject("ten_holder")?.let { holder ->
                val tenHolder = TenHolder()
                // Only values for which optString yields non-null are added, and they are added in
                // JSON order; for example, five entries with one rejected value give four dates.
                holder.optJSONArray("date_list")?.let { dateListArray ->
                    val dateList = mutableListOf<String>()
                    for (i in 0 until dateListArray.length()) {
                        dateListArray.optString(i)?.let { dateList.add(it) }
                    }
                    tenHolder.dateList = dateList
                }
                tenHolder.nowDate = holder.optString("now_date")
                // Built as an ArrayList to match the declared type of TenHolder.holder; entries
                // that are not objects are skipped, as in the other lists.
                holder.optJSONArray("holder")?.let { holderArray ->
                    val holderList = ArrayList<TenHolder.TenHolderItem>()
                    for (i in 0 until holderArray.length()) {
                        holderArray.optJSONObject(i)?.let {
                            val item = TenHolder.TenHolderItem()
                            item.name = it.optString("name")
                            item.volume = it.optString("volume")
                            item.ratio = it.optString("ratio")
                            holderList.add(item)
                        }
                    }
                    tenHolder.holder = holderList
                }
                // sum stays null when "sum" is absent, so the totals may be missing even when
                // holder rows are set.
                holder.optJSONObject("sum")?.let {
                    val sum = TenHolder.Sum()
                    sum.volume = it.optString("volume")
                    sum.ratio = it.optString("ratio")
                    tenHolder.sum = sum
                }
                data.tenHolder = tenHolder
            }

            // Assigned last, so a returned model always carries the Data built above, with each
            // section present only if its JSON part was found.
            model.data = data
            return model
        }
    }
}
