package com.example.libinterfacemodule.modules.login;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Login module utility class
 * Mainly used for processing and converting login-related parameters
 */
public class LoginUtils {
    /**
     * Convert a parameter map to a LoginUiParams object
     *
     * @param jsonMap Map containing login-related parameters
     * @return LoginUiParams object containing login prompt information, or null if none is present
     */
    public static LoginUiParams parseLoginParams(HashMap jsonMap) {
        // Return null directly if the map is null
        if (jsonMap == null){
            // A null map yields null, the same result as a map with no usable prompt fields.
            return null;
        }

        // Initialize variables for storing login prompt information
        String loginTipsType = null;   // Login prompt type identifier
        String loginTipsText = null;   // Actual login prompt text

        // Extract login scene identifier
        if (jsonMap != null && jsonMap.containsKey("login_scene") && (jsonMap.get("login_scene") instanceof String)) {
            loginTipsType = (String) jsonMap.get("login_scene");
        }

        // Extract login prompt text
        if (jsonMap != null && jsonMap.containsKey("login_scene_text") && (jsonMap.get("login_scene_text") instanceof String)) {
            loginTipsText = (String) jsonMap.get("login_scene_text");
        }

        // If all prompt information is empty, return null
        if (TextUtils.isEmpty(loginTipsText) && TextUtils.isEmpty(loginTipsType)){
            // At least one of the two fields must be non-empty. The other may still be null in the
            // returned object.
            return null;
        }

        // Create LoginUiParams object and set prompt information
        LoginUiParams loginUiParams = new LoginUiParams();
        // Both fields are set as found, so a missing one stays null rather than becoming an empty
        // string.
        loginUiParams.setLoginTipsText(loginTipsText);
        loginUiParams.setLoginTipsType(loginTipsType);
        return loginUiParams;
    }

}
