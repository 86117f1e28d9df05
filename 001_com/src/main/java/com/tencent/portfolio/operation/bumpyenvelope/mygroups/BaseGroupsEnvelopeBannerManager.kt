/*
 * Shared state and checks for the banner that points to a red envelope in the groups screen.
 * hasConfigBean caches scene config, canShow combines the global flags, config, daily limit and
 * the host's stock index, and closeEnvelope removes the inflated view once. Subclasses create
 * packetView and drive these calls.
 */
package com.tencent.portfolio.operation.bumpyenvelope.mygroups

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.tencent.portfolio.ninecelebration.data.CelebrationSceneBean
import com.tencent.portfolio.operation.bumpyenvelope.BumpyRedEnvelopeSetup
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeConfigManager
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketBean

open class BaseGroupsEnvelopeBannerManager(
    private val groupsHandle: IGroupsHandle,
    private var container: ViewGroup,
) {
    var packetView: ViewGroup? = null
    var bean: RedPocketBean? = null
    var mainHandler = Handler()
    var groupHandle: CurrentGroupChangeReceiver? = null
    var configBean: CelebrationSceneBean? = null
    /**
     * Once true it stays true, which stops later data or group changes from reshowing the banner.
     */
    var bannerClosed = false

    /**
     * Caches only a non-null scene bean, so while config is missing each call queries the config
     * manager again.
     */
    fun hasConfigBean(): Boolean {
        if (configBean == null) {
            configBean = RedEnvelopeConfigManager.getInstance().getSceneBean("stockinfo_detail")
        }
        return configBean != null
    }

    fun setPacketViewVisible() {
        packetView?.let { it.visibility = if (BannerCanShowUtils.groupsOk) View.VISIBLE else View.GONE }
    }

    /**
     * packetView is left non-null after removal, which keeps realShowBanner from inflating a
     * second banner.
     */
    fun closeEnvelope() {
        packetView?.let {
            if (!bannerClosed) {
                bannerClosed = true
                container.removeView(it)
            }
        }
    }

    /**
     * Requires a non-null stockCode; passes only when indexOfStock returns a negative index for
     * that code. hasConfigBean runs here and fills configBean, which realShowBanner later
     * dereferences.
     */
    fun canShow(b: RedPocketBean): Boolean {
        return BannerCanShowUtils.canGroupShow() && hasConfigBean() && BumpyRedEnvelopeSetup.dayEnvelopeBannerShow(
            b.stockCode
        ) && groupsHandle.indexOfStock(b.stockCode!!) < 0
    }
}
