/*
 * Builds the reward strings shown to the user for pop-ups, toasts and the reward bar. It fills the
 * "${reward_desc}" and "${second}" placeholders in configured templates and falls back to fixed
 * default wording when a template is missing. Every method that reads a reward description treats
 * "--" the same as an empty one. The toast text and the toast image both come from
 * findToastConfig, which picks the task-map entry whose type matches the completion's reward_type.
 * Bar text is passed through TextStyleUtils at the end, with the task config.
 */
package com.tencent.portfolio.awardtask.utils;

import android.text.TextUtils;

import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.bannerbubble.TextStyleUtils;
import com.tencent.portfolio.dailytask.data.ToastConfig;

import java.util.Iterator;
import java.util.List;

public class AwardUtils {

    /**
     * Replaces every "${reward_desc}" with the description, or with nothing when it is blank or
     * "--". It then turns each two-character backslash-n into a real newline. For example, "Got
     * ${reward_desc}\\nnow" with "10 coins" gives "Got 10 coins", a line break, then "now". A null
     * text comes back as null.
     */
    public static String formatRewardText(String text, String rewardDesc) {
        if (!Utils.isCharSequenceEmpty(text)) {
            String rewardDesc2 = rewardDesc;
            text = text.replace("${reward_desc}", (Utils.isCharSequenceEmpty(rewardDesc2) || "--".equals(rewardDesc2)) ? "" : rewardDesc2);
        }
        // Configured templates carry line breaks as the escaped two-character sequence, so they
        // must be unescaped before display.
        if (!TextUtils.isEmpty(text) && text.contains("\\n")) {
            text = text.replace("\\n", "\n");
        }
        return text;
    }

    /**
     * Requires non-null params. A missing or "--" reward name is replaced by the fixed reward
     * label. The template comes from popConfig.text, or else is reward + "${reward_desc}". So with
     * no popConfig, reward "5" and rewardName "--", the result is "5" followed by the label.
     */
    public static String formatPopText(PopParams params, String reward) {
        String rewardName = params.rewardName;
        if (Utils.isCharSequenceEmpty(params.rewardName) || "--".equals(params.rewardName)) {
            rewardName = "奖励";
        }

        String text = null;
        if (params.popConfig != null && !Utils.isCharSequenceEmpty(params.popConfig.text)) {
            text = params.popConfig.text;
        }

        if (Utils.isCharSequenceEmpty(text)) {    // 弹窗文案
            text = reward + "${reward_desc}";
        }

        String result = formatRewardText(text, rewardName);
        if (!Utils.isCharSequenceEmpty(result)) {
            return result;
        }
        return reward + "奖励";
    }

    /**
     * Works like formatRewardText but for "${second}". It does no newline unescaping, and it
     * returns a null or empty text unchanged.
     */
    public static String fillSecondText(String text, String second) {
        if (!TextUtils.isEmpty(text)) {
            // 弹窗文案; 填充${second}
            String second2 = second;
            text = text.replace("${second}", (TextUtils.isEmpty(second2) || "--".equals(second2)) ? "" : second2);
        }
        return text;
    }

    /**
     * Needs non-null config and data. A toast is built only when is_show_toast is "1" or empty;
     * any other value gives "". If no matching toast template exists, it falls back to "+" plus
     * the description, so "20 coins" gives "+20 coins". It returns "" when there is neither a
     * template nor a description.
     */
    public static String buildToastText(TaskConfig config, AwardCompleteJson data) {
        boolean showToast = "1".equals(config.is_show_toast) || TextUtils.isEmpty(config.is_show_toast);
        String text = "";
        if (showToast) {
            String rewardDesc = "";
            if (!TextUtils.isEmpty(data.reward_desc) && !"--".equals(data.reward_desc)) {
                rewardDesc = data.reward_desc;
            }
            //通过 完成任务的 rewardType 来判断 接口返回的是 哪一种 taskMap
            ToastConfig toast = findToastConfig(config.task_map, data.reward_type);
            if (toast != null && !TextUtils.isEmpty(toast.toast_text)) {
                text = toast.toast_text.replace("${reward_desc}", rewardDesc);
            }
            if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(rewardDesc)) {
                text = "+" + rewardDesc;
            }
        }
        return text;
    }

    public static String buildBarTextFromJson(TaskConfig config, AwardCompleteJson json) {
        return buildBarText(config, json.reward_desc);
    }

    /**
     * A null config returns rewardDesc as given, even "--" or null, and without styling. Otherwise
     * a blank bar_text falls back to the fixed prefix plus the description, or plus the fixed
     * reward label when the description is blank or "--".
     */
    public static String buildBarText(TaskConfig config, String rewardDesc) {
        if (config == null) {
            return rewardDesc;
        }
        if (TextUtils.isEmpty(rewardDesc) || "--".equals(rewardDesc)) {
            rewardDesc = "";
        }
        String barText = "";
        if (!TextUtils.isEmpty(config.bar_text)) {
            barText = config.bar_text.replace("${reward_desc}", rewardDesc);
        }
        if (TextUtils.isEmpty(barText)) {
            if (!TextUtils.isEmpty(rewardDesc)) {
                barText = "已获得" + rewardDesc;
            } else {
                barText = "已获得" + "奖励";
            }
        }
        // 处理文本样式
        barText = TextStyleUtils.INSTANCE.formatTextStyle(barText, config);
        return barText;
    }

    public static String getToastImgUrl(TaskConfig config, AwardCompleteJson data) {
        ToastConfig toast = findToastConfig(config.task_map, data.reward_type);
        if (toast != null && !TextUtils.isEmpty(toast.toast_img_url)) {
            return toast.toast_img_url;
        }
        return "";
    }

    /**
     * A linear scan in which the first entry whose type equals rewardType wins, so later
     * duplicates are ignored. It returns null for a null or empty list or an empty rewardType. An
     * entry with a null type never matches, because equals is called on rewardType.
     */
    public static ToastConfig findToastConfig(List<ToastConfig> list, String rewardType) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(rewardType)) {
            return null;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ToastConfig item = (ToastConfig) it.next();
            if (rewardType.equals(item.type)) {
                return item;
            }
        }
        return null;
    }
}
