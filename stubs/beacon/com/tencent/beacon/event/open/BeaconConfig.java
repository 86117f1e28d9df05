// Stand-in for the Beacon report SDK's settings (com.tencent.beacon.event.open.BeaconConfig).
package com.tencent.beacon.event.open;

public class BeaconConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public BeaconConfig build() {
            return new BeaconConfig();
        }
    }
}
