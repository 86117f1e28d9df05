/*
 * Holds the bridge module names as string constants, so callers can name a module without
 * importing its class. Several values repeat a MODULE_NAME kept inside a module class. A name
 * changed in one place must be changed in the other, or the two will no longer agree.
 */
package com.tencent.qqstock.kuikly.module

/**
 * 提供 每个 业务 模块 name 的全局引用
 */
object ModuleNameConst {
    const val LoginModule = "KuiklyBridgeLoginModule"
    const val CryptionModule = "KuiklyBridgeCryptionModule"
    const val EventModule = "KuiklyBridgeEventModule"
    const val SemiEditorModule = "KuiklyBridgeSemiEditorModule"
    const val TDListSelectorModule = "KuiklyBridgeListSelectorModule"

    const val TPStockModule = "KuiklyBridgeStockModule"
    const val TPRouterModule = "KuiklyBridgeRouterModule"
    const val TPReportModule = "KuiklyBridgeReportModule"
    const val TPPushModule = "KuiklyBridgePushModule"
    const val TPNetworkModule = "KuiklyBridgeNetworkModule"
    const val TPNetInfoModule = "KuiklyBridgeNetInfoModule"
    const val TPUtilsModule = "KuiklyBridgeUtilsModule"
    const val TPCacheModule = "KuiklyBridgeCacheModule"
    const val TPAppModule = "KuiklyBridgeAppModule"
    const val TPShareModule = "KuiklyBridgeShareModule"
    const val TPImagePickerModule = "KuiklyBridgeImagePickerModule"
    const val TPStockDetailBizModule = "KuiklyBridgeStockDetailBizModule"
    /**
     * Unlike every other value here, this one has no "Bridge" in it, so it cannot be built from a
     * shared prefix.
     */
    const val TPStorageModule = "KuiklyStorageModule"
    const val TPSearchModule = "KuiklyBridgeSearchModule"
    const val TPTradeModule = "KuiklyBridgeTradeModule"
    const val TPStockBrokerModule = "KuiklyBridgeStockBrokerModule"
    const val TPSnapshotModule = "KuiklyBridgeSnapshotModule"
    const val TPMarketStatusModule = "KuiklyBridgeMarketStatusModule"
    /**
     * The value says "Change" while the constant says "Changed". It matches
     * TPFrameDidChangedModule.MODULE_NAME exactly.
     */
    const val TPFrameDidChangedModule = "KuiklyBridgeFrameDidChangeModule"
    const val TPSmartboxModule = "KuiklyBridgeSmartboxModule"
    const val TPSafeContainerModule = "KuiklyBridgeSafeContainerModule"
}
