package com.tencent.mtt.log.plugin.hook.event;

/**
 * Hook debugging restarts; the plugin turns its hooks off meanwhile.
 */
public class HookRestartEvent extends HookEvent {
}
