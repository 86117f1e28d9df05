// Stand-in for the Super player (the maker's): the app's registration with the video platform (package,
// platform number, source tag, app key). Callers write the builder's setters by short names too:
// c = pkgName, a(int) = platform, a(String) = sdtfrom, b = appKey, a() = build.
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

        public Builder c(String pkgName) {
            return pkgName(pkgName);
        }

        public Builder a(int platform) {
            return platform(platform);
        }

        public Builder a(String sdtfrom) {
            return sdtfrom(sdtfrom);
        }

        public Builder b(String appKey) {
            return appKey(appKey);
        }

        public TVideoPlatformInfo a() {
            return build();
        }
    }
}
