package com.tencent.mtt.log.plugin.hook.event;

/**
 * Hook debugging ends for the session.
 */
public class HookOffEvent extends HookEvent {
}
