/*
 * Builds one checkable row for a filter-setting dialog, with a label, a check image, a row of tag
 * labels and an optional bottom divider. Construction inflates the layout, reads the XML
 * attributes into fields, then setupView applies them, so the attributes must be read first.
 * Tapping the row flips the checked state, redraws the image and notifies checkedListener.
 * updateCheckBtnStatus sets the state from outside without notifying anyone.
 */
package com.tencent.portfolio.market.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class HsRankListFilterSettingDlgOtherItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        private const val TAG_SEP = ","
        /**
         * Converted from 4dp to pixels once, when the companion object is first initialised.
         */
        private val TAG_MARGIN_LEFT = JarEnv.dip2pix(4f)
    }

    private var itemName = "不看ST主板" // 这一项的文字
    private var itemChecked = true   // 是否被选中，状态
    private val tagList = mutableListOf<String>()  //	Tag 列表，多个tag，使用","分割
    private var showBottomDivider = true  // 底部分割线是否显示
    /**
     * Called only on taps, not when updateCheckBtnStatus is called directly.
     */
    var checkedListener: OnCheckedListener? = null
    private val descTv: DesignSpecificationTextView
    private val checkBtn: ImageView
    private val tagContainer: LinearLayout
    private val bottomDividerLine: View

    init {
        LayoutInflater.from(context).inflate(R.layout.market_hs_filter_setting_dlg_other_item_view, this, true)
        descTv = findViewById(R.id.desc_tv)
        checkBtn = findViewById(R.id.check_btn)
        tagContainer = findViewById(R.id.tag_container)
        bottomDividerLine = findViewById(R.id.bottom_divider_line)

        initAttrs(attrs)

        // Must follow initAttrs, because setupView reads the fields it fills.
        setupView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.HsRankListFilterSettingDlgOtherItemView)
                .apply {
                    itemName = getString(R.styleable.HsRankListFilterSettingDlgOtherItemView_itemName) ?: "不看ST股"
                    itemChecked = getBoolean(R.styleable.HsRankListFilterSettingDlgOtherItemView_itemChecked, true)
                    // "A,B" yields two tags, and an empty string yields one empty tag.
                    getString(R.styleable.HsRankListFilterSettingDlgOtherItemView_itemTags)?.let { tags ->
                        tags.split(TAG_SEP).forEach { tagList.add(it) }
                    }
                    showBottomDivider = getBoolean(R.styleable.HsRankListFilterSettingDlgOtherItemView_showBottomDivider, true)
                    // Returns the TypedArray to its pool, so it must come after every read.
                    recycle()
                }
    }

    private fun setupView() {
        descTv.text = itemName
        updateCheckBtnStatus(itemChecked)
        createTagView()
        bottomDividerLine.visibility = if (showBottomDivider) View.VISIBLE else View.GONE

        setOnClickListener {
            itemChecked = !itemChecked
            updateCheckBtnStatus(itemChecked)
            checkedListener?.onCheckChanged(itemChecked)
        }
    }

    /**
     * The stored value is what the next tap inverts, so setting false here makes that tap check
     * the row.
     */
    fun updateCheckBtnStatus(checked: Boolean) {
        itemChecked = checked
        if (checked) {
            checkBtn.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view))
        } else {
            checkBtn.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view))
        }
    }

    private fun createTagView() {
        // Clearing first keeps repeated calls from duplicating tags.
        tagContainer.removeAllViews()
        tagList.forEachIndexed { index, s ->
            val textView = DesignSpecificationTextView(context).apply {
                this.text = s
                setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
                background = SkinResourcesUtils.getDrawable(R.drawable.market_hs_filter_setting_dlg_item_tag_bg)
            }
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Margins only go between tags, so three tags get two 4dp gaps and the first sits
            // flush.
            if (index > 0) {
                lp.leftMargin = TAG_MARGIN_LEFT
            }
            tagContainer.addView(textView, lp)
        }
    }


    interface OnCheckedListener {
        fun onCheckChanged(newState: Boolean)
    }
}
