/*
 * String constants used as sub-event codes when reporting failures in broker capture flows: video
 * shooting, bank card photos, liveness detection and ID card photos. The first two digits pick the
 * flow (10 ID card, 11 liveness, 12 video, 13 bank card). Inside a flow, a 0 or 1 in the hundreds
 * place splits the ST and YT variants, or the system-camera path for ID cards. Codes are kept as
 * strings, not numbers.
 */
package com.tencent.portfolio.tradex.core

/**
 *
 * 券商埋点 子事件码
 */
object TradeDemoteConstant {

    /**
     *  ShootVideo
     *  拍照采集（视频对话等）
     *  12001-12004
     */
    // 初始化异常
    const val SHOOT_VIDEO_INIT_EXCEPTION = "12001"
    // 获取请求参数异常
    const val SHOOT_VIDEO_CONFIG_EXCEPTION = "12002"
    // 生成录制视频异常
    const val SHOOT_VIDEO_RECORD_EXCEPTION = "12003"
    // 打开预览视频异常
    const val SHOOT_VIDEO_PREVIEW_EXCEPTION = "12004"

    /**
     *
     * 拍照采集相关
     * 13001-13104
     */
    // 实体卡拍照初始化异常
    const val BANKCARD_ST_INIT_EXCEPTION = "13001"
    // 实体卡拍照启动异常
    const val BANKCARD_ST_START_EXCEPTION = "13002"
    // 易通 银行卡ocr初始化失败
    const val BANKCARD_YT_INIT_EXCEPTION = "13103"
    // 易通 银行卡ocr识别失败
    const val BANKCARD_YT_SCAN_EXCEPTION = "13104"


    /**
     *
     * 活体识别采集
     * 11001-11105
     */
    // 实体卡活体识别初始化失败
    const val FACE_LIVE_ST_INIT_EXCEPTION = "11001"
    // 实体卡活体识别解析设置失败
    const val FACE_LIVE_ST_PARSE_EXCEPTION = "11002"
    // 易通 活体识别失败
    const val FACE_LIVE_YT_IDENTIFY_EXCEPTION = "11103"
    // 易通 活体解析失败
    const val FACE_LIVE_YT_PARSE_EXCEPTION = "11104"
    /**
     * Ends the YT liveness run 11103-11105, the top of the block's stated range.
     */
    const val FACE_LIVE_YT_CAMERA_EXCEPTION = "11105"


    /**
     *
     *  id_card_camera 身份证 拍照采集
     *  10001-10009
     */
    const val ID_CARD_ST_OCR_INIT_EXCEPTION = "10001"
    const val ID_CARD_ST_OCR_START_SCAN_EXCEPTION = "10002"
    const val ID_CARD_ST_PREVIEW_FRAME_EXCEPTION = "10003"
    /**
     * 10004-10006 cover the camera path and 10007-10008 the photo path.
     */
    const val ID_CARD_CAMERA_INIT_EXCEPTION = "10004"
    const val ID_CARD_CAMERA_TAKE_EXCEPTION = "10005"
    const val ID_CARD_CAMERA_FORMAT_EXCEPTION = "10006"
    const val ID_CARD_PHOTO_INIT_EXCEPTION = "10007"
    const val ID_CARD_PHOTO_FORMAT_EXCEPTION = "10008"
    const val ID_CARD_RETURN_FORMAT_EXCEPTION = "10009"

    /**
     * System-camera codes start at 10110 rather than 10010, so they fall outside the 10001-10009
     * range named in the block comment.
     */
    const val ID_CARD_SYSTEM_PHOTO_EXCEPTION = "10110"      // 启动系统相机从图册打开异常
    const val ID_CARD_SYSTEM_INIT_EXCEPTION = "10111"   // 设备不兼容
    const val ID_CARD_SYSTEM_TAKE_EXCEPTION = "10112"   // 拍照打开文件路径无效
    const val ID_CARD_SYSTEM_PARAMS_EXCEPTION = "10113" // 翻拍模式参数错误
    const val ID_CARD_SYSTEM_FORMAT_EXCEPTION = "10114" // 拍照返回格式有误

}
