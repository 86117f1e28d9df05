/*
 * Builds the texts and image address shown for a finished award from a task config and the
 * completion result. In each text the ${reward_desc} placeholder is replaced with the reward
 * description, and a description of "--" or an empty one counts as no reward. Toast texts and
 * images come from the first task_map entry whose type equals the reward type.
 */
package com.tencent.portfolio.awardtask;

import android.text.TextUtils;

import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.dailytask.data.ToastConfig;

import java.util.List;

public class AwardUtils {

    /**
     * Returns "" unless is_show_toast is "1". With reward_desc "10金币" and toast_text
     * "获得${reward_desc}" the result is "获得10金币". If no toast text is found, the result is "+10金币".
     * Both arguments must be non-null.
     */
    public static String buildToast(TaskConfig config, AwardCompleteJson complete) {
        String text = "";
        if ("1".equals(config.is_show_toast)) {
            String reward = "";
            if (!TextUtils.isEmpty(complete.reward_desc) && !"--".equals(complete.reward_desc)) {
                reward = complete.reward_desc;
            }
            ToastConfig toast = findToastConfig(config.task_map, complete.reward_type);
            if (toast != null) {
                if (!TextUtils.isEmpty(toast.toast_text)) {
                    text = toast.toast_text.replace("${reward_desc}", reward);
                }
            }
            if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(reward)) {
                text = "+" + reward;
            }
        }
        return text;
    }

    /**
     * The result is never empty. If bar_text is missing the text falls back to "已完成任务", and ", 获得"
     * plus the reward is added when there is one, for example "已完成任务，获得10金币".
     */
    public static String buildBarText(TaskConfig config, AwardCompleteJson complete) {
        String reward = "";
        if (!TextUtils.isEmpty(complete.reward_desc) && !"--".equals(complete.reward_desc)) {
            reward = complete.reward_desc;
        }
        String text = "";
        if (!TextUtils.isEmpty(config.bar_text)) {
            text = config.bar_text.replace("${reward_desc}", reward);
        }
        if (TextUtils.isEmpty(text)) {
            text = "已完成任务";
            if (!TextUtils.isEmpty(reward)) {
                text += "，获得" + reward;
            }
        }
        return text;
    }

    /**
     * Returns "" when no toast entry matches or the matching entry has no image.
     */
    public static String buildToastImage(TaskConfig config, AwardCompleteJson complete) {
        ToastConfig toast = findToastConfig(config.task_map, complete.reward_type);
        if (toast != null) {
            if (!TextUtils.isEmpty(toast.toast_img_url)) {
                return toast.toast_img_url;
            }
        }
        return "";
    }

    /**
     * Returns the first entry whose type equals rewardType; a null or empty list or a blank type
     * gives null.
     */
    public static ToastConfig findToastConfig(List<ToastConfig> config, String rewardType) {
        if (config == null || config.isEmpty() || TextUtils.isEmpty(rewardType)) {
            return null;
        }
        for (ToastConfig config1 : config) {
            if (rewardType.equals(config1.type)) {
                return config1;
            }
        }
        return null;
    }

}
