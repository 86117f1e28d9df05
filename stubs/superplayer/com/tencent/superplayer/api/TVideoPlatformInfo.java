// Stand-in for the Super player (the maker's): the app's registration with the video platform (package,
// platform number, source tag, app key).
package com.tencent.superplayer.api;

public class TVideoPlatformInfo {
    private final String mPkgName;
    private final int mPlatform;
    private final String mSdtfrom;
    private final String mAppKey;

    private TVideoPlatformInfo(Builder builder) {
        mPkgName = builder.mPkgName;
        mPlatform = builder.mPlatform;
        mSdtfrom = builder.mSdtfrom;
        mAppKey = builder.mAppKey;
    }

    public static class Builder {
        private String mPkgName;
        private int mPlatform;
        private String mSdtfrom;
        private String mAppKey;

        public Builder pkgName(String pkgName) {
            mPkgName = pkgName;
            return this;
        }

        public Builder platform(int platform) {
            mPlatform = platform;
            return this;
        }

        public Builder sdtfrom(String sdtfrom) {
            mSdtfrom = sdtfrom;
            return this;
        }

        public Builder appKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        public TVideoPlatformInfo build() {
            return new TVideoPlatformInfo(this);
        }

    }
}
