// Stand-in for the MTA statistics SDK's send strategy (com.tencent.stat.StatReportStrategy).
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT,
    ONLY_WIFI,
    BATCH,
    APP_LAUNCH,
    DEVELOPER,
    PERIOD
}
