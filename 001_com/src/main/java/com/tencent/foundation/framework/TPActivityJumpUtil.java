package com.tencent.foundation.framework;

import android.app.Activity;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent;

/**
 * Jumps out of the app to system screens.
 */
public class TPActivityJumpUtil {

    /** Opens the system notification settings of this app (through the push-setting module). */
    public static void openSettingActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        CPushSettingManagerComponent component = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (component != null) {
            component.openSettingActivity(activity);
        }
    }
}
