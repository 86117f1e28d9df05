/*
 * Connects the host to the shared page code in both directions. The first call into
 * callKotlinMethod fills the page table, builds one NativeBridge, registers it with BridgeManager
 * under the string passed in arg0, and only then forwards the call. Every later call skips that
 * setup and only forwards. The bridge sends outgoing calls on through the delegate field, which is
 * read at each call, so the delegate may be set or replaced after the bridge exists.
 * triggerRegisterPages maps each page name to a factory, and those names are the strings a caller
 * must pass to open a page.
 */
package com.tencent.kuikly.core.android

import com.tencent.kuikly.core.IKuiklyCoreEntry
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.nvi.NativeBridge
import com.tencent.kuikly.core.nvi.serialization.json.JSONException
import com.tencent.qqstock.kuikly.app.RouterPage
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.pages.HelloWorldPage
import com.tencent.qqstock.kuikly.demo.KuiklyViewPage
import com.tencent.qqstock.kuikly.demo.ListViewDemoPage
import com.tencent.qqstock.kuikly.demo.ObserverListPage
import com.tencent.qqstock.kuikly.demo.QSRankListDemoPage
import com.tencent.qqstock.kuikly.demo.StockDetailTabDemoPage
import com.tencent.qqstock.kuikly.demo.UseComposePage
import com.tencent.qqstock.kuikly.feature.community.square.page.SquarePage
import com.tencent.qqstock.kuikly.feature.guide.page.NewUserGuideChoosePage
import com.tencent.qqstock.kuikly.feature.guide.page.NewUserGuideNewbiePage
import com.tencent.qqstock.kuikly.feature.guide.page.NewUserGuideOldHandPage
import com.tencent.qqstock.kuikly.feature.market.page.HsjPage
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.page.SearchAllFuncPage
import com.tencent.qqstock.kuikly.feature.search.page.SearchMoreRelatedFundPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ExampleImagePage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ExampleImporterPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.stockdetail.etf.component.StockDetailETFSubDetailPage
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page.FenJiaDaDanPage
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page.FenJiaDetailPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page.StockDetailETFDepthTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page.QSStockDetailHKUSFundTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page.QSStockDetailUSZSFundTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page.QSStockDetailZSInnerFundTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page.FundHoldingModulePage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page.FundMoneyModulePage
import com.tencent.qqstock.kuikly.feature.stocklist.page.CStockDetailAZSStockListDetailPage
import com.tencent.qqstock.kuikly.feature.stocklist.page.CStockDetailHKZSStockListDetailPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page.QSStockDetailUSEarningsDisclosureListPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page.QSStockDetailAZSStockListTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.page.QSStockDetailFuContractInfoTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page.QSStockDetailBJNQFinancialReportTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page.QSStockDetailHKFinancialReportTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.page.QSStockDetailMarketMakerTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqbrief.page.QSStockDetailZQRBriefTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqkzzbrief.page.QSStockDetailZQKZZBriefTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.page.QSStockDetailZQKZZSimilarTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.page.QSStockDetailZQNHGRSimilarTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page.QSStockDetailTipsConfigPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page.QSStockTipsSettingPage
import com.tencent.qqstock.kuikly.feature.usercenter.page.BrokerAccountPage
import com.tencent.qqstock.kuikly.feature.usercenter.page.UserCenterPage
import com.tencent.qqstock.kuikly.pages.mocktrade.MockTradeHome
import com.tencent.qqstock.kuikly.pages.usercenter2.UserCenter2
import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.UserCenterBgSetting
// Stock-page tabs.
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page.QSStockDetailETFDepthTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page.QSStockDetailUSFinancialReportTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page.QSStockDetailBJBriefTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page.QSStockDetailHKBriefTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page.QSStockDetailUSBriefTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page.QSStockDetailFundMoneyTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.page.QSStockDetailHKDrawFlowTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page.QSStockDetailHKZSStockListTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page.QSStockDetailUSZSStockListTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.page.PlateMoneyFlowTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page.QSStockDetailPlateHighlightsTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page.QSStockDetailFundHoldingTabPage

/**
 * Each instance keeps its own setup flag, so a second instance would run the page registration and
 * the bridge registration again on its own first call.
 */
class KuiklyCoreEntry : IKuiklyCoreEntry {

    /**
     * Becomes true on the first callKotlinMethod call and is never reset, so the setup block runs
     * at most once per instance.
     */
    private var hadRegisterNativeBridge = false
    /**
     * Receives every outgoing call from the bridge; while it is null, callNative returns null and
     * nothing reaches the host.
     */
    override var delegate: IKuiklyCoreEntry.Delegate? = null

    /**
     * The annotation lets Java callers catch JSONException; no statement in this method throws it
     * directly, so it can only come out of the calls it makes.
     */
    @Throws(JSONException::class)
    override fun callKotlinMethod(
        methodId: Int,
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?
    ) {
        // On the first call, arg0 must be a non-null String because it is cast to the bridge key
        // below. For example, a first call with arg0 = 42 fails that cast. Pages are registered
        // before any forwarding, so a page named in this very first call can already be resolved.
        if (!hadRegisterNativeBridge) {
            // 仅当被call时注册
            triggerRegisterPages()

            // Raised here, ahead of building the bridge; every later call sees true and goes
            // straight to the forwarding step.
            hadRegisterNativeBridge = true
            // One bridge per entry instance, carrying calls from the shared code back out to the
            // host.
            val nativeBridge = NativeBridge()
            // The anonymous delegate keeps a reference to this entry, not to the delegate value at
            // this moment.
            nativeBridge.delegate = object : NativeBridge.NativeBridgeDelegate {
                override fun callNative(
                    methodId: Int,
                    arg0: Any?,
                    arg1: Any?,
                    arg2: Any?,
                    arg3: Any?,
                    arg4: Any?,
                    arg5: Any?
                ): Any? {

                    // The delegate is looked up at call time. The safe call yields null when none
                    // is set; otherwise the host's return value is handed back unchanged.
                    return delegate?.callNative(methodId, arg0, arg1, arg2, arg3, arg4, arg5)
                }
            }
            // The bridge is keyed by the first call's arg0 only. Later calls with other arg0
            // values reuse this one registration and register nothing new.
            BridgeManager.registerNativeBridge(arg0 as String, nativeBridge)
        }
        // Every call, first or later, ends here. The first one reaches this point only after the
        // pages and the bridge are in place.
        BridgeManager.callKotlinMethod(
            methodId, arg0, arg1, arg2, arg3, arg4, arg5
        )

    }

    /**
     * Each registration pairs a name with a lambda whose body runs a constructor, so every
     * invocation of a factory yields a new page object rather than a shared one. callKotlinMethod
     * runs this once per instance behind its flag. A direct call is not guarded by that flag and
     * registers the same names again.
     */
    override fun triggerRegisterPages() {

        // Names need not match class names: "router" builds RouterPage, and "HelloWorld",
        // "ObserverList" and "UseCompose" drop the Page suffix their classes carry.
        BridgeManager.registerPageRouter("router") { RouterPage() }
        BridgeManager.registerPageRouter("ChartPage") { ChartPage() }
        BridgeManager.registerPageRouter("HelloWorld") { HelloWorldPage() }
        BridgeManager.registerPageRouter("KuiklyViewPage") { KuiklyViewPage() }
        BridgeManager.registerPageRouter("ListViewDemoPage") { ListViewDemoPage() }
        BridgeManager.registerPageRouter("ObserverList") { ObserverListPage() }
        BridgeManager.registerPageRouter("QSRankListDemoPage") { QSRankListDemoPage() }
        BridgeManager.registerPageRouter("StockDetailTabDemoPage") { StockDetailTabDemoPage() }
        BridgeManager.registerPageRouter("UseCompose") { UseComposePage() }

        // From here the keys match their class names exactly, so a caller can open these pages by
        // class name.
        BridgeManager.registerPageRouter("SquarePage") { SquarePage() }
        BridgeManager.registerPageRouter("NewUserGuideChoosePage") { NewUserGuideChoosePage() }
        BridgeManager.registerPageRouter("NewUserGuideNewbiePage") { NewUserGuideNewbiePage() }
        BridgeManager.registerPageRouter("NewUserGuideOldHandPage") { NewUserGuideOldHandPage() }
        BridgeManager.registerPageRouter("HsjPage") { HsjPage() }
        BridgeManager.registerPageRouter("NewsPage") { NewsPage() }
        BridgeManager.registerPageRouter("CSearchPage") { CSearchPage() }
        BridgeManager.registerPageRouter("SearchAllFuncPage") { SearchAllFuncPage() }
        BridgeManager.registerPageRouter("SearchMoreRelatedFundPage") { SearchMoreRelatedFundPage() }

        // These four keys add a StockImporter prefix that their classes lack; a caller must use
        // the prefixed form, e.g. "StockImporterHomePage" to get ImporterHomePage.
        BridgeManager.registerPageRouter("StockImporterExampleImage") { ExampleImagePage() }
        BridgeManager.registerPageRouter("StockImporterExampleImportPage") { ExampleImporterPage() }
        BridgeManager.registerPageRouter("StockImporterHomePage") { ImporterHomePage() }
        BridgeManager.registerPageRouter("StockImporterResultPage") { ImporterResultPage() }
        BridgeManager.registerPageRouter("StockDetailETFSubDetailPage") { StockDetailETFSubDetailPage() }
        BridgeManager.registerPageRouter("FenJiaDaDanPage") { FenJiaDaDanPage() }
        BridgeManager.registerPageRouter("FenJiaDetailPage") { FenJiaDetailPage() }

        // StockDetailETFDepthTabPage here and QSStockDetailETFDepthTabPage further down are
        // different classes under different keys, and both can be opened.
        BridgeManager.registerPageRouter("StockDetailETFDepthTabPage") { StockDetailETFDepthTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailHKUSFundTabPage") { QSStockDetailHKUSFundTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailUSZSFundTabPage") { QSStockDetailUSZSFundTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailZSInnerFundTabPage") { QSStockDetailZSInnerFundTabPage() }
        // FundHoldingModulePage and QSStockDetailFundHoldingTabPage, like FundMoneyModulePage and
        // QSStockDetailFundMoneyTabPage, are separate classes with separate keys, so opening one
        // never yields the other.
        BridgeManager.registerPageRouter("FundHoldingModulePage") { FundHoldingModulePage() }

        BridgeManager.registerPageRouter("FundMoneyModulePage") { FundMoneyModulePage() }
        BridgeManager.registerPageRouter("CStockDetailHKZSStockListDetailPage") { CStockDetailHKZSStockListDetailPage() }
        BridgeManager.registerPageRouter("BrokerAccountPage") { BrokerAccountPage() }
        BridgeManager.registerPageRouter("UserCenterPage") { UserCenterPage() }

        // Here the key adds a Page suffix the class lacks: "MockTradeHomePage" builds
        // MockTradeHome and "UserCenter2Page" builds UserCenter2, while "UserCenterBgSetting"
        // matches its class.
        BridgeManager.registerPageRouter("MockTradeHomePage") { MockTradeHome() }
        BridgeManager.registerPageRouter("UserCenter2Page") { UserCenter2() }
        BridgeManager.registerPageRouter("UserCenterBgSetting"){UserCenterBgSetting()}

        // Pages the code opens by these names (openPage / getPageKey) that no table named.
        BridgeManager.registerPageRouter("QSStockDetailUSEarningsDisclosureListPage") { QSStockDetailUSEarningsDisclosureListPage() }
        // Both tips pages follow the class-name rule; note the second key lacks the Detail part
        // the first one has.
        BridgeManager.registerPageRouter("QSStockDetailTipsConfigPage") { QSStockDetailTipsConfigPage() }
        BridgeManager.registerPageRouter("QSStockTipsSettingPage") { QSStockTipsSettingPage() }
        BridgeManager.registerPageRouter("QSStockDetailAZSStockListTabPage") { QSStockDetailAZSStockListTabPage() }
        BridgeManager.registerPageRouter("CStockDetailAZSStockListDetailPage") { CStockDetailAZSStockListDetailPage() }

        // Stock-page tabs that no name in the code opens: under their class names.
        BridgeManager.registerPageRouter("QSStockDetailZQRBriefTabPage") { QSStockDetailZQRBriefTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailZQKZZBriefTabPage") { QSStockDetailZQKZZBriefTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailMarketMakerTabPage") { QSStockDetailMarketMakerTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailZQKZZSimilarTabPage") { QSStockDetailZQKZZSimilarTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailZQNHGRSimilarTabPage") { QSStockDetailZQNHGRSimilarTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailFuContractInfoTabPage") { QSStockDetailFuContractInfoTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailHKFinancialReportTabPage") { QSStockDetailHKFinancialReportTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailBJNQFinancialReportTabPage") { QSStockDetailBJNQFinancialReportTabPage() }

        // Stock-page tabs: under their class names, as no name in the code opens them.
        BridgeManager.registerPageRouter("QSStockDetailETFDepthTabPage") { QSStockDetailETFDepthTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailUSFinancialReportTabPage") { QSStockDetailUSFinancialReportTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailBJBriefTabPage") { QSStockDetailBJBriefTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailFundMoneyTabPage") { QSStockDetailFundMoneyTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailHKDrawFlowTabPage") { QSStockDetailHKDrawFlowTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailHKZSStockListTabPage") { QSStockDetailHKZSStockListTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailUSZSStockListTabPage") { QSStockDetailUSZSStockListTabPage() }

        // Unlike its neighbours, this key has no QSStockDetail prefix, because it matches its bare
        // class name.
        BridgeManager.registerPageRouter("PlateMoneyFlowTabPage") { PlateMoneyFlowTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailPlateHighlightsTabPage") { QSStockDetailPlateHighlightsTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailHKBriefTabPage") { QSStockDetailHKBriefTabPage() }
        BridgeManager.registerPageRouter("QSStockDetailUSBriefTabPage") { QSStockDetailUSBriefTabPage() }
        // Every key in this method is distinct, so no registration here depends on the order of
        // the others.
        BridgeManager.registerPageRouter("QSStockDetailFundHoldingTabPage") { QSStockDetailFundHoldingTabPage() }
    }

}
