/*
 * Builds the stock codes, market values and mini program settings used when a stock is shared.
 * shareMiniApp fills a ShareParams for a mini program share, taking the market from shareMarketStr
 * and the code from formatShareCode, then attaches a quote page path, a title and a screenshot
 * path; HStockScreenShotShareUtils also calls formatShareCode.
 */
package com.tencent.portfolio.common.utils

import android.content.Context
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent
import com.tencent.foundation.framework.IAwardTaskContainer
import com.tencent.portfolio.awardtask.utils.TaskUtils
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.SimpleStockData
import com.tencent.portfolio.share.CShareScreenShot
import com.tencent.portfolio.share.ShareBitmapUtils
import com.tencent.portfolio.share.data.ShareParams
import com.tencent.portfolio.stockdetails.StockDetailsActivity
import com.tencent.portfolio.stockdetails.share.ShareInfoBean
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

object StockShareInfoUtils {

    /**
     * 根据股票类型、是不是指数， 格式化分享的对应的股票code
     */
    fun formatShareCode(stockcode: String?, mCurrentSimpleStockData: BaseStockData?): String? {
        // Returns stockcode unchanged unless the stock data and its original code are present: an
        // isHKZS stock gets mStockCode.toString(11), and an isHSPT stock whose original code
        // starts with "pt" gets that code without it, so "pt000001" becomes "000001"; an isHSPT
        // code without the prefix falls through to stockcode.
        if (mCurrentSimpleStockData != null && mCurrentSimpleStockData.mStockCode != null
            && mCurrentSimpleStockData.mStockCode.originalStockCode != null) {
            when {
                mCurrentSimpleStockData.isHKZS -> {
                    return mCurrentSimpleStockData.mStockCode.toString(11)
                }
                mCurrentSimpleStockData.isHSPT -> {
                    // 分享需要去掉代码前面的pt
                    val cc = mCurrentSimpleStockData.mStockCode.originalStockCode
                    if (cc.startsWith("pt")) {
                        var cc = mCurrentSimpleStockData.mStockCode.originalStockCode
                        cc = cc.substring(2)
                        return cc
                    }
                }
            }
        }
        return stockcode
    }

    /**
     * 根据股票类型格式化唯一market
     */
    fun shareMarketStr(stockData: BaseStockData?): String {
        // Null data maps to "0"; otherwise the first matching prefix check below wins, and a code
        // matching none uses the first two characters of stockCodeStr, or "0" when that is null.
        if (stockData == null) {
            return "0"
        }
        when {
            stockData.mStockCode.isPrefixSZ -> {
                return "0"
            }
            stockData.mStockCode.isPrefixSH -> {
                return "1"
            }
            stockData.mStockCode.isPrefixHK -> {
                return "2"
            }
            stockData.mStockCode.isPrefixUS -> {
                return "3"
            }
            stockData.mStockCode.isPrefixPT -> {
                return "pt"
            }
            stockData.mStockCode.isPrefixBJ -> {
                return "bj"
            }
            stockData.mStockCode.isPrefixNQ -> {
                return "nq"
            }
            stockData.mStockCode.isPrefixCs -> {
                return "cs"
            }
            stockData.mStockCode.isPrefixFT -> {
                return "ft"
            }
            stockData.mStockCode.isPrefixFU -> {
                return "fu"
            }
            stockData.mStockCode.isPrefixHD -> {
                return "hd"
            }
        }
        return stockData.stockCodeStr?.substring(0, 2) ?: "0"
    }

    /**
     * 分享小程序
     * @param param 需要分享出去的配置
     * @param mCurrentSimpleStockData 接收需要分享的股票数据
     * @param context 用于加载logo资源
     */
    public fun shareMiniApp(param: ShareParams, shareParams: StockShareParams?, mCurrentSimpleStockData: SimpleStockData?, shareInfo: ShareInfoBean, channel: String, context: Context?) {
        // Does nothing unless the stock data, its name and code, and the context are all present;
        // param is then left as passed.
        if (mCurrentSimpleStockData != null && context != null && mCurrentSimpleStockData.mStockName != null && mCurrentSimpleStockData.mStockCode != null) {
            param.mShareUiType = 4
            param.mMiniAppUserName = "MINI_APP_USER_NAME_PLACEHOLDER"
            // The logo resource depends on whether the remote control component exists and reports
            // support.
            val remoteControlComponent: RemoteControlComponent? = MDMG.getComponent(RemoteControlComponent::class.java)
            // 配置logo
            if (remoteControlComponent != null && remoteControlComponent.isSupported) {
                param.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(context, R.raw.shares_logo_gray)
            } else {
                param.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(context, R.drawable.ic_launcher)
            }
            // For a US stock with symbol "aapl" and suffix ".oq" the path becomes
            // /pages/quote/quote?market=3&scode=AAPL.OQ&type=minute&stat_data= followed by
            // channel, with "&" and a share query appended when one is found.
            val path = StringBuilder()
            val market: String = shareMarketStr(mCurrentSimpleStockData)
            // Other markets use stockCodeStr without its two-character prefix, which
            // formatShareCode may then replace.
            var code: String? = mCurrentSimpleStockData.stockCodeStr?.substring(2)
            if ("3" == market) { // 美股
                code = (mCurrentSimpleStockData.mStockCode.stockCodeSymbol + mCurrentSimpleStockData.mStockCode.placeSuffix).uppercase(Locale.US)
                if (code.startsWith(".")) {
                    code = code.substring(1)
                }
            }
            val scode = formatShareCode(code, mCurrentSimpleStockData)
            path.append("/pages/quote/quote?market=").append(market).append("&scode=").append(scode).append("&type=minute")
            path.append("&stat_data=").append(channel)
            var strCode: String? = null
            // A StockDetailsActivity in task "51" takes its query from TaskUtils and ignores
            // shareParams; otherwise shareParams.shareCodeStr is used when given.
            if (context is StockDetailsActivity && context.isInTask("51")) {
                strCode = TaskUtils.buildShareQuery((context as IAwardTaskContainer), "51")
            } else {
                if (shareParams != null) {
                    strCode = shareParams.shareCodeStr
                }
            }
            if (!TextUtils.isEmpty(strCode)) {
                path.append("&").append(strCode)
            }
            val pathStr = path.toString()
            val title = shareInfo.shareTitle
            // A JSONException is only logged and leaves mExtendParams as it was.
            try {
                val miniInfo = JSONObject()
                miniInfo.put("title", title)
                miniInfo.put("path", pathStr)
                param.mExtendParams = miniInfo.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Only a non-empty list has its first path replaced by the screenshot file; a null
            // file stores null there.
            if (!param.mImgFilePaths.isNullOrEmpty()) {
                param.mImgFilePaths[0] = CShareScreenShot().getScreenShotFile(12)?.absolutePath
            }
        }
    }
}
