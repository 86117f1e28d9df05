/*
 * A caller fills the fields with already formatted figures. toJsonString writes each field under
 * the key of the same name and returns the text for logging. Android's JSONObject.put removes a
 * key when its value is null, so unset string fields are left out of the JSON rather than written
 * as null.
 */
package com.tencent.mtt.log.plugin.memory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One memory snapshot of MemoryTracePlugin, written to the log as JSON.
 */
class MemoryRecord {
    String javaHeap;
    String nativeHeap;
    String code;
    String stack;
    String graphics;
    String privateOther;
    String system;
    String totalPss;
    String totalUss;
    String dalvikHeap;
    String nativeHeapAlloc;
    String availMemory;
    String totalMemory;
    String memoryClass;
    String lowMemoryThreshold;
    String vmSize;
    String availMemKb;
    /**
     * Always present in the output, because a boolean can never be omitted as null.
     */
    boolean lowMemory;

    String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("javaHeap", javaHeap);
            json.put("nativeHeap", nativeHeap);
            json.put("code", code);
            json.put("stack", stack);
            json.put("graphics", graphics);
            json.put("privateOther", privateOther);
            json.put("system", system);
            json.put("totalPss", totalPss);
            json.put("totalUss", totalUss);
            json.put("dalvikHeap", dalvikHeap);
            json.put("nativeHeapAlloc", nativeHeapAlloc);
            json.put("availMemory", availMemory);
            json.put("totalMemory", totalMemory);
            json.put("memoryClass", memoryClass);
            json.put("lowMemoryThreshold", lowMemoryThreshold);
            json.put("vmSize", vmSize);
            json.put("availMemKb", availMemKb);
            json.put("lowMemory", lowMemory);
        } catch (JSONException e) {
            // keys are fixed strings: put does not throw for them
        }
        // Returned even if a put failed; the object then holds whatever keys were written before
        // the failure.
        return json.toString();
    }
}
