/*
 * Shows a button labelled with the current record level ("5档" or "10档") and opens a
 * TransformersTip popup for switching between five and ten records. The level is held in two
 * places that must agree: the private mode, which picks the popup row to highlight on click, and
 * the shared StockPageRunningStatus panKouLevel, which initBtnText and the popup handlers read. A
 * row tap reports an event, changes both through downgradeToFiveRecord or upgradeToFiveRecord,
 * sends a local broadcast and then notifies hqLevelSwitchListener. When canUseHsLevel2 is false,
 * only the five-record label is shown, and the ten row opens a pay page instead.
 */
package com.tencent.portfolio.graphics.pankou.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.pay.PayComponent
import com.sd.router.RouterFactory
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.TextWeightStyle
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.transformerstip.TransformersTip
import com.tencent.portfolio.widget.IconfontTextView

class HandicapHqLevelSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var popup: TransformersTip? = null
    private val lightingIcon: IconfontTextView
    private val btnTv: DesignSpecificationTextView
    /**
     * The TEN_RECORD default is overwritten straight away, because init calls initBtnText and both
     * of its branches set mode.
     */
    private var mode = TEN_RECORD
    /**
     * Supplies stockCodeStr to the switch broadcasts; while it is null, the stock code extra is
     * null.
     */
    var stockData: BaseStockData? = null
    /**
     * Both lateinit fields are assigned only in the popup's initView, so initPopup5Record and
     * initPopup10Record throw UninitializedPropertyAccessException if they run first.
     */
    lateinit var mPopup5RecordTv: DesignSpecificationTextView
    lateinit var mPopup10RecordTv: DesignSpecificationTextView
    interface HqLevelSwitchListener {
        fun onRecordLevelChanged(level: Int)
    }

    /**
     * Called only after a level change made from the popup, never from updateMode or initBtnText.
     */
    var hqLevelSwitchListener: HqLevelSwitchListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.graph_handicap_hq_level_switch_view, this, true)
        lightingIcon = findViewById(R.id.lighting_icon)
        btnTv = findViewById(R.id.btn_tv)
        btnTv.setOnClickListener { onClickBtn() }
        initView()
    }

    private fun initView() {
        initBtnText()
    }

    /**
     * Stores mode even without the right, so the label then reads "5档" while a click still
     * highlights the row that matches the stored mode.
     */
    fun updateMode(mode: Int){
        this.mode = mode
        if (canUseHsLevel2()) {
            btnTv.text = if (mode == TEN_RECORD) "10档" else "5档"

        } else {
            btnTv.text = "5档"
        }
    }

    fun initBtnText() {
        if (canUseHsLevel2()){
            initUIForLevelTwo()
        } else {
            initUIForLevelOne()
        }
    }

    private fun initPopup() {
         // A new tip is built on every button click, so any tip still showing is dismissed first
         // rather than left on screen without a reference.
         popup?.run {
             if(isShowing) {
                 dismissTip()
             }
         }
        popup = object : TransformersTip(this@HandicapHqLevelSwitchView, R.layout.handicap_pankou_switch_view_popup) {
            override fun initView(contentView: View) {
                mPopup5RecordTv = contentView.findViewById(R.id.pankou_five_record_tv)
                mPopup10RecordTv = contentView.findViewById(R.id.pankou_ten_record_tv)
                mPopup5RecordTv.setOnClickListener {
                    MDMG.getBossReportComponent().reportEvent(if (canUseHsLevel2()) "hq.gegu_xiangqingye.hs_pankou_lv1_bubble_five" else "hq.gegu_xiangqingye.hs_pankou_lv2_bubble_five")
                    onPopup5RecordClicked()
                    dismissTip()
                }
                contentView.findViewById<View>(R.id.pankou_ten_record_root).setOnClickListener {
                    MDMG.getBossReportComponent().reportEvent(if (canUseHsLevel2()) "hq.gegu_xiangqingye.hs_pankou_lv1_bubble_ten" else "hq.gegu_xiangqingye.hs_pankou_lv2_bubble_ten")
                    onPopup10RecordClicked()
                    dismissTip()
                }
                // The level-two icon on the ten row appears only for users without the right,
                // beside the row that leads them to the pay page.
                contentView.findViewById<View>(R.id.level2_icon).visibility = if (canUseHsLevel2()) View.GONE else View.VISIBLE
            }
        }
    }

    private fun showPopup() {
        initPopup()
        popup?.run {
            // 气泡与箭头的位置标志，取值为TransformersTip定义的组合值
            tipGravity = 272
            arrowGravity = 257
            bgColor = SkinResourcesUtils.getColor(R.color.tp_color_content_layer)
            shadowColor =  Color.parseColor("#08000000")
            shadowSizeDp = 8
            arrowHeightDp = 6
            radiusDp = 4
            arrowOffsetXDp = 0
            arrowOffsetYDp = 0
            shadowSizeDp = 6
            tipOffsetXDp = 0
            tipOffsetYDp = 0
            isBackgroundDimEnabled = true
            isDismissOnTouchOutside = true
            show()

        }
    }

    /**
     * 权益用户点击5档：当前为10档时降级到5档。
     */
    internal fun onPopup5RecordClicked() {
        // Users without the right get no change here; the five row only dismisses the tip.
        if (!canUseHsLevel2()) {
            return
        }
        // Acts only when the shared level is ten; if it is already five, nothing changes and the
        // listener is not called.
        if (tenRecordForHsLevel2()) {
            initPopup5Record()
            downgradeToFiveRecord()
            hqLevelSwitchListener?.onRecordLevelChanged(FIVE_RECORD)
        }
    }

    /**
     * 非权益用户点击10档，弹出权益购买页。权益用户点击10档，当前为5档时升级到10档。
     */
    internal fun onPopup10RecordClicked() {
        // With the right, tapping ten while already at ten does nothing; otherwise the rows are
        // restyled, the state and broadcast change, and the listener hears TEN_RECORD last.
        if (canUseHsLevel2()) {
            if (tenRecordForHsLevel2()) {
                return
            }

            initPopup10Record()
            upgradeToFiveRecord()
            hqLevelSwitchListener?.onRecordLevelChanged(TEN_RECORD)
        } else {
            // Passing 1000 selects the A-share route "index" inside jumpToLevelTwoPayActivity.
            jumpToLevelTwoPayActivity(1000)
        }
    }


    private fun initPopup5Record() {
        mPopup5RecordTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
        mPopup5RecordTv.setTextWeightStyle(TextWeightStyle.Medium)
        mPopup10RecordTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
        mPopup10RecordTv.setTextWeightStyle(TextWeightStyle.Regular)
    }

    private fun initPopup10Record() {
        mPopup5RecordTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
        mPopup5RecordTv.setTextWeightStyle(TextWeightStyle.Regular)
        mPopup10RecordTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
        mPopup10RecordTv.setTextWeightStyle(TextWeightStyle.Medium)
    }

    private fun onClickBtn() {
        // Any mode other than TEN_RECORD, including values passed to updateMode, takes the
        // five-record path.
        if (mode == TEN_RECORD) {
            onClickTenRecordBtn()
        } else {
            onClickFiveRecordBtn()
        }
    }

    private fun tenRecordForHsLevel2(): Boolean {
        // Only the value 1 counts as ten records; 0, which downgradeToFiveRecord writes, and any
        // other value count as five.
        return StockPageRunningStatus.getInstance().panKouLevel == 1

    }


    /**
     * 最初的一档模式，只有5档，也没有权益
     */
    private fun initUIForLevelOne() {
        mode = FIVE_RECORD
        btnTv.text = "5档"
        lightingIcon.visibility = GONE
    }

    /**
     * 从10档降级到5档
     */
    private fun downgradeToFiveRecord() {
        mode = FIVE_RECORD
        btnTv.text = "5档"
        // The shared level is written before the broadcast, so a receiver that reads
        // StockPageRunningStatus sees the new level.
        StockPageRunningStatus.getInstance().setPanKouLevel(0, true)

        //发送通知 -- 降级到5档相关逻辑
        val intent = Intent("ACTION_HS_LEVEL2_PANKOU_LEVEL_SWITCH").apply {
            putExtra("BUNDLE_HS_LEVEL2_PANKOU_LEVEL_STOCKCODE", stockData?.stockCodeStr)
            putExtra("BUNDLE_HS_LEVEL2_PANKOU_LEVEL_UPGRADE", false)
            // The hash code tells receivers which view instance sent the switch.
            putExtra("BUNDLE_HS_LEVEL2_PANKOU_LEVEL_HASHCODE", hashCode())
        }
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent)
    }

    /**
     * 从5档升级到10档
     */
    private fun upgradeToFiveRecord() {
        mode = TEN_RECORD
        btnTv.text = "10档"
        StockPageRunningStatus.getInstance().setPanKouLevel(1, true)
        //发送通知 -- 升级到10档相关逻辑
        val intent = Intent("ACTION_HS_LEVEL2_PANKOU_LEVEL_SWITCH").apply {
            putExtra("BUNDLE_HS_LEVEL2_PANKOU_LEVEL_STOCKCODE", stockData?.stockCodeStr)
            putExtra("BUNDLE_HS_LEVEL2_PANKOU_LEVEL_UPGRADE", true)
            putExtra("BUNDLE_HS_LEVEL2_PANKOU_LEVEL_HASHCODE", hashCode())
        }
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent)
    }

    /**
     * 权益用户逻辑：二档模式，按当前档位显示10档或5档
     */
    private fun initUIForLevelTwo() {
        // Mode and label follow the shared level, so a switch made by another instance shows up
        // here when initBtnText runs again.
        if (tenRecordForHsLevel2()) {
            mode = TEN_RECORD
            btnTv.text = "10档"
        } else {
            mode = FIVE_RECORD
            btnTv.text = "5档"
        }
        lightingIcon.visibility = VISIBLE
    }

    /**
     * 当前为10档时弹出档位选择框
     */
    private fun onClickTenRecordBtn() {
        showPopup()
        // The highlight is applied after showPopup, so the tip's initView must already have set
        // the lateinit row views by this point.
        initPopup10Record()
    }

    /**
     * 当前为5档时弹出档位选择框
     */
    private fun onClickFiveRecordBtn() {
        showPopup()
        initPopup5Record()
    }


    /**
     *1000:2档行情支付页，1001:港股2档行情支付页
     */
    private fun jumpToLevelTwoPayActivity(payType: Int) {
        val urlPath = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.level2")
        val bundle = Bundle().apply {
            putString("shyPageFrameUrl", urlPath)
            // Only 1000 selects the "index" route; every other value falls through to the
            // "index?market=hk" route with 1001.
            if (payType == 1000) {
                putString("shyRouterUrl", "index")
                putInt("pay_type_param_constant",1000)
            } else {
                putString("shyRouterUrl", "index?market=hk")
                putInt("pay_type_param_constant",1001)
            }
            putString("shyAppID", "com.tencent.shy.level2")
        }
        RouterFactory.getInstance().jumpToSchemeWithCodes(context,"qqstock://SHY",bundle,102, 110)
    }

    /**
     * 是否拥有沪深Level2权限
     */
    internal fun canUseHsLevel2(): Boolean {
        // The pay component is asked on every call and nothing is cached, so each check sees the
        // current answer.
        return MDMG.getComponent(PayComponent::class.java).b()
    }

    companion object{
        const val FIVE_RECORD = 0
        const val TEN_RECORD = 1
    }
}
