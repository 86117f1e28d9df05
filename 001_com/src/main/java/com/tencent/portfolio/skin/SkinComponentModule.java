package com.tencent.portfolio.skin;

import com.example.lib_interfacemodule.modules.skin.SkinComponent;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * Exposes skin color lookup through the module interface.
 */
public class SkinComponentModule implements SkinComponent{
    @Override
    public int getColor(int temporaryColor) {
        // Maps the given color through the current skin's resources.
        return SkinResourcesUtils.getColor(temporaryColor);
    }
}
