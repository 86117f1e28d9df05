/*
 * Renders a one-line notice bar whose items come from HorseLampNotifyManager, and scrolls the row
 * horizontally when its estimated width exceeds the room left beside the close button. initialize
 * makes this view the manager's listener and requests data; each delivery flows through
 * showNotifyTips into setNotifyContent, which rebuilds the item lists, estimates widths and
 * schedules startMarquee. The scroll is a chain of animateToAttr callbacks that re-check
 * isAnimating, isVisible, needMarquee and a generation counter before each step, so stopMarquee or
 * a newer start ends an older chain. Taps open a notice's link or a detail dialog, and the close
 * button reports through the manager and hides the bar.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.horselamp

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.AdBean
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.INotificationViewListener
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.INotifyShowListener
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Adds the view as a child and calls initialize before the caller's init block, so the manager is
 * already registered and a request already sent when init runs.
 */
fun ViewContainer<*, *>.addHorseLampNotificationView(
    ctx: IPager,
    stockCode: String,
    init: HorseLampNotificationView.() -> Unit
) {
    addChild(HorseLampNotificationView()) {
        initialize(ctx, stockCode)
        init()
    }
}

/**
 * 跑马灯公告广播组件（Compose 版本）
 *
 * 核心特性：
 * 1. 文字超出容器宽度时，通过 animateToAttr 驱动水平滚动动画并循环
 * 2. 动画时长按滚动距离 / 滚动速度计算，并限制在固定范围内
 * 3. 滚动速度：70.0
 * 4. 点击公告跳转链接或展示详情弹框
 */
class HorseLampNotificationView : QSBaseComposeView<HorseLampNotificationViewAttr, HorseLampNotificationViewEvent>(),
    INotifyShowListener {
    /**
     * Layout widths here are scaled with scaleForDensity before use, and SCROLL_SPEED divides a
     * pixel scroll distance to give an animation duration that is then clamped.
     */
    companion object {
        private const val TAG = "HorseLampNotificationView"

        // 跑马灯文本滚动速度（像素/秒）
        private const val SCROLL_SPEED = 70f

        // 跑马灯文本与容器的距离（dp）
        private const val MARQUEE_PADDING_LEFT = 12f

        // 跑马灯文本距离右侧关闭按钮的距离（dp）
        private const val CLOSE_BTN_AREA_WIDTH = 41f + 0f // paddingLeft(14) + icon(12) + paddingRight(15) = 41

        // 采用适配后的 13 sp 按全角字符估算文本宽度时，单位字符的平均宽度系数。
        private const val TEXT_WIDTH_FACTOR = 0.7f

        // 跑马灯启动延迟（ms）
        private const val MARQUEE_START_DELAY = 500

    }

    // 公告管理器
    private var horseLampNotifyManager: HorseLampNotifyManager = HorseLampNotifyManager()

    // 公告栏是否可见
    private var isVisible by observable(false)

    // 公告文本
    private var notifyText by observable("")

    // 缓存上一次的内容文本，用于比较内容是否变化
    private var preText: String? = null

    // 每条公告是否有详情（文本或链接）
    private var hasInfoList by observableList<Boolean>()

    // 每条公告对象
    private var notifyDataList by observableList<AdBean>()

    // 每条公告的文字列表（包含图标）
    private var adBeanTextList by observableList<String>()

    // 第一条广告内容
    private var commonBean by observable<AdBean?>(null)

    // 事件监听器
    private var mListener: INotificationViewListener? = null

    // 是否正在滚动动画中
    private var isAnimating: Boolean by observable(false)

    // 文字是否需要跑马灯
    private var needMarquee by observable(false)

    // 文字预估宽度（像素）
    private var estimatedTextWidth by observable(0f)

    // 容器宽度（像素）
    private var containerWidth by observable(0f)

    // marquee 文本容器 ref（用于动画驱动）
    internal var marqueeViewRef: ViewRef<DivView>? = null

    // 当前跑马灯循环的代次，每次启动递增，旧循环的回调据此退出
    private var marqueeGeneration = 0

    /**
     * 创建Attr
     */
    override fun createAttr() = HorseLampNotificationViewAttr()

    /**
     * 创建Event
     */
    override fun createEvent() = HorseLampNotificationViewEvent()

    /**
     * 初始化跑马灯组件
     * @param ctx 页面上下文
     * @param stockCode 代码
     */
    fun initialize(ctx : IPager, stockCode: String = "") {
        // The view is registered as listener before the request goes out, so a response arriving
        // through the manager's callback reaches showNotifyTips.
        horseLampNotifyManager.init(ctx, stockCode)
        horseLampNotifyManager.setNotifyShowListener(this)
        horseLampNotifyManager.requestLatestNotification()
        // Shows whatever the manager already holds; with an empty list this goes to
        // closeNotifyTips, which does nothing unless the bar is already visible.
        showNotifyTips()
    }

    fun setStatusListener(listener: INotificationViewListener?) {
        // Only one listener is kept; a new one replaces the old and null removes it.
        mListener = listener
    }

    /**
     * 设置公告栏展示状态
     */
    fun setViewVisibility(visible: Boolean) {
        isVisible = visible
        // The listener is told on every call, even when the value did not change.
        mListener?.onNotificationViewEvent()
    }

    /**
     * 获取公告栏展示状态
     */
    fun getVisibility(): Boolean {
        return isVisible
    }

    /**
     * 设置公告栏展示内容
     * 注意：数据更新后需要延迟启动跑马灯，确保 marqueeViewRef 已绑定
     */
    fun setNotifyContent(commonDataList: ArrayList<AdBean>) {
        // 清空之前的数据
        commonBean = null
        // notifyDataList drives the vforIndex rows in body, while hasInfoList and adBeanTextList
        // are read by the same index; all three are refilled in the same order so index i refers
        // to the same notice in each.
        notifyDataList.clear()
        notifyDataList.addAll(commonDataList)
        hasInfoList.clear()
        adBeanTextList.clear()
        var content: StringBuilder = StringBuilder()
        if (commonDataList.isNotEmpty()) {
            commonBean = commonDataList[0]
            for (i in commonDataList.indices) {
                val item = commonDataList[i]
                val eachStr: StringBuilder = StringBuilder()
                eachStr.append(item.name)
                // 有详情文本或跳转链接时可点击
                val hasInfo: Boolean = item.text.isNotEmpty() || item.link.isNotEmpty()
                hasInfoList.add(hasInfo)
                // Clickable items get two spaces and an icon glyph appended, and these characters
                // also count toward the width estimate below.
                if (hasInfo) {
                    // 可点击时追加图标
                    eachStr.append("  ")

                    eachStr.append("\uE62A")
                }
                adBeanTextList.add(eachStr.toString())
                content.append(eachStr)
                // Eight spaces go between items but not after the last, matching the separator
                // body renders for index < count - 1. Example: names of 3 and 2 characters with
                // only the second clickable give 3 + 8 + 2 + 2 + 1 = 16 characters.
                if (i < commonDataList.size - 1) {
                    content.append("        ")
                }
            }
        }
        val content2 =content.toString()
        // On the first call preText is null, so nothing is stopped; later, identical text leaves a
        // running scroll untouched.
        preText?.let {
            // 判断文本是否变化，变了就停止动画，防止动画混乱
            if (it != content2) {
                stopMarquee()
            }
        }

        preText = content2
        notifyText = content2

        KLog.d(TAG, "setNotifyContent: text=$notifyText, count=${commonDataList.size}")

        // Uses the page width rather than a measured container, minus the scaled left padding and
        // the scaled close-button area.
        containerWidth = pagerData.pageViewWidth
                - scaleForDensity(MARQUEE_PADDING_LEFT)
                - scaleForDensity(CLOSE_BTN_AREA_WIDTH)

        // 估算文字宽度：字符数 × 字号 × 系数
        val fontSizePX = scaleForView(13f)
        // Example: with fontSizePX at 13 and 40 characters, 40 × 13 × 0.7 = 364, so a
        // containerWidth of 300 sets needMarquee to true.
        estimatedTextWidth = notifyText.length * fontSizePX * TEXT_WIDTH_FACTOR

        // 文字不超出容器时不需要跑马灯
        needMarquee = estimatedTextWidth > containerWidth

        KLog.d(
            TAG,
            "setNotifyContent: containerWidth=$containerWidth, " +
                    "estimatedTextWidth=$estimatedTextWidth, needMarquee=$needMarquee"
        )

        // 数据更新后延迟 500ms 启动跑马灯，确保 UI 已重新渲染、marqueeViewRef 已绑定
        setTimeout(MARQUEE_START_DELAY) {
            // Each call schedules its own start; because startMarquee bumps marqueeGeneration,
            // only the chain started last keeps running.
            startMarquee()
        }
    }

    /**
     * 启动跑马灯滚动动画
     * 流程：
     * 1. 文字不超容器 → 不滚动，停止任何动画（避免残留动画干扰静态显示）
     * 2. 文字超容器 → 先执行首次滚动（从当前位置→滚到文字完全隐藏），再无限循环
     */
    private fun startMarquee() {
        // Returns without touching the animation when the bar is hidden or has no text.
        if (!isVisible || notifyText.isEmpty()) return
        if (!needMarquee) {
            // 文字不超出容器，确保不滚动，停止任何残留动画
            KLog.d(TAG, "startMarquee: text fits in container, no marquee needed")
            stopMarquee()
            return
        }

        // 获取 marquee 文本容器 DivView
        val textView = marqueeViewRef?.view
        // The ref is bound only once body renders the row; until then this retries every 100 ms,
        // as long as the checks above still pass.
        if (textView == null) {
            KLog.d(TAG, "startMarquee: marqueeViewRef is null, retry after 100ms")
            setTimeout(100) { startMarquee() }
            return
        }

        isAnimating = true
        // Bumping the generation makes the callbacks captured by any earlier chain fail their
        // equality check, so a restart never leaves two loops driving the same view.
        marqueeGeneration++

        // 第一次滚动：从当前位置（translateX=0）→ 滚到文字完全隐藏在容器外
        runFirstMarqueeAnimation(textView)
    }

    /**
     * 执行首次滚动动画
     * 从当前位置（通常 translateX=0）→ 滚到文字完全隐藏
     * 完成后自动进入无限循环 marquee
     */
    private fun runFirstMarqueeAnimation(textView: DivView) {
        if (!isAnimating || !isVisible || !needMarquee) return

        val progressWidth = estimatedTextWidth
        // Captured so the completion callback can tell whether a newer start has superseded this
        // run.
        val generation = marqueeGeneration
        // Duration is the scroll distance over SCROLL_SPEED, clamped to 3..10; with the 364 px
        // example, 364 / 70 = 5.2 is kept, while 100 px would be raised to 3.
        val duration = (progressWidth / SCROLL_SPEED).coerceIn(3f, 10f)

        KLog.d(TAG, "runFirstMarqueeAnimation: from 0 to -${progressWidth}, duration=${duration}")

        // 从当前状态（translateX=0）滚到文字完全隐藏
        textView.animateToAttr(
            Animation.a(duration),
            {
                // 首次滚动完成后，进入无限循环
                if (isAnimating && isVisible && needMarquee && generation == marqueeGeneration) {
                    // The view is fetched again through the ref instead of reusing textView, so
                    // the loop follows whatever view the ref currently points to.
                    marqueeViewRef?.view?.let { runMarqueeAnimation(it) }
                }
            }
        ) {
            // Shifts the row left by its estimated width, which carries the text out past the
            // clipped left side.
            transform(Translate(0f, 0f, -progressWidth, 0f))
        }
    }

    /**
     * 执行一轮跑马灯滚动动画
     *
     * 动画流程：
     * - 第一段：时长为 0，将文字瞬时移到容器右侧外（translateX = +容器宽度）
     * - 第二段：从容器右侧外向左滚动到文字完全离开左侧（translateX = -文字宽度）
     * - 然后重新开始下一轮
     */
    internal fun runMarqueeAnimation(textView: DivView) {
        if (!isAnimating || !isVisible || !needMarquee) return

        val progressWidth = estimatedTextWidth
        val containerW = containerWidth
        val generation = marqueeGeneration

        // 总滚动距离 = 容器宽度 + 文字宽度（单次循环周期）
        val totalScroll = containerW + progressWidth
        // One loop covers the container width plus the text width, clamped to 5..30; with a 300 px
        // container and 364 px text, 664 / 70 ≈ 9.5.
        val duration = (totalScroll / SCROLL_SPEED).coerceIn(5f, 30f)

        KLog.d(TAG, "runMarqueeAnimation: from +${containerW} to -${progressWidth}, duration=${duration}")

        // Both nested callbacks repeat the same four checks, so once stopping, hiding, a
        // no-marquee text or a newer generation fails one of them, no further step is scheduled.
        textView.animateToAttr(
            Animation.a(0.0f),
            {
                // 已移到容器右侧外，开始向左滚动
                if (isAnimating && isVisible && needMarquee && generation == marqueeGeneration) {
                    marqueeViewRef?.view?.let { tv ->
                        tv.animateToAttr(
                            Animation.a(duration),
                            {
                                // 滚动完成，重新开始循环
                                if (isAnimating && isVisible && needMarquee && generation == marqueeGeneration) {
                                    marqueeViewRef?.view?.let { tv2 -> runMarqueeAnimation(tv2) }
                                }
                            }
                        ) {
                            transform(Translate(0f, 0f, -progressWidth, 0f))
                        }
                    }
                }
            }
        ) {
            transform(Translate(0f, 0f, containerW, 0f))
        }
    }

    /**
     * 停止跑马灯动画，重置文字位置
     */
    private fun stopMarquee() {
        // Clearing isAnimating makes every pending callback of a running chain bail out; the
        // generation is not changed here, so only a later startMarquee advances it.
        isAnimating = false
        // A zero-length animation snaps the row back to offset 0; when no ref is bound nothing is
        // reset.
        marqueeViewRef?.view?.animateToAttr(Animation.a(0f), null) {
            // 重置到初始位置
            transform(Translate(0f, 0f, 0f, 0f))
        }
        KLog.d(TAG, "stopMarquee")
    }

    /**
     * 点击跳转详情行为
     */
    internal fun onClickAd(adBean: AdBean?) {
        adBean ?: return
        // A non-empty link takes priority over detail text, and onAdClick fires only on this path,
        // after the jump.
        if (adBean.link.isNotEmpty()) {
            val link = adBean.link
            // Web addresses are wrapped into the in-app browser route with the bridge flag; any
            // other link is passed to the router as its own route.
            if (link.startsWith("http")
                || link.startsWith("https")
            ) {
                val params = JSONObject()
                params.put("p_url", link)
                params.put("StockWebviewJSBridgeEnabled", true)
                RouterJumpUtil.jumpTo(pager, "qqstock://WebBrowser", params)
            } else {
                RouterJumpUtil.jumpTo(pager, link, null)
            }
            event.onAdClick?.invoke(adBean)
            return
        }
        // Notices without a link fall through to the detail popup.
        showAdDetails(adBean)
    }

    /**
     * 展示广告详情弹框
     */
    private fun showAdDetails(adBean: AdBean) {
        val adText = adBean.text
        val adTitle = adBean.name
        // Nothing is shown when the title is empty.
        if ("我知道了".isNotEmpty() && adTitle.isNotEmpty()) {
            // A BasePager shows a dialog with only the dismiss button text filled in; any other
            // pager gets the notice through onShowAdDetail instead.
            when (val pg = pager) {
                is BasePager -> {
                    val negativeBtn = "我知道了"
                    val positiveBtn = ""
                    pg.showDialog(adTitle, adText, positiveBtn, negativeBtn) {
                        KLog.d(TAG, "showAdDetails: dialog dismissed")
                    }
                }
                else -> {
                    // 如果不是 BasePager，通过事件传给外部处理
                    event.onShowAdDetail?.invoke(adBean)
                }
            }
        }
    }

    fun onDestroy() {
        // The loop is stopped before the manager unregisters its callback and drops its listener,
        // so no later response calls back into this view.
        stopMarquee()
        horseLampNotifyManager.onDestroy()
    }

    /**
     * 曝光上报
     */
    private fun reportExplore() {
        // Exposure is reported only while the bar is shown.
        if(isVisible){
            horseLampNotifyManager.reportExplore()
        }
    }

    /**
     * 实现 INotifyShowListener：展示跑马灯
     */
    override fun showNotifyTips() {
        // Runs from initialize and from the manager after each accepted response; an empty list
        // hides the bar rather than clearing its text.
        if (!horseLampNotifyManager.hasTips()) {
            closeNotifyTips()
            return
        }
        // Visibility goes first, then the content, then the exposure report, so reportExplore's
        // isVisible check passes and each shown delivery is reported once.
        setViewVisibility(true)
        setNotifyContent(horseLampNotifyManager.getCommonData())
        reportExplore()
    }

    /**
     * 关闭跑马灯
     */
    override fun closeNotifyTips() {
        if (isVisible) {
            setViewVisibility(false)
        }
    }

    /**
     * 点击关闭按钮
     */
    internal fun onCloseClick() {
        // The manager reports the close and empties its list before the scroll is stopped and the
        // bar hidden; the view's own lists stay as they are until the next delivery.
        horseLampNotifyManager.onClose()
        stopMarquee()
        setViewVisibility(false)
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // Nothing is built while hidden or empty, so marqueeViewRef cannot be bound before the
            // first visible, non-empty content.
            vif({ ctx.isVisible && ctx.notifyText.isNotEmpty() }) {
                // 公告栏容器
                View {
                    attr {
                        alignSelfStretch()
                        height(ctx.scaleForDensity(28f))
                        flexDirectionRow()
                        alignItemsCenter()
                        backgroundColor(ctx.theme.color(0xFFE6F0FF, 0xFF202F40))
                    }

                    // 文字区域（flex = 1，裁剪文字）
                    View {
                        attr {
                            flex(1f)
                            height(ctx.scaleForDensity(28f))
                            paddingLeft(ctx.scaleForDensity(MARQUEE_PADDING_LEFT))
                            justifyContentCenter()
                            // Clipping hides the part of the row translated beyond this box, which
                            // is what makes the scroll read as a marquee.
                            overflow(true) // 裁剪移出容器的文字
                        }

                        View {
                            ref {
                                // Kept for the animation methods, which look the view up through
                                // this ref at every step.
                                ctx.marqueeViewRef = it
                            }
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                // Starts at zero offset, the same point stopMarquee resets to and
                                // the first scroll animates from.
                                transform(Translate(0f, 0f)) // 初始位置
                            }
                            vforIndex({ ctx.notifyDataList }) { adBean, index, count ->
                                View {
                                    attr {
                                        flexDirectionRow()
                                        alignItemsCenter()
                                    }
                                    event {
                                        click {
                                            // The bounds check guards against hasInfoList being
                                            // shorter than notifyDataList; only notices with
                                            // detail text or a link react to taps.
                                            if (index < ctx.hasInfoList.size && ctx.hasInfoList[index]) {
                                                ctx.onClickAd(adBean)
                                            }
                                        }
                                    }
                                    // 每一条的文字
                                    addText {
                                        attr {
                                            fontFamily("QQStockIcon")
                                            // Falls back to the bare name when the text list is
                                            // shorter than the row index.
                                            text(if (index < ctx.adBeanTextList.size) ctx.adBeanTextList[index] else adBean.name)
                                            fontSize(ctx.scaleForView(13f))
                                            color(ctx.theme.color(0xFF3077EC, 0xFFF0F1F5))
                                            lines(1)
                                        }
                                    }

                                    // 如果不是最后一条公告，显示间隔字符串
                                    vif({ index < count - 1 }) {
                                        // The same eight-space gap that setNotifyContent counted
                                        // in its width estimate.
                                        addText {
                                            attr {
                                                text("        ")
                                                fontSize(ctx.scaleForView(13f))
                                                color(ctx.theme.color(0xFF3077EC, 0xFFF0F1F5))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 关闭按钮区域
                    View {
                        attr {
                            height(ctx.scaleForDensity(28f))
                            justifyContentCenter()
                            alignItemsCenter()
                            paddingLeft(ctx.scaleForDensity(14f))
                            paddingRight(ctx.scaleForDensity(15f))
                        }
                        event {
                            click {
                                // Closing goes through onCloseClick, which also sends the close
                                // report through the manager.
                                ctx.onCloseClick()
                            }
                        }
                        addText {
                            attr {
                                fontFamily("QQStockIcon")
                                text("\ue61a")
                                fontSize(ctx.scaleForView(12f))
                                color(ctx.theme.color(0xFF3077EC, 0xFFF1F0F5))
                            }
                        }
                    }
                }
            }
        }
    }

    fun getNotifyManager(): HorseLampNotifyManager {
        // Returns the same manager instance this view registered as its listener, so data fed to
        // it reaches this view.
        return horseLampNotifyManager
    }
}
