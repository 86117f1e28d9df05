package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TDListSelectorModule
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule
import com.tencent.qqstock.kuikly.module.TPIAPModule
import com.tencent.qqstock.kuikly.module.TPMarketStatusModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPStockDetailBizModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.module.TPTipsBizModule

/**
 * IPager 模块获取扩展
 *
 * Bridge模块 IPager 获取器
 */

/** 获取网络Bridge模块 */
fun IPager.getNetworkModule() =
    acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

/** 获取存储Bridge模块 */
fun IPager.getStorageModule() =
    acquireModule<TPStorageModule>("KuiklyStorageModule")

/** 获取加密Bridge模块 */
fun IPager.getCryptionModule() =
    acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")

/** 获取数据上报Bridge模块 */
fun IPager.getReportModule() =
    acquireModule<TPReportModule>("KuiklyBridgeReportModule")

/** 获取路由跳转Bridge模块 */
fun IPager.getRouterModule() =
    acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")

/** 获取股票详情业务模块 */
fun IPager.getStockDetailBizModule() =
    acquireModule<TPStockDetailBizModule>("KuiklyBridgeStockDetailBizModule")

/** 获取Tips业务模块 */
fun IPager.getTipsBizModule() =
    acquireModule<TPTipsBizModule>("KuiklyBridgeTipsBizModule")

/** 获取市场状态Bridge模块 */
fun IPager.getMarketStatusModule() =
    acquireModule<TPMarketStatusModule>("KuiklyBridgeMarketStatusModule")

/** 获取登录Bridge模块 */
fun IPager.getLoginModule() =
    acquireModule<LoginModule>("KuiklyBridgeLoginModule")

/** 获取事件Bridge模块 */
fun IPager.getEventModule() =
    acquireModule<EventModule>("KuiklyBridgeEventModule")

/** 获取列表选择器Bridge模块 */
fun IPager.getListSelectorModule() =
    acquireModule<TDListSelectorModule>("KuiklyBridgeListSelectorModule")

/** 获取Frame变化Bridge模块 */
fun IPager.getFrameDidChangedModule() =
    acquireModule<TPFrameDidChangedModule>("KuiklyBridgeFrameDidChangeModule")

/** 获取应用内支付Bridge模块 */
fun IPager.getIapModule() =
    acquireModule<TPIAPModule>("KuiklyBridgeIAPModule")

/** 获取HRBridge模块 */
fun IPager.getBridgeModule() =
    acquireModule<BridgeModule>("HRBridgeModule")
