/*
 * Runs the EMA indicator settings screen, with ten period values and a show/hide toggle for each
 * of the ten lines. The period edit texts and seek bars are reached through the inherited
 * mEditText and mSeekbar arrays, and this class supplies their resource ids, defaults and ranges
 * through the param* overrides. Visibility is held in checkBoxSelected. initCheckBox loads it from
 * IndicatorSettingUtils, each icon click flips one entry, and it is compared with
 * defaultCheckBoxStatus when deciding whether settings are at their defaults. saveSetting writes
 * the ten seek bar positions and ten flags back to IndicatorSettingUtils, then asks the setting
 * component to sync ten named config keys.
 */
package com.tencent.portfolio.settings.kline.activity

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.setting.SettingComponent
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils
import com.tencent.portfolio.settings.view.ContentExpandableLayout
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils
import com.tencent.portfolio.utils.AntiDuplicateOnClickListener
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class EmaSettingActivity: BaseIndicatorSettingActivity() {

    /**
     * Footer expansion state; starts false to match setExpandedState(false) in
     * initAdditionalViews, and each footer click flips it before anything is redrawn.
     */
    private var isExpand = false
    private lateinit var footerLayout: RelativeLayout
    private lateinit var footerText: TextView
    private lateinit var footerArrow: IconfontTextView
    private lateinit var expandableLayout: ContentExpandableLayout

    /**
     * Index i in this array refers to the same EMA line as index i in the seek bar ids, defaults,
     * ranges, paramCurrentValues, the check boxes and the save calls, so reordering one array
     * without the others would pair values with the wrong line.
     */
    private val mEditTextResIds = intArrayOf(
        R.id.ema_n1_et,
        R.id.ema_n2_et,
        R.id.ema_n3_et,
        R.id.ema_n4_et,
        R.id.ema_n5_et,
        R.id.ema_n6_et,
        R.id.ema_n7_et,
        R.id.ema_n8_et,
        R.id.ema_n9_et,
        R.id.ema_n10_et
    )
    private val mSeekBarResIds = intArrayOf(
        R.id.ema_n1_seekbar,
        R.id.ema_n2_seekbar,
        R.id.ema_n3_seekbar,
        R.id.ema_n4_seekbar,
        R.id.ema_n5_seekbar,
        R.id.ema_n6_seekbar,
        R.id.ema_n7_seekbar,
        R.id.ema_n8_seekbar,
        R.id.ema_n9_seekbar,
        R.id.ema_n10_seekbar
    )
    private val mDefaultValues = intArrayOf(12, 50, 20, 30, 60, 120, 250, 1, 1, 1)
    private val mMinValues = intArrayOf(1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
    /**
     * Every line shares the range 1 to 300, and these arrays are returned unchanged by
     * paramMinValues and paramMaxValues.
     */
    private val mMaxValues = intArrayOf(300, 300, 300, 300,300,300,300,300,300,300)

    /**
     * By default only the first two lines are shown; reset restores this pattern and the default
     * check compares against it.
     */
    private val defaultCheckBoxStatus = booleanArrayOf(true,true,false,false,false,false,false,false,false,false)
    /**
     * Live visibility state; the literal values are replaced by stored flags in initCheckBox, and
     * saveSetting persists whatever this holds.
     */
    private val checkBoxSelected = booleanArrayOf(true,true,false,false,false,false,false,false,false,false)
    /**
     * Filled by initCheckBox; the elements are nullable, so setCheckBoxShow and the click wiring
     * use safe calls and silently skip a missing view.
     */
    private val checkBoxArray = arrayOfNulls<IconfontTextView>(10)

    /**
     * Binds the footer and expandable area, forces the collapsed state, wires the toggle, then
     * sets up the ten visibility icons.
     */
    override fun initAdditionalViews() {
        expandableLayout = findViewById(R.id.expandable_layout)
        footerLayout = findViewById(R.id.footer_layout)
        footerText = findViewById(R.id.footer_text)
        footerArrow = findViewById(R.id.footer_toggle_arrow)
        expandableLayout.setExpandedState(false)

        // Footer toggles between showing 4 and all 10 EMA lines
        footerLayout.setOnClickListener(object : AntiDuplicateOnClickListener(){
            override fun onClick(v: View, viewID: Int) {
                // The state is flipped first, so the layout, arrow and label all show the new
                // state; a click while collapsed expands and shows the label for collapsing.
                isExpand = !isExpand
                expandableLayout.setExpanded(isExpand)
                HsRiskUtils.toggleExpandText(footerArrow, isExpand)
                if (isExpand){
                    footerText.text = "收起展示4条"
                }else{
                    footerText.text = "展开展示10条"
                }
            }
        }
        )
        initCheckBox()
    }

    /**
     * Fills checkBoxArray, loads each stored visibility flag, draws each icon from that flag, then
     * attaches one toggle listener per icon.
     */
    private fun initCheckBox(){
        checkBoxArray[0] = findViewById<IconfontTextView>(R.id.ema_n1_checkbox)
        checkBoxArray[1] = findViewById<IconfontTextView>(R.id.ema_n2_checkbox)
        checkBoxArray[2] = findViewById<IconfontTextView>(R.id.ema_n3_checkbox)
        checkBoxArray[3] = findViewById<IconfontTextView>(R.id.ema_n4_checkbox)
        checkBoxArray[4] = findViewById<IconfontTextView>(R.id.ema_n5_checkbox)
        checkBoxArray[5] = findViewById<IconfontTextView>(R.id.ema_n6_checkbox)
        checkBoxArray[6] = findViewById<IconfontTextView>(R.id.ema_n7_checkbox)
        checkBoxArray[7] = findViewById<IconfontTextView>(R.id.ema_n8_checkbox)
        checkBoxArray[8] = findViewById<IconfontTextView>(R.id.ema_n9_checkbox)
        checkBoxArray[9] = findViewById<IconfontTextView>(R.id.ema_n10_checkbox)

        // Stored flags must be read before the icons are drawn below; otherwise the icons would
        // show the hard-coded initial array instead of saved settings.
        checkBoxSelected[0] = IndicatorSettingUtils.isEmaShortShowable()
        checkBoxSelected[1] = IndicatorSettingUtils.isEmaLongShowable()
        checkBoxSelected[2] = IndicatorSettingUtils.isEma3Showable()
        checkBoxSelected[3] = IndicatorSettingUtils.isEma4Showable()
        checkBoxSelected[4] = IndicatorSettingUtils.isEma5Showable()
        checkBoxSelected[5] = IndicatorSettingUtils.isEma6Showable()
        checkBoxSelected[6] = IndicatorSettingUtils.isEma7Showable()
        checkBoxSelected[7] = IndicatorSettingUtils.isEma8Showable()
        checkBoxSelected[8] = IndicatorSettingUtils.isEma9Showable()
        checkBoxSelected[9] = IndicatorSettingUtils.isEma10Showable()

        setCheckBoxShow(checkBoxArray[0],checkBoxSelected[0])
        setCheckBoxShow(checkBoxArray[1],checkBoxSelected[1])
        setCheckBoxShow(checkBoxArray[2],checkBoxSelected[2])
        setCheckBoxShow(checkBoxArray[3],checkBoxSelected[3])
        setCheckBoxShow(checkBoxArray[4],checkBoxSelected[4])
        setCheckBoxShow(checkBoxArray[5],checkBoxSelected[5])
        setCheckBoxShow(checkBoxArray[6],checkBoxSelected[6])
        setCheckBoxShow(checkBoxArray[7],checkBoxSelected[7])
        setCheckBoxShow(checkBoxArray[8],checkBoxSelected[8])
        setCheckBoxShow(checkBoxArray[9],checkBoxSelected[9])

        // Each listener flips only its own index, redraws that icon, then calls setResetBtnStatus
        // after the flag changes, so any default check it runs sees the new value.
        checkBoxArray[0]?.setOnClickListener {
            checkBoxSelected[0]= !checkBoxSelected[0]
            setCheckBoxShow(checkBoxArray[0] ,checkBoxSelected[0])
            setResetBtnStatus()
        }
        checkBoxArray[1]?.setOnClickListener {
            checkBoxSelected[1]= !checkBoxSelected[1]
            setCheckBoxShow(checkBoxArray[1] ,checkBoxSelected[1])
            setResetBtnStatus()
        }
        checkBoxArray[2]?.setOnClickListener {
            checkBoxSelected[2]= !checkBoxSelected[2]
            setCheckBoxShow(checkBoxArray[2] ,checkBoxSelected[2])
            setResetBtnStatus()
        }
        checkBoxArray[3]?.setOnClickListener {
            checkBoxSelected[3]= !checkBoxSelected[3]
            setCheckBoxShow(checkBoxArray[3] ,checkBoxSelected[3])
            setResetBtnStatus()
        }
        checkBoxArray[4]?.setOnClickListener {
            checkBoxSelected[4]= !checkBoxSelected[4]
            setCheckBoxShow(checkBoxArray[4] ,checkBoxSelected[4])
            setResetBtnStatus()
        }
        checkBoxArray[5]?.setOnClickListener {
            checkBoxSelected[5]= !checkBoxSelected[5]
            setCheckBoxShow(checkBoxArray[5] ,checkBoxSelected[5])
            setResetBtnStatus()
        }
        checkBoxArray[6]?.setOnClickListener {
            checkBoxSelected[6]= !checkBoxSelected[6]
            setCheckBoxShow(checkBoxArray[6] ,checkBoxSelected[6])
            setResetBtnStatus()
        }
        checkBoxArray[7]?.setOnClickListener {
            checkBoxSelected[7]= !checkBoxSelected[7]
            setCheckBoxShow(checkBoxArray[7] ,checkBoxSelected[7])
            setResetBtnStatus()
        }
        checkBoxArray[8]?.setOnClickListener {
            checkBoxSelected[8]= !checkBoxSelected[8]
            setCheckBoxShow(checkBoxArray[8] ,checkBoxSelected[8])

            setResetBtnStatus()
        }
        checkBoxArray[9]?.setOnClickListener {
            checkBoxSelected[9]= !checkBoxSelected[9]
            setCheckBoxShow(checkBoxArray[9],checkBoxSelected[9])
            setResetBtnStatus()
        }
    }

    /**
     * Checked shows the filled circle glyph in the selected skin colour, unchecked shows the
     * outline glyph in the unselected colour; a null view leaves nothing changed.
     */
    private fun setCheckBoxShow(checkBox:IconfontTextView? , isChecked: Boolean){
        if ( isChecked){
            checkBox?.setText(R.string.circle_selected_fill)
            checkBox?.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_selected))
        }else{
            checkBox?.setText(R.string.circle)
            checkBox?.setTextColor(SkinResourcesUtils.getColor(R.color.iconfont_unselected))
        }
    }

    override fun allParamAreDefaultValue(): Boolean {
        val defaults = paramDefaultValues()
        // A length mismatch or a null seek bar counts as not default, instead of risking an index
        // error.
        if (defaults.size != mSeekbar.size) return false
        for (i in 0 until mSeekbar.size) {
            val seekBar = mSeekbar[i]
            if (seekBar == null || seekBar.progress != defaults[i]) return false
            if (checkBoxSelected[i] != defaultCheckBoxStatus[i]){
                return false
            }
        }
        return true
    }

    /**
     * Puts every line back to its default period and default visibility, then disables the reset
     * button because everything now matches the defaults.
     */
    override fun onClickResetBtn() {
        val defaults = paramDefaultValues()
        if (mEditText == null || mSeekbar == null) return
        // Returns without changing anything if the inherited arrays are missing or not the same
        // length as the defaults, so the loop never indexes past either array.
        if (defaults.size != mEditText.size || defaults.size != mSeekbar.size) return
        for (i in defaults.indices) {
            setEtValue(mEditText[i], defaults[i])
            setSeekBarValue(mSeekbar[i], defaults[i])

            // The icon and the flag are both set from the same default entry, so what is shown and
            // what saveSetting would persist stay in step.
            setCheckBoxShow(checkBoxArray[i],defaultCheckBoxStatus[i])
            checkBoxSelected[i] = defaultCheckBoxStatus[i]
        }
        mResetBtn.isEnabled = false
    }


    override fun paramDefaultValues(): IntArray = mDefaultValues

    override fun paramCurrentValues() =
        intArrayOf(IndicatorSettingUtils.getEmaShortPeriod(),IndicatorSettingUtils.getEmaLongPeriod(),IndicatorSettingUtils.getEma3Period(), IndicatorSettingUtils.getEma4Period(),
            IndicatorSettingUtils.getEma5Period(), IndicatorSettingUtils.getEma6Period(), IndicatorSettingUtils.getEma7Period(),IndicatorSettingUtils.getEma8Period(),
            IndicatorSettingUtils.getEma9Period(),IndicatorSettingUtils.getEma10Period()
        )

    override fun paramMinValues(): IntArray = mMinValues

    override fun paramMaxValues(): IntArray = mMaxValues

    /**
     * Must equal the length of every per-line array in this class.
     */
    override fun paramCount(): Int = 10

    override fun showResetBtn(): Boolean = true

    override fun editTextResIds(): IntArray = mEditTextResIds

    override fun seekbarResIds(): IntArray = mSeekBarResIds

    override fun titleStr(): String = "EMA"

    override fun layoutId(): Int = R.layout.ema_setting_activity

    /**
     * Saves only when exactly ten seek bars exist. Periods are taken from seek bar progress, not
     * from the edit texts, so a typed value is saved only if it has reached the seek bar.
     */
    override fun saveSetting() {
        if (mSeekbar ==null || mSeekbar.size !=10){
            return
        }
        IndicatorSettingUtils.setEmaShortPeriod(mSeekbar[0].progress)
        IndicatorSettingUtils.setEmaLongPeriod(mSeekbar[1].progress)
        IndicatorSettingUtils.setEma3Period(mSeekbar[2].progress)
        IndicatorSettingUtils.setEma4Period(mSeekbar[3].progress)
        IndicatorSettingUtils.setEma5Period(mSeekbar[4].progress)
        IndicatorSettingUtils.setEma6Period(mSeekbar[5].progress)
        IndicatorSettingUtils.setEma7Period(mSeekbar[6].progress)
        IndicatorSettingUtils.setEma8Period(mSeekbar[7].progress)
        IndicatorSettingUtils.setEma9Period(mSeekbar[8].progress)
        IndicatorSettingUtils.setEma10Period(mSeekbar[9].progress)

        // Visibility flags are written after the periods and before the sync call, so the sync
        // request follows both sets of writes.
        IndicatorSettingUtils.setEmaShortShowable(checkBoxSelected[0])
        IndicatorSettingUtils.setEmaLongShowable(checkBoxSelected[1])
        IndicatorSettingUtils.setEma3Showable(checkBoxSelected[2])
        IndicatorSettingUtils.setEma4Showable(checkBoxSelected[3])
        IndicatorSettingUtils.setEma5Showable(checkBoxSelected[4])
        IndicatorSettingUtils.setEma6Showable(checkBoxSelected[5])
        IndicatorSettingUtils.setEma7Showable(checkBoxSelected[6])
        IndicatorSettingUtils.setEma8Showable(checkBoxSelected[7])
        IndicatorSettingUtils.setEma9Showable(checkBoxSelected[8])
        IndicatorSettingUtils.setEma10Showable(checkBoxSelected[9])

        // Sync the saved EMA settings to the server config
        MDMG.getComponent(SettingComponent::class.java).synAppConfigToServer(
            "GLOBAL", listOf(
                "KLinesMainEMAOne","KLinesMainEMATwo","KLinesMainEMAThree",
                "KLinesMainEMAFour","KLinesMainEMAFive","KLinesMainEMASix",
                "KLinesMainEMASeven","KLinesMainEMAEight","KLinesMainEMANine",
                "KLinesMainEMATen"
            ), null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook is called with the same arguments before the result is passed to the
        // superclass.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // Like onActivityResult, the new intent goes to MethodMonitor first and then to the
        // superclass unchanged.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
