/*
 * Shows a five-second browsing countdown with a filling progress bar, then reports the task as
 * complete and switches to a reward panel. created starts the countdown only when attr.taskInfo is
 * present. timeTick reschedules itself once per second through setTimeout and updates the
 * observable progress and tipsTimer that body reads, so the UI refreshes on each tick. When the
 * count reaches zero, completeTask asks TaskTool for the result, which either sets showAward and
 * awardCoin or shows a toast. viewDestroyed raises the cancel flag so that no pending tick keeps
 * the chain going.
 */
package com.tencent.qqstock.kuikly.widget.timer

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.feature.community.util.TaskTool
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class QSTimerTaskView : QSBaseComposeView<QSTimerTaskAttr, QSTimerTaskEvent>() {
    /** 进度 */
    var progress by observable(0f); private set

    /** 奖励提示 */
    var showAward by observable(false); private set

    /** 时间提示 */
    var tipsTimer by observable(""); private set

    /** 金币提示 */
    var tipsCoin by observable(""); private set

    /** 金币奖励 */
    var awardCoin by observable(""); private set

    override fun createEvent(): QSTimerTaskEvent {
        return QSTimerTaskEvent()
    }

    override fun createAttr(): QSTimerTaskAttr {
        return QSTimerTaskAttr()
    }

    override fun created() {
        super.created()
        attr.taskInfo?.let {
            // A null or blank rewardDesc gives the fixed fallback text; otherwise the description
            // is shown with a leading plus sign.
            tipsCoin = if (attr.taskInfo?.rewardDesc.isNullOrBlank()) "得奖励" else "+${attr.taskInfo?.rewardDesc}"
            // The starting count of 5 must match the 5f divisor in timeTick, so that the progress
            // starts at 0.
            timeTick(5)
        }
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
        // 取消定时器
        cancelTask()
    }

    // 是否取消
    private var cancel = false

    /**
     * Can be called early by a caller; the countdown then stops without calling completeTask.
     */
    fun cancelTask(){
        cancel = true
    }

    // 任务倒计时
    private fun timeTick(timeLast: Int) {
        tipsTimer = "浏览${timeLast}s"
        // Elapsed fraction: timeLast 5 gives 0, 4 gives 0.2 and 1 gives 0.8.
        progress = 1 - timeLast / 5f
        setTimeout(BridgeManager.currentPageId, 1000) {
            // The flag is checked inside the callback, so a cancel that arrives during the
            // one-second wait still stops the chain.
            if (!cancel) {
                val last = timeLast - 1
                // At zero the code does not recurse. It sets the final state directly and calls
                // completeTask once, about five seconds after created.
                if (last > 0) {
                    timeTick(last)
                } else {
                    progress = 1f
                    tipsTimer = "浏览0s"
                    completeTask()
                }
            }
        }
    }

    private fun completeTask() {
        // A null result means no reward was granted, so only a toast is shown and showAward stays
        // false.
        TaskTool(pager).completeTask(attr.taskInfo) { res ->
            if (res != null) {
                showAward = true
                awardCoin = "+${res.reward_desc}"
            } else {
                (acquireModule<BridgeModule>("HRBridgeModule")).toast("奖励已发放完毕，请明天再来")
            }
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            Column {
                attr {
                    width(ctx.scaleIntForDensity(60))
                    alignItemsCenter()
                }
                addImage {
                    attr {
                        width(ctx.scaleIntForDensity(56))
                        height(ctx.scaleIntForDensity(23))
                        src("https://static.example/design/timer-task-icon.png")
                    }
                }
                Column {
                    attr {
                        width(ctx.scaleIntForDensity(60))
                        alignItemsCenter()
                    }
                    // Reactive on showAward: the reward panel replaces the countdown panel as soon
                    // as completeTask sets the flag.
                    vif({ ctx.showAward }) {
                        Column {
                            attr {
                                allCenter()
                                width(ctx.scaleIntForDensity(56))
                                height(ctx.scaleIntForDensity(32))
                                marginTop(ctx.scaleIntForDensity(6))
                                borderRadius(0f, 0f, 4f, 4f)
                                backgroundColor(toColor("#CC4E5568"))
                            }
                            event {
                                click {
                                    // The browser jump happens only for a non-empty
                                    // pop_result_back_url. The event handler on the next statement
                                    // runs on every click, whether or not a jump happened.
                                    if (ctx.attr.taskInfo?.pop_result_back_url?.isNotEmpty() == true) {
                                        RouterJumpUtil.jumpTo(ctx.pager, "qqstock://WebBrowser", JSONObject().apply {
                                            put("p_url", ctx.attr.taskInfo!!.pop_result_back_url)
                                            put("p_showNav", "true")
                                        })
                                    }
                                    ctx.event.handler()
                                }
                            }
                            addText {
                                attr {
                                    text(ctx.awardCoin)
                                    color(toColor("#FF891E"))
                                    lines(1)
                                    fontWeightMedium()
                                    fontSize(ctx.scaleIntForView(9))
                                }
                            }
                            addText {
                                attr {
                                    text("去查看")
                                    marginTop(ctx.scaleIntForDensity(2))
                                    color(Color.e())
                                    lines(1)
                                    fontSize(ctx.scaleIntForView(9))
                                }
                            }
                        }
                    }
                    velse {
                        Column {
                            attr {
                                marginTop(ctx.scaleIntForDensity(6))
                                allCenter()
                                width(ctx.scaleIntForDensity(56))
                                height(ctx.scaleIntForDensity(32))
                                borderRadius(0f, 0f, 4f, 4f)
                                backgroundColor(toColor("#CC4E5568"))
                            }
                            addText {
                                attr {
                                    text(ctx.tipsTimer)
                                    color(Color.e())
                                    lines(1)
                                    fontSize(ctx.scaleIntForView(9))
                                }
                            }
                            addText {
                                attr {
                                    text(ctx.tipsCoin)
                                    marginTop(ctx.scaleIntForDensity(2))
                                    color(Color.e())
                                    lines(1)
                                    fontSize(ctx.scaleIntForView(9))
                                }
                            }
                        }
                    }
                    // The track is positioned absolutely, so it sits at the top of the inner
                    // column and does not push the panels down. The blue fill inside it grows with
                    // progress.
                    View {
                        attr {
                            absolutePosition(0f)
                            width(ctx.scaleIntForDensity(60))
                            height(ctx.scaleIntForDensity(8))
                            borderRadius(4f)
                            backgroundColor(toColor("#262E40"))
                        }
                        View {
                            attr {
                                absolutePosition(0f, 0f)
                                // Uses the float scaler so fractional widths are kept. For
                                // example, a progress of 0.4 gives 24 units before density
                                // scaling, out of the track's 60.
                                width(ctx.scaleForDensity(ctx.progress * 60))
                                height(ctx.scaleIntForDensity(8))
                                borderRadius(4f)
                                backgroundColor(toColor("#3077EC"))
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * DSL entry point: it creates a new view, adds it to this container and applies init to it.
 */
fun ViewContainer<*, *>.QSTimerTask(init: QSTimerTaskView.() -> Unit) {
    addChild(QSTimerTaskView(), init)
}
