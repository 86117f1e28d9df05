package com.example.libinterfacemodule.modules.bossreport;

import java.util.Properties;

/**
 * Told of every event reported through BossReportComponent's report methods, with its key and
 * parameters (empty when the event has none).
 */
public interface BossReportObserver {
    void onReport(String reportKey, Properties reportParams);
}
