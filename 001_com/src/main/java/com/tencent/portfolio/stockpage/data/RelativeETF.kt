/*
 * Carries four nullable ETF strings, all null until set; toString appends them after Object's
 * default identity string.
 */
package com.tencent.portfolio.stockpage.data

class RelativeETF {
    var etfCfgzb: String? = null
    var etfCode: String? = null
    var etfName: String? = null
    var etfZdf: String? = null
    override fun toString(): String {
        return super.toString() + ", etfCode:" + etfCode + ", etfName:" + etfName + ", etfZdf:" + etfZdf + ", etfCfgzb:" + etfCfgzb
    }
}
