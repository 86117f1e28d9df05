/*
 * Renders a fund-flow section as a padded column: a header whose subtitle shows the update time, a
 * description text taken from the attrs, and a net-subscription label row. It also adds a dialog
 * block that is shown only while showInfoDialog is true. viewDidLoad reads the first and last
 * entries of attr.dataList once to set the axis labels and the update time, so dataList must be
 * filled before the view loads. Info and tutorial taps each record a report event, and the
 * tutorial tap also opens a routed page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * MoneyFlowView - 资金流向组件
 */
class MoneyFlowView : QSBaseComposeView<MoneyFlowViewAttr, ComposeEvent>() {

    // 信息弹窗状态
    var showInfoDialog by observable(false)

    // 左侧 X 轴日期
    var leftXAxisLabel by observable("")
        /**
         * Only viewDidLoad assigns this, and the other two labels below follow the same pattern.
         */
        private set

    // 右侧 X 轴日期
    var rightXAxisLabel by observable("")
        private set

    // 更新时间
    var updateTime by observable("")
        private set

    override fun createAttr(): MoneyFlowViewAttr = MoneyFlowViewAttr()
    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        // 更新 X 轴标签与更新时间
        leftXAxisLabel = attr.dataList.firstOrNull()?.date ?: ""
        rightXAxisLabel = attr.dataList.lastOrNull()?.date ?: ""
        // The let block is skipped when the list is empty or the last date is null, so updateTime
        // keeps its previous value.
        attr.dataList.lastOrNull()?.date?.let {
            updateTime = it + "更新"
        }
    }

    /**
     * 处理信息按钮点击
     */
    fun onInfoClick() {
        // The vif in body observes this flag, so setting it to true adds the dialog block.
        showInfoDialog = true
        val tpReport = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        tpReport.trackCustomEvent("hq.gegu_xiangqingye.etf_fundflow_zjlx_tip_icon_clicked")
    }

    /**
     * 处理教程点击
     */
    fun onTeachClick() {
        // The title is URL-encoded so its non-ASCII characters can sit safely as a query value in
        // the inner url.
        val anchorTitle = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode("资金流向")
        val url = "index?id=TN20221115142525846acc3c&articleStyle=fullTeach&anchorTitle=$anchorTitle"
        val jumpUrl = "shy://shy?p_key=com.tencent.shy.news_subject_zixuangu&p_url=$url"
        // The page opens before the click event is reported.
        acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(jumpUrl)

        val tpReport = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        tpReport.trackCustomEvent("hq.gegu_xiangqingye.etf_fundflow_zjlx_toujiao_clicked")
    }

    override fun body(): ViewBuilder = {
        // 内容区
        View {
            attr {
                flexDirectionColumn()
                paddingLeft(15f)
                paddingRight(15f)
                paddingTop(16f)
                paddingBottom(16f)
                backgroundColor(this@MoneyFlowView.theme.contentLayer)
            }

            // 标题行 + 信息按钮
            SectionHeaderView {
                attr {
                    title = "资金流向"
                    // This reads the observable updateTime, so the subtitle refreshes after
                    // viewDidLoad sets it.
                    subTitle = this@MoneyFlowView.updateTime
                }
                event {
                    onInfoClick = {
                        this@MoneyFlowView.onInfoClick()
                    }
                }
            }

            // 说明文字
            View {
                attr {
                    marginTop(8f)
                }
                addText {
                    attr {
                        text(this@MoneyFlowView.attr.desc)
                        // The font size is passed through scaleWithGear3 rather than used as a
                        // fixed 14.
                        fontSize(this@MoneyFlowView.scaleWithGear3(14f))
                        color(this@MoneyFlowView.theme.heavyGray)
                        lineSpacing(2f)
                    }
                }
            }

            // 净申购标签行
            View {
                attr {
                    marginTop(12f)
                    flexDirectionRow()
                    alignItemsCenter()
                }
                addText {
                    attr {
                        text("净申购")
                        fontSize(this@MoneyFlowView.scaleWithGear3(10f))
                        color(this@MoneyFlowView.theme.lightGray2)
                    }
                }
                View {
                    attr {
                        // This flexible spacer takes up the row width left over after the label.
                        flex(1f)
                    }
                }
            }
        }

        // 条件渲染信息弹窗
        vif({ showInfoDialog }) {
            // The block is built with this view and then invoked on the current container.
            MoneyFlowViewVifBlock(this@MoneyFlowView)(this)
        }
    }
}

/**
 * This DSL helper adds a new MoneyFlowView as a child and applies init to it.
 */
fun ViewContainer<*, *>.MoneyFlowView(init: MoneyFlowView.() -> Unit) {
    addChild(MoneyFlowView(), init)
}
