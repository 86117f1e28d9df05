package com.tencent.portfolio.a.b;

import com.tencent.portfolio.a.SkinSwitchListener;
import com.tencent.portfolio.skin.SkinLoaderListener;
import com.tencent.portfolio.skin.loader.SkinManager;

/**
 * The plug-in's entry to skin switching: the switches run on the app's SkinManager, whose
 * resources the plug-in's skin attributes read (ResourceColors).
 */
public class ModuleRegistry {

    private static final ModuleRegistry INSTANCE = new ModuleRegistry();

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    private ModuleRegistry() {
    }

    /** Back to the built-in skin. */
    public void resetSkin() {
        SkinManager.getInstance().refreshTheme();
    }

    /** Loads the skin package at skinPath and reports the stages to the listener. */
    public void switchSkin(String skinPath, final SkinSwitchListener listener) {
        SkinManager.getInstance().loadSkin(skinPath, new SkinLoaderListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onSwitchStart();
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSwitchSuccess();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (listener != null) {
                    listener.onSwitchFailed(errMsg);
                }
            }
        });
    }
}
