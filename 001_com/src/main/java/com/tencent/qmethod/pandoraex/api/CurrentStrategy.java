/*
 * A plain mutable holder for a strategy string, a system-call flag, a cache time, a scene and a
 * cacheable flag, all public fields that callers read and set directly.
 */
package com.tencent.qmethod.pandoraex.api;

/*当前的策略*/
public class CurrentStrategy {
    public String strategy;

    public boolean isSystemCall;  //是否是系统主动调用
    public long cacheTime;
    public String scene;
    public boolean isCacheable;

    /**
     * The other fields keep Java defaults: false for both flags, 0 for cacheTime and null for
     * scene.
     */
    public CurrentStrategy(String strategy) {
        this.strategy = strategy;
    }

    public CurrentStrategy(String strategy, boolean isSystemCall, long cacheTime, String scene, boolean isCacheable) {
        this.strategy = strategy;
        this.isSystemCall = isSystemCall;
        this.cacheTime = cacheTime;
        this.scene = scene;
        this.isCacheable = isCacheable;
    }

    @Override
    public String toString() {
        return "CurrentStrategy{" +
                "strategy='" + strategy + '\'' +
                ", isSystemCall=" + isSystemCall +
                ", cacheTime=" + cacheTime +
                ", scene='" + scene + '\'' +
                '}';
    }
}
