/*
 * Holds shared STResult constants, one per STResultCode that the liveness flow uses. They are
 * grouped as license and setup failures, detection outcomes, scene aborts such as timeouts and
 * defake failures, and an unrecoverable system error. fromCode turns a raw int code, optionally
 * with a message, into an STResult.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.liveness.constants.STResultCode;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;

public class ResultCodes {
    /**
     * Each constant is created once, when the class is initialized, and the same instance is
     * shared by every caller that reads the field.
     */
    public static final STResult OK = new STResult(STResultCode.OK);
    public static final STResult ABIS_NOT_SUPPORTED = new STResult(STResultCode.ABIS_NOT_SUPPORTED);
    public static final STResult LOAD_LICENSE_FAILED = new STResult(STResultCode.LOAD_LICENSE_FAILED);
    public static final STResult LICENSE_DISABLE = new STResult(STResultCode.LICENSE_DISABLE);
    public static final STResult GET_KEY_FAILED = new STResult(STResultCode.GET_KEY_FAILED);


    public static final STResult HACK = new STResult(STResultCode.HACK);

    public static final STResult FACE_LOST = new STResult(STResultCode.FACE_LOST);

    // 场景中止
    /**
     * 场景超时
     */
    public static final STResult TIME_OUT = new STResult(STResultCode.TIME_OUT);
    /**
     * 不动超时
     */
    public static final STResult READY_TIME_OUT = new STResult(STResultCode.READY_TIME_OUT);
    /**
     * 反演超时
     */
    public static final STResult DEFAKE_TIME_OUT = new STResult(STResultCode.DEFAKE_TIME_OUT);
    /**
     * 非活体
     */
    public static final STResult DEFAKE_FAILED = new STResult(STResultCode.DEFAKE_FAILED);
    public static final STResult DEFAKE_FRAMES_NOT_ENOUGH = new STResult(STResultCode.DEFAKE_FRAMES_NOT_ENOUGH);

    // 不可恢复错误
    public static final STResult SYSTEM_ERROR = new STResult(STResultCode.SYSTEM_ERROR);

    /**
     * Two overloads exist: one takes only the code, and the other also carries a message.
     */
    public static native STResult fromCode(int code);

    public static native STResult fromCode(int code, String message);
}
