/*
 * Runs the settings screen for ten MA parameters, on top of a base indicator-setting activity that
 * owns the edit texts, seek bars and reset button and calls the overrides here for ids, ranges,
 * defaults and current values. Each slot i ties together mEditTextResIds[i], mSeekBarResIds[i],
 * the default, min and max arrays, and a show/hide check box, so all of these are indexed the same
 * way. Show flags live in checkBoxSelected: they are loaded from StockPageRunningStatus in
 * initCheckBox, flipped by clicks, restored by onClickResetBtn and written back by saveSetting
 * along with the seek bar values. When any stored value reports a change, the ten KLinesMA keys
 * are synced to the server, and a footer toggles an expandable layout between two label states.
 */
package com.tencent.portfolio.settings

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.setting.SettingComponent
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.settings.kline.activity.BaseIndicatorSettingActivity
import com.tencent.portfolio.settings.view.ContentExpandableLayout
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.utils.AntiDuplicateOnClickListener
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor


class MaSettingActivity : BaseIndicatorSettingActivity() {
    /**
     * Number of parameter slots; every per-slot array here has this length, and saveSetting
     * returns early unless mSeekbar also has exactly this many entries.
     */
    private val PARAM_COUNT = 10
    /**
     * Footer expanded state; starts false to match setExpandedState(false) in initAdditionalViews
     * and is flipped on every footer click.
     */
    private var isExpand = false

    private lateinit var expandableLayout: ContentExpandableLayout
    private lateinit var footerLayout: RelativeLayout
    private lateinit var footerText: TextView
    private lateinit var footerArrow: IconfontTextView

    /* 编号和配置项 各自对应 */
    private val mEditTextResIds = intArrayOf(
        R.id.ma_n1_et, R.id.ma_n2_et, R.id.ma_n3_et, R.id.ma_n4_et, R.id.ma_n5_et, R.id.ma_n6_et, R.id.ma_n7_et,
        R.id.ma_n8_et, R.id.ma_n9_et, R.id.ma_n10_et
    )

    /**
     * Seek bar ids in the same slot order as mEditTextResIds, so slot i pairs the i-th text field
     * with the i-th bar.
     */
    private val mSeekBarResIds = intArrayOf(
        R.id.ma_n1_seekbar, R.id.ma_n2_seekbar, R.id.ma_n3_seekbar, R.id.ma_n4_seekbar,
        R.id.ma_n5_seekbar, R.id.ma_n6_seekbar, R.id.ma_n7_seekbar, R.id.ma_n8_seekbar, R.id.ma_n9_seekbar,
        R.id.ma_n10_seekbar
    )

    /**
     * Per-slot defaults used by onClickResetBtn and allParamAreDefaultValue: N1 to N7 default to
     * 5, 10, 20, 30, 60, 120 and 250, while N8 to N10 default to 1.
     */
    private val mDefaultValues = intArrayOf(5, 10, 20, 30, 60, 120, 250, 1, 1, 1)
    /**
     * Lower bound handed to the base class for each slot; every slot uses 1.
     */
    private val mMinValues = intArrayOf(1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
    /**
     * Upper bound for each slot; every slot uses 250, so the N7 default of 250 sits at the top of
     * its range.
     */
    private val mMaxValues = intArrayOf(250, 250, 250, 250, 250, 250, 250, 250, 250, 250)
    /**
     * Default show state: only the first four slots are shown. Kept apart from checkBoxSelected so
     * toggling a box never alters what reset restores or what the default check compares against.
     */
    private val defaultCheckBoxStatus =
        booleanArrayOf(true, true, true, true, false, false, false, false, false, false)
    /**
     * Working show state; initCheckBox overwrites every entry from StockPageRunningStatus, so this
     * literal only holds before that call.
     */
    private val checkBoxSelected =
        booleanArrayOf(true, true, true, true, false, false, false, false, false, false)

    /**
     * Check box views, null until initCheckBox fills them; callers use ?. and setCheckBoxShow
     * accepts null.
     */
    private val checkBoxArray = arrayOfNulls<IconfontTextView>(PARAM_COUNT)


    /**
     * Binds the views specific to this layout, sets the footer to collapsed, wires its toggle,
     * then sets up the check boxes.
     */
    override fun initAdditionalViews() {
        expandableLayout = findViewById(R.id.expandable_layout)
        footerLayout = findViewById(R.id.footer_layout)
        footerText = findViewById(R.id.footer_text)
        footerArrow = findViewById(R.id.footer_toggle_arrow)

        //初始化
        expandableLayout.setExpandedState(false)
        // Each click flips isExpand and then drives the layout, arrow icon and label from the new
        // value, so all three stay in step; for example, the first click sets isExpand to true,
        // expands the layout and shows the collapse label.
        footerLayout.setOnClickListener(object : AntiDuplicateOnClickListener() {
            public override fun onClick(v: View?, viewID: Int) {
                isExpand = !isExpand
                expandableLayout.setExpanded(isExpand)
                HsRiskUtils.toggleExpandText(footerArrow, isExpand)
                if (isExpand) {
                    footerText.text = "收起展示5条"
                } else {
                    footerText.text = "展开展示10条"
                }
            }
        })

        initCheckBox()

    }

    /**
     * Binds the ten boxes in slot order, loads each show flag from StockPageRunningStatus, renders
     * it, and only then attaches click handlers. Loading before rendering ensures the first draw
     * reflects the stored flags rather than the literal in checkBoxSelected.
     */
    private fun initCheckBox() {
        checkBoxArray[0] = findViewById(R.id.ma_n1_checkbox)
        checkBoxArray[1] = findViewById(R.id.ma_n2_checkbox)
        checkBoxArray[2] = findViewById(R.id.ma_n3_checkbox)
        checkBoxArray[3] = findViewById(R.id.ma_n4_checkbox)
        checkBoxArray[4] = findViewById(R.id.ma_n5_checkbox)
        checkBoxArray[5] = findViewById(R.id.ma_n6_checkbox)
        checkBoxArray[6] = findViewById(R.id.ma_n7_checkbox)
        checkBoxArray[7] = findViewById(R.id.ma_n8_checkbox)
        checkBoxArray[8] = findViewById(R.id.ma_n9_checkbox)
        checkBoxArray[9] = findViewById(R.id.ma_n10_checkbox)

        checkBoxSelected[0] = StockPageRunningStatus.getInstance().isMAOneShown()
        checkBoxSelected[1] = StockPageRunningStatus.getInstance().isMATwoShown()
        checkBoxSelected[2] = StockPageRunningStatus.getInstance().isMAThreeShown()
        checkBoxSelected[3] = StockPageRunningStatus.getInstance().isMAFourShown()
        checkBoxSelected[4] = StockPageRunningStatus.getInstance().isMAFiveShown()
        checkBoxSelected[5] = StockPageRunningStatus.getInstance().isMASixShown()
        checkBoxSelected[6] = StockPageRunningStatus.getInstance().isMASevenShown()
        checkBoxSelected[7] = StockPageRunningStatus.getInstance().isMAEightShown()
        checkBoxSelected[8] = StockPageRunningStatus.getInstance().isMANineShown()
        checkBoxSelected[9] = StockPageRunningStatus.getInstance().isMATenShown()

        setCheckBoxShow(checkBoxArray[0], checkBoxSelected[0])
        setCheckBoxShow(checkBoxArray[1], checkBoxSelected[1])
        setCheckBoxShow(checkBoxArray[2], checkBoxSelected[2])
        setCheckBoxShow(checkBoxArray[3], checkBoxSelected[3])
        setCheckBoxShow(checkBoxArray[4], checkBoxSelected[4])
        setCheckBoxShow(checkBoxArray[5], checkBoxSelected[5])
        setCheckBoxShow(checkBoxArray[6], checkBoxSelected[6])
        setCheckBoxShow(checkBoxArray[7], checkBoxSelected[7])
        setCheckBoxShow(checkBoxArray[8], checkBoxSelected[8])
        setCheckBoxShow(checkBoxArray[9], checkBoxSelected[9])

        // Each handler flips its own slot's flag, redraws only that box, then calls
        // setResetBtnStatus so the reset button can follow the new state; for example, unticking
        // slot 0 moves it away from its default of true.
        checkBoxArray[0]?.setOnClickListener {
            checkBoxSelected[0] = !(checkBoxSelected[0])
            setCheckBoxShow(checkBoxArray[0], checkBoxSelected[0])
            setResetBtnStatus()
        }

        checkBoxArray[1]?.setOnClickListener {
            checkBoxSelected[1] = !(checkBoxSelected[1])
            setCheckBoxShow(checkBoxArray[1], checkBoxSelected[1])
            setResetBtnStatus()
        }

        checkBoxArray[2]?.setOnClickListener {
            checkBoxSelected[2] = !(checkBoxSelected[2])
            setCheckBoxShow(checkBoxArray[2], checkBoxSelected[2])
            setResetBtnStatus()
        }

        checkBoxArray[3]?.setOnClickListener {
            checkBoxSelected[3] = !(checkBoxSelected[3])
            setCheckBoxShow(checkBoxArray[3], checkBoxSelected[3])
            setResetBtnStatus()
        }

        checkBoxArray[4]?.setOnClickListener {
            checkBoxSelected[4] = !(checkBoxSelected[4])
            setCheckBoxShow(checkBoxArray[4], checkBoxSelected[4])
            setResetBtnStatus()
        }

        checkBoxArray[5]?.setOnClickListener {
            checkBoxSelected[5] = !(checkBoxSelected[5])
            setCheckBoxShow(checkBoxArray[5], checkBoxSelected[5])
            setResetBtnStatus()
        }
        checkBoxArray[6]?.setOnClickListener {
            checkBoxSelected[6] = !(checkBoxSelected[6])
            setCheckBoxShow(checkBoxArray[6], checkBoxSelected[6])
            setResetBtnStatus()
        }
        checkBoxArray[7]?.setOnClickListener {
            checkBoxSelected[7] = !(checkBoxSelected[7])
            setCheckBoxShow(checkBoxArray[7], checkBoxSelected[7])
            setResetBtnStatus()
        }
        checkBoxArray[8]?.setOnClickListener {
            checkBoxSelected[8] = !(checkBoxSelected[8])
            setCheckBoxShow(checkBoxArray[8], checkBoxSelected[8])
            setResetBtnStatus()
        }
        checkBoxArray[9]?.setOnClickListener {
            checkBoxSelected[9] = !(checkBoxSelected[9])
            setCheckBoxShow(checkBoxArray[9], checkBoxSelected[9])
            setResetBtnStatus()
        }
    }

    /**
     * Renders a box by swapping its icon-font glyph string and skin color. It only changes the
     * view, so callers must update checkBoxSelected themselves, as the click handlers and
     * onClickResetBtn do.
     */
    private fun setCheckBoxShow(checkBox: IconfontTextView?, check: Boolean) {
        if (check) {
            checkBox?.setText(R.string.circle_selected_fill)
            checkBox?.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_selected))
        } else {
            checkBox?.setText(R.string.circle)
            checkBox?.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected))
        }
    }

    /**
     * Returns true only when every seek bar equals its default and every show flag matches
     * defaultCheckBoxStatus, and stops at the first mismatch. A length mismatch returns false;
     * because the defaults have ten entries, passing that check also keeps the checkBoxSelected
     * indexing in range. Example: N1 at 5 with its box ticked passes slot 0, but N1 at 6 fails at
     * once.
     */
    override fun allParamAreDefaultValue(): Boolean {
        val defaultValues = paramDefaultValues()
        if (defaultValues.size != mSeekbar.size) {
            return false
        }
        for (i in mSeekbar.indices) {
            if (mSeekbar[i]?.getProgress() != defaultValues[i]) {
                return false
            }
            if (checkBoxSelected[i] != defaultCheckBoxStatus[i]) {
                return false
            }
        }
        return true
    }

    /**
     * Restores every slot's text, seek bar and show flag to its default, then disables reset
     * because the screen now matches the defaults. Nothing is stored here; stored values change
     * only through saveSetting. It exits without changes if the base views are missing or their
     * count differs from the defaults.
     */
    override fun onClickResetBtn() {
        val defaultValues = paramDefaultValues()
        if (mEditText == null || mSeekbar == null || defaultValues.size != mEditText.size || defaultValues.size != mSeekbar.size) {
            return
        }
        for (i in defaultValues.indices) {
            setEtValue(mEditText[i], defaultValues[i])
            setSeekBarValue(mSeekbar[i], defaultValues[i])

            // Redraw and flag update are done together so the visible box and checkBoxSelected
            // agree.
            setCheckBoxShow(checkBoxArray[i], defaultCheckBoxStatus[i])
            checkBoxSelected[i] = defaultCheckBoxStatus[i]
        }
        mResetBtn.setEnabled(false)
    }

    override fun paramCount(): Int {
        return PARAM_COUNT
    }

    override fun paramDefaultValues(): IntArray {
        return mDefaultValues
    }

    /**
     * Builds a fresh array from stored values on each call, in slot order. Slots 0 to 4 come from
     * the Mode getters and slots 5 to 9 from the Value getters, so index i here must match seek
     * bar i.
     */
    override fun paramCurrentValues(): IntArray {
        return intArrayOf(
            StockPageRunningStatus.getInstance().getMa1Mode(),
            StockPageRunningStatus.getInstance().getMa2Mode(),
            StockPageRunningStatus.getInstance().getMa3Mode(),
            StockPageRunningStatus.getInstance().getMa4Mode(),
            StockPageRunningStatus.getInstance().getMa5Mode(),
            StockPageRunningStatus.getInstance().getMASixValue(),
            StockPageRunningStatus.getInstance().getMASevenValue(),
            StockPageRunningStatus.getInstance().getMAEightValue(),
            StockPageRunningStatus.getInstance().getMANineValue(),
            StockPageRunningStatus.getInstance().getMATenValue()
        )
    }

    override fun paramMinValues(): IntArray {
        return mMinValues
    }

    override fun paramMaxValues(): IntArray {
        return mMaxValues
    }

    override fun editTextResIds(): IntArray {
        return mEditTextResIds
    }

    override fun seekbarResIds(): IntArray {
        return mSeekBarResIds
    }

    /**
     * The layout must define every id this class looks up, including the edit text, seek bar,
     * check box, footer and expandable layout ids.
     */
    override fun layoutId(): Int {
        return R.layout.ma_setting_activity
    }

    override fun showResetBtn(): Boolean {
        return true
    }

    /**
     * Writes all ten seek bar values and all ten show flags to StockPageRunningStatus, then
     * requests a server sync only if at least one setter reports a change. Each setter result is
     * captured in its own val before the OR, so all twenty writes happen even after an early one
     * has already changed; folding the calls into one short-circuit expression would skip the
     * later writes.
     */
    override fun saveSetting() {
        if (mSeekbar == null || mSeekbar.size != PARAM_COUNT) {
            return
        }

        // Slots 0 to 4 are passed as ints with false as the second argument, while slots 5 to 9
        // are passed as decimal strings of the progress; for example, a progress of 120 is stored
        // as "120".
        val isChangeN1 = StockPageRunningStatus.getInstance().setMa1Mode(mSeekbar[0].progress, false)
        val isChangeN2 = StockPageRunningStatus.getInstance().setMa2Mode(mSeekbar[1].progress, false)
        val isChangeN3 = StockPageRunningStatus.getInstance().setMa3Mode(mSeekbar[2].progress, false)
        val isChangeN4 = StockPageRunningStatus.getInstance().setMa4Mode(mSeekbar[3].progress, false)
        val isChangeN5 = StockPageRunningStatus.getInstance().setMa5Mode(mSeekbar[4].progress, false)
        val isChangeN6 = StockPageRunningStatus.getInstance().setMASixValue(mSeekbar[5].progress.toString())
        val isChangeN7 = StockPageRunningStatus.getInstance().setMASevenValue(mSeekbar[6].progress.toString())
        val isChangeN8 = StockPageRunningStatus.getInstance().setMAEightValue(mSeekbar[7].progress.toString())
        val isChangeN9 = StockPageRunningStatus.getInstance().setMANineValue(mSeekbar[8].progress.toString())
        val isChangeN10 = StockPageRunningStatus.getInstance().setMATenValue(mSeekbar[9].progress.toString())

        // Show flags go through AppUserConfgHelper.toYesNo before storing, one call per slot in
        // index order.
        val isChangeCbInclude1 = StockPageRunningStatus.getInstance().setMAOneShown(AppUserConfgHelper.toYesNo(checkBoxSelected[0]))
        val isChangeCbInclude2 = StockPageRunningStatus.getInstance().setMATwoShown(AppUserConfgHelper.toYesNo(checkBoxSelected[1]))
        val isChangeCbInclude3 = StockPageRunningStatus.getInstance().setMAThreeShown(AppUserConfgHelper.toYesNo(checkBoxSelected[2]))
        val isChangeCbInclude4 = StockPageRunningStatus.getInstance().setMAFourShown(AppUserConfgHelper.toYesNo(checkBoxSelected[3]))
        val isChangeCbInclude5 = StockPageRunningStatus.getInstance().setMAFiveShown(AppUserConfgHelper.toYesNo(checkBoxSelected[4]))
        val isChangeCbInclude6 = StockPageRunningStatus.getInstance().setMASixShown(AppUserConfgHelper.toYesNo(checkBoxSelected[5]))
        val isChangeCbInclude7 = StockPageRunningStatus.getInstance().setMASevenShown(AppUserConfgHelper.toYesNo(checkBoxSelected[6]))
        val isChangeCbInclude8 = StockPageRunningStatus.getInstance().setMAEightShown(AppUserConfgHelper.toYesNo(checkBoxSelected[7]))
        val isChangeCbInclude9 = StockPageRunningStatus.getInstance().setMANineShown(AppUserConfgHelper.toYesNo(checkBoxSelected[8]))
        val isChangeCbInclude10 = StockPageRunningStatus.getInstance().setMATenShown(AppUserConfgHelper.toYesNo(checkBoxSelected[9]))

        if (isChangeN1 || isChangeN2 || isChangeN3 || isChangeN4 || isChangeN5
            || isChangeN6 ||  isChangeN7 || isChangeN8 || isChangeN9
            || isChangeN10
            || isChangeCbInclude1 || isChangeCbInclude2 ||isChangeCbInclude3 ||isChangeCbInclude4
            || isChangeCbInclude5 ||isChangeCbInclude6 ||isChangeCbInclude7 ||isChangeCbInclude8
            || isChangeCbInclude9 ||isChangeCbInclude10) {
            // A single sync covers all ten keys under "GLOBAL" with a null third argument,
            // whichever slot or flag changed.
            MDMG.getComponent(SettingComponent::class.java)
                .synAppConfigToServer(
                    "GLOBAL", listOf(
                        "KLinesMAOne", "KLinesMATwo", "KLinesMAThree", "KLinesMAFour",
                        "KLinesMAFive", "KLinesMASix", "KLinesMASeven", "KLinesMAEight",
                        "KLinesMANine", "KLinesMATen"
                    ), null
                )
        }
    }

    /**
     * MethodMonitor is notified of the result before the base class handles it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * MethodMonitor is notified of the new intent before the base class handles it.
     */
    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    /**
     * Title string returned to the base screen for this indicator.
     */
    override fun titleStr(): String? {
        return "MA"
    }
}
