/*
 * Exposes the skin module through SkinComponent. init does nothing, and getColor passes its
 * argument straight to SkinResourcesUtils.getColor.
 */
package com.tencent.portfolio.skin;

import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class SkinComponentModule implements SkinComponent{
    @Override
    public void init() {
    }

    @Override
    public int getColor(int temporaryColor) {
        return SkinResourcesUtils.getColor(temporaryColor);
    }
}
