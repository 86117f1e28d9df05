/*
 * Thin wrapper around the QAPM performance SDK. initApm configures it with the context,
 * identifiers, version and user id, then opens the all-app scene. The other three methods begin or
 * end a named scene through QAPM and log each call under TAG.
 */
package com.tencent.portfolio.appinit;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.qapmsdk.QAPM;

public class ApmHelper {
    public static String TAG = "ApmHelper";

    public static void initApm() {
        // application context
        QAPM.setProperty(201, PConfiguration.sApplicationContext);
        // app id
        QAPM.setProperty(101, "YOUR_QAPM_APP_ID");
        // app version
        QAPM.setProperty(103, "7.0.0");
        String uuid = "YOUR_RDM_UUID";
        QAPM.setProperty(104, uuid);
        QLog.dd("devuser","RDM_UUID: " + uuid);


        // The login model is used without a null check, so initApm must run after the login
        // component is registered with ModelService.
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // user id, or a default one when not logged in
        QAPM.setProperty(102, login.isLoggedIn() ? login.getUserUIN() : "000000");
        QAPM.setProperty(105, 3);


        QAPM.beginScene("SCENE_ALL", 200);
    }

    /**
     * Variant of endScene that passes an extra detail string to QAPM along with the scene name and
     * code.
     */
    public static void endSceneWithDetail(String scene, String detail, int code ) {
        QAPM.endScene(scene, detail, code);
        QLog.dd(TAG, "endScene: " + scene + "->" + detail + "->" + code);
    }

    public static void beginScene(String scene, int code ) {
        QAPM.beginScene(scene, code);
        QLog.dd(TAG, "beginScene: " + scene + "->" + code);
    }

    public static void endScene(String scene, int code) {
        QAPM.endScene(scene, code);
        QLog.dd(TAG, "endScene: " + scene + "->" + code);
    }
}
