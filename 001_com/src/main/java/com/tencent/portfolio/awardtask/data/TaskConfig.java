package com.tencent.portfolio.awardtask.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.dailytask.data.ToastConfig;

import java.util.List;

/**
 * Per-task configuration delivered as JSON. Field names must match the JSON keys because Gson maps
 * them by name. Colours and texts are optional; a blank value keeps the view's own style.
 */
public class TaskConfig {
    public String act_id;
    public String act_actid;
    public String act_tid;
    public String task_ticket;//当前任务的ticket
    public String toast_right_btn_img;//签到右边按钮的点击之后显示的图片
    public List<ToastConfig> task_map; // 签到信息
    public String is_show_toast; // 是否显示签到弹窗
    public String arrow_color;//指引小箭头颜色
    public String pop_text_color;//文案字体颜色
    /**
     * Matched by current_index plus locate_ele; the first match wins.
     */
    public List<TaskPopConfig> task_pop_config;//多个气泡文案
    public String pop_result_back_url;
    public String pop_coins_icon;//奖励摘要金币icon
    public String pop_cash_icon;//奖励摘要现金icon
    public String pop_result_unit_color;//奖励摘要值颜色
    public String pop_result_btn_text_color;//奖励摘要按钮文字颜色
    public String pop_result_btn_bg_color;//奖励摘要按钮背景颜色
    public String pop_result_btn_text;//奖励摘要按钮文案
    public String result_double_tips;//奖励结果 倍数文案
    public String result_double_prize_img;//奖励结果 倍赠奖励图
    public String result_single_coins_img;//奖励结果 金币奖励图
    public String result_single_coins_tips;//奖励结果 金币话术
    public String result_single_cash_img;//奖励结果 现金奖励图
    public String result_single_cash_tips;//奖励结果 现金话术
    public String bar_text;//任务bar文案
    public String is_show;
    public String is_show_snackbar;
    public String small_reward_logo;
    public String small_reward_logo_lottie;
    public String small_reward_logo_lottie_loop;
    public String toast_right_btn_text;
    public String countdown_logo;
    // Bubble text styling: the first match of the expression is rewritten with the html template
    // (TextStyleUtils.formatTextStyle); keys in the server's snake case like the fields above.
    @SerializedName("text_regular_expression")
    public String textRegularExpression;
    @SerializedName("text_replace_html")
    public String textReplaceHtml;
    // Coin icon shown on the share channels of a share task (ShareUtils puts it as share_coin_icon).
    @SerializedName("normal_channel_reward_logo")
    public String normalChannelRewardLogo;

    // Filled at run time, not from the JSON: the reward text once fetched, whether that fetch
    // has finished, whether the task shows no reward text, and the user's share code.
    public transient String mRewardDesc;
    public transient boolean mRewardDescComplete;
    public transient boolean mNoRewardTips;
    public transient String mShareCode;
}
