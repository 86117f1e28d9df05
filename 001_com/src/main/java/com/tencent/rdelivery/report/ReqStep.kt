package com.tencent.rdelivery.report

/**
 * Holds only string constants naming request steps, with no instance state, so callers read them
 * through the companion object without building a ReqStep.
 */
class ReqStep {
    companion object {
        /**
         * 生命周期相关
         */
        const val FETCH_CONFIG_START = "rscfg_start"
        const val RESP_CFG = "resp_cfg"
        const val FETCH_CONFIG_END = "rscfg_end"

        /**
         * Start and end keys form pairs, and DOWNLOAD_TOTAL_START's partner, DOWNLOAD_TOTAL_END,
         * appears further down.
         */
        const val DOWNLOAD_TOTAL_START = "dl_total_start"

        const val DOWNLOAD_DIFF_START = "dl_diff_start"
        const val DOWNLOAD_DIFF_END = "dl_diff_end"

        const val DEC_CFG_END = "dec_cfg_end"
        const val REQ_CFG = "req_cfg"
        const val UNZIP_START = "unz_start"
        const val UNZIP_END = "unz_end"
        const val DOWNLOAD_TOTAL_END = "dl_total_end"

        /**
         * The values are short codes, so use the constant names rather than the literal strings.
         */
        const val RES_LOAD_START = "rs_start"
        const val RES_LOAD_END = "rs_end"

    }
}
