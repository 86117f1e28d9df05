/*
 * Combines institutional holdings and shareholder statistics for one stock, built from the jgcc
 * and gdtj sub-objects. Each sub-model is set only when its key holds a JSON object, so either one
 * may stay null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * - 股东及股本 数据总Model
 *
 * API数据源：
 * jgcc：机构持仓 (HKBriefInstitutionHoldingModel)
 * gdtj：股东统计 (HKBriefGDTJModel)
 */
class HKBriefGDGBModel {
    var jgcc: HKBriefInstitutionHoldingModel? = null
    var gdtj: HKBriefGDTJModel? = null

    /**
     * Returns true as soon as one of three lists is non-empty: the holdings list, the holder list
     * under cggd, or the distribution list under gdfb. Null and empty lists both count as absent.
     */
    val hasData: Boolean
        get() {
            jgcc?.let { model ->
                if (model.list?.isNotEmpty() == true) return true
            }
            gdtj?.let { tj ->
                if (tj.cggd?.list?.isNotEmpty() == true) return true
                if (tj.gdfb?.list?.isNotEmpty() == true) return true
            }
            return false
        }

    companion object {
        fun fromJson(json: JSONObject): HKBriefGDGBModel {
            val model = HKBriefGDGBModel()
            json.optJSONObject("jgcc")?.let {
                model.jgcc = HKBriefInstitutionHoldingModel.fromJson(it)
            }
            json.optJSONObject("gdtj")?.let {
                model.gdtj = HKBriefGDTJModel.fromJson(it)
            }
            return model
        }
    }
}
