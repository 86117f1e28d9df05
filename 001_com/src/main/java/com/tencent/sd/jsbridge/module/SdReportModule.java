/*
 * Forwards reporting calls from Hippy scripts to the report adapter: custom events with a data
 * map, exception text with its page, and timing points under a measure key. Each method flattens
 * its arguments into the fixed parameter list the adapter expects. Scripts therefore pass named
 * fields, while the adapter receives plain values.
 */
package com.tencent.sd.jsbridge.module;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.jsbridge.adapter.SdReportAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdReportModule")
public class SdReportModule extends SdNativeModuleBase
{
	private SdReportAdapter reportAdapter = null;

	public SdReportModule(HippyEngineContext context)
	{
		super(context);
		reportAdapter = SdGlobalConfigs.getReportAdapter();
	}

	/**
	 * 上报事件
	 * @param params Map<String, Object> 上报事件参数, 包含如下字段:
	 * <br>  - event: 上报事件名(String)
	 * <br>  - data: 上报字段信息(Map<String, Object>)
	 * </br>
	 * @param promise 上报结果回调
	 */
	@HippyMethod(name = "trackCustomEvent")
	public void trackCustomEvent(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramsMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramsMap);

		// Fields read through String.valueOf arrive as text whatever type the script sent, here
		// and in the other two methods.
		String event = String.valueOf(paramsMap.get("event"));
		// The cast throws ClassCastException unless getMapValue returns null or a HashMap.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> dataMap = (HashMap<String, Object>)SdUtil.getMapValue(paramsMap, "data");
		// Stays false unless realTime is a real Boolean true: an absent key makes unboxing null
		// throw, and a string such as "true" fails the cast, and the empty catch keeps false in
		// both cases.
		boolean real_time = false;

		try
		{
			real_time = (Boolean)paramsMap.get("realTime");
		}
		catch (Exception e)
		{
		}

		reportAdapter.reportEventWithParams(context, event, dataMap, real_time, SdUtil.promiseToCallback(promise));
	}

	/**
	 * 上报异常信息
	 *
	 * @param params 调用方传入的异常信息, 包括如下参数:
	 * <br>  - exception: 异常信息(String)
	 * <br>  - page: 指定页面(String)
	 * </br>
	 * @param promise
	 */
	@HippyMethod(name = "reportException")
	public void reportException(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramsMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramsMap);

		String exception = String.valueOf(paramsMap.get("exception"));
		// exception and page are both turned into strings and passed as two separate arguments.
		String page = String.valueOf(paramsMap.get("page"));

		reportAdapter.reportEvent(context, exception, page, SdUtil.promiseToCallback(promise));
	}

	/**
	 * 上报一些分析性能数据
	 * @param params 调用方传入的性能数据
	 * <br>  - measureKey: 上报大key, 默认"hippyBase"
	 * <br>  - measurePoint: 上报小key(String)
	 * <br>  - time: 小key对应的value(String)
	 * </br>
	 * @param promise
	 */
	@HippyMethod(name = "testSpeed")
	public void testSpeed(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramsMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramsMap);

		String measureKey = String.valueOf(paramsMap.get("measureKey"));
		String measurePoint = String.valueOf(paramsMap.get("measurePoint"));
		String time = String.valueOf(paramsMap.get("time"));
		// Only an empty key text falls back to hippyBase; a supplied measureKey such as "page" is
		// kept as is.
		if (TextUtils.isEmpty(measureKey))
		{
			measureKey = "hippyBase";
		}

		reportAdapter.reportEventWithValue(context, measureKey, measurePoint, time, SdUtil.promiseToCallback(promise));
	}

}
