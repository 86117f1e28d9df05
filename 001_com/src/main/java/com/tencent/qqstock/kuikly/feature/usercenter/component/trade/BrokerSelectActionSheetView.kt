/*
 * Shows a two-level broker picker sheet. Level 1 offers opening a new account or logging in to a
 * broker. Level 2 lists the brokers for that choice, and clicking a broker leads to account
 * opening, binding, a jump page or a dialog. genEntryMenus builds level 1 from
 * attr.qsListBrokerModel and attr.getBoundModel, so it needs both to be set first. onMensClick
 * moves to level 2 and onBackClick returns to level 1. onBrokerClick records the chosen broker in
 * lastChooseBroker, which the compliance dialog handlers read later, and each path that leaves the
 * sheet ends in event.onClose.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.a as divA
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.TradeReporter
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.TradeSwitch
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.utils.TradeBridge
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialog
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 券商选择 sheet；选择券商后分为开户/绑定流程
 */
internal class BrokerSelectActionSheetView : QSBaseComposeView<BrokerSelectActionSheetViewAttr, BrokerSelectActionSheetViewEvent>() {

    /**
     * Level-1 entries built by genEntryMenus: index 0 is the OPEN entry and index 1 a BIND entry.
     * Each entry holds title, type, disableText and disable.
     */
    internal val menus: ObservableList<JSONObject> by observableList()

    /**
     * 弹窗层级
     * 1: 顶层
     * 2: 券商列表
     */
    internal var curMenuLevel by observable(1)
        private set

    /**
     * 弹窗标题
     */
    internal var sheetTitle by observable("请选择")
        private set

    /**
     * 券商列表
     * sheet显示模式 --》》》总共要显示的券商list
     */
    internal var showBrokerList by observable(null as List<BrokerItemModel>?)
        private set

    /**
     * 隐私显示
     */
    internal var showApplyPrivacyDialog by observable(false)

    /**
     * 券商维护弹窗展示标识
     */
    internal var showMaintainDialog by observable(false)
    /**
     * Set on every broker click, before any check, so onComplianceConfirm and onComplianceCancel
     * act on that broker. It stays null until the first click.
     */
    internal var lastChooseBroker: BrokerItemModel? = null

    /**
     * Renders the sheet body followed by the compliance dialog and the maintenance dialog, each
     * built by a helper that receives this view.
     */
    override fun body(): ViewBuilder {
        return {
            View {
                attr(BrokerSelectActionSheetViewBodyStyle)
                BodyDivContent()
            }
            // 券商合规弹窗
            QSAlertDialog {
                BodyAlertPrivacy()
            }
            // 券商维护弹窗
            QSAlertDialog {
                BodyAlertMaintain()
            }
        }
    }

    /** The sheet's root: its card with the header and the level shown (BrokerSheetRootBuilder). */
    private fun DivView.BodyDivContent() {
        divA(BrokerSheetRootBuilder(this@BrokerSelectActionSheetView))
    }

    private fun QSAlertDialogView.BodyAlertPrivacy() {
        PrivacyAlertBuilder(this@BrokerSelectActionSheetView)(this)
    }

    private fun QSAlertDialogView.BodyAlertMaintain() {
        MaintainAlertBuilder(this@BrokerSelectActionSheetView)(this)
    }

    /**
     * 生成第一层选项
     */
    fun genEntryMenus() {
        // Both models are required; without either one, menus keeps its previous content and the
        // level does not change.
        if (this.attr.qsListBrokerModel == null || this.attr.getBoundModel == null) {
            return
        }
        this.menus.clear()
        val openBroker = JSONObject()
        openBroker.put("title", "新开券商")
        openBroker.put("type", "OPEN")
        openBroker.put("disableText", "更多券商接入中")
        // disable is true when qs_list is empty; when qs_list is null the stored value is null
        // rather than false.
        openBroker.put("disable", this.attr.qsListBrokerModel?.qs_list?.isEmpty())
        this.menus.add(openBroker)
        // Exactly one of this branch and the next adds an entry, because has_bind is either null
        // or empty, or non-empty. So menus always ends with two entries and menus[1] below exists;
        // the two branches differ only in the title.
        if (this.attr.getBoundModel?.has_bind.isNullOrEmpty()) {
            val bindBroker = JSONObject()
            bindBroker.put("title", "登录券商")
            bindBroker.put("type", "BIND")
            bindBroker.put("disableText", "更多券商接入中")
            bindBroker.put("disable", this.attr.getBoundModel?.can_bind?.isEmpty())
            this.menus.add(bindBroker)
        }
        if (this.attr.getBoundModel?.has_bind?.isNotEmpty() == true) {
            val bindBroker = JSONObject()
            bindBroker.put("title", "已有券商")
            bindBroker.put("type", "BIND")
            bindBroker.put("disableText", "更多券商接入中")
            bindBroker.put("disable", this.attr.getBoundModel?.can_bind?.isEmpty())
            this.menus.add(bindBroker)
        }
        KLog.d(
            "BrokerSelectActionSheetView",
            "交易 " + this.attr.getBoundModel?.can_bind?.isEmpty(),
        )
        // 只显示第2层
        if (this.attr.onlyShowSecondLevel) {
            // Skips level 1. The title is copied from the matching entry, and any bizType other
            // than OPEN, SWITCH included, is turned into LOGIN. On the OPEN path the list is the
            // whole qs_list.
            this.curMenuLevel = 2
            this.showBrokerList = null
            when (this.attr.bizType) {
                BrokerSelectActionSheetBizType.OPEN -> {
                    this.sheetTitle = this.menus[0].optString("title")
                    this.attr.bizType = BrokerSelectActionSheetBizType.OPEN
                    this.showBrokerList = this.attr.qsListBrokerModel?.qs_list
                }
                else -> {
                    this.sheetTitle = this.menus[1].optString("title")
                    this.attr.bizType = BrokerSelectActionSheetBizType.LOGIN
                    this.showBrokerList = this.attr.getBoundModel?.can_bind
                }
            }
        }
    }

    /**
     * 第一层点击菜单 进入第二层
     */
    internal fun onMensClick(item: JSONObject) {
        // Disabled entries are ignored, as are clicks made while already on level 2.
        if (item.optBoolean("disable")) {
            return
        }
        if (this.curMenuLevel != 1) {
            return
        }
        this.curMenuLevel = 2
        this.sheetTitle = item.optString("title")
        val isOpen = item.optString("type") == "OPEN"
        if (isOpen) {
            // Brokers with status "2" or "4" are dropped; for example, statuses 1, 2 and 4 leave
            // only the first broker.
            this.showBrokerList = this.attr.qsListBrokerModel?.qs_list?.filter {
                it.status != "2" && it.status != "4"
            }
            this.attr.bizType = BrokerSelectActionSheetBizType.OPEN
        }
        else {
            this.showBrokerList = this.attr.getBoundModel?.can_bind
            this.attr.bizType = BrokerSelectActionSheetBizType.LOGIN
        }
    }

    /**
     * 具体某个券商点击事件
     */
    internal fun onBrokerClick(item: BrokerItemModel) {
        lastChooseBroker = item
        // Checks run in order: the maintenance dialog, then the jump page, then the bizType flow.
        // Each match stops the later checks.
        if (item.under_maintain == "1") {
            this.showMaintainDialog = true
            return
        }
        if (item.need_jump_wzq == "1") {
            jumpWzq(item)
            return
        }
        when (this.attr.bizType) {
            BrokerSelectActionSheetBizType.OPEN -> { // 开户逻辑
                // Listed compliance brokers need one consent per dealer code, stored under
                // usercenter_broker_apply_confirm_<dealer_code>. A null code gives the suffix
                // "null". Only the value "1" written by onComplianceConfirm skips the dialog.
                if (TradeSwitch.getApplyComplianceBrokers().contains(item.dealer_code)) {
                    val broker = TradeBridge.getSharedItem(pager, "${USERCENTER_BROKER_APPLY_CONFIRM}_${item.dealer_code}")
                    if (broker == "1") {
                        goBrokerApply(item)
                    }
                    else {
                        showApplyPrivacyDialog = true
                        TradeReporter.trackEvent(pager, "jichu.gerenzhongxin.compliance_show", hashMapOf("dealerCode" to (item.dealer_code ?: "")))
                    }
                }
                else {
                    goBrokerApply(item)
                }
            }

            // Both LOGIN and SWITCH go to binding. Any other bizType does nothing and leaves the
            // sheet open.
            BrokerSelectActionSheetBizType.LOGIN, BrokerSelectActionSheetBizType.SWITCH -> goBinding(item)

            else -> { }
        }
    }

    /**
     * 前往券商开户页
     */
    private fun goBrokerApply(item: BrokerItemModel) {
        // Nothing is opened unless jumph5 is "1". When support_auto_get_tel is "1", phone auth
        // receives the whole broker serialized as JSON; otherwise goApply opens the account page.
        if (item.jumph5 == "1") {
            reportOpen(item)
            if (item.support_auto_get_tel == "1") {
                TradeBridge.openPhoneAuth(this.pager, JSONObject(Json.encodeToString(item)))
            }
            else {
                goApply(item)
            }
        }
        // Runs on every call, whichever branch above was taken.
        this.event.onClose?.invoke()
    }


    /**
     * 跳转wzq页面
     */
    private fun jumpWzq(item: BrokerItemModel) {
        // Tracks the click, then opens a fixed page with checkBroker set to 0 and closes the
        // sheet.
        TradeReporter.trackEvent(pager, "jichu.gerenzhongxin.broker_guide_click", hashMapOf("dealerCode" to (item.dealer_code ?: ""), "dealerName" to (item.name ?: "")))
        val url = JSONObject()
        url.put("p_url", "https://wzq.tenpay.com/mp/v2/index.html#/unified-brand")
        url.put("p_title", "")
        url.put("checkBroker", 0)
        TradeBridge.openTradeHsBrowser(pager, url)
        this.event.onClose?.invoke()
    }

    /**
     * 直接进入绑定模式
     */
    private fun goBinding(item: BrokerItemModel) {
        val params = JSONObject()
        params.put("edittype", "binding")
        // The broker is encoded with kotlinx Json, parsed back into a JSONObject and tagged with
        // market "hs". The route payload is edittype "binding" plus that object as data.
        val bin = JSONObject(Json.encodeToString(item))
        bin.put("market", "hs")
        params.put("data", bin)
        TradeBridge.openStockerRoute(this.pager, params)
        TradeReporter.trackEvent(pager, "jichu.gerenzhongxin.choose_dealer_click", hashMapOf("dealerCode" to (item.dealer_code ?: ""), "dealerName" to (item.name ?: "")))
        this.event.onClose?.invoke()
    }

    /**
     * Builds the same payload shape as goBinding but with edittype "quickopenaccount". It does not
     * close the sheet; its caller goBrokerApply does.
     */
    private fun goApply(item: BrokerItemModel) {
        val params = JSONObject()
        params.put("edittype", "quickopenaccount")
        val bin = JSONObject(Json.encodeToString(item))
        bin.put("market", "hs")
        params.put("data", bin)
        TradeBridge.openStockerRoute(this.pager, params)
    }

    /**
     * 获取uin
     */
    private fun reportOpen(item: BrokerItemModel) {
        // The event is tracked inside the getUserInfo callback, so it is sent whenever that
        // callback runs, possibly after onClose. uin is empty when userInfo is null.
        val loginModule = this.pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.getUserInfo { userInfo ->
            TradeReporter.trackEvent(
                pager,
                "jichu.gerenzhongxin.open_account_click",
                hashMapOf(
                    "dealerCode" to (item.dealer_code ?: ""),
                    "uin" to (userInfo?.optString("uin") ?: "")
                )
            )
        }
    }

    /**
     * 券商合规信息弹窗点击取消
     */
    internal fun onComplianceCancel() {
        // Nothing is tracked when no broker has been chosen. A null dealer_code leaves dealerCode
        // out of the params.
        lastChooseBroker?.let {
            val param = hashMapOf<String, String>()
            it.dealer_code?.run {
                param.put("dealerCode", this)
            }
            TradeReporter.trackEvent(pager, "jichu.gerenzhongxin.compliance_cancel_click", param)
        }
    }

    /**
     * 券商合规信息弹窗点击确认
     */
    internal fun onComplianceConfirm() {
        lastChooseBroker?.let {
            // The flag is saved before goBrokerApply, so later clicks on this dealer skip the
            // dialog. goBrokerApply also closes the sheet.
            TradeBridge.setSharedItem(pager, "${USERCENTER_BROKER_APPLY_CONFIRM}_${it.dealer_code}", "1")
            goBrokerApply(it)
            // 上报
            val param = hashMapOf<String, String>()
            it.dealer_code?.run {
                param.put("dealerCode", this)
            }
            TradeReporter.trackEvent(pager, "jichu.gerenzhongxin.compliance_confirm_click", param)
        }
    }

    /**
     * 返回键点击 只显示第2层时不响应
     */
    fun onBackClick(){
        // In second-level-only mode there is no level 1 to return to.
        if (this.attr.onlyShowSecondLevel){
            return
        }
        this.curMenuLevel = 1
        this.sheetTitle = "请选择"
        // Rebuilds the level-1 entries, so changes to the attr models since the last build are
        // shown.
        genEntryMenus()
    }

    override fun createAttr(): BrokerSelectActionSheetViewAttr {
        return BrokerSelectActionSheetViewAttr()
    }

    override fun createEvent(): BrokerSelectActionSheetViewEvent {
        return BrokerSelectActionSheetViewEvent()
    }

    companion object {

        /**
         * 券商接入新开户确认弹窗展示确认状态
         */
        const val USERCENTER_BROKER_APPLY_CONFIRM = "usercenter_broker_apply_confirm"
    }
}

/**
 * Adds a new sheet as a child and applies init to it. BrokerSelectActionSheet below only forwards
 * to this function.
 */
internal fun ViewContainer<*, *>.brokerSelectActionSheet(init: BrokerSelectActionSheetView.() -> Unit) {
    addChild(BrokerSelectActionSheetView(), init)
}

internal fun ViewContainer<*, *>.BrokerSelectActionSheet(init: BrokerSelectActionSheetView.() -> Unit) {
    brokerSelectActionSheet(init)
}
