/*
 * A list row inside a bottom-sheet dialog that shows one related ETF and opens that ETF's stock
 * detail page when tapped. Assigning etfData fills the name, code and up to two field rows through
 * updateView. The click handler reads the same etfData, reports the event, routes to the detail
 * page, then dismisses whichever dialog was passed to setCreateAccountDlg. The dialog should be
 * set before the row can be tapped, or the sheet stays open after the jump.
 */
package com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.example.libinterfacemodule.MDMG
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.data.EtfItem
import com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.data.FieldItem
import java.io.Serializable
import java.util.ArrayList
import kotlin.math.abs

/**
 * 跨境相关etf item
 *
 */
class CrossBorderRelatedEtfDlgMainEtfItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    // 相关etf数据
    var etfData: EtfItem? = null
        set(value) {
            // The backing field is stored before updateView, so a later tap routes to the item now
            // shown. Assigning null leaves the previous texts on screen, because updateView skips
            // null.
            field = value
            updateView(field)
        }

    // 相关etf下标
    var rankIndex: Int = 0

    // 是否是相关etf，默认true
    var isRelatedEtf: Boolean = true

    // 相关etf容器
    private var createAccountDlg: BottomSheetDialog? = null

    private val etfNameTv: DesignSpecificationTextView
    private val etfStockCode: DesignSpecificationTextView
    private val field1ValueTv: DesignSpecificationTextView
    private val field2ValueTv: DesignSpecificationTextView
    private val field1LabelTv: DesignSpecificationTextView
    private val field2LabelTv: DesignSpecificationTextView

    init {
        // Inflates with attachToRoot true, so the findViewById calls below find the children
        // inside this view; these lookups must come after the inflate.
        LayoutInflater.from(context).inflate(
            R.layout.create_account_popup_main_content_viewpager_related_etf,
            this,
            true
        )
        etfNameTv = findViewById(R.id.etf_name_tv)
        etfStockCode = findViewById(R.id.etf_stockcode_tv)
        field1ValueTv = findViewById(R.id.field_1_value_tv)
        field2ValueTv = findViewById(R.id.field_2_value_tv)
        field1LabelTv = findViewById(R.id.field_1_label_tv)
        field2LabelTv = findViewById(R.id.field_2_label_tv)

        setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.cross_broder_etf_list_item_click")
            // The report event fires even with no data; without an item the tap only reports and
            // does nothing else.
            etfData?.let { etf ->
                val params = Bundle()
                val baseStockData = BaseStockData(etf.name, etf.code, "")
                val list = ArrayList<BaseStockData>().apply {
                    add(baseStockData)
                }
                // A one-element list with current index 0 makes the detail page open on this ETF.
                params.putSerializable("simpledatalist", list as Serializable)
                params.putInt("current", 0)
                val url = "qqstock://StockDetail?"
                RouterFactory.getInstance().jumpToSchemeWithCodes(
                    context,
                    url,
                    params,
                    102,
                    101
                )
                // Dismissed only after the jump is requested; with no dialog set this is a no-op.
                createAccountDlg?.dismiss()
            }
        }
    }

    fun getCreateAccountDlg(): BottomSheetDialog? {
        return createAccountDlg
    }

    fun setCreateAccountDlg(createAccountDlg: BottomSheetDialog?) {
        this.createAccountDlg = createAccountDlg
    }

    private fun updateView(data: EtfItem?) {
        data?.let { etf ->
            etfNameTv.text = etf.name
            // Drops a leading "sh" or "sz", e.g. "sh510300" shows as "510300"; any other code is
            // shown unchanged.
            etfStockCode.text = if (etf.code.startsWith("sh") || etf.code.startsWith("sz")) {
                etf.code.substring(2)
            } else {
                etf.code
            }
            // Only the first two fields are shown. A null or empty list leaves the field views
            // with whatever text they had before.
            etf.fieldList?.let { fieldList ->
                if (fieldList.isNotEmpty()) {
                    field1LabelTv.text = fieldList[0].name
                    // The formatter is chosen by the field's label: "投资占比" gets a percent sign,
                    // and any other label is formatted as turnover.
                    field1ValueTv.text = if (fieldList[0].name == "投资占比") {
                        formatInvestRatioField(fieldList[0].value)
                    } else {
                        formatCjeField(fieldList[0].value)
                    }
                    // With a single field, the second label and value are left untouched.
                    if (fieldList.size >= 2) {
                        field2LabelTv.text = fieldList[1].name
                        val pChange = TNumber.stringToNumberWithDotNum(fieldList[1].value, 2)
                        field2ValueTv.text = if (pChange.isNormal) {
                            field2ValueTv.setTextColor(
                                when {
                                    // Values within ESP of zero get the flat colour, e.g.
                                    // 0.000001; values above ESP rise and the rest decline.
                                    abs(pChange.doubleValue) < ESP -> SkinResourcesUtils.getColor(R.color.tp_color_ping)
                                    pChange.doubleValue > ESP -> getRiseColor()
                                    else -> getDeclineColor()
                                }
                            )
                            pChange.toPStringP()
                        } else {
                            field2ValueTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_ping))
                            "--"
                        }
                    }
                }
            }
        }
    }

    /**
     * 涨的颜色
     */
    private fun getRiseColor() = if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
        // Show mode 0 maps a rise to red; any other mode maps it to green. getDeclineColor mirrors
        // this.
        SkinResourcesUtils.getColor(R.color.tp_color_red)
    } else {
        SkinResourcesUtils.getColor(R.color.tp_color_green)
    }

    /**
     * 跌的颜色
     */
    private fun getDeclineColor() = if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
        SkinResourcesUtils.getColor(R.color.tp_color_green)
    } else {
        SkinResourcesUtils.getColor(R.color.tp_color_red)
    }

    /**
     * 格式化投资占比字段
     */
    private fun formatInvestRatioField(fieldValue: String): String {
        // No parsing is done, so "12.3" becomes "12.3%" and non-numeric text passes through.
        return "$fieldValue%"
    }

    /**
     * 格式化成交额字段
     */
    private fun formatCjeField(fieldValue: String): String {
        return try {
            val value = fieldValue.toDouble()
            if (value >= 10000) {
                String.format("%.2f亿", value / 10000)
            } else {
                String.format("%.2f万", value)
            }
        } catch (e: Exception) {
            "--"
        }
    }

    companion object {
        /**
         * Tolerance for treating a change as zero, compared against the parsed double.
         */
        private const val ESP = 1e-5f
    }

}
