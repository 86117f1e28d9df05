/*
 * Prepares share data for stock pages in two ways. It adds a reward icon to the share bundle for a
 * pending daily share task, and it builds the share title and content from templates. A template
 * is chosen in this order: the entry keyed by the current share abt id, then the config's plain
 * title and subtitle, then a built-in template if either text is blank. Placeholders in double
 * braces are then replaced with the passed values, and blank optional values become empty text.
 */
package com.tencent.portfolio.stockdetails.utils

import android.os.Bundle
import android.text.TextUtils
import com.tencent.portfolio.awardtask.DailyTaskManager
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter
import com.tencent.portfolio.stockdailytask.BaseStockTask
import com.tencent.portfolio.stockdailytask.StockShareUtils
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.utils.TaskStatus
import com.tencent.portfolio.stockdetails.share.ShareInfoBean
import com.tencent.portfolio.wuji.share.ShareTarget
import com.tencent.portfolio.wuji.share.ShareWujiConfig
import com.tencent.portfolio.wuji.share.json.ShareBean

object ShareUtils {
    /**
     * The icon is added only for a task still in INIT status. A null task, any other status, no
     * share bean, no task config for the bean's tid or an empty logo leaves the bundle unchanged.
     */
    fun setShareChannelInfo(bundle: Bundle, currentTask: BaseStockTask?) {
        currentTask?.let {
            if (it.taskStatus != TaskStatus.INIT) return
            val bean: StockDailyTaskBean? = StockShareUtils.getShareBean(it)
            bean?.let {
                val rs: TaskConfig? = DailyTaskManager.getInstance().getTaskConfig(it.tid)
                val normalChannelRewardLogo: String? = rs?.normalChannelRewardLogo
                if (!TextUtils.isEmpty(normalChannelRewardLogo)) {
                    bundle.putString("share_coin_icon", normalChannelRewardLogo)
                }
            }

        }
    }

    /**
     * Returns null when the stock name or id is blank, because both are substituted without a
     * fallback. The other values may be blank.
     */
    fun getShareTitle(shareTarget: ShareTarget?, show_stockname: String?, show_quote_change: String?, percent: String?, show_price: String?, show_stockid: String?, news: String?): ShareInfoBean? {
        if (show_stockname.isNullOrBlank() || show_stockid.isNullOrBlank())
            return null
        var shareBean: ShareBean? = null
        ShareWujiConfig.INSTANCE.getShareConfig(shareTarget)?.let {
            // 当前abtId
            val abtId: String? = AbtInfoCallCenter.getInstance().getShareAbtId()
            // 分享文配置中，是否有这个配置
            val subShareBeanMap: Map<String, ShareBean>? = it.shareBeanMap
            // With no abt id or no per-id map, the config's own title and subtitle are used. With
            // both present, an abt id missing from the map gives null here and falls through to
            // the built-in template.
            if (abtId.isNullOrBlank() || subShareBeanMap.isNullOrEmpty()) {
                shareBean = ShareBean().apply {
                    maintitle = it.shareTitle
                    subtitle = it.shareSubTitle
                }
            } else {
                shareBean = subShareBeanMap[abtId]
            }
        }

        // If either text is blank the whole bean is replaced, so a configured title is never
        // paired with the default subtitle.
        if (shareBean == null || shareBean?.maintitle.isNullOrBlank()
            || shareBean?.subtitle.isNullOrBlank()
        ) {
            shareBean = ShareBean().apply {
                // For example, name Foo, change "+" and percent "1.2%" produce 「Foo」 +1.2%. A
                // blank change or percent leaves nothing in its place.
                maintitle = "「{{show_stockname}}」 {{show_quote_change}}{{percent}}"
                subtitle = """最新价：{{show_price}}
股票代码：{{show_stockid}}
波动即得现金红包"""
            }
        }
        // Placeholders are replaced one after another, and a step whose placeholder is absent
        // leaves the text unchanged. The default templates contain no {{news}}, so news only
        // appears through configured templates.
        return ShareInfoBean().apply {
            shareTitle = shareBean!!.maintitle
            shareTitle =
                shareTitle?.replace("{{show_stockname}}", show_stockname)
            shareTitle =
                shareTitle?.replace("{{show_quote_change}}", if (show_quote_change.isNullOrBlank()) "" else show_quote_change)
            shareTitle =
                shareTitle?.replace("{{percent}}", if (percent.isNullOrBlank()) "" else percent)
            shareTitle =
                shareTitle?.replace("{{show_price}}", if (show_price.isNullOrBlank()) "" else show_price)
            shareTitle =
                shareTitle?.replace("{{show_stockid}}", show_stockid)
            shareTitle =
                shareTitle?.replace("{{news}}", if (news.isNullOrBlank()) "" else news)

            // The content gets the same substitutions as the title. The default content puts
            // price, code and the red-packet line on separate lines.
            shareContent = shareBean!!.subtitle
            shareContent = shareContent?.replace("{{show_stockname}}", show_stockname)
            shareContent = shareContent?.replace("{{show_quote_change}}", if (show_quote_change.isNullOrBlank()) "" else show_quote_change)
            shareContent = shareContent?.replace("{{percent}}", if (percent.isNullOrBlank()) "" else percent)
            shareContent = shareContent?.replace("{{show_price}}", if (show_price.isNullOrBlank()) "" else show_price)
            shareContent = shareContent?.replace("{{show_stockid}}", show_stockid)
            shareContent = shareContent?.replace("{{news}}", if (news.isNullOrBlank()) "" else news)

        }
    }
}
