/*
 * Requests shortcut configuration through ShortCutsWujiConfig and mirrors it as up to four dynamic
 * launcher shortcuts with the fixed ids dynamicShortCut1 to dynamicShortCut4. On a response,
 * entries are filtered by platform, version, gray rollout, show time and position, then sorted by
 * ShortCutsConfig's own ordering. The first four are published in that order with ranks 0 to 3,
 * and any of the four ids left unused is disabled. An empty or null response disables all four,
 * and a failed request only logs, leaving existing shortcuts as they were.
 */
package com.tencent.portfolio.appinit.logic;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.ShortCutsJumpTrampolineActivity;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.wuji.WujiUtils;
import com.tencent.portfolio.wuji.shortcuts.ShortCutsConfig;
import com.tencent.portfolio.wuji.shortcuts.ShortCutsWujiConfig;
import com.tencent.portfolio.wuji.shortcuts.json.ShortCutsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 初始化动态桌面快捷方式
 * 发布最多4个的动态快捷方式：dynamicShortCut1，2，3，4
 * 如果无极配置了0个，把之前下发过的动态快捷方式禁用
 */
public class DelayUpdateShortCutsTask extends MainTask {

    @Override
    public void run() {
        QLog.dd("DispatcherLog", "延迟初始化任务 DelayUpdateShortCutsTask 开始执行!");
        // 启动时拉取无极配置，返回成功后就把前面几个快捷方式发布出去
        ShortCutsWujiConfig.ShortCutsCallback callback = new ShortCutsWujiConfig.ShortCutsCallback() {
            @Override
            public void onResponse(ShortCutsResponse shortCutsResponse) {
                // A null response, null data or an empty list all count as no configuration, so
                // every id this task may have published is disabled.
                if (shortCutsResponse == null || shortCutsResponse.data == null || shortCutsResponse.data.isEmpty()) {
                    // 把之前下发过的失效掉
                    List<String> invalidShortCutIds = new ArrayList<>(Arrays.asList("dynamicShortCut1",
                            "dynamicShortCut2", "dynamicShortCut3", "dynamicShortCut4"));
                    disableDynamicShortCuts(invalidShortCutIds);
                    return;
                }

                List<ShortCutsConfig> validShortCuts = filterValidShortCuts(shortCutsResponse.data);
                // Sorting relies on ShortCutsConfig's natural order; the position in the sorted
                // list decides which id and rank each entry gets.
                Collections.sort(validShortCuts);

                // 按排序发布前N个动态快捷方式
                publishDynamicShortCuts(validShortCuts);
            }

            @Override
            public void onFailed() {
                QLog.d("APP快捷菜单无极配置请求失败！");
            }
        };
        ShortCutsWujiConfig.INSTANCE.requestConfig(callback);
    }

    /**
     * 过滤不满足条件的配置，如不展示、超过展示时间等
     */
    public static List<ShortCutsConfig> filterValidShortCuts(List<ShortCutsConfig> data) {
        // A new list is returned and the input list is not modified; null or empty input yields an
        // empty result.
        List<ShortCutsConfig> validShortCuts = new ArrayList<>();

        if (data == null || data.size() == 0) {
            return validShortCuts;
        }

        // 只保留平台、版本、灰度、展示时间和位置都合法的配置
        Iterator<ShortCutsConfig> iterator = data.iterator();
        while (iterator.hasNext()) {
            ShortCutsConfig config = iterator.next();
            // Null entries are skipped, and an entry is kept only if all five checks pass, with
            // the show-time check reading the current clock for each entry.
            if (config != null) {
                if (WujiUtils.INSTANCE.isValidatePlatform(config.platform) &&
                        WujiUtils.INSTANCE.isValidateVersion(config.version) &&
                        WujiUtils.INSTANCE.isInGray(config.tail) &&
                        config.isInShowTime(System.currentTimeMillis()) &&
                        config.isValidPosition()) {
                    validShortCuts.add(config);
                }
            }
        }
        return validShortCuts;
    }

    /**
     * 发布 validShortCuts 的前N个动态快捷方式, 并禁用无用的快捷方式
     */
    public static void publishDynamicShortCuts(List<ShortCutsConfig> validShortCuts) {
        // All four ids start as candidates for disabling; each id that gets published is removed
        // from this list afterwards.
        List<String> invalidShortCutIds = new ArrayList<>(Arrays.asList("dynamicShortCut1",
                "dynamicShortCut2", "dynamicShortCut3", "dynamicShortCut4"));

        List<String> validShortCutIds = new ArrayList<>();

        // Example: with two valid configs, dynamicShortCut1 gets the first at rank 0 and
        // dynamicShortCut2 the second at rank 1, leaving ids 3 and 4 to be disabled; entries past
        // the fourth are ignored.
        if (validShortCuts.size() > 0) {
            pushDynamicShortCut("dynamicShortCut1", 0, validShortCuts.get(0));
            validShortCutIds.add("dynamicShortCut1");
        }

        if (validShortCuts.size() > 1) {
            pushDynamicShortCut("dynamicShortCut2", 1, validShortCuts.get(1));
            validShortCutIds.add("dynamicShortCut2");
        }

        if (validShortCuts.size() > 2) {
            pushDynamicShortCut("dynamicShortCut3", 2, validShortCuts.get(2));
            validShortCutIds.add("dynamicShortCut3");
        }

        if (validShortCuts.size() > 3) {
            pushDynamicShortCut("dynamicShortCut4", 3, validShortCuts.get(3));
            validShortCutIds.add("dynamicShortCut4");
        }

        // 失效掉无用、多余的快捷方式
        invalidShortCutIds.removeAll(validShortCutIds);
        // When four or more configs are valid, nothing is left to disable and the call is skipped.
        if (!invalidShortCutIds.isEmpty()) {
            disableDynamicShortCuts(invalidShortCutIds);
        }
    }

    /**
     * 使用 ShortcutManagerCompat 更新动态快捷方式
     */
    private static void pushDynamicShortCut(String shortCutId, int shortCutRank, ShortCutsConfig config) {
        // Exceptions are caught and logged here, so a failure on one shortcut does not stop the
        // remaining ones from being published.
        try {
            // 跳转中转页面
            Intent updateDynamicShortCutIntent = new Intent(PConfigurationCore.sApplicationContext, ShortCutsJumpTrampolineActivity.class);
            updateDynamicShortCutIntent.setAction("dynamicShortCutsAction");
            updateDynamicShortCutIntent.putExtra("position", config.position);
            updateDynamicShortCutIntent.putExtra("title", config.title);
            updateDynamicShortCutIntent.putExtra("link", config.link);

            // The same title serves as short and long label; reusing a fixed id means a later
            // publish replaces the earlier dynamic shortcut with that id.
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat
                    .Builder(PConfigurationCore.sApplicationContext, shortCutId)
                    .setShortLabel(config.title)
                    .setLongLabel(config.title)
                    .setRank(shortCutRank)
                    .setIcon(getShortCutIcon(config.icon))
                    .setIntent(updateDynamicShortCutIntent)
                    .build();

            ShortcutManagerCompat.addDynamicShortcuts(PConfigurationCore.sApplicationContext, java.util.Collections.singletonList(shortcut));
        } catch (Exception e) {
            QLog.dd("DispatcherLog", "updateDynamicShortCut error: " + e.getMessage());
        }
    }

    /**
     * 根据无极配置的 icon key 取出图片
     */
    private static IconCompat getShortCutIcon(String iconKey) {
        // Empty or unrecognised keys fall back to zixuan_shortcut_icon, the same drawable that
        // portfolio_icon selects.
        int iconRes = R.drawable.zixuan_shortcut_icon;
        if (!TextUtils.isEmpty(iconKey)) {
            switch (iconKey) {
                case "kuaixun_icon":
                    iconRes = R.drawable.news_shortcut_icon;
                    break;
                case "search_icon":
                    iconRes = R.drawable.search_shortcut_icon;
                    break;
                case "yy_caizhangdie_icon":
                    iconRes = R.drawable.czd_shortcut_icon;
                    break;
                case "portfolio_icon":
                    iconRes = R.drawable.zixuan_shortcut_icon;
                    break;
                case "yy_redpacket_icon":
                    iconRes = R.drawable.red_envelope_shortcut_icon;
                    break;
                case "yy_gift_icon":
                    iconRes = R.drawable.gift_shortcut_icon;
                    break;
            }
        }
        return IconCompat.createWithResource(PConfigurationCore.sApplicationContext, iconRes);
    }

    /**
     * 禁用 shortCutIds 的快捷菜单
     */
    public static void disableDynamicShortCuts(List<String> shortCutIds) {
        try {
            // Uses the platform ShortcutManager directly; the message is what the launcher shows
            // if a user taps a disabled pinned shortcut, and any exception is logged and
            // swallowed.
            PConfigurationCore.sApplicationContext.getSystemService(android.content.pm.ShortcutManager.class).disableShortcuts(shortCutIds, "当前快捷方式已经停用！");
        } catch (Exception e) {
            QLog.dd("DispatcherLog", "disableDynamicShortCut error: " + e.getMessage());
        }
    }
}
