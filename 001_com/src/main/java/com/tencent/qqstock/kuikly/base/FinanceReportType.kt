/*
 * Lists financial report kinds, each pairing a request key value with a display title, and the
 * companion object groups them into fixed lists for different screens.
 */
package com.tencent.qqstock.kuikly.base

/**
 * 财务报表类型枚举
 *
 * 定义各类型财务报表的参数值和标题
 */
enum class FinanceReportType(val value: String, val title: String) {
    /** 利润表 */
    PROFIT_STATEMENT("lrb", "利润表"),

    /** 资产负债表 */
    BALANCE_SHEET("zcfz", "资产负债表"),

    /** 现金流量表 */
    CASH_FLOW("xjll", "现金流量表"),

    /** 综合收益表 */
    COMPREHENSIVE_INCOME("zhsy", "综合收益表"),

    /** 利润表 (美股，英文标识) */
    INCOME_STATEMENT("income", "利润表"),

    /** 资产负债表 (美股，英文标识) */
    US_BALANCE_SHEET("balance", "资产负债表"),

    /** 现金流量表 (美股，英文标识) */
    US_CASH_FLOW("cash", "现金流量表");

    companion object {
        /**
         * 获取非利润表的报表类型
         */
        fun getNonProfitReportTypes(): List<FinanceReportType> {
            // Order is balance sheet, comprehensive income, cash flow, and PROFIT_STATEMENT is
            // left out.
            return listOf(BALANCE_SHEET, COMPREHENSIVE_INCOME, CASH_FLOW)
        }

        /**
         * 获取美股英文key报表类型
         */
        fun getEnglishKeyReportTypes(): List<FinanceReportType> {
            // Returns only the English-keyed entries, whose titles repeat those of
            // PROFIT_STATEMENT, BALANCE_SHEET and CASH_FLOW.
            return listOf(INCOME_STATEMENT, US_BALANCE_SHEET, US_CASH_FLOW)
        }

        /**
         * 获取核心报表类型
         */
        fun getCoreReportTypes(): List<FinanceReportType> {
            // Leaves out COMPREHENSIVE_INCOME and every English-keyed entry.
            return listOf(PROFIT_STATEMENT, BALANCE_SHEET, CASH_FLOW)
        }
    }
}
