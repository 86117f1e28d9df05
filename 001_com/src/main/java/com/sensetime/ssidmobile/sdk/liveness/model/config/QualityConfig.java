/*
 * Bundles face-quality switches (head tilt; brow, eye and mouth occlusion; closed eyes; open
 * mouth; face mask; multiple targets) with three float thresholds for darkness, glare and blur. A
 * Builder starts each value from Constant and exposes native setters and a native build(). The
 * package-private constructor copies every field across. check() accepts any combination without
 * inspecting it.
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;

public class QualityConfig implements IConfig {
    //是否允许头部倾斜
    public boolean allowHeadTilted;
    //是否检测眉毛遮挡
    public boolean allowBrowOcclusion;
    //是否检测眼睛遮挡
    public boolean allowEyeOcclusion;
    //是否检测嘴巴遮挡
    public boolean allowMouthOcclusion;
    //是否检测闭眼
    public boolean allowEyeClose;
    //是否检测张嘴
    public boolean allowMouthOpen;
    //是否检测口罩遮挡
    public boolean allowFaceMask;
    //过暗检测阈值，默认 0.2
    public float overDarkThreshold;
    //眩光检测阈值，默认为 0.8
    public float overGlareThreshold;
    //模糊检测阈值，默认为 0.44
    public float blurThreshold;
    //多目标检测开关，默认为  true
    public boolean allowMultiTarget;

    /**
     * Copies all eleven builder fields. The assignments run in a different order from the
     * declarations, but each field is set exactly once.
     */
    QualityConfig(Builder builder) {
        // With a null builder, every flag stays false and every threshold stays 0.0f. For example,
        // blurThreshold becomes 0.0f rather than the builder default 0.44f, and allowBrowOcclusion
        // becomes false rather than true.
        if (builder != null) {
            allowHeadTilted = builder.allowHeadTilted;
            allowEyeOcclusion = builder.allowEyeOcclusion;
            allowMouthOcclusion = builder.allowMouthOcclusion;
            allowBrowOcclusion = builder.allowBrowOcclusion;
            allowMouthOpen = builder.allowMouthOpen;
            allowFaceMask = builder.allowFaceMask;
            allowMultiTarget = builder.allowMultiTarget;
            allowEyeClose = builder.allowEyeClose;
            overDarkThreshold = builder.overDarkThreshold;
            overGlareThreshold = builder.overGlareThreshold;
            blurThreshold = builder.blurThreshold;
        }
    }

    /**
     * Returns true without reading any threshold, so an out-of-range value such as a negative
     * blurThreshold is not rejected here.
     */
    @Override
    public boolean check() throws STException {
        //参数检验
        return true;
    }


    /**
     * Only allowBrowOcclusion and allowMultiTarget default to true; the other six flags default to
     * false. The thresholds default to 0.2f for darkness, 0.8f for glare and 0.44f for blur.
     */
    public static class Builder extends AbsLoadLLVM {

        //是否允许头部倾斜
        private boolean allowHeadTilted = Constant.ALLOW_HEAD_TILTED;
        //是否检测眉毛遮挡，  默认为 true
        private boolean allowBrowOcclusion = Constant.ALLOW_BROW_OCCLUSION;
        //是否检测眼睛遮挡
        private boolean allowEyeOcclusion = Constant.ALLOW_EYE_OCCLUSION;
        //是否检测嘴巴遮挡
        private boolean allowMouthOcclusion = Constant.ALLOW_MOUTH_OCCLUSION;
        //是否检测闭眼
        private boolean allowEyeClose = Constant.ALLOW_EYE_CLOSE;
        //是否检测张嘴
        private boolean allowMouthOpen = Constant.ALLOW_MOUTH_OPEN;
        //是否检测口罩遮挡
        private boolean allowFaceMask = Constant.ALLOW_FACE_MASK;
        //过暗检测阈值，默认 0.2
        private float overDarkThreshold = Constant.DARK_THRESHOLD;
        //眩光检测阈值，默认为 0.8
        private float overGlareThreshold = Constant.GLARE_THRESHOLD;
        //模糊检测阈值，默认为 0.44
        private float blurThreshold = Constant.BLUR_THRESHOLD;
        //多目标检测开关，默认为  true
        private boolean allowMultiTarget = Constant.ALLOW_MULTI_TARGET;

        public native Builder setAllowHeadTilted(boolean allowHeadTilted);

        public native Builder setAllowBrowOcclusion(boolean allowBrowOcclusion);

        public native Builder setAllowEyeOcclusion(boolean allowEyeOcclusion);

        public native Builder setAllowMouthOcclusion(boolean allowMouthOcclusion);

        public native Builder setAllowEyeClose(boolean allowEyeClose);

        public native Builder setAllowMouthOpen(boolean allowMouthOpen);

        public native Builder setAllowFaceMask(boolean allowFaceMask);

        public native Builder setOverDarkThreshold(float overDarkThreshold);

        public native Builder setOverGlareThreshold(float overGlareThreshold);

        public native Builder setBlurThreshold(float blurThreshold);

        public native Builder setAllowMultiTarget(boolean allowMultiTarget);

        public native QualityConfig build();
    }
}
