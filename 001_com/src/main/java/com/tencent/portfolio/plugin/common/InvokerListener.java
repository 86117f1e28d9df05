package com.tencent.portfolio.plugin.common;

import java.lang.reflect.InvocationHandler;

/**
 * Invokes listener operations through an InvocationHandler, passing the operation code as the proxy argument.
 */
public class InvokerListener {

    /**
     * The int code is passed in the proxy slot of InvocationHandler.invoke and the Method slot is
     * always null; any Throwable from the handler is swallowed, so callers get null on failure.
     */
    static Object invokeHandler(InvocationHandler handler, int method, Object... args) {
        Object invoker = null;
        try {
            invoker = handler.invoke(method, null, args);
        } catch (Throwable ignored) {
        }
        return invoker;
    }

    /**
     * Fetches the registered server instance.
     */
    public final static int INVOKE_get = 2;

    /**
     * Forwards a call to the server.
     */
    public final static int INVOKE_call = 1;

    /**
     * Registers the server instance.
     */
    public final static int INVOKE_set = 3;

}
