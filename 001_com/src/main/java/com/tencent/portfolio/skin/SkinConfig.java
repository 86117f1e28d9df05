/*
 * Static skin settings and helpers. The current skin is stored through the SettingComponent module
 * as a state string: skin_state_black, skin_state_white or skin_state_panda. The methods here read
 * that state, change it, and translate it into names, codes and short types. Whether the skin
 * follows the system's dark mode is a separate flag. That flag lives in the skin preferences, is
 * cached in useSystemSkin, is loaded lazily by isUsingDarkMode and is written by setUsingDarkMode.
 */
package com.tencent.portfolio.skin;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.skin.utils.SkinPreferencesUtils;
import com.tencent.portfolio.utils.TPJarEnv;

public class SkinConfig {
    public static boolean sSkinChanged = false;
    public static boolean sSkinEnabled = true;
    /**
     * 皮肤跟随系统深色模式
     */
    public static boolean useSystemSkin = false;
    /**
     * 开发版/调试版，由启动时的配置写入
     */
    public static boolean isDeveloping = false;
    public static boolean isDebug = false;

    /**
     * Records that useSystemSkin has already been read from or written to the preferences. Once it
     * is true, the stored value is not read again for the rest of the process.
     */
    private static boolean sLoaded = false;

    public static String getCustomPath(Context context) {
        // Falls back to skin_default when no path has been saved.
        return SkinPreferencesUtils.getString(context, "skin_custom_path", "skin_default");
    }

    public static void setCustomPath(Context context, String path) {
        SkinPreferencesUtils.saveString(context, "skin_custom_path", path);
    }

    /**
     * 判断是否为默认皮肤
     */
    @Deprecated
    public static boolean isDefaultSkin(Context context) {
        return "skin_default".equals(getCustomPath(context));
    }


    /**
     * Returns true only when a new state was actually stored. It returns false for an empty state,
     * for the state already in use, when the setting module is absent, or when the save fails.
     * tosave additionally syncs the app config to the server, and only after a successful save.
     */
    public static boolean setSkinState(Context context,String skinStage,boolean tosave) {
        if (TextUtils.isEmpty(skinStage)) {
            return false;
        } else if (skinStage.equals(getSkinState(context))) {
            return false;
        } else {
            SettingComponent im = ModuleManager.getModule(SettingComponent.class);
            if (im == null){
                return false;
            }
            if (!im.saveSkinState(context, skinStage)) {
                return false;
            }
            if (tosave) {
                im.synAppConfigToServer();
            }
            return true;
        }
    }

    /**
     *
     * 返回当前的皮肤类型
     *
     * */
    public static String getSkinState(Context context) {
        SettingComponent im = ModuleManager.getModule(SettingComponent.class);
        if (im == null){
            // Without the setting module, the panda state is reported as the current skin.
            return "skin_state_panda";
        }
        return im.getSkinState(context);
    }

    /**
     * 返回当前的皮肤类型NAME
     *
     * */

    public static String getSkinName() {
        // The white state maps to the name "blue". Any state outside the three known ones gives an
        // empty string.
        String currentSkinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        if ("skin_state_black".equals(currentSkinState)) {
            return "black";
        } else if ("skin_state_white".equals(currentSkinState)) {
            return "blue";
        } else if ("skin_state_panda".equals(currentSkinState)) {
            return "panda";
        } else {
            return "";
        }
    }

    /**
     * 返回当前的皮肤类型code
     *
     * */

    public static String getSkinCode() {
        // Codes 0, 1 and 2 stand for black, white and panda, and skinStateFromCode inverts this
        // mapping. For example, "1" gives skin_state_white, which gives back "1".
        String currentSkinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        if ("skin_state_black".equals(currentSkinState)) {
            return "0";
        } else if ("skin_state_white".equals(currentSkinState)) {
            return "1";
        } else if ("skin_state_panda".equals(currentSkinState)) {
            return "2";
        } else {
            return "";
        }
    }

    /**
     *
     * 根据皮肤类型code返回
     *
     * */

    public static String skinStateFromCode(String mCode) {
        // Any other code, including null, returns null; passing that result to setSkinState makes
        // it return false.
        if("0".equals(mCode)){
            return "skin_state_black";
        }else if("1".equals(mCode)){
            return "skin_state_white";
        }else if("2".equals(mCode)){
            return "skin_state_panda";
        }else{
            return null;
        }
    }

    /**
     * 判断皮肤是否已发生修改
     *
     * @param configSkinState 配置的皮肤状态
     */
    public static boolean isSkinChanged(String configSkinState) {

        // This reads the state through PConfigurationCore.sApplicationContext, while the other
        // helpers use TPJarEnv.appContext. A null on either side counts as not changed.
        String nowSkinState = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);

        if (nowSkinState == null) return false;
        if (configSkinState == null) return false;

        return !nowSkinState.equals(configSkinState);
    }

    public static boolean isUsingSystemSkin() {
        // Returns the cached field without loading the preference, so before the first
        // isUsingDarkMode or setUsingDarkMode call it reports the initial false.
        return useSystemSkin;
    }

    /** The skin state without its prefix: black, white or panda. */
    public static String getSkinType() {
        // For example, skin_state_white gives "white". A state without the prefix is returned
        // unchanged, and null stays null.
        String state = getSkinState(TPJarEnv.appContext);
        if (state != null && state.startsWith("skin_state_")) {
            return state.substring("skin_state_".length());
        }
        return state;
    }

    public static boolean isBlackSkin(Context context) {
        return "skin_state_black".equals(getSkinState(context));
    }

    /** Whether the white (day) skin is in use. */
    public static boolean isWhiteSkin() {
        return "skin_state_white".equals(getSkinState(TPJarEnv.appContext));
    }

    /** Whether the skin follows the system's dark mode; the choice is kept in the skin preferences. */
    public static boolean isUsingDarkMode() {
        // The preference is read once, and only when a context exists. Without a context, sLoaded
        // stays false so a later call retries, and meanwhile the current field is returned.
        if (!sLoaded && TPJarEnv.appContext != null) {
            useSystemSkin = "1".equals(SkinPreferencesUtils.getString(TPJarEnv.appContext, "skin_using_dark_mode", "0"));
            sLoaded = true;
        }
        return useSystemSkin;
    }

    /** @param syncToServer also send the app config to the server */
    public static void setUsingDarkMode(boolean usingDarkMode, boolean syncToServer) {
        useSystemSkin = usingDarkMode;
        // Marking the flag as loaded keeps a later isUsingDarkMode from overwriting this in-memory
        // choice with the stored preference. This matters when appContext was null and nothing was
        // saved.
        sLoaded = true;
        if (TPJarEnv.appContext != null) {
            SkinPreferencesUtils.saveString(TPJarEnv.appContext, "skin_using_dark_mode", usingDarkMode ? "1" : "0");
        }
        if (syncToServer) {
            SettingComponent im = ModuleManager.getModule(SettingComponent.class);
            if (im != null) {
                im.synAppConfigToServer();
            }
        }
    }

    /** Whether the system is in night (dark) mode. */
    public static boolean isSystemDarkMode() {
        if (TPJarEnv.appContext == null) {
            return false;
        }
        // The mask keeps only the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as dark, so
        // both "not night" and "undefined" return false.
        int uiMode = TPJarEnv.appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
