/*
 * Computes simulated trade fees and fee-aware buy quantities. calculateFee takes price times
 * quantity as the trade amount. It adds a commission with a COMMISSION_MIN floor, which money
 * funds skip, then stamp tax on sells and a transfer fee on the Shanghai market, which ETFs and
 * money funds skip, and rounds every output to two decimals. calBuyableNumWithFee calls
 * calculateFee with the buy direction to set aside fees before it settles on a lot-aligned
 * quantity. formatFee turns an amount into a two-decimal string through toFixed, and the object
 * holds no mutable state.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.utils

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 交易费用计算工具
 * 支持:佣金、印花税(仅卖出)、过户费(仅上海)。佣金最低 5 元;货币基金不收佣金。
 * ETF(证券分类 5)和货币基金免印花税和过户费。
 */
object FeeCalculator {

    /** 佣金费率 0.025%（股票/ETF） */
    private const val COMMISSION_RATE = 0.00025

    /** 最低佣金 5 元（货币基金免） */
    private const val COMMISSION_MIN = 5.0

    /** 印花税费率 0.05%（ETF 免） */
    private const val STAMP_TAX_RATE = 0.0005

    /** 过户费费率 0.001%（ETF 免） */
    private const val TRANSFER_FEE_RATE = 0.00001

    /** 买卖方向 */
    const val DIRECTION_BUY = "buy"
    const val DIRECTION_SELL = "sell"

    /** 证券分类 ETF */
    private const val ETF_CLS = "5"
    /** 科创板最低买入数量 */
    private const val KCB_MIN_UNIT = 200

    /** 上交所 market 代码 */
    private const val SH_MARKET_CODE = 1

    /**
     * 费用计算参数
     */
    data class FeeCalcParams(
        val cls: String? = null,           // 证券分类(ETF 为 "5")
        val isMoneyFund: Boolean? = null,  // 是否货币型基金
        val market: Int? = null,           // 市场：1=上海
        val direction: String,             // "buy" | "sell"
        val price: Double,                 // 成交价
        val quantity: Int                  // 成交数量（股）
    )

    /**
     * 费用计算结果
     */
    data class FeeResult(
        val totalFee: Double,              // 总费用
        val commission: Double,            // 佣金（货币基金免）
        val stampTax: Double,              // 印花税（仅卖出，ETF 免）
        val transferFee: Double,           // 过户费（仅上海，ETF 免）
        val tradeAmount: Double,            // 成交总额
        val settlementAmount: Double        // 结算金额（买入=成交额+费用，卖出=成交额-费用）
    )

    /**
     * 保留两位小数(四舍六入五成双)
     */
    private fun roundTo2(num: Double): Double {
        /**
         * kotlin.math.round sends exact halves to the even neighbour, so 0.125 * 100 = 12.5 rounds
         * to 12 and gives 0.12.
         */
        return kotlin.math.round(num * 100) / 100
    }

    /**
     * 判断是否上交所(market == 1)
     */
    fun isShanghaiMarket(market: Int?): Boolean {
        return market == SH_MARKET_CODE
    }

    /**
     * 判断是否 ETF(cls == "5")
     */
    fun isEtfStock(cls: String?): Boolean {
        return cls == ETF_CLS
    }

    /**
     * 计算交易费用
     */
    fun calculateFee(params: FeeCalcParams): FeeResult {
        // Raw, unrounded amount that every rate below applies to, e.g. 10.0 * 1000 = 10000.0.
        val tradeAmount = params.price * params.quantity
        val isMoneyFund = params.isMoneyFund == true
        // Money funds are folded into isEtf, so besides skipping commission they also skip stamp
        // tax and transfer fee as ETFs do.
        val isEtf = isMoneyFund || isEtfStock(params.cls)

        // 佣金：最低 5 元，货币基金免佣金
        var commission = if (isMoneyFund) 0.0 else tradeAmount * COMMISSION_RATE
        // The floor lifts small orders: 10000 * 0.00025 = 2.5 becomes 5.0.
        if (!isMoneyFund && commission < COMMISSION_MIN) {
            commission = COMMISSION_MIN
        }

        // 印花税：仅卖出收取，ETF 免
        val stampTax = if (params.direction == DIRECTION_SELL && !isEtf) {
            tradeAmount * STAMP_TAX_RATE
        } else {
            0.0
        }

        // 过户费：仅上海收取，ETF 免
        val transferFee = if (isShanghaiMarket(params.market) && !isEtf) {
            tradeAmount * TRANSFER_FEE_RATE
        } else {
            0.0
        }

        // Shanghai non-ETF sell of 1000 at 10.0: 5.0 + 5.0 + 0.1 = 10.1, so settlement is 10000 -
        // 10.1 = 9989.9.
        val totalFee = commission + stampTax + transferFee

        // 结算金额：买入 = 成交额 + 费用，卖出 = 成交额 - 费用
        val settlementAmount = if (params.direction == DIRECTION_SELL) {
            tradeAmount - totalFee
        } else {
            tradeAmount + totalFee
        }

        // Each field is rounded on its own from unrounded values, so totalFee can differ by a cent
        // from the sum of the rounded parts.
        return FeeResult(
            totalFee = roundTo2(totalFee),
            commission = roundTo2(commission),
            stampTax = roundTo2(stampTax),
            transferFee = roundTo2(transferFee),
            tradeAmount = roundTo2(tradeAmount),
            settlementAmount = roundTo2(settlementAmount)
        )
    }

    /**
     * 考虑费用的最大可买数量计算
     * 从「可用金额 / 价格」算整数手数，并预留手续费后向下收敛，避免可买数超过实际可交易上限。
     */
    fun calBuyableNumWithFee(
        fund: Double,
        price: Double,
        unit: Int,
        cls: String? = null,
        isMoneyFund: Boolean? = null,
        market: Int? = null
    ): Int {
        // Prevents division by zero in the lot calculations below.
        if (price == 0.0) return 0
        if (unit <= 0) return 0
        val isKcb = cls == "k"
        // Lots affordable before fees: fund 10000, price 10, unit 100 gives floor(10) * 100 =
        // 1000.
        val initialQty = (kotlin.math.floor(fund / price / unit) * unit).toInt()
        if (initialQty <= 0) return 0
        // The fee is priced at initialQty, which is never below finalQty, so the amount set aside
        // covers at least the fee of the quantity returned.
        val feeResult = calculateFee(
            FeeCalcParams(
                cls = cls,
                isMoneyFund = isMoneyFund,
                market = market,
                direction = DIRECTION_BUY,
                price = price,
                quantity = initialQty
            )
        )
        val remainingForSecurity = fund - feeResult.totalFee
        if (remainingForSecurity <= 0) return 0
        // Continuing the example: a 5.0 fee leaves 9995, and floor(9.995) * 100 = 900, one lot
        // fewer than initialQty.
        val finalQty = (kotlin.math.floor(remainingForSecurity / price / unit) * unit).toInt()
        if (finalQty <= 0) return 0
        // 科创板不足最低买入数量时不可买
        if (isKcb && finalQty < KCB_MIN_UNIT) return 0
        return finalQty
    }

    /**
     * 格式化费用显示(保留2位小数)
     */
    fun formatFee(amount: Double): String {
        return toFixed(amount, 2)
    }

    /**
     * 转换为保留 n 位小数的字符串
     */
    private fun toFixed(value: Double, digits: Int): String {
        // Zero or negative digits produce a whole-number string with no decimal point.
        if (digits <= 0) {
            return value.roundToInt().toString()
        }

        // toInt truncates toward zero, so -1.25 keeps intPart -1 and decimalPart comes out -25,
        // printed as -1.25.
        var intPart = value.toInt()  // 截断取整
        val multiplier = 10.0.pow(digits.toDouble())
        var decimalPart = ((value - intPart) * multiplier).roundToInt()
        // 小数部分进位到整数部分
        if (abs(decimalPart) >= multiplier) {
            intPart += if (value < 0) -1 else 1
            decimalPart = 0
        }

        // 整数部分为 0 的负数需补负号
        val signPrefix = if (intPart == 0 && value < 0) "-" else ""
        // padStart keeps leading zeros: 1.05 gives decimalPart 5, printed as 05.
        val absDecimal = abs(decimalPart).toString().padStart(digits, '0')

        return "$signPrefix$intPart.$absDecimal"
    }
}
