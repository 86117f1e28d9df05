/*
 * Turns a daily-task response for a stock page into at most one started task, and decides whether
 * such a request may be made at all. doResponse validates the response, then tries the tid 51
 * share task, the tid 73 comment task and the 70/76 or 77/76 pair, in that order, and stops at the
 * first non-null result. Each builder also needs a TaskConfig for its tid from DailyTaskManager.
 * isCanRequest gates the request on the page type, a showing task page, a banner bubble,
 * hasMoreBubble and an A/B flag.
 */
package com.tencent.portfolio.stockdailytask

import android.app.Activity
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.framework.IAwardTaskContainer
import com.tencent.portfolio.awardtask.DailyTaskManager
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.awardtask.utils.TaskUtils
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.floatoperation.AdScene
import com.tencent.portfolio.floatoperation.TPBannerBubbleManager
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskJson
import com.tencent.portfolio.utils.TPMmkvUtil

object StockTaskReqUtils {
    

    /**
     * Returns null without starting anything when the response is null, has a retcode other than
     * "0", or has no passive tasks. Example of the priority: a list holding tids 73 and 51 yields
     * the 51 task, because the 73 builder runs only when the 51 builder returned null.
     */
    fun doResponse(stockPage: IStockPageHandle, dailyTaskJson: StockDailyTaskJson?): BaseStockTask? {
        var task: BaseStockTask?
        return if (dailyTaskJson != null && isResponseValidate(dailyTaskJson)) {
            task = do51Task(stockPage, dailyTaskJson)
            if (task == null) {
                task = doCommentTask(stockPage, dailyTaskJson)
            }
            if (task == null) {
                task = doShareTask(stockPage, dailyTaskJson)
            }
            // Only the chosen task is started, so the caller receives it already running.
            task?.start()
            task
        } else {
            null
        }
    }

    /**
     *
     * @param stockPage 个股页
     * @param dailyTaskJson 数据
     * @return  分享任务
     */
    fun do51Task(stockPage: IStockPageHandle, dailyTaskJson: StockDailyTaskJson): BaseStockTask? {
        // If there is no config for tid 51, no task is built even when a matching bean is present.
        val taskConfig = DailyTaskManager.getInstance().getTaskConfig("51")
                ?: return null
        // 手动遍历，先找到是否对应Tid的任务
        for (bean in dailyTaskJson.passiveTasks!!) {
            // The first bean with tid "51" wins and later duplicates are ignored. The !! on
            // passiveTasks relies on doResponse having validated the response first.
            if ("51" == bean.tid) {
                return StockShareTask51(stockPage, bean, taskConfig)
            }
        }
        return null
    }

    /**
     *
     * @param stockPage 个股页
     * @param dailyTaskJson 数据
     * @return  处理个股点评任务
     */
    fun doCommentTask(stockPage: IStockPageHandle, dailyTaskJson: StockDailyTaskJson): BaseStockTask? {
        // Follows the same pattern as do51Task, but for tid 73 beans, and builds a
        // StockCommentTask.
        val taskConfig = DailyTaskManager.getInstance().getTaskConfig("73")
                ?: return null
        // 手动遍历，先找到是否对应Tid的任务
        for (bean in dailyTaskJson.passiveTasks!!) {
            if ("73" == bean.tid) {
                return StockCommentTask(stockPage, bean, taskConfig)
            }
        }
        return null
    }

    /**
     *
     * @param stockPage 个股页
     * @param dailyTaskJson 数据
     * @return  处理70、76或77、76任务
     */
    fun doShareTask(stockPage: IStockPageHandle, dailyTaskJson: StockDailyTaskJson?): BaseStockTask? {
        // Unlike the other two builders, this one revalidates, so it also handles a null or empty
        // response when called directly.
        if (!isResponseValidate(dailyTaskJson)) {
            return null
        }

        // 手动遍历，先找到是否对应Tid的任务
        var task70: StockDailyTaskBean? = null
        var task77: StockDailyTaskBean? = null
        var task76: StockDailyTaskBean? = null
        // The loop never breaks, so for each tid the last matching bean is kept.
        for (bean in dailyTaskJson!!.passiveTasks!!) {
            if ("70" == bean.tid) {
                task70 = bean
            }
            if ("77" == bean.tid) {
                task77 = bean
            }
            if ("76" == bean.tid) {
                task76 = bean
            }
        }
        val task: BaseStockTask?
        if (isTaskBeanValidate(task70) && isTaskBeanValidate(task76)) {
            // 70 76
            val task70Config = DailyTaskManager.getInstance().getTaskConfig("70")
            val task76Config = DailyTaskManager.getInstance().getTaskConfig("76")
            // The 70/76 pair takes precedence over 77/76. If both pairs exist but the 70 or 76
            // config is missing, null is returned without falling back to 77/76.
            if (task70Config == null || task76Config == null) {
                return null
            }
            task = do7076Task(stockPage, task70, task76, task70Config, task76Config)
        } else if (isTaskBeanValidate(task77) && isTaskBeanValidate(task76)) {
            // 77 76
            val task77Config = DailyTaskManager.getInstance().getTaskConfig("77")
            val task76Config = DailyTaskManager.getInstance().getTaskConfig("76")
            if (task77Config == null || task76Config == null) {
                return null
            }
            task = do7776Task(stockPage, task77, task76, task77Config, task76Config)
        } else {
            task = null
        }
        return task
    }

    fun do7076Task(
            stockPage: IStockPageHandle,
            task70: StockDailyTaskBean?,
            task76: StockDailyTaskBean?,
            config: TaskConfig,
            config2: TaskConfig
                          ): BaseStockTask? {
        // These null checks repeat isTaskBeanValidate so that the nullable beans can be passed as
        // non-null to StockShareTask7076.
        return if (task70 != null && task76 != null) {
            StockShareTask7076(stockPage, task70, task76, config, config2)
        } else {
            null
        }
    }

    fun do7776Task(
            stockPage: IStockPageHandle,
            task77: StockDailyTaskBean?,
            task76: StockDailyTaskBean?,
            config: TaskConfig,
            config2: TaskConfig
                          ): BaseStockTask? {
        // Same smart-cast guard as do7076Task, here for StockShareTask7776.
        return if (task77 != null && task76 != null) {
            StockShareTask7776(stockPage, task77, task76, config, config2)
        } else {
            null
        }
    }

    /**
     * @return 判断是否有效
     */
    fun isResponseValidate(dailyTaskJson: StockDailyTaskJson?): Boolean {
        // A response is valid only when retcode is exactly "0" and passiveTasks is non-null and
        // non-empty; a null response fails both checks.
        val isRetcodeSelect = dailyTaskJson != null && "0" == dailyTaskJson.retcode
        val haveActivity = dailyTaskJson?.passiveTasks != null &&
                !dailyTaskJson.passiveTasks!!.isEmpty()
        return isRetcodeSelect && haveActivity
    }

    fun isTaskBeanValidate(bean: StockDailyTaskBean?): Boolean {
        return bean != null
    }

    /**
     *
     * @param stockPage 个股页
     * @param stockData 股票数据
     * @return 是否可以请求数据
     */
    fun isCanRequest(stockPage: IStockPageHandle, stockData: BaseStockData?): Boolean {
        // Because && short-circuits, each cast runs only after the matching is-check has
        // succeeded, so the casts cannot fail. Any single blocking condition makes the result
        // false.
        return (TasksConfigManager.canRequestStockTask() 
                && stockPage is IAwardTaskContainer
                && !TaskUtils.isTaskPageShowing(stockPage as (IAwardTaskContainer)) 
                && stockPage is Activity) 
                && !TPBannerBubbleManager.getInstance().hasShowingBubble(stockPage as (Activity), AdScene.STOCK_DETAILS_PAGE)
                && !hasMoreBubble(stockData) 
                && !AbtInfoCallCenter.getInstance().isNewStyle()
    }


    fun hasMoreBubble(stockData: BaseStockData?): Boolean {
        // True only when a stock code exists, the note_func_bubble_showed flag in MMKV is still
        // false, the app version is exactly 10.3.0 or 10.3.1, and the stock is in the portfolio
        // list. The portfolio lookup comes last, so it is skipped whenever an earlier check fails.
        return stockData != null && stockData.mStockCode != null && !TPMmkvUtil.getBoolean("note_func_bubble_showed", false) && ("10.3.0" == PConfigurationCore.sAppVersion || "10.3.1" == PConfigurationCore.sAppVersion) && MDMG.getComponent(GroupsInfoComponent::class.java).isStockInPortfolioList(stockData.mStockCode.toString(12))
    }
}
