/*
 * Looks up UI labels by key in one fixed in-memory table of Chinese strings; nothing here selects
 * a locale.
 */
package com.tencent.qqstock.kuikly.module

/**
 * 多语言文案：按 key 取界面文字，表中没有的 key 原样返回
 */
object TPI18nModule {

    /**
     * Several keys share a label: StockList_Turnover and STOCK_LIST_AMOUNT both give 成交额, and
     * StockList_PriceRatio and StockList_Price_HK_ZS both give 涨跌幅.
     */
    private val TEXTS = mapOf(
        "StockList_PriceRatio" to "涨跌幅",
        "StockList_TurnoverRate" to "换手率",
        "StockList_Price_HK_ZS" to "涨跌幅",
        "StockList_Turnover" to "成交额",
        "StockList_LastPrice" to "现价",
        "StockList_SelfPeRatio" to "市盈率",
        "STOCK_LIST_RISE_SPEED" to "涨速",
        "FastMenu_StockDetail_VolRatio" to "量比",
        "STOCK_LIST_VOLUMN" to "成交量",
        "STOCK_LIST_AMOUNT" to "成交额",
        "STOCK_LIST_ZONGSHIZHI" to "总市值",
        "STOCK_LIST_FREE_VALUE" to "流通市值",
        "STOCK_LIST_VOL_5_PERCENT" to "5分钟涨幅",
        "STOCK_LIST_VOL_5_DAYS" to "5日量比",
        "STOCK_LIST_VOL_10_DAYS" to "10日量比",
        "STOCK_LIST_ZHULIUJIN" to "主力净流入",
        "STOCK_LIST_JINGZICHANSHOUYILV" to "净资产收益率(ttm)",
        "STOCK_LIST_ZONGZICHANSHOUYILV" to "总资产(ttm)",
        "STOCK_LIST_JINGLIRUNSHOUYILV" to "净利润(ttm)",
        "StockList_HK_Delay_Tips" to "港交所规定基础行情列表超过20只展示延时行情",
        "StockList_HK_Delay" to "延时行情",
        "STOCK_LIST_ONLY_20" to "免费用户只能看前二十",
    )

    /**
     * The match is on the exact key string, so callers must use the mixed StockList_ and
     * upper-case STOCK_LIST_ spellings as listed.
     */
    fun getText(key: String): String = TEXTS[key] ?: key
}
