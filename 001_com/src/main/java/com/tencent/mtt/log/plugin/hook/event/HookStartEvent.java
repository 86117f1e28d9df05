package com.tencent.mtt.log.plugin.hook.event;

/**
 * Hook debugging starts for the session.
 */
public class HookStartEvent extends HookEvent {
}
