package com.tencent.portfolio.graphics.data;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.portfolio.graphics.indicator.IndicatorAlgorithmUtils;

/**
 * Press (pressure/support line) data transformation layer for K-line charts.
 */
public class GraphPressDataConverter {

    /**
     * Apply press indicator (压力位/pressure lines) calculations to K-line data.
     */
    public static void applyPressIndicator(GKlinesData klineData, boolean fastOn) {
        try {
            if (isPressEnabled(klineData)) {
                // Use existing IndicatorAlgorithmUtils for the actual calculation
                IndicatorAlgorithmUtils.calculate(klineData, 2, fastOn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the press indicator is enabled and applicable.
     */
    public static boolean isPressEnabled(GKlinesData klineData) {
        // Only labelType 0 (day lines) supports press lines, and the setting must also be on.
        return (MDMG.getComponent(SettingComponent.class).isOpenZnhxPress()) && (klineData.labelType == 0);
    }

}
