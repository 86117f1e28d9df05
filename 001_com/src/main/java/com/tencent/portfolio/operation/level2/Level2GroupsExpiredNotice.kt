package com.tencent.portfolio.operation.level2

/**
 * The Level-2 expiry notice on the groups page: it takes the group banner slot once the ad
 * request has finished without a curtain, while Level2ExpiredNotice allows it.
 */
object Level2GroupsExpiredNotice {
    private var adDone = false
    private var hasCurtain = false
    private var bannerShowing = false

    /**
     * Called by the ad manager after every ad response, successful or not.
     */
    fun adComplete(hasCurtain: Boolean) {
        adDone = true
        this.hasCurtain = hasCurtain
        checkBannerStatus()
    }

    /**
     * 检测分组banner状态
     */
    fun checkBannerStatus() {
        bannerShowing = adDone && !hasCurtain && Level2ExpiredNotice.canShow() && Level2ExpiredNotice.checkGroupTime()
    }

    fun close() {
        bannerShowing = false
    }
}
