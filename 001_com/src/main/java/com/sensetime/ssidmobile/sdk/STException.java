/*
 * Checked exception that carries an integer status code next to its message, and declares the
 * named codes a caller compares it against. Launcher.loadLicense, Launcher.onlineActive and
 * CardOCRDetector's native create declare it, so callers catch it and branch on getCode(). Every
 * constant is a negative int, and the doc comments group them by value. For example, -1003 to -977
 * cover SDK setup, license files and image input, and -899 to -884 cover face detection. -699 to
 * -678 cover liveness and card OCR, and -200 to -161 cover license activation and arguments. Many
 * constants share the same doc text, so only the constant tells them apart.
 */
package com.sensetime.ssidmobile.sdk;

/**
 * 卡证识别SDK异常类
 */
public class STException extends Exception {
    /**
     * Public and final, so it is set once in the constructor and reads the same through the field
     * or through getCode(). It is a plain int, so a thrower may pass a value that matches none of
     * the constants below. Compare it with == against the constants and keep a default branch for
     * unlisted codes. No two constants here share a value, so all of them can appear as case
     * labels in one switch.
     */
    public final int code;

    /**
     * call {@link #getCode()} to get the real exception code.
     */
    public STException(String message, int code) {
        // The message goes to Exception and is what getMessage() returns. The code is stored apart
        // from that text and is not part of it. The inherited toString() shows the class name and
        // message but not the code, so log getCode() as well when the code matters.
        super(message);
        this.code = code;
    }

    /**
     * Returns the same value as the public code field. For example, an exception built with code
     * -1000 returns -1000 here, which equals both ST_ERR_LICENSE_LOAD_FAIL and
     * ErrorCode.ST_ERR_LICENSE_LOAD_FAIL. Argument errors are -989 (ST_ERR_ARGS) and -200
     * (ST_ERR_INVALIDARG) here, so a test against ErrorCode.ST_ERR_INVALID_ARGUMENTS (-2) matches
     * neither.
     */
    public int getCode() {
        return code;
    }


    /**
     * SDK未初始化
     */
    public static final int ST_ERR_UNINIT = -1003;
    /**
     * SDK未授权
     */
    public static final int ST_ERR_LICENSE_NULL = -1001;
    /**
     * 不支持当前设备的ABI
     */
    public static final int ST_ERROR_ABIS_NOT_SUPPORTED = -1002;
    /**
     * 授权文件加载失败
     */
    public static final int ST_ERR_LICENSE_LOAD_FAIL = -1000;
    /**
     * 接口权限未开通，请联系相关人员
     */
    public static final int ST_ERR_CAPABILITY_DISABLED = -999;
    /**
     * 接口参数错误，请仔细核对各个参数设置
     */
    public static final int ST_ERR_ARGS = -989;
    /**
     * 运行时异常
     */
    public static final int ST_ERR_OPERATE_INDEX_FAIL = -990;
    /**
     * 运行时异常
     */
    public static final int ST_ERR_FORCE_EXEC_FAIL = -991;
    /**
     * 运行时异常
     */
    public static final int ST_ERR_HANDLER_LOAD_FAIL = -992;
    /**
     * 图像获取失败，请仔细检查原始图像数据以及图像数据行跨距
     */
    public static final int ST_ERR_IMAGE_GET_FAIL = -993;
    /**
     * 库加载异常
     */
    public static final int ST_ERR_SPARKER_GET_FAIL = -994;
    /**
     * 检测模块加载失败
     */
    public static final int ST_ERR_CONTEXT_GET_FAIL = -995;
    /**
     * 检测模块加载失败
     */
    public static final int ST_ERR_FORCER_GET_FAIL = -996;
    /**
     * 检测模块初始化失败
     */
    public static final int ST_ERR_HANDLE_CREATE_FAIL = -997;
    /**
     * 未加载检测模型，模型文件读取失败
     */
    public static final int ST_ERR_MODEL_NULL = -998;
    /**
     * 未创建检测模块
     */
    public static final int ST_ERR_HANDLE = -199;
    /**
     * 检测模块初始化失败
     */
    public static final int ST_ERR_FAIL = -197;
    /**
     * 面部属性检测模型文件无效
     */
    public static final int ST_ERR_ATTR_GET_FAIL = -562;
    /**
     * 面部属性检测模型文件无效
     */
    public static final int ST_ERR_ATTR_COUNT_GET_FAIL = -563;
    /**
     * 初始化失败
     */
    public static final int ST_ERR_TRACK_GET_FAIL = -561;
    /**
     * 初始化失败
     */
    public static final int ST_ERR_OCCUSION_SCORE_GET_FAIL = -564;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_BINOCULAR_SCORE_GET_FAIL = -565;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_DEPTH_SCORE_GET_FAIL = -566;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_MOTION_SCORE_GET_FAIL = -567;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_FRMSELECT_SCORE_GET_FAIL = -568;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_ANTISPOOFING_SCORE_GET_FAIL = -569;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_VERIFY_SCORE_GET_FAIL = -570;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_QUALITY_GET_FAIL = -571;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_CALCPOSE_GET_FAIL = -572;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_ATTRIBUTE_GET_FAIL = -573;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_FEATURE_GET_FAIL = -574;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_LANDMARKS_GET_FAIL = -575;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_LOCATION_GET_FAIL = -576;
    /**
     * 模型文件的维度与图像不匹配
     */
    public static final int ST_ERR_THRESHOLD_GET_FAIL = -577;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_OCCLUSION_FAIL = -884;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_EYESTATUS_FAIL = -886;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_EYESTATE_FAIL = -885;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_MOTION_FAIL = -887;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_FRM_SELECT_FAIL = -888;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_DEPTH_FAIL = -889;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_BINOCULAR_FAIL = -890;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_ANTISPOOFING_FAIL = -891;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_VERIFY_FAIL = -892;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_ATTRIBUTE_FAIL = -893;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_CALCPOSE_FAIL = -894;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_TRACK_FAIL = -895;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_QUALITY_FAIL = -896;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_EXTRACT_FAIL = -897;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_DETECT_FAIL = -899;
    /**
     * 人脸检测失败
     */
    public static final int ST_ERR_ALLIGN_FAIL = -898;
    /**
     * 人脸验证失败
     */
    public static final int ST_ERR_FILTER_INVALID = -795;
    /**
     * 人脸验证失败
     */
    public static final int ST_ERR_SELECTOR_INVALID = -794;
    /**
     * 人脸验证失败
     */
    public static final int ST_ERR_RECOGNIZER_INVALID = -796;
    /**
     * 人脸验证失败
     */
    public static final int ST_ERR_FEAT_SERIALIZE_FAIL = -797;
    /**
     * 人脸验证失败
     */
    public static final int ST_ERR_DEWATER_FAIL = -799;
    /**
     * 人脸预验证失败
     */
    public static final int ST_ERR_CONF_SET_NOT_AVAILABLE_FAIL = -497;
    /**
     * 跟踪设置失败
     */
    public static final int ST_ERR_TRACK_SET_FAIL = -499;
    /**
     * 人脸预验证失败
     */
    public static final int ST_ERR_LICENSE_DISABLED_FAIL = -498;
    /**
     * 检测到多个目标
     */
    public static final int ST_ERR_INTERACT_TRACK_MULTI_OBJ = -398;
    /**
     *  未检测到活体目标，请仔细确认是否有活体
     */
    public static final int ST_ERR_INTERACT_TRACK_NO_OBJ = -399;
    /**
     * 目标发生变化
     */
    public static final int ST_ERR_INTERACT_TRACK_OBJ_CHANGED = -397;
    /**
     * 目标被遮挡
     */
    public static final int ST_ERR_INTERACT_TRACK_OBJ_OCCLUSION = -396;
    /**
     * 请将活体目标置于画面的中央位置
     */
    public static final int ST_ERR_INTERACT_TRACK_OBJ_LOCATION = -395;
    /**
     * 目标过小
     */
    public static final int ST_ERR_INTERACT_TRACK_OBJ_TOOSMALL = -394;
    /**
     * 目标过大
     */
    public static final int ST_ERR_INTERACT_TRACK_OBJ_TOOLARGE = -393;
    /**
     * 单帧动作识别失败
     */
    public static final int ST_ERR_INTERACT_MOTION_FAIL = -392;
    /**
     * 动作通过次数已达上限
     */
    public static final int ST_ERR_INTERACT_MOTION_PASS_MAX = -391;
    /**
     * 交互检测已结束
     */
    public static final int ST_ERR_INTERACT_END = -390;
    /**
     * 当前帧无需进行防伪检测
     */
    public static final int ST_ERR_INTERACT_NO_NEED_ANTISOOF = -389;
    /**
     * 防伪检测已结束
     */
    public static final int ST_ERR_INTERACT_ANTISOOF_END = -388;
    /**
     * 等待静默检测完成
     */
    public static final int ST_ERR_SILENT_WAIT_FINISH = -387;
    /**
     * 活体检测执行被禁用
     */
    public static final int ST_ERR_LIVENESS_EXECUTE_DISABLED = -386;
    /**
     * 获取样本失败
     */
    public static final int ST_ERR_LIVENESS_GET_SAMPLE = -385;
    /**
     * 获取方向失败
     */
    public static final int ST_ERR_LIVENESS_GET_ORIENTATION = -384;
    /**
     * 活体检测创建失败
     */
    public static final int ST_ERR_LIVENESS_CREATE_FAIL = -696;
    /**
     * 活体检测获取失败
     */
    public static final int ST_ERR_LIVENESS_GET_FAIL = -697;
    /**
     * 静默活体检测失败
     */
    public static final int ST_ERR_SILENT_FAIL = -698;
    /**
     * 交互活体检测失败
     */
    public static final int ST_ERR_INTERACTIVE_FAIL = -699;
    /**
     * 卡片裁剪失败
     */
    public static final int ST_ERR_OCR_CROP = -685;
    /**
     * 卡片丢失
     */
    public static final int ST_ERR_OCR_FRAME_LOST = -684;
    /**
     * 没有合适的图像
     */
    public static final int ST_ERR_OCR_NO_APPROPRIATE_IMAGE = -683;
    /**
     * 加载模版失败，请仔细检查模版文件
     */
    public static final int ST_ERR_OCR_INVALID_TEMPLATE = -682;
    /**
     * 加载卡片配置失败，请仔细检查配置文件
     */
    public static final int ST_ERR_OCR_LOAD_CARDBIN = -681;
    /**
     * 非标准银行卡
     */
    public static final int ST_ERR_OCR_INVALID_CARDLEN = -680;
    /**
     * 非标准银行卡
     */
    public static final int ST_ERR_OCR_INVALID_CARDTYPE = -679;
    /**
     * 非标准银行卡
     */
    public static final int ST_ERR_OCR_INVALID_BANKCODE = -678;
    /**
     * 检测模块初始化失败
     */
    public static final int ST_ERR_OCR_GET_FAIL = -695;
    /**
     * 未返回有效结果
     */
    public static final int ST_ERR_OCR_EMPTY_DATA = -694;
    /**
     * 图像模糊
     */
    public static final int ST_ERR_OCR_BLUR = -686;
    /**
     * OCR模块创建失败
     */
    public static final int ST_ERR_OCR_CREATE_FAIL = -693;
    /**
     * 结果无效
     */
    public static final int ST_ERR_OCR_NOT_VALID = -687;
    /**
     * 不是银行卡
     */
    public static final int ST_ERR_OCR_NOT_BANKCARD = -688;
    /**
     * 未检测到目标
     */
    public static final int ST_ERR_OCR_NO_TARGET = -691;
    /**
     * 不是身份证
     */
    public static final int ST_ERR_OCR_NOT_IDCARD = -689;
    /**
     * 结束后还在送帧
     */
    public static final int ST_ERR_OCR_END_ALREADY = -692;
    /**
     * 未完成不能进行下一步
     */
    public static final int ST_ERR_OCR_NOT_FINISHED = -690;
    /**
     * OCR识别失败
     */
    public static final int ST_ERR_OCR_FAIL = -798;


    /**
     * 授权文件字段解析错误
     */
    public static final int ST_ERR_PRIVATE_OFFLINE = -978;
    /**
     * 加密失败
     */
    public static final int ST_ERR_ENCRYPT_FAIL = -977;
    /**
     * 授权文件未获取
     */
    public static final int ST_ERR_GET_LICENSE_TYPE = -979;
    /**
     * 不支持
     */
    public static final int ST_ERR_NOT_SUPPORT = -980;
    /**
     * JPEG编码失败
     */
    public static final int ST_ERR_ENCODE_JPEG = -981;
    /**
     * 压缩失败
     */
    public static final int ST_ERR_COMPRESS = -982;
    /**
     * 内存不足
     */
    public static final int ST_ERR_OUT_OF_MEMORY = -983;
    /** 图像格式转换失败，请仔细检查图像数据的数据长度
     */
    public static final int ST_ERR_IMAGE_CONVERT_FORMAT = -984;
    /** 像素格式不支持，请仔细检查原始图像数据的像素格式是否支持
     */
    public static final int ST_ERR_PIXFORMAT_NOT_SUPPORT = -985;
    /**
     * 时间无效
     * */
    public static final int ST_ERR_TIME_INVALID = -986;
    /**
     * 图像无效
     * */
    public static final int ST_ERR_IMAGE_INVALID = -987;
    /**
     * Has no doc comment; compare by the constant, not by the literal. Its value sits between
     * ST_ERR_IMAGE_INVALID (-987) and ST_ERR_ARGS (-989).
     */
    public static final int ST_ERR_LANDMARKS106_21 = -988;
    /**
     * 版本号不对，请检查版本号
     */
    public static final int ST_ERR_PRODUCT_VERSION_FAILED = -164;
    /**
     * 激活文件不匹配 或 SDK是Android SDK而激活码是IOS的
     */
    public static final int ST_ERR_SIGN_ACTIVATION_CODE_FAILED = -163;
    /**
     * 无权限
     */
    public static final int ST_ERR_AUTHTYPE_NOT_SUPPORT = -161;
    /**
     * 版本号不匹配 或 SDK是Android SDK而激活码是IOS的，请检查库版本号、激活码信息
     */
    public static final int ST_ERR_PRODUCT_VERSION_MISMATCH = -178;
    /**
     * 解压失败
     */
    public static final int ST_ERR_UNZIP_FAILED = -162;
    /**
     * 子模块未找到
     */
    public static final int ST_ERR_SUBMODULE_NON_EXIT = -176;
    /**
     * 无license
     */
    public static final int ST_ERR_NO_LICENSE = -166;
    /**
     * 授权校验失败
     */
    public static final int ST_ERR_LICENSE_VERIFY_FAIL = -168;
    /**
     * 平台不支持
     */
    public static final int ST_ERR_PLATFORM_NOTSUPPORTED = -177;
    /**
     * 授权过期
     */
    public static final int ST_ERR_VERIFY_EXPIRE = -167;
    /**
     * 硬件授权注册失败
     */
    public static final int ST_ERR_HW_REG_FAIL = -165;
    /**
     * 硬件授权失败
     */
    public static final int ST_ERR_HW_AUTH_FAIL = -169;
    /**
     * 硬件授权初始化失败
     */
    public static final int ST_ERR_HW_AUTH_INIT_FAIL = -170;
    /**
     * 服务器返回的机器码不可识别
     */
    public static final int ST_ERR_RET_UNRECOGNIZED = -171;
    /**
     * 联网激活链接失败，检查网络连接是否正常
     */
    public static final int ST_ERR_ONLINE_ACTIVATE_CONNECT_FAIL = -172;
    /**
     * 联网激活码无效
     */
    public static final int ST_ERR_ONLINE_ACTIVATE_CODE_INVALID = -173;
    /** 联网激活失败 */
    public static final int ST_ERR_ONLINE_ACTIVATE_FAIL = -174;
    /**
     * 已激活，无需再次联网激活
     */
    public static final int ST_ERR_ONLINE_ACTIVATE_NO_NEED = -175;
    /**
     * 联网校验失败
     */
    public static final int ST_ERR_ONLINE_AUTH_INVALID = -182;
    /**
     * 联网校验超时
     */
    public static final int ST_ERR_ONLINE_AUTH_TIMEOUT = -183;
    /**
     * 联网校验连接失败
     */
    public static final int ST_ERR_ONLINE_AUTH_CONNECT_FAIL = -184;
    /**
     * UUID不匹配
     */
    public static final int ST_ERR_UUID_MISMATCH = -185;

    /**
     * 未知错误
     */
    public static final int ST_ERR_UNKNOWN_CV_CODE = -100;
    /**
     * 激活码无效
     */
    public static final int ST_ERR_ACTIVE_CODE_INVALID = -179;
    /**
     * 激活授权文件失败，再次尝试获取授权
     */
    public static final int ST_ERR_ACTIVE_FAIL = -180;
    /**
     * 离线license不可用
     */
    public static final int ST_ERR_LICENSE_IS_NOT_ACTIVABLE = -181;
    /**
     * AppId错误，请检查包名和AppId
     * */
    public static final int ST_ERR_INVALID_APPID = -187;
    /**
     * 激活文件已过期，无法使用
     */
    public static final int ST_ERR_FILE_EXPIRE = -191;
    /**
     * 文件读取失败
     */
    public static final int ST_ERR_READ_FILE_FAIL = -190;
    /**
     * 授权过期
     */
    public static final int ST_ERR_AUTH_EXPIRE = -186;
    /**
     * 授权无效
     */
    public static final int ST_ERR_INVALID_AUTH = -188;
    /**
     * 文件不存在
     */
    public static final int ST_ERR_FILE_NOT_FOUND = -194;
    /**
     * 授权注册失败
     */
    public static final int ST_ERR_VERIFY_REG_FAIL = -189;
    /**
     * 要删除的对象未找到
     * */
    public static final int ST_ERR_DELNOTFOUND = -196;
    /**
     * 无效的文件格式
     */
    public static final int ST_ERR_INVALID_FILE_FORMAT = -193;
    /**
     * 不支持
     */
    public static final int ST_ERR_UNSUPPORTED = -192;
    /**
     * 非法的参数：NULL pointer
     */
    public static final int ST_ERR_INVALIDARG = -200;
    /**
     * 无效的像素格式
     */
    public static final int ST_ERR_INVALID_PIXEL_FORMAT = -195;
    /**
     * 内存分配错误
     */
    public static final int ST_ERR_OUTOFMEMORY = -198;

}
