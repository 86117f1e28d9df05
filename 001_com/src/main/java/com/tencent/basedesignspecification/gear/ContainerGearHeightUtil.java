package com.tencent.basedesignspecification.gear;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.basedesignspecification.FontGearScaleUtil;
import com.tencent.basedesignspecification.TextGearStrategy;

public class ContainerGearHeightUtil {

    /**
     * 等间距档位缩放
     */
    public static void scaleHeight(View view) {
        scaleHeight(view, TextGearStrategy.GEAR12345);
    }

    /**
     * @param view      需要调整大小控件
     * @param GearScale 档位缩放策略
     */
    public static void scaleHeight(View view, TextGearStrategy GearScale) {
        // Views not yet attached to a parent may have no layout params; they are left unchanged.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            final float configuredScale = FontGearScaleUtil.getConfiguredScale(GearScale);
            // Only fixed heights are scaled: MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // are left as they were. Each call multiplies the current height again, so calling
            // twice scales twice.
            if (layoutParams.height >= 0) {
                layoutParams.height = (int) (layoutParams.height * configuredScale);
            }
            view.setLayoutParams(layoutParams);
        }
    }


}
