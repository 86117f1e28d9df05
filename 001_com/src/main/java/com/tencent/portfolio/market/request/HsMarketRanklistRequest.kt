/*
 * Parses an A-share ranking list response into a CSectionPackage that holds one list section
 * tagged with the list type passed in. The response must carry "code" "0", a "data" object and a
 * non-empty "rank_list" array. Otherwise the result is null. Each array entry becomes a
 * CHangqingStockData. Its core quote fields are required: a missing one throws, and the catch then
 * drops the whole response. Optional fields, tags and the comment text are filled only when
 * present. The offset and total from "data" go into the section's extra map, where callers can
 * read them for paging.
 */
package com.tencent.portfolio.market.request

import android.text.TextUtils
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.StockCode
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage
import com.tencent.portfolio.market.data.CNewStockData.ESectionType
import com.tencent.portfolio.market.data.HSAGuTag
import org.json.JSONObject

/**
 * A股各榜单列表
 */
class HsMarketRanklistRequest(
    delegate: TPAsyncRequest.TPAsyncRequestCallback,
    private val mCurrentListType: String
) :
    TPAsyncRequest(delegate) {

    override fun inThreadParseResponseData(
        dataSourceType: Int,
        responseData: String?
    ): CSectionPackage? {
        // Declared without a value because every path that fails to build the section returns
        // early, so it is always set when it is used at the end.
        var section: CHangqingSection?
        val csp = CSectionPackage()
        csp.sectionType = ESectionType.EListSection
        try {
            val resultJson = JSONObject(responseData)
            val code = resultJson.optString("code")

            // The branch runs only when code is exactly "0"; an empty code such as "" or a code
            // like "1" both lead to the outer else and a null result.
            if (!(TextUtils.isEmpty(code) || code != "0")) {
                val data = resultJson.optJSONObject("data") ?: return null

                // Both a missing key and an explicit JSON null for "rank_list" return null, as
                // does a value that is not an array.
                val rankList = if (!data.has("rank_list") || data.isNull("rank_list")) {
                    return null
                } else {
                    data.optJSONArray("rank_list") ?: return null
                }

                val len = rankList.length()
                // An empty ranking list gives null rather than a package with an empty section.
                if (len > 0) {
                    section = CHangqingSection().also {
                        // The section is tagged with the list type given to the constructor, so
                        // the caller can match the response to the list it asked for.
                        it.sectionDNA = mCurrentListType
                        it.sectionName = "沪深榜单"
                        // These paging values are stored only when present and not null, so
                        // consumers must check the map before reading them.
                        if (!data.isNull("offset")) {
                            it.mExtraMap["offset"] = data.optInt("offset")
                        }
                        if (!data.isNull("total")) {
                            it.mExtraMap["total"] = data.optInt("total")
                        }
                    }
                } else {
                    return null
                }

                var j: JSONObject
                var localCHangqingStockData: CHangqingStockData

                // The first block of fields uses getString, so an entry missing any of them, for
                // example "pe_ttm", throws and makes the method return null for the whole list.
                for (i in 0 until len) {
                    j = rankList.getJSONObject(i)
                    localCHangqingStockData = CHangqingStockData().also {
                        it.mStockName = j.getString("name")
                        it.mStockCode = StockCode.stringToStockCode(j.getString("code"))
                        it.lastPrice = TNumber.stringToNumber(j.getString("zxj"))
                        it.movePrice = TNumber.stringToNumber(j.getString("zd"))
                        it.movePercent = TNumber.stringToNumber(j.getString("zdf"))
                        it.exchangeRate = TNumber.stringToNumber(j.getString("hsl")) //换手率
                        it.vibrateRate = TNumber.stringToNumber(j.getString("zf")) //振幅
                        it.cjl = TNumber.stringToNumber(j.getString("volume")) //成交量
                        it.cje = TNumber.stringToNumber(j.getString("turnover")) //成交额
                        it.syl = TNumber.stringToNumber(j.getString("pe_ttm")) //pe市盈率
                        it.pn = TNumber.stringToNumber(j.getString("pn")) //pb市净率
                        it.sz = TNumber.stringToNumber(j.getString("zsz")) //总市值
                        // Only the first character of "state" is kept, and a missing or empty
                        // state defaults to 'O'; for example "S1" gives 'S'.
                        it.mStockStatus = j.optString("state").let {
                            if (it.isNotEmpty()) it[0] else 'O'
                        } //交易状态
                    }
                    // From here on each optional field is set only when its key exists and its
                    // text is non-empty, otherwise the object's default stays.
                    if (j.has("speed")) {
                        val speed = j.getString("speed")
                        if (speed.isNotEmpty()) {
                            localCHangqingStockData.riseSpeed = TNumber.stringToNumber(j.getString("speed"))
                        }
                    }
                    // "type" takes precedence; "stock_type" is used only when "type" is missing or
                    // empty, so {"type":"", "stock_type":"ETF"} yields "ETF".
                    if (j.has("type")) {
                        val type = j.getString("type")
                        if (type.isNotEmpty()) {
                            localCHangqingStockData.mStockType = j.getString("type")
                        } else {
                            if (j.has("stock_type")) {
                                val stockType = j.getString("stock_type")
                                if (stockType.isNotEmpty()) {
                                    localCHangqingStockData.mStockType = j.getString("stock_type")
                                }
                            }
                        }
                    } else {
                        if (j.has("stock_type")) {
                            val stockType = j.getString("stock_type")
                            if (stockType.isNotEmpty()) {
                                localCHangqingStockData.mStockType = j.getString("stock_type")
                            }
                        }
                    }
                    if (j.has("lb")) {
                        val lb = j.getString("lb")
                        if (lb.isNotEmpty()) {
                            localCHangqingStockData.volumeRatio = TNumber.stringToNumber(j.getString("lb"))
                        }
                    }
                    // The up, flat and down counts go through Integer.valueOf, so a non-integer
                    // string such as "3.0" throws NumberFormatException and the outer catch
                    // discards the whole response.
                    if (j.has("z")) {
                        val z = j.getString("z")
                        if (z.isNotEmpty()) {
                            localCHangqingStockData.zhang = Integer.valueOf(z)
                        }
                    }
                    if (j.has("p")) {
                        val p = j.getString("p")
                        if (p.isNotEmpty()) {
                            localCHangqingStockData.ping = Integer.valueOf(p)
                        }
                    }
                    if (j.has("d")) {
                        val d = j.getString("d")
                        if (d.isNotEmpty()) {
                            localCHangqingStockData.die = Integer.valueOf(d)
                        }
                    }

                    if (j.has("zdf5")) {
                        val zdf5 = j.getString("zdf5")
                        if (zdf5.isNotEmpty()) {
                            localCHangqingStockData.zdf5 = TNumber.stringToNumber(j.getString("zdf5")) //5日涨跌幅
                        }
                    }
                    if (j.has("zdf20")) {
                        val zdf20 = j.getString("zdf20")
                        if (zdf20.isNotEmpty()) {
                            localCHangqingStockData.zdf20 = TNumber.stringToNumber(j.getString("zdf20")) //20日涨跌幅
                        }
                    }
                    if (j.has("zdf60")) {
                        val zdf60 = j.getString("zdf60")
                        if (zdf60.isNotEmpty()) {
                            localCHangqingStockData.zdf60 = TNumber.stringToNumber(j.getString("zdf60")) //60日涨跌幅
                        }
                    }
                    if (j.has("zdfY")) {
                        val zdfY = j.getString("zdfY")
                        if (zdfY.isNotEmpty()) {
                            localCHangqingStockData.zdfY = TNumber.stringToNumber(j.getString("zdfY")) //年初至今涨跌幅
                        }
                    }

                    if (j.has("zdf52")) {
                        val zdf52 = j.getString("zdf52")
                        if (zdf52.isNotEmpty()) {
                            localCHangqingStockData.zdfW52 = TNumber.stringToNumber(j.getString("zdf52")) //52周涨跌幅
                        }
                    }

                    if (j.has("zljlr")) {
                        val zljlr = j.getString("zljlr")
                        if (zljlr.isNotEmpty()) {
                            localCHangqingStockData.netMainIn = TNumber.stringToNumber(j.getString("zljlr"))
                        }
                    }

                    // Tags are read only when the array exists and is non-empty; if "tags" is
                    // present but not an array, getJSONArray throws and the outer catch applies.
                    if (j.has("tags") && j.getJSONArray("tags") != null && j.getJSONArray("tags").length() > 0) {
                        localCHangqingStockData.tags = ArrayList<HSAGuTag>()
                        val jsonArray = j.getJSONArray("tags")
                        val size = jsonArray.length()
                        for (k in 0 until size) {
                            val tagObject = jsonArray.getJSONObject(k)
                            val tag = HSAGuTag()
                            // Each tag must have "label" and "name" strings, or parsing of the
                            // whole response fails.
                            tag.setLabel(tagObject.getString("label"))
                            // A tag without a value array is kept with no value set.
                            val value = tagObject.optJSONArray("value")
                            if (value != null && value.length() > 0){
                                val list = ArrayList<String>()
                                val hySize = value.length()
                                for (l in 0 until hySize) {
                                    list.add(value.getString(l))
                                }
                                tag.setValue(list)
                            }
                            tag.setName(tagObject.getString("name"))
                            localCHangqingStockData.tags.add(tag)
                        }
                    }

                    // The comment has its own try so that an entry without a "comment" array still
                    // gets added, with explainContent left unset; optString(0) gives an empty
                    // string for an empty array.
                    try {
                        localCHangqingStockData.explainContent =
                            j.getJSONArray("comment").optString(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Entries are appended in response order, so the section keeps the server's
                    // ranking order.
                    section.hangqings.add(localCHangqingStockData)
                }
            } else {
                return null
            }
        } catch (e: Exception) {
            // Any parse failure is passed to reportException and reported as a null result instead
            // of partial data.
            this.reportException(e)
            return null
        }
        // This point is reached only after the section was built and filled, so the package always
        // carries a non-empty list here.
        csp.sectionObject = section

        return csp
    }
}
