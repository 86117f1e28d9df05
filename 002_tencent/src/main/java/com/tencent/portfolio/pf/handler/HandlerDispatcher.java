/*
 * Forwards plugin queries to one InvocationHandler set at runtime. The integer type code goes in
 * the handler's proxy argument, and the call's arguments go in as its parameters. Each public
 * method maps to a fixed code and casts the reply. Failures come back as null, and isEnabled turns
 * that into false and getVersion into -1. EventListener works in the other direction: it is a
 * handler the caller registers, and it receives code 1 as a version change.
 */
package com.tencent.portfolio.pf.handler;

import com.tencent.portfolio.pf.proxy.ProxyHandlers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class HandlerDispatcher {
    private static InvocationHandler handler;

    public static void setHandler(InvocationHandler h){
        handler = h;
    }

    public static boolean isEnabled() {
        Boolean val = (Boolean) invokeHandler(0);
        return val != null ? val : false;
    }

    public static int getVersion() {
        Integer val = (Integer) invokeHandler(1);
        return val != null ? val : -1;
    }

    public static String getPluginDir() {
        return (String) invokeHandler(3);
    }

    public static String getPluginVersionName() {
        return (String) invokeHandler(4);
    }

    public static String getPluginProcessName() {
        return (String) invokeHandler(5);
    }

    public static String getPluginInfo(int ip){
        return (String) invokeHandler(6, ip);
    }

    public static String getPluginSource() {
        return (String) invokeHandler(7);
    }

    public static String getPluginTag(){
        return (String) invokeHandler(9);
    }

    public static void registerListener(EventListener listener) {
        invokeHandler(16, listener);
    }

    /**
     * 以类型编号作为第一个参数转发给注入的处理器，出错时返回null
     */
    private static Object invokeHandler(int type, Object... params) {
        Object result = null;
        try {
            // A handler not yet set throws NullPointerException here, and the catch turns that
            // into a null result.
            result = handler.invoke(type, null, params);
        } catch (Throwable throwable) {
        }
        return result;
    }

    public abstract static class EventListener extends ProxyHandlers.SlotHandler {
        @Override
        public Object invoke(Object type, Method method, Object[] params) {
            Object retVal = null;
            switch ((int) type) {
                case 1:
                    // Code 1 carries the new version as its first parameter. Other codes fall back
                    // to SlotHandler's stored-value slot.
                    onVersionChanged((int) params[0]);
                    break;
                default:
                    retVal = super.invoke(type, method, params);
            }
            return retVal;
        }

        public abstract void onVersionChanged(int version);
    }
}
