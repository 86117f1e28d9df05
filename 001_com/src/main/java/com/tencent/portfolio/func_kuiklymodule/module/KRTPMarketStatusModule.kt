/*
 * Answers a bridge query for one market's trading status with a JSON object that holds a status
 * and a desc. call passes getMarketStatus to a chain of comparisons that match the requested
 * market string against QSMarketStateKind values. The matching branch reads the shared
 * MarketsStatus arrays at the slot fixed for that market. The callback, when given, is invoked
 * exactly once per query, with an empty object if the params are missing or the market matches no
 * branch that fills it.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.common.data.MarketsStatus
import org.json.JSONObject

class KRTPMarketStatusModule : KuiklyRenderBaseModule() {
    companion object {
        const val MODULE_NAME = "KuiklyBridgeMarketStatusModule"
        const val METHOD_GET_MARKET_STATE = "getMarketStatus"
    }

    /**
     * Only getMarketStatus is handled; any other method name falls through to the base class.
     */
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        return when (method) {
            METHOD_GET_MARKET_STATE -> {
                getMarketStatus(params, callback)
            }
            else -> super.call(method, params, callback)
        }
    }

    private fun getMarketStatus(params: String?, callback: KuiklyRenderCallback?) {
        // resultObj starts empty and is filled by at most one branch, so an unmatched market
        // yields {}.
        val resultObj = JSONObject()
        if (params.isNullOrEmpty()) {
            // Missing params still get an answer, an empty object, unlike the silent return used
            // by the selector module.
            callback?.invoke(resultObj)
            return
        }
        val paramsJsonObj = params.toJSONObjectSafely()
        // The string is compared with each kind's content() in turn, and the first match wins.
        val market = paramsJsonObj.optString("market")
        // Both arrays are read at the same index, so status and desc always describe the same
        // market. The slots do not follow the order of the checks: SH reads slot 1 and HK reads
        // slot 0.
        if (market == QSMarketStateKind.SH.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[1])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[1])
        } else if (market == QSMarketStateKind.SZ.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[2])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[2])
        } else if (market == QSMarketStateKind.HK.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[0])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[0])
        } else if (market == QSMarketStateKind.US.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[3])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[3])
        } else if (market == QSMarketStateKind.JJ.content()) {
            // 基金市场不返回状态
        } else if (market == QSMarketStateKind.REPO.content()) {
            // REPO and UK read slots 5 and 4, the reverse of the order in which they are checked.
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[5])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[5])
        } else if (market == QSMarketStateKind.UK.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[4])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[4])
        } else if (market == QSMarketStateKind.KCB.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[6])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[6])
        } else if (market == QSMarketStateKind.CYB.content()) {
            // CYB reads slot 21 and ZQ reads slot 27, well past the small slots used above; each
            // market keeps its own fixed slot.
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[21])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[21])
        } else if (market == QSMarketStateKind.ZQ.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[27])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[27])
        } else if (market == QSMarketStateKind.IT.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[7])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[7])
        } else if (market == QSMarketStateKind.MY.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[8])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[8])
        } else if (market == QSMarketStateKind.EU.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[9])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[9])
        } else if (market == QSMarketStateKind.DE.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[10])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[10])
        } else if (market == QSMarketStateKind.JW.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[14])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[14])
        } else if (market == QSMarketStateKind.WH.content()) {
            // WH is the only branch that never reads MarketsStatus: it always reports status true
            // with a fixed desc.
            resultObj.put("status", true)
            resultObj.put("desc", "交易中")
        } else if (market == QSMarketStateKind.USDCNY.content()) {
            // USDCNY uses slot 29, just before SGE's slot 30 at the end of the chain.
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[29])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[29])
        } else if (market == QSMarketStateKind.CMXM.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[15])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[15])
        } else if (market == QSMarketStateKind.NYXE.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[18])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[18])
        } else if (market == QSMarketStateKind.CBTG.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[17])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[17])
        } else if (market == QSMarketStateKind.CMEL.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[16])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[16])
        } else if (market == QSMarketStateKind.CBTS.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[22])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[22])
        } else if (market == QSMarketStateKind.CMES.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[23])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[23])
        } else if (market == QSMarketStateKind.CBTR.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[24])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[24])
        } else if (market == QSMarketStateKind.CMEF.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[25])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[25])
        } else if (market == QSMarketStateKind.SGXS.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[26])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[26])
        } else if (market == QSMarketStateKind.USA.content()) {
            // USA and USB read neighbouring slots 19 and 20.
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[19])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[19])
        } else if (market == QSMarketStateKind.USB.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[20])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[20])
        } else if (market == QSMarketStateKind.HD.content()) {
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[28])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[28])
        } else if (market == QSMarketStateKind.SGE.content()) {
            // SGE reads slot 30, the highest index used, so both arrays need at least 31 entries
            // for this branch to succeed.
            resultObj.put("status", MarketsStatus.shared().mMarketOpen[30])
            resultObj.put("desc", MarketsStatus.shared().mMarketDescribe[30])
        }
        // The callback runs on every path that passes the params check, whether or not a branch
        // matched.
        callback?.invoke(resultObj)
    }
}
