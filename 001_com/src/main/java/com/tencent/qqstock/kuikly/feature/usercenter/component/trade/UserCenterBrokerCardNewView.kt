/*
 * Shows the user-center broker card, choosing among a skeleton placeholder, an unbound-card prompt
 * and a broker card from the login state and the two broker models in attr. On creation it asks
 * the login module for user info once, then keeps isLogin current by subscribing to login and
 * logout events, whose names differ on iOS. Both flags are observable, so the reactive conditions
 * in body re-evaluate when they change. The helper predicates classify the broker state from
 * has_bind and from qs_list statuses "2" and "4". The host can call refresh to reload the embedded
 * broker card.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule

class UserCenterBrokerCardNewView : QSBaseComposeView<UserCenterBrokerCardNewViewAttr, UserCenterBrokerCardNewViewEvent>() {

    /**
     * Filled by the ref block in body only while the broker-card branch is built, so it stays null
     * before that.
     */
    var brokerCardNewViewRef: ViewRef<BrokerCardNewView>? = null

    /**
     * Set in created and read in viewDestroyed, so created must run before teardown.
     */
    private lateinit var onLoginEventCallbackRef: String
    private lateinit var onLogoutEventCallbackRef: String

    var isLogin by observable(false)
        private set

    /**
     * Becomes true only after getUserInfo returns a non-null result, and until then body shows the
     * skeleton.
     */
    var isAlreadyToShow by observable(false)
        private set

    override fun created() {
        super.created()

        // 检查登录状态
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo { result ->
            if (result != null) {
                // Any account type other than "none" counts as logged in.
                isLogin = result.optString("type") != "none"
                isAlreadyToShow = true
            }
        }

        // 使用kuikly event module 订阅登录成功的事件
        onLoginEventCallbackRef =
            acquireModule<EventModule>("KuiklyBridgeEventModule").subscribeEvent(
                pager,
                if (pagerData.isIOS) "KPortfolioLoginFinishsNotification" else "onLogin"
            ) { result ->
                KLog.d("loginResult", "onLogin")
                KLog.d("loginResult", "通知中收到数据$result")
                // 登录成功后进行一些操作
                isLogin = true

            }

        // 使用kuikly event module 订阅退出登录的事件
        onLogoutEventCallbackRef =
            acquireModule<EventModule>("KuiklyBridgeEventModule").subscribeEvent(
                pager,
                if (pagerData.isIOS) "KPortfolioDidLogoutNotification" else "onLogout" // 映射iOS事件名字
            ) { result ->
                KLog.d("loginResult", "onLogout")
                KLog.d("loginResult", "通知中收到数据$result")
                // 退出登录后进行一些操作
                isLogin = false

            }
    }

    //交易个人中心-交易卡片刷新
    fun refresh() {
        KLog.d("UserCenterBrokerCardView", "个人中心交易卡片刷新 refreshData")
        // Does nothing if the broker card has not been built, because the ref is null then.
        brokerCardNewViewRef?.view?.refresh()
    }

    override fun viewDestroyed() {
        KLog.d("loginResult", "unsubscribe login status change")
        // 解除事件监听
        acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(pager,
            if (pagerData.isIOS) "KPortfolioLoginFinishsNotification" else "onLogin",
            this.onLoginEventCallbackRef)
        acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(pager,
            if (pagerData.isIOS) "KPortfolioDidLogoutNotification" else "onLogout",
            this.onLogoutEventCallbackRef)
        super.viewDestroyed()
    }

    internal fun onApplyClick() {
        // A logged-out tap starts the login flow and does not pass the click on to the host.
        if (!isLogin) {
            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
            return
        }
        event.onApplyClick?.invoke()

    }

    internal fun onBindClick() {
        if (!isLogin) {
            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
            return
        }
        event.onBindClick?.invoke()
    }

    /**
     * Checks for a bound broker first, then for an applying one. Example: with no binding and
     * qs_list statuses ["4", "2"], the status "2" entry is returned, because verifying entries are
     * listed before recovering ones.
     */
    internal fun getBindOrApplyingBroker(): BrokerItemModel? {
        return if (isBind()){
            // Returns null when has_bind is non-empty but no entry has is_default "1".
            attr.getBoundModel?.has_bind?.filter { it.is_default == "1"}?.firstOrNull().also {
                // The log prints the first bound entry's dealer code, which is not always the
                // entry that gets returned.
                KLog.d("UserCenter","交易个人中心卡片 已绑券商 ${attr.getBoundModel?.has_bind?.get(0)?.dealer_code}")
            }
        } else if (isApplying()){
            attr.qsListBrokerModel?.qs_list?.let { qsArray ->
                (qsArray.filter { it.status == "2" } + qsArray.filter { it.status == "4" }).firstOrNull()
            }
        } else {
            null
        }.also {
            KLog.d("UserCenter","交易个人中心卡片 当前券商${it?.dealer_code}")
        }
    }

    internal fun isCurrentBindBroker() : Boolean {
        // Also false when no broker is found or the found broker's is_default is anything other
        // than "1".
        return getBindOrApplyingBroker()?.is_default == "1"
    }

    internal fun isBind() : Boolean {
        return attr.getBoundModel?.has_bind?.isNotEmpty() == true

    }

    internal fun isApplying() : Boolean {
        // Applying means at least one qs_list entry has status "4" or "2".
        return isRecover() || isVerifying()
    }

    private fun isRecover(): Boolean {
        return attr.qsListBrokerModel?.qs_list?.any { it.status == "4" } ?: false
    }

    private fun isVerifying(): Boolean {
        return attr.qsListBrokerModel?.qs_list?.any { it.status == "2" } ?: false
    }

    internal fun isNoApply(): Boolean {
        return !isBind() && !isApplying()
    }






    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // Shows the skeleton until user info arrives, and also while a logged-in user's bound
            // model or broker list is still null.
            vif({ !ctx.isAlreadyToShow || (ctx.isLogin && (ctx.attr.getBoundModel == null || ctx.attr.qsListBrokerModel == null)) }) {
                KLog.d("UserCenter","交易个人中心显示显示骨架屏")
                BrokerAccountCardSkeleton { }
            }
            // A logged-out user always gets the unbound card, even if the models say something
            // else.
            velseif({ !ctx.isLogin || ctx.isNoApply() }) {
                BrokerUnBindCard {
                    event {
                        clickGotoBind = { ctx.onBindClick() }
                        clickGotoApply = { ctx.onApplyClick() }
                    }
                }
            }
            velseif({ ctx.isBind() || ctx.isApplying() }) {
                BrokerCardNew {
                    // Keeps the card reference so refresh can reach this card.
                    ref {
                        ctx.brokerCardNewViewRef = it
                    }
                    attr {
                        showMore = true
                        showBrokerBg = true
                        showCurrentFlag = false
                        isBindBroker = ctx.isBind()
                        isCurrentBindBroker = ctx.isCurrentBindBroker()
                        // Bound brokers take priority over applying ones, as
                        // getBindOrApplyingBroker decides.
                        brokerItemModel = ctx.getBindOrApplyingBroker()
                    }
                }
            }
            velse {
                BrokerAccountCardSkeleton { }
            }
        }
    }

    override fun createAttr(): UserCenterBrokerCardNewViewAttr {
        return UserCenterBrokerCardNewViewAttr()
    }

    override fun createEvent(): UserCenterBrokerCardNewViewEvent {
        return UserCenterBrokerCardNewViewEvent()
    }
}

/**
 * Adds a new card as a child and applies init to it as its configuration.
 */
fun ViewContainer<*, *>.userCenterBrokerCardNew(init: UserCenterBrokerCardNewView.() -> Unit) {
    addChild(UserCenterBrokerCardNewView(), init)
}
