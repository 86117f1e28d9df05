/*
 * Turns one company-profile JSON object into a model: fromJson copies eleven string keys, trims
 * the business text and builds the plate list through HKBriefPlateModel.fromJson. hasData is true
 * once any of nine string fields or the plate list is non-empty, so a record carrying only
 * briefIntroduction and weekYield counts as empty. The two fold flags hold view state on the same
 * object.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefGSJianjieModel {
    var chiName: String? = null             // ChiName
    var website: String? = null             // Website
    var business: String? = null            // Business
    var chairman: String? = null            // Chairman
    var briefIntroduction: String? = null   // BriefIntroduction
    var listedDate: String? = null          // ListedDate
    var stockSum: String? = null            // STOCK_SUM
    var hkStockSum: String? = null          // HK_STOCK_SUM
    var unit: String? = null                // UNIT
    var zxbjdw: String? = null              // ZXBJDW
    var weekYield: String? = null           // WEEK_YIELD
    var plate: List<HKBriefPlateModel>? = null // plate
    /**
     * Both flags start true on every new instance, including each one fromJson returns, so a fold
     * state set on an older model is not carried over when a freshly parsed model replaces it.
     */
    var ywFold: Boolean = true              // 本地状态，不从 JSON 解析
    var ywFoldButtonShowing: Boolean = true // 本地状态，不从 JSON 解析

    // weekYield 与 briefIntroduction 不参与判断
    val hasData: Boolean
        get() = !chiName.isNullOrEmpty() ||
                !listedDate.isNullOrEmpty() ||
                !stockSum.isNullOrEmpty() ||
                !hkStockSum.isNullOrEmpty() ||
                !unit.isNullOrEmpty() ||
                !zxbjdw.isNullOrEmpty() ||
                !business.isNullOrEmpty() ||
                !chairman.isNullOrEmpty() ||
                !website.isNullOrEmpty() ||
                !plate.isNullOrEmpty()

    companion object {
        fun fromJson(json: JSONObject): HKBriefGSJianjieModel {
            val model = HKBriefGSJianjieModel()
            model.chiName = json.optString("ChiName")
            model.website = json.optString("Website")
            // Only Business is trimmed, so a value made only of whitespace becomes empty and no
            // longer makes hasData true.
            model.business = json.optString("Business")?.trim()
            model.chairman = json.optString("Chairman")
            model.briefIntroduction = json.optString("BriefIntroduction")
            model.listedDate = json.optString("ListedDate")
            model.stockSum = json.optString("STOCK_SUM")
            model.hkStockSum = json.optString("HK_STOCK_SUM")
            model.unit = json.optString("UNIT")
            model.zxbjdw = json.optString("ZXBJDW")
            model.weekYield = json.optString("WEEK_YIELD")
            
            val plateArr = json.optJSONArray("plate")
            // With no "plate" array, plate stays null; an empty array gives an empty list; hasData
            // treats both as having no plates.
            plateArr?.let { arr ->
                val plates = mutableListOf<HKBriefPlateModel>()
                for (i in 0 until arr.length()) {
                    // Elements that are not JSON objects are skipped, so plate can be shorter than
                    // the source array.
                    arr.optJSONObject(i)?.let { obj ->
                        plates.add(HKBriefPlateModel.fromJson(obj))
                    }
                }
                model.plate = plates
            }
            
            return model
        }
    }
}
