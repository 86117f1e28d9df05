// Stand-in for the RMonitor performance monitor (the maker's): base of its non-plugin settings.
package com.tencent.rmonitor.base.config.data;

public class RBaseConfig {
}
