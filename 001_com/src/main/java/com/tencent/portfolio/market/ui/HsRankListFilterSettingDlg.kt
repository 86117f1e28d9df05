/*
 * Builds a bottom-sheet dialog for editing the rank-list filter: four sub-market check items, an
 * "all" item above them, and two extra on/off filters. The constructor takes a snapshot of the
 * saved state from HsRankListFilterUtil getters and StockPageRunningStatus into the org* fields,
 * copies it into the cur* fields, and wires the views. Clicks then edit only the cur* values, with
 * the market choices kept as one bit per item in curMarketCheckedFlag. Confirm writes back only
 * the entries that differ from the snapshot and then notifies the listener, while close and cancel
 * just dismiss and drop the edits. Showing the dialog and each click are reported as events whose
 * keys depend on from.
 */
package com.tencent.portfolio.market.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.example.libinterfacemodule.MDMG
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.market.IRankListFilterChangeListener
import com.tencent.portfolio.market.util.HsRankListFilterUtil
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.widget.IconfontTextView

class HsRankListFilterSettingDlg(
    context: Context, 
    private val filterChangeListener: IRankListFilterChangeListener?,
    private val from: Int
) {
    companion object {
        /**
         * Lets Java callers use HsRankListFilterSettingDlg.newInstance(...) without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(context: Context, filterChangeListener: IRankListFilterChangeListener?, from: Int): HsRankListFilterSettingDlg {
            // The constructor already inflates and wires the whole dialog; it becomes visible only
            // when showDlg is called.
            return HsRankListFilterSettingDlg(context, filterChangeListener, from)
        }
        const val FROM_HQ_HS_TAB: Int = 0

        const val FROM_HQ_HS_SECOND_PAGE: Int = 1

        // 二进制0000 1111 标识沪深所有市场都已经被选中
        private const val HS_ALL_CHECKED_MASK_FLAG = 0X0000000F
    }

    // 根据界面显示的来源进行区分
    private fun dlgShowEvent(): String {
        // Any from other than FROM_HQ_HS_TAB, not only FROM_HQ_HS_SECOND_PAGE, gets the
        // second-page key; every event getter below makes the same split.
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_show"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_show"
    }

    private fun clickAllHsEvent(): String {
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_all_hs_clicked"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_all_hs_clicked"
    }

    private fun clickHsMainEvent(): String {
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_hs_main_clicked"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_hs_main_clicked"
    }

    private fun clickCybEvent(): String {
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_cyb_clicked"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_cyb_clicked"
    }

    private fun clickKcbEvent(): String {
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_kcb_clicked"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_kcb_clicked"
    }

    private fun clickBjsEvent(): String {
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_bjs_clicked"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_bjs_clicked"
    }

    private fun clickNoStEvent(): String {
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_no_st_clicked"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_no_st_clicked"
    }

    private fun clickNoNewStockEvent(): String {
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_no_new_stock_clicked"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_no_new_stock_clicked"
    }

    private fun clickCancelEvent(): String {
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_cancel_clicked"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_cancel_clicked"
    }

    private fun clickOkEvent(): String {
        return if (from == FROM_HQ_HS_TAB)
            "hq.hstab.filter_dlg_ok_clicked"
        else
            "hq.remenbangdan_huadong_liebiaoye.filter_dlg_ok_clicked"
    }

    /**
     * idx follows the order of marketItemViewList, from hsMainItem at 0 to bjItem at 3; any other
     * index gives an empty key, and the caller then skips the report.
     */
    private fun clickMarketEvent(idx: Int): String {
        return when (idx) {
            0 -> clickHsMainEvent()
            1 -> clickCybEvent()
            2 -> clickKcbEvent()
            3 -> clickBjsEvent()
            else -> ""
        }
    }

    /**
     * Created before the init block runs, because property initializers and init blocks execute in
     * the order they appear.
     */
    private val dlg = BottomSheetDialog(context)

    private val marketItemViewList = mutableListOf<HsRankListFilterSettingDlgItemView>()

    /**
     * Snapshot of the saved extra filters taken when the dialog opens; onConfirmBtnClicked
     * compares against it so that unchanged settings are not written again.
     */
    private val orgNoStFlag: Boolean
    private val orgNoNewStockFlag: Boolean

    /**
     * Same kind of snapshot for the markets, as a bit set; it is filled at the end of
     * initMarketFlag.
     */
    private var orgMarketCheckedFlag = 0
    /**
     * Bit k set means the item at index k of marketItemViewList is checked; clicks edit this value
     * and confirm reads it.
     */
    private var curMarketCheckedFlag = 0

    /**
     * Working copies of the extra filters, changed only by the two other-item listeners.
     */
    private var curNoStFlag: Boolean
    private var curNoNewStockFlag: Boolean

    private val allHsItem: HsRankListFilterSettingDlgItemView
    private val hsMainItem: HsRankListFilterSettingDlgItemView
    private val cybItem: HsRankListFilterSettingDlgItemView
    private val kcbItem: HsRankListFilterSettingDlgItemView
    private val bjItem: HsRankListFilterSettingDlgItemView
    private val noStItem: HsRankListFilterSettingDlgOtherItemView
    private val no5DayNewStockItem: HsRankListFilterSettingDlgOtherItemView

    private val closeBtn: IconfontTextView
    private val cancelBtn: DesignSpecificationTextView
    private val confirmBtn: DesignSpecificationTextView

    init {
        orgNoStFlag = StockPageRunningStatus.getInstance().isHsListFilterNoStEnabled
        orgNoNewStockFlag = StockPageRunningStatus.getInstance().isHsListFilterNo5DayStockEnabled

        curNoStFlag = orgNoStFlag
        curNoNewStockFlag = orgNoNewStockFlag

        val dlgView = LayoutInflater.from(context).inflate(R.layout.market_hs_ranklist_filter_setting_layout, null)
        dlg.setContentView(dlgView)

        // Clears the sheet container's own background so that only the inflated layout's drawing
        // is visible; design_bottom_sheet exists only after setContentView.
        dlg.window?.findViewById<View>(R.id.design_bottom_sheet)?.background = ColorDrawable(Color.TRANSPARENT)

        // After setContentView, dlgView.parent is the sheet container, and
        // BottomSheetBehavior.from throws if the view carries no such behavior, so this line must
        // follow setContentView.
        val behavior = BottomSheetBehavior.from(dlgView.parent as View)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // With hiding and dragging turned off, swipe gestures cannot collapse or hide the sheet,
        // so it stays fully expanded.
        behavior.isHideable = false
        behavior.isDraggable = false

        allHsItem = dlgView.findViewById(R.id.all_hs_chk_btn)
        hsMainItem = dlgView.findViewById(R.id.all_hs_main_item_view)
        cybItem = dlgView.findViewById(R.id.cyb_item_view)
        kcbItem = dlgView.findViewById(R.id.kcb_item_view)
        bjItem = dlgView.findViewById(R.id.bj_item_view)
        noStItem = dlgView.findViewById(R.id.no_st_item_view)
        no5DayNewStockItem = dlgView.findViewById(R.id.no_5day_new_stock_item_view)

        closeBtn = dlgView.findViewById(R.id.close_btn)
        cancelBtn = dlgView.findViewById(R.id.cancel_btn)
        confirmBtn = dlgView.findViewById(R.id.confirm_btn)

        // initMarketFlag must run first, because initAllHsCheckBox reads curMarketCheckedFlag to
        // draw the "all" item and orgMarketCheckedFlag is copied from it.
        initMarketFlag()
        initAllHsCheckBox()
        initHsSubMarketCheckBox()
        initOtherFilterCheckBox()
        initOpBtn(dlgView)
    }

    // 初始化各个市场按钮的状态标志位
    private fun initMarketFlag() {
        // Example: if only the getters at indices 0 and 2 return true, the flag becomes 0001 or
        // 0100 = 0101 (5), and the snapshot takes the same value.
        val fArrayLen = HsRankListFilterUtil.getMarketGetStateFuncArray().size
        for (k in 0 until fArrayLen) {
            val getMarketStatusFunc = HsRankListFilterUtil.getMarketGetStateFuncArray()[k]
            if (getMarketStatusFunc()) {
                // 通过按位或方式存储每个市场的选中状态： 0 -> 未选中， 1 -> 已选中   0001: 沪深主板， 0010: 创业板, 0100: 科创板， 1000: 北交所
                // 比如：
                // 1011 -> 沪深主板、创业板、北交所，选中; 科创板未选中
                curMarketCheckedFlag = curMarketCheckedFlag or (1 shl k)
            }
        }
        orgMarketCheckedFlag = curMarketCheckedFlag
    }

    // item 上面添加一个“全部”选项，即 沪深主板、创业板、科创板、北交所都会选中
    private fun initAllHsCheckBox() {
        allHsItem.checkedListener = object : HsRankListFilterSettingDlgItemView.OnCheckedListener {
            override fun onCheckChanged(newCheckedState: Boolean): Boolean {
                // 上报操作日志
                MDMG.getBossReportComponent().reportEvent(clickAllHsEvent(), "yy_public_str1", if (newCheckedState) "1" else "0")

                // Checking "all" forces every sub-market on and enables confirm; unchecking it
                // clears every bit and disables confirm, so an empty market set cannot be
                // confirmed.
                if (newCheckedState) {
                    // 选中，则全选
                    // 更新确定按钮的可用状态
                    if (!confirmBtn.isEnabled) confirmBtn.isEnabled = true

                    // 更新标志位
                    curMarketCheckedFlag = HS_ALL_CHECKED_MASK_FLAG // 0000 1111

                    // 更新选中状态
                    marketItemViewList.forEach {
                        // updateCheckBtnStatus only stores the state and redraws the icon; it does
                        // not call the items' listeners, so no per-item events are reported and
                        // the listeners cannot call each other in a loop.
                        it.updateCheckBtnStatus(true)
                    }
                } else {
                    // 取消选中，则全部取消，代表沪深所有市场都未选中
                    confirmBtn.isEnabled = false // 确定按钮不可用
                    curMarketCheckedFlag = 0X00000000

                    // 选中状态
                    marketItemViewList.forEach {
                        it.updateCheckBtnStatus(false)
                    }
                }

                // Returning true lets the item view commit its own toggled state after this
                // handler finishes.
                return true
            }
        }

        // "All" is drawn as checked only on an exact match with the mask; for example, 0111 leaves
        // it unchecked.
        allHsItem.updateCheckBtnStatus(curMarketCheckedFlag == HS_ALL_CHECKED_MASK_FLAG)
    }

    // 沪深市场内部： 沪深主板、创业板、科创板、北交所
    private fun initHsSubMarketCheckBox() {
        // This add order fixes each item's index, which is shared by its bit position, its getter
        // in HsRankListFilterUtil and its key in clickMarketEvent.
        marketItemViewList.add(hsMainItem)
        marketItemViewList.add(cybItem)
        marketItemViewList.add(kcbItem)
        marketItemViewList.add(bjItem)

        val listSize = marketItemViewList.size
        for (k in 0 until listSize) {
            marketItemViewList[k].checkedListener = HsMarketItemClickListener(k)
            // The initial check state comes from the same util getters as initMarketFlag and
            // overrides the marketChecked XML default.
            marketItemViewList[k].updateCheckBtnStatus(HsRankListFilterUtil.getMarketGetStateFuncArray()[k]())
        }

    }

    /**
     * One instance is created per sub-market item; idx is its position in marketItemViewList and
     * selects its bit in curMarketCheckedFlag.
     */
    inner class HsMarketItemClickListener(private val idx: Int) : HsRankListFilterSettingDlgItemView.OnCheckedListener {
        override fun onCheckChanged(newCheckedState: Boolean): Boolean {
            // 操作日志上报
            val clickItemEventStr = clickMarketEvent(idx)
            if (!TextUtils.isEmpty(clickItemEventStr)) {
                MDMG.getBossReportComponent().reportEvent(clickItemEventStr, "yy_public_str1", if (newCheckedState) "1" else "0")
            }

            if (newCheckedState) {
                // 选中，判断是否全部选中
                checkMarketForIdx(idx)

                // "All" is turned on only when the updated flag equals HS_ALL_CHECKED_MASK_FLAG,
                // that is, when this click filled in the last missing market.
                if (curMarketCheckedFlag == HS_ALL_CHECKED_MASK_FLAG) {
                    // 全部选中
                    // 更新全部选项的状态
                    allHsItem.updateCheckBtnStatus(true)
                }

                if (!confirmBtn.isEnabled) confirmBtn.isEnabled = true
            } else {
                unCheckMarketForIdx(idx)

                // 未选中，“全部”选项一定变为未选中
                // 更新全部选项状态
                allHsItem.updateCheckBtnStatus(false)

                // Confirm is disabled only when the last checked market was removed; otherwise it
                // keeps its current state.
                if (curMarketCheckedFlag == 0) {
                    // 一项都没有选中，则“确定”按钮不可点击
                    confirmBtn.isEnabled = false
                }
            }

            return true
        }
    }

    private fun initOtherFilterCheckBox() {
        // Shows the saved values of the two extra filters; the listeners below change only the
        // cur* flags and never write to StockPageRunningStatus directly.
        noStItem.updateCheckBtnStatus(StockPageRunningStatus.getInstance().isHsListFilterNoStEnabled)
        no5DayNewStockItem.updateCheckBtnStatus(StockPageRunningStatus.getInstance().isHsListFilterNo5DayStockEnabled)

        noStItem.checkedListener = object : HsRankListFilterSettingDlgOtherItemView.OnCheckedListener {
            override fun onCheckChanged(newState: Boolean) {
                // 操作日志上报
                MDMG.getBossReportComponent().reportEvent(clickNoStEvent(), "yy_public_str1", if (newState) "1" else "0")
                curNoStFlag = newState
            }

        }

        no5DayNewStockItem.checkedListener = object : HsRankListFilterSettingDlgOtherItemView.OnCheckedListener {
            override fun onCheckChanged(newState: Boolean) {
                // 操作日志上报
                MDMG.getBossReportComponent().reportEvent(clickNoNewStockEvent(), "yy_public_str1", if (newState) "1" else "0")
                curNoNewStockFlag = newState
            }
        }
    }

    // 初始化“关闭”，“取消”，“确定”按钮的操作
    private fun initOpBtn(dlgView: View) {
        // 点击关闭按钮的响应
        dlgView.findViewById<IconfontTextView>(R.id.close_btn).setOnClickListener {
            // Close dismisses without reporting an event and without saving, much like cancel.
            dismiss()
        }

        // 点击“取消”按钮的响应
        dlgView.findViewById<DesignSpecificationTextView>(R.id.cancel_btn).setOnClickListener {
            // 操作日志上报
            MDMG.getBossReportComponent().reportEvent(clickCancelEvent())
            dismiss()
        }

        // Confirm saves first and dismisses afterwards, so a listener set through
        // setDismissListener already sees the new settings.
        dlgView.findViewById<DesignSpecificationTextView>(R.id.confirm_btn).setOnClickListener {
            // 操作日志上报
            MDMG.getBossReportComponent().reportEvent(clickOkEvent())
            onConfirmBtnClicked()
            dismiss()
        }
    }

    private fun checkMarketForIdx(idx: Int) {
        // The bit arithmetic is delegated to HsRankListFilterUtil, and the result is stored back
        // as the new working flag.
        curMarketCheckedFlag = HsRankListFilterUtil.checkMarketForIdx(curMarketCheckedFlag, idx)
    }

    private fun unCheckMarketForIdx(idx: Int) {
        curMarketCheckedFlag = HsRankListFilterUtil.unCheckMarketForIdx(curMarketCheckedFlag, idx)
    }

    /**
     * Writes back only what changed. Example: org 1011 and cur 1111 differ only at index 2, so
     * only setter [2] is called. The market setters get false as their second argument, while the
     * two extra filters are set with true.
     */
    private fun onConfirmBtnClicked() {
        // 依次设置每一项
        val fArrayLen = HsRankListFilterUtil.getMarketSetStateFuncArray().size
        for (i in 0 until fArrayLen) {
            val orgState = HsRankListFilterUtil.getMarketBitForIdx(orgMarketCheckedFlag, i)
            val curState = HsRankListFilterUtil.getMarketBitForIdx(curMarketCheckedFlag, i)
            if (curState != orgState) {
                // 若状态变化则进行设置
                HsRankListFilterUtil.getMarketSetStateFuncArray()[i](curState, false)
            }
        }

        if (curNoStFlag != orgNoStFlag) {
            StockPageRunningStatus.getInstance().setHsListFilterNoStEnabled(curNoStFlag, true)
        }

        if (curNoNewStockFlag != orgNoNewStockFlag) {
            StockPageRunningStatus.getInstance().setHsListFilterNo5DayStockEnabled(curNoNewStockFlag, true)
        }

        // Called on every confirm, even when nothing differs from the snapshot.
        filterChangeListener?.onFilterChange(2)
    }

    /**
     * Reports the show event on every call, then shows the dialog that was built in the
     * constructor.
     */
    fun showDlg() {
        // 上报操作日志
        MDMG.getBossReportComponent().reportEvent(dlgShowEvent())
        dlg.show()
    }

    fun dismiss() {
        dlg.dismiss()
    }

    /**
     * Replaces any earlier listener; it fires on every dismissal, including close, cancel and
     * confirm, since all three call dismiss.
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        dlg.setOnDismissListener(listener)
    }
}
