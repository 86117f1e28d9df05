/*
 * Plain holder with public, mutable fields and no logic of its own; the caller sets what the
 * bubble needs before passing it on. Object fields start null and showDelay starts at 0, so an
 * unset delay means no wait.
 */
package com.tencent.portfolio.awardtask.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.bannerbubble.BaseSquareTextBubble;
import com.tencent.portfolio.share.CancelShareListener;

/* 通用气泡参数（CommonAsyncBubble 使用） */
public class CommonPopParams {
    /* 气泡所在的页面容器：它可见后才弹出 */
    public ViewGroup parentView;
    /* 气泡挂载的 锚点view */
    public View anchorView;
    public Activity context;

    /* 气泡文案 */
    public String text;
    /* 停留秒数（十进制整数字符串） */
    public String holdSecond;
    /* 弹出延迟，毫秒 */
    public long showDelay;

    /* 任务配置 */
    public TaskConfig taskConfig;

    public CancelShareListener cancelShareListener;
    /* 气泡关闭时回调 */
    public BaseSquareTextBubble.CloseListener closeListener;
}
