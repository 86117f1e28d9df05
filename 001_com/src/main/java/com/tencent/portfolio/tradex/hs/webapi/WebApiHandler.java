/*
 * Routes a web page's function call to a handler class picked by its name. invoke first asks the
 * safe-container permission engine whether the account may call the function, and a denial goes to
 * the callback with the denial reason. Otherwise invokeNow loads the class named by
 * buildClassName, builds it through its (Context, String) constructor, hands it the current
 * ContainerUIHandler and forwards the parameters and callback. Lookup, construction and execution
 * errors become fail payloads instead of being thrown.
 */
package com.tencent.portfolio.tradex.hs.webapi;

import android.content.Context;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.tradex.hs.webapi.extra.ContainerUIHandler;
import com.tencent.qqstock.kmp.lib.core.di.CoreServices;
import com.tencent.qqstock.kmp.lib.safecontainer.permission.api.PermissionResult;

import org.json.JSONObject;

import java.util.Locale;

/**
 * API入口
 */
public final class WebApiHandler implements IWebApi {

    private static final String TAG = WebApiHandler.class.getSimpleName();

    private final Context mContext;
    private ContainerUIHandler mContainerUIHandler;

    public WebApiHandler(Context context) {
        mContext = context;
    }

    /**
     * Only API objects created after this call get the new handler, because invokeNow reads the
     * field each time it constructs one.
     */
    public void setContainerUIHandler(ContainerUIHandler handler) {
        mContainerUIHandler = handler;
    }



    /**
     * Any exception from the permission check, the class lookup or the API's own invoke ends in
     * the catch below, sent with err_code "-1" and the exception text in err_desc.
     */
    @Override
	public void invoke(String accountCode,String funcName, JSONObject funcParams, JSONObject headParams, WebApiCallback callback) {
        QLog.d(TAG, "---> funcName: " + funcName + ", funcParams: " + funcParams);
        try {

            // 鉴权拦截
            PermissionResult permissionResult = CoreServices.INSTANCE.getSafeContainerService().getPermissionEngine().checkJsApiPermission(funcName,accountCode);
            // A denied call stops here, before any handler class is loaded.
            if (!permissionResult.isGranted()) {
                PLog.log(PLogTag.TRADE_LOG,"JSApi调用拦截："+funcName);
                callback.onFail(funcName, WebApiResponse.buildFail(funcName, null, permissionResult.getDeniedReason()));
                return;
            }

            invokeNow(funcName, funcParams,headParams, callback);
        } catch (Exception e) {
            callback.onFail(funcName, WebApiResponse.buildFail(funcName, "Execute Exception: " + e.toString()));
        }
    }

    /**
     * 执行WebApi同步指令
     */
    private void invokeNow(String functionName, JSONObject funcParams, JSONObject headParams, WebApiCallback callback) throws Exception {

        Class<?> classType;
        try {
            // For example "changeBroker" resolves to the ChangeBroker class in the impl package;
            // an unknown name lands in the ClassNotFoundException branch.
            classType = Class.forName(buildClassName(functionName));
        } catch (ClassNotFoundException e) {
            callback.onFail(functionName, WebApiResponse.buildFail(functionName, "Not found webApi handler."));
            return;
        }

        WebApi api;
        try {
            // The class must have a public (Context, String) constructor and extend WebApi;
            // otherwise reflection or the cast throws and the generic "Unexpected exception." fail
            // is sent.
            api = (WebApi) classType.getConstructor(Context.class, String.class).newInstance(mContext, functionName);
            api.setUIHandler(mContainerUIHandler);
            QLog.d(TAG, "---> DefaultHandler, event: " + functionName);

        } catch (Exception e) {
            callback.onFail(functionName, WebApiResponse.buildFail(functionName, "Unexpected exception."));
            return;
        }

        // This call sits outside both try blocks above, so exceptions thrown by the API itself
        // propagate to invoke's catch.
        api.invoke(funcParams,headParams, callback);
    }

    private String buildClassName(String functionName) {
        // Only the first character is upper-cased, with Locale.ROOT so the device locale cannot
        // change it; an empty name makes substring throw, which invoke reports as an execution
        // exception.
        return "com.tencent.portfolio.tradex.hs.webapi.impl" + "." + functionName.substring(0, 1).toUpperCase(Locale.ROOT) + functionName.substring(1);
    }
}
