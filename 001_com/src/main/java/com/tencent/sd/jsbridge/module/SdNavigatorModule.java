/*
 * Exposes page navigation to Hippy scripts under the module name SdNavigatorModule, where push
 * opens a page and pop closes one. Each call logs its raw arguments, converts the HippyMap into a
 * HashMap, and resolves a Context from it through the base class. It then hands the map and a
 * callback built from the script's promise to the navigator adapter.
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
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdNavigatorAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdNavigatorModule")
public class SdNavigatorModule extends SdNativeModuleBase
{

	public SdNavigatorModule(HippyEngineContext context)
	{
		super(context);
	}

	@HippyMethod(name = "push")
	public void push(HippyMap params, Promise promise)
	{
		SdLog.debug("SdNavigatorModule", "页面跳转 push：" + params.toString());
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		// The adapter is fetched from SdGlobalConfigs on every call rather than kept in a field as
		// the other modules do. When the lookup returns null, the call ends here with no adapter
		// work.
		SdNavigatorAdapter navigatorAdapter = SdGlobalConfigs.getNavigatorAdapter();
		if (navigatorAdapter != null)
		{
			navigatorAdapter.openPage(context, paramMap, SdUtil.promiseToCallback(promise));
		}
	}

	@HippyMethod(name = "pop")
	public void pop(HippyMap params, Promise promise)
	{
		SdLog.debug("SdNavigatorModule", "页面跳转 pop：" + params.toString());
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		// Same lookup and null test as push; only the adapter method differs.
		SdNavigatorAdapter navigatorAdapter = SdGlobalConfigs.getNavigatorAdapter();
		if (navigatorAdapter != null)
		{
			navigatorAdapter.closePage(context, paramMap, SdUtil.promiseToCallback(promise));
		}
	}
}
