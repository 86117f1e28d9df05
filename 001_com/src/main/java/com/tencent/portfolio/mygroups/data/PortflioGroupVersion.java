/*
 * Pairs a group id with a version string. It can be built empty or with both values.
 */
package com.tencent.portfolio.mygroups.data;

public class PortflioGroupVersion {
    public String groupId;
    public String version;

    public PortflioGroupVersion(String id, String version) {
        this.groupId = id;
        this.version = version;
    }

    public PortflioGroupVersion() {
    }
}
