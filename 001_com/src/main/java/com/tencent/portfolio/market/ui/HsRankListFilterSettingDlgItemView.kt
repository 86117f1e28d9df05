/*
 * A check row for the filter dialog made of a label, a check icon and an optional bottom divider,
 * set up from XML attributes. A click offers the flipped state to checkedListener and keeps it
 * only if the listener returns true, while updateCheckBtnStatus sets the state from code without
 * notifying anyone.
 */
package com.tencent.portfolio.market.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class HsRankListFilterSettingDlgItemView @JvmOverloads constructor(
    context: Context, 
    attrs:AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    interface OnCheckedListener {
        fun onCheckChanged(newCheckedState: Boolean): Boolean
    }

    /**
     * Defaults used when the view is created without attributes or when an attribute is missing.
     */
    private var marketName: String = "沪深主板"
    private var marketChecked: Boolean = true
    private var showBottomDivider: Boolean = true

    /**
     * Returns the stored state, which both clicks and updateCheckBtnStatus keep up to date.
     */
    fun checked(): Boolean {
        return marketChecked
    }

    private val marketTv: DesignSpecificationTextView
    private val marketCheckBtn: ImageView
    private val bottomDividerLine: View

    // 监听 checked 状态的改变情况，通过返回true/false，来决定是否对 marketChecked 变量的状态进行更新
    var checkedListener: OnCheckedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.market_hs_filter_setting_dlg_market_item_view, this, true)
        marketTv = findViewById(R.id.market_tv)
        marketCheckBtn = findViewById(R.id.market_check_btn)
        bottomDividerLine = findViewById(R.id.bottom_divider_line)

        // Attributes are read before setupView so that the label, the icon and the divider use the
        // XML values.
        initAttrs(attrs)
        setupView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HsRankListFilterSettingDlgItemView)
            // A missing marketName string falls back to the same default label.
            marketName = typedArray.getString(R.styleable.HsRankListFilterSettingDlgItemView_marketName) ?: "沪深主板"
            marketChecked = typedArray.getBoolean(R.styleable.HsRankListFilterSettingDlgItemView_marketChecked, true)
            showBottomDivider = typedArray.getBoolean(R.styleable.HsRankListFilterSettingDlgItemView_showBottomDivider, true)
            // The typed array is recycled once all three values have been read.
            typedArray.recycle()
        }
    }

    private fun setupView() {
        marketTv.text = marketName
        updateCheckBtnStatus(marketChecked)
        bottomDividerLine.visibility = if (showBottomDivider) View.VISIBLE else View.GONE

        setOnClickListener {
            val tmpNewState = !marketChecked

            // With no listener the result is false, so clicks never change the state.
            val listenerRet = checkedListener?.onCheckChanged(tmpNewState) ?: false
            if (listenerRet) {
                marketChecked = tmpNewState

                updateCheckBtnStatus(marketChecked)
            }
        }
    }

    /**
     * Sets the state and picks the icon through SkinResourcesUtils; it does not call
     * checkedListener, so the dialog uses it to keep items in step without triggering their
     * handlers.
     */
    fun updateCheckBtnStatus(checkedState : Boolean) {
        marketChecked = checkedState

        if (marketChecked) {
            marketCheckBtn.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view))
        } else {
            marketCheckBtn.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view))
        }
    }
}
