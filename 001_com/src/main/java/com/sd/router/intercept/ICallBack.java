/*
 * A type with no methods that RouterFactory passes to a claiming interceptor's handle call.
 */
package com.sd.router.intercept;

public interface ICallBack {
}
