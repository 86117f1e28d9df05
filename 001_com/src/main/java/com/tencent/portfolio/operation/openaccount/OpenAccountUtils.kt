/*
 * Shared helpers for the banner: a process-wide closed flag, a show check that combines it with
 * image readiness, background selection based on the skin, and link routing.
 */
package com.tencent.portfolio.operation.openaccount

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View

import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.portfolio.bannerbubble.data.AdBean
import com.tencent.portfolio.mygroups.data.PortfolioGroupData
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.utils.TPJarEnv

object OpenAccountUtils{

    /**
     * Set by closeOnClick and read by isCanShow and every holder's onChange, so one close hides
     * the banner for all holders.
     */
    var closed: Boolean = false

    /**
     * Either group type 1 or the auto tag "hs" alone is enough to return true.
     */
    fun isAllOrHs(group: PortfolioGroupData): Boolean {
        return 1 == group.mGroupType || "hs" == group.mAutoTag
    }

    fun updateBg(bgView: View?) {
        if (bgView == null) {
            return
        }
        // Only the exact white skin state picks whiteBg; any other state, including null, uses
        // blackBg.
        if ("skin_state_white" == SkinConfig.getSkinState(TPJarEnv.appContext)) {
            bgView.background = BitmapDrawable(OpenAccountResourceManager.whiteBg)
        } else {
            bgView.background = BitmapDrawable(OpenAccountResourceManager.blackBg)
        }
    }
    fun jumpTargetPage(bean: AdBean?, context: Context) {
        if (bean != null && !TextUtils.isEmpty(bean.link)) {
            var link = bean.link
            // Web links are wrapped in a qqstock WebBrowser scheme, with the URL in p_url and the
            // JS bridge enabled; other links go to the router unchanged.
            if (link!!.startsWith("http") || link.startsWith("https")) {
                link = "qqstock://WebBrowser?info=" + RouterUtil.encode("{\"p_url\":\"$link\",\"StockWebviewJSBridgeEnabled\":true}")
            }
            RouterFactory.getInstance().jumpToScheme(context, link)
        }
    }

    fun isCanShow(): Boolean{
        return !closed && OpenAccountResourceManager.canShow()
    }
}
