// Stand-in for SoulPermission (com.qw.soul.permission), the runtime-permission helper library: no registry serves it.
package com.qw.soul.permission.bean;

/** Permissions granted on a settings page rather than through the runtime dialog. */
public enum Special {
    UNKNOWN_APP_SOURCES
}
