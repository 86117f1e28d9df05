/*
 * Base for native modules, adding helpers that turn JavaScript call arguments into Android
 * objects. An "instanceId" entry in a parameter map selects a Hippy instance through the engine
 * context, yielding its app context or root view, and a node id string is resolved to a rendered
 * view. dispatchNativeEvent sends a converted map to the JavaScript EventDispatcher.
 */
package com.tencent.sd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

public class SdNativeModuleBase extends HippyNativeModuleBase {

    public SdNativeModuleBase(HippyEngineContext context) {
        super(context);
    }

    /**
     * Reads "instanceId" through String.valueOf, so a null map or a missing key ends in the catch
     * with -1 and a null result. For example, {"instanceId": 3} yields 3, but a Double 3.0 becomes
     * "3.0", fails to parse, and also yields null.
     */
    public Context getAppContext(HashMap<String, Object> map) {
        int instanceId = -1;
        try {
            String instanceIdStr = String.valueOf(map.get("instanceId"));
            if (!TextUtils.isEmpty(instanceIdStr)) {
                instanceId = Integer.valueOf(instanceIdStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mContext != null && instanceId != -1 && mContext.getInstance(instanceId) != null) {
            Context objContext = mContext.getInstance(instanceId).getContext();
            if (objContext instanceof HippyInstanceContext) {
                return ((HippyInstanceContext) objContext).getBaseContext();
            }
        }
        return null;
    }

    /**
     * Any exception, including one from a missing engine context, is caught and logged, so the
     * caller never learns whether the event was delivered.
     */
    public void dispatchNativeEvent(String name, HashMap<String, Object> params) {
        SdLog.debug("SdNativeModuleBase", "SdNativeModuleBase发送事件给前端 dispatchNativeEvent");
        try {
            mContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveNativeEvent(
                    name, SdUtil.mapToHippyMap(params));
        } catch (Exception e) {
            SdLog.debug("SdNativeModuleBase", "SdNativeModuleBase发送事件给前端 异常", e);
        }
    }

    /**
     * Parses the id like getAppContext but skips the existence check, returning whatever
     * getInstance gives.
     */
    public View getRootView(HashMap<String, Object> map) {
        int instanceId = -1;
        try {
            String instanceIdStr = String.valueOf(map.get("instanceId"));
            if (!TextUtils.isEmpty(instanceIdStr)) {
                instanceId = Integer.valueOf(instanceIdStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mContext != null && instanceId != -1) {
            return mContext.getInstance(instanceId);
        }
        return null;
    }

    /**
     * A null or empty id returns at once, and a non-numeric id leaves -1. Each link of the render
     * manager chain is null-checked before findView.
     */
    public View findViewByNodeId(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        int nodeId = -1;
        try {
            nodeId = Integer.valueOf(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mContext != null && mContext.getRenderManager() != null && mContext.getRenderManager().getControllerManager() != null && nodeId != -1) {
            return mContext.getRenderManager().getControllerManager().findView(nodeId);
        }

        return null;
    }
}
