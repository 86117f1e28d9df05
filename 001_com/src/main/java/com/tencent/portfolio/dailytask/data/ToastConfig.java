package com.tencent.portfolio.dailytask.data;

/**
 * 文案配置
 * */
public class ToastConfig {

    public String toast_img_url; //图标
    public String toast_text; //文案
    public String type;   //显示类型
}
