/*
 * Appends one JSON item to the array stored under key in the reporter's preBodyMap, creating the
 * array if the key has none.
 */
package com.tencent.tads.report;

import org.json.JSONArray;
import org.json.JSONObject;

class AddToArrayTask implements Runnable {

    final SplashReporter reporter;
    final String key;
    final JSONObject item;

    AddToArrayTask(SplashReporter reporter, String key, JSONObject item) {
        this.reporter = reporter;
        this.key = key;
        this.item = item;
    }

    @Override
    public void run() {
        // Holding preBodyLock makes lookup, insert and append one step, so two tasks for a new key
        // can't each create an array.
        synchronized (reporter.preBodyLock) {
            JSONArray array = (JSONArray) reporter.preBodyMap.get(key);
            if (array == null) {
                array = new JSONArray();
                reporter.preBodyMap.put(key, array);
            }
            array.put(item);
        }
    }
}
