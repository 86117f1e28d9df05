/*
 * A horizontal marquee banner that shows notices held by HGTLampNotifyManager.INSTANCE. The host
 * calls onCreateView to register the view as a listener and render it, onAppear and onDisappear to
 * control exposure reporting, and onDestroy to stop the animation and unregister. Whenever the
 * manager calls showNotifyTips, setNotifyContent joins all notices into one spannable string and
 * puts it into two text views. Half a second later, startMarquee checks whether that text is wider
 * than the reference view, and if so it loops a translation of the wrapper. Tapping a notice opens
 * its link through the router, or shows a text dialog when there is no link.
 */
package com.tencent.portfolio.market.hgt

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder
import com.tencent.portfolio.bannerbubble.data.AdBean
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class HGTHorseLampNotificationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), HGTLampNotifyManager.INotifyShowListener {
    private val mContext: Context = context
    private lateinit var marquee: LinearLayout
    private lateinit var marqueeFake: View
    private lateinit var mMarqueeTextView: TextView
    private lateinit var mMarqueeTextView2: TextView
    /**
     * Last rendered plain text, used to tell whether new content differs from what is scrolling
     * now.
     */
    private var preText: String? = null
    private var objectAnimator: ObjectAnimator? = null
    /**
     * Set only by onAppear and onDisappear; exposure is reported only while this is true and the
     * view is VISIBLE.
     */
    private var isAppear = false
    /**
     * The first notice; it is what a tap on the wrapper outside any span opens.
     */
    private var commonBean: AdBean? = null
    private var mListener: INotificationViewListener? = null
    /**
     * Every visibility change, including those from the close button and closeNotifyTips, is
     * passed on to the listener.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        mListener?.updateStatus()
    }

    private fun initView(context: Context) {
        val mRootView = LayoutInflater.from(context).inflate(R.layout.hgt_horse_lamp_notification_layout, this, false)
        addView(mRootView)
        marquee = mRootView.findViewById<View>(R.id.marquee_wrap) as LinearLayout
        marqueeFake = mRootView.findViewById(R.id.marquee_fake)
        mMarqueeTextView = mRootView.findViewById<View>(R.id.group_global_notification_marquee) as TextView
        mMarqueeTextView2 = mRootView.findViewById<View>(R.id.group_global_notification_marquee2) as TextView
        mMarqueeTextView.movementMethod = LinkMovementMethod.getInstance()
        mMarqueeTextView2.movementMethod = LinkMovementMethod.getInstance()
        // Taps on the wrapper are ignored while the text scrolls, so it opens the first notice
        // only when static.
        marquee.setOnClickListener(OnClickListener {
            if (objectAnimator?.isRunning == true) {
                return@OnClickListener
            }
            onClickAd(commonBean)
        })
        mRootView.findViewById<View>(R.id.group_global_notification_close_view).setOnClickListener(OnClickListener {
            HGTLampNotifyManager.INSTANCE.onClose()
            visibility = GONE
        })
    }

    private fun setNotifyContent(dataList: ArrayList<AdBean>?) {
        commonBean = null
        val sb = SpannableStringBuilder()
        // Each notice becomes its name, then the info label if it has text or a link, then eight
        // spaces, or one space after the last. For example, A without text and B with a link give
        // "A", eight spaces, "B", two spaces, the label and a space, and each piece is one
        // clickable span.
        if (dataList?.isNotEmpty() == true ) {
            commonBean = dataList[0]
            var start: Int
            var bean: AdBean
            for (i in 0 until dataList.size) {
                bean = dataList[i]
                start = sb.length
                sb.append(bean.name)
                val showInfo = !(TextUtils.isEmpty(bean.text) && TextUtils.isEmpty(bean.link))
                if (!showInfo) {
                    sb.append(if (i != dataList.size - 1) "        " else " ")
                } else {
                    sb.append("  " + mContext.resources.getString(R.string.info) + if (i != dataList.size - 1) "        " else " ")
                }
                // Kotlin lambdas capture a var by reference, so without this copy every span would
                // see the last notice.
                val finalBean = bean
                sb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (showInfo) {
                            onClickAd(finalBean)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = SkinResourcesUtils.a(R.color.my_groups_global_notification_text_color)
                        ds.isUnderlineText = false
                        ds.clearShadowLayer()
                    }
                }, start, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // The second copy stays hidden until startMarquee decides scrolling is needed.
        mMarqueeTextView2.visibility = View.INVISIBLE
        setTextView(mMarqueeTextView, sb)
        setTextView(mMarqueeTextView2, sb)
        val curText = sb.toString()
        // On the first call preText is null, so nothing is reset; identical text leaves a running
        // animation untouched.
        if (preText != null && preText != curText) {//内容发生了变化，轮播会有短暂停滞
            objectAnimator?.cancel()
            marquee.translationX = 0f
        }
        preText = curText
        // The delay lets the new text be laid out before startMarquee compares widths.
        mMarqueeTextView.postDelayed({ startMarquee() }, 500)
    }

    private fun setTextView(mMarqueeTextView: TextView, sb: SpannableStringBuilder) {
        // A SPANNABLE buffer keeps the ClickableSpans active under LinkMovementMethod, and a
        // transparent highlight hides the press colour.
        mMarqueeTextView.setText(sb, TextView.BufferType.SPANNABLE)
        mMarqueeTextView.highlightColor = Color.TRANSPARENT
        mMarqueeTextView.isFocusable = true
        mMarqueeTextView.isFocusableInTouchMode = true
    }

    private fun startMarquee() {
        // Scrolling only happens when the first copy is wider than the reference view; otherwise
        // any animation is stopped and the offset reset.
        if (mMarqueeTextView.width > marqueeFake.width) {
            // Reached when the same text is set again, because changed text already cancelled the
            // animation in setNotifyContent.
            if (objectAnimator?.isRunning == true) {
                mMarqueeTextView2.visibility = View.VISIBLE
                return
            }
            objectAnimator?.cancel()
            // With a reference width of 300 the gap is 240, and a text width of 1000 animates from
            // 0 to -1240. If the two copies sit side by side, the second copy then lands where the
            // first began, so each restart lines up.
            val gap = (marqueeFake.width * 0.8).toInt()
            if (mMarqueeTextView2.layoutParams is LayoutParams) {
                val lp = mMarqueeTextView2.layoutParams as LayoutParams
                lp.leftMargin = gap
                mMarqueeTextView2.requestLayout()
            }
            mMarqueeTextView2.visibility = View.VISIBLE
            objectAnimator = ObjectAnimator.ofFloat(marquee, "translationX", 0f, (-(mMarqueeTextView.width + gap)).toFloat())
            objectAnimator?.interpolator = LinearInterpolator()
            // Duration is 400 ms per character, separators included; 50 characters give a
            // 20-second loop.
            objectAnimator?.duration = 400L * mMarqueeTextView.length()
            objectAnimator?.repeatCount = ValueAnimator.INFINITE
            objectAnimator?.repeatMode = ValueAnimator.RESTART
            objectAnimator?.start()
        } else {
            objectAnimator?.cancel()
            marquee.translationX = 0f
        }
    }

    fun onClickAd(adBean: AdBean?) {
        if (adBean == null) {
            return
        }
        // The click is reported before routing, whether it ends in a jump or a dialog.
        MDMG.getBossReportComponent().reportEvent("hq.horse_lamp.click")//点击跑马灯set埋点
        if (!TextUtils.isEmpty(adBean.link)) {
            var url = adBean.link
            // Links starting with "http" are wrapped in a qqstock WebBrowser scheme whose encoded
            // JSON carries the URL and a bridge flag; other links reach the router unchanged.
            if (url!!.startsWith("http") || url.startsWith("https")) {
                url = "qqstock://WebBrowser?info=" + RouterUtil.encode("{\"p_url\":\"" + url + "\",\"StockWebviewJSBridgeEnabled\":true}")
            }
            RouterFactory.getInstance().jumpToScheme(mContext, url)
        } else {
            showAdDetails(adBean)
        }
    }

    /**
     * Reports right away if the view is already visible.
     */
    fun onAppear() {
        isAppear = true
        reportExplore()
    }

    fun onDisappear() {
        isAppear = false
    }

    fun onCreateView() {
        // Registering first means later manager updates reach this view; showNotifyTips then
        // renders the current state at once.
        HGTLampNotifyManager.INSTANCE.addHorseLampListener(this)
        showNotifyTips()
    }

    /**
     * Must pair with onCreateView so the manager drops its reference to this view.
     */
    fun onDestroy() {
        objectAnimator?.cancel()
        HGTLampNotifyManager.INSTANCE.removeHorseLampListener(this)
    }

    private fun reportExplore() {
        if (isAppear && visibility == VISIBLE) {
            HGTLampNotifyManager.INSTANCE.reportExplore()
        }
    }

    /**
     * Called by the manager through the listener interface and by onCreateView; with no tips the
     * view hides instead of rendering.
     */
    override fun showNotifyTips() {
        if (!HGTLampNotifyManager.INSTANCE.hasTips()) {
            closeNotifyTips()
        } else {
            visibility = VISIBLE
            setNotifyContent(HGTLampNotifyManager.INSTANCE.hgtHorseLampData)
            if (isAppear) {
                reportExplore()
            }
        }
    }

    override fun closeNotifyTips() {
        // Only VISIBLE changes to GONE; an INVISIBLE view stays as it is and the listener gets no
        // extra call.
        if (visibility == VISIBLE) {
            visibility = GONE
        }
    }

    private fun showAdDetails(adBean: AdBean) {
        val message = adBean.text
        val title = adBean.name
        val btn = "我知道了"
        // No dialog is shown when the notice has no name.
        if (TextUtils.isEmpty(btn) || TextUtils.isEmpty(title)) {
            return
        }
        val pureTextDialog = PureTextDialogBuilder.Builder(context, true,
                ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setContentStr(message)
                .setCenterBtnStr(btn)
                .setCancelable(false)
                .setTitleStr(title)
                .build()
        // The builder's result is cast to IDialogBuilder and built again to get the dialog that is
        // shown.
        val dialog = (pureTextDialog as IDialogBuilder).build()
        dialog.show()
    }

    companion object {
        private const val TAG = "MyGroupGlobal"
    }

    init {
        // Runs after the field initializers, so the lateinit views exist before any other method
        // can be called.
        initView(context)
    }
}
