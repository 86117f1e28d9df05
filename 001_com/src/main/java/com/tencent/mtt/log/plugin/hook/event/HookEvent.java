package com.tencent.mtt.log.plugin.hook.event;

import com.tencent.mtt.log.plugin.hook.HookEventCallback;

/**
 * A hook state change DynamicHookPlugin reports for a debug session; the subclass names the change.
 */
public class HookEvent {
    public String appId;
    public String appVersion;
    public String debugId;
    /** Told the server's answer; only a start asks for one. */
    public HookEventCallback callback;
}
