// Stand-in for the RDelivery SDK's config item (com.tencent.rdelivery.data.RDeliveryData): one delivered key with its value and switch.
package com.tencent.rdelivery.data;

public class RDeliveryData {
    private final String key;
    private String configValue;
    private Boolean switchValue;

    public RDeliveryData(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public Boolean getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(Boolean switchValue) {
        this.switchValue = switchValue;
    }

    @Override
    public String toString() {
        return "RDeliveryData{key=" + key + ", configValue=" + configValue + ", switchValue=" + switchValue + "}";
    }
}
