// Stand-in for the MTA statistics service's StatAppMonitor (the maker's): an app-monitor measurement,
// kept by StatService as one event.
package com.tencent.stat;

public class StatAppMonitor {
}
