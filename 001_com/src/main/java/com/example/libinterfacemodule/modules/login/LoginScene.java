package com.example.libinterfacemodule.modules.login;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login scenario management utility class
 * Provides prompt text and formatting functionality for different login scenarios
 */
public class LoginScene {
    // Dynamic placeholder pattern - matches $text$ format
    public static final Pattern DYNAMIC_PLACEHOLDER_PATTERN = Pattern.compile("\\$(.*?)\\$");

    // Login prompt text collection - Key represents scene identifier, Value represents display text
    public static HashMap<String, String> TIP_TEXTS = new HashMap<>();

    // Static initialization block, initializes all login scene prompt texts
    static {
        TIP_TEXTS.put("zixuan_empty", "立即登录，轻松同步自选记录"); // Watchlist empty state
        TIP_TEXTS.put("zixuan_not_empty", "即将达到自选上限，登录添加更多自选"); // Watchlist not empty
        TIP_TEXTS.put("zixuan_snackbar_empty", "登录后同步自选记录"); // Watchlist empty - snackbar
        TIP_TEXTS.put("zixuan_snackbar_not_empty", "只股票未同步，登录后立即同步永不丢失"); // Watchlist not empty - snackbar
        TIP_TEXTS.put("stockdetails_snackbar_add_stock", "未同步，登录后立即同步永不丢失"); // Add stock - snackbar
        TIP_TEXTS.put("stockdetails_add_stock", "登录后，\n自选股票可同步至云端及其他设备"); // Add stock prompt
        TIP_TEXTS.put("stockdetails_alert_stock", "立即登录，\n开启股价提醒，及时关注股价波动"); // Stock alert prompt
        TIP_TEXTS.put("stockdetails_trade", "立即登录，即可交易股票"); // Trade stock prompt
        // This literal holds a backslash followed by n, not a newline; formatHighlightText
        // converts both forms to <br>.
        TIP_TEXTS.put("stockdetails_mock_trade", "立即登录，\\n参与模拟交易，最高享$888元$现金"); // Mock trade prompt
        TIP_TEXTS.put("hangqing_daxin", "登录后即可打新，\\n近半年$75%新股$中签即盈利"); // New stock subscription
        TIP_TEXTS.put("usercenter_yingkui", "立即登录，记录盈亏笔记"); // Profit/loss note
        TIP_TEXTS.put("usercenter_zixuanfenxi", "立即登录，进行自选分析"); // Watchlist analysis
        TIP_TEXTS.put("usercenter_user_report", "立即登录，获取用户周报"); // User report
        TIP_TEXTS.put("usercenter_my_gift", "立即登录，参与活动赢金币现金"); // My gift
        TIP_TEXTS.put("usercenter_caizhangdie", "立即登录，\n参与猜涨跌，最高享$888元$现金"); // Guess up/down
        TIP_TEXTS.put("usercenter_new_user_gift", "立即登录，领取新用户红包"); // New user red packet
        TIP_TEXTS.put("quote_change", "立即登录，领取波动红包奖励"); // Quote fluctuation reward
        TIP_TEXTS.put("xg_dingzhicelue", "立即登录，使用定制策略功能"); // Custom strategy
        TIP_TEXTS.put("xg_gupiaopk", "立即登录，使用股票PK功能"); // Stock PK
        TIP_TEXTS.put("xg_shoucangcelue", "立即登录，收藏选股策略"); // Collect stock selection strategy
        TIP_TEXTS.put("trade_lijidenglu", "立即登录，即可开通股票账户"); // Open stock account
        TIP_TEXTS.put("fund_mairujijin", "立即登录，即可申购基金"); // Fund purchase prompt
    }

    /**
     * Get corresponding prompt text based on key value
     * @param tipKey Text key value for searching prompt text
     * @return Found prompt text, empty string for an empty key, null if not found
     */
    public static String getTipText(String tipKey) {
        // Check if key value is valid
        if (TextUtils.isEmpty(tipKey)) {
            // Empty or null keys return an empty string, while unknown keys return null from the
            // map, so callers must handle both.
            return "";
        }

        // Get remote configuration from remote control component
        RemoteControlComponent remoteControlComponent = MDMG.getComponent(RemoteControlComponent.class);
        
        // Prioritize getting prompt text from remote configuration
        return (remoteControlComponent == null || remoteControlComponent.getDeviceInfo() == null || TextUtils.isEmpty((CharSequence) remoteControlComponent.getDeviceInfo().get(tipKey)))
                ? TIP_TEXTS.get(tipKey) // If no remote configuration, get default configuration from local
                : (String) remoteControlComponent.getDeviceInfo().get(tipKey);
    }

    /**
     * Format text with highlight handling
     * Mainly processes $content$ format markers in text for red highlight, and converts newline characters to HTML line breaks
     * @param originalText Original text needs highlight formatting
     * @return Formatted text, returns original content on exception
     */
    public static String formatHighlightText(String originalText) {
        String formattedText;

        try {
            // Handle $content$ format highlight markers
            Matcher highlightMatcher = DYNAMIC_PLACEHOLDER_PATTERN.matcher(originalText);
            // Each $...$ marker in the text is replaced with its own inner text wrapped in a
            // highlight tag.
            if (highlightMatcher.find()) {
                // Replace with HTML tags that include both style and color attributes; group(1),
                // the content between the two "$", is inserted through the group reference "$1".
                String replacement = "<font color='#E63535' style='color:#E63535;'>" +
                                    "$1" +
                                    "</font>";
                formattedText = highlightMatcher.replaceAll(replacement);
                
                // If formatted text is empty, fall back to original text
                if (TextUtils.isEmpty(formattedText)) {
                    formattedText = originalText;
                }
            } else {
                // If no highlight markers, use original text
                formattedText = originalText;
            }

            // Process line break characters
            formattedText = formattedText.replace("\\n", "<br>"); // Handle escaped newlines
            formattedText = formattedText.replace("\n", "<br>");  // Handle regular newlines

        } catch (Exception ex) {
            // Process text formatting exceptions, use original text
            formattedText = originalText;
        }

        return formattedText;
    }

}
