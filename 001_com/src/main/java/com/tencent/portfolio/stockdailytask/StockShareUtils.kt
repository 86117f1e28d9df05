/*
 * Builds share report parameters and picks the data bean for the current share task by its
 * concrete type. getShareCodeStr combines getShareCode and getShareType, and both of these derive
 * from the bean that getShareCodeBean selects. getShareTips reads from the two-argument
 * getShareBean. Missing data is reported as an empty string rather than null.
 */
package com.tencent.portfolio.stockdailytask

import android.text.TextUtils

import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean

/**
 * 分享分利回流 上报数据组装
 */
object StockShareUtils {
    /**
     * 获取需要上报的分享参数 share_code=%s&share_type=%s
     */
    fun getShareCodeStr(currentTask: BaseStockTask?): String {
        // Both parts must be non-empty. For example, code abc and type task_77_5 give
        // share_code=abc&share_type=task_77_5; a missing part gives an empty string.
        val shareCode = getShareCode(currentTask);
        val shareType = getShareType(currentTask);
        if (!TextUtils.isEmpty(shareCode) && !TextUtils.isEmpty(shareType)) {
            return "share_code=%s&share_type=%s".format(shareCode,shareType);
        }
        return ""
    }

    /**
     * 获取需要上报的 分享code---shareCode 用于拼接 share_code=%s&share_type=%s 字符串
     */
    fun getShareCode(currentTask: BaseStockTask?): String {
        val bean = getShareCodeBean(currentTask)
        var shareCode: String? = null
        // A missing bean or tid yields an empty code without calling ShareCodeManager; a null from
        // the manager also becomes empty.
        if (bean == null || bean.tid == null) {
            shareCode = ""
        } else {
            shareCode = ShareCodeManager.getShareCode(
                bean.tid!!,
                bean.actId,
            )
        }
        return shareCode ?: ""
    }

    /**
     * 获取分享任务的 share_code 配置，7776 沿用 77 的配置
     */
    fun getShareCodeBean(currentTask: BaseStockTask?): StockDailyTaskBean?{
        // StockShareTask7776 extends StockShareTask77, so it takes the 77 branch and uses 77's
        // share-code bean; the 70 branch reads shareCodeBean rather than dataBean.
        return when(currentTask) {
            is StockShareTask51 -> currentTask.dataBean
            is StockShareTask70 -> currentTask.shareCodeBean
            is StockShareTask77 -> currentTask.getShareCodeBean()
            else -> return null
        }
    }

    /**
     * 获取 分享类型 --shareType 拼接成 task_{tid}_{actId} 形式
     */
    fun getShareType(currentTask: BaseStockTask?):String {
        val bean = getShareCodeBean(currentTask)
        var shareType: String? = null
        if (bean == null || bean.tid == null) {
            shareType = ""
        } else {
            // For tid 77 and actId 5 this gives task_77_5.
            shareType = "task_" + (bean.tid) + "_" + bean.actId
        }
        return shareType
    }

    /**
     * 获取从接口返回的当前分享类型的 分享语
     */
    fun getShareTips(currentTask: BaseStockTask?,isSecondStage: Boolean):String? {
        return getShareBean(currentTask,isSecondStage)?.shareTip
    }

    /**
     * 获取分享弹窗开始时间
     */
    fun getShowWait(dataBean: StockDailyTaskBean?, defaultShowWait: Int): Int {
        try {
            // showWait that is null or not an integer gives defaultShowWait.
            return dataBean?.showWait?.toInt() ?: return defaultShowWait
        } catch (e: Exception) {
        }
        // Reached only when toInt throws, because a null showWait already returned the default
        // above.
        return defaultShowWait
    }

    /**
     * 获取当前分享任务的 stockDailyTaskBean 对象
     */
    fun getShareBean(currentTask: BaseStockTask?): StockDailyTaskBean? {
        // StockShareTask7776 matches the 77 branch here and gets its stage-one dataBean.
        return when (currentTask) {
            is StockShareTask51 -> currentTask.dataBean
            is StockShareTask70 -> currentTask.dataBean
            is StockShareTask77 -> currentTask.dataBean
            else -> null
        }
    }

    /**
     * 获取当前 分享请求获取的stockDailyTaskBean 对象
     */
    fun getShareBean(currentTask: BaseStockTask?,isSecondStage: Boolean): StockDailyTaskBean? {
        // Only the 51, 7076 and 7776 types match, so a plain 70 or 77 task gives null and
        // getShareTips returns null for it; isSecondStage picks m2StageBean over dataBean.
        return when (currentTask) {
            is StockShareTask51 -> currentTask.dataBean
            is StockShareTask7076 -> if (isSecondStage) currentTask.m2StageBean else currentTask.dataBean
            is StockShareTask7776 -> if (isSecondStage) currentTask.m2StageBean else currentTask.dataBean
            else -> null
        }

    }
}
