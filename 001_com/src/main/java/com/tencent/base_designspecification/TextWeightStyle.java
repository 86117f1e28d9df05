package com.tencent.base_designspecification;

/**
 * 字体粗细, 增加新的枚举的时候请修改 {@link DesignSpecificationTextView#setTextWeightStyle(TextWeightStyle)}
 */
public enum TextWeightStyle {
    /**
     * New values must be mapped in setTextWeightStyle, or they fall to Regular.
     */
    Regular, Medium, Semibold, Bold
}
