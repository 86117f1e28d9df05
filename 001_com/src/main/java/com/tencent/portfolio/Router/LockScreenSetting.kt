/*
 * Acts only when the top activity is a StockDetailsActivity: it asks that screen's current
 * fragment for its lock-screen router and runs it. Any other top activity leads to no action, and
 * true is returned either way.
 */
package com.tencent.portfolio.router

import android.content.Context
import android.content.Intent
import com.rendatix.router.RouterActionCompont
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.stockdetails.IStockDetailsBaseFragment
import com.tencent.portfolio.stockdetails.StockDetailsActivity

class LockScreenSetting : RouterActionCompont {
    override fun doAction(context: Context?, intent: Intent?, action: String?, param: String?): Boolean {
        val topActivity = TPActivityUtil.getSingleton().topActivity
        if (topActivity is StockDetailsActivity) {
            val fragment = topActivity._getCurrentFragment()

            val router = if (fragment is IStockDetailsBaseFragment){
                // A fragment that is not an IStockDetailsBaseFragment, or a router of another
                // type, yields null, which handleRouter then skips.
                fragment.getLockScreenSettingRouter() as? LockScreenSettingRouter.ILockScreenSettingRouter
            } else {
                null
            }

            LockScreenSettingRouter(router).handleRouter()
        }
        return true
    }
}
