/*
 * Shows a task hint bubble centered above a target frame, inside a full-screen modal, with an
 * optional icon, up to two lines of text and a close button. After load, activation or an index
 * change, showPop waits 200 ms. If infoParams has a non-empty act_actid, showTaskPop then asks
 * checkIsShowActTask whether to show. On true it takes the text from the task_pop_config entry
 * that matches act_actid, act_tid and currentIndex, and fills the observable bubble fields. On
 * false it hides the bubble and may broadcast kTaskFinishNotification. The bubble first renders
 * offscreen, layoutFrameDidChange stores its measured size, and the left and top values, which
 * read those observables, then place it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Rotate
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Bubble 气泡组件
 *
 * 在目标组件上方显示带图标、文字和关闭按钮的气泡提示
 */
class Bubble : QSBaseComposeView<BubbleAttr, BubbleEvent>() {
    
    companion object {
        private const val TAG = "Bubble"
        
        // 是否启用调试模拟数据
        const val DEBUG_MOCK = true
    }
    
    // ========== Observable state ==========
    private var testData: String by observable("")
    
    /**
     * 气泡显示状态
     */
    internal var showBubble: Boolean by observable(false)
    
    /** 气泡文本内容 */
    internal var bubbleText: String by observable("")
    
    /** 文字颜色 */
    internal var bubbleTextColor: String by observable("#FFFFFF")
    
    /** 背景颜色（带透明度） */
    internal var bubbleBgColor: String by observable("#CC4E5568")
    
    /** 图标URL */
    internal var bubbleLogoUrl: String by observable("")
    
    /** 气泡实际宽度（用于位置计算） */
    internal var bubbleWidth: Float by observable(0f)

    /** 气泡实际高度（用于位置计算） */
    internal var bubbleHeight: Float by observable(0f)

    // 气泡水平位置 = 目标组件中心 - 气泡宽度 / 2
    internal fun calcBubbleLeft(): Float {
        // Example: a target with x 100 and width 40, and a bubble 120 wide, gives 100 + 20 - 60 =
        // 60, so the bubble's center lines up with the target's center.
        val target = attr.targetFrame
        return target.x + target.width / 2f - bubbleWidth / 2f
    }

    // 气泡垂直位置 = 目标组件顶部 - 气泡高度（向上展示）
    internal fun calcBubbleTop(): Float {
        val target = attr.targetFrame
        // Example: a target at y 300 and a bubble 50 high give a top of 250, so the bubble's
        // bottom edge meets the target's top edge.
        return target.y - bubbleHeight
    }

    private val isAndroid: Boolean
        get() = pager.pagerData.isAndroid

    override fun createAttr() = BubbleAttr()
    override fun createEvent() = BubbleEvent()
    
    override fun viewDidLoad() {
        super.viewDidLoad()
        
        // 延迟检查是否显示气泡
        showPop()
    }
    
    /**
     * newValue is not read; the text lookup uses attr.currentIndex, so that attribute decides
     * which entry is matched.
     */
    fun onCurrentIndexChanged(newValue: String) {
        showPop()
    }
    
    private fun showPop(){
        // Each call starts its own timer, and calls in quick succession are not merged, so the
        // check and any broadcast can run once per call.
        setTimeout(200) {
            // 检查是否需要显示 Pop
            val infoParams = attr.infoParams
            if (infoParams != null) {
                val actActid = infoParams.optString("act_actid", "")
                // When infoParams is null or act_actid is empty, nothing runs and any bubble
                // already showing keeps its current state.
                if (actActid.isNotEmpty()) {
                    showTaskPop()
                }
            }
        }
    }
    
    /**
     * 显示任务气泡
     */
    private fun showTaskPop() {
        // Returns without running the check if infoParams is null by the time this runs.
        val infoParams = attr.infoParams ?: return
        
        // 1. 调用 checkIsShowActTask 检查是否需要显示
        checkIsShowActTask { shouldShow ->
            if (shouldShow) {
                // 2. 解析 task_pop_config 配置
                val taskFinishColor = "#CC4E5568"
                // The background is always the fixed translucent color, the same as the
                // bubbleBgColor default; only the text color and the logo come from infoParams.
                val popTextColor = infoParams.optString("pop_text_color", "#FFFFFF")
                val smallRewardLogo = infoParams.optString("small_reward_logo", "")
                
                // 获取配置中的文本
                var popText = ""
                val textPopConfig = infoParams.optJSONArray("task_pop_config")
                if (textPopConfig != null) {
                    val length = textPopConfig.length()
                    // Items that are not objects are skipped. Every matching item overwrites
                    // popText, so the last match in the array wins.
                    for (i in 0 until length) {
                        val configItem = textPopConfig.optJSONObject(i) ?: continue
                        val actid = configItem.optString("actid", "")
                        val tid = configItem.optString("tid", "")
                        val index = configItem.optString("current_index", "")
                        
                        
                        // All three must match. For example, an item with actid "a1", tid "t1" and
                        // current_index "mocktrade" matches only when act_actid is "a1", act_tid
                        // is "t1" and attr.currentIndex is "mocktrade".
                        if (actid == infoParams.optString("act_actid","") && 
                            tid == infoParams.optString("act_tid","") && 
                            index == attr.currentIndex) {
                                popText = configItem.optString("text", "")
                        }
                    }
                }
                
                // 替换奖励文本
                popText = popText.replace("reward_desc", attr.rewardDesc.takeIf { it.isNotEmpty() } ?: "奖励")
                // When no config text matched, the built-in popText map is used by currentIndex,
                // then the mocktrade sentence for unknown indexes; for example, "mocksearch1"
                // gives 点击搜索股票. The reward_desc replacement runs before this step, so only config
                // texts get the reward wording.
                val popTextContent = if (popText.isEmpty()) com.tencent.qqstock.kuikly.pages.mocktrade.components.popText[attr.currentIndex] ?: "进行一笔模拟交易，得奖励" else popText
                // An empty small_reward_logo falls back to a fixed image, so the icon slot is
                // filled in the show branch.
                val logoUrl = smallRewardLogo.ifEmpty { "https://img.example/resource/images/66005d6da694ff953b1e2e6f084f5d4a.png" }
                KLog.i(TAG, "showTaskPop - text: $popTextContent")
                
                bubbleText = popTextContent
                bubbleTextColor = popTextColor
                bubbleBgColor = taskFinishColor
                bubbleLogoUrl = logoUrl
                // body's vif also requires a non-empty bubbleText and a target width above 0, so
                // setting this flag alone may leave the bubble hidden.
                showBubble = true
            } else {
                // 不显示 popup，发送广播事件
                val actActid = infoParams.optString("act_actid", "")
                val actTid = infoParams.optString("act_tid", "")
                val actId = infoParams.optString("act_id", "")
                
                // The broadcast needs all three ids to be non-empty, but only act_tid is put into
                // the event params.
                if (actActid.isNotEmpty() && actTid.isNotEmpty() && actId.isNotEmpty()) {
                    // 发送广播
                    val params = JSONObject()
                    params.put("act_tid", actTid)
                    // The event is sent through the module registered as KuiklyBridgeEventModule.
                    pager.acquireModule<EventModule>("KuiklyBridgeEventModule").sendEvent(pager,"kTaskFinishNotification", params)
                    KLog.i(TAG, "sendBroadcast kTaskFinishNotification success")
                }
                // Hides a bubble shown by an earlier check, whether or not the broadcast was sent.
                showBubble = false
            }
        }
    }
    
    /**
     * 检查是否需要显示任务弹窗
     */
    private fun checkIsShowActTask(callback: (Boolean) -> Unit) {
        // With DEBUG_MOCK on, the answer is true at once, so showTaskPop takes the show branch.
        if (DEBUG_MOCK) {
            // mock 数据
            KLog.i(TAG, "checkIsShowActTask - DEBUG_MOCK enabled, returning true")
            callback(true)
            return
        }
    }
    
    /**
     * 关闭气泡
     */
    internal fun closeBubble() {
        // Only the flag is cleared; text, colors and logo stay, and a later showPop can show the
        // bubble again.
        showBubble = false
        event.onCloseBubble?.invoke()
    }

    /**
     * 页面显示时触发
     */
    fun onActivated(){
        // Page activation runs the same delayed check as viewDidLoad.
        onShow()
    }
    
    /**
     * 页面显示时触发
     */
    private fun onShow() {
        showPop()
    }
    
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // 仅在显示状态、有文本且目标宽度大于 0 时显示
            vif({ ctx.showBubble && ctx.bubbleText.isNotEmpty() && ctx.attr.targetFrame.width > 0 }) {
                // The modal's insets are all 0, and the bubble's left and top are offsets inside
                // it, so targetFrame coordinates are read in that same space.
                Modal{
                    attr {
                         positionAbsolute()
                         left(0f)
                         top(0f)
                         right(0f)
                         bottom(0f)
                    }
                    View {
                        attr {
                            positionAbsolute()
                             // 动态计算位置：在目标组件上方展示（目标左 + 目标宽的一半 - 气泡宽的一半）
                            if (ctx.bubbleWidth > 0 && ctx.bubbleHeight > 0) {
                                left(ctx.calcBubbleLeft())
                                top(ctx.calcBubbleTop())
                            } else {
                                // 宽高尚未测量完成时先隐藏到可视区之外，避免闪烁到错误位置
                                left(-9999f)
                                top(-9999f)
                            }
                            // Text wraps within this width, so the measured bubbleWidth never goes
                            // past the scaled 280 unless the children alone are wider.
                            maxWidth(ctx.scaleForDensity(280f))
                            alignItemsCenter()
                        }
                        event {
                            // The size is stored only when both sides are positive. Storing it
                            // moves the bubble from -9999 to the computed position, and any later
                            // size change places it again.
                            layoutFrameDidChange { frame: Frame ->
                                if (frame.width > 0 && frame.height > 0) {
                                    ctx.bubbleWidth = frame.width
                                    ctx.bubbleHeight = frame.height
                                }
                            }
                        }

                        // This row holds the icon, the text and the close button, and only this
                        // row gets the background color and padding.
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                backgroundColor(toColor(ctx.bubbleBgColor))
                                borderRadius(ctx.scaleForDensity(2f))
                                // padding 8px 6px 8px 10px
                                paddingTop(ctx.scaleForDensity(8f))
                                paddingBottom(ctx.scaleForDensity(8f))
                                paddingLeft(ctx.scaleForDensity(10f))
                                paddingRight(ctx.scaleForDensity(6f))
                            }

                            // 左侧图标（可选）
                            vif({ ctx.bubbleLogoUrl.isNotEmpty() }) {
                                addImage {
                                    attr {
                                        width(ctx.scaleForDensity(20f))
                                        height(ctx.scaleForDensity(20f))
                                        marginRight(ctx.scaleForDensity(4f))
                                        src(ctx.bubbleLogoUrl)
                                    }
                                }
                            }

                            // 中间文字，最多两行
                            addText {
                                attr {
                                    text(ctx.bubbleText)
                                    color(toColor(ctx.bubbleTextColor))
                                    fontSize(ctx.scaleForDensity(16f))
                                    lineHeight(ctx.scaleForDensity(19f))
                                    // 超出两行尾部省略
                                    lines(2)
                                    textOverFlowTail()
                                    // The text takes the space left between the 20-wide icon and
                                    // the 27-wide close button.
                                    flex(1f)
                                }
                            }

                            // 关闭按钮
                            View {
                                attr {
                                    width(ctx.scaleForDensity(27f))
                                    alignItemsCenter()
                                    justifyContentCenter()
                                    marginLeft(ctx.scaleForDensity(2.5f))
                                }
                                event {
                                    click {
                                        // The close tap hides the bubble and fires onCloseBubble;
                                        // no broadcast is sent.
                                        ctx.closeBubble()
                                    }
                                }
                                // 关闭图标（icon font）
                                addText {
                                    attr {
                                        text("\ue61a")
                                        fontFamily(iconFontFamily)
                                        color(Color.e())
                                        fontSize(ctx.scaleForDensity(10.5f))
                                        textAlignCenter()
                                    }
                                }
                            }
                        }

                        // 尖角
                        addImage {
                            attr {
                                width(ctx.scaleForDensity(16f))
                                height(ctx.scaleForDensity(7f))
                                src("https://static.example/design/e6d45fde5ac8c0045ee2df431a25e803.png")
                                transform(Rotate(180f))
                                opacity(0.8f)
                            }
                        }
                    }

                }
            }
        }
    }
}

// 气泡尖角高度
private const val ARROW_HEIGHT = 7f

/**
 * 弹窗文案
 */
internal val popText = mapOf<String, String>(
    "mocktrade" to "进行一笔模拟交易，得奖励",
    "mocksearch1" to "点击搜索股票",
    "mocksearch2" to "搜索或查看任意一只股票"
)

/**
 * 扩展函数：在容器中添加气泡组件
 * 
 * 使用示例：
 * Bubble {
 *     // 组件配置
 * }
 */
fun ViewContainer<*, *>.Bubble(
    init: Bubble.() -> Unit
) {
    // Creates a new Bubble, adds it as a child of this container and applies init to it.
    addChild(Bubble(), init)
}
