// Stand-in for the RMonitor performance monitor (the maker's): the "asan" plugin; no native sanitizer in this build.
package com.tencent.rmonitor.asan;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class AddressSanitizer extends SimpleMonitorPlugin {

    private static final AddressSanitizer instance = new AddressSanitizer();

    public static AddressSanitizer getInstance() {
        return instance;
    }

    public AddressSanitizer() {
        super("asan");
    }
}
