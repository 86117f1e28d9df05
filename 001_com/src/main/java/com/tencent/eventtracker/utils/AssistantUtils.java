/*
 * Builds the assistant dialog by reflection from its class name, using the target view's context,
 * then passes it the view link, app key and collector URL and shows it. Any exception along the
 * way is printed, and no dialog appears.
 */
package com.tencent.eventtracker.utils;

import android.app.Dialog;
import android.content.Context;

import com.tencent.eventtracker.meta.XPathViewLink;

public class AssistantUtils {

    public static void openAssistantDialog(XPathViewLink viewLink, String appkey, String collectorUrl) {
        try {
            // 反射加载 AssistantDialog
            Object dialog = ReflectHelper.newInstance("com.tencent.eventtracker.assistant.AssistantDialog", new Class[]{Context.class},
                    new Object[]{viewLink.targetView.getContext()});

            // When no instance comes back, setTargetView is never called and nothing is shown.
            if (dialog == null) {
                return;
            }

            // 配置目标控件
            ReflectHelper.callDeclaredMethod(dialog, "com.tencent.eventtracker.assistant.AssistantDialog", "setTargetView",
                    new Class[]{XPathViewLink.class, String.class, String.class}, new Object[]{viewLink, appkey, collectorUrl});

            // 展示
            ((Dialog) dialog).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
