/*
 * Maps a save response to page state: success with code 0 completes the save, and every other
 * result sets SAVE_FAILED and shows an alert.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsPageStatus

/**
 * 保存请求结果回调
 */
internal class OnSaveClickLambda(
    private val page: QSStockDetailTipsConfigPage
) : (Int, Boolean) -> Unit {
    override fun invoke(code: Int, success: Boolean) {
        if (page.isDestroyed) return
        when {
            success && code == 0 -> page.onSaveSuccess()
            // Code 102 wins even when success is true, while success with code 5 still falls to
            // the generic failure.
            code == 102 -> {
                page.pageStatus = TipsPageStatus.SAVE_FAILED
                page.showErrorAlert("您设置提醒的股票已达上限")
            }

            else -> {
                page.pageStatus = TipsPageStatus.SAVE_FAILED
                page.showErrorAlert("修改设置失败")
            }
        }
    }
}
