package com.sensetime.ssidmobile.sdk.liveness.constants;

public @interface STLivenessStage {

    /**
     * Stages other than SYSTEM_ERROR and NONE are distinct powers of two, so they can be combined
     * as bit flags.
     */
    int SYSTEM_ERROR = 0;           //系统错误
    int BLINK = 1; // 眨眼
    int MOUTH = 2; // 张嘴
    int NOD = 4; // 点头
    int YAW = 8; // 转头
    int SILENT = 16; //静默
    int DEFAKE = 32;          //防攻击
    int NONE = -1;

}
