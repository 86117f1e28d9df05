// Stand-in for the Hippy UI framework's exception handler adapter: where a host hears of engine errors.
package com.tencent.mtt.hippy.adapter.exception;

import com.tencent.mtt.hippy.common.HippyJsException;

public interface HippyExceptionHandlerAdapter {
    void handleJsException(HippyJsException exception);

    void handleNativeException(Exception exception, boolean isJsThread);

    void handleBackgroundTracing(String message);
}
