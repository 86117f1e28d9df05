/*
 * Builds a single watchlist stock share to WeChat as a mini program card and hands it to
 * ShareManager. shareGroupStockToWx fills one ShareParams with a title, a link and a one-slot
 * image array. It then gets preview text from getGroupStockShareInfo, which picks wording from the
 * size of the price change and fills a template through getGroupStockShareTitle. shareMiniApp then
 * adds logo bytes, the mini program page path as JSON extend params, and a screenshot path in the
 * image slot. The same ShareParams object is mutated in place at each step, so performShare has to
 * come last.
 */
package com.tencent.portfolio.groups.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent
import com.tencent.appconfig.PConfigurationCore
import com.tencent.portfolio.base_FuncUtilsModule.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.SimpleStockData
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter
import com.tencent.portfolio.share.CShareScreenShot
import com.tencent.portfolio.share.ShareManager
import com.tencent.portfolio.share.data.ShareParams
import com.tencent.portfolio.stockdetails.share.ShareInfoBean
import com.tencent.portfolio.wuji.share.ShareTarget
import com.tencent.portfolio.wuji.share.ShareWujiConfig
import com.tencent.portfolio.wuji.share.json.ShareBean
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

object GroupStockShareUtils {

    /**
     * 分享到微信
     * @param context context
     * @param stock 股票信息
     *
     */
    @JvmStatic
    fun shareGroupStockToWx(context: Context, stock: SimpleStockData) {
        val shareParams = ShareParams()
        // The full code string is attached to the share's report info under the key stockid.
        shareParams.addExtraReportInfo("stockid", stock.stockCodeStr)

        shareParams.mTitle = "#自选股# " + stock.mStockName + "(" + stock.mStockCode.toString(12) + ")"

        shareParams.mSummary = ""

        val useReleaseServer = PConfigurationCore.__env_use_release_server_urls

        shareParams.mUrl = "http://finance.example/wxzixuangu/index.htm#/stock/${stock.mStockCode.toString(12)}"

        // A one-element array is needed here: shareMiniApp only writes the screenshot path when
        // the array is non-empty, and it writes into slot 0.
        shareParams.mImgFilePaths = arrayOf<String>("")

        // Returns without sharing only when the info is null. For a non-null stock, that happens
        // only when no application context is set, because the empty-text fallback below covers
        // every other failure.
        val shareInfo = getGroupStockShareInfo(stock, true) ?: return
        shareParams.mShareUiType = 4

        val reportId = "4001000011"

        // reportId is passed as the channel argument, so it ends up as the stat_data value in the
        // mini program path.
        shareMiniApp(shareParams, stock, shareInfo, reportId, context) // 设置了extendparam

        // This runs after shareMiniApp so the params already hold the logo, the extend JSON and
        // the screenshot path.
        ShareManager.INSTANCE.performShare(context, 4, shareParams)
    }


    fun shareMiniApp(param: ShareParams, mCurrentSimpleStockData: SimpleStockData?, shareInfo: ShareInfoBean, channel: String, context: Context?) {

        // If the stock, the context, the stock name or the stock code is missing, the params are
        // left exactly as the caller set them.
        if (mCurrentSimpleStockData == null || context == null || mCurrentSimpleStockData.mStockName == null || mCurrentSimpleStockData.mStockCode == null) {
            return
        }
        param.mShareUiType = 4
        val minProgramId = "gh_placeholder"

        param.mMiniAppUserName = minProgramId

        val remoteControlService = MDMG.getComponent(RemoteControlComponent::class.java)

        // The gray raw logo is used only when RemoteControlComponent is registered and reports
        // isSupported; otherwise the launcher icon is used. Both are PNG-encoded by
        // convertResourceToBytes.
        if (remoteControlService != null && remoteControlService.isSupported) {
            param.mLogoBytes = convertResourceToBytes(context, R.raw.shares_logo_gray)
        } else {
            param.mLogoBytes = convertResourceToBytes(context, R.drawable.ic_launcher)
        }

        // 小程序页面路径
        val path = StringBuilder()
        val market: String
        val exchange = mCurrentSimpleStockData.mStockCode.stockExchange
        // Exchanges 1, 2, 4 and 5 map to markets "1", "0", "2" and "3". Any other exchange takes
        // the first two characters of stockCodeStr, or "0" if it is null; for example, exchange 9
        // with "xy000001" gives market "xy".
        market = when (exchange) {
            1 -> "1"
            2 -> "0"
            4 -> "2"
            5 -> "3"
            else -> {
                mCurrentSimpleStockData.stockCodeStr?.substring(0, 2) ?: "0"
            }
        }
        var shareCode: String?
        shareCode = mCurrentSimpleStockData.stockCodeStr?.substring(2)

        // Only market "3" (exchange 5) uses symbol plus suffix. For example, symbol "abc" and
        // suffix ".n" give "ABC.N", and symbol ".abc" with an empty suffix gives "ABC".
        if ("3" == market) {
            // 用代码符号加市场后缀拼出分享代码，去掉开头的点
            var codeStr = mCurrentSimpleStockData.mStockCode.stockCodeSymbol + mCurrentSimpleStockData.mStockCode.placeSuffix
            codeStr = codeStr.uppercase(Locale.US)
            codeStr = if (codeStr.startsWith(".")) {
                codeStr.substring(1)
            } else codeStr
            shareCode = codeStr
        }
        // formatShareCode can still replace the code for HK indexes and pt-prefixed codes,
        // whatever market was chosen.
        shareCode = formatShareCode(shareCode, mCurrentSimpleStockData)

        // With market "1", code "000001" and channel "c", the path so far reads
        // /pages/quote/quote?market=1&scode=000001&type=minute&stat_data=c.
        path.append("/pages/quote/quote?market=").append(market)
                .append("&scode=").append(shareCode)
                .append("&type=minute")
                .append("&stat_data=").append(channel)

        val mStockId = mCurrentSimpleStockData.stockCodeStr
        if (!TextUtils.isEmpty(mStockId)) {
            // The stock id is appended as a bare segment after "&", with no key name.
            path.append("&").append(mStockId)
        }

        val shareTitle = shareInfo.shareTitle
        // If JSON building throws, the stack trace is printed and mExtendParams keeps whatever
        // value it had before.
        try {
            val miniAppObject = JSONObject()
            miniAppObject.put("title", shareTitle)
            miniAppObject.put("path", path.toString())
            param.mExtendParams = miniAppObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // 默认视为单图片分享
        val imgFilePaths = param.mImgFilePaths
        // If no screenshot file is returned, slot 0 becomes null instead of keeping the earlier
        // path.
        if (imgFilePaths != null && imgFilePaths.isNotEmpty()) {
            val imgTos = CShareScreenShot().getScreenShotFile(12)
            param.mImgFilePaths[0] = imgTos?.absolutePath
        }
    }


    fun formatShareCode(stockcode: String?, mCurrentSimpleStockData: BaseStockData?): String? {
        var shareStockId = stockcode
        // The input code is returned unchanged unless the stock, its code and its original code
        // are all present and the stock is either an HK index or an HSPT stock.
        if (mCurrentSimpleStockData != null && mCurrentSimpleStockData.mStockCode != null && mCurrentSimpleStockData.mStockCode.originalStockCode != null) {
            if (mCurrentSimpleStockData.isHKZS) {
                shareStockId = mCurrentSimpleStockData.mStockCode.toString(11)
            } else if (mCurrentSimpleStockData.isHSPT) {
                // For HSPT, only a "pt" prefix is stripped, so "pt123" gives "123"; an HSPT code
                // without that prefix keeps the passed-in code.
                if (mCurrentSimpleStockData.mStockCode.originalStockCode.startsWith("pt")) {
                    shareStockId = mCurrentSimpleStockData.mStockCode.originalStockCode.substring(2)
                }
            }
        }

        return shareStockId
    }


    fun convertResourceToBytes(context: Context, resid: Int): ByteArray {
        val bmp = BitmapFactory.decodeResource(context.resources, resid)
        // The bitmap is local to this call, so it is recycled right after encoding.
        return bmpToByteArray(bmp, true)
    }

    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // The whole bitmap is encoded as PNG into memory. Once needRecycle is true, the caller's
        // bitmap can no longer be drawn.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        // The bytes are copied out before close, so a failing close only prints a stack trace and
        // the result is still returned.
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 获取自选股行情分享信息
     * @param simpleStockData 股票信息
     * @param shareToWx 是否分享到微信
     */
    private fun getGroupStockShareInfo(simpleStockData: SimpleStockData?, shareToWx: Boolean): ShareInfoBean? {
        // A null result here makes shareGroupStockToWx stop before any share is started.
        if (simpleStockData == null || PConfigurationCore.sApplicationContext == null) {
            return null
        }

        var percent = ""
        var symbol = ""
        if (simpleStockData.priceUDPercent != null) {
            percent = simpleStockData.priceUDPercent.toPStringP()
            val quoteChange = abs(simpleStockData.priceUDPercent.doubleValue)
            val difference = simpleStockData.priceUDPercent.doubleValue
            // The size of the change picks the label. A value up to 2 gets the neutral label,
            // above 2 up to 5 a big rise or fall by sign, and above 5 a surge or plunge. For
            // example, -3.4 gives "大跌：", 6 gives "暴涨：" and 0 gives "涨跌幅：".
            symbol = if (quoteChange <= 2) {
                "涨跌幅："
            } else if (quoteChange > 2 && quoteChange <= 5) {
                if (difference < 0) "大跌：" else "大涨："
            } else {
                if (difference < 0) "暴跌：" else "暴涨："
            }
        }

        var show_price = ""
        if (simpleStockData.latestPrice != null) {
            // The currency unit is glued directly after the price with no space, and it is empty
            // for indexes and for unmatched markets.
            show_price = "" + simpleStockData.latestPrice + getCurrencyType(simpleStockData)
        }

        var stockName = simpleStockData.mStockName
        // Only WeChat shares truncate: a name longer than 20 characters keeps 20 and gains an
        // ellipsis, 21 characters in all.
        if (shareToWx && stockName.length > 20) {
            stockName = stockName.substring(0, 20)
            stockName += "…"
        }

        val stockCode = simpleStockData.getStockCodeStrUpper()

        // When the template cannot be filled because the name or code is empty, a bean with empty
        // title and content is returned, so the share still goes ahead.
        return getGroupStockShareTitle(ShareTarget.STOCKDETAIL,
                stockName, symbol, percent, show_price,
                stockCode, "")
                ?: ShareInfoBean().apply {
                    this.shareTitle = ""
                    this.shareContent = ""
                }
    }

    private fun getCurrencyType(stockData: BaseStockData): String {
        // The index check comes first, so an index in any market gets no unit; stocks in markets
        // other than HS, HK and US get none either.
        if (stockData.isZS) {
            return ""
        }
        if (stockData.isHSMarket) {
            return "元"
        }
        if (stockData.isHKMarket) {
            return "HKD"
        }
        if (stockData.isUSMarket) {
            return "USD"
        }
        return ""
    }

    /**
     * 获取分享的预览文案
     * @param shareTarget 分享位置，如行情页
     */
    fun getGroupStockShareTitle(shareTarget: ShareTarget?, show_stockname: String?, show_quote_change: String?,
                                percent: String?, show_price: String?, show_stockid: String?,
                                news: String?): ShareInfoBean? {
        // The stock name and the stock id are the only required values; every other placeholder
        // value may be null or empty.
        if (TextUtils.isEmpty(show_stockname) || TextUtils.isEmpty(show_stockid)) {
            return null
        }
        val shareConfig = ShareWujiConfig.INSTANCE.getShareConfig(shareTarget)

        var shareBean: ShareBean? = null
        if (shareConfig != null) {
            // With a non-empty AB key and a non-empty map, the bean for that key is used, which
            // may be null if the key is absent. Otherwise the bean is built from the config's own
            // title and subtitle. If there is no config at all, shareBean stays null.
            val abtShareKey = AbtInfoCallCenter.getInstance().getShareAbtId()

            if (!TextUtils.isEmpty(abtShareKey) && shareConfig.shareBeanMap != null && !shareConfig.shareBeanMap.isEmpty()) {
                shareBean = shareConfig.shareBeanMap[abtShareKey]
            } else {
                shareBean = ShareBean()
                shareBean!!.maintitle = shareConfig.shareTitle
                shareBean.subtitle = shareConfig.shareSubTitle
            }
        }

        // The built-in template is used unless the chosen bean has both a non-empty main title and
        // a non-empty subtitle.
        if (shareBean == null || TextUtils.isEmpty(shareBean.maintitle) || TextUtils.isEmpty(shareBean.subtitle)) {
            shareBean = ShareBean()
            shareBean.maintitle = "「{{show_stockname}}」 {{show_quote_change}}{{percent}}"
            shareBean.subtitle = "最新价：{{show_price}}\n股票代码：{{show_stockid}}\n波动即得现金红包"
        }
        val shareInfoBean = ShareInfoBean()
        shareInfoBean.shareTitle = shareBean.maintitle
        // Each placeholder is replaced everywhere it occurs, and a null or empty value removes it.
        // For example, the default title with name "ABC", "大涨：" and "3.10%" becomes 「ABC」
        // 大涨：3.10%.
        shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{show_stockname}}", show_stockname!!)

        if (!TextUtils.isEmpty(show_quote_change)) {
            shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{show_quote_change}}", show_quote_change!!)
        } else {
            shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{show_quote_change}}", "")
        }
        if (!TextUtils.isEmpty(percent)) {
            shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{percent}}", percent!!)
        } else {
            shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{percent}}", "")
        }
        if (!TextUtils.isEmpty(show_price)) {
            shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{show_price}}", show_price!!)
        } else {
            shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{show_price}}", "")
        }

        // show_stockid is known to be non-empty from the check at the top, so the non-null
        // assertion cannot fail here.
        shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{show_stockid}}", show_stockid!!)

        if (!TextUtils.isEmpty(news)) {
            shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{news}}", news!!)
        } else {
            shareInfoBean.shareTitle = shareInfoBean.shareTitle.replace("{{news}}", "")
        }

        // The subtitle gets the same six substitutions as the title, so both templates can use any
        // placeholder.
        shareInfoBean.shareContent = shareBean.subtitle
        shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{show_stockname}}", show_stockname)
        if (!TextUtils.isEmpty(show_quote_change)) {
            shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{show_quote_change}}", show_quote_change!!)
        } else {
            shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{show_quote_change}}", "")
        }
        if (!TextUtils.isEmpty(percent)) {
            shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{percent}}", percent!!)
        } else {
            shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{percent}}", "")
        }
        if (!TextUtils.isEmpty(show_price)) {
            shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{show_price}}", show_price!!)
        } else {
            shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{show_price}}", "")
        }
        shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{show_stockid}}", show_stockid)

        if (!TextUtils.isEmpty(news)) {
            shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{news}}", news!!)
        } else {
            shareInfoBean.shareContent = shareInfoBean.shareContent.replace("{{news}}", "")
        }

        return shareInfoBean
    }
}
