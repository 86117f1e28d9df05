package com.tencent.rdelivery.reshub.api

/**
 * Keys for extra info maps and resource type tags. RES_TYPE_NONE is the empty string and marks an
 * unset or unknown type. Type tags are plain lowercase strings, so matching against them is
 * case-sensitive.
 */
object ResHubConstant {
    /** 资源 ID 额外信息 key */
    const val EXTRA_INFO_KEY_RES_ID = "res_id"
    /** 资源类型额外信息 key */
    const val EXTRA_INFO_KEY_RES_TYPE = "res_type"
    /** 下载类型额外信息 key */
    const val EXTRA_INFO_KEY_DOWNLOAD_TYPE = "download_type"

    /** 未指定或未识别的资源类型 */
    const val RES_TYPE_NONE = ""
    /** APK 资源类型标识 */
    const val RES_TYPE_APK = "apk"
    /** ZIP 资源类型标识 */
    const val RES_TYPE_ZIP = "zip"
    /** 7Z 资源类型标识 */
    const val RES_TYPE_7Z = "7z"
    /** 大文件资源类型标识 */
    const val RES_TYPE_BIGFILE = "bigfile"
    /** 通用资源类型标识 */
    const val RES_TYPE_COMMON = "common"
    /** lottie 资源类型标识 */
    const val RES_TYPE_LOTTIE = "lottie"
    /** hippy 资源类型标识 */
    const val RES_TYPE_HIPPY = "hippy"
    /** kuikly 资源类型标识 */
    const val RES_TYPE_KUIKLY = "kuikly"
    /** so 资源类型标识 */
    const val RES_TYPE_SO = "so"

}
