// Stand-in for SoulPermission (com.qw.soul.permission), the runtime-permission helper library: no registry serves it.
package com.qw.soul.permission.bean;

/** A set of permission names to request together. */
public class Permissions {
    private final String[] permissions;

    private Permissions(String[] permissions) {
        this.permissions = permissions != null ? permissions : new String[0];
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions);
    }

    public String[] getPermissionsString() {
        return permissions.clone();
    }
}
