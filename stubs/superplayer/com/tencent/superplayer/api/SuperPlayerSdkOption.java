// Stand-in for the Super player (the maker's): the SDK's start options.
package com.tencent.superplayer.api;

public class SuperPlayerSdkOption {
    public String beaconQimei36;

    public static SuperPlayerSdkOption option() {
        return new SuperPlayerSdkOption();
    }
}
