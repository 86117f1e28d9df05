/*
 * Keeps one shared reference to each of 13 bridge adapters, used by the rest of the module to
 * reach platform-side services. Every reference starts as null, is assigned from outside this
 * object and can be cleared again by reset, so code reading a field must handle null. No adapter
 * is created or validated here.
 */
package com.tencent.qqstock.kmp.lib.core.native_

import com.tencent.qqstock.kmp.lib.core.native_.bridge.BeaconReportBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BrokerBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BuglyBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.HybridStorageBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LogBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LoginBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.MtaReportBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.RemoteControlBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.SmartBoxBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.StockLogicBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TDLogBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRequestBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRouterBridgeAdapter

/**
 * As a Kotlin object there is a single instance, so all module code reading these fields sees the
 * same references.
 */
internal object NativeBridgeHolder {
    /**
     * Each field stays null until assigned; callers must null-check before use, since reset can
     * clear it again.
     */
    var loginBridgeAdapter: LoginBridgeAdapter? = null
    var brokerBridgeAdapter: BrokerBridgeAdapter? = null
    var logBridgeAdapter: LogBridgeAdapter? = null
    var tdLogBridgeAdapter: TDLogBridgeAdapter? = null
    var buglyBridgeAdapter: BuglyBridgeAdapter? = null
    var tradeRouterBridgeAdapter: TradeRouterBridgeAdapter? = null
    var remoteControlBridgeAdapter: RemoteControlBridgeAdapter? = null
    var hybridStorageBridgeAdapter: HybridStorageBridgeAdapter? = null
    var smartBoxBridgeAdapter: SmartBoxBridgeAdapter? = null
    var stockLogicBridgeAdapter: StockLogicBridgeAdapter? = null
    var tradeRequestBridgeAdapter: TradeRequestBridgeAdapter? = null
    var beaconReportBridgeAdapter: BeaconReportBridgeAdapter? = null
    /**
     * MtaReportServiceImpl keeps the adapter passed to its constructor, so clearing this field
     * afterwards does not detach an already built service.
     */
    var mtaReportBridgeAdapter: MtaReportBridgeAdapter? = null

    /**
     * Sets all 13 references back to null, restoring the initial state; a new adapter field must
     * also be cleared here, or it would survive a reset.
     */
    internal fun reset() {
        loginBridgeAdapter = null
        brokerBridgeAdapter = null
        logBridgeAdapter = null
        tdLogBridgeAdapter = null
        buglyBridgeAdapter = null
        tradeRouterBridgeAdapter = null
        remoteControlBridgeAdapter = null
        hybridStorageBridgeAdapter = null
        smartBoxBridgeAdapter = null
        stockLogicBridgeAdapter = null
        tradeRequestBridgeAdapter = null
        beaconReportBridgeAdapter = null
        mtaReportBridgeAdapter = null
    }
}
