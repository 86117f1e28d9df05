/*
 * Keeps the state of the Hong Kong brief tab and handles native data and user taps for it. Native
 * data comes in through onNativeDataInitUpdate. That method parses it into an HKBriefTabModel,
 * copies fold and selection state over from the previous model, and then either stores the result
 * in the observable briefData or marks the page empty. buildContentView passes the page itself to
 * each section piece, and those pieces read briefData and call the click handlers back. Each
 * handler records a tracking event, opens a route, or does both, building the target from
 * stockCode, briefData fields or a URL-encoded JSON info payload.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.common.ext.openBundlePage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefTabModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefTeachingView

/**
 * 港股简况页
 *
 * 职责：持有简况页面所有状态（briefData 等），管理 native event 处理与所有板块的交互回调。
 * 渲染逻辑全部委托给各 View 子组件。
 *
 */
internal class QSStockDetailHKBriefTabPage : BaseStockDetailTabPage() {

    /**
     * Names for the exposure and stay-duration tracking events, which BaseStockDetailTabPage
     * declares and this tab must supply.
     */
    override val exposureEventName: String = "sd_profiletab_click"
    override val tabDurationEventName: String = "hangqing.geguye.jiankuangtab.staytime"
    /** 简况数据，由 native 下发 */
    internal var briefData by observable<HKBriefTabModel?>(null)
        private set

    /**
     * Does nothing here, because briefData changes only when native pushes new data.
     */
    override fun onManualRefresh() {
        // 无需刷新
    }

    override fun onTabActivated() {
        // 无需额外操作
    }

    override fun onTabDeactivated() {
        // 无需额外操作
    }

    override fun onNativeDataInitUpdate(eventData: com.tencent.kuikly.core.nvi.serialization.json.JSONObject) {
        // Falls back to the whole event when it has no "data" object, so both wrapped and bare
        // payloads are parsed.
        val data = eventData.optJSONObject("data") ?: eventData
        // Captured before briefData is replaced so that its UI state can be copied onto the new
        // model.
        val prevData = briefData
        val parsed = HKBriefTabModel.parseTab(data)
        // A null or all-empty parse sets isEmpty and leaves briefData untouched, so the earlier
        // model is kept.
        if (parsed == null || parsed.isAllEmpty()) {
            isEmpty = true
        } else {
            // Copies fold, expand and selection state so a data push keeps what the user had open
            // or selected. On the first load prevData is null and parsed keeps its own defaults.
            prevData?.let {
                // If the previous basic section or its flag is missing, ywFold and
                // ywFoldButtonShowing fall back to true. If parsed.basic is null, these two
                // assignments do nothing.
                parsed.basic?.ywFold = it.basic?.ywFold ?: true
                parsed.basic?.ywFoldButtonShowing = it.basic?.ywFoldButtonShowing ?: true
                parsed.gaoguanFold = it.gaoguanFold
                parsed.fhpxFold = it.fhpxFold
                parsed.dateSelectIndex = it.dateSelectIndex
                parsed.revenueSelectIndex = it.revenueSelectIndex
                parsed.zysrExpand = it.zysrExpand
            }
            // Assigned after the copies so that observers see the merged model in a single update.
            briefData = parsed
            isEmpty = false
        }
    }

    // ---- 按钮事件 ----

    internal fun onPlateClick(plateId: String) {
        // The event is tracked even when plateId is empty and no page opens.
        trackEventWithParams("hq.gegu_xiangqingye.brief_plate_industry_action", "stockid" to stockCode)
        if (plateId.isNotEmpty()) {
            // The name comes from the first entry of the plate list, or is an empty string when
            // there is none.
            val plateName = briefData?.basic?.plate?.firstOrNull()?.name ?: ""
            val info = JSONObject().apply {
                put("name", plateName)
                put("code", plateId)
                put("market", "hk")
            }
            // The JSON is serialized and then URL-encoded so it can be passed as the info query
            // parameter.
            val encrypted = getCryptionModule().urlEncode(info.toString())
            val url = "qqstock://marketstocklist?info=$encrypted"
            getRouterModule().openPage(url)
        }
    }

    internal fun onWebsiteClick() {
        val website = briefData?.basic?.website
        // A null or empty website opens nothing.
        if (!website.isNullOrEmpty()) {
            val info = JSONObject().apply {
                put("p_url", website)
                put("p_showNav", true)
            }
            val encrypted = getCryptionModule().urlEncode(info.toString())
            getRouterModule().openPage("qqstock://WebBrowser?info=$encrypted")
        }
    }

    internal fun onExecutivesDetailClick() {
        RouterJumpUtil.openExecutives(this.pager, stockCode)
    }

    internal fun onBuyBackDetailClick() {
        // /gshg?code=&market= -- code: 股票代码(不含前缀); market: 0=深A 1=沪A 2=港股
        val code = if (stockCode.length > 2) stockCode.substring(2) else stockCode
        // Maps the two-letter prefix to the market code. For example, "hk01234" gives code "01234"
        // and market "2". An unknown prefix returns before anything opens, so that tap is not
        // tracked either.
        val market = when {
            stockCode.startsWith("sz") -> "0"
            stockCode.startsWith("sh") -> "1"
            stockCode.startsWith("hk") -> "2"
            else -> return // 未知前缀不打开页面
        }
        openBundlePage("com.tencent.shy.stock_profile_detail", "gshg?code=$code&market=$market")
        // Tracked only after the page has been opened.
        trackEventWithParams("hq.gegu_xiangqingye.brief.hk_repurchase_more_click", "stockid" to stockCode)
    }

    internal fun onDividendsDetailClick() {
        val info = JSONObject().apply {
            put("p_key", "stockdividend")
            put("p_showNav", true)
            put("p_title", "分红送配")
            put("code", stockCode)
            put("market", "hk")
        }
        // The info object goes to jumpTo as it is instead of being encoded here.
        RouterJumpUtil.jumpTo(this.pager, "qqstock://Hippy", info)
        trackEventWithParams("hq.gegu_xiangqingye.brief.hk_fhsp_more_click", "stockid" to stockCode)
    }

    internal fun onTeachingClick() {
        // The same article is also opened by onBuyBackInfoClick and onDividendsInfoClick, which
        // add an anchorTitle.
        openBundlePage("com.tencent.shy.news_zixuangu", "index?id=SN20221107174026846a3f52&articleStyle=fullTeach")
        trackEventWithParams("hq.gegu_xiangqingye.brief.hk_teach_click", "stockid" to stockCode)
    }

    internal fun onBuyBackInfoClick() {
        // The Chinese anchor title is URL-encoded so the query string stays valid.
        val anchor = getCryptionModule().urlEncode("公司回购")
        openBundlePage("com.tencent.shy.news_zixuangu",
            "index?id=SN20221107174026846a3f52&articleStyle=fullTeach&anchorTitle=$anchor")
        trackEventWithParams("hq.gegu_xiangqingye.brief.hk_repurchase_i_click", "stockid" to stockCode)
    }

    internal fun onDividendsInfoClick() {
        val anchor = getCryptionModule().urlEncode("分红送配")
        openBundlePage("com.tencent.shy.news_zixuangu",
            "index?id=SN20221107174026846a3f52&articleStyle=fullTeach&anchorTitle=$anchor")
        trackEventWithParams("hq.gegu_xiangqingye.brief.hk_fhsp_i_click", "stockid" to stockCode)
    }

    internal fun onJgccDetailClick() {
        // Tracking is recorded before navigation here, unlike the buy-back and dividends handlers.
        trackEventWithParams("hq.gegu_jiankuang.jgcc_erjiye_click", "stockid" to stockCode)
        RouterJumpUtil.openJgcc(this.pager, stockCode)
    }

    internal fun onGdtjDetailClick() {
        trackEventWithParams("hq.gegu_jiankuang.gdtj_erjiye_click", "stockid" to stockCode)
        RouterJumpUtil.openGdtj(this.pager, stockCode)
    }

    /**
     * Only records the tap and opens nothing; onGdfbTabClick works the same way.
     */
    internal fun onCggdTabClick() {
        trackEventWithParams("hq.gegu_jiankuang.cggd_click", "stockid" to stockCode)
    }

    internal fun onGdfbTabClick() {
        trackEventWithParams("hq.gegu_jiankuang.gdfb_click", "stockid" to stockCode)
    }

    // ---- View Delegate ----

    override fun buildContentView(): (ViewContainer<*, *>).() -> Unit {
        // Inside the returned builder, `this` is the ViewContainer, so the page is captured as ctx
        // for the pieces, which read briefData and call the handlers.
        val ctx = this
        // Each section is wrapped in vif with a condition piece and a content piece built from
        // ctx, so a section shows only while its condition holds. The teaching view is added
        // unconditionally.
        return {
            // 公司简介
            vif(QSStockDetailHKBriefTabPage_buildContentView_1_1(ctx), CompanyProfileVifBlock(ctx))
            // 主营构成
            vif(QSStockDetailHKBriefTabPage_buildContentView_1_3(ctx), QSStockDetailHKBriefTabPage_buildContentView_1_4(ctx))
            // 机构预测目标价
            vif(QSStockDetailHKBriefTabPage_buildContentView_1_5(ctx), QSStockDetailHKBriefTabPage_buildContentView_1_6(ctx))
            // 投资评级
            vif(QSStockDetailHKBriefTabPage_buildContentView_1_7(ctx), QSStockDetailHKBriefTabPage_buildContentView_1_8(ctx))
            // 股东信息
            vif(QSStockDetailHKBriefTabPage_buildContentView_1_9(ctx), QSStockDetailHKBriefTabPageBuildContentView_1_10(ctx))
            // 高管
            vif(QSStockDetailHKBriefTabPageBuildContentView_1_11(ctx), QSStockDetailHKBriefTabPageBuildContentView_1_12(ctx))
            // 回购
            vif(QSStockDetailHKBriefTabPageBuildContentView_1_13(ctx), QSStockDetailHKBriefTabPageBuildContentView_1_14(ctx))
            // 分红派息
            vif(QSStockDetailHKBriefTabPageBuildContentView_1_15(ctx), QSStockDetailHKBriefTabPageBuildContentView_1_16(ctx))
            // 教学区
            HKBriefTeachingView(TeachingVifBlock(ctx))
        }
    }
}
