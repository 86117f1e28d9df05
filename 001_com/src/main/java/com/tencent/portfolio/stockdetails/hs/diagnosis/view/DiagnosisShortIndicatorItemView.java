/*
 * Shows one short-term technical indicator as a tile whose name, label and value text share a
 * color, and whose background depends on trend and selection. setItemValue builds the name from
 * the indicator and its status, stores the trend in trendType and writes the increase rate as a
 * percent. trendType, the selected flag and the global show mode from BaseUtilsRunningStatus
 * together pick the text color and one of four backgrounds. setSelectedState and applyTextColor
 * both repaint through updateBackground.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData.TechIndicatorBean.TechIndicatorsBean;

import me.grantland.widget.AutofitTextView;

public class DiagnosisShortIndicatorItemView extends LinearLayout {

    private LinearLayout container;
    private TextView nameText;
    private AutofitTextView labelText;
    private AutofitTextView valueText;

    /**
     * Kept for the current item; only read inside setItemValue.
     */
    private TechIndicatorsBean indicatorData;
    /**
     * Starts false, so a tile is drawn unselected until setSelectedState(true) is called.
     */
    private boolean selected = false;

    // 指标趋势，决定文字与背景配色
    private int trendType = 0;

    public DiagnosisShortIndicatorItemView(Context context) {
        super(context);
        initView(context);
    }

    public DiagnosisShortIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiagnosisShortIndicatorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Repaints only when the state actually changes; repeating the same value does nothing.
     */
    public void setSelectedState(boolean isSelected) {
        if (selected != isSelected) {
            selected = isSelected;
            updateBackground();
        }
    }

    /**
     * itemData must be non-null, since it is dereferenced without a check. If indicator or status
     * is null, the name, trendType and colors all keep their previous values, while the value text
     * is still updated.
     */
    public void setItemValue(TechIndicatorsBean itemData) {
        indicatorData = itemData;

        if (null != indicatorData.getIndicator() && null != indicatorData.getStatus()) {
            String name = indicatorData.getIndicator() + indicatorData.getStatus();
            if (null != nameText){
                nameText.setText(name);
            }
            trendType = indicatorData.getTrend();
            applyTextColor();
        }

        //设置数值
        if (null != valueText) {
            // The increase rate gets a % suffix without being multiplied by 100.
            String valueStr = NumberUtil.setScalesZero(indicatorData.getIncreaseRate()) + "%";
            valueText.setText(valueStr);
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.stockdetails_hs_diagnosis_short_term_item_layout, this);
        container = findViewById(R.id.short_term_indicator_layout);
        nameText = findViewById(R.id.indicator_name_text);
        // Only recolored in this class; its text comes from the layout.
        labelText = findViewById(R.id.probability_label_text);
        valueText = findViewById(R.id.probability_value_text);
    }

    /**
     * Also refreshes the background, because trendType, which decides both, has just changed.
     */
    private void applyTextColor() {
        int textColor = getTextColor();
        if (null != nameText) {
            nameText.setTextColor(textColor);
        }
        if (null != labelText) {
            labelText.setTextColor(textColor);
        }
        if (null != valueText) {
            valueText.setTextColor(textColor);
        }
        if (null != container) {
            updateBackground();
        }
    }

    /**
     * Show mode 0 maps trend 1 to the rise color and anything else to the decline color; any other
     * mode swaps them. Example: trend 1 in mode 2 gives the decline color. Colors are read from
     * skin resources on every call, not cached.
     */
    private int getTextColor() {
        int riseColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_rise_text_color);
        int declineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_decline_text_color);
        int showMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        boolean isRed = showMode == 0;
        return isRed ? (trendType == 1 ? riseColor : declineColor) : (trendType == 1 ?  declineColor: riseColor);
    }

    /**
     * Same mode and trend mapping as getTextColor, choosing between the red and green unselected
     * backgrounds.
     */
    private Drawable getBgDrawable(){
        Drawable riseBg = SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_short_term_item_red_bg);
        Drawable declineBg = SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_short_term_item_green_bg);
        int showMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        boolean isRed = showMode == 0;
        return isRed ? (trendType == 1 ? riseBg : declineBg) : (trendType == 1 ?  declineBg: riseBg);
    }



    /**
     * Selected variant of getBgDrawable, using the same mapping.
     */
    private Drawable getSelectedBgDrawable(){
        Drawable riseBg = SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_short_term_item_red_selected_bg);
        Drawable declineBg = SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_short_term_item_green_selected_bg);
        int showMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        boolean isRed = showMode == 0;
        return isRed ? (trendType == 1 ? riseBg : declineBg) : (trendType == 1 ?  declineBg: riseBg);
    }

    /**
     * Chooses the selected or normal drawable from the current selected flag and trendType; it
     * does nothing if the container was not found.
     */
    private void updateBackground() {
        if (container != null) {
            Drawable bgDrawable = selected ? getSelectedBgDrawable() : getBgDrawable();
            container.setBackground(bgDrawable);
        }
    }

}
