// Stand-in for RAFT Measure's component description (com.tencent.raft.measure.config.RAFTComConfig): the name and version
// of the SDK component a measure belongs to.
package com.tencent.raft.measure.config;

public class RAFTComConfig {
    private final String comName;
    private final String comVersion;

    public RAFTComConfig(String comName, String comVersion) {
        this.comName = comName;
        this.comVersion = comVersion;
    }

    public String getComName() {
        return comName;
    }

    public String getComVersion() {
        return comVersion;
    }

    @Override
    public String toString() {
        return comName + "/" + comVersion;
    }
}
