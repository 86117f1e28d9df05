/*
 * Static helpers that turn a diagnosis evaluation or a risk level into a skin colour or drawable.
 * Every evaluation and bar helper checks the show mode, and in any mode other than 0 it swaps the
 * paired rise/decline or buy/sell resources. Risk helpers map the levels handled in their switch
 * and fall back to the grey tag resources for any other level.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.graphics.drawable.Drawable;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class DiagnosisViewUtil {
    /**
     * NEUTRAL always gives the grey colour. In mode 0, GOOD gives the rise colour and BAD (or
     * null) the decline colour; in any other mode GOOD gives the decline colour and BAD the rise
     * colour.
     */
    public static int getEvaluationTextColor(Evaluation evaluation) {
        int riseColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_rise_text_color);
        int declineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_decline_text_color);
        int neutralColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_greey_tag_color);
        if (evaluation == Evaluation.NEUTRAL) {
            return neutralColor;
        }
        int colorMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (((colorMode == 0) ? (evaluation != Evaluation.GOOD) : (evaluation == Evaluation.GOOD))) {
            return declineColor;
        }
        return riseColor;
    }

    /**
     * Same mapping as getEvaluationTextColor, using tag drawables: grey for NEUTRAL, red where the
     * text colour would be rise and green where it would be decline. All three drawables are
     * fetched on every call, even though only one is returned.
     */
    public static Drawable getEvaluationBackground(Evaluation evaluation) {
        Drawable red = SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_red_bg);
        Drawable green = SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_green_bg);
        Drawable greey = SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_greey_bg);
        if (evaluation == Evaluation.NEUTRAL) {
            return greey;
        }
        int colorMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (((colorMode == 0) ? (evaluation != Evaluation.GOOD) : (evaluation == Evaluation.GOOD))) {
            return green;
        }
        return red;
    }

    /**
     * The sell bar colour in mode 0; in any other mode it returns the buy colour, so the pair
     * swaps together with getBuyBarColor.
     */
    public static int getSellBarColor() {
        int colorMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (colorMode == 0) {
            return SkinResourcesUtils.getColor(R.color.bar_chart_sell_color);
        }
        return SkinResourcesUtils.getColor(R.color.bar_chart_buy_color);
    }

    /**
     * Mode 0 gives the reduce colour; other modes give the increase colour, the reverse of
     * getIncreaseBarColor.
     */
    public static int getReduceBarColor() {
        int colorMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (colorMode == 0) {
            return SkinResourcesUtils.getColor(R.color.bar_chart_reduce_color);
        }
        return SkinResourcesUtils.getColor(R.color.bar_chart_increase_color);
    }

    public static int getIncreaseBarColor() {
        int colorMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (colorMode == 0) {
            return SkinResourcesUtils.getColor(R.color.bar_chart_increase_color);
        }
        return SkinResourcesUtils.getColor(R.color.bar_chart_reduce_color);
    }

    public static int getBuyBarColor() {
        int colorMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (colorMode == 0) {
            return SkinResourcesUtils.getColor(R.color.bar_chart_buy_color);
        }
        return SkinResourcesUtils.getColor(R.color.bar_chart_sell_color);
    }

    /**
     * Gives exactly the same result as getEvaluationTextColor for every input, but can only be
     * called from this package.
     */
    static int getEvaluationColor(Evaluation evaluation) {
        int riseColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_rise_text_color);
        int declineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_decline_text_color);
        int neutralColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_greey_tag_color);
        if (evaluation == Evaluation.NEUTRAL) {
            return neutralColor;
        }
        int colorMode = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (((colorMode == 0) ? (evaluation != Evaluation.GOOD) : (evaluation == Evaluation.GOOD))) {
            return declineColor;
        }
        return riseColor;
    }

    // 获取风险文本的字体颜色
    // 风险等级: 5 正常, 6 低, 7 中, 8 高
    static int getRiskTextColor(int riskLevel) {
        switch (riskLevel) {
            case 6:
                return SkinResourcesUtils.getColor(R.color.hs_diagnosis_risk_info_text_risk_low_color);
            case 7:
                return SkinResourcesUtils.getColor(R.color.hs_diagnosis_risk_info_text_risk_middle_color);
            case 8:
                return SkinResourcesUtils.getColor(R.color.hs_diagnosis_risk_info_text_risk_high_color);
            case 5:
                return SkinResourcesUtils.getColor(R.color.hs_diagnosis_risk_info_text_normal_color);
        }

        // Any level not listed, including 0 or a negative value, falls back to the neutral grey
        // tag colour.
        return SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_greey_tag_color);
    }

    /**
     * 获取风险文本的背景
     */
    static Drawable getRiskTagBackground(int riskLevel) {
        switch (riskLevel) {
            case 6:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_risk_low_risk_bg);
            case 7:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_risk_middle_risk_bg);
            case 8:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_risk_high_risk_bg);
            case 5:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_risk_normal_bg);
        }

        // Unlisted levels get the grey tag background, matching the grey fallback of
        // getRiskTextColor.
        return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_greey_bg);
    }

    /**
     * Takes no level argument; it always returns the high-risk text background.
     */
    static Drawable getRiskHighBackground() {
        return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
    }

    // 获取股票儿图片的颜色
    static int getRiskStockImageColor(int riskLevel) {
        switch (riskLevel) {
            case 6:
                return SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_image_risk_low_color);
            case 7:
                return SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_image_risk_middle_color);
            case 8:
                return SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_image_risk_high_color);
        }

        // Only levels 6–8 have their own image colour here; level 5 gets the grey fallback, unlike
        // getRiskTextColor.
        return SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_greey_tag_color);
    }

    static Drawable getRiskProfileBackground(int riskLevel) {
        switch (riskLevel) {
            case 6:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_stock_profile_low_risk_bg);
            case 7:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_stock_profile_middle_risk_bg);
            case 8:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_stock_profile_high_risk_bg);
        }

        // Like getRiskStockImageColor, level 5 is not listed and gets the grey tag background.
        return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_greey_bg);
    }

    /**
     * NEUTRAL is checked first and always maps to grey. Every other value, including null, is
     * handled as GOOD or not-GOOD according to the show mode.
     */
    public enum Evaluation {
        GOOD, NEUTRAL, BAD,
    }
}
