// Stand-in for the RMonitor performance monitor (the maker's): the app and user the reports are for.
package com.tencent.rmonitor.base.meta;

import android.app.Application;

import com.tencent.bugly.common.meta.UserMeta;

public class BaseInfo {
    public static Application app;
    public static UserMeta userMeta = new UserMeta();
}
