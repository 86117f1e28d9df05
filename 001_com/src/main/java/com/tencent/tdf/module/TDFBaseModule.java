/*
 * Base for callable modules: init scans the subclass's public methods once for TDFMethod
 * annotations and caches them by call name, and invokeMethod sends a name plus argument list to
 * the cached method. init must run first, since invokeMethod reads the cache directly.
 */
package com.tencent.tdf.module;

import com.tencent.tdf.annotation.TDFMethod;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TDFBaseModule 模块基类
 */
public class TDFBaseModule {
    private Map<String, TDFMethodInfo> methodInfos;

    public void init() {
        loadMethods();
    }

    private void loadMethods() {
        if (methodInfos != null) {
            return;
        }
        // Checked again under the lock so concurrent first calls build the map only once.
        synchronized (this) {
            if (methodInfos != null) {
                return;
            }
            methodInfos = new ConcurrentHashMap<>();
            Method[] methods = getClass().getMethods();
            for (Method method : methods) {
                TDFMethod tdfMethod = method.getAnnotation(TDFMethod.class);
                if (tdfMethod != null) {
                    String name = tdfMethod.name();
                    if (name == null || name.length() == 0) {
                        name = method.getName();
                    }
                    // On duplicate names, overloads included, the first method getMethods returns
                    // is kept, and reflection defines no order for that array.
                    if (!methodInfos.containsKey(name)) {
                        methodInfos.put(name, new TDFMethodInfo(method, tdfMethod.isAsync()));
                    }
                }
            }
        }
    }

    public Object invokeMethod(String method, List<Object> params, TDFModulePromise promise) throws Exception {
        if (method == null) {
            return null;
        }
        TDFMethodInfo methodInfo = methodInfos.get(method);
        if (methodInfo != null) {
            return methodInfo.invoke(this, params, promise);
        }
        // A void method also returns null, so callers can't tell an unknown name from a void call.
        return null;
    }
}
