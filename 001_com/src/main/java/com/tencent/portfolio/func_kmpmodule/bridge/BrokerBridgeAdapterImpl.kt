/*
 * Exposes the trade brokers held by TradeHSBrokerManager to the KMP layer as DTOs. The three
 * getters read the selected, bound and bindable brokers, returning null or an empty list when the
 * manager returns null. Each BrokerInfoData then goes through one of two extension converters.
 * Both converters fill the shared fields with the same defaults: a missing ID or name becomes an
 * empty string, flag-like fields default to "0", negative ports become null, and booleans become
 * "1" or "0".
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData
import com.tencent.qqstock.kmp.lib.core.broker.api.BoundBrokerInfoDto
import com.tencent.qqstock.kmp.lib.core.broker.api.OpenAccountBrokerInfoDto
import com.tencent.qqstock.kmp.lib.core.broker.api.OpenAccountStatus
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BrokerBridgeAdapter

internal class BrokerBridgeAdapterImpl : BrokerBridgeAdapter {

    override fun getBoundBrokerInfo(): BoundBrokerInfoDto? {
        val broker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo() ?: return null
        return broker.toBoundBrokerInfoDto()
    }

    override fun getBoundBrokerInfoList(): List<BoundBrokerInfoDto> {
        val brokers = TradeHSBrokerManager.INSTANCE.getHasBindBrokers() ?: return emptyList()
        // The !! throws NullPointerException if the manager's list holds a null entry; only a null
        // list itself yields an empty result.
        return brokers.map { it!!.toBoundBrokerInfoDto() }
    }

    override fun getOpenAccountBrokerInfoList(): List<OpenAccountBrokerInfoDto> {
        val brokers = TradeHSBrokerManager.INSTANCE.getCanBindBrokers() ?: return emptyList()
        return brokers.map { it!!.toOpenAccountBrokerInfoDto() }
    }

    /**
     * Besides the shared fields, only isDefault and accountMode are set here; the open-account DTO
     * instead carries a status and needJumpWzq.
     */
    private fun BrokerInfoData.toBoundBrokerInfoDto(): BoundBrokerInfoDto {
        val fallbackTextValue = ""
        val safeMAccountMode = mAccountMode ?: "0"
        // The DTO takes strings, so the boolean becomes "1" or "0".
        val safeDefaultBindBroker = if (isDefaultBindBroker()) "1" else "0"

        // Negative port values map to null rather than a string, e.g. mGMGatewayPort -1 gives null
        // and 443 gives "443".
        return BoundBrokerInfoDto(
            dealerCode = mBrokerID ?: fallbackTextValue,
            brokerName = mBrokerName ?: fallbackTextValue,
            brokerEntry = mWebViewUrl,
            tradeLogo = mTradeLogoNormal,
            newLogo = mLogoUrlNewSmall,
            underMaintain = mUnderMaintain ?: "0",
            buildH5Ver = mBuildH5Version,
            brokerTel = mTel,
            brokerDesc = mDesc,
            brokerIntro = mIntro,
            cdnDomainType = mCDNType,
            containerType = mContainerType ?: "0",
            containerAppId = mContainerAppId,
            containerApiUrl = mContainerApiUrl,
            containerSdkKey = mContainerSdkKey,
            containerSdkSecret = mContainerSdkSecret,
            containerSdkFingerprint = mContainerSdkFingerprint,
            containerSdkVersion = mContainerSdkVersion,
            gmSwitch = mGMSwitch ?: "0",
            gmServer = mGMServer,
            gmGatewayPort = (mGMGatewayPort.takeIf { it >= 0 })?.toString(),
            gmCosignPort = (mGMCosignPort.takeIf { it >= 0 })?.toString(),
            offlineContent = mOfflineContent,
            offlineDownloadUrl = mOfflineDownloadUrl,
            offlineServicePhone = mOfflineServicePhone,
            isDefault = safeDefaultBindBroker,
            accountMode = safeMAccountMode
        )
    }

    private fun BrokerInfoData.toOpenAccountBrokerInfoDto(): OpenAccountBrokerInfoDto {
        val fallbackTextValue = ""

        // Matches toBoundBrokerInfoDto field for field except the last two, where mStatus is
        // turned into text and needJumpWZQ into "1" or "0".
        return OpenAccountBrokerInfoDto(
            dealerCode = mBrokerID ?: fallbackTextValue,
            brokerName = mBrokerName ?: fallbackTextValue,
            brokerEntry = mWebViewUrl,
            tradeLogo = mTradeLogoNormal,
            newLogo = mLogoUrlNewSmall,
            underMaintain = mUnderMaintain ?: "0",
            buildH5Ver = mBuildH5Version,
            brokerTel = mTel,
            brokerDesc = mDesc,
            brokerIntro = mIntro,
            cdnDomainType = mCDNType,
            containerType = mContainerType ?: "0",
            containerAppId = mContainerAppId,
            containerApiUrl = mContainerApiUrl,
            containerSdkKey = mContainerSdkKey,
            containerSdkSecret = mContainerSdkSecret,
            containerSdkFingerprint = mContainerSdkFingerprint,
            containerSdkVersion = mContainerSdkVersion,
            gmSwitch = mGMSwitch ?: "0",
            gmServer = mGMServer,
            gmGatewayPort = (mGMGatewayPort.takeIf { it >= 0 })?.toString(),
            gmCosignPort = (mGMCosignPort.takeIf { it >= 0 })?.toString(),
            offlineContent = mOfflineContent,
            offlineDownloadUrl = mOfflineDownloadUrl,
            offlineServicePhone = mOfflineServicePhone,
            openAccountStatus = toOpenAccountStatusText(mStatus),
            needJumpWzq = if (needJumpWZQ) "1" else "0"
        )
    }

    /**
     * Codes 1 to 4 map to APPLYING, REVIEWING, SUCCESS and FAILED; any other value, e.g. 0 or 5,
     * falls back to NEW_USER.
     */
    private fun toOpenAccountStatusText(status: Int): String {
        return when (status) {
            1 -> OpenAccountStatus.APPLYING.value
            2 -> OpenAccountStatus.REVIEWING.value
            3 -> OpenAccountStatus.SUCCESS.value
            4 -> OpenAccountStatus.FAILED.value
            else -> OpenAccountStatus.NEW_USER.value
        }
    }
}
