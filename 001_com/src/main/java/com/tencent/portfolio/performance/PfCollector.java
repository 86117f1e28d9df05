/*
 * Keeps in-memory timing values grouped by page name, then by key. addTiming creates a page's
 * inner map on first use and overwrites an existing key. getTimings returns that live inner map,
 * or null for a page never recorded. Instances come from a lazily created singleton.
 */
package com.tencent.portfolio.performance;

import java.util.HashMap;

public class PfCollector {

    private static volatile PfCollector instance;

    private HashMap<String, HashMap<String, Long>> timings = new HashMap<>();

    public static PfCollector getInstance() {
        if (PfCollector.instance == null) {
            synchronized (PfCollector.class) {
                if (PfCollector.instance == null) {
                    PfCollector.instance = new PfCollector();
                }
            }
        }

        return instance;
    }

    private PfCollector() {

    }

    public void addTiming(String page, String key, long time) {

        if (timings.containsKey(page)) {
            timings.get(page).put(key, time);
        } else {
            HashMap<String, Long> singlePage = new HashMap<String, Long>();
            singlePage.put(key, time);
            timings.put(page, singlePage);
        }
    }

    public HashMap<String, Long> getTimings(String page) {
        return timings.get(page);
    }
}
