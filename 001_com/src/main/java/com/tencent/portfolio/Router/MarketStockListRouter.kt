/*
 * Turns a JSON param with "market", "code", "name" and "pre_page_event" into a page jump from the
 * current top activity. Market "hs" opens the StockDetail scheme with a one-item stock list. "hk",
 * "us" and "uk" open the CMarketList scheme with a market-specific "dna" string and market number.
 * Any other market, a null param or bad JSON returns false; a jump returns true.
 */
package com.tencent.portfolio.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.rendatix.router.RouterActionCompont
import com.sd.router.RouterFactory
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.common.data.BaseStockData
import org.json.JSONException
import org.json.JSONObject

class MarketStockListRouter : RouterActionCompont {

    override fun doAction(context: Context?, intent: Intent?, actionId: String?, param: String?): Boolean {
        param ?: return false
        try {
            val json = JSONObject(param)
            val market = json.optString("market")
            val code = json.optString("code")
            val name = json.optString("name")
            val prePageEvent = json.optString("pre_page_event")
            val bundle = Bundle()
            bundle.putString("pre_page_event", prePageEvent)

            // optString yields no value for a missing market, which falls into the else branch and
            // then returns false from the when.
            if ("hs" == market) {
                // 跳转至明细页
                val list0 = ArrayList<BaseStockData>()
                // The single entry carries the given name and code with the type "BK", and
                // "current" 0 selects it.
                list0.add(BaseStockData(name, code, "BK"))
                bundle.putSerializable("simpledatalist", list0)
                bundle.putInt("current", 0)
                RouterFactory.getInstance().jumpToSchemeWithBundle(TPActivityUtil.getSingleton().topActivity, "qqstock://StockDetail?", bundle)
            } else {
                // 跳转至行情列表
                bundle.putString("name", name)
                when (market) {
                    "hk" -> {
                        // For code "123" this puts "hk_data_desc#123" and market 6.
                        bundle.putString("dna", "hk_data_desc#${code}")
                        bundle.putInt("market", 6)
                    }
                    "us" -> {
                        bundle.putString("dna", "us_plate_weight/0#${code}")
                        bundle.putInt("market", 9)
                    }
                    "uk" -> {
                        bundle.putString("dna", "uk_hy_item_list/0#${code}")
                        bundle.putInt("market", 10)
                    }
                    else -> return false
                }
                RouterFactory.getInstance().jumpToSchemeWithBundle(TPActivityUtil.getSingleton().topActivity, "qqstock://CMarketList?", bundle)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
