/*
 * Keeps per-market sets of holiday date strings for the HS, HK and US markets in a lazily created
 * singleton. requestHoliday fetches all three markets in one request, and on success
 * parseHolidayResp replaces each market's set. isHoliday then answers lookups from that map. Until
 * a response has been parsed, every lookup returns false.
 */
package com.tencent.portfolio.holiday

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct

class HolidayManager private constructor(){
    companion object {
        const val HK_KEY = "hkHoliday"
        const val US_KEY = "usHoliday"
        const val HS_KEY = "hsHoliday"
        const val DAY_SEP = "|"

        val instance: HolidayManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HolidayManager()
        }
    }

    /**
     * key: marketKey, value: allDayStrSet
     */
    private val holidayMap = hashMapOf<String, HashSet<String>>()

    /**
     * 当天是否是假期停盘
     */
    fun isHoliday(marketKey: String, dateStr: String): Boolean {
        // Uses an exact string match against the stored set; an unknown market key or an unloaded
        // market gives false.
        return holidayMap[marketKey]?.contains(dateStr) ?: false
    }

    /**
     * 请求假期信息
     */
    fun requestHoliday() {
        val req = TPReqBaseStruct("https://quotes.example/q=hsHoliday,hkHoliday,usHoliday&fmt=json")
        TPAsyncCommonRequest().sendRequest(req, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<HolidayResp> {
            override fun commonRequestSuccess(
                data: HolidayResp?,
                result: TPAsyncRequest.AsyncRequestStruct?
            ) {
                data?.let {
                    parseHolidayResp(it)
                }
            }

            override fun commonRequestFail(
                connectionError: Int,
                requestError: Int,
                msgStr: String?,
                result: TPAsyncRequest.AsyncRequestStruct?
            ) {
                QLog.d("HolidayMgr", "Failed to get holiday info, connectionError:$connectionError, requestError: $requestError")
            }
        })
    }

    private fun parseHolidayItem(holidayArr: Array<String>, key: String) {
        // Only three-element entries are used, and only element 1 is read, split on the literal
        // "|". For example, ["a", "d1|d2", "b"] stores {"d1", "d2"}. Other sizes leave the
        // previous set in place.
        if (holidayArr.size == 3) {
            val set = HashSet<String>()
            set.addAll(holidayArr[1].split("|"))
            holidayMap[key] = set
        }
    }

    /**
     * 解析请求到的holiday信息
     */
    fun parseHolidayResp(resp: HolidayResp?) {
        // Markets absent from the response keep their earlier set.
        resp ?: return
        resp.hsHoliday?.let {
            parseHolidayItem(it, HS_KEY)
        }
        resp.hkHoliday?.let {
            parseHolidayItem(it, HK_KEY)
        }
        resp.usHoliday?.let {
            parseHolidayItem(it, US_KEY)
        }
    }
}
