/*
 * Gives Hippy scripts a key-value store backed by the storage adapter, in two parallel sets:
 * getItem, setItem, removeItem and clear, plus global counterparts getGlobalItem, setGlobalItem
 * and removeGlobalItem. Each method resolves a Context from the converted parameters, pulls key
 * and value out as strings, and passes them as separate arguments, so the adapter never sees the
 * raw map. clear has no global counterpart.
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
import com.tencent.sd.jsbridge.adapter.SdStorageAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdStorageModule")
public class SdStorageModule extends SdNativeModuleBase
{
	/**
	 * Assigned once in the constructor from SdGlobalConfigs and shared by all seven methods.
	 */
	private SdStorageAdapter storageAdapter;

	public SdStorageModule(HippyEngineContext context)
	{
		super(context);
		storageAdapter = SdGlobalConfigs.getStorageAdapter();
	}

	/**
	 * 获取本地缓存数据
	 * @param params 获取数据所需的参数 @{"key": "变量名"}
	 * @param promise 获取数据结果回调
	 */
	@HippyMethod(name = "getItem")
	public void getItem(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		// A non-string key is passed as its String.valueOf text.
		String key = String.valueOf(paramMap.get("key"));
		storageAdapter.getString(context, key, SdUtil.promiseToCallback(promise));
	}

	/**
	 * 设置本地缓存数据
	 * @param params 设置数据所需的参数 @{"key": "变量名", "value": 数据值}
	 * @param promise 设置数据结果回调
	 */
	@HippyMethod(name = "setItem")
	public void setItem(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		String key = String.valueOf(paramMap.get("key"));
		// The value is stringified too, so the adapter only ever receives text and the value's
		// original type is not kept by this module.
		String value = String.valueOf(paramMap.get("value"));
		storageAdapter.setItem(context, key, value, SdUtil.promiseToCallback(promise));
	}

	/**
	 * 移除本地缓存数据
	 * @param params 移除数据所需的参数 @{"key": "变量名"}
	 * @param promise 移除数据结果回调
	 */
	@HippyMethod(name = "removeItem")
	public void removeItem(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		String key = String.valueOf(paramMap.get("key"));
		storageAdapter.removeItem(context, key, SdUtil.promiseToCallback(promise));
	}

	/**
	 * 清空本地缓存数据
	 * @param params 清空数据所需的参数 @null
	 * @param promise 清空数据结果回调
	 */
	@HippyMethod(name = "clear")
	public void clear(HippyMap params, Promise promise)
	{
		// Parameters are converted only to resolve the Context; no key is read, so what gets
		// cleared is up to the adapter's clearAll.
		Context context = getAppContext(SdUtil.hippyMapToMap(params));
		storageAdapter.clearAll(context, SdUtil.promiseToCallback(promise));
	}

	/**
	 * 获取全局缓存数据
	 * @param params 传入参数 @{"key":"变量名称"}
	 * @param promise 异步回调
	 */
	@HippyMethod(name = "getGlobalItem")
	public void getGlobalItem(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		// Same key handling as getItem, routed to getGlobalString instead.
		String key = String.valueOf(paramMap.get("key"));
		storageAdapter.getGlobalString(context, key, SdUtil.promiseToCallback(promise));
	}

	/**
	 * 设置全局缓存数据
	 * @param params 传入参数 @{ "key":"变量名称", "value": "变量值"}
	 * @param promise 异步回调
	 */
	@HippyMethod(name = "setGlobalItem")
	public void setGlobalItem(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		String key = String.valueOf(paramMap.get("key"));
		// Same stringification of key and value as setItem; only the target adapter method
		// differs.
		String value = String.valueOf(paramMap.get("value"));
		storageAdapter.setGlobalItem(context, key, value, SdUtil.promiseToCallback(promise));
	}

	/**
	 * 删除全局缓存数据
	 * @param params 传入参数 @{ "key":"变量名称" }
	 * @param promise 异步回调
	 */
	@HippyMethod(name = "removeGlobalItem")
	public void removeGlobalItem(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		String key = String.valueOf(paramMap.get("key"));
		// Mirrors removeItem, routed to removeGlobalItem.
		storageAdapter.removeGlobalItem(context, key, SdUtil.promiseToCallback(promise));
	}
}
