package com.tencent.portfolio.dailytask;

import android.view.ViewGroup;

/* 奖励横条 / 奖励窗口参数（AwardPopupWindow、StockShareAwardWindow 使用） */
public class AwardWindowParams {
    /* 挂载的容器 */
    public ViewGroup container;

    /* 横条文案 */
    public String tips;
    /* 奖励提示文案，空则不弹提示 */
    public String subTips;
    /* 点击横条的跳转地址，空则只关闭 */
    public String backUrl;
    /* 横条距容器底部的距离，px */
    public int offset;
    public String btnText;
    /* 奖励提示的图片 */
    public String extra;
    /* 跳转按钮的图片 */
    public String extraUrl;

    /* 任务配置关掉横条（is_show_snackbar）时为 false，横条不显示 */
    public boolean showSnackBar = true;
    public boolean showClose;
    public boolean autoClose;

    /* 奖励 logo 图片 */
    public String smallRewardLogo;
    /* 奖励 logo 动画，loop 为 "1" 时循环 */
    public String logoLottie;
    public String logoLottieLoop;

    /* 任务 tid、actid */
    public String tid;
    public String actActid;
}
