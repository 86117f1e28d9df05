/*
 * Parses the reverse-repo list response on the request thread into NhgListData. parseListData goes
 * on only when the top-level "code" is "0". It then reads the optional "highLight" and
 * "bestOnGivenDay" objects from "data" and the "sh" and "sz" arrays from the nested "data.data"
 * object, turning each entry into an NhgListItem through parseListItem. A non-zero code or any
 * exception gives null.
 */
package com.tencent.portfolio.market.bond

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.common.data.TNumber
import org.json.JSONObject

/**
 *国债逆回购列表接口请求
 **/
class NhgListRequest (delegate:TPAsyncRequestCallback) :TPAsyncRequest(delegate){
    /**
     * 解析国债逆回购原始列表数据
     *
     * @param str 解析数据的JSON字符串
     * @return 解析后的 NhgListData，失败时为 null
     */
    override fun inThreadParseResponseData(requestCode: Int, str: String?): Any? {
        // requestCode is passed on but not used by parseListData.
        return parseListData(requestCode, str)
    }

    fun parseListData(requestCode:Int, jsonString:String?):NhgListData?{
        try {
            val json= JSONObject(jsonString)
            // A missing or non-"0" code returns null without reporting anything.
            if(json.has("code")&&json.getString("code")=="0"){
                val dataJson=json.getJSONObject("data")
                val nhgListData= NhgListData()
                var optJSONObject = dataJson.optJSONObject("highLight")
                val bestonGivenDay=dataJson.optJSONObject("bestOnGivenDay")

                // Unlike the optional objects above, a missing inner "data" throws, so the whole
                // response yields null.
                val statisticalJson = dataJson.getJSONObject("data")
                val shList = statisticalJson.optJSONArray("sh")

                // A missing "sh" array leaves shList null rather than empty.
                if (null != shList) {
                    nhgListData.shList = ArrayList()
                    val shListLimit = shList.length()
                    var i = 0
                    while (i < shListLimit) {
                        // Entries that are not objects become null and are skipped; e.g. [obj, 5,
                        // obj] yields two items.
                        val listItem = parseListItem(shList.optJSONObject(i))
                        listItem?.apply {
                            nhgListData.shList!!.add(this)
                        }
                        i++
                    }
                }
                val szList = statisticalJson.optJSONArray("sz")
                if (null != szList) {
                    nhgListData.szList = ArrayList()
                    val szListLimit = szList.length()
                    var i = 0
                    while (i < szListLimit) {
                        val listItem = parseListItem(szList.optJSONObject(i))
                        listItem?.apply {
                            nhgListData.szList!!.add(this)
                        }
                        i++
                    }
                }

                optJSONObject?.apply {
                    val listItem = parseListItem(this)
                    listItem?.apply {
                        nhgListData.highLightItem = listItem
                    }
                }

                bestonGivenDay?.apply {
                    nhgListData.bestOnGivenDay=parseListItem(bestonGivenDay)
                }
                return nhgListData
            }
        } catch (e: Exception) {
            // Reported through the base class; execution then falls through to return null.
            reportException(e)
        }
        return null
    }

    /**
     * Maps server keys sc, gpdm and zqjc to market, code and name; absent strings become "" and
     * absent ints 0, replacing the item's default of 1.
     */
    private fun parseListItem(listItemJson:JSONObject?): NhgListItem?{
        listItemJson?.apply {
            val nhgListItem= NhgListItem()
            nhgListItem.market=optString("sc")
            nhgListItem.code=optString("gpdm")
            nhgListItem.name=optString("zqjc")
            nhgListItem.availableDay=optString("availableDay")
            nhgListItem.lockDays=optInt("lockDays")
            nhgListItem.term=optInt("term")
            nhgListItem.yield= TNumber.stringToNumber(optString("yield"))
            nhgListItem.zxj=optString("zxj")
            nhgListItem.zdf= TNumber.stringToNumber(optString("zdf"))

            return nhgListItem
        }
        return null
    }

}
