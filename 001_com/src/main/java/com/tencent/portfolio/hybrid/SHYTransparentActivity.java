/*
 * An SHYActivity whose background colour comes from the theme options for the current skin,
 * falling back to fully transparent. applyThemeConfig picks the themes entry for the skin,
 * reorders its backgroundColor into ARGB and stores it in the inherited themeBackgroundColor.
 * applyBackgroundColor then fills in the transparent default before the inherited handling runs.
 */
package com.tencent.portfolio.hybrid;

import android.text.TextUtils;

import org.json.JSONObject;

public class SHYTransparentActivity extends SHYActivity {
    @Override
    protected boolean applyThemeConfig(JSONObject themeOptions, String skinState) {
        JSONObject stateObj = null;
        {
            JSONObject themesJson = themeOptions.optJSONObject("themes");
            if (themesJson != null) {
                // The white skin reads the entry named blue; an unknown skin state or a missing
                // themes object leaves stateObj null, and the method returns false.
                if ("skin_state_black".equals(skinState)) {
                    stateObj = themesJson.optJSONObject("black");
                } else if ("skin_state_panda".equals(skinState)) {
                    stateObj = themesJson.optJSONObject("panda");
                } else if ("skin_state_white".equals(skinState)) {
                    stateObj = themesJson.optJSONObject("blue");
                }
            }
        }

        if (stateObj != null) {
            // An empty backgroundColor leaves no theme colour.
            StringBuilder s = new StringBuilder(stateObj.optString("backgroundColor"));

            // remove first char '#'
            if (s.length() > 0 && s.charAt(0) == '#') {
                s.deleteCharAt(0);
            }

            // must arrange to ARGB
            if (s.length() == 8) {
                String aHex = s.substring(6);
                s.delete(6, 8);
                s.insert(0, aHex);
            }

            themeBackgroundColor = s.length() > 0 ? "#" + s : null;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void applyBackgroundColor() {
        if (TextUtils.isEmpty(themeBackgroundColor)) {
            // #00000000 has alpha 00, so the background is fully transparent when the theme gave
            // no colour.
            themeBackgroundColor = "#00000000";
        }
        super.applyBackgroundColor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
