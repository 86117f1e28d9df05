/*
 * Shows the full history hot spot list as a column of timeline rows. onCreate inflates the layout
 * and sets the back button to finish the screen. It then reads the HsPlateHotSpotData from the
 * launching intent and builds one HsPlateHotSpotItemView for each item. initView depends on
 * readIntentData having run first, because it reads the field that readIntentData sets. The two
 * overridden hooks report activity results and new intents to MethodMonitor before the default
 * handling runs.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotspot.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.stockdetails.block.kandian.hotspot.HsPlateHotSpotData
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * 历史热点全覆盖
 */
class HsPlateAllHotSpotActivity : TPBaseActivity() {

    companion object {
        /**
         * This is the extra key under which the launcher must put a serializable
         * HsPlateHotSpotData.
         */
        const val INTENT_HOT_SPOT_DATA = "hot_spot_data"
    }

    private lateinit var mContentRoot: ViewGroup
    private lateinit var mBackBtn: View

    /**
     * This stays null when the extra is missing or of another type, and in that case the screen
     * shows no rows.
     */
    private var mHotSpotData: HsPlateHotSpotData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.stockdetails_hs_pt_kandian_all_hotspot)

        mContentRoot = findViewById<ViewGroup>(R.id.item_root)
        mBackBtn = findViewById<View>(R.id.qqsotck_common_back_btn)
        mBackBtn.setOnClickListener{
            finish()
        }

        readIntentData()
        initView()
    }

    private fun readIntentData() {
        try {
            // A value of the wrong type throws ClassCastException, which is caught and printed, so
            // onCreate carries on.
            mHotSpotData = intent.getSerializableExtra(INTENT_HOT_SPOT_DATA) as HsPlateHotSpotData?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        // Clears the container so that it holds only the rows built here.
        mContentRoot.removeAllViews()

        if (mHotSpotData != null) {
            val total = mHotSpotData!!.hotSpotList.size
            for (i in 0 until total) {
                val itemView = HsPlateHotSpotItemView(this)
                // The first and last flags let each row hide its outer divider. A list of size 1
                // makes i == 0 both first and last, so both dividers are hidden.
                val isFirst = i == 0
                val isLast = i == mHotSpotData!!.hotSpotList.size - 1
                itemView.updateData(isFirst, isLast, mHotSpotData!!.hotSpotList[i])

                mContentRoot.addView(itemView)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
