/*
 * Holds one segment income row as nine nullable strings and builds it from a JSON object through
 * fromJson. Numeric values such as the income and the ratio are kept as text for the caller to
 * format.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 分部详情模型
 */
class HKBriefZYSRItemModel {
    var classification: String? = null
    var periodMark: String? = null
    var endDate: String? = null
    var fiscalYear: String? = null
    var itemsName: String? = null
    var currencyUnit: String? = null
    var subsectionIncomeTPeriod: String? = null
    var subsectionIncomeRatio: String? = null
    var currencyName: String? = null

    companion object {
        /**
         * Each property is read from the key with the same name but an initial capital, for
         * example periodMark from PeriodMark, so a renamed server key must also be changed here.
         */
        fun fromJson(json: JSONObject): HKBriefZYSRItemModel {
            val model = HKBriefZYSRItemModel()
            model.classification = json.optString("Classification")
            model.periodMark = json.optString("PeriodMark")
            model.endDate = json.optString("EndDate")
            model.fiscalYear = json.optString("FiscalYear")
            model.itemsName = json.optString("ItemsName")
            model.currencyUnit = json.optString("CurrencyUnit")
            model.subsectionIncomeTPeriod = json.optString("SubsectionIncomeTPeriod")
            model.subsectionIncomeRatio = json.optString("SubsectionIncomeRatio")
            model.currencyName = json.optString("CurrencyName")
            return model
        }
    }
}
