/*
 * Opens and closes a half-screen editor on behalf of Hippy scripts. Both calls resolve a Context
 * from the converted parameters and forward the complete map to the editor adapter captured in the
 * constructor, with a callback built from the script's promise. The module reads no field from the
 * map itself, so every editor option is interpreted by the adapter.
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
import com.tencent.sd.jsbridge.adapter.SdSemiEditorAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdSemiEditorModule")
public class SdSemiEditorModule extends SdNativeModuleBase
{
	/**
	 * Fixed at construction from SdGlobalConfigs; both methods share this one instance.
	 */
	private SdSemiEditorAdapter semiEditorAdapter;

	public SdSemiEditorModule(HippyEngineContext context)
	{
		super(context);
		semiEditorAdapter = SdGlobalConfigs.getSemiEditorAdapter();
	}

	/**
	 * 打开半屏编辑器界面
	 * @param params
	 * @param promise
	 */
	@HippyMethod(name = "showSemiEditor")
	public void showSemiEditor(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		semiEditorAdapter.openEditor(context, paramMap, SdUtil.promiseToCallback(promise));
	}

	/**
	 * 关闭半屏编辑器界面
	 * @param params
	 * @param promise
	 */
	@HippyMethod(name = "hideSemiEditor")
	public void hideSemiEditor(HippyMap params, Promise promise)
	{
		HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
		Context context = getAppContext(paramMap);
		semiEditorAdapter.closeEditor(context, paramMap, SdUtil.promiseToCallback(promise));
	}
}
