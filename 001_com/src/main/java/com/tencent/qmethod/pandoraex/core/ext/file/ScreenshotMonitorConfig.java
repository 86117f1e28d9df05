/*
 * Holds screenshot-monitoring settings as a lazily created singleton: an enabled flag, a mode
 * string for background and foreground behavior, and a CurrentStrategy. Each predicate compares
 * mode against the three mode constants.
 */
package com.tencent.qmethod.pandoraex.core.ext.file;

import com.tencent.qmethod.pandoraex.api.CurrentStrategy;

/**
 * 截屏监控配置项
 *
 */
public class ScreenshotMonitorConfig {
    private static final String TYPE_BACK_NORMAL_AND_FRONT_NORMAL = "back_normal_and_front_normal";
    private static final String TYPE_BACK_BAN_AND_FRONT_NORMAL = "back_ban_and_front_normal";
    private static final String TYPE_BACK_BAN_AND_FRONT_BAN = "back_ban_and_front_ban";

    protected boolean enabled = true;
    /**
     * With this default, isBackBanAndFrontNormal and isFrontNormal both return true, while the
     * other two predicates return false.
     */
    private String mode = TYPE_BACK_BAN_AND_FRONT_NORMAL;
    /**
     * The strategy starts with the value "ban".
     */
    private CurrentStrategy strategy = new CurrentStrategy("ban");

    private ScreenshotMonitorConfig() {
    }

    public String getMode() {
        return mode;
    }

    /**
     * getInstance
     *
     * @return ScreenshotMonitorConfig
     */
    public static ScreenshotMonitorConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance is called, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final ScreenshotMonitorConfig INSTANCE = new ScreenshotMonitorConfig();
    }
    
    public boolean isBackNormalAndFrontNormal() {
        // Calls equals on mode, so this throws if mode is null, unlike isFrontNormal.
        return mode.equals(TYPE_BACK_NORMAL_AND_FRONT_NORMAL);
    }

    public boolean isBackBanAndFrontBan() {
        return mode.equals(TYPE_BACK_BAN_AND_FRONT_BAN);
    }

    public boolean isBackBanAndFrontNormal() {
        return mode.equals(TYPE_BACK_BAN_AND_FRONT_NORMAL);
    }

    public boolean isFrontNormal() {
        // True for two of the three modes; putting the constant first makes a null mode return
        // false.
        return TYPE_BACK_BAN_AND_FRONT_NORMAL.equals(mode) ||
                TYPE_BACK_NORMAL_AND_FRONT_NORMAL.equals(mode);
    }

    public CurrentStrategy getStrategy() {
        return strategy;
    }

}
