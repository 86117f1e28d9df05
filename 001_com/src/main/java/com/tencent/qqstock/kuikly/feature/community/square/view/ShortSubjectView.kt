/*
 * Renders a short-subject post as a padded container holding a rich text, and opens the links
 * found in that text. Text size, colour and line height depend on attr.isTurn. The two helper attr
 * classes read lineHeight() back from this view, so the container's height cap and the text
 * spacing always use the same isTurn choice. jumpCMP routes a content item's link. A non-blank
 * hybrid URL is handled first, as a trade, Hippy, info, path or raw jump. Otherwise a non-blank H5
 * URL opens in the web browser. After either jump it sends a link report, and also an activity
 * report when the item text equals the fixed activity label.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Div
import com.tencent.kuikly.core.views.RichText
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.base.theme.SkinScheme
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.LinkTradeAccount
import com.tencent.qqstock.kuikly.feature.community.model.TradeData
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.util.parseQueryParams
import com.tencent.qqstock.kuikly.module.CryptionModule
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * 短主题类型视图
 */
internal class ShortSubjectView : QSBaseComposeView<ShortSubjectViewAttr, ComposeEvent>() {
    internal var textOverflow by observable(false)

    private val turnTextColor = toColor("#606980")

    /**
     * The turn style uses the fixed grey parsed once into turnTextColor; every other post uses the
     * theme's heavyGray, so it follows the skin.
     */
    fun textColor(): Color {
        return if (attr.isTurn) {
            turnTextColor
        } else {
            theme.heavyGray
        }
    }

    /**
     * The turn style is one size step smaller, 14 against 16 before scaleWithGear5. lineHeight()
     * keeps the same 1.5 ratio, 21 and 24.
     */
    fun textSize(): Float {
        return if (attr.isTurn) {
            scaleWithGear5(14f)
        } else {
            scaleWithGear5(16f)
        }
    }

    /**
     * ShortSubjectDivAttr multiplies this by 6 for the container's maxHeight, so the non-turn cap
     * is 6 × 24 before scaling.
     */
    fun lineHeight(): Float {
        return if (attr.isTurn) {
            scaleWithGear5(21f)
        } else {
            scaleWithGear5(24f)
        }
    }

    /**
     * Turn posts take a theme colour pair. Other posts pick by skin scheme: Light and Panda get
     * Color.h(), and any other scheme gets Color.g().
     */
    fun startColor(): Color {
        return if (attr.isTurn) {
            theme.color(0xF5F6FA, 0x171D28)
        } else {
            when (theme.skinScheme) {
                SkinScheme.Light, SkinScheme.Panda -> Color.h()
                else -> Color.g()
            }
        }
    }

    fun endColor(): Color {
        return if (attr.isTurn) {
            theme.card
        } else {
            theme.contentLayer
        }
    }

    /**
     * Attrs are applied from helper classes that hold this view. They call lineHeight() when
     * applied, so attr.isTurn must be set before the body is built.
     */
    override fun body(): ViewBuilder {
        return {
            attr {
                paddingTop(this@ShortSubjectView.scaleForDensity(10f))
                marginBottom(this@ShortSubjectView.scaleForDensity(4f))
            }
            Div {
                attr(ShortSubjectDivAttr(this@ShortSubjectView))
                RichText {
                    attr(ShortSubjectRichTextAttr(this@ShortSubjectView))
                }
            }
        }
    }

    /**
     * Returns the app part of the link's trade account only when its broker is non-blank. A null
     * element, a decode error, or a missing app (which makes the !! throw) all end as null.
     */
    private fun isSupportTrade(data: JsonElement?): TradeData? {
        if (data != null) {
            try {
                // Makes a new lenient Json instance on each call, so fields that LinkTradeAccount
                // lacks are skipped instead of failing the decode.
                val bean = Json { ignoreUnknownKeys = true }.decodeFromString<LinkTradeAccount>(data.toString())
                if (!bean.app!!.broker.isNullOrBlank()) {
                    return bean.app
                }

            } catch (t: Throwable) {
                return null
            }
        }
        return null
    }

    /**
     * The hybrid URL takes priority over the H5 URL. When both are null or blank, nothing is
     * opened and nothing is reported.
     */
    fun jumpCMP(cmpContentItem: CMPContentItem) {
        if(!cmpContentItem?.link?.data?.hyperHybirdUrl.isNullOrBlank()){
            var hyperHybirdUrl = cmpContentItem?.link?.data?.hyperHybirdUrl!!
            // qqstock://SHY?info={xxx434xxx}
            val regex = Regex("^(qqstock)://((\\w|\\.)+)\\?info=(.*)")
            val result = regex.find("${hyperHybirdUrl}")
            val params = parseQueryParams(pager, hyperHybirdUrl)
            val hippyId = params["news_id"]
            val info = cmpContentItem?.link?.data?.linkTradeAccount
            // A trade account with a broker overrides every URL-based route below.
            var tradeInfo = isSupportTrade(info)
            if(tradeInfo != null){
                val dealerCode = tradeInfo?.broker
                val stat = tradeInfo?.stat
                try{
                    // Keeps only list entries whose dealer_code equals the broker and whose
                    // need_jump_wzq is "0". Any match opens the trade browser for that broker and
                    // stat; otherwise the trade tab opens at index 0.
                    SubjectJumpUtils.requestQsList(pager){
                        val item = it?.qs_list?.filter { item -> item.dealer_code == dealerCode && item.need_jump_wzq == "0" }
                        if(!item.isNullOrEmpty()){
                            val params = JSONObject()
                            params.put("p_url", "https://trade.example/mp/v2/index.html#/apply/index?broker=${dealerCode}&stat=${stat}")
                            params.put("isDirectJump", "1")
                            params.put("checkBroker", "1")
                            RouterJumpUtil.jumpTo(pager, "qqstock://TradeHSBrowser", params)
                            return@requestQsList
                        }
                        val params = JSONObject()
                        params.put("index", "0")
                        RouterJumpUtil.jumpTo(pager, "qqstock://GotoTradeTab", params)
                    }
                }catch (e: Exception){
                    val params = JSONObject()
                    params.put("index", 0)
                    RouterJumpUtil.jumpTo(pager, "qqstock://GotoTradeTab", params)
                }
            }else{
                // A news_id starting with VD sends every parsed query parameter on to the Hippy
                // route unchanged.
                if(hippyId != null && hippyId.startsWith("VD")){
                    val p = JSONObject()
                    params.forEach {
                        p.put(it.key, it.value)
                    }
                    SubjectJumpUtils.jumpToUrl(pager, "qqstock://Hippy", p)
                }else if (result != null && result.groupValues.size >= 4) {
                    var infoParam = result.groupValues[4]
                    if(infoParam.startsWith("{")) {
                        val module = acquireModule(
                            "KuiklyBridgeCryptionModule") as CryptionModule
                        infoParam = SafeDecoder.encodeSafe(module, infoParam)
                    }
                    SubjectJumpUtils.jumpToUrl(pager, "${result.groupValues[1]}://${result.groupValues[2]}?info=${infoParam}")
                }else{
                    if(hyperHybirdUrl.startsWith("qqstock://stockhybrid")){
                        hyperHybirdUrl = hyperHybirdUrl.replace("stockhybrid/","")
                    }
                    val regexp = Regex("^(qqstock)://((\\w|\\.)+)/?(.*)")
                    val match = regexp.matchEntire(hyperHybirdUrl)
                    if(match != null && match.groupValues.size >= 4){
                        val params = JSONObject()
                        params.put("p_key", match.groupValues[2])
                        params.put("p_url", match.groupValues[4])
                        SubjectJumpUtils.jumpToUrl(pager, "qqstock://SHY", params)
                    }else{
                        SubjectJumpUtils.jumpToUrl(pager, hyperHybirdUrl)
                    }
                }
            }
            // This is sent on top of the general link report below, so an activity link is
            // reported twice under different action names.
            if(cmpContentItem?.text == "猜涨跌活动"){
                val subjectItem = SquareSubjectItem()
                subjectItem.subjectItem = attr.subjectItem
                subjectItem.index = attr.index
                val reportParam: HashMap<String,String> = HashMap()
                reportParam["url_type"] = "caizhangdie"
                reportParam["url"] = cmpContentItem?.link?.data?.hyperHybirdUrl!!
                reportParam["url_name"] = "猜涨跌活动"
                ReportUtils.reportItemAction(pager, "shequ_caizhangdie_huodonglink", subjectItem, reportParam)
            }
            // Wraps the post and its list index, so the link report is tied to the item that was
            // tapped.
            val subjectItem = SquareSubjectItem()
            subjectItem.subjectItem = attr.subjectItem
            subjectItem.index = attr.index
            val reportParam: HashMap<String,String> = HashMap()
            reportParam["url_type"] = "lianjie"
            reportParam["url"] = cmpContentItem?.link?.data?.hyperHybirdUrl!!
            reportParam["url_name"] = cmpContentItem?.text.orEmpty()
            ReportUtils.reportItemAction(pager, "chaolian", subjectItem, reportParam)
        }else if(!cmpContentItem?.link?.data?.hyperH5Url.isNullOrBlank()){
            // H5 links open in the in-app web browser with the JS bridge and the navigation bar
            // turned on.
            val params = JSONObject()
            params.put("p_url", cmpContentItem?.link?.data?.hyperH5Url!!)
            params.put("StockWebviewJSBridgeEnabled", true)
            params.put("p_showNav", true)
            SubjectJumpUtils.jumpToUrl(pager, "qqstock://WebBrowser", params)
            // Mirrors the hybrid branch's reports, but the url field holds the H5 URL.
            if(cmpContentItem?.text == "猜涨跌活动"){
                val subjectItem = SquareSubjectItem()
                subjectItem.subjectItem = attr.subjectItem
                subjectItem.index = attr.index
                val reportParam: HashMap<String,String> = HashMap()
                reportParam["url_type"] = "caizhangdie"
                reportParam["url"] = cmpContentItem?.link?.data?.hyperH5Url!!
                reportParam["url_name"] = "猜涨跌活动"
                ReportUtils.reportItemAction(pager, "shequ_caizhangdie_huodonglink", subjectItem, reportParam)
            }
            val subjectItem = SquareSubjectItem()
            subjectItem.subjectItem = attr.subjectItem
            subjectItem.index = attr.index
            val reportParam: HashMap<String,String> = HashMap()
            reportParam["url_type"] = "lianjie"
            reportParam["url"] = cmpContentItem?.link?.data?.hyperH5Url!!
            reportParam["url_name"] = cmpContentItem?.text.orEmpty()
            ReportUtils.reportItemAction(pager, "chaolian", subjectItem, reportParam)
        }
    }

    override fun createAttr(): ShortSubjectViewAttr = ShortSubjectViewAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()
}

/**
 * Adds a new ShortSubjectView as a child and runs init on it, where callers set attr values such
 * as isTurn.
 */
internal fun ViewContainer<*, *>.shortSubjectCompose(init: ShortSubjectView.() -> Unit) {
    addChild(ShortSubjectView(), init)
}
