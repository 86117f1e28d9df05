/*
 * The TYPE_ values and the INDEX_ values are separate numberings, so one section can have
 * different numbers in each; fund flow, for example, is type 4 but index 1.
 */
package com.tencent.portfolio.stockdetails.section1provider

/**
 * 个股详情资讯栏数据
 */
interface HSGPSection1ProviderConstant {
    companion object {
        const val TYPE_NEWS = 0

        const val TYPE_GONGGAO = 1

        const val TYPE_DIAGNOSIS = 2

        const val TYPE_RISK = 3

        const val TYPE_FUND_FLOW = 4

        const val TYPE_JIANKUANG = 5

        const val TYPE_CAIWU = 6

        const val TYPE_YANBAO = 7

        const val INDEX_ZIXUN = 0

        const val INDEX_FUND_FLOW = 1

        const val INDEX_JIANKUANG = 2

        const val INDEX_DIAGNOSIS = 3

        const val INDEX_RISK = 4

        const val INDEX_CAIWU = 5
    }
}
