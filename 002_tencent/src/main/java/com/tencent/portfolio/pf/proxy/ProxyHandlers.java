/*
 * SlotHandler reads the proxy argument as an integer code. Code 2 returns the stored value, code 3
 * stores the first argument, and any other code returns null.
 */
package com.tencent.portfolio.pf.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyHandlers {
    public abstract static class SlotHandler implements InvocationHandler {
        private Object value;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            Object retVal = null;
            switch ((int) proxy) {
                case 2:
                    retVal = value;
                    break;
                case 3:
                    value = args[0];
                    break;
            }
            return retVal;
        }
    }
}
