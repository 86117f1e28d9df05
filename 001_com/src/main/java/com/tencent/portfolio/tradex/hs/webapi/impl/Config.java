/*
 * Asks the safe container's permission engine whether the calling page's host is allowed, then
 * reports success if it is granted or a failure that carries the denial reason.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.qqstock.kmp.lib.core.di.CoreServices;
import com.tencent.qqstock.kmp.lib.safecontainer.permission.api.PermissionResult;

import org.json.JSONObject;

public class Config extends WebApi {

    public Config(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject optionalParam, WebApiCallback callback) {
        // Falls back to an empty host when no optional parameters are passed, and optString does
        // the same when "__host__" is absent; verification still runs in both cases.
        final String host = optionalParam != null ? optionalParam.optString("__host__") : "";
        PermissionResult permissionResult = CoreServices.INSTANCE.getSafeContainerService().getPermissionEngine().startVerify(host);
        if (permissionResult.isGranted()) {
            handleSuccess(callback, null);
        } else {
            handleFail(callback, "config 初始化异常:" + permissionResult.getDeniedReason());
        }
    }

}
