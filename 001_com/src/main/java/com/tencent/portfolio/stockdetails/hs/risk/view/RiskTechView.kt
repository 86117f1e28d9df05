/*
 * Renders one collapsible risk section: a header with module title, level icon, folded summary and
 * toggle arrow, plus a comment and a list of indicator groups. setData or setTitleFold fills the
 * header, and only their first call fixes the default expansion from the tag value. isExpand holds
 * the state and updateExpandStatus applies it: with animation for header clicks and expand(),
 * without animation when data is bound. Header clicks also send a report event tagged with the
 * module's English tag name.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.skin.loader.SkinManager
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskTechItem
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils
import com.tencent.portfolio.widget.VerticalCenterImageSpan

class RiskTechView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_risk_deal_tech, this, true)
    }

    /**
     * Current state; it changes only through this class's methods.
     */
    var isExpand = false
        private set
    /**
     * Captured together with isExpandInit on the first bind, so resetExpandStatus can return to it
     * after user toggles.
     */
    private var isExpandDefault = false
    private var isExpandInit = false

    private val mToggleView: View
    private val mTitleView: TextView
    private val mLevelIcon: ImageView

    private val mTitleFoldView: TextView
    private val mToggleArrow: TextView
    private val mContentView: RiskContentLayout
    private val mCommentView: TextView

    private val mTechItemViewRoot: ViewGroup

    private var isContentEmpty = false
    private var arrowAnimator: RotateAnimation? = null
    private var foldTitleAnimator: ObjectAnimator? = null
    private val mContext: Context

    /**
     * Changes the visuals and isExpand to match.
     */
    fun setExpandWithoutAnaimation(isExpand: Boolean) {
        this.isExpand = isExpand
        if (isExpand) {
            mToggleArrow.setText(R.string.shrink)
            mContentView.showFullHeight()
            mTitleFoldView.alpha = 0f
        } else {
            mToggleArrow.setText(R.string.expand)
            mContentView.hideHeight()
            mTitleFoldView.alpha = 1f
        }
    }

    /**
     * Returns the restored state so the caller can sync its own bookkeeping.
     */
    fun resetExpandStatus(): Boolean {
        isExpand = isExpandDefault
        setExpandWithoutAnaimation(isExpandDefault)
        return isExpandDefault
    }

    fun setToggleArrowVisibility(visibility: Int) {
        mToggleArrow.visibility = visibility
    }

    /**
     * Repeating the current state is a no-op, which avoids restarting animations.
     */
    fun expand(isExpand: Boolean) {
        if (this.isExpand == isExpand) return
        this.isExpand = isExpand
        updateExpandStatus(true)
    }

    /**
     * Three cases: empty content hides the body and arrow whatever isExpand is; otherwise the
     * change is animated or applied at once.
     */
    private fun updateExpandStatus(withAnim: Boolean) {
        if (isContentEmpty) {
            mContentView.visibility = GONE
            mToggleArrow.visibility = INVISIBLE
            mTitleFoldView.visibility = VISIBLE
        } else if (withAnim) {
            // Any running fade or arrow animation is cancelled first, so a fast second toggle
            // cannot leave an old animation finishing over the new state.
            if (foldTitleAnimator != null) {
                foldTitleAnimator?.cancel()
            }
            if (arrowAnimator != null) {
                arrowAnimator?.cancel()
            }
            mContentView.setExpandedAnimated(isExpand)
            foldTitleAnimator =
                HsRiskUtils.animateViewAlpha(mTitleFoldView, isExpand)
            arrowAnimator = HsRiskUtils.toggleExpandText(mToggleArrow, isExpand)
        } else {
            if (isExpand) {
                mToggleArrow.setText(R.string.shrink)
                mContentView.setExpanded(true)
                mTitleFoldView.alpha = 0f
            } else {
                mToggleArrow.setText(R.string.expand)
                mContentView.setExpanded(false)
                mTitleFoldView.alpha = 1f
            }
        }
    }

    /**
     * Every bind replaces the click listener, so the reported tag always comes from the latest
     * data.
     */
    private fun initListener(tag: String) {
        mToggleView.setOnClickListener {
            // The flip happens before reporting, so "1" in the event means the section is now
            // expanded.
            isExpand = !isExpand
            updateExpandStatus(true)
            //打点上报
            MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click",
                "expand", if (isExpand) "1" else "0",
                "tag_name_eng", tag
            )
        }
    }

    //在评语后追加可点击的tip图标
    private fun setCommentTextWithTips(text: String, module: Int, tagNameEng: String) {
        // The literal "tips" is only a four-character placeholder; the image span covers indices 0
        // to 4 and draws the icon in place of the text.
        val ssb = SpannableStringBuilder()
        ssb.append(text)
        val tipImage = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image)
        tipImage.setBounds(0, 0, tipImage.intrinsicWidth, tipImage.intrinsicHeight)
        val tipSpannableStr = SpannableString("tips")
        val imageSpan = VerticalCenterImageSpan(tipImage, ImageSpan.ALIGN_BASELINE)
        tipSpannableStr.setSpan(imageSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.append(tipSpannableStr)
        mCommentView.text = ssb
        // Returning iconTouched consumes touches on the icon and lets every other touch through;
        // the page opens only on ACTION_UP and only when the context is an Activity.
        mCommentView.setOnTouchListener { v, event ->
            val iconTouched = HsRiskUtils.isTouchOnSpan(v, event)
            if (iconTouched && mContext is Activity && event.action == MotionEvent.ACTION_UP) {
                HsRiskUtils.openRiskTipsPage(mContext, module, tagNameEng)
                true
            } else {
                iconTouched
            }
        }
    }

    /**
     * On the first bind a tag_value of 2 expands the section, while 1 or a null tag collapses it;
     * later calls keep whatever state the user chose. An empty fold comment shows "无".
     */
    fun setTitleFold(tag: HsRiskGeneralInfoTagItem?, commentFold: String) {
        if (!isExpandInit) {
            isExpand = tag != null && tag.tag_value > 1
            isExpandInit = true
            isExpandDefault = isExpand
        }

        mTitleFoldView.text = if (TextUtils.isEmpty(commentFold)) ("无") else commentFold

        if (tag != null) {
            mTitleView.text = tag.module_name
            mLevelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(tag.tag_value))
            initListener(tag.tag_name_eng)
        }
    }

    /**
     * Null data or showModule 0 hides the whole section and skips all other binding.
     */
    fun setData(data: HsRiskTechItem?) {
        if (data == null || data.showModule == 0) {
            this.visibility = View.GONE
            return
        }
        this.visibility = VISIBLE
        if (!isExpandInit) {
            isExpand = data.tag != null && data.tag.tag_value > 1
            isExpandInit = true
            isExpandDefault = isExpand
        }
        mTitleFoldView.text = data.commentFold
        // Unlike setTitleFold, an empty module_name keeps the previous title instead of
        // overwriting it.
        if (data.tag != null) {
            if (!TextUtils.isEmpty(data.tag.module_name)) {
                mTitleView.text = data.tag.module_name
            }
            mLevelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(data.tag.tag_value))
            setCommentTextWithTips(data.comment, data.tag.module, data.tag.tag_name_eng)
            initListener(data.tag.tag_name_eng)
        } else {
            // Without a tag there is no tip icon and no touch handling, and clicks report an empty
            // tag name.
            mCommentView.text = data.comment
            initListener("")
        }
        // Binding applies the state without animation so the list does not animate on first
        // display.
        updateExpandStatus(false)


        // Clearing first stops repeated setData calls from stacking duplicate groups.
        mTechItemViewRoot.removeAllViews()
        if (data.riskTechDetails != null && data.riskTechDetails.isNotEmpty()) {
            for (riskTechDetail in data.riskTechDetails) {
                val view = RiskTechItemView(mContext)
                view.setTitle(riskTechDetail.indexType)
                for (innerEntry in riskTechDetail.entryList) {
                    view.addEntry(innerEntry.name, innerEntry.trigger)
                }
                mTechItemViewRoot.addView(view)
            }
        }
    }

    fun addItemView(itemView: RiskTechItemView) {
    }

    /**
     * This runs after the first init block has inflated the layout, so these lookups find their
     * views; it must stay below it.
     */
    init {
        mContext = context
        mToggleView = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout)
        mTitleView = findViewById(R.id.hs_risk_finance_chartitem_toggle_title)
        mLevelIcon = findViewById(R.id.hs_risk_finance_chartitem_toggle_level)
        mTitleFoldView = findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold)
        mToggleArrow = findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow)
        mContentView = findViewById(R.id.hs_risk_finance_chartitem_details_layout)
        mCommentView = findViewById(R.id.hs_risk_finance_chartitem_comment)
        mTechItemViewRoot = findViewById(R.id.hs_risk_tech_item_view_root)
    }

}
