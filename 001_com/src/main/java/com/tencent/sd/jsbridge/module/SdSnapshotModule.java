/*
 * Captures a rendered view for Hippy scripts, either plainly or for sharing. Both methods validate
 * step by step (parameters present, view id present, view found) and reject through the callback
 * with an errCode at the first failure. The adapter therefore only receives a resolved View. The
 * share variant reads the view id from a nested params map but still hands the adapter the outer
 * map.
 */
package com.tencent.sd.jsbridge.module;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdCallback;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.jsbridge.adapter.SdSnapshotAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdSnapshotModule")
public class SdSnapshotModule extends SdNativeModuleBase
{
    private SdSnapshotAdapter snapshotAdapter;

	/**
	 * Result codes sent as errCode, with 0 for success and negatives for failures; the checks in
	 * this class itself send only -1 and -5.
	 */
	public static final int RES_SUCCESS = 0;
	public static final int RES_PARAM_ERROR = -1;
	public static final int RES_PERMISSION_DENIED = -2;
	public static final int RES_SAVE_ERROR = -3;
	public static final int RES_SNAPSHOT_ERROR = -4;
	public static final int RES_VIEW_NOT_FOUND = -5;

    public SdSnapshotModule(HippyEngineContext context)
    {
        super(context);
        snapshotAdapter = SdGlobalConfigs.getSnapshotAdapter();
    }

    /**
     * 截图
     * @param params 调用方传入的参数
     * <br>  - fromView:  视图ID(String)</br>
     * @param promise
     */
    @HippyMethod(name = "takeSnapshot")
    public void takeSnapshot(HippyMap params, Promise promise)
    {
    	// Built before validation so that every early return can still reject the script's
    	// promise.
    	SdCallback callback = SdUtil.promiseToCallback(promise);
	    if (params == null)
	    {
		    rejectWithCode(callback, RES_PARAM_ERROR);
	    	return;
	    }

	    HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
	    Context context = getAppContext(paramMap);

	    // Read from the HippyMap itself, not the converted map; a null id rejects with -1.
	    String viewId = params.getString("fromView");
	    if (viewId == null)
	    {
	    	rejectWithCode(callback, RES_PARAM_ERROR);
	    	return;
	    }

	    // Looked up through the base class; an id that maps to no view rejects with -5.
	    View viewFound = findViewByNodeId(viewId);
	    if (viewFound == null)
	    {
		    rejectWithCode(callback, RES_VIEW_NOT_FOUND);
	    	return;
	    }

	    if (snapshotAdapter != null)
	    {
		    snapshotAdapter.takeSnapshot(context, viewFound, paramMap, callback);
	    }
    }

    /**
     * 截图并分享
     * @param params 调用方传入的参数
     * <br>  - params:  内层参数(Map), 其中 fromView: 视图ID(String)</br>
     * @param promise
     */
    @HippyMethod(name = "takeSnapshotAndShare")
    public void takeSnapshotAndShare(HippyMap params, Promise promise)
    {
	    SdCallback callback = SdUtil.promiseToCallback(promise);
	    if (params == null)
	    {
		    rejectWithCode(callback, RES_PARAM_ERROR);
	    	return;
	    }

	    HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
	    Context context = getAppContext(paramMap);

	    // For {"params": {"fromView": "12"}} the id "12" comes from the inner map, and a top-level
	    // fromView is ignored.
	    HippyMap innerParamMap = params.getMap("params");
	    if (innerParamMap == null)
	    {
		    rejectWithCode(callback, RES_PARAM_ERROR);
	    	return;
	    }

	    String viewId = innerParamMap.getString("fromView");
	    if (viewId == null)
	    {
		    rejectWithCode(callback, RES_PARAM_ERROR);
	    	return;
	    }

	    View viewFound = findViewByNodeId(viewId);
	    if (viewFound == null)
	    {
		    rejectWithCode(callback, RES_VIEW_NOT_FOUND);
	    	return;
	    }

	    if (snapshotAdapter != null)
	    {
	    	// The adapter gets the outer map, nested params included, not the inner one.
	    	snapshotAdapter.saveSnapshot(context, viewFound, paramMap, callback);
	    }
    }
    
    /**
     * Wraps the code in a one-entry map, so a missing view id rejects with {errCode: -1}; a null
     * callback is skipped.
     */
    private void rejectWithCode(SdCallback callback, int errCode)
    {
	    if (callback != null)
	    {
	    	HashMap<String, Object> errMap = new HashMap<>();
	    	errMap.put("errCode", errCode);
	    	callback.reject(errMap);
	    }
    }
}
