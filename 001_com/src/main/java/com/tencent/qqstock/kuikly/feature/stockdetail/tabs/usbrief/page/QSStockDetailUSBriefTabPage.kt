/*
 * Renders the US-market brief tab of a stock detail screen and sends taps on its sections to other
 * pages. Native init data is parsed into briefData, and isEmpty is set when parsing yields null.
 * Both briefData and isLogin are observable, so the vif conditions in buildContentView are
 * re-checked when either changes. isLogin is read again each time the tab is activated and after
 * the login prompt from the short-selling section. Most click handlers build a JSON info object,
 * URL-encode it and open a router scheme URL or a bundle page, and many also record a tracking
 * event keyed by stockCode.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getLoginModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.common.ext.openBundlePage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefRateOverviewView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.USBriefTabModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.toHkBriefRateOverview

/**
 * 美股 Tab 的 brief 页。
 */
@Suppress("unused")
class QSStockDetailUSBriefTabPage : BaseStockDetailTabPage() {

    override val tabDurationEventName: String = "hangqing.geguye.jiankuangtab.staytime"

    /**
     * Observable, so sections whose vif conditions read it rebuild when a new model arrives. Only
     * a successful parse writes it, so a failed later parse keeps the previous model in place.
     */
    internal var briefData: USBriefTabModel? by observable(null)
        private set

    /**
     * Stays false until the first hasLogin callback answers. Only checkLoginStatus writes it.
     */
    internal var isLogin by observable(false)
        private set

    // region tab 生命周期

    override fun onTabActivated() {
        // Asking again on every activation lets a login made elsewhere show up when the user comes
        // back to this tab.
        checkLoginStatus()
    }

    override fun onTabDeactivated() {
    }

    override fun onManualRefresh() {
    }

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        val parsed = USBriefTabModel.parseBriefTab(eventData)
        // A null parse only flips isEmpty and leaves any earlier briefData untouched.
        if (parsed == null) {
            isEmpty = true
        } else {
            briefData = parsed
            isEmpty = false
        }
    }

    private fun checkLoginStatus() {
        // The answer arrives in the callback, so isLogin can still hold the old value right after
        // this call returns.
        pager.getLoginModule().hasLogin { loggedIn ->
            isLogin = loggedIn
        }
    }

    override fun onCreatedExtra() {
    }

    // endregion

    // region 点击跳转

    internal fun onIndustryClick() {
        val industryCode = briefData?.essentialInfo?.industryCode
        val industryName = briefData?.essentialInfo?.industryName
        // Navigation needs a non-empty industry code and a name other than the "--" placeholder.
        // Otherwise the tap does nothing and is not tracked.
        if (!industryCode.isNullOrEmpty() && industryName != "--") {
            trackEventWithParams("sd_us_bankuai_click", "stockid" to stockCode)
            // The market comes from the code prefix, ignoring case: "UK…" or "uk…" gives "uk", and
            // every other code gives "us".
            val market = if (stockCode.startsWith("uk", ignoreCase = true)) "uk" else "us"
            val json = JSONObject()
            json.put("name", industryName)
            json.put("code", industryCode)
            json.put("market", market)
            // The JSON is URL-encoded so that it can travel as the single info query parameter.
            val encoded = getCryptionModule().urlEncode(json.toString())
            getRouterModule().openPage("qqstock://marketstocklist?info=$encoded")
        }
    }

    internal fun onWebsiteClick() {
        val website = briefData?.essentialInfo?.website
        // The same "--" placeholder rule as the industry link applies here, so an empty or
        // placeholder website opens nothing.
        if (!website.isNullOrEmpty() && website != "--") {
            val json = JSONObject()
            json.put("p_url", website)
            json.put("p_showNav", true)
            val encoded = getCryptionModule().urlEncode(json.toString())
            getRouterModule().openPage("qqstock://WebBrowser?info=$encoded")
        }
    }

    internal fun onJgccDetailClick() {
        RouterJumpUtil.openJgcc(pager, stockCode)
    }

    internal fun onGdtjDetailClick() {
        RouterJumpUtil.openGdtj(pager, stockCode)
    }

    internal fun onStockHolderItemClick() {
        // Records the tap only and does not navigate.
        trackEventWithParams("sd_profile_us_holder_click", "stockid" to stockCode)
    }

    internal fun onDividendsDetailClick() {
        val json = JSONObject()
        json.put("p_key", "stockdividend")
        json.put("p_showNav", true)
        json.put("p_title", "分红送配")
        json.put("code", stockCode)
        // The market is fixed to "us" here, unlike onIndustryClick, which derives "uk" from the
        // code prefix.
        json.put("market", "us")
        val encoded = getCryptionModule().urlEncode(json.toString())
        getRouterModule().openPage("qqstock://Hippy?info=$encoded")
        trackEventWithParams("hq.gegu_xiangqingye.brief.us_fhsp_more_click", "stockid" to stockCode)
    }

    internal fun onTeachingClick() {
        openBundlePage("com.tencent.shy.news_zixuangu", "index?id=SN20221107173459829f0d16&articleStyle=fullTeach")
        trackEventWithParams("hq.gegu_xiangqingye.brief.us_teach_click", "stockid" to stockCode)
    }

    internal fun onShortSellingInfoClick() {
        // This is the same article as onTeachingClick. The extra anchorTitle holds Chinese text,
        // so it is URL-encoded before it goes into the query.
        openBundlePage("com.tencent.shy.news_zixuangu", "index?id=SN20221107173459829f0d16&articleStyle=fullTeach&anchorTitle=${getCryptionModule().urlEncode("卖空比例")}")
    }

    internal fun onShortSellingLoginClick() {
        // The status is read again in the callback instead of being assumed, so isLogin shows
        // whatever the login module reports afterwards.
        pager.getLoginModule().checkLogin {
            checkLoginStatus()
        }
    }

    internal fun onShortSellingViewTouch() {
        trackEventWithParams("hq.gegu_xiangqingye.brief.us_short_sale_view_touch_state", "stockid" to stockCode)
    }

    internal fun onDividendsInfoClick() {
        openBundlePage("com.tencent.shy.news_zixuangu", "index?id=SN20221107173459829f0d16&articleStyle=fullTeach&anchorTitle=${getCryptionModule().urlEncode("分红送配")}")
        trackEventWithParams("hq.gegu_xiangqingye.brief.us_fhsp_i_click", "stockid" to stockCode)
    }

    // endregion

    // region 渲染

    override fun buildContentView(): ViewBuilder {
        // The page is captured as ctx because, inside the builder lambdas, this refers to the view
        // being built. The sections are the pieces beside the page, each under its condition.
        val ctx = this
        // Sections stack in this order, and each one appears only while its condition holds.
        return {
            vif({ ctx.briefData?.essentialInfo?.hasData == true }, EssentialInfoVifBuilder(ctx))
            vif(HasRevenueCondition(ctx), RevenueListVifBuilder(ctx))
            vif(ForecastPriceHasDataCheck(ctx), ForecastPriceConditional(ctx))
            vif(RateOverviewHasDataCheck(ctx)) {
                // 美股简介页使用公共 HK brief 组件
                HKBriefRateOverviewView {
                    attr {
                        // The US list is converted to the HK model on each build, because the
                        // shared view takes the HK type.
                        rateOverview = ctx.briefData?.rateOverviewList?.toHkBriefRateOverview()
                    }
                }
                View {
                    attr {
                        // A 6-unit band in the theme background colour, drawn only when the rate
                        // overview is shown.
                        height(6f)
                        backgroundColor(ctx.theme.background)
                    }
                }
            }
            vif(HasShortInterestCondition(ctx), ShortSellingVifBuilder(ctx))
            vif({ ctx.briefData?.gudong?.hasData == true }, StockHolderVifBinder(ctx))
            vif(HasDividendsCondition(ctx), DividendsVifBinder(ctx))
            // The teaching article is the US one (简况教程·美股篇).
            vif(NotUkStockCondition(ctx), TeachingVifBinder(ctx))
        }
    }

    // endregion
}
