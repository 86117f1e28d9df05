/*
 * Gathers every section of the brief tab into one model. parseTab reads each optional key and
 * hands it to that section's own parser. The Boolean and Int fields hold view state that parseTab
 * never sets, so they start at their defaults. A section whose key is absent stays null, so
 * readers must handle null as well as empty, and isAllEmpty lets callers tell whether any section
 * has content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefTabModel {
    var basic: HKBriefGSJianjieModel? = null
    var zysr: MutableList<HKBriefZYSRModel>? = null
    var tzpjAnalyze: HKBriefRateOverviewModel? = null
    var mbjyc: HKBriefForecastPriceModel? = null
    var cgbd: List<List<String>>? = null
    var huigou: MutableList<HKBriefHuiGouModel>? = null
    var fhpx: MutableList<HKBriefFenhongModel>? = null
    var zygd: HKBriefZYGDModel? = null
    var gudong: HKBriefGDGBModel? = null
    /**
     * zysrExpand starts false, gaoguanFold and fhpxFold start true, and both indexes start at 0
     * after every parse, because nothing here reads them from JSON.
     */
    var zysrExpand: Boolean = false
    var gaoguanFold: Boolean = true
    var fhpxFold: Boolean = true
    var director: List<HKBriefGSGaoguanModel>? = null
    var dateSelectIndex: Int = 0
    var revenueSelectIndex: Int = 0

    /**
     * Returns true when none of the nine checked sections has content. A section counts only if
     * its hasData is true or its list is non-empty, so null and empty both count as absent. zygd
     * is not checked, so a model holding only zygd still reports empty.
     */
    fun isAllEmpty(): Boolean {
        return !(
            (basic?.hasData == true) ||
                (zysr?.isNotEmpty() == true) ||
                (mbjyc?.hasData == true) ||
                (tzpjAnalyze?.hasData == true) ||
                (gudong?.hasData == true) ||
                (director?.isNotEmpty() == true) ||
                (huigou?.isNotEmpty() == true) ||
                (fhpx?.isNotEmpty() == true) ||
                (cgbd?.isNotEmpty() == true)
            )
    }

    companion object {
        /**
         * Returns null only for null input. Any non-null object yields a model, even when it has
         * no recognised key.
         */
        fun parseTab(jsonObject: JSONObject?): HKBriefTabModel? {
            if (jsonObject == null) return null
            val model = HKBriefTabModel()

            jsonObject.optJSONObject("basic")?.let { basicJson ->
                model.basic = HKBriefGSJianjieModel.fromJson(basicJson)
            }

            jsonObject.optJSONArray("director")?.let { array ->
                val list = mutableListOf<HKBriefGSGaoguanModel>()
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    list.add(HKBriefGSGaoguanModel.fromJson(item))
                }
                model.director = list
            }

            // HKBriefZYSRModel.fromJson may return null, and such entries are dropped, unlike the
            // other list sections.
            jsonObject.optJSONArray("zysr")?.let { array ->
                model.zysr =
                    mutableListOf<HKBriefZYSRModel>().apply {
                        for (i in 0 until array.length()) {
                            array.optJSONObject(i)?.let { item ->
                                val zysr = HKBriefZYSRModel.fromJson(item)
                                if (zysr != null) {
                                    add(zysr)
                                }
                            }
                        }
                    }
            }

            jsonObject.optJSONObject("tzpj")?.let { tzpjAnalyze ->
                model.tzpjAnalyze = HKBriefRateOverviewModel.fromJson(tzpjAnalyze)
            }

            jsonObject.optJSONObject("mbjyc")?.let { mbjycJson ->
                model.mbjyc = HKBriefForecastPriceModel.fromJson(mbjycJson)
            }

            // Builds cgbd as rows of strings and skips elements that are not arrays. Each cell
            // reads with an empty-string default, and a null is also mapped to empty, so a row
            // keeps its sub-array's length. For example, [["a","b"],5] gives one row of two cells.
            jsonObject.optJSONArray("cgbd")?.let { array ->
                val list = mutableListOf<MutableList<String>>()
                for (i in 0 until array.length()) {
                    val subArray = array.optJSONArray(i) ?: continue
                    val subList = mutableListOf<String>()
                    for (j in 0 until subArray.length()) {
                        subList.add(subArray.optString(j, "") ?: "")
                    }
                    list.add(subList)
                }
                model.cgbd = list
            }

            jsonObject.optJSONArray("huigou")?.let { array ->
                val list = mutableListOf<HKBriefHuiGouModel>()
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    list.add(HKBriefHuiGouModel.fromJson(item))
                }
                model.huigou = list
            }

            jsonObject.optJSONArray("fhpx")?.let { array ->
                val list = mutableListOf<HKBriefFenhongModel>()
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    list.add(HKBriefFenhongModel.fromJson(item))
                }
                model.fhpx = list
            }

            jsonObject.optJSONObject("zygd")?.let { zygdJson ->
                model.zygd = HKBriefZYGDModel.parseZYGD(zygdJson)
            }

            jsonObject.optJSONObject("gudong")?.let { gudongJson ->
                model.gudong = HKBriefGDGBModel.fromJson(gudongJson)
            }

            return model
        }
    }
}
