/*
 * Renders a market-commentary tip as five parts: a bold title and separator, an optional animated
 * live badge, the tip text, a fixed-width transparent spacer and a link-colored details label. It
 * also shortens the tip so that the details label stays visible within maxLines. setNewsTipsText
 * assembles the spans and resets truncateTextHashCode to -1. Each onDraw then compares the current
 * text's hash with that value and runs handleTruncateTail, which calls setNewsTipsText again with
 * a shorter tip until a pass makes no change and the hash is stored. An optional listener decides
 * whether the badge animates, and setClickInfo makes a click open a router scheme and report an
 * event.
 */
package com.tencent.portfolio.market.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.utils.ResourceUtil
import com.tencent.portfolio.utils.TPJarEnv
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskDesignSpecificationBoldStyleSpan
import com.tencent.portfolio.widget.giftext.TPGifTextView
import com.tencent.portfolio.widget.giftext.drawable.ProxyDrawable
import com.tencent.portfolio.widget.giftext.span.GifIsoheightImageSpan
import pl.droidsonroids.gif.GifDrawable

class MarketNewsTipsTextView : TPGifTextView {

    private val detailsJumpStr = "查看详情"
    private val titleStr: String = "市场解读"
    private val titleSplit: String = "｜"
    private val liveStr: String = "[直播]"

    /**
     * Width in pixels given to the transparent spacer drawable placed before the details label.
     */
    private val tailSpace = ResourceUtil.getDimensionPixelSize2(R.dimen.market_interpret_tail_space)

    /**
     * Read by the one-argument setNewsTipsText, so a tip rebuilt during truncation keeps or drops
     * the live badge as it was last set.
     */
    var hasLive = false

    /**
     * Assigned only in setClickInfo and read only by the click listener that the same call
     * installs, so it is set before any read.
     */
    private lateinit var targetUrl: String

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun canRunGif(): Boolean {
        // Without a listener the superclass rule decides whether the badge animates.
        return gifListener?.shouldRunGif() ?: super.canRunGif()
    }

    /**
     * Hash of the text after the last draw pass that left it unchanged; the -1 written by
     * setNewsTipsText makes the next draw check again.
     */
    private var truncateTextHashCode: Int = 0

    private var gifListener: MarketNewsTipsListener? = null

    fun setMarketNewsTipsListener(listener: MarketNewsTipsListener) {
        this.gifListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // Truncation runs only when the text differs from the last settled text, so a settled view
        // draws without measuring again.
        if (this.text.toString().hashCode() != truncateTextHashCode) {
            onPreDraw()
            // A true result means the text was replaced and will be checked on a later draw, so
            // only the hash of a settled text is stored.
            if (!handleTruncateTail()) {
                truncateTextHashCode = this.text.toString().hashCode()
            }
        }
        super.onDraw(canvas)
    }

    /**
     * Returns true only when it replaced the text with a shorter tip; any exception is printed and
     * counts as no change. Character offsets assume setNewsTipsText built the text: the title and
     * separator take 5 characters, the spacer plus details label take tailLength() = 5, and a live
     * badge takes liveGifLength() = 5 right after the title.
     */
    private fun handleTruncateTail(): Boolean {
        try {
            val showText = text
            val layout = this.layout
            if (showText.isNullOrEmpty() || layout == null) {
                return false
            }
            val lineCount = lineCount
            val maxLines = maxLines
            if (lineCount <= 0 || maxLines <= 0) {
                return false
            }
            var ellipsisLineIndex = maxLines
            if (lineCount > maxLines) {
                val lineVisibleEnd = layout.getLineVisibleEnd(maxLines - 1)
                if (layout.getLineVisibleEnd(maxLines) - lineVisibleEnd > tailLength()) {
                    val start = (titleStr.length + titleSplit.length)
                    val end = lineVisibleEnd - tailLength()
                    if (start < end && end <= showText.length) {
                        var tipsStr = showText.subSequence(start, end).toString()
                        // The badge's placeholder characters stay in the text, so they and the
                        // following space are stripped here; setNewsTipsText adds the badge again
                        // from hasLive.
                        if (tipsStr.startsWith(liveStr)) {
                            tipsStr = tipsStr.substring(liveGifLength())
                        }
                        setNewsTipsText("$tipsStr...")
                        return true
                    }
                    return false
                }
            } else {
                // The text fits, so the check below looks at the last laid-out line.
                ellipsisLineIndex = Math.min(lineCount, maxLines) - 1
            }
            // Needs at least two lines, because a single line cannot have its tail wrapped onto a
            // line of its own.
            if (ellipsisLineIndex > 0 && showText.isNotEmpty()) {
                //最后一行的行尾,与尾巴部分的宽度
                val firstTextEnd = if (ellipsisLineIndex > 0) layout.getLineVisibleEnd(ellipsisLineIndex - 1) else 0
                val secondEnd = layout.getLineVisibleEnd(ellipsisLineIndex)
                val tailWidth: Int = secondEnd - firstTextEnd
                // Here the checked line holds only the tail or part of it, so the details label
                // was wrapped on its own. The tip is shortened by that line's character count so
                // the tail fits on the line before.
                if (tailWidth <= tailLength()) {
                    // Index where the tip, including any earlier "...", ends, just before the
                    // spacer.
                    val end = showText.length - tailLength()
                    val start = (titleStr.length + titleSplit.length)
                    if (end - 3 < 0 || end > showText.length || start > showText.length) {
                        return false
                    }

                    val ellipsisStr = showText.subSequence(end - 3, end).toString()
                    // A tip that already ends in "..." from an earlier pass loses those 3
                    // characters too, so the new "..." does not stack. For example, length 60 and
                    // tailWidth 4 give end 55, and the tip is cut at 55 - 4 - 3 = 48.
                    if (ellipsisStr == "...") {
                        val removeEllipsisEnd = end - tailWidth - 3
                        if (start > removeEllipsisEnd || removeEllipsisEnd > showText.length) {
                            return false
                        }

                        var tipsStr = showText.subSequence(start, removeEllipsisEnd).toString()
                        if (tipsStr.startsWith(liveStr)) {
                            tipsStr = tipsStr.substring(liveGifLength())
                        }
                        setNewsTipsText("$tipsStr...")
                        return true
                    } else {
                        val end2 = end - tailWidth
                        if (start > end2 || end2 > showText.length) {
                            return false
                        }

                        var tipsStr = showText.subSequence(start, end2).toString()
                        if (tipsStr.startsWith(liveStr)) {
                            tipsStr = tipsStr.substring(liveGifLength())
                        }
                        setNewsTipsText("$tipsStr...")
                        return true
                    }
                }
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun setNewsTipsText(tips: String?) {
        setNewsTipsText(tips, hasLive)
    }

    fun setNewsTipsText(tips: String?, hasLive: Boolean) {
        // Null or empty tips leave the current text and hasLive untouched.
        if (tips.isNullOrEmpty()) {
            return
        }

        this.hasLive = hasLive
        val currentps = SpannableStringBuilder()

        val pstr = "$titleStr$titleSplit"
        val ps = SpannableString(pstr)
        val ssb = RiskDesignSpecificationBoldStyleSpan(Typeface.BOLD)
        ps.setSpan(ssb, 0, ps.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ps.setSpan(ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)), 0, ps.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        currentps.append(ps)

        if (hasLive) {
            val liveId =
                if ("skin_state_white" == SkinConfig.getSkinState(TPJarEnv.appContext)) {
                    R.drawable.market_tab_news_tips_live_anim_w
                } else {
                    R.drawable.market_tab_news_tips_live_anim
                }

            val cd = ProxyDrawable(GifDrawable(this.resources, liveId))
            val span = GifIsoheightImageSpan(cd)
            val liveSpan = SpannableString(liveStr)
            liveSpan.setSpan(span, 0, liveSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            currentps.append(liveSpan)
            currentps.append(" ")
        }

        val s1 = SpannableString(tips)
        s1.setSpan(
            ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray)),
            0,
            tips.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        currentps.append(s1)

        // The spacer is one space character drawn as a transparent drawable tailSpace wide and 1
        // pixel high, which gives a fixed gap before the details label.
        val cyDrawable = SkinResourcesUtils.getDrawable(R.color.transparent)
        cyDrawable.setBounds(0, 0, tailSpace, 1)
        val imageSpan = ImageSpan(cyDrawable)
        val cySpan = SpannableString(" ")
        cySpan.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        currentps.append(cySpan)

        val s2 = SpannableString(detailsJumpStr)
        s2.setSpan(
            ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.tp_color_link)),
            0,
            detailsJumpStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        currentps.append(s2)

        setText(SpannableString(currentps))

        // Forces the next onDraw to run truncation on the new text.
        truncateTextHashCode = -1
    }

    fun tailLength(): Int {
        // The spacer character plus the 4-character details label, which is 5.
        return detailsJumpStr.length + 1
    }

    fun liveGifLength(): Int {
        // "[直播]" plus the space appended after it, which is 5.
        return liveStr.length + 1
    }

    /**
     * Stores the fields, then sets a listener that opens targetUrl through the router and reports
     * reportInfo under key "id" with the reportId parameter as given.
     */
    fun setClickInfo(url: String, reportInfo: String, reportId: String?) {
        targetUrl = url
        this.reportInfo = reportInfo
        this.reportId = reportId ?: ""
        this.setOnClickListener {
            RouterFactory.getInstance().jumpToScheme(context, targetUrl)
            MDMG.getBossReportComponent().reportEvent(reportInfo, "id", reportId)
        }
    }

    private var reportInfo: String? = null
    private var reportId: String? = null

    /**
     * Callback that canRunGif consults to decide whether the live badge animates.
     */
    interface MarketNewsTipsListener {
        fun shouldRunGif(): Boolean
    }
}
