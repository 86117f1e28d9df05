// Stand-in for the RDelivery SDK's settings (com.tencent.rdelivery.RDeliverySetting): the app and user a config set belongs to,
// the device and host facts sent with requests, the update strategy, the config server address (a setting; empty means
// nothing is fetched) and the log switches.
package com.tencent.rdelivery;

import com.tencent.rdelivery.net.BaseProto;
import com.tencent.rdelivery.util.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RDeliverySetting {
    public enum UpdateStrategy {
        START_UP(1), PERIODIC(2), HOT_RELOAD(4), NETWORK_RECONNECT(8);

        private final int value;

        UpdateStrategy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String appId;
    private final String appKey;
    private final String userId;
    private final String extraTagStr;
    private final boolean enableDetailLog;
    private final String serverUrl;
    private final boolean isDebugPackage;
    private final int updateStrategy;
    private final int updateInterval;
    private final String bundleId;
    private final String hostAppVersion;
    private final String devModel;
    private final String devManufacturer;
    private final String androidSystemVersion;
    private final boolean is64BitCpu;
    private final Map<String, String> customProperties;
    private final BaseProto.DataRefreshMode dataRefreshMode;
    private final String systemId;
    private final String logicEnvironment;
    private final BaseProto.PullTarget pullTarget;
    private Logger logger;

    private RDeliverySetting(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        userId = builder.userId;
        extraTagStr = builder.extraTagStr;
        enableDetailLog = builder.enableDetailLog;
        serverUrl = builder.serverUrl;
        isDebugPackage = builder.isDebugPackage;
        updateStrategy = builder.updateStrategy;
        updateInterval = builder.updateInterval;
        bundleId = builder.bundleId;
        hostAppVersion = builder.hostAppVersion;
        devModel = builder.devModel;
        devManufacturer = builder.devManufacturer;
        androidSystemVersion = builder.androidSystemVersion;
        is64BitCpu = builder.is64BitCpu;
        customProperties = Collections.unmodifiableMap(new HashMap<>(builder.customProperties));
        dataRefreshMode = builder.dataRefreshMode;
        systemId = BaseProto.BizSystemID.DEFAULT.getValue();
        logicEnvironment = null;
        pullTarget = BaseProto.PullTarget.PROJECT;
    }

    /** One data set per app and user: the storage a reader or an instance binds to. */
    public String generateDataStorageId() {
        return "rdelivery_" + appId + "_" + userId;
    }

    /** Tells instances of one app apart: by system and extra tag. */
    public String generateRDeliveryInstanceIdentifier() {
        return appId + "_" + systemId + (extraTagStr.isEmpty() ? "" : "_" + extraTagStr);
    }

    /** Whether the app asked for updates of this kind (a bit of the update strategy). */
    public boolean isUpdateStrategyEnabled(UpdateStrategy strategy) {
        return (updateStrategy & strategy.getValue()) != 0;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtraTagStr() {
        return extraTagStr;
    }

    public boolean getEnableDetailLog() {
        return enableDetailLog;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isDebugPackage() {
        return isDebugPackage;
    }

    /** Minutes between periodic updates. */
    public int getUpdateInterval() {
        return updateInterval;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getHostAppVersion() {
        return hostAppVersion;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevManufacturer() {
        return devManufacturer;
    }

    public String getAndroidSystemVersion() {
        return androidSystemVersion;
    }

    public boolean getIs64BitCpu() {
        return is64BitCpu;
    }

    public Map<String, String> getCustomProperties() {
        return customProperties;
    }

    public BaseProto.DataRefreshMode getDataRefreshMode() {
        return dataRefreshMode;
    }

    public String getSystemId() {
        return systemId;
    }

    /** The env id (env_id); null: the app's default environment. */
    public String getLogicEnvironment() {
        return logicEnvironment;
    }

    public BaseProto.PullTarget getPullTarget() {
        return pullTarget;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public static class Builder {
        private String appId = "";
        private String appKey = "";
        private String userId = "";
        private String extraTagStr = "";
        private boolean enableDetailLog;
        private String serverUrl = "";
        private boolean isDebugPackage;
        private int updateStrategy = UpdateStrategy.START_UP.getValue();
        private int updateInterval;
        private String bundleId = "";
        private String hostAppVersion = "";
        private String devModel = "";
        private String devManufacturer = "";
        private String androidSystemVersion = "";
        private boolean is64BitCpu;
        private final Map<String, String> customProperties = new HashMap<>();
        private BaseProto.DataRefreshMode dataRefreshMode = BaseProto.DataRefreshMode.FROM_SERVER;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId == null ? "" : userId;
            return this;
        }

        public Builder setExtraTagStr(String extraTagStr) {
            this.extraTagStr = extraTagStr == null ? "" : extraTagStr;
            return this;
        }

        public Builder setEnableDetailLog(boolean enableDetailLog) {
            this.enableDetailLog = enableDetailLog;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setIsDebugPackage(boolean isDebugPackage) {
            this.isDebugPackage = isDebugPackage;
            return this;
        }

        /** A bit mask of UpdateStrategy values. */
        public Builder setUpdateStrategy(int updateStrategy) {
            this.updateStrategy = updateStrategy;
            return this;
        }

        public Builder setUpdateInterval(int minutes) {
            this.updateInterval = minutes;
            return this;
        }

        public Builder setBundleId(String bundleId) {
            this.bundleId = bundleId;
            return this;
        }

        public Builder setHostAppVersion(String hostAppVersion) {
            this.hostAppVersion = hostAppVersion;
            return this;
        }

        public Builder setDevModel(String devModel) {
            this.devModel = devModel;
            return this;
        }

        public Builder setDevManufacturer(String devManufacturer) {
            this.devManufacturer = devManufacturer;
            return this;
        }

        public Builder setAndroidSystemVersion(String androidSystemVersion) {
            this.androidSystemVersion = androidSystemVersion;
            return this;
        }

        public Builder setIs64BitCpu(boolean is64BitCpu) {
            this.is64BitCpu = is64BitCpu;
            return this;
        }

        public Builder setCustomProperties(Map<String, String> properties) {
            if (properties != null) {
                customProperties.putAll(properties);
            }
            return this;
        }

        public Builder setDataRefreshMode(BaseProto.DataRefreshMode mode) {
            this.dataRefreshMode = mode;
            return this;
        }

        public RDeliverySetting build() {
            return new RDeliverySetting(this);
        }
    }
}
