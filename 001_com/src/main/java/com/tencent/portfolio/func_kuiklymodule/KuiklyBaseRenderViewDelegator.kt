/*
 * Supplies the default setup for a Kuikly render host: it picks the core execute mode, hands
 * name-and-factory pairs for bridge modules and native views to an IKuiklyRenderExport, and
 * manages an optional debug label. Implementers provide krContainerView, useDexMode, debugTextView
 * and kuiklyRenderViewDelegator. Each override calls the parent delegate first and then adds its
 * own entries. The label is shown only after addDebugLabel has stored it and updateDebugLabel has
 * then been called with useDexMode true.
 */
package com.tencent.portfolio.func_kuiklymodule

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteMode
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegator
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate
import com.tencent.portfolio.func_kuiklymodule.component.KRPlayerView
import com.tencent.portfolio.func_kuiklymodule.component.KRSafeAssetView
import com.tencent.portfolio.func_kuiklymodule.component.KRSnapShotViewContainer
import com.tencent.portfolio.func_kuiklymodule.component.tabs.KRSimpleTabView
import com.tencent.portfolio.func_kuiklymodule.module.KRBridgeModule
import com.tencent.portfolio.func_kuiklymodule.module.KRCryptionModule
import com.tencent.portfolio.func_kuiklymodule.module.KREventModule
import com.tencent.portfolio.func_kuiklymodule.module.KRLoginModule
import com.tencent.portfolio.func_kuiklymodule.module.KRNetInfoModule
import com.tencent.portfolio.func_kuiklymodule.module.KRSemiEditorModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPAppModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPCacheModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPDropDownMenuModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPFrameDidChangedModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPImagePickerModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPListSelectorModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPMarketStatusModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPNetworkModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPPushModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPReportModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPRouterModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPSearchModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPShareModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPSmartboxModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPSnapShotModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPStockBrokerModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPStockDetailBizModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPStockModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPStorageModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPTradeModule
import com.tencent.portfolio.func_kuiklymodule.module.KRTPUtilsModule

interface KuiklyBaseRenderViewDelegator : KuiklyRenderViewDelegatorDelegate {
    /**
     * Nullable, and passed unchanged to the KRTPFrameDidChangedModule constructor each time that
     * module's factory runs.
     */
    val krContainerView: ViewGroup?
    val useDexMode: Boolean
    /**
     * Stays null until addDebugLabel assigns it, and updateDebugLabel does nothing while it is
     * null.
     */
    var debugTextView: TextView?
    val kuiklyRenderViewDelegator: KuiklyRenderViewDelegator

    /**
     * DEX mode is chosen only when useDexMode is true; otherwise the execute mode from the
     * parent delegate is kept.
     */
    override fun a(): KuiklyRenderCoreExecuteMode {
        return if (useDexMode) {
            KuiklyRenderCoreExecuteMode.DEX
        } else super.a()
    }

    /**
     * 注册Module, 业务可以按需重写
     */
    override fun b(kuiklyRenderExport: IKuiklyRenderExport) {
        // The parent's registrations run before these, so the entries below come after anything
        // the parent delegate exported.
        super.b(kuiklyRenderExport)
        // Each call pairs a bridge name with a lambda; no module object is built here, and every
        // call of a lambda builds a fresh instance.
        kuiklyRenderExport.moduleExport("HRBridgeModule") { KRBridgeModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeCryptionModule") { KRCryptionModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeEventModule") { KREventModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeLoginModule") { KRLoginModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeAppModule") { KRTPAppModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeNetworkModule") { KRTPNetworkModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeReportModule") { KRTPReportModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeRouterModule") { KRTPRouterModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeStockModule") { KRTPStockModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeStockBrokerModule") { KRTPStockBrokerModule() }
        kuiklyRenderExport.moduleExport("KuiklyStorageModule") { KRTPStorageModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeSmartboxModule") { KRTPSmartboxModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeImagePickerModule") { KRTPImagePickerModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeNetInfoModule") { KRNetInfoModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeSemiEditorModule") { KRSemiEditorModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeShareModule") { KRTPShareModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeSnapshotModule") { KRTPSnapShotModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeDropDownMenuModule") { KRTPDropDownMenuModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeFrameDidChangeModule") {
            // krContainerView is read inside the factory, so the container is looked up when
            // the module instance is created, not when exports are registered, and may still be
            // null at that point.
            KRTPFrameDidChangedModule(
                krContainerView
            )
        }
        // The remaining entries follow the same pattern, and each name appears only once in this
        // method.
        kuiklyRenderExport.moduleExport("KuiklyBridgePushModule") { KRTPPushModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeListSelectorModule") { KRTPListSelectorModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeMarketStatusModule") { KRTPMarketStatusModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeUtilsModule") { KRTPUtilsModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeCacheModule") { KRTPCacheModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeTradeModule") { KRTPTradeModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeSearchModule") { KRTPSearchModule() }
        kuiklyRenderExport.moduleExport("KuiklyBridgeStockDetailBizModule") { KRTPStockDetailBizModule() }
    }

    /**
     * 注册View, 业务可以按需重写
     */
    override fun a(kuiklyRenderExport: IKuiklyRenderExport) {
        // As in b(), the parent's entries come first and the names below are added after them.
        super.a(kuiklyRenderExport)
        // Each factory takes the context it is given at creation time and builds its view with
        // that context.
        kuiklyRenderExport.a("QSPlayerView") { context ->
            KRPlayerView(context)
        }
        kuiklyRenderExport.a("QSNewsTabView") { context ->
            KRSimpleTabView(context)
        }
        kuiklyRenderExport.a("QSSnapShotViewContainer") { context ->
            KRSnapShotViewContainer(context)
        }
        kuiklyRenderExport.a("QSSafeAssetView") { context ->
            KRSafeAssetView(context)
        }
        // Views from the trade component are added after the four built-in ones. The !! throws
        // NullPointerException if getKuiklyViewCreators returns null or holds a null name, which
        // stops the rest of the loop.
        MDMG.requireModule(TradeHsComponent::class.java).getKuiklyViewCreators()!!.forEach { (name, creator) ->
            kuiklyRenderExport.a(name!!) { context ->
                creator.renderViewExportCreator(context)
            }
        }
    }

    /**
     * 调试标签：加在根布局左上角，先隐藏，由updateDebugLabel决定是否显示
     */
    fun addDebugLabel(rootView: FrameLayout) {
        // The label uses the root's context so it belongs to the same window as the layout it
        // joins.
        val label = TextView(rootView.context)
        // Hidden from the start, so nothing shows until updateDebugLabel decides to show it.
        label.visibility = View.GONE
        // With WRAP_CONTENT and no gravity, FrameLayout places the label at the top-left, and
        // adding it last draws it above the children already present.
        rootView.addView(label, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // If this method is called twice, a second label is added and only the newer one stays
        // referenced here.
        debugTextView = label
    }

    /**
     * 页面用dex产物运行时显示标签，注明执行模式；否则隐藏
     */
    fun updateDebugLabel() {
        // Returns without effect if addDebugLabel has not run yet.
        val label = debugTextView ?: return
        // With useDexMode true the text becomes the enum name "DEX"; with it false the text is
        // cleared.
        label.text = if (useDexMode) KuiklyRenderCoreExecuteMode.DEX.name else ""
        // The visibility follows the same flag, so a label hidden while the flag is false
        // reappears if the flag later reads true.
        label.visibility = if (useDexMode) View.VISIBLE else View.GONE
    }

    /**
     * 子类可以重写此方法,完成一些view初始化的事情
     */
    fun onViewCreated() {}

    /**
     * Empty default; an override receives the same FrameLayout type that addDebugLabel expects.
     */
    fun onRootViewCreated(rootView: FrameLayout) {}
}
