package com.tencent.portfolio.stockdailytask.utils

//任务状态
enum class TaskStatus {
    /**
     * Order is INIT, COMPLETING, FINISH; ordinal comparisons depend on it.
     */
    INIT,//已初始化
    COMPLETING,//正在完成
    FINISH//完成
}
