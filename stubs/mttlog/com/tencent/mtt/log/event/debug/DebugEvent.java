// Stand-in for the mtt.log SDK's DebugEvent: the online-debug server's answer the plugins act on;
// written from the plugins that read it.
package com.tencent.mtt.log.event.debug;

public class DebugEvent {
    /** The debug session the answer belongs to. */
    public String debugId;
    /** 1: debugging on, 2: debugging off. */
    public int responseType;
    /** With responseType 1: 1 start, 2 restart or instant debug. */
    public int state;
}
