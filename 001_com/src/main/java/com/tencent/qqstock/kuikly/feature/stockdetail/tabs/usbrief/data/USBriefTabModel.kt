/*
 * Parses the US brief tab response into one USBriefTabModel by reading each section key from the
 * payload root and handing it to that section's own parser. Sections are independent, so a missing
 * key leaves only its field null while the other sections still parse. Array sections are built
 * into lists one element at a time, and elements that are not objects are skipped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class USBriefTabModel {
    var essentialInfo: EssentialInformationModel? = null
    var revenueList: List<USRevenueListModel>? = null
    var rateOverviewList: RateOverviewModel? = null
    var forecastPrice: ForecastPriceModel? = null
    var stockholders: USStockholdersListModel? = null

    var dividends: List<USDividendsDistributionItemModel>? = null
    var shortInterest: List<ShortInterestModel>? = null
    var gudong: StockDetailGDGBModel? = null

    companion object {
        fun parseBriefTab(json: JSONObject?): USBriefTabModel? {
            // A null input is the only case that returns null. Any non-null object yields a model,
            // even one with every field null.
            if (json == null) {
                return null
            }

            // Accepts both a payload wrapped in a data object and a bare one. When data is missing
            // or not an object, the outer json itself is treated as the root.
            val root = json.optJSONObject("data") ?: json
            val model = USBriefTabModel()

            root.optJSONObject("jbxx")?.let { essentialInfoObj ->
                model.essentialInfo = EssentialInformationModel.fromJson(essentialInfoObj)
            }

            // srgc
            root.optJSONArray("srgc")?.let { array ->
                val list = mutableListOf<USRevenueListModel>()
                for (i in 0 until array.length()) {
                    // USRevenueListModel.fromJson returns a nullable result here, and null results
                    // are dropped. The cgfh and short_interest loops below differ: they add a
                    // parsed item for every object element.
                    array.optJSONObject(i)?.let { item ->
                        USRevenueListModel.fromJson(item)?.let { list.add(it) }
                    }
                }
                // An empty srgc array gives an empty list. revenueList is null only when no array
                // was found under the key.
                model.revenueList = list
            }

            // pjyl
            root.optJSONObject("pjyl")?.let { rateJson ->
                model.rateOverviewList = RateOverviewModel.fromJson(rateJson)
            }

            // mbjyc
            root.optJSONObject("mbjyc")?.let { forecastJson ->
                model.forecastPrice = ForecastPriceModel.fromJson(forecastJson)
            }

            // zygd：主要股东
            root.optJSONObject("zygd")?.let { zygd ->
                model.stockholders = USStockholdersListModel.parseStockholdersList(zygd)
            }

            // cgfh：数组
            root.optJSONArray("cgfh")?.let { arr ->
                val list = mutableListOf<USDividendsDistributionItemModel>()
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { list.add(USDividendsDistributionItemModel.fromJson(it)) }
                }
                model.dividends = list
            }

            // short_interest
            root.optJSONArray("short_interest")?.let { arr ->
                val list = mutableListOf<ShortInterestModel>()
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { list.add(ShortInterestModel.fromJson(it)) }
                }
                model.shortInterest = list
            }

            // gudong：股东股本
            root.optJSONObject("gudong")?.let { gd ->
                model.gudong = StockDetailGDGBModel.fromJson(gd)
            }

            // A non-null result does not mean any section was present, because keys that don't
            // match simply leave their fields null.
            return model
        }
    }
}
