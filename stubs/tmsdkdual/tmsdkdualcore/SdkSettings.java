// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its settings, held in memory;
// the local-network (NSD) server and client are off, there being no such service here.
package tmsdkdualcore;

import android.os.Bundle;

public class SdkSettings {

    private static final SdkSettings INSTANCE = new SdkSettings();

    private final Bundle config = new Bundle();
    private String channel;
    private int clearNetworkChangeInterval;
    private boolean autoClearCache = true;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public boolean isNsdServerEnabled() {
        return false;
    }

    public boolean isNsdClientEnabled() {
        return false;
    }

    public Bundle getConfig() {
        return config;
    }

    public String getChannel() {
        return channel;
    }

    public void setClearNetworkChangeInterval(int interval) {
        clearNetworkChangeInterval = interval;
    }

    public void setAutoClearCache(boolean autoClear, boolean save) {
        autoClearCache = autoClear;
    }
}
