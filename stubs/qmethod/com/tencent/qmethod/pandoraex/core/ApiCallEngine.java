// Stand-in for QMethod (PandoraEx) ApiCallEngine: the monitors hand each sensitive call on to the platform and
// record the value it returned under (module, api); the traffic checks read the last value back. An api never
// called reads as "".
package com.tencent.qmethod.pandoraex.core;

import java.util.concurrent.ConcurrentHashMap;

public class ApiCallEngine {
    private static final ApiCallEngine INSTANCE = new ApiCallEngine();

    private final ConcurrentHashMap<String, String> lastValues = new ConcurrentHashMap<>();

    public static ApiCallEngine a() {
        return INSTANCE;
    }

    /** The last value the call (module, api) returned, or "" if it was never called or returned null. */
    public String a(String module, String api) {
        String value = lastValues.get(module + "#" + api);
        return value == null ? "" : value;
    }

    /** Records the value a monitored call returned. */
    public void record(String module, String api, String value) {
        if (value == null) {
            lastValues.remove(module + "#" + api);
        } else {
            lastValues.put(module + "#" + api, value);
        }
    }
}
