/*
 * Fills the indicator selection popup with one row per name, reusing rows through PopupHolder. The
 * row at mCurrentPos gets medium weight and the primary color, others regular weight and heavy
 * gray. A "new" icon beside 主力趋势 depends on a stored flag chosen by whether the graph's touch
 * index is a minute graph. When the selected row is MACD on a non-minute graph, a switch row shows
 * the MACD cross setting and toggles it, then asks the graph view to redraw.
 */
package com.tencent.portfolio.graphics.view.indicator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.TextWeightStyle
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.view.VerticalGraphViewContract
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockpage.data.StockGraphType
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.utils.TPMmkvUtil

/**
 * mCurrentPos is fixed at construction, and nothing in this class changes which row is
 * highlighted.
 */
open class KlineIndicatorSelectAdapter(
        val myContext: Context,
        private val myItems: List<String>,
        private val mCurrentPos: Int,
        private val iVerticalGraphView: VerticalGraphViewContract.IVerticalGraphView
) : BaseAdapter() {
    var inflater: LayoutInflater =
            LayoutInflater.from(myContext)

    fun itemViewLayoutId(): Int {
        return R.layout.kline_indicator_popupwindow_list_item
    }

    fun selectedItemTxtColor(): Int {
        return SkinResourcesUtils.getColor(R.color.tp_color_primary)
    }

    fun unselectedItemTxtColor(): Int {
        return SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
    }

    override fun getCount(): Int {
        return myItems.size
    }

    override fun getItem(position: Int): String {
        return myItems[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids never tell rows apart.
        return 0
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup?): View? {
        val view: View?
        val holder: PopupHolder
        // A recycled view is reused only if its tag is a PopupHolder; otherwise a new row is
        // inflated and its holder attached as the tag.
        if (v == null || v.tag !is PopupHolder) {
            holder = PopupHolder()
            view = inflater.inflate(itemViewLayoutId(), parent, false)!!
            holder.itemNameTv = view.findViewById(R.id.spinner_popupwindow_listview_item_tv)
            holder.newIconImv = view.findViewById(R.id.new_icon)
            holder.itemNameTv.enableTextViewFontGearX2C(3)
            holder.switchLayout = view.findViewById(R.id.switch_layout)
            holder.switchIcon = view.findViewById(R.id.switch_icon)
            view.tag = holder
        } else {
            view = v
            holder = v.tag as PopupHolder
        }
        val currentItem: String = getItem(position)
        holder.itemNameTv.text = currentItem

        // Read on each bind, so the key follows the graph's current touch index rather than the
        // one at construction.
        val newIconKey = if (StockGraphType.isMinute(iVerticalGraphView.getTouchIndex()))
            "VERTICAL_MINUTE_MFT_NEW_ICON_SHOULD_SHOW" else
            "VERTICAL_DAY_KLINE_MFT_NEW_ICON_SHOULD_SHOW"

        // 主力趋势的新icon的显示控制
        if ("主力趋势" == currentItem && TPMmkvUtil.getBoolean(newIconKey, true)) {
            holder.newIconImv.visibility = View.VISIBLE
        } else {
            holder.newIconImv.visibility = View.GONE
        }

        // 选中项的颜色是tp_color_primary, 其他是tp_color_heavy_gray
        if (position == mCurrentPos) {
            // Each branch sets weight, color and switch visibility, so a recycled row carries none
            // of its earlier styling.
            holder.itemNameTv.setTextWeightStyle(TextWeightStyle.Medium)
            holder.itemNameTv.setTextColor(selectedItemTxtColor())
            // Matched ignoring case, so "macd" also shows the switch.
            if (!StockGraphType.isMinute(iVerticalGraphView.getTouchIndex()) && "MACD".equals(myItems[position], true)) {
                holder.switchLayout.visibility = View.VISIBLE
                setCheckBtnDrawable(holder.switchIcon, StockPageRunningStatus.getInstance().isMacdCrossOn())
            } else {
                holder.switchLayout.visibility = View.GONE
            }
            // Attached on every selected row, even when the switch is hidden; the icon is set from
            // the inverted value rather than read back from the setting.
            holder.switchLayout.setOnClickListener { // 切换
                val isOn = StockPageRunningStatus.getInstance().isMacdCrossOn()
                StockPageRunningStatus.getInstance().setMacdCrossOn(
                        !isOn, true)
                setCheckBtnDrawable(holder.switchIcon, !isOn)
                iVerticalGraphView.requestRender()
            }
        } else {
            holder.itemNameTv.setTextWeightStyle(TextWeightStyle.Regular)
            holder.itemNameTv.setTextColor(unselectedItemTxtColor())
            // Hiding the layout keeps the selected row's click listener out of reach on recycled
            // rows.
            holder.switchLayout.visibility = View.GONE
        }
        return view
    }

    /**
     * True gives the selected drawable and false the unselected one, both from skin resources.
     */
    private fun setCheckBtnDrawable(btn: ImageView, isSelected: Boolean) {
        if (isSelected) {
            btn.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view))
        } else {
            btn.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view))
        }
    }

    /**
     * Its lateinit fields are set only in the inflate branch of getView, before the holder becomes
     * a tag.
     */
    class PopupHolder {
        lateinit var itemNameTv: DesignSpecificationTextView
        lateinit var newIconImv: ImageView
        lateinit var switchLayout: ViewGroup
        lateinit var switchIcon: ImageView
    }
}
