/*
 * Keeps one server instance per InvocationHandler: obtainServer first asks the handler for an
 * already registered server, otherwise builds one reflectively, binds the handler to it and
 * registers it back, and call then routes its arguments through that same handler.
 */
package com.tencent.portfolio.plugin.common;

import java.lang.reflect.InvocationHandler;

public abstract class InvokerListener$ListenerServer {

    /**
     * To obtain the server instance.
     */
    protected static InvokerListener$ListenerServer obtainServer(InvocationHandler handler, Class<? extends InvokerListener$ListenerServer> serverClass) {
        InvokerListener$ListenerServer server = (InvokerListener$ListenerServer) InvokerListener.invokeHandler(handler, InvokerListener.INVOKE_get);
        if (server != null) {
            return server;
        }

        server = null;
        try {
            // Needs an accessible no-argument constructor; any failure returns null and nothing is
            // registered with the handler.
            server = (InvokerListener$ListenerServer) serverClass.newInstance();
        } catch (Throwable ignored) {
            return server;
        }

        server.handler = handler;
        InvokerListener.invokeHandler(handler, InvokerListener.INVOKE_set, server);
        return server;
    }

    private InvocationHandler handler;

    /**
     * Forwards a call to the server.
     */
    protected Object call(Object...args) {
        return InvokerListener.invokeHandler(handler, InvokerListener.INVOKE_call, args);
    }
}
