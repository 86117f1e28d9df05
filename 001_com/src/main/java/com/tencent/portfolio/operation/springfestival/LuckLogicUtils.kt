/*
 * Gathers the decision helpers for the lucky-sign flow. They decide whether a stock qualifies,
 * which outcome a server ticket leads to, how to open the result page and how to parse
 * "|"-separated sign lists. handleJump ties these together: resolveJumpType picks the outcome,
 * errorCodeOf maps it to a code, and openJumpPage builds and routes the URL.
 */
package com.tencent.portfolio.operation.springfestival

import android.text.TextUtils
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.frameanimation.data.AppAnimateConfig
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeConfigManager
import com.tencent.portfolio.operation.springfestival.data.FestivalTicketJson

/**
 * 主要用于收拢流程中的零碎的工具方法
 */
internal object LuckLogicUtils {
    // 当前股票是否支持逻辑处理
    fun isSupportedMarket(stock: BaseStockData?): Boolean {
        if (stock == null) {
            return false
        }
        // Null gives false. Otherwise the result is true only when at least one of the listed
        // market flags is set.
        return (stock.isHSGP_A || stock.isHSGP_A_KCB || stock.isHSGP_A_CYB || stock.isHSZS
                || stock.isHKGP || stock.isHKZS || stock.isUSGP || stock.isUSZS)
    }

    fun buildTitleForStock(nameJson: String?): String {
        // A null or blank name falls back to the generic title.
        return if (nameJson == null || nameJson.isBlank()) "为这只股票求开运签" else "为${nameJson}求开运签"
    }

    fun handleJump(fromRetry: Boolean, control: BaseLuckControl, raw: FestivalTicketJson?) {
        if (raw == null) {
            return
        }
        val jumpType = resolveJumpType(control.stockData, raw)
        // A retry always goes to the page, even for SIGN. Any non-SIGN result also goes to the
        // page and releases the control. For example, nowDayDrawnStatus "0" gives ERROR2 and error
        // code "2".
        if (fromRetry || jumpType != JumpType.SIGN) {
            openJumpPage(control, errorCodeOf(jumpType))
            control.release()
        } else {
            // 其他情况都是进入正常逻辑
            control.initSecondLottie()
        }
    }

    /**
     * SIGN, null and any other value all give an empty code.
     */
    fun errorCodeOf(type: JumpType?): String {
        if (type == JumpType.SIGN) {
            return "";
        } else if (type == JumpType.ERROR1) {
            return "1";
        } else if (type == JumpType.ERROR2) {
            return "2";
        } else {
            return "";
        }
    }

    fun openJumpPage(control: BaseLuckControl, errorType: String) {
        val conf = RedEnvelopeConfigManager.getInstance().getSceneBean("stockinfo_detail_v2")
        val data = control.stockData ?: return
        if (data.mStockCode == null || conf == null) {
            return
        }
        if (TextUtils.isEmpty(conf.targetUrl)) {
            return
        }
        var baseJumpH5Url = conf.targetUrl
        // targetUrl is joined directly to "code=", so any query separator it needs must already be
        // at its end.
        var queryContent =
            "${baseJumpH5Url}code=${data.mStockCode.toString(12)}&name=${control.lottieConfig}&error=${errorType}"
        // Http(s) URLs are wrapped in a WebBrowser scheme whose JSON info is encoded. Other
        // schemes are passed to the router unchanged.
        if (queryContent.startsWith("http") || queryContent.startsWith("https")) {
            queryContent =
                "qqstock://WebBrowser?info=${RouterUtil.encode("{\"p_url\":\"$queryContent\",\"StockWebviewJSBridgeEnabled\":true}")}"
        }
        RouterFactory.getInstance().jumpToScheme(control.activity, queryContent)
    }

    // 根据股票代码和返回内容判断跳转类型
    fun resolveJumpType(stock: BaseStockData?, raw: FestivalTicketJson?): JumpType {
        // The drawn-status check comes first, so "0" gives ERROR2 even when there is no stock
        // code.
        if (raw != null && "0" == raw.nowDayDrawnStatus) {
            return JumpType.ERROR2
        }
        val signList = raw?.signStockList
        if (raw == null || signList == null || !hasStockCode(stock)) {
            return JumpType.SIGN
        }
        // 仓位不足且股票代码不在Set中时降级
        if (signList.size >= 3 && stock!!.mStockCode.toString(12) !in signList) {
            return JumpType.ERROR1
        }
        return JumpType.SIGN
    }

    fun parseSignList(signListStr: String): HashSet<String> {
        val result = HashSet<String>()
        // Splitting "a||b|" gives "a", "", "b" and "". The blanks are dropped, and a HashSet
        // collapses duplicates.
        val split = signListStr.split("|")
        for (k in split) {
            if (k.isBlank()) {
                continue
            }
            result.add(k)
        }
        return result
    }

    fun getAssetsUrl(animateConfig: AppAnimateConfig?): String {
        val url = animateConfig?.assets
        if (url.isNullOrBlank()) {
            return ""
        }
        return url
    }

    // 解析签名数据
    fun toSignSet(sign: String?): HashSet<String> {
        val result = HashSet<String>()
        if (sign.isNullOrEmpty()) {
            return result
        }
        // 只有一个签名时直接赋值
        if (!sign.contains("|")) {
            // Unlike parseSignList, a nonempty string without "|" is kept even if it is blank.
            result.add(sign)
            return result
        }
        return parseSignList(sign)
    }

    fun hasStockCode(stock: BaseStockData?): Boolean {
        val code = stock?.mStockCode
        return !(code == null || code.toString(12).isNullOrBlank())
    }
}
