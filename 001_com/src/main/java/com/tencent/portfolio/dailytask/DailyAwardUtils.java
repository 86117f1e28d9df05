/*
 * Builds the award texts and the toast image URL from a task bean and a done response. Both texts
 * put the response's reward_desc in place of the ${reward_desc} placeholder, treat an empty or
 * "--" reward as empty, and fall back to fixed text. The toast text and image come from the
 * ToastConfig in the bean's task_map whose type equals the response's reward_type.
 */
package com.tencent.portfolio.dailytask;

import android.text.TextUtils;

import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.dailytask.data.DailyTaskBean;
import com.tencent.portfolio.dailytask.data.ToastConfig;

import java.util.List;

public class DailyAwardUtils {

    /**
     * Returns empty unless is_show_toast is "1". Example: a template "Got ${reward_desc}" with
     * reward "5 coins" gives "Got 5 coins". Without a matching config the result is "+5 coins",
     * and with no reward either it stays empty, so AwardPopupWindow shows no toast.
     */
    public static String getToastText(DailyTaskBean task, AwardCompleteJson response) {
        String rewardText = "";
        if (!"1".equals(task.is_show_toast)) {
            return rewardText;
        }

        String reward_desc = "";
        if (!TextUtils.isEmpty(response.reward_desc) && !"--".equals(response.reward_desc)) {
            reward_desc = response.reward_desc;
        }
        ToastConfig toastConfig = findToastConfig(task.task_map, response.reward_type);
        if (toastConfig != null && !TextUtils.isEmpty(toastConfig.toast_text)) {
            rewardText = toastConfig.toast_text.replace("${reward_desc}", reward_desc);
        }

        if (TextUtils.isEmpty(rewardText) && !TextUtils.isEmpty(reward_desc)) {
            rewardText = "+" + reward_desc;
        }
        return rewardText;
    }

    /**
     * Uses bar_text with the placeholder filled in. If bar_text is missing or the result is empty,
     * it falls back to a fixed completion message, with the reward appended when there is one, so
     * the bar text is never empty.
     */
    public static String getBarText(DailyTaskBean task, AwardCompleteJson response) {
        String reward_desc = "";
        if (!TextUtils.isEmpty(response.reward_desc) && !"--".equals(response.reward_desc)) {
            reward_desc = response.reward_desc;
        }
        String barText = "";
        if (!TextUtils.isEmpty(task.bar_text)) {
            barText = task.bar_text.replace("${reward_desc}", reward_desc);
        }
        if (TextUtils.isEmpty(barText)) {
            barText = "已完成任务";
            if (!TextUtils.isEmpty(reward_desc)) {
                barText = "已完成任务，获得" + reward_desc;
            }
        }
        return barText;
    }

    public static String getToastImageUrl(DailyTaskBean task, AwardCompleteJson response) {
        String imageUrl = "";
        ToastConfig toastConfig = findToastConfig(task.task_map, response.reward_type);
        if (toastConfig != null && !TextUtils.isEmpty(toastConfig.toast_img_url)) {
            imageUrl = toastConfig.toast_img_url;
        }
        return imageUrl;
    }

    /**
     * Returns the first config whose type equals rewardType. A null list, an empty list or an
     * empty type gives null.
     */
    public static ToastConfig findToastConfig(List<ToastConfig> taskMap, String rewardType) {
        if (taskMap == null || taskMap.isEmpty() || TextUtils.isEmpty(rewardType)) {
            return null;
        }
        for (ToastConfig config : taskMap) {
            if (rewardType.equals(config.type)) {
                return config;
            }
        }
        return null;
    }

}
