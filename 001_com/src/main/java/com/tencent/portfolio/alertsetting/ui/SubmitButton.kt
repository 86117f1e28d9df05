/*
 * A Button that records, for each setting key, whether that setting has changed, and styles itself
 * from those records. It is clickable, with the clickable skin background, while at least one key
 * is true. Otherwise it is unclickable, with the unclickable background. Callers report changes
 * through setChangeState, using the companion keys. Setting a key again overwrites its earlier
 * state, and every call restyles the button at once.
 */
package com.tencent.portfolio.alertsetting.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class SubmitButton : Button {
    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
    }

    /**
     * Starts empty. updateSubmitButtonBg on an empty map leaves anyChanged false and disables the
     * button.
     */
    private val changeStateMap = HashMap<String, Boolean>()

    fun setChangeState(changeSetting: String, stateChange: Boolean) {
        changeStateMap[changeSetting] = stateChange
        updateSubmitButtonBg()
    }

    fun updateSubmitButtonBg() {
        var anyChanged = false
        // Stops after the first true value. For example, {price_up_to=false, gong_gao=true} gives
        // true; setting gong_gao back to false disables the button again.
        for ((key, value) in changeStateMap) {
            if (anyChanged) {
                break
            }
            anyChanged = value
        }

        if (!anyChanged) { // 不可点击
            background = SkinResourcesUtils.getDrawable(com.example.bizsettingmodule.R.drawable.alert_setting_navigation_bar_unclickabled_bg)
            isClickable = false
        } else { // 可点击
            background = SkinResourcesUtils.getDrawable(com.example.bizsettingmodule.R.drawable.alert_setting_navigation_bar_clickabled_bg)
            isClickable = true
        }
    }

    companion object {
        // 价格提醒
        const val PRICE_UP_TO = "price_up_to"
        const val PRICE_DOWN_TO = "price_down_to"
        // 涨跌幅提醒
        const val PERCENT_TO = "percent_to"
        const val PERCENT_INCREASE_TO = "percent_increase_to"
        const val PERCENT_DECREASE_TO = "percent_decrease_to"
        // 特色数据提醒
        const val GONG_GAO = "gong_gao"
        const val YAN_BAO = "yan_bao"
        const val JING_ZHI = "jing_zhi"
        // 收益率提醒
        const val SHOU_YI_LV = "shou_yi_lv"
        // 建议
        const val SUO_PING_DING_PAN = "suo_ping_ding_pan"
    }
}
