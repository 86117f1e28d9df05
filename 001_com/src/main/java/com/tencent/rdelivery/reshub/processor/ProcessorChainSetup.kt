/*
 * The priority constants fix the run order of processors, and the two lists build the load chain
 * and the fetch chain.
 */
package com.tencent.rdelivery.reshub.processor

// 获取配置
const val FETCH_CONFIG_PRI = 100
// 返回远端拉取结果
const val RETURN_CONFIG_PRI = 200
// 配置内容校验和分析
const val CONFIG_ANALYZE_PRI = 300
// 处理重复文件
const val COPY_DUPLICATE_FILE_PRI = 350
const val TRY_PATCH_PRI = 400
const val TRY_BIG_RES_PATCH_PRI = 500
// 下载原始文件
const val COMP_ORIG_FILE_DOWNLOAD_PRI = 530
// 解压原始文件
const val COMP_ORIG_FILE_UNZIP_PRI = 550
// 下载文件
const val DOWNLOAD_PRI = 600
// 解密压缩包
const val DECRYPT_PRI = 700
// MD5校验
const val FILE_CHECK_PRI = 800
// 解压
const val UNZIP_PRI = 900
// 更新配置
const val UPDATE_PRI = 1000

/**
 * The listing order need not match priority, since ProcessorChain.start sorts before running.
 * These are single instances created once and shared by every chain built from this list.
 */
val loadResProcessors: List<AbsProcessor> = listOf(
    FetchConfigProcessor(),
    ConfigAnalyzeProcessor(),
    CopyDuplicateFileProcessor(),
    BigResPatchProcessor(),
    CompOrigFileDownloadProcessor(),
    CompOrigFileUnzipProcessor(),
    DownloadProcessor(),
    DecryptProcessor(),
    FileCheckProcessor(),
    UnzipProcessor(),
    UpdateConfigProcessor()
)

/**
 * The fetch chain only obtains the config and returns it, with no download steps.
 */
val fetchResConfigProcessors: List<AbsProcessor> = listOf(
    FetchConfigProcessor(),
    ReturnFetchedConfigProcessor()
)
