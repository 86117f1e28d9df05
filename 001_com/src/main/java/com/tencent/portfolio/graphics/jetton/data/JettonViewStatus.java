package com.tencent.portfolio.graphics.jetton.data;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.portfolio.utils.TPPreferenceUtil;


public class JettonViewStatus {
    private boolean newTipsShown;

    private volatile static JettonViewStatus instance;

    /**
     * Double-checked locking; the volatile field makes the instance fully visible before other
     * threads see it as non-null.
     */
    public static JettonViewStatus getInstance() {
        if (instance == null) {
            synchronized (JettonViewStatus.class) {
                if (instance == null) {
                    instance = new JettonViewStatus();
                }
            }
        }
        return instance;
    }

    /**
     * While the preference flag is unset this always reports shown and forces the field to true.
     */
    public boolean isNewTipsShown(){
        boolean isNewTipDidShown = TPPreferenceUtil.getBoolean("chou_ma_fen_bu_new_tips",false);
        if(isNewTipDidShown){
            return this.newTipsShown;
        }else{
            this.newTipsShown = true;
            return true;
        }
    }

    public void toggleNewTipsShown(){
        this.newTipsShown = !this.newTipsShown;
    }

    /**
     * Sets the shown state that isNewTipsShown reports once the tips flag is stored, as the server's
     * kKLineJettonViewShouldShow switch carries it; doSync pushes the settings to the server.
     */
    public void setShown(boolean shown, boolean doSync) {
        this.newTipsShown = shown;
        if (doSync) {
            ModuleManager.getModule(SettingComponent.class).synAppConfigToServer();
        }
    }
}
