/*
 * Shows a banner in the groups screen leading to an unclaimed red envelope for a stock in the
 * user's portfolio. initManager registers the group receiver and notifier callback, then
 * onDataChanged runs getShowData, showRedEnvelope, canShow and, after a one-time three-second
 * wait, realShowBanner. Visibility and group events update the shared flags and re-run that path.
 * The banner closes itself after five seconds or on click, and onDestroy must be called to drop
 * the receiver, callback and pending handler posts.
 */
package com.tencent.portfolio.operation.bumpyenvelope.mygroups

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.tencent.portfolio.operation.R
import com.tencent.portfolio.operation.bumpyenvelope.BumpyRedEnvelopeSetup
import com.tencent.portfolio.operation.bumpyenvelope.EnvelopeReqCallBack
import com.tencent.portfolio.operation.bumpyenvelope.GroupUtils
import com.tencent.portfolio.operation.bumpyenvelope.IconLoader
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopReporter
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeManager
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeNotifier
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketBean

class GroupsEnvelopeBannerManager(
    private val groupsHandle: IGroupsHandle,
    private var container: ViewGroup,
) : BaseGroupsEnvelopeBannerManager(groupsHandle, container), View.OnClickListener, EnvelopeReqCallBack {

    /**
     * Sets groupsOk from the current group before the first onDataChanged so the initial check
     * sees it.
     */
    fun initManager() {
        groupHandle = CurrentGroupChangeReceiver(this)
        groupHandle!!.registerBroadcast()
        BannerCanShowUtils.groupsOk = GroupUtils.isAllGroup
        RedEnvelopeNotifier.addCallBack(this)
        onDataChanged()
    }

    //可见性
    fun onDisappar() {
        BannerCanShowUtils.appearOk = false
        onDataChanged()
    }

    fun onAppear() {
        BannerCanShowUtils.appearOk = true
        onDataChanged()
    }

    //群组变动修改可见性
    fun onGroupChange() {
        if(bannerClosed) return
        BannerCanShowUtils.groupsOk = groupHandle?.isAllGroup() == true
        onDataChanged()
        setPacketViewVisible()
    }

    /**
     * Expects configBean to be loaded already, as canShow does via hasConfigBean; repeat calls
     * return early once a view exists.
     */
    fun realShowBanner(b: RedPocketBean) {
        if (packetView != null) return

        bean = b
        packetView = (container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.red_envelope_layout,
            container,
            false
        ) as ViewGroup

        packetView!!.let {
            //远程图标没加载成功就用默认的
            val imgRight = it.findViewById<ImageView>(R.id.left_icon)
            if (IconLoader.stockRemoteIcon == null) {
                imgRight.setImageResource(R.drawable.red_envelope)
            } else {
                imgRight.setImageBitmap(IconLoader.stockRemoteIcon)
            }
            //修改配置信息的显示
            if (configBean!!.bannerTips.isNotBlank()) {
                it.findViewById<TextView>(R.id.banner_text).text = configBean!!.bannerTips
            }
            it.setOnClickListener(this)
            container.addView(it)
        }

        BumpyRedEnvelopeSetup.setEnvelopeBannerShown()
        //五秒后自动关闭
        mainHandler.postDelayed({ closeEnvelope() }, 5_000)
        //上报
        RedEnvelopReporter.reportEvent("act.redPocket.mygroup_guide_show", bean)
    }

    /**
     * Closes first, then navigates using the stored bean, which realShowBanner set before
     * attaching this listener.
     */
    override fun onClick(v: View?) {
        closeEnvelope()
        groupsHandle.jumpToGroup(this.bean!!.stockCode!!)
        RedEnvelopReporter.reportEvent("act.redPocket.mygroup_guide_click", this.bean)
    }

    /**
     * Several calls before delayOk is set can post several delayed tasks; each sets delayOk and
     * re-runs onDataChanged, and the packetView guard in realShowBanner keeps it to one banner.
     */
    private fun showRedEnvelope(b: RedPocketBean) {
        if (canShow(b)) {
            if (!BannerCanShowUtils.delayOk) {
                //三秒后才开始出现
                mainHandler.postDelayed({
                    BannerCanShowUtils.delayOk = true
                    onDataChanged()
                }, 3_000)
            } else {
                realShowBanner(b)
            }
        }
    }

    /**
     * Runs only after the notifier's curtainEnd flag is set and while the banner has not been
     * closed.
     */
    override fun onDataChanged() {
        if (!bannerClosed) {
            if (RedEnvelopeNotifier.curtainEnd) {
                getShowData()?.let {
                    showRedEnvelope(it)
                }
            }
        }
    }

    /**
     * Returns the first envelope in list order with hasAwarded other than "1" whose stock is in
     * the portfolio list, or null when the gate fails, the component is missing or nothing
     * matches.
     */
    fun getShowData(): RedPocketBean? {
        val show = !RedEnvelopeManager.isClosed() && RedEnvelopeManager.envelops.isNotEmpty() && BumpyRedEnvelopeSetup.dayEnvelopeBannerCanShow()
                && BannerCanShowUtils.canGroupShow()
        if (!show) return null
        var data: RedPocketBean? = null
        val manager = MDMG.getComponent(GroupsInfoComponent::class.java) as GroupsInfoComponent?
        //过滤出可以展示的数据
        for (bean in RedEnvelopeManager.envelops) {
            //未领取并且在自选股列表中才显示
            if ("1" != bean.hasAwarded && manager != null && manager.isStockInPortfolioList(bean.stockCode)) {
                data = bean
                break
            }
        }
        return data
    }

    /**
     * Clearing all handler posts cancels both the pending three-second reveal and the five-second
     * auto-close.
     */
    fun onDestroy() {
        RedEnvelopeNotifier.removeCallBack(this)
        groupHandle?.unRegisterBroadcast()
        mainHandler.removeCallbacksAndMessages(null)
    }
}
