// Stand-in for QMethod (PandoraEx) ReceiverDispatchHelper: counts the broadcast dispatch rounds it is asked for;
// no broadcasts are re-delivered.
package com.tencent.qmethod.pandoraex.core.ext.broadcast;

import java.util.concurrent.atomic.AtomicInteger;

public class ReceiverDispatchHelper {
    private static final AtomicInteger dispatchCount = new AtomicInteger();

    public static void dispatch() {
        dispatchCount.incrementAndGet();
    }

    public static int getDispatchCount() {
        return dispatchCount.get();
    }
}
