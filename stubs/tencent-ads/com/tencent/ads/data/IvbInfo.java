// Stand-in for the ads SDK's in-video banner entry (com.tencent.ads.data.IvbInfo): its type and play time.
package com.tencent.ads.data;

public class IvbInfo implements Comparable<IvbInfo> {
    private int type;
    private int time;

    public IvbInfo(int type, int time) {
        this.type = type;
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    // 按出现时间排序
    @Override
    public int compareTo(IvbInfo other) {
        return Integer.compare(time, other.time);
    }
}
