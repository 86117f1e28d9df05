/*
 * Pairs a license string with a ModelsConfig. check() validates the license first and then calls
 * the models' own check().
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import android.text.TextUtils;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;

public class DetectorConfig implements IConfig {

    /**
     * License 字符串
     */
    private String licenseContent;
    /**
     * 模型文件配置
     */
    private ModelsConfig modelsConfig;

    protected DetectorConfig(Builder builder) {
        licenseContent = builder.licenseContent;
        modelsConfig = builder.modelsConfig;
    }

    @Override
    public boolean check() throws STException {
        // TextUtils.isEmpty returns true for null as well as for a zero-length string, and either
        // case fails with code 100.
        if (TextUtils.isEmpty(licenseContent)) {
            throw new STException(100, "LICENSE_NOT_FOUND");
        }
        // Reached only after the license passes. A null modelsConfig throws NullPointerException
        // here, and the boolean result is discarded.
        modelsConfig.check();
        return true;
    }

    public static class Builder extends AbsLoadLLVM {
        private String licenseContent;//License 字符串

        private ModelsConfig modelsConfig;

        public native Builder setLicenseContent(String licenseContent);

        public native Builder setModelsConfig(ModelsConfig modelsConfig);

        public native DetectorConfig build();
    }
}
