/*
 * Holds one annotated method with its generic parameter types and turns a list of call values into
 * the argument array for it. Each parameter typed exactly TDFModulePromise gets the promise passed
 * in without using a list value; every other parameter takes the next list value in order,
 * converted by TDFParamsUtils.
 */
package com.tencent.tdf.module;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.tdf.utils.TDFParamsUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

/**
 * TDFMethodInfo 保存TDFModule 内部 method 相关信息
 */
class TDFMethodInfo {
    private final Method method;
    private final Type[] paramTypes;
    private final boolean isAsync;

    TDFMethodInfo(Method method, boolean isAsync) {
        this.method = method;
        paramTypes = method.getGenericParameterTypes();
        this.isAsync = isAsync;
    }

    public Object invoke(Object target, List<Object> params, TDFModulePromise promise) throws Exception {
        Object[] args = null;
        // A null params list skips argument building entirely, so args stays null even if the
        // method declares a promise parameter.
        if (params != null) {
            args = buildArgs(params, promise);
        }
        return ReflectMonitor.invoke(method, target, args);
    }

    private Object[] buildArgs(List<Object> params, TDFModulePromise promise) {
        Object[] args = null;
        if (paramTypes == null || paramTypes.length == 0) {
            return args;
        }

        args = new Object[paramTypes.length];
        // paramsLen is the number of values supplied in params, so the check below fails
        // when a call passes fewer values than the method declares.
        int paramsLen = params.size();
        int paramsIndex = 0;
        for (int i=0; i<paramTypes.length; i++) {
            Type argType = paramTypes[i];
            if (argType == TDFModulePromise.class) {
                // TDFModule 的 Promise 单独处理
                args[i] = promise;
            } else {
                // Example: for parameters (String, TDFModulePromise, int) and params ["a"], index
                // 0 fills the String, the promise fills slot 1, and slot 2 finds paramsIndex 1
                // equal to size 1 and throws.
                if (paramsLen <= paramsIndex) {
                    throw new IllegalArgumentException("The number of parameters does not match");
                }
                args[i] = TDFParamsUtils.parseArgument(params, argType, paramsIndex++);
            }
        }
        return args;
    }
}
