/*
 * Exposes task operations to Hippy JavaScript as the native module SdTaskModule, handing each call
 * to the sub-task adapter read from the global configuration when the module is built. Each
 * exposed method converts the HippyMap to a HashMap, resolves a Context and wraps the promise as
 * an SdCallback before calling the adapter. showBubble first resolves an anchor view and a
 * container view from numeric Hippy view ids through the render manager's controller manager.
 * destroy runs the adapter's execute step before the base teardown.
 */
package com.tencent.sd.jsbridge.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdCallback;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.jsbridge.adapter.SdTaskAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdTaskModule")
public class SdTaskModule extends SdNativeModuleBase {

    /**
     * Set once in the constructor and may be null; showBubble, close, showRewardView and destroy
     * all return without calling the adapter in that case.
     */
    private SdTaskAdapter taskAdapter;

    public SdTaskModule(HippyEngineContext context) {
        super(context);

        taskAdapter = SdGlobalConfigs.getTaskAdapter().getSubTask();
    }

    @HippyMethod(name = "showBubble")
    public void pop(HippyMap hippyMap, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(hippyMap);
        Context context = getAppContext(params);

        if (taskAdapter != null) {
            SdCallback callback = SdUtil.promiseToCallback(promise);

            // An anchor is required when show_arrow is absent, empty or "1"; any other value, such
            // as "0", skips the lookup and passes a null fromView to the adapter.
            String arrow = null;
            if (hippyMap.get("show_arrow") != null) {
                arrow = String.valueOf(hippyMap.get("show_arrow"));
            }
            View fromView = null;
            if ("1".equals(arrow) || TextUtils.isEmpty(arrow)) {
                // A missing fromView key becomes the text "null", which is not empty;
                // getTargetView then fails to parse it and returns null, so the call is rejected
                // with -1001.
                String fromViewId = String.valueOf(hippyMap.get("fromView"));
                if (!TextUtils.isEmpty(fromViewId)) {
                    fromView = getTargetView(fromViewId);
                }

                if (fromView == null) {
                    HashMap<String, String> errors = new HashMap<>();
                    errors.put("code", "-1001");
                    callback.reject(errors);
                    return;
                }
            }

            // With no containerView id in the params this falls back to the root view.
            View containerView = getContainerView(params);
            boolean isParentAViewGroup = containerView instanceof ViewGroup;
            if (!isParentAViewGroup) {
                HashMap<String, String> errors = new HashMap<>();
                errors.put("code", "-1002");
                callback.reject(errors);
                return;
            }

            if (isParentAViewGroup) {
                taskAdapter.runTaskInContainer(context, (ViewGroup) containerView, fromView, params, callback);
            }
        }
    }

    @HippyMethod(name = "close")
    public void close(HippyMap hippyMap, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(hippyMap);
        Context context = getAppContext(params);

        if (taskAdapter != null) {
            View rootView = getRootView(params);
            if (rootView != null) {
                taskAdapter.runTaskOnView(context, rootView, params, SdUtil.promiseToCallback(promise));
            }
        }
    }

    @HippyMethod(name = "showRewardView")
    public void showRewardView(HippyMap hippyMap, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(hippyMap);
        Context context = getAppContext(params);

        if (taskAdapter != null) {
            taskAdapter.runTask(context, params, SdUtil.promiseToCallback(promise));
        }
    }

    /**
     * Finds a rendered view by its numeric Hippy id, e.g. "42" looks up view 42. A non-numeric
     * string such as "abc" leaves id at -1, and that gives null, as does a missing render or
     * controller manager.
     */
    public View getTargetView(String fromView) {
        if(TextUtils.isEmpty(fromView)) {
            return null;
        }
        int id = -1;
        try{
            id = Integer.valueOf(fromView);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(mContext != null && mContext.getRenderManager() != null
                && mContext.getRenderManager().getControllerManager() != null){
            if(id != -1) {
                return mContext.getRenderManager().getControllerManager().findView(id);
            }
        }
        return null;
    }

    /**
     * Uses params.containerView as a view id when present and non-empty, otherwise the root view
     * taken from the same params.
     */
    public View getContainerView(HashMap<String, Object> params) {
        String containerViewId = null;
        if (params.get("containerView") != null) {
            containerViewId = String.valueOf(params.get("containerView"));
        }

        if (TextUtils.isEmpty(containerViewId)) {
            return getRootView(params);
        } else {
            return getTargetView(containerViewId);
        }
    }

    @Override
    public void destroy() {
        // The adapter's execute step comes before the base class teardown, and is skipped when no
        // adapter was configured.
        if (taskAdapter != null) {
            taskAdapter.execute();
        }

        super.destroy();
    }

}
