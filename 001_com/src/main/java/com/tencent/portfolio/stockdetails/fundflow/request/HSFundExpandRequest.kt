/*
 * Turns a fund-flow response into FundExpandData, then rewrites the first detail entry's raw buy
 * and sell rows into typed LhbFundBean lists. inThreadParseResponseData goes through
 * parseFundExpandData. That method takes the base-class parse result and keeps it only if it is a
 * FundExpandData. It then fills buyParsed and sellParsed and copies the result's code into
 * responseCode.
 */
package com.tencent.portfolio.stockdetails.fundflow.request

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPGsonParser
import com.tencent.portfolio.stockdetails.fundflow.data.FundExpandData
import com.tencent.portfolio.stockdetails.fundflow.data.LhbBean
import com.tencent.portfolio.stockdetails.fundflow.data.LhbFundBean

class HSFundExpandRequest : TPAsyncCommonRequest() {
    override fun inThreadParseResponseData(status: Int, response: String?): Any? {
        return parseFundExpandData(status, response)
    }

    /**
     * Any other result of the base parse, including null, yields null and leaves responseCode
     * untouched.
     */
    fun parseFundExpandData(status: Int, response: String?): FundExpandData? {
        val data = super.inThreadParseResponseData(status, response)
        return if (data is FundExpandData) {
            // 处理包裹数组类型的 buy/sell 字段，逐行映射为 LhbFundBean
            processDetailData(data)
            responseCode = data.code
            data
        } else {
            null
        }
    }

    private fun processDetailData(data: FundExpandData?) {
        val detailList = data?.data?.lhb?.data?.detail
        // This guard is what makes the non-null assertions in applyBuySellDetails hold: the whole
        // data.lhb.data chain exists and detail has at least one entry.
        if (data != null && !detailList.isNullOrEmpty()) {
            applyBuySellDetails(data)
        }
    }

    //将接口返回的<数组行>映射为LhbFundBean对象，忽略stockName为空的行
    fun convertToFundBeans(bean: List<List<JsonElement?>>): ArrayList<LhbFundBean> {
        val rows = ArrayList<LhbFundBean>()
        for (member in bean) {
            // Rows shorter than six cells are dropped, and cells past the sixth are skipped by the
            // index check below.
            if (member == null || member.size < 6) continue
            val lhbFundObj = JsonObject()
            val keys = arrayOf("stockCode", "stockName", "jineMr", "jineMc", "rate", "hotList")
            var index = 0
            for (item in member) {
                if (index >= 6) continue
                // Only the hotList array inside the sixth cell is kept; if that cell is not an
                // object holding an array, the key is left out of the built object.
                if (index == 5) {
                    //第6列为包含hotList数组的对象
                    if (item is JsonObject && item.has(keys[index])) {
                        val tmpItem = item[keys[index]]
                        if (tmpItem is JsonArray) {
                            lhbFundObj.add(keys[index], tmpItem)
                        }
                    }
                } else {
                    lhbFundObj.add(keys[index], item)
                }
                index++
            }
            val lhbFundBean = TPGsonParser.fromJson<LhbFundBean>(
                lhbFundObj,
                object : TypeToken<LhbFundBean?>() {}.getType()
            )
            // A null or blank stockName drops the row, for example when the second cell is "" or
            // JSON null.
            if (lhbFundBean?.stockName?.isBlank() == false) {
                rows.add(lhbFundBean)
            }
        }

        return rows
    }

    //buy/sell非空时，将其二维数组转换为LhbFundBean列表
    fun applyBuySellDetails(jsonBean: FundExpandData) {
        //处理buy
        val buyList = jsonBean.data!!.lhb!!.data!!.detail[0].buy
        if (!buyList.isNullOrEmpty()) {
            jsonBean.data!!.lhb!!.data!!.detail[0].buyParsed = convertToFundBeans(buyList)
        }
        //处理sell
        val sellList = jsonBean.data!!.lhb!!.data!!.detail[0].sell
        if (!sellList.isNullOrEmpty()) {
            jsonBean.data!!.lhb!!.data!!.detail[0].sellParsed = convertToFundBeans(sellList)
        }
    }
}
