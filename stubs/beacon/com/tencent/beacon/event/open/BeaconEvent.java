// Stand-in for the Beacon report SDK's event (com.tencent.beacon.event.open.BeaconEvent): app key, code,
// type and parameters, made with its builder.
package com.tencent.beacon.event.open;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BeaconEvent {
    private final String appKey;
    private final String code;
    private final EventType type;
    private final Map<String, String> params;

    private BeaconEvent(Builder b) {
        appKey = b.appKey;
        code = b.code;
        type = b.type;
        params = Collections.unmodifiableMap(new HashMap<>(b.params));
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCode() {
        return code;
    }

    public EventType getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private String appKey;
        private String code;
        private EventType type = EventType.NORMAL;
        private final Map<String, String> params = new HashMap<>();

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder withParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder withParams(Map<String, String> values) {
            if (values != null) {
                params.putAll(values);
            }
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(this);
        }
    }
}
