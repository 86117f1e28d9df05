/*
 * Holds a stock's basic company profile as nullable strings and builds it from a JSON object in
 * one pass. fromJson fills every field, reading industryCode and industryName from the nested
 * industry object, and hasData then reports whether the name field gsmc came through.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 基本信息被
 *  {
 *      "stockid":"AAPL",
 *      "gsmc":"苹果",
 *      "ssrq":"1980-12-12",
 *      "jys":"纳斯达克证券交易所",
 *      "industry":{ //行业
 *          "code":"0000",
 *          "name":"计算机、通信和其他电子设备制造业"
 *      },
 *      "jianjie":"苹果公司是全球最大的企业之一，在信息技术领域居全球领先地位。苹果公司的主要产品 <p> - iPhone 系列智能手机，iPad 系列平板电脑，Mac 系列台式电脑和笔记本电脑，Watch 系列智能手表以及 AirPods 无线耳机；<p> - 服务业务，包括应用软件商店 App Store，云服务，数字视频及音乐服务，以及 AirPay、AirPlay、iBacon 等软硬件支持服务等。公司客户以个人消费者为主，同时旗下产品在教育、企业及政府机构等市场应用广泛。<p> 在本财年，苹果公司产品及服务的主要地理市场保持稳健增长，而其他地理市场有所下滑。苹果公司持有的现金及市场化证券总额约为 1600 亿美元，其中大部分规模庞大的现金资产保存于海外。",
 *      "zgb":"150.0亿股"
 *  }
 */
class EssentialInformationModel {
    // 股票ID
    var stockid: String? = null

    // GSMC
    var gsmc: String? = null

    // SSRQ
    var ssrq: String? = null

    // JYS
    var jys: String? = null

    // website
    var website: String? = null

    // 行业
    var industryCode: String? = null
    var industryName: String? = null
    // jianjie
    var jianjie: String? = null
    // zgb
    var zgb: String? = null
    /**
     * False when gsmc is null or empty, so a response lacking that key counts as no data even if
     * other fields are filled.
     */
    val hasData: Boolean
        get() = !gsmc.isNullOrEmpty()

    companion object {
        fun fromJson(json: JSONObject): EssentialInformationModel {
            return EssentialInformationModel().apply {
                stockid = json.optString("stockid")
                gsmc = json.optString("gsmc")
                ssrq = json.optString("ssrq")
                jys = json.optString("jys")
                website = json.optString("website")
                // The industry fields stay null when industry is absent or not an object, while
                // the flat keys above and below are read regardless.
                val ind = json.optJSONObject("industry")
                ind?.let {
                    industryCode = it.optString("code")
                    industryName = it.optString("name")
                }
                jianjie = json.optString("jianjie")
                zgb = json.optString("zgb")
            }
        }
    }
}
