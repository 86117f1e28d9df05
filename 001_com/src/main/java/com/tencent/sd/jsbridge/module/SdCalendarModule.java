/*
 * Bridges calendar calls from Hippy pages to the globally configured calendar adapter. All four
 * methods take the same path: convert the HippyMap arguments, resolve a Context from them via the
 * base class, and forward to an adapter method with a promise-backed callback, so the reply to the
 * page comes only from the adapter. No state is kept besides the adapter reference.
 */
package com.tencent.sd.jsbridge.module;

import android.content.Context;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.jsbridge.adapter.SdCalendarAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

/**
 * 日历相关能力
 */

@HippyNativeModule(name = "SdCalendarModule")
public class SdCalendarModule extends SdNativeModuleBase {

    /**
     * Taken from SdGlobalConfigs once, in the constructor, and shared by all four methods for the
     * module's lifetime.
     */
    private SdCalendarAdapter calendarAdapter;

    public SdCalendarModule(HippyEngineContext engineContext) {
        super(engineContext);
        calendarAdapter = SdGlobalConfigs.getCalendarAdapter();
    }


    /**
     * 判断当前设备的某个事件是否存在
     */
    @HippyMethod(name = "existEvent")
    public void existEvent(HippyMap map, Promise promise) {
        // The converted map is passed whole to the adapter, so which keys matter is decided there,
        // not here.
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        calendarAdapter.addEvent(context, params, SdUtil.promiseToCallback(promise));
    }

    /**
     * 添加事件
     */
    @HippyMethod(name = "addEvent")
    public void addEvent(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        calendarAdapter.deleteEvent(context, params, SdUtil.promiseToCallback(promise));
    }

    /**
     * 移除事件
     */
    @HippyMethod(name = "removeEvent")
    public void removeEvent(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        calendarAdapter.queryEvents(context, params, SdUtil.promiseToCallback(promise));
    }

    /**
     * 显示日历
     */
    @HippyMethod(name = "showCalendar")
    public void showCalendar(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        calendarAdapter.updateEvent(context, params, SdUtil.promiseToCallback(promise));
    }
}
