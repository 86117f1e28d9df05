/*
 * Groups seven model file paths. The only constructor that fills them copies each path from a
 * Builder, whose setters and build() are native. Through AbsLoadLLVM, the builder class calls
 * STLiveness.loadLLVM() when it is first initialized. DetectorConfig.check() calls check() here,
 * but it accepts any combination of paths.
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;

public class ModelsConfig implements IConfig {
    /**
     * 检测模型路径
     */
    private String hunterModelPath;
    /**
     * 关键点模型路径
     */
    private String augustModelPath;
    /**
     * 角度模型路径
     */
    private String alignModelPath;
    /**
     * 头部姿态模型路径
     */
    private String headPoseModelPath;
    /**
     * 质量检测模型路径
     */
    private String pageantModelPath;
    /**
     * 眼睛遮之类模型路径
     */
    private String eyeStateModelPath;
    /**
     * 活体模型路径
     */
    private String livenessModelPath;

    /**
     * Private and empty, so an instance made this way has every path null.
     */
    private ModelsConfig() {

    }

    /**
     * Copies all seven paths; any path the builder never set stays null.
     */
    private ModelsConfig(Builder builder) {
        hunterModelPath = builder.hunterModelPath;
        augustModelPath = builder.augustModelPath;
        alignModelPath = builder.alignModelPath;
        headPoseModelPath = builder.headPoseModelPath;
        pageantModelPath = builder.pageantModelPath;
        eyeStateModelPath = builder.eyeStateModelPath;
        livenessModelPath = builder.livenessModelPath;
    }

    /**
     * Does no path validation, so null or missing files are not rejected here.
     */
    @Override
    public boolean check() throws STException {
        return true;
    }


    /**
     * Final, so it cannot be subclassed; each path field starts as null.
     */
    public static final class Builder extends AbsLoadLLVM {

        private String hunterModelPath;
        private String augustModelPath;
        private String alignModelPath;
        private String headPoseModelPath;
        private String pageantModelPath;
        private String livenessModelPath;
        private String eyeStateModelPath;

        public native Builder setHunterModelPath(String hunterModelPath);

        public native Builder setAugustModelPath(String augustModelPath);

        public native Builder setAlignModelPath(String alignModelPath);

        public native Builder setHeadPoseModelPath(String headPoseModelPath);

        public native Builder setPageantModelPath(String pageantModelPath);

        public native Builder setLivenessModelPath(String livenessModelPath);

        public native Builder setEyeStateModelPath(String eyeStateModelPath);

        public native ModelsConfig build();
    }
}
