// Stand-in for the Bugly/RMonitor reporting core (the maker's): who and what app the reports are for.
package com.tencent.bugly.common.meta;

public class UserMeta {
    public String uin = "10000";
    public String appId = "";
    public String appKey = "";
    public String appVersion = "";
    public String deviceId = "";
}
