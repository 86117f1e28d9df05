// Stand-in for the tangram ad SDK's request protocol (com.tencent.ad.tangram.protocol.qq_ad_get): the ad request and
// its reply, with the fields the app sets and reads.
package com.tencent.ad.tangram.protocol;

public final class qq_ad_get {

    public static final class QQAdGet {
        public DeviceInfo device_info;
        public UserInfo user_info;
        public String gdt_cookie;
        public PositionInfo[] position_info;

        public static final class DeviceInfo {
            public String qq_ver;
            public int app_version_id;
            public Location location;
            public boolean is_googleplay_version;
            public int conn;
            public int os_type;

            public static final class Location {
                public double latitude;
                public double longitude;
            }
        }

        public static final class UserInfo {
            public String qq_openid;
            public long qq_appid;
            public String wx_openid;
            public String wx_appid;
        }

        public static final class PositionInfo {
            public String pos_id;
            public int ad_count;
            public PositionExt pos_ext;

            public static final class PositionExt {
            }
        }
    }

    public static final class QQAdGetRsp {
        public int ret;
        public String msg;

        public static final class AdInfo {
            public ReportInfo report_info;

            public static final class ReportInfo {
                public String exposure_url;
                public String negative_feedback_url;
            }
        }
    }
}
