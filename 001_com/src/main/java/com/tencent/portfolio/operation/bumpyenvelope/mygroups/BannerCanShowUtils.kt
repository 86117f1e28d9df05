package com.tencent.portfolio.operation.bumpyenvelope.mygroups

/**
 * Process-wide flags shared by every banner manager instance.
 */
object BannerCanShowUtils {
    var appearOk = true
    var groupsOk = true
    var delayOk = false //只要以前有出现过，就为true

    /**
     * delayOk is not part of this check; showRedEnvelope gates it separately.
     */
    fun canGroupShow(): Boolean {
        return appearOk && groupsOk
    }
}
