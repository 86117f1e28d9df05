/*
 * Thin wrappers that send one of three fixed event ids through CBossReporter.reportSingleProperty,
 * with the position as the only property, and then log it. A null position is sent as an empty
 * string.
 */
package com.example.func_bossreportmodule;

import com.tencent.foundation.utility.QLog;

public class CHongDianBossReporter {

    public static void reportExposure(String position) {
        CBossReporter.reportSingleProperty("jichu.hongdian.baoguang", "position", position);
        QLog.d("CHongDianBossReporter", "红点曝光: " + position);
    }

    public static void reportDisappear(String position) {
        CBossReporter.reportSingleProperty("jichu.hongdian.xiaoshi", "position", position);
        QLog.d("CHongDianBossReporter", "红点消失: " + position);
    }

    public static void reportClick(String position) {
        CBossReporter.reportSingleProperty("jichu.hongdian.dianji", "position", position);
        QLog.d("CHongDianBossReporter", "红点点击: " + position);
    }
}
