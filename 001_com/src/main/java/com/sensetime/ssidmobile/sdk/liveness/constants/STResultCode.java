/*
 * Result codes for SDK calls and detection outcomes. 0 means success, 100 to 104 are license
 * problems, and 105 to 109 are readiness, system and defake failures. Higher, non-contiguous
 * values cover timeout, face loss, license disabled, key failure, unsupported online API, attack
 * and other errors, so compare against the constants rather than ranges.
 */
package com.sensetime.ssidmobile.sdk.liveness.constants;

/**
 * SDK相关错误码
 */
public @interface STResultCode {

    int OK = 0;               //正确

    int LICENSE_NOT_FOUND = 100;
    int LICENSE_EXPIRED = 101;
    int LICENSE_APPID_NOT_MATCH = 102;
    int LICENSE_PLATFORM_UNSUPPORTED = 103;
    int LOAD_LICENSE_FAILED = 104;
    
    int READY_TIME_OUT = 105;           //准备阶段超时
    int SYSTEM_ERROR = 106;            //系统错误
    int DEFAKE_TIME_OUT = 107;          //防攻击超时失败
    int DEFAKE_FAILED = 108;
    int DEFAKE_FRAMES_NOT_ENOUGH = 109; //防攻击图像不足时失败

    int TIME_OUT = 408;                 //活体超时失败

    int FACE_LOST = 6002;               //活体丢脸
    int LICENSE_DISABLE = 6006;
    int GET_KEY_FAILED = 6008;

    int ABIS_NOT_SUPPORTED = 415;       //在线API不支持

    int HACK = 1000;                    //攻击

    int OTHER = 2000;                   //其他错误

}
