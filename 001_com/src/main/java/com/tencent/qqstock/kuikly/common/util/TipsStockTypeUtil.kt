/*
 * Classifies a quote by its market prefix (the first two characters of the code, lowercased) and
 * by its type tokens. The results decide whether tips are shown, which tip layout is used, the
 * default price length and which saved-type codes are requested. getTipsUIType chains the private
 * predicates in a fixed priority order. enableTips and isNeedFilter always return opposite values.
 */
package com.tencent.qqstock.kuikly.common.util

import com.tencent.qqstock.kuikly.common.model.QSTypeToken
import com.tencent.qqstock.kuikly.common.model.isFundCategory
import com.tencent.qqstock.kuikly.common.model.isFundLike
import com.tencent.qqstock.kuikly.common.model.isOfType
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsUIType

/**
 * 行情类型判断工具
 * 
 * 用于 TIPS 行情展示相关的类型判断
 */
object TipsStockTypeUtil {
    
    /**
     * 获取 TIPS 界面类型
     * 
     * @param stockCode 完整股票代码
     * @param stockType 股票类型
     * @return TipsUIType 类型
     */
    fun getTipsUIType(stockCode: String, stockType: String): TipsUIType {
        // The first matching branch wins, so the order sets priority. An HB fund with a "jj" code
        // still gets HB, and a "jj" code becomes FUND_NAV before any type test. A hk index
        // (ZS.HSIL) is not INDEX here and falls through to the later checks.
        return when {
            // HB 基金
            isHBFund(stockType) -> TipsUIType.HB

            stockCode.take(2).lowercase() == "jj" -> TipsUIType.FUND_NAV
            // 场内基金，显示场内行情
            isJJEnablePriceTips(stockCode, stockType) -> TipsUIType.FUND_PRICE
            // 指数
            isIndex(stockType) -> TipsUIType.INDEX
            // 美股
            isUSStock(stockCode) -> TipsUIType.US
            // 科创板
            isHSKCBStock(stockCode, stockType) -> TipsUIType.KCB
            // 普通股票/其他
            else -> TipsUIType.NORMAL
        }
    }
    
    /**
     * 判断是否是 ETF
     */
    fun isETF(stockType: String): Boolean {
        return stockType.isOfType(QSTypeToken.ETF) || 
               stockType.isOfType(QSTypeToken.QDII.ETF) ||
               stockType.isOfType(QSTypeToken.GP.ETF)
    }
    
    /**
     * 判断是否是特殊股票（沪深指数、A股普通股、权证）
     */
    fun isSpecialStock(stockCode: String, stockType: String): Boolean {
        val prefix = stockCode.take(2).lowercase()
        if (prefix != "sh" && prefix != "sz") {
            return false
        }
        if (stockType.isOfType(QSTypeToken.ZS)) {
            return stockCode.lowercase() != "sz399006"
        }
        // && binds tighter than ||, so any sh/sz warrant (QZ) returns true whatever its A-share
        // type. A shares qualify only when they are neither KCB nor CYB.
        return stockType.isOfType(QSTypeToken.GP.A) &&
                !stockType.isOfType(QSTypeToken.GP.A.KCB) &&
                !stockType.isOfType(QSTypeToken.GP.A.CYB) ||
                stockType.isOfType(QSTypeToken.QZ)
    }
    
    /**
     * 获取价格默认长度（科创板为4，其余为3）。
     */
    fun getPriceDefLength(stockCode: String, stockType: String): Int {
        return if (isHSKCBStock(stockCode, stockType)) 4 else 3
    }
    
    /**
     * 获取保存类型代码
     * 
     * @param stockCode 股票代码（带市场前缀，如 "sh600519"）
     * @return Pair<公告/资讯代码, 研报代码>
     */
    fun getSaveTypeCodes(stockCode: String): Pair<String, String> {
        // Only an "hk" prefix, in any letter case, selects the second pair. Every other code,
        // including codes with no prefix, gets the first pair.
        val prefix = stockCode.take(2).lowercase()
        return if (prefix == "hk") {
            Pair("2020", "2021")
        } else {
            Pair("2010", "2011")
        }
    }
    
    /**
     * 构建保存类型参数字符串
     * 
     * 用于获取 TIPS 研报/资讯数据
     * 
     * @param stockCode 股票代码（带市场前缀，如 "sh600519"）
     * @param noticeOpen 是否开启公告/资讯
     * @param researchOpen 是否开启研报
     * @return 逗号分隔的类型代码字符串，如 "2010,2011"
     */
    fun buildSaveTypeParam(stockCode: String, noticeOpen: Boolean, researchOpen: Boolean): String {
        // The notice code always comes before the research code. With both flags off the result is
        // an empty string; with only research on it is the research code alone.
        val (noticeCode, researchCode) = getSaveTypeCodes(stockCode)
        val types = mutableListOf<String>()
        if (noticeOpen) {
            types.add(noticeCode)
        }
        if (researchOpen) {
            types.add(researchCode)
        }
        return types.joinToString(",")
    }
    
    /**
     * 判断是否是基金
     */
    fun isFund(stockType: String): Boolean {
        return stockType.isFundCategory() || stockType.isFundLike()
    }
    
    /**
     * 判断是否支持 Tips
     * - 支持：代码前缀为 us、hk、sh、sz、bj、nq、uk、jj，或类型为 ZS、FU-SGXS
     * - 不支持：港股指数
     */
    fun enableTips(stockCode: String, stockType: String): Boolean {
        val code = stockCode.lowercase()
        // Code is lowercased and type uppercased, so the prefix checks ignore case. isOfType
        // receives the uppercased type.
        val type = stockType.uppercase()
        
        // 港股指数不支持 (ZS&HSIL)
        if (code.startsWith("hk") && type.isOfType(QSTypeToken.ZS.HSIL)) {
            return false
        }
        
        // A code without a listed prefix can still pass on its type alone. ft, sp and fu codes are
        // missing from this list, so they pass only through the type branch.
        return when {
            code.startsWith("us") || code.startsWith("hk") ||
            code.startsWith("sh") || code.startsWith("sz") || code.startsWith("bj") ||
            code.startsWith("nq") || code.startsWith("uk") || code.startsWith("jj") -> true
            // 指数或 FU-SGXS 类型
            type.startsWith("ZS") || type.startsWith("FU-SGXS") || type.isOfType(QSTypeToken.FU.SGXS) -> true
            else -> false
        }
    }
    
    /**
     * 判断是否过滤（不支持 Tips 时过滤）
     */
    fun isNeedFilter(stockCode: String, stockType: String): Boolean {
        return !enableTips(stockCode, stockType)
    }
    
    /**
     * 判断是否是 HB 基金（KJ.HB 类型）
     */
    fun isHBFund(stockType: String): Boolean {
        return stockType.isOfType(QSTypeToken.KJ.HB)
    }
    
    /**
     * 判断是否是支持价格展示的基金
     * sh、sz、bj 市场的基金（HB 基金除外）支持价格展示
     */
    private fun isJJEnablePriceTips(stockCode: String, stockType: String): Boolean {
        val prefix = stockCode.take(2).lowercase()
        val isMarketCode = prefix == "sh" || prefix == "sz" || prefix == "bj"
        // Only isFundCategory is checked here, not isFundLike as in isFund, so a type that is only
        // fund-like does not pass.
        return isMarketCode && stockType.isFundCategory() && !isHBFund(stockType)
    }
    
    /**
     * 判断是否是指数类型
     * 指数：ZS 类型，但不是 ZS&HSIL（港股指数）
     */
    private fun isIndex(stockType: String): Boolean {
        return stockType.isOfType(QSTypeToken.ZS) && !stockType.isOfType(QSTypeToken.ZS.HSIL)
    }
    
    /**
     * 判断是否是美股、英股或外盘期货
     * @param stockCode 完整股票代码（带市场前缀，如 "usAAPL"）
     * @return 是否是美股
     */
    private fun isUSStock(stockCode: String): Boolean {
        val prefix = stockCode.take(2).lowercase()
        // Besides us, this also accepts the uk, ft, sp and fu prefixes, which getTipsUIType maps
        // to US when no earlier branch matched.
        return prefix == "us" || prefix == "uk" || prefix == "ft" || prefix == "sp" || prefix == "fu"
    }

    fun isUSIndex(stockCode: String): Boolean {
        // Matches "us" in any case, then drops one optional dot and uppercases the rest. So
        // "usDJI", "US.dji" and "us.DJI" all match, while a bare "us" gives false.
        if (!stockCode.startsWith("us", ignoreCase = true)) return false
        val code = stockCode.substring(2).removePrefix(".").uppercase()
        return code in US_INDEX_CODES
    }

    private val US_INDEX_CODES = setOf("DJI", "IXIC", "INX", "NDX", "VIX", "HXC", "NBI")
    
    /**
     * 判断是否是科创板股票
     * @param stockCode 完整股票代码（带市场前缀，如 "sh688001"）
     * @return 是否是科创板
     */
    private fun isHSKCBStock(stockCode: String, stockType: String): Boolean {
        val prefix = stockCode.take(2).lowercase()
        // Shared by getTipsUIType and getPriceDefLength, so a KCB-typed code outside sh/sz gets
        // price length 3 and no KCB layout.
        return (prefix == "sh" || prefix == "sz") && stockType.isOfType(QSTypeToken.GP.A.KCB)
    }
}
