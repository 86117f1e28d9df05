/*
 * Process-wide buffer of recent stall snapshots, created lazily with double-checked locking on a
 * volatile instance.
 */
package com.tencent.portfolio.appinit.tail;

import java.util.concurrent.ConcurrentLinkedDeque;

public class TailRecodeQueue {
    private volatile boolean paused;
    private ConcurrentLinkedDeque<TailRecode> records = new ConcurrentLinkedDeque<>();

    public void recordCurrent() {
        if (paused) {
            return;
        }

        // Each call adds a stack record and a message record, then trims from the oldest end down
        // to four, keeping the two latest pairs.
        records.add(new TailStackRecode());
        records.add(new MsgRecode());
        while (records.size() > 4) {
            records.removeFirst();
        }
    }

    public void clearRecords() {
        if (paused) {
            return;
        }
        records.clear();
    }

    public String dumpRecords() {
        // While the array copy is taken, paused makes recordCurrent and clearRecords return
        // without effect.
        paused = true;
        Object[] objects = records.toArray();
        paused = false;

        StringBuilder builder = new StringBuilder();
        if (objects != null && objects.length > 0) {
            builder.append("anr_t:");
            builder.append(TailsUtils.formatTime(
                    System.currentTimeMillis()));
            builder.append('\n');
        }
        int i = 0;
        // Records are appended newest first, at most four, after an anr_t: line with the current
        // time; an empty queue gives an empty string.
        while (objects != null && i < objects.length
                && i < 4) {
            if (objects[objects.length - i - 1] instanceof TailRecode) {
                TailRecode recode = (TailRecode) objects[objects.length - i - 1];
                builder.append(recode.describe());
            }
            i++;
        }
        return builder.toString();
    }

    private static volatile TailRecodeQueue instance;

    public static TailRecodeQueue getInstance() {
        if (instance == null) {
            synchronized (TailRecodeQueue.class) {
                if (instance == null) {
                    instance = new TailRecodeQueue();
                }
            }
        }
        return instance;
    }
}
