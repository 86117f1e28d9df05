/*
 * Places the red packet around the chart's max-price point and builds its jump link.
 * showPacketAnimation checks that the container is visible and that the point and chart rect
 * exist. The getPacket* helpers then keep the packet inside the container width, offset by
 * jjWidth, and flip it below the point when the point is near the top. getJumpUrl adds notice_type
 * to the configured link, and jumpActivityPage passes the result to the router.
 */
package com.tencent.portfolio.operation.bumpyenvelope.stockdetails

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.portfolio.ninecelebration.data.CelebrationSceneBean
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketBean
import org.json.JSONObject

object BumpyEnvelopeUtils {
    /**
     * Returns false for a null control, a missing or hidden container, or a missing point or rect.
     */
    fun showPacketAnimation(graphOperationControl: GraphEnvelopeControl?): Boolean {
        graphOperationControl ?: return false
        if (graphOperationControl.operationContainer?.visibility == View.VISIBLE) {
            if (graphOperationControl.maxPricePoint == null || graphOperationControl.graphRectF == null)
                return false
            return true
        }
        return false
    }

    /**
     * Returns the horizontal center. With width 1000, jjWidth 0 and packetW 100: x 30 gives 50, x
     * 980 gives 950 because 50 > 20, and x 500 gives 500.
     */
    fun getPacketPositionX(containerRect: Rect, maxPricePoint: FloatArray, packetW: Int, jjWidth: Int): Int {
        if (jjWidth == 0 && maxPricePoint[0].toInt() < packetW) {
            return packetW / 2
        }
        return if (packetW / 2 > containerRect.width() - jjWidth - maxPricePoint[0].toInt()) {
            containerRect.width() - packetW / 2
        } else jjWidth + maxPricePoint[0].toInt()
    }

    /**
     * Places the center below the point when it is closer to the top than the packet height. With
     * h 100: y 40 gives 90, and y 300 gives 250.
     */
    fun getPacketPositionY(maxPricePoint: FloatArray, packetH: Int): Int {
        return if (maxPricePoint[1].toInt() < packetH) {
            maxPricePoint[1].toInt() + packetH / 2
        } else {
            maxPricePoint[1].toInt() - packetH / 2
        }
    }

    /**
     * Same flip for the top edge: with h 100, y 40 gives 40 and y 300 gives 200.
     */
    fun getPacketTop(maxPricePoint: FloatArray, packetH: Int): Int {
        return if (maxPricePoint[1].toInt() < packetH) {
            maxPricePoint[1].toInt()
        } else maxPricePoint[1].toInt() - packetH
    }

    /**
     * With width 1000, jjWidth 0, packetLeft 50 and packetRight 50: x 20 gives 0, x 980 gives 900
     * because 50 > 20, and x 500 gives 450.
     */
    fun getPacketLeft(containerRect: Rect, maxPricePoint: FloatArray, packetLeft: Int, packetRight: Int, jjWidth: Int): Int {
        if (jjWidth == 0 && maxPricePoint[0].toInt() < packetLeft) {
            return 0
        }
        return if (packetRight > containerRect.width() - jjWidth - maxPricePoint[0].toInt()) {
            containerRect.width() - packetRight - packetLeft
        } else jjWidth + maxPricePoint[0].toInt() - packetLeft
    }

    /**
     * 给配置的跳转链接追加 notice_type，http 链接包装成 WebBrowser 路由
     */
    fun getJumpUrl(configBean: CelebrationSceneBean?, packetBean: RedPocketBean?): String? {
        if (configBean == null || TextUtils.isEmpty(configBean.jumpLink) ||
            packetBean == null) {
            return null
        }
        var jumpUrl: String = configBean.jumpLink
        // Any link starting with "http" takes this branch, which includes https.
        if (jumpUrl.startsWith("http") || jumpUrl.startsWith("https")) {
            var url = jumpUrl
            // Uses & when the link already has a query, otherwise ?.
            if (jumpUrl.contains("?")) {
                url += "&"
            } else {
                url += "?"
            }
            url += "notice_type=" + packetBean.noticeType
            // The JSON is built as text, then encoded with RouterUtil.encode and used as the info
            // value of a WebBrowser route.
            jumpUrl = "qqstock://WebBrowser?info=" + RouterUtil.encode("{\"p_url\":\"$url\",\"StockWebviewJSBridgeEnabled\":true}")
            return jumpUrl
        } else {
            try {
                val uri = Uri.parse(jumpUrl)
                // Only links whose scheme or host matches these names (ignoring case) are
                // rewritten. Any other link is returned unchanged.
                if ("QQSTOCK" == uri.scheme?.uppercase() || "SHY" == uri.host?.uppercase()) {
                    val info = uri.getQueryParameter("info")
                    if (!info.isNullOrBlank()) {
                        val decoded = Uri.decode(info)
                        val jsonObject = JSONObject(decoded)
                        val pUrl = jsonObject.get("p_url")
                        if (pUrl is String) {
                            val parsed = Uri.parse(pUrl)
                            val query = parsed.query
                            val type = packetBean.noticeType

                            // Uses ? only when p_url has no query and no ?; otherwise it uses &.
                            jsonObject.put("p_url", if (query == null && !pUrl.contains("?")) {
                                "$pUrl?notice_type=$type"
                            } else {
                                "$pUrl&notice_type=$type"
                            })
                            var newInfo = jsonObject.toString()
                            newInfo = RouterUtil.encode(newInfo)
                            // Puts the re-encoded JSON back in place of the old info value in the
                            // original link.
                            jumpUrl = changeParamForKey(jumpUrl, "info", newInfo)
                            return jumpUrl
                        } else {
                            return jumpUrl
                        }
                    } else {
                        return jumpUrl
                    }
                } else {
                    return jumpUrl
                }
            } catch (e: Exception) {
                return jumpUrl
            }
        }
    }

    /**
     * Returns url unchanged when url or key is empty. Otherwise it replaces every key= match, up
     * to the next &, with the new value.
     */
    fun changeParamForKey(url: String, key: String, value: String): String {
        return if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            url
        } else url.replace(("(" + key + "=[^&]*)").toRegex(),
            "$key=$value"
        )
    }

    /**
     * Does nothing when getJumpUrl gives null or an empty string.
     */
    fun jumpActivityPage(context: Context?, configBean: CelebrationSceneBean?, packetBean: RedPocketBean?) {
        val jumpUrl = getJumpUrl(configBean, packetBean)
        if (!TextUtils.isEmpty(jumpUrl)) {
            RouterFactory.getInstance().jumpToScheme(context, jumpUrl)
        }
    }
}
