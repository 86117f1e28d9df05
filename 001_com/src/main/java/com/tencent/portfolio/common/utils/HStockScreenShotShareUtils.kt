/*
 * Builds the images for sharing a stock screenshot: a cached screenshot bound to one stock code, a
 * footer holding a QR code that links to the stock, and the two placed side by side. setShotBitmap
 * stores the screenshot with its code and getShotBitmap returns it only for that code.
 * getFooterBitmap renders an inflated layout offscreen, and composeBitmap puts that footer to the
 * right of the screenshot.
 */
package com.tencent.portfolio.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.qr.QRCodeUtil
import com.tencent.portfolio.stockdetails.share.StockHqShareUtils
import java.util.Locale

object HStockScreenShotShareUtils {

    /**
     * Guards shotBitmap and bindStockCode together so a reader never sees one stock's bitmap
     * paired with another stock's code.
     */
    private val lock = Any()

    private var shotBitmap: Bitmap? = null

    private var bindStockCode: String? = null

    /**
     * Returns the cached bitmap only when it exists, is not recycled and was stored for a code
     * equal to stockCode; any other case drops the bitmap (the bound code is kept) and returns
     * null, so later calls also get null until setShotBitmap runs again.
     */
    @JvmStatic
    fun getShotBitmap(stockCode: String?): Bitmap? {
        var bitmap: Bitmap?
        synchronized(lock) {
            bitmap = if (shotBitmap == null || shotBitmap!!.isRecycled || bindStockCode == null) {
                HStockScreenShotShareUtils.shotBitmap = null
                null
            } else if (bindStockCode!! != stockCode) {
                HStockScreenShotShareUtils.shotBitmap = null
                null
            } else {
                HStockScreenShotShareUtils.shotBitmap
            }
        }

        return bitmap
    }

    /**
     * Replaces the bitmap and its code in one step; passing null for either makes later
     * getShotBitmap calls return null.
     */
    @JvmStatic
    fun setShotBitmap(bitmap: Bitmap?, stockCode: String?) {
        synchronized(lock) {
            this.shotBitmap = bitmap
            this.bindStockCode = stockCode
        }
    }

    /**
     * Chooses the QR link first. A global screenshot links to the trade page unless toWhere is 6
     * or 1 or the stock cannot be shared. Any other screenshot links there only when toWhere is 5
     * and the stock can be shared. Every remaining case uses the stock jump page.
     */
    @JvmStatic
    fun getFooterBitmap(mContext: Context, screenId: String, bsd: BaseStockData?, toWhere: Int, shareCodeStr: String?, isFromGlobalScreenShot: Boolean):Bitmap? {
        val shareLogoView: View = LayoutInflater.from(mContext).inflate(R.layout.horizontal_stockdetail_share_logo_layout, null)
        val qrCodeView: ImageView = shareLogoView.findViewById(R.id.share_footer_qr_code)

        var url: String;
        var market = "0";
        if (isFromGlobalScreenShot) {
            if (toWhere == 6 || toWhere == 1 || !StockHqShareUtils.canShare(bsd)) {
                val stockCode = bsd?.mStockCode?.toString(12) ?: "";
                url = "https://stocks.example/resource/jump/m.htm?stock=" + stockCode;
            }
            else {
                // Maps the exchange number to the trade page's type, e.g. exchange 4 gives "2" and
                // exchange 2 keeps "0"; other exchanges take the first two characters of
                // stockCodeStr.
                when(bsd!!.mStockCode.stockExchange) {
                    1 -> market = "1"
                    2 -> {} // 保持默认market "0"
                    4 -> market = "2"
                    5 -> market = "3"
                    else -> market = bsd.stockCodeStr.substring(0, 2)
                }

                var code: String? = bsd.mStockCode.stockCodeSymbol
                if (market == "3") { // 美股
                    code =
                        (code + bsd.mStockCode.placeSuffix).uppercase(
                            Locale.US
                        )
                    // At this point symbol "aapl" with suffix ".oq" has become "AAPL.OQ"; a result
                    // that starts with a dot loses that dot.
                    if (code.startsWith(".")) {
                        code = code.substring(1)
                    }
                } else if (market == "cs" && bsd.mStockCode.originalStockCode.length > 2) {
                    code = bsd.mStockCode.originalStockCode.substring(2)
                }
                val scode = StockShareInfoUtils.formatShareCode(code, bsd)

                url = StringBuilder().apply {
                    append("https://trade.example/mp/v2/index.html?source=app")
                    if (bsd.isZS) {
                        append("#/trade/index_detail.shtml?scode=$scode&type=$market")
                    }
                    else {
                        append("#/trade/stock_detail.shtml?scode=$scode&type=$market")
                    }
                }.toString()
            }
        }
        else {
            if (toWhere == 5 && StockHqShareUtils.canShare(bsd)) {
                when(bsd!!.mStockCode.stockExchange) {
                    1 -> market = "1"
                    2 -> {} // 保持默认market "0"
                    4 -> market = "2"
                    5 -> market = "3"
                    else -> market = bsd.stockCodeStr?.substring(0, 2) ?: "0"
                }

                // Here the code is stockCodeStr minus its two-character market prefix and, unlike
                // the global branch, it is not passed through formatShareCode.
                var code: String? = bsd.stockCodeStr?.substring(2)
                if (market == "3") { // 美股
                    code =
                        (bsd.mStockCode.stockCodeSymbol + bsd.mStockCode.placeSuffix).uppercase(
                            Locale.US
                        )
                    if (code.startsWith(".")) {
                        code = code.substring(1)
                    }
                } else if (market == "cs" && bsd.mStockCode.originalStockCode.length > 2) {
                    code = bsd.mStockCode.originalStockCode.substring(2)
                }
                val scode = code

                url = StringBuilder().apply {
                    append("https://trade.example/mp/v2/index.html?source=app")
                    if (bsd.isZS) {
                        append("#/trade/index_detail.shtml?scode=$scode&type=$market")
                    }
                    else {
                        append("#/trade/stock_detail.shtml?scode=$scode&type=$market")
                    }
                }.toString()

                // Only this non-global path appends the caller's share query string to the link.
                if (!TextUtils.isEmpty(shareCodeStr)) {
                    url += "&$shareCodeStr"
                }
            }
            else {
                val stockCode = bsd?.mStockCode?.toString(12) ?: "";
                url = "https://stocks.example/resource/jump/m.htm?stock=" + stockCode;
            }
        }

        // The QR code is 70dp square; at density 3.0 that is 70 * 3.0 + 0.5 = 210.5, truncated to
        // 210 px.
        val size = dip2px(mContext, 70F)

        qrCodeView.setImageBitmap(QRCodeUtil.createQRCodeBitmap(url, size))
        qrCodeView.setAlpha((255 * 0.8).toInt());

        // Forces a size 90dp wide and as tall as the screen width; layout has to run before width
        // and height are read, since they stay zero until then, and a zero size returns null
        // instead of a bitmap.
        shareLogoView.measure(View.MeasureSpec.makeMeasureSpec(dip2px(mContext, 90F), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(JarEnv.sScreenWidth.toInt(), View.MeasureSpec.EXACTLY)
        )
        shareLogoView.layout(0, 0, shareLogoView.measuredWidth, shareLogoView.measuredHeight)
        return if (shareLogoView.width == 0 || shareLogoView.height == 0) null else {
            val bitmap = Bitmap.createBitmap(
                shareLogoView.width, shareLogoView.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            shareLogoView.draw(canvas)
            bitmap
        }
    }

    private fun dip2px(context: Context, dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Returns an image as wide as both inputs and as tall as centerBitmap, with the footer scaled
     * into the right strip; a 1920x1080 screenshot and a 270x1920 footer give 2190x1080. A missing
     * or recycled input gives null, as does an OutOfMemoryError while allocating.
     */
    @JvmStatic
    fun composeBitmap(centerBitmap: Bitmap?, footerBitmap: Bitmap?): Bitmap? {
        if (centerBitmap == null || centerBitmap.isRecycled
            || footerBitmap == null || footerBitmap.isRecycled
        ) {
            return null
        }

        var bitmap: Bitmap? = null
        try {
            val tw = centerBitmap.width
            bitmap = Bitmap.createBitmap(tw + footerBitmap.width, centerBitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val src1 = Rect(0, 0, centerBitmap.width, centerBitmap.height)
            val src2 = Rect(0, 0, footerBitmap.width, footerBitmap.height)
            val dstf1 = Rect(0, 0, tw, canvas.height)
            val dstf2 = Rect(tw, 0, canvas.width, canvas.height)
            canvas.drawBitmap(centerBitmap, src1, dstf1, null)
            canvas.drawBitmap(footerBitmap, src2, dstf2, null)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        return bitmap
    }
}
