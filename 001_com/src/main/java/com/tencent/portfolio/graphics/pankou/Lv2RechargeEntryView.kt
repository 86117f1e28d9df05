/*
 * A centered horizontal bar that inflates a layout with a text view, a clickable content area and
 * a close view, and takes its text from Level2ExpiredNotice. Tapping the content calls
 * Level2ExpiredNotice.jumpToLevelTwoPayActivity and reports a click event. Tapping close calls
 * Level2ExpiredNotice.clickClose and reports a separate event. updateView runs once in init, and
 * owners can call it again.
 */
package com.tencent.portfolio.graphics.pankou

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.operation.level2.Level2ExpiredNotice

class Lv2RechargeEntryView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    val contentTv: DesignSpecificationTextView
    val closeView: View

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context) : this(context, null)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.lv2_recharge_entry_view_layout, this, true)

        contentTv = findViewById(R.id.content_tv)
        findViewById<View>(R.id.content_ll).setOnClickListener {
            // The jump needs an Activity; with any other context no screen opens, but the click
            // event is still reported.
            if (context is Activity) {
                Level2ExpiredNotice.jumpToLevelTwoPayActivity(context)
            }
            MDMG.getBossReportComponent().reportEvent("jichu.hslv2.stockdetail_pankou_renew_click")
        }

        // closeView is public, and this class does not change its own visibility when close is
        // tapped.
        closeView = findViewById<View>(R.id.lv2_close)
        closeView.setOnClickListener {
            Level2ExpiredNotice.clickClose()
            MDMG.getBossReportComponent().reportEvent("jichu.hslv2.stockdetail_pankou_renew_close_click")
        }

        updateView()
    }

    fun updateView() {
        // When canShow is false the text is left as it was, so a later call never clears a tip
        // that is already shown.
        if (Level2ExpiredNotice.canShow()) {
            contentTv.text = Level2ExpiredNotice.getStockTips()
        }
    }
}
