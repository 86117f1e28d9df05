/*
 * Renders one cross-border ETF row: the name, the change percentage coloured by its value, and
 * either a row of tag labels or a single scale label. Both constructors store the context and then
 * run initView, which inflates the layout and finds the views. updateValues fills the views from
 * CBETFStockData and keeps that data, so updateColor can reapply the change colour later. A null
 * argument goes to updateNullValues, which shows dashes and hides the tag row.
 */
package com.tencent.portfolio.market

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.basedesignspecification.TextGearStyle
import com.tencent.basedesignspecification.TextSizeStyle
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.rectangle.RoundedRectAutoFitTextView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.market.data.CNewStockData
import com.tencent.portfolio.market.util.HSMarketCJEFormatUtils
import com.tencent.portfolio.x2c.X2C

class CrossBorderETFBlock : LinearLayout {
    private var tvTxt1: TextView? = null
    private var tvTxt3: TextView? = null
    private var additionalLabel: TextView? = null
    private var labelContainer: LinearLayout? = null
    /**
     * Set only by a non-null updateValues and never cleared, so after a null update updateColor
     * still recolours from the earlier data.
     */
    private var mCBETFData: CNewStockData.CBETFStockData? = null

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    fun initView() {
        X2C.inflate(mContext, R.layout.market_04_crossborderetf_block, this, true)
        tvTxt1 = findViewById(R.id.txt_1)
        tvTxt3 = findViewById(R.id.txt_3)
        labelContainer = findViewById(R.id.label_container)
        additionalLabel = findViewById(R.id.additional_label)
    }

    fun updateValues(cbETFData: CNewStockData.CBETFStockData?) {
        if (cbETFData == null) {
            updateNullValues()
            return
        }
        mCBETFData = cbETFData

        tvTxt1?.text = cbETFData.etfName
        tvTxt3?.text = cbETFData.etfZDF.toPStringP()
        TextViewUtil.updateColorByValue(tvTxt3, cbETFData.etfZDF.doubleValue)

        // One params object is shared by every label after the first, giving a 4 dp start gap
        // between labels.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMarginStart(JarEnv.dip2px(mContext, 4f))

        val tags = cbETFData.etfTags
        if (tags != null && tags.size > 0) {
            // Clears labels from a previous update before the new ones are added, so rebinding
            // does not duplicate them.
            labelContainer?.removeAllViews()
            additionalLabel?.visibility = GONE
            labelContainer?.visibility = VISIBLE

            for (index in tags.indices) {
                val tx = tags[index].name
                var label: TextView? = null
                // T+0、规模大增
                if (tags[index].label == "12" || tx == "规模大增") {
                    label = getLabel("规模大增", TPColor.Red, TPColor.Red)
                } else if (tags[index].label == "11" || tx == "T+0") {
                    label = getLabel("T+0", TPColor.Primary, TPColor.Primary)
                } else if (tx != null && "" != tx) {
                    label = getLabel(tx, TPColor.Primary, TPColor.Primary)
                }
                if (label == null) continue
                // index counts tags, not added labels: if tag 0 is skipped, tag 1's label is the
                // first in the row yet still gets the 4 dp margin.
                if (index == 0) {
                    labelContainer?.addView(label)
                } else {
                    labelContainer?.addView(label, layoutParams)
                }
            }
        } else {
            // With no tags, the single label shows the fund scale instead.
            additionalLabel?.visibility = VISIBLE
            labelContainer?.visibility = GONE
            if (cbETFData.etfGM != null && cbETFData.etfGM.isNormal) {
                // The scale is shown to 2 decimals after the 规模 prefix; a null or non-normal value
                // shows --.
                val formatAmount = HSMarketCJEFormatUtils.formatAmount(cbETFData.etfGM.doubleValue, 2)
                additionalLabel?.text = "规模$formatAmount"
            } else {
                additionalLabel?.text = "--"
            }
        }
    }

    fun updateColor() {
        val cbetfStockData = mCBETFData
        if (tvTxt3 != null && cbetfStockData != null) {
            // Recolours from the stored change value without touching the text, e.g. when colour
            // settings change.
            TextViewUtil.updateColorByValue(tvTxt3, cbetfStockData.etfZDF.doubleValue)
        }
    }

    /**
     * Builds a bordered rounded label with 4 dp horizontal and 2 dp vertical padding, 2 dp corners
     * and a 1-unit stroke; the text and stroke colours come from the TPColor arguments.
     */
    private fun getLabel(label: String, textColor: TPColor, strokeColor: TPColor): TextView {
        var labelTv: TextView? = null;

        // After this assignment the local var smart-casts to RoundedRectAutoFitTextView, which
        // lets the style, corner and stroke setters below compile.
        labelTv = RoundedRectAutoFitTextView(mContext)
        labelTv.setText(label);
        labelTv.setTextSizeStyle(TextSizeStyle.F10);
        labelTv.setPadding(
            JarEnv.dip2px(mContext, 4f),
            JarEnv.dip2px(mContext, 2f),
            JarEnv.dip2px(mContext, 4f),
            JarEnv.dip2px(mContext, 2f)
        );
        labelTv.setTextColor(DesignSpecificationColorUtil.getColor(textColor));
        labelTv.setTextFontGearStyle(TextGearStyle.GEAR3);
        labelTv.setGravity(Gravity.CENTER);
        labelTv.setCornersRadius(JarEnv.dip2px(mContext, 2f));
        labelTv.setStrokeColor(strokeColor);
        labelTv.setStrokeWidth(1f);

        return labelTv
    }

    /**
     * Resets every field to dashes and shows the single label instead of the tag row; it leaves
     * mCBETFData as it was.
     */
    fun updateNullValues() {
        tvTxt1?.text = "--"
        tvTxt3?.text = "--"
        additionalLabel?.visibility = VISIBLE
        labelContainer?.visibility = GONE
        additionalLabel?.text = "--"
    }

    /**
     * This null initializer runs before each constructor body, so the assignment made there stands
     * when initView reads it.
     */
    private var mContext: Context? = null
}
