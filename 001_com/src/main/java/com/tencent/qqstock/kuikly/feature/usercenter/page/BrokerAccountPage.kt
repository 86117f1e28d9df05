/*
 * Builds the broker account list page. On creation, and on each later appearance, it fetches the
 * broker list and the bound-broker data through UserBrokerDataManager. Each successful response is
 * stored in the page's properties and refills the in-progress and bound lists that the body's
 * views read. A logout event clears all of that state and resets the broker selection flag. The
 * body lays out a navigation bar whose back icon closes the page, a scroller with the bound cards,
 * the opening list and an add-broker bar, and a selection sheet block keyed on
 * showBrokerSelectView.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerCardNewView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetBoundHasBindBrokerItem
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetBoundModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetListBrokerModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetQsListModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.UserBrokerDataManager

/**
 * 券商帐户列表页
 */
internal class BrokerAccountPage : BasePager() {
    /**
     * Holds the last successful broker-list response. It stays null until one arrives and is set
     * back to null on logout.
     */
    var qsListModel: GetQsListModel? by a(ObservableThreadSafetyMode.a(), null)
        private set
    /**
     * Holds the last successful bound-broker response. It is null before the first success and
     * after logout.
     */
    var getBoundModel: GetBoundModel? by a(ObservableThreadSafetyMode.a(), null)
        private set

    /**
     * This list is filled only from the broker-list response: entries with status "2" come first,
     * then entries with status "4". Any other status is left out.
     */
    var openingList: ObservableList<GetListBrokerModel> by a(ObservableThreadSafetyMode.a())//正在开户的列表
        private set
    /**
     * This list is replaced only when a successful bound response carries a non-null has_bind.
     */
    var bindBrokers: ObservableList<GetBoundHasBindBrokerItem> by a(ObservableThreadSafetyMode.a())//已绑定的券商列表
        private set
    /**
     * Logout sets this back to false.
     */
    var showBrokerSelectView: Boolean by a(ObservableThreadSafetyMode.a(), false)//展示券商选择弹层

    override fun created() {
        super.created()
        requestBrokerData()
    }

    /**
     * Each requestBrokerData call refreshes these card refs before it fetches. A successful bound
     * response then swaps in an empty list, so refs to earlier cards are dropped.
     */
    var brokerAccountCardRefs  = mutableListOf<ViewRef<BrokerCardNewView>>()//券商card列表

    private var isFirstTime = true
    override fun pageDidAppear() {
        super.pageDidAppear()
        KLog.d("BrokerAccountPage", "pageDidAppear")
        // The first appearance skips the request because created() has already made one. Every
        // later appearance fetches again.
        if (!isFirstTime) {
            requestBrokerData()
        }
        isFirstTime = false
    }

    override fun onDestroyPager() {
        super.onDestroyPager()
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        KLog.d("BrokerAccountPage", "pageDidDisappear")
    }

    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        // Only LOGOUT changes state. LOGIN is only logged, and all other events go to the base
        // class.
        when (pagerEvent) {
            "LOGIN" -> {
                KLog.d("BrokerAccountPage","login Event")
            }
            "LOGOUT" -> {
                KLog.d("BrokerAccountPage","logout Event")
                // Clears every data-backed property so that no brokers from the logged-out account
                // stay in the lists.
                bindBrokers.clear()
                openingList.clear()
                qsListModel = null
                getBoundModel = null
                showBrokerSelectView = false
            }
            else -> super.onPagerEvent(pagerEvent, eventData)
        }
    }

    private fun requestBrokerData() {
        brokerAccountCardRefs.forEach {
            it.view?.refresh()
        }

        // The two requests start back to back, and their callbacks can finish in either order.
        // Each callback updates only its own model and list. A null response or a retcode other
        // than "0" leaves the current data as it is.
        UserBrokerDataManager.instance().getQsList(pager) { res ->
            res ?: return@getQsList
            if ("0" == res.retcode) {
                KLog.d("BrokerAccountPage", "交易 qslist 请求成功 ${res.qs_list?.size}")
                qsListModel = res

                val qsList = res.qs_list
                // If qs_list is null, the previous openingList is kept. Otherwise the list is
                // rebuilt in filter order. Example: statuses [4, 2, 1, 2] give the two status-2
                // items in their original order, then the status-4 item.
                if (qsList != null) {
                    openingList.clear()

                    val handlingList = qsList.filter { "2" == it.status }
                    val waitingList = qsList.filter { "4" == it.status }

                    openingList.addAll(handlingList + waitingList)
                }
            }
        }

        UserBrokerDataManager.instance().getBound(pager) { res ->
            res ?: return@getBound
            // Here retcode goes through toString() before it is compared with "0".
            if ("0" == res.retcode.toString()) {
                KLog.d("BrokerAccountPage", "交易 getBound 请求成功 ${res.has_bind?.size} ${res.can_bind?.size}")
                getBoundModel = res

                val hasBrokers = res.has_bind

                // If has_bind is null, the current bound list and card refs are kept.
                hasBrokers?.let {
                    bindBrokers.clear()

                    // The refs list is replaced before the new items are added to bindBrokers.
                    brokerAccountCardRefs = mutableListOf()
                    bindBrokers.addAll(it)
                }
            }
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // ctx keeps hold of the page so that the nested builder lambdas, whose receivers are
        // views, can reach the page's state and theme.
        val ctx = this

        return {
            attr {
                backgroundColor(ctx.theme.background)
            }
            NavigationBarView {
                attr {
                    alignSelfStretch()
                    title = "账户列表"
                    showBackIcon = true
                }
                event {
                    backIconClick {
                        ctx.closePage2()
                    }
                }
            }
            Scroller {
                // Each attribute and condition class gets the page, so it reads live page state
                // when invoked.
                attr(brokerScrollerAttr(ctx))
                View {
                    attr(BrokerContentAttr(ctx))
                    // The bound-broker cards are gated by HasBoundBrokersCondition. The opening
                    // section below is passed OpeningListNotEmpty, which is true only while
                    // openingList has items.
                    vif(HasBoundBrokersCondition(ctx), BrokerCardVifBlock(ctx))
                    a(OpeningListNotEmpty(ctx)) {
                        View {
                            attr(EmptyDivAttr)
                            View {
                                attr(BrokerCardMarginAttr(ctx))
                                addText { OpeningTitleView(ctx)(this) }
                            }
                            // One item is built per opening entry, with its index, by
                            // OpeningItemBuilder.
                            vforIndex(OpeningListProvider(ctx), OpeningItemBuilder(ctx))
                        }
                    }
                    View(AddBrokerBar(ctx))
                }
            }
            a({ ctx.showBrokerSelectView }) {
                BrokerAccountSelectSheet(ctx)(this)
            }
        }
    }
}
