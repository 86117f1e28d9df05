// Stand-in for QMethod (PandoraEx) privacy-call monitoring: reflective calls, handed on to Method.invoke.
package com.tencent.qmethod.pandoraex.monitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectMonitor {
    public static Object invoke(Method method, Object receiver, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, args);
    }
}
