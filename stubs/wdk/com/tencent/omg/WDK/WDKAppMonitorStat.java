// Stand-in for the WDK SDK's WDKAppMonitorStat (the maker's): an app-monitor measurement handed to the
// statistics service.
package com.tencent.omg.WDK;

import com.tencent.stat.StatAppMonitor;

public class WDKAppMonitorStat extends StatAppMonitor {
}
