/*
 * Decides whether a search activity is still running from its end time in seconds.
 */
package com.tencent.portfolio.huodong;

class SearchHuodongUtil {

    public static boolean isActive(SearchHuodongDataBean.DataBean huodongData) {
        if (huodongData == null) {
            return false;
        }
        boolean isActive = false;
        // Null or 0 means no end; otherwise an end time equal to the current second still counts
        // as active.
        if (huodongData.endTime == null || huodongData.endTime == 0L) {
            // 永久活动
            isActive = true;
        } else {
            long nowTime = System.currentTimeMillis() / 1000L;
            if (huodongData.endTime >= nowTime) {
                isActive = true;
            }
        }
        return isActive;
    }
}
